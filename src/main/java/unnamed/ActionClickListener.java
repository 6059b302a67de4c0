/*
 * One click listener that acts according to a kind number on a target object, with an optional
 * payload; the kind decides how target and payload are cast. Kind 0 checks and stores the delivery
 * details of the exchange page, then places the order on a worker. Kind 1 edits the saved delivery
 * region in a dialog. Kind 13 shows the payload text in a dialog. Kinds 12 and 14 hand a MenuItem
 * to a screen's onOptionsItemSelected.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import com.obvonor.tools.activity.TCMainActivity;
import com.obvonor.txtcutter.R;
import com.obvonor.tools.activity.TCRecordActivity;

/**
 * View clicks told apart by kind, on a target with an optional payload. 12 / 14: the action
 * view of a toolbar menu item (home, history) hands the item to the screen's
 * onOptionsItemSelected. 13: the home announcement in full. Exchange page: 0 the pay button
 * places the order, 1 the delivery region (province, city, county).
 */
public final class ActionClickListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * target must match the kind's cast and payload must be set for kinds 12, 13 and 14; a wrong
     * type throws ClassCastException when clicked.
     */
    public ActionClickListener(int kind, Object target, Object payload)
    {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * For kinds that need no payload; the argument order is reversed from the main constructor.
     */
    public ActionClickListener(Object target, int kind)
    {
        this(kind, target, null);
    }

    @Override
    public void onClick(View view)
    {
        switch (kind)
        {
            case 0:
            {
                UnifyScoreMallCartActivity activity = (UnifyScoreMallCartActivity) target;
                // With no goods loaded the click is ignored, because the order needs the goods id.
                if (activity.goods == null)
                {
                    return;
                }
                PreferenceStore prefs = PreferenceStore.getPrefs(activity.app);
                CartItem item = new CartItem();
                item.goodsId = activity.goods.id;
                // In exchange mode the order is paid with points ("SCORE"); otherwise the pay type
                // comes from the payments layout.
                item.payType = activity.exchangeMode ? "SCORE" : activity.paymentsLayout.getPayType();
                item.name = activity.nameInput.getText().toString().trim();
                item.cell = activity.cellInput.getText().toString().trim();
                item.address = activity.addressInput.getText().toString().trim();
                item.comments = activity.commentsInput.getText().toString().trim();
                // The region is not read from the page but from the preferences that kind 1 saves,
                // so it can be empty until the region dialog has been confirmed.
                item.province = prefs.getStringPref("CACHE_DELIVER_PROVINCE", null);
                item.city = prefs.getStringPref("CACHE_DELIVER_CITY", null);
                item.county = prefs.getStringPref("CACHE_DELIVER_COUNTY", null);
                // Comments is the only optional field; an empty name, phone, address or region
                // part shows the fill-in toast and stops here.
                if (!CommonUtils.hasAllText(item.name, item.cell, item.address, item.province, item.city, item.county))
                {
                    activity.showToast(R.string.lib_plugins_qtxshxx);
                    return;
                }
                // Only after the check passes are name, phone and address saved, so the next visit
                // can fill them in again.
                prefs.putPref(item.name, "CACHE_DELIVER_NAME", true);
                prefs.putPref(item.cell, "CACHE_DELIVER_CELL", true);
                prefs.putPref(item.address, "CACHE_DELIVER_ADDRESS", true);
                activity.showLoading(R.string.lib_common_jzz);
                // The loading dialog is shown before the order task is posted, so the task (kind
                // 24) runs off the main thread with the filled item.
                activity.runOnWorker(new TaskRunnable2(24, activity, item));
                break;
            }
            case 1:
            {
                UnifyScoreMallCartActivity activity = (UnifyScoreMallCartActivity) target;
                PreferenceStore prefs = PreferenceStore.getPrefs(activity.app);
                // keys, hints and inputs share an index: 0 province, 1 city, 2 county.
                String[] keys = {"CACHE_DELIVER_PROVINCE", "CACHE_DELIVER_CITY", "CACHE_DELIVER_COUNTY"};
                int[] hints = {R.string.lib_plugins_sf, R.string.lib_plugins_cs, R.string.lib_plugins_qx};
                LinearLayout form = new LinearLayout(activity);
                form.setOrientation(LinearLayout.VERTICAL);
                EditText[] inputs = new EditText[3];
                for (int i = 0; i < 3; i++)
                {
                    inputs[i] = new EditText(activity);
                    inputs[i].setHint(hints[i]);
                    // Each field starts with the saved value, or empty when nothing is saved.
                    inputs[i].setText(prefs.getStringPref(keys[i], ""));
                    form.addView(inputs[i]);
                }
                new AlertDialog.Builder(activity).setTitle(R.string.lib_plugins_szdq).setView(form)
                        .setPositiveButton(R.string.lib_common_qd, (dialog, which) -> {
                            String[] parts = new String[3];
                            for (int i = 0; i < 3; i++)
                            {
                                parts[i] = inputs[i].getText().toString().trim();
                            }
                            // If any of the three parts is empty after trimming, nothing is saved
                            // and the region line keeps its old text.
                            if (!CommonUtils.hasAllText(parts))
                            {
                                activity.showToast(R.string.lib_plugins_qtxshxx);
                                return;
                            }
                            for (int i = 0; i < 3; i++)
                            {
                                // Saved under the same keys that kind 0 reads when placing the
                                // order.
                                prefs.putPref(parts[i], keys[i], true);
                            }
                            // Shown as province/city/county, for example "A/B/C" for the parts A,
                            // B and C.
                            activity.regionView.setText(parts[0] + "/" + parts[1] + "/" + parts[2]);
                        })
                        .setNegativeButton(R.string.lib_common_qx, null).show();
                break;
            }
            case 13:
            {
                // The payload must be the announcement text as a String; the dialog has a single
                // button and no action for it.
                BaseActivity activity = (BaseActivity) target;
                activity.showDialog(activity.getString(R.string.gg), (String) payload, activity.getString(R.string.lib_plugins_hd), null);
                break;
            }
            case 12:
                ((TCMainActivity) target).onOptionsItemSelected((MenuItem) payload);
                break;
            case 14:
                ((TCRecordActivity) target).onOptionsItemSelected((MenuItem) payload);
                break;
        }
    }
}
