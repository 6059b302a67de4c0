/*
 * Runs a settings-screen step chosen by kind. Every kind is dropped once the activity's closed
 * flag is set, so a run that lands after the screen is gone touches no views.
 */
package unnamed;

import com.obvonor.tools.activity.TCOtherSettingActivity;

/**
 * Delayed steps of the settings screen. 0: the banner ad, 2: show the stored settings again.
 */
public final class SettingRunnable implements Runnable
{
    public final TCOtherSettingActivity activity;
    public final int kind;

    public SettingRunnable(TCOtherSettingActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        if (activity.closed)
        {
            return;
        }
        switch (kind)
        {
            case 0:
                activity.loadBannerAd(activity.adContainer);
                break;
            case 2:
                activity.refreshSettings();
                break;
        }
    }
}
