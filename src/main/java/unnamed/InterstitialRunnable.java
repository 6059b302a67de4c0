package unnamed;

import stubs.ads.AdManager;

public final class InterstitialRunnable implements Runnable
{
    public final int kind;
    public final ScoreBaseActivity activity;
    public final boolean useCache;

    public InterstitialRunnable(int kind, ScoreBaseActivity activity, boolean useCache)
    {
        this.kind = kind;
        this.activity = activity;
        this.useCache = useCache;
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
