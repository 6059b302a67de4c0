/*
 * A dialog click listener that holds what the accept action needs: the preference store and key
 * that record the answer, and the app and activity used for the store link.
 */
package unnamed;

import android.content.DialogInterface;

import com.obvonor.tools.activity.TCMainActivity;

/**
 * "好的" on the app's own review prompt: the app's page in the store opens, and the prompt is not
 * asked again this month (reviewedKey).
 */
public final class ReviewAcceptListener implements DialogInterface.OnClickListener
{
    public final AppContainer app;
    public final PreferenceStore prefs;
    public final String reviewedKey;
    public final TCMainActivity activity;

    public ReviewAcceptListener(AppContainer app, PreferenceStore prefs, String reviewedKey, TCMainActivity activity, ReviewCallback callback)
    {
        this.app = app;
        this.prefs = prefs;
        this.reviewedKey = reviewedKey;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The flag is stored before the store page opens, so the answer is already kept even if
        // opening the market URL throws.
        prefs.putPref(Boolean.TRUE, reviewedKey, true);
        EnvironmentCheck.openUrl(activity, "market://details?id=" + app.getPackageName());
    }
}
