/*
 * A Runnable that shows an interstitial through AdManager unless the activity's closed flag is set
 * when it runs, so a delayed run after the screen closes shows nothing.
 */
package unnamed;

import stubs.ads.AdManager;

public final class InterstitialRunnable implements Runnable
{
    public final int kind;
    public final ScoreBaseActivity activity;

    public InterstitialRunnable(int kind, ScoreBaseActivity activity, boolean useCache)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (!activity.closed)
        {
            AdManager.showInterstitial();
        }
    }
}
