/*
 * Sets nested scrolling on a view through ViewCompat, which covers older platform versions too.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewUtils
{
    public static void setNestedScrollingEnabled(View view, boolean enabled)
    {
        ViewCompat.setNestedScrollingEnabled(view, enabled);
    }
}
