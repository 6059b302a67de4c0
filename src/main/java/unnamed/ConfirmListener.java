/*
 * Handles the confirm buttons of two settings on the other-settings screen. A confirmed off saves
 * false under that setting's key and, one second later, runs SettingRunnable kind 2 through a view
 * of the screen; kinds 1 and 3, and any other kind, only call refreshSettings.
 */
package unnamed;

import android.content.DialogInterface;

import com.obvonor.tools.activity.TCOtherSettingActivity;

/**
 * Answers of the settings' confirm dialogs. 0: timestamp off confirmed, 1: timestamp kept,
 * 2: personalised recommendation off confirmed, 3: kept. A kept value puts the switch back.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener
{
    public final TCOtherSettingActivity activity;
    public final int kind;

    public ConfirmListener(TCOtherSettingActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (kind)
        {
            case 0:
                PreferenceStore.getPrefs(activity).putPref(Boolean.FALSE, "PREF_KEY_FILE_NAME_TIMESTAMP", true);
                // postDelayed on a view runs the task on the UI thread after 1000 ms.
                activity.filenameExampleText.postDelayed(new SettingRunnable(activity, 2), 1000L);
                break;
            case 2:
                PreferenceStore.getPrefs(activity).putPref(Boolean.FALSE, "PREF_KEY_PERSONALIZED_RECOMMENDATION", true);
                activity.personalizedSwitch.postDelayed(new SettingRunnable(activity, 2), 1000L);
                break;
            default:
                activity.refreshSettings();
                break;
        }
    }
}
