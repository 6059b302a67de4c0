/*
 * Runnable posted by the conversion screen; kind chooses between loading the banner into
 * adContainer and showing the interstitial.
 */
package unnamed;

import com.obvonor.tools.activity.TCChineseCovnertActivity;

/**
 * Ads of TCChineseCovnertActivity. 0: banner after a resume; 1: interstitial 30 s after opening.
 */
public final class ChineseConvertRunnable implements Runnable
{
    public final TCChineseCovnertActivity activity;
    public final int kind;

    public ChineseConvertRunnable(TCChineseCovnertActivity activity, int kind)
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
                activity.loadBannerAd(activity.adContainer);
                break;
            // Any kind other than 0 shows the interstitial.
            default:
                activity.showInterstitialAd(false, false);
                break;
        }
    }
}
