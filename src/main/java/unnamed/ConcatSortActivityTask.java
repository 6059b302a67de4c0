/*
 * Runnable for the order screen's two ad jobs, chosen by kind at construction; kinds other than 0
 * and 1 do nothing.
 */
package unnamed;

import com.obvonor.tools.activity.TCTxtConcatSortActivity;

/**
 * Ads of the order screen. 0: banner after a resume; 1: interstitial 30 s after opening.
 */
public final class ConcatSortActivityTask implements Runnable
{
    public final TCTxtConcatSortActivity activity;
    public final int kind;

    public ConcatSortActivityTask(TCTxtConcatSortActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
                // The banner goes into the screen's adContainer.
                activity.loadBannerAd(activity.adContainer);
                break;
            case 1:
                activity.showInterstitialAd(false, false);
                break;
        }
    }
}
