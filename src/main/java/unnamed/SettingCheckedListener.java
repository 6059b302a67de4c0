/*
 * One listener class serves all four settings switches; kind picks where the new checked state is
 * written. Two switches write through static helpers of TCOtherSettingActivity, and the other two
 * write a boolean under a fixed PreferenceStore key.
 */
package unnamed;

import android.widget.CompoundButton;

import com.obvonor.tools.activity.TCOtherSettingActivity;

/**
 * Switches of the settings screen. 0: timestamp in output names, 1: hidden files in deep search,
 * 2: personalised recommendation, 3: in-app storage.
 */
public final class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public final TCOtherSettingActivity activity;
    public final int kind;

    public SettingCheckedListener(TCOtherSettingActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        switch (kind)
        {
            case 0:
                TCOtherSettingActivity.setTimestampEnabled(activity, checked);
                break;
            case 1:
                PreferenceStore.getPrefs(activity).putPref(checked, "PREF_KEY_INCLUDE_HIDDEN_FILES", true);
                break;
            case 2:
                TCOtherSettingActivity.setPersonalizedEnabled(activity, checked);
                break;
            case 3:
                // Only this switch redraws the settings after storing, so the screen shows the new
                // storage choice at once.
                PreferenceStore.getPrefs(activity).putPref(checked, "PREF_KEY_USE_IN_APP_STORAGE", true);
                activity.refreshSettings();
                break;
        }
    }
}
