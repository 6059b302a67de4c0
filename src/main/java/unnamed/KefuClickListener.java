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

    public KefuClickListener(UnifyKefuActivity unifyKefuActivity, int n) {
        this.action = n;
        this.activity = unifyKefuActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                int n = UnifyKefuActivity.MODE;
                AppContainer appContainer = AppContainer.INSTANCE;
                ArrayList<String> arrayList2 = new ArrayList<String>();
                ArrayList arrayList3 = new ArrayList();
                String string2 = appContainer.config.getString("kefu_wx_id");
                if (CommonUtils.isEmpty(string2)) {
                    string2 = this.activity.getString(R.string.lib_plugins_wx);
                }
                String string3 = appContainer.config.getString("kefu_qq_id");
                String string4 = CommonUtils.isEmpty(string3) ? this.activity.getString(R.string.lib_plugins_qq) : string3;
                String string5 = appContainer.config.getString("kefu_email");
                String string6 = CommonUtils.isEmpty(string5) ? this.activity.getString(R.string.lib_plugins_email) : string5;
                String string7 = this.activity.getString(R.string.lib_plugins_wxzxkf, new Object[]{string2});
                String string8 = this.activity.getString(R.string.lib_plugins_qqzxkf, new Object[]{string4});
                String string9 = this.activity.getString(R.string.lib_plugins_emailyx, new Object[]{string6});
                boolean bl = EnvironmentCheck.isAvailable() || EnvironmentCheck.isAvailableFor(this.activity.app);
                if (!bl && appContainer.config.containsKey("wx_corp_id") && appContainer.config.containsKey("wx_corp_kefu_url")) {
                    arrayList2.add(string7);
                    arrayList3.add(new DenyCallback(this.activity, 2));
                } else if (bl && this.activity.app.config.containsKey("")) {
                    arrayList2.add(string7);
                    arrayList3.add(new DenyCallback(this.activity, 3));
                }
                if (!appContainer.isRestricted() && !bl) {
                    arrayList2.add(string8);
                    arrayList3.add(new DenyCallback(this.activity, 4));
                }
                arrayList2.add(string9);
                arrayList3.add(new DenyCallback(this.activity, 5));
                arrayList2.add(this.activity.getString(R.string.qx));
                arrayList3.add(new CancelAction(6));
                DialogBuilder dialogBuilder = new DialogBuilder(this.activity);
                dialogBuilder.setItems((CharSequence[])arrayList2.toArray(new String[0]), new ItemActionListener(arrayList3, 3));
                dialogBuilder.create().show();
                break;
            }
            case 0: {
                int n = UnifyKefuActivity.MODE;
                boolean bl = EnvironmentCheck.isAvailable();
                bl = bl || EnvironmentCheck.isAvailableFor(this.activity.app);
                if (!bl && this.activity.app.config.containsKey("wx_corp_id") && this.activity.app.config.containsKey("wx_corp_kefu_url")) {
                    this.activity.openCorpKefu();
                } else if (bl && this.activity.app.config.containsKey("")) {
                    EnvironmentCheck.open(this.activity, this.activity.app.config.getString(""));
                } else if (this.activity.app.config.containsKey("")) {
                    UnifyKefuActivity unifyKefuActivity = this.activity;
                    DenyCallback denyCallback = new DenyCallback(unifyKefuActivity, 1);
                    // Ask for notification permission first so that replies from support can be shown.
                    if (!PreferenceStore.getPrefs(unifyKefuActivity.app).getBooleanPref("NOTIFICATION_PERMISSION_DENY", Boolean.FALSE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && this.activity.shouldRequestPermission("android.permission.POST_NOTIFICATIONS")) {
                        this.activity.showConfirmDialog(this.activity.getString(R.string.lib_common_sqts), this.activity.getString(R.string.lib_common_wlsmyyjysqsmqx, new Object[]{this.activity.getString(R.string.lib_plugins_jshdkfxxhf), this.activity.getString(R.string.lib_plugins_xxtzqx)}), this.activity.getString(R.string.lib_common_qsq), new ClickListener(10, this.activity), this.activity.getString(R.string.lib_common_qx), new DialogActionListener(this.activity, denyCallback, 7));
                        break;
                    }
                    denyCallback.run();
                }
            }
        }
    }
}
