/*
 * Callback that receives each created activity along with two names for it.
 */
package unnamed;

import android.app.Activity;

public interface AnalyticsPlugin
{
    void onActivityCreated(Activity activity, String simpleName, String name);
}
