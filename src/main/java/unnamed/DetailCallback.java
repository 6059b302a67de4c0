/*
 * Loading is hidden first on both paths.
 */
package unnamed;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import com.obvonor.txtcutter.R;

/**
 * Takes the goods detail answer into the exchange page; a failure (result the server's message)
 * says so and closes the page.
 */
public final class DetailCallback
{
    public final UnifyScoreMallCartActivity activity;

    public DetailCallback(UnifyScoreMallCartActivity activity)
    {
        this.activity = activity;
    }

    public void onResult(Object result, boolean ok)
    {
        activity.hideLoading();
        if (!ok)
        {
            if (result instanceof String)
            {
                activity.showToast((String) result);
            }
            else
            {
                activity.showMessage(R.string.lib_plugins_czcxcw);
            }
            // finish is queued on the UI thread after the message call, so the page closes only
            // once that call has run.
            activity.runOnUi(activity::finish);
            return;
        }
        // goods is set before TaskRunnable 19 is queued, so that task can read it; the result must
        // be a VipItem or the cast throws.
        activity.goods = (VipItem) result;
        activity.runOnUi(new TaskRunnable(19, activity));
    }
}
