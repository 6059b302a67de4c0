/*
 * One Runnable class covers several jobs of the conversion screen, and the kind chosen at
 * construction decides which activity method each run calls. It holds no state of its own, so one
 * instance can be posted again.
 */
package unnamed;

import com.obvonor.tools.activity.TCChineseCovnertTxtActivity;

/**
 * Tasks of TCChineseCovnertTxtActivity. 0: banner after a resume; 1: show the number of chosen
 * files; 2: convert the files to traditional, 3: to simplified (worker thread); 4: interstitial
 * 30 s after opening.
 */
public final class ChineseConvertTxtRunnable implements Runnable
{
    public final TCChineseCovnertTxtActivity activity;
    public final int kind;

    public ChineseConvertTxtRunnable(TCChineseCovnertTxtActivity activity, int kind)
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
            case 1:
                TCChineseCovnertTxtActivity.updateFileCount(activity);
                break;
            case 2:
                // Kinds 2 and 3 share convertFiles and differ only in the flag: true for 2, false
                // for 3.
                activity.convertFiles(true);
                break;
            case 3:
                activity.convertFiles(false);
                break;
            // Any kind above 3, or below 0, ends here.
            default:
                activity.showInterstitialAd(false, false);
                break;
        }
    }
}
