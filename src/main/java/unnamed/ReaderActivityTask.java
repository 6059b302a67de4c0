/*
 * A Runnable whose kind picks one ad action on the reader activity when it runs, so one class
 * serves several posted callbacks.
 */
package unnamed;

/**
 * Ads of the reader screen. 0: interstitial 30 s after opening; 1: banner after a resume.
 */
public final class ReaderActivityTask implements Runnable
{
    public final BaseTxtReaderActivity activity;
    public final int kind;

    public ReaderActivityTask(BaseTxtReaderActivity activity, int kind)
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
                activity.showInterstitialAd(false, false);
                break;
            // Every kind other than 0 loads the banner into the activity's adLayout.
            default:
                activity.loadBannerAd(activity.adLayout);
                break;
        }
    }
}
