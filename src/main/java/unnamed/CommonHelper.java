/*
 * Passes permission requests straight to PermissionUtils with the arguments unchanged.
 */
package unnamed;

import android.app.Activity;

public final class CommonHelper
{
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode)
    {
        PermissionUtils.requestPermissions(activity, permissions, requestCode);
    }
}
