/*
 * Maps the member names that other screens call onto unnamed.BaseActivity. Most methods forward
 * one call, and several names share a target: three go to scheduleInterstitial, two to
 * markPendingRefresh and two to showProgressDialog. It also handles the home toolbar's VIP and
 * account items, and builds the contact, permission, finish-view and snackbar UI from config
 * values and string resources.
 */
package com.obvonor.tools.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import com.obvonor.txtcutter.R;

import unnamed.AppState;
import unnamed.PermissionUtils;
import unnamed.EnvironmentCheck;

/**
 * Base of the screens of the other versions (tabs, settings, about, Wi-Fi server, merge). They
 * were written against their own base; each member they call here hands on to what the main
 * base (unnamed.BaseActivity, ScoreBaseActivity) holds.
 */
public abstract class BaseActivity extends unnamed.BaseActivity
{
    /**
     * A Context field that refers to the activity itself, set when the object is built.
     */
    public Context context = this;

    public final Context getContext()
    {
        return this;
    }

    public final void runOnMainThread(Runnable r)
    {
        runOnUi(r);
    }

    public final void showErrorToast(int resId)
    {
        showToast(resId);
    }

    /**
     * The toolbar items of the tab home screen: VIP (iv_more_apps) and the account (item_score).
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only these two ids are handled here; any other item goes to the parent, whose return
        // value says whether it was consumed.
        if (item.getItemId() == R.id.iv_more_apps)
        {
            AppState.showVipPage(this);
            return true;
        }
        if (item.getItemId() == R.id.item_score)
        {
            onAccountCenter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ads -------------------------------------------------------------------------------------

    public final boolean isAdReady()
    {
        return isAdFree();
    }

    public final void showInterstitialAd()
    {
        showInterstitialAd(false, false);
    }

    /**
     * An interstitial now, then again every intervalMs.
     */
    public final void showInterstitialAd(long intervalMs)
    {
        scheduleInterstitial(intervalMs);
    }

    public final void startInterstitialAdTimer(long intervalMs)
    {
        // Same target as showInterstitialAd(long) and showAdAfter, so the three names behave the
        // same.
        scheduleInterstitial(intervalMs);
    }

    public final void showAdAfter(long intervalMs)
    {
        scheduleInterstitial(intervalMs);
    }

    /**
     * The next return to the screen shows an interstitial (non-VIP users).
     */
    public final void refreshAds()
    {
        markPendingRefresh();
    }

    public final void refreshAdState()
    {
        // Same as refreshAds: it only sets the pending mark and shows nothing now.
        markPendingRefresh();
    }

    public final void showBannerAd(ViewGroup container)
    {
        loadBannerAd(container);
    }

    // settings rows ---------------------------------------------------------------------------

    /**
     * The app's page in the store.
     */
    public final void rateApp()
    {
        EnvironmentCheck.openUrl(this, "market://details?id=" + getPackageName());
    }

    /**
     * The customer service addresses of the config (kefu_email, kefu_qq_id, kefu_wx_id).
     */
    public final void showContactDialog()
    {
        StringBuilder text = new StringBuilder();
        // Each row pairs a config key with its label.
        String[][] rows = {{"kefu_email", getString(R.string.lib_plugins_email)}, {"kefu_qq_id", getString(R.string.lib_plugins_qq)}, {"kefu_wx_id", getString(R.string.lib_plugins_wx)}};
        for (String[] row : rows)
        {
            String value = app.config.getString(row[0]);
            // Keys that are missing or empty in app.config are left out, so the dialog lists only
            // the channels that are set.
            if (value != null && !value.isEmpty())
            {
                // Example: with only kefu_email set, the text is one line of the email label, ":
                // ", the value and a newline.
                text.append(row[1]).append(": ").append(value).append('\n');
            }
        }
        // trim removes the last newline; with no keys set, the message is empty.
        showAlertDialogText(getString(R.string.lxwm), text.toString().trim(), getString(R.string.qd), null);
    }

    /**
     * Feedback goes to customer service.
     */
    public final void openFeedback()
    {
        // There is no separate feedback screen; it shows the same contact dialog.
        showContactDialog();
    }

    // merge screens ---------------------------------------------------------------------------

    /**
     * The loading dialog, shown before a list is loaded off the main thread.
     */
    public final void prepareLoad()
    {
        showProgressDialog(R.string.lib_common_jzz);
    }

    public final void showProgressDialog()
    {
        showProgressDialog(R.string.lib_common_jzz);
    }

    public final void runInBackground(Runnable r)
    {
        runOnWorker(r);
    }

    public final boolean isFeatureAllowed(String key)
    {
        return canUseFeature(key);
    }

    /**
     * True when the score is short, as checkScoreSufficient.
     */
    public final boolean lacksScore(String key)
    {
        return checkScoreSufficient(key);
    }

    public final void showScoreDialog(String key)
    {
        showScoreInsufficientDialog(key);
    }

    public final boolean lacksPermission(String permission)
    {
        // Anything other than PERMISSION_GRANTED counts as lacking, so a denied permission gives
        // true.
        return PermissionUtils.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The reason first; its button asks for the permission (request code 1001).
     */
    public final void requestPermission(String permission, String reason)
    {
        // The request starts only from the dialog's positive button; the cancel button has no
        // listener, so it makes no request.
        showConfirmDialogText(getString(R.string.lib_common_ts), reason, getString(R.string.lib_plugins_qsq), (dialog, which) -> PermissionUtils.requestPermission(this, permission), getString(R.string.lib_common_qx), null);
    }

    public final void showAlert(String title, String message, String button)
    {
        showAlertDialogText(title, message, button, null);
    }

    public final void showMessage(String message)
    {
        showAlertDialogText(getString(R.string.ts), message, getString(R.string.qd), null);
    }

    public final void showToastMessage(String text)
    {
        showToast(text);
    }

    /**
     * The end of a job in place of the container's content: a title and one button.
     */
    public final void showFinishView(ViewGroup container, String title, String button, View.OnClickListener listener)
    {
        // Wrapped in runOnUi so a worker thread can call it. The container's old views are removed
        // first, leaving only the title and the button.
        runOnUi(() -> {
            container.removeAllViews();
            TextView titleView = new TextView(this);
            titleView.setText(title);
            Button buttonView = new Button(this);
            buttonView.setText(button);
            buttonView.setOnClickListener(listener);
            container.addView(titleView);
            container.addView(buttonView);
            // Made visible last, so a container hidden while the job ran shows the result.
            container.setVisibility(View.VISIBLE);
        });
    }

    public final void showSnackbar(View view, String text, String action, View.OnClickListener listener)
    {
        // LENGTH_INDEFINITE keeps the snackbar up until its action is tapped or it is dismissed or
        // replaced.
        runOnUi(() -> Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE).setAction(action, listener).show());
    }
}
