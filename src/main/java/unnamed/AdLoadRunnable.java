/*
 * Shows an ad when run: kind 1 shows an interstitial, and every other kind, including 3, shows a
 * banner in the container. The activity argument is not stored.
 */
package unnamed;

import android.view.ViewGroup;

import stubs.ads.AdManager;

/**
 * Loads an ad into a container: 1 interstitial, 2 banner, 3 native.
 */
public final class AdLoadRunnable implements Runnable
{
    public final ViewGroup container;
    public final int kind;

    public AdLoadRunnable(ScoreBaseActivity activity, ViewGroup container, int kind)
    {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        if (kind == 1)
        {
            AdManager.showInterstitial();
        }
        else
        {
            AdManager.showBanner(container);
        }
    }
}
