/*
 * Click handler for UnifyKefuActivity with two behaviours chosen by action. Action 0 opens one
 * contact channel directly, picking it from the EnvironmentCheck result and from which config keys
 * exist. Any other action builds a list dialog of contact entries. Their labels and actions are
 * kept in two parallel lists, so the item at each position runs the action at the same position.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;

import java.util.ArrayList;

public final class KefuClickListener
implements View.OnClickListener {
    public final int action;
    public final UnifyKefuActivity activity;

    public KefuClickListener(UnifyKefuActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AppContainer appContainer = AppContainer.INSTANCE;
                ArrayList<String> labels = new ArrayList<String>();
                ArrayList actions = new ArrayList();
                // Each contact id falls back to a string resource when its config value is empty,
                // and the chosen id is then formatted into that entry's label.
                String wxId = appContainer.config.getString("kefu_wx_id");
                if (CommonUtils.isEmpty(wxId)) {
                    wxId = this.activity.getString(R.string.lib_plugins_wx);
                }
                String configuredQqId = appContainer.config.getString("kefu_qq_id");
                String qqId = CommonUtils.isEmpty(configuredQqId) ? this.activity.getString(R.string.lib_plugins_qq) : configuredQqId;
                String configuredEmail = appContainer.config.getString("kefu_email");
                String email = CommonUtils.isEmpty(configuredEmail) ? this.activity.getString(R.string.lib_plugins_email) : configuredEmail;
                String wxLabel = this.activity.getString(R.string.lib_plugins_wxzxkf, new Object[]{wxId});
                String qqLabel = this.activity.getString(R.string.lib_plugins_qqzxkf, new Object[]{qqId});
                String emailLabel = this.activity.getString(R.string.lib_plugins_emailyx, new Object[]{email});
                // True when either EnvironmentCheck test passes. It decides which wx entry is
                // offered, if any, and whether qq can appear.
                boolean envAvailable = EnvironmentCheck.isAvailable() || EnvironmentCheck.isAvailableFor(this.activity.app);
                // The wx entry uses DenyCallback action 2 when the check fails and both corp keys
                // are configured, or action 3 when the check passes and the other key is present.
                // Otherwise no wx entry is added.
                if (!envAvailable && appContainer.config.containsKey("wx_corp_id") && appContainer.config.containsKey("wx_corp_kefu_url")) {
                    labels.add(wxLabel);
                    actions.add(new DenyCallback(this.activity, 2));
                } else if (envAvailable && this.activity.app.config.containsKey("")) {
                    labels.add(wxLabel);
                    actions.add(new DenyCallback(this.activity, 3));
                }
                // The qq entry appears only when the container is not restricted and the
                // environment check failed.
                if (!appContainer.isRestricted() && !envAvailable) {
                    labels.add(qqLabel);
                    actions.add(new DenyCallback(this.activity, 4));
                }
                // Email and cancel are always appended, so the dialog always has at least two
                // items, with CancelAction 6 last.
                labels.add(emailLabel);
                actions.add(new DenyCallback(this.activity, 5));
                labels.add(this.activity.getString(R.string.qx));
                actions.add(new CancelAction(6));
                DialogBuilder dialogBuilder = new DialogBuilder(this.activity);
                // labels and actions grow in step, so index i of the label array matches action i
                // for ItemActionListener.
                dialogBuilder.setItems(labels.toArray(new String[0]), new ItemActionListener(actions, 3));
                dialogBuilder.create().show();
                break;
            }
            case 0: {
                boolean envAvailable = EnvironmentCheck.isAvailable();
                envAvailable = envAvailable || EnvironmentCheck.isAvailableFor(this.activity.app);
                // Uses the same order as the dialog branch: the corp kefu when the check fails and
                // both corp keys exist, then the configured value when the check passes, and
                // otherwise the DenyCallback path. When none of these apply, nothing happens.
                if (!envAvailable && this.activity.app.config.containsKey("wx_corp_id") && this.activity.app.config.containsKey("wx_corp_kefu_url")) {
                    this.activity.openCorpKefu();
                } else if (envAvailable && this.activity.app.config.containsKey("")) {
                    EnvironmentCheck.open(this.activity, this.activity.app.config.getString(""));
                } else if (this.activity.app.config.containsKey("")) {
                    UnifyKefuActivity unifyKefuActivity = this.activity;
                    DenyCallback denyCallback = new DenyCallback(unifyKefuActivity, 1);
                    // Ask for notification permission first so that replies from support can be shown.
                    if (!PreferenceStore.getPrefs(unifyKefuActivity.app).getBooleanPref("NOTIFICATION_PERMISSION_DENY", Boolean.FALSE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && this.activity.shouldRequestPermission("android.permission.POST_NOTIFICATIONS")) {
                        // In this case denyCallback is handed to DialogActionListener with code 7
                        // instead of being run here, and the break skips the direct run below.
                        this.activity.showConfirmDialog(this.activity.getString(R.string.lib_common_sqts), this.activity.getString(R.string.lib_common_wlsmyyjysqsmqx, new Object[]{this.activity.getString(R.string.lib_plugins_jshdkfxxhf), this.activity.getString(R.string.lib_plugins_xxtzqx)}), this.activity.getString(R.string.lib_common_qsq), new ClickListener(10, this.activity), this.activity.getString(R.string.lib_common_qx), new DialogActionListener(this.activity, denyCallback, 7));
                        break;
                    }
                    // Reached when no permission prompt is needed, so the action runs at once.
                    denyCallback.run();
                }
            }
        }
    }
}
