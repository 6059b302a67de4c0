/*
 * Provides a base activity that decides when to show ads, unlock paid features and deduct score,
 * based on VIP status and the app's JSON config. It also forwards every lifecycle callback to the
 * ad manager and event tracker. The final onCreate casts the Application to AppInstance, builds
 * the loading dialog, notifies the managers and then calls the subclass's initAfterCreate. A
 * connectivity receiver is registered in onResume and unregistered in onPause, and it shows a
 * retry dialog while the device is offline. openUrl either opens a web link or downloads and
 * installs an APK behind a storage-write probe. The probe may request permission (code 88), and
 * onRequestPermissionsResult later resumes the stored action.
 */
package com.garrolix.libs.android.plugins.activity;

import helpers.AppLauncher;
import helpers.UiScheduler;

import app.AppInstance;

import ads.AdManager;

import score.ScoreManager;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.common.activity.BaseAppCompatActivity;
import com.garrolix.libs.android.plugins.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;
import com.garrolix.libs.android.plugins.utils.Downloader;
import com.garrolix.libs.android.plugins.utils.StringCodec;

import host.PermissionHost;

import files.FileNameUtils;

import http.DownloadCallback;
import http.HttpUtils;

import analytics.EventTracker;
import lifecycle.LifecycleTracker;
import toolkit.FileUtils;
import toolkit.StringUtils;
import dialog.LoadingDialog;
import listeners.ConsumeCallback;
import user.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdAppCompatActivity extends BaseAppCompatActivity implements PermissionHost {
    /**
     * Set only in onCreate, so methods that read it (isVip, consumeScore, getConfigBoolean) must
     * not run before onCreate.
     */
    public AppInstance app = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Set by setPendingAd and read once in onResume, which shows a forced interstitial and then
     * clears the flag.
     */
    private boolean pendingInterstitial = false;
    /**
     * Holds at most one action waiting for storage permission. A second request made before the
     * result overwrites it, and it is cleared only after it runs on a grant.
     */
    private Runnable pendingPermissionAction = null;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action still runs the offline check instead of being ignored.
            if (intent == null || intent.getAction() == null) {
                AdAppCompatActivity.this.showNetworkErrorDialog();
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION: {
                    AdAppCompatActivity.this.showNetworkErrorDialog();
                    break;
                }
            }
        }
    };

    private void showNetworkErrorDialog() {
        // Does nothing while mobile or Wi-Fi is connected, so a connectivity broadcast that
        // reports a working network shows no dialog.
        if (isNetworkUnavailable()) {
            EventTracker.getInstance().logEvent(this, "network_close");
            showAlert(R.string.ts, R.string.lib_plugins_jzsjsb, R.string.lib_plugins_cxjz,
                    (dialog, index) -> {
                        // The retry button re-runs the check, so the dialog keeps reappearing
                        // until a connection exists.
                        onNetworkRetryClick(dialog, index);
                    });
        }
    }

    private void onLoginClick(DialogInterface dialog, int index) {
        ScoreManager.getInstance().login(this);
    }

    private void onGetScoreClick(DialogInterface dialog, int index) {
        showScoreOptionsDialog();
    }

    private void unregisterNetworkReceiver() {
        // Must pair with the registration in onResume. Android's unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(networkReceiver);
    }

    private void onBuyVipClick(DialogInterface dialog, int index) {
        startActivity(new Intent(AdAppCompatActivity.this, UnifyPayVipActivity.class));
    }

    private void onNetworkRetryClick(DialogInterface dialog, int index) {
        showNetworkErrorDialog();
    }

    private void openAccountPage() {
        AppLauncher.openAccount(this);
    }

    private void startDownloadApk(String apkUrl) {
        downloadApkFile(apkUrl);
    }

    private void openAppSettings(DialogInterface dialog, int index) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI points the settings screen at this app's own details page. A
            // failure to launch is only logged.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runIfNetworkAvailable(Runnable action) {
        if (isNetworkUnavailable()) {
            // While offline, the button goes through runAfterNetworkCheck back into
            // runWithNetworkCheck. The action therefore runs only after a retry that finds a
            // network.
            showAlert(R.string.ts, R.string.lib_plugins_jzsjsb, R.string.lib_plugins_cxjz,
                    (dialog, which) -> {
                        runAfterNetworkCheck(action, dialog, which);
                    });
        } else {
            action.run();
        }
    }

    private void runAfterNetworkCheck(Runnable action, DialogInterface dialog, int which) {
        runWithNetworkCheck(action);
    }

    private void onOpenUrlClick(DialogInterface dialog, int index) {
        openUrl(getAppInstance().getUpdateUrl());
    }

    private void runIfNotBlocked(Runnable action) {
        // When an update is required the action is dropped, not queued. The confirm button only
        // opens the update URL through openUrl.
        if (app.isUpdateRequired()) {
            showConfirm(R.string.lib_plugins_bbbjr, R.string.lib_plugins_csbbgj, R.string.lib_plugins_qsj,
                    (dialog, index) -> {
                        onOpenUrlClick(dialog, index);
                    },
                    R.string.lib_plugins_zb);
        } else {
            runWithNetworkCheck(action);
        }
    }

    private void showBannerAdView(ViewGroup container) {
        AdManager.getInstance().showBanner(this, container);
    }

    private void showSplashAdView(ViewGroup container) {
        AdManager.getInstance().showSplash(this, container);
    }

    private void showNativeAdView(ViewGroup container) {
        AdManager.getInstance().showNative(this, container);
    }

    private void onExitClick(DialogInterface dialog, int index) {
        ActivityCompat.finishAffinity(this);
    }

    private void showFeedAdView(ViewGroup container) {
        AdManager.getInstance().showFeed(this, container);
    }

    private void showInterstitialAdView(boolean splashAd) {
        AdManager.getInstance().showInterstitial(this, splashAd);
    }

    /**
     * Used as the delayed callback, so each tick re-enters scheduleInterstitialAd and the cycle
     * repeats.
     */
    private void scheduleInterstitialAdDelayed(long interval, boolean splashAd) {
        scheduleInterstitialAd(interval, splashAd);
    }

    private void onVipClick(DialogInterface dialog, int index) {
        startActivity(new Intent(AdAppCompatActivity.this, UnifyPayVipActivity.class));
    }

    private void onWatchRewardAdClick(DialogInterface dialog, int index) {
        showLoading(R.string.lib_common_jzz);
        AdManager.getInstance().showRewardAd(AdAppCompatActivity.this, new ScoreCallback(AdAppCompatActivity.this));
    }

    private void onAccountClick(DialogInterface dialog, int index) {
        openAccountCenter();
    }

    /**
     * Handler for the cancel entry. It exists so the listener list stays the same length as the
     * option list.
     */
    private static void doNothing(DialogInterface dialog, int index) {
        // intentionally empty
    }

    /**
     * Relies on listeners matching items in order and length. For example, tapping the third row
     * (which = 2) calls listeners.get(2).
     */
    private static void invokeListener(List listeners, DialogInterface dialog, int which) {
        ((DialogInterface.OnClickListener) listeners.get(which)).onClick(dialog, which);
    }

    private void showChoiceDialog(List<String> items, List listeners) {
        String[] array = items.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.lib_common_qxz);
        builder.setItems(array, (dialog, which) -> {
            invokeListener(listeners, dialog, which);
        });
        builder.create().show();
    }

    private void downloadApkFile(String downloadUrl) {
        // The APK goes into a fixed subfolder of the public Downloads directory. The result of
        // mkdirs is not checked.
        String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/appvendor/apks";
        File downloadDirFile = new File(downloadDir);
        if (!downloadDirFile.exists()) {
            downloadDirFile.mkdirs();
        }
        beginProgress();

        // The suffix is decoded at runtime and appended after the sanitized URL to form the file
        // name.
        String apkSuffix = StringCodec.decodeText("LmFwaw==");
        String downloadPath = downloadDirFile.getAbsolutePath() + "/" + FileNameUtils.sanitizeFileName(downloadUrl) + apkSuffix;
        File destFile = new File(downloadPath);

        // Pick a free file name when an old download cannot be removed
        for (int i = 0; i < 100; i++) {
            // Each pass first tries to delete the current target. If that fails, it moves to an
            // indexed name. For example, if the base name cannot be deleted, i=0 switches to
            // name_00. If name_00 also cannot be deleted, i=1 switches to name_01. After 100
            // passes the last name is used even if it still exists.
            if (destFile.exists()) {
                try {
                    if (destFile.delete()) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (destFile.exists()) {
                String fileName = StringUtils.format(
                        "%s/%s_%02d%s",
                        downloadDirFile.getAbsolutePath(), FileNameUtils.sanitizeFileName(downloadUrl), Integer.valueOf(i), apkSuffix
                );
                destFile = new File(fileName);
            } else {
                break;
            }
        }

        // The parent directory is created again in case the earlier mkdirs did not take effect.
        File parentFile = destFile.getParentFile();
        if (!parentFile.exists()) {
            destFile.getParentFile().mkdirs();
        }

        Map headers = new HashMap();
        // The only header sent is the User-Agent from HttpUtils.
        headers.put("User-Agent", HttpUtils.getUserAgent());
        Downloader.download(downloadUrl, headers, destFile, true, false, new DownloadCallback<File>() {
            @Override
            public void onStart(long totalBytes) {

            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                // Download callbacks may arrive off the UI thread, so progress text is posted
                // through runOnUi.
                runOnUi(() -> {
                    updatePercent(currentBytes, totalBytes);
                });
            }

            @Override
            public void onSuccess(File file) {
                onDownloadSuccess(file);
            }

            @Override
            public void onError(int code, String message, File file) {
                onDownloadFailed(code, message, file);
            }

            private void updatePercent(long currentBytes, long totalBytes) {
                // With no known size (0 or -1) there is no percentage to show.
                if (totalBytes <= 0) {
                    return;
                }
                // Multiplying before dividing keeps integer precision. For example, 512 of 2048
                // bytes gives 51200 / 2048 = 25, shown as "25%". Using long arithmetic keeps
                // currentBytes * 100 from overflowing for files larger than about 21 MB.
                AdAppCompatActivity.this.updateProgress(currentBytes * 100L / totalBytes + "%");
            }

            private void onDownloadDone() {
                dismissProgress();
            }

            public void onDownloadSuccess(File file) {
                // The decoded MIME type is passed to AppLauncher.installApk together with the
                // downloaded file.
                String mimeType = StringCodec.decodeText("YXBwbGljYXRpb24vdm5kLmFuZHJvaWQucGFja2FnZS1hcmNoaXZl");
                AppLauncher.installApk(AdAppCompatActivity.this, file, mimeType);
                runOnUi(() -> {
                    onInstallDone();
                });
            }

            // After the installer is launched, the progress dialog closes and this activity
            // finishes.
            private void onInstallDone() {
                dismissProgress();
                finish();
            }

            // On failure the downloader's message is shown as a toast and the progress dialog
            // closes, but the activity stays open.
            public void onDownloadFailed(int code, String message, File file) {
                toastText(message);
                runOnUi(() -> {
                    onDownloadDone();
                });
            }
        });
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered as exported so that system connectivity broadcasts can reach it.
        // ContextCompat requires an explicit exported or not-exported flag.
        ContextCompat.registerReceiver(this, this.networkReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    private void showProgress(String message) {
        // The dialog is created in onCreate and must be touched on the UI thread. updateProgress
        // wraps this call for that reason.
        this.loadingDialog.setMessage(message);
        this.loadingDialog.show();
    }

    public void showScoreDialogByKey(String keyName) {
        // A missing key yields null, and showScoreDialog then falls back to its generic message.
        Integer score = app.getConfig().getInteger(keyName);
        showScoreDialog(score, false);
    }

    public void showSplashAd(ViewGroup container) {
        showSplashAdIfNeeded(container, false);
    }

    public void showBuyVipDialog() {
        showConfirm(R.string.ts, R.string.lib_plugins_cgnzszdhykf, R.string.lib_plugins_cwhy,
                (dialog, index) -> {
                    onBuyVipClick(dialog, index);
                }, R.string.lib_common_qx);
    }

    public void showSplashAdIfNeeded(ViewGroup container, boolean forceShow) {
        // Every show*AdIfNeeded method uses the same rule: VIP users see no ad unless forceShow is
        // true. Rendering is always posted to the UI thread.
        if (forceShow || !isVip()) {
            runOnUi(() -> {
                showSplashAdView(container);
            });
        }
    }

    public void consumeScoreForFeature(String featureKey, String featureName) {
        consumeScore(featureKey, featureName, false, null);
    }

    public void showNativeAd(ViewGroup container) {
        showNativeAdIfNeeded(container, false);
    }

    public void consumeScore(String keyName, String reason, boolean forceConsume, ConsumeCallback callback) {
        // A VIP user without forceConsume is reported as a success with 0 deducted, and no server
        // call is made.
        if (!forceConsume && isVip()) {
            if (callback != null) {
                callback.onResult(true, 0);
            }
            return;
        }

        Integer consumeScore = app.getConfig().getInteger(keyName);
        // A missing or non-positive cost counts as free, so the callback reports success with 0.
        if (consumeScore == null || consumeScore.intValue() <= 0) {
            if (callback != null) {
                callback.onResult(true, 0);
            }
            return;
        }

        if (StringUtils.isEmpty(reason)) {
            reason = "功能扣除积分";
        }
        // The callback may be null, and it is passed to ScoreManager unchanged.
        ScoreManager.getInstance().consumeScore(getAppInstance(), consumeScore, reason, callback);
    }

    public void showNativeAdIfNeeded(ViewGroup container, boolean forceShow) {
        if (forceShow || !isVip()) {
            runOnUi(() -> {
                showNativeAdView(container);
            });
        }
    }

    public boolean openQqChat(String qqNumber) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The number is appended to the chat URI unencoded. If no app handles the URI,
        // startActivity throws and the method returns false.
        intent.setData(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void showFeedAd(ViewGroup container) {
        showFeedAdIfNeeded(container, false);
    }

    public void showFeedAdIfNeeded(ViewGroup container, boolean forceShow) {
        if (forceShow || !isVip()) {
            runOnUi(() -> {
                showFeedAdView(container);
            });
        }
    }

    public void openUrl(String url) {
        // A null or empty URL falls back to the account page.
        if (StringUtils.isEmpty(url)) {
            runOnUi(() -> {
                openAccountPage();
            });
            return;
        }
        // Matching trims and lowercases the URL, so an upper-case scheme still matches. Only the
        // fixed short-link prefix, over https or http, opens as a web page. Any other URL is
        // treated as an APK download behind the storage check.
        if (!url.toLowerCase().trim().startsWith("https://api.appvendor.example/s/")) {
            if (!url.toLowerCase().trim().startsWith("http://api.appvendor.example/s/")) {
                runWithStoragePermission(() -> {
                    startDownloadApk(url);
                });
                return;
            }
        }
        AppLauncher.openWebUrl(this, url);
    }

    public void showInterstitialAd() {
        showInterstitialAdIfNeeded(false, false);
    }

    public boolean getConfigBoolean(String key) {
        JSONObject jsonObject = getAppInstance().getConfig();
        // Returns false whenever payment is disabled, whatever the config says. A null config or a
        // missing key also gives false.
        if (!getAppInstance().isPayEnabled()) {
            return false;
        }
        if (jsonObject == null) {
            return false;
        }
        return jsonObject.getBooleanValue(key);
    }

    public void showInterstitialAdIfNeeded(boolean forceShow, boolean splashAd) {
        if (forceShow || !isVip()) {
            runOnUi(() -> {
                showInterstitialAdView(splashAd);
            });
        }
    }

    public AppInstance getAppInstance() {
        return this.app;
    }

    public void requestAdOnResume() {
        // Flags an interstitial for the next onResume, but only for non-VIP users.
        setPendingAd(false);
    }

    public boolean isFeatureAllowed(String featureKey) {
        // A feature whose config flag is true requires VIP. A feature without the flag, or any
        // feature while payment is disabled, is always allowed.
        if (!getConfigBoolean(featureKey)) {
            return true;
        }
        return isVip();
    }

    public void setPendingAd(boolean adPending) {
        // Passing true sets the flag even for VIP users.
        if (adPending || !isVip()) {
            pendingInterstitial = true;
        }
    }

    public boolean isVip() {
        UserInfo userInfo = getAppInstance().getUser();
        // A missing user is treated as not logged in, and therefore as not VIP.
        if (userInfo == null) {
            return false;
        }
        return userInfo.isVip();
    }

    public void scheduleInterstitial(long interval) {
        scheduleInterstitialAd(interval, false);
    }

    public boolean openQqQrPage(String groupCode) {
        Intent intent = new Intent();
        // The group code is appended to an inner URL that is already percent-encoded.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupCode));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void scheduleInterstitialAd(long interval, boolean splashAd) {
        // The ad is shown right away on every tick. splashAd is passed as forceShow, and the show
        // call's own splash flag is always false.
        if (splashAd || !isVip()) {
            showInterstitialAdIfNeeded(splashAd, false);
        }
        // The config value "interstitial_interval" replaces the caller's interval. A configured 0
        // stops the cycle.
        if (getAppInstance().getConfig().containsKey("interstitial_interval")) {
            long configInterval = getAppInstance().getConfig().getLongValue("interstitial_interval");
            interval = configInterval;
        }
        // The destroyed flag from the base class ends the loop. For example, an interval of 60000
        // shows an ad now and then re-enters this method every 60 seconds.
        if (!this.destroyed && interval > 0L) {
            int delay = (int) interval;
            long nextInterval = interval;
            UiScheduler.postDelayed(() -> {
                scheduleInterstitialAdDelayed(nextInterval, splashAd);
            }, delay);
        }
    }

    public void showScoreOptionsDialog() {
        UserInfo userInfo = getAppInstance().getUser();
        // Without a user, a login prompt is shown instead of the options.
        if (userInfo == null) {
            showLoginDialog();
            return;
        }

        // Options and actions are added in pairs so that their indexes stay aligned for
        // invokeListener.
        List options = new ArrayList();
        List actions = new ArrayList();
        if (app.isPayEnabled()) {
            options.add(getString(R.string.lib_plugins_qwgmjf));
            actions.add((DialogInterface.OnClickListener) (dialog, which) -> {
                onVipClick(dialog, which);
            });
        }
        // The reward-ad entry appears only when payment is enabled, the config flag is set and a
        // reward ad is ready.
        if (app.isPayEnabled() && app.getConfig().getBooleanValue("reward_ad_score_enable") && AdManager.getInstance().isRewardAdReady()) {
            options.add(getString(R.string.lib_plugins_gkgghdjf, userInfo.getRewardAdScore() + ""));
            actions.add((DialogInterface.OnClickListener) (dialog, which) -> {
                onWatchRewardAdClick(dialog, which);
            });
        }
        // The check-in entry leads to openAccountCenter, which throws unless a subclass overrides
        // it.
        if (!userInfo.isCheckedIn()) {
            options.add(getString(R.string.lib_plugins_qwqdhqdsjf, userInfo.getCheckInScore() + ""));
            actions.add((DialogInterface.OnClickListener) (dialog, which) -> {
                onAccountClick(dialog, which);
            });
        }
        // Cancel is always the last entry.
        options.add(getString(R.string.lib_common_qx));
        actions.add((DialogInterface.OnClickListener) (dialog, which) -> {
            doNothing(dialog, which);
        });

        runOnUi(() -> {
            showChoiceDialog(options, actions);
        });
    }

    @Override
    public void onHostReady() {

    }

    /**
     * Only mobile and Wi-Fi networks are queried. A device connected through any other transport
     * alone is reported as unavailable.
     */
    protected boolean isNetworkUnavailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (!(mobileInfo != null && mobileInfo.isConnected()) &&
                !(wifiInfo != null && wifiInfo.isConnected())) {
            return true;
        }
        return false;
    }

    public void openAccountCenter() {
        // Always throws. Choosing the check-in option therefore needs a subclass override.
        throw new RuntimeException("onAccountCenter not implement");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (AppInstance) getApplication();
        this.loadingDialog = new LoadingDialog(this);
        AdManager.getInstance().onActivityCreate(this);
        // bindActivity is called again in onResume.
        AdManager.getInstance().bindActivity(this);
        EventTracker.getInstance().onActivityCreate(this);
        LifecycleTracker.getInstance().onActivityCreate(this);
        initAfterCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().onActivityDestroy(this);
        EventTracker.getInstance().onActivityDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().onActivityPause(this);
        EventTracker.getInstance().onActivityPause(this);
        // Pairs with registerNetworkReceiver in onResume.
        unregisterNetworkReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 88 is the request code used by runWithStoragePermission. The method re-checks the
            // permission itself instead of reading grantResults. A grant runs the stored action
            // once and clears it, while a denial offers the app settings page.
            case 88: {
                int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionState == PackageManager.PERMISSION_GRANTED) {
                    Runnable action = this.pendingPermissionAction;
                    if (action != null) {
                        action.run();
                        this.pendingPermissionAction = null;
                    }
                } else {
                    showConfirm(R.string.lib_common_ts, R.string.lib_plugins_wmxywjglqxcnjx, R.string.lib_plugins_qsq,
                            (dialog, index) -> {
                                openAppSettings(dialog, index);
                            }, R.string.lib_common_qx);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().onActivityResume(this);
        AdManager.getInstance().bindActivity(this);
        EventTracker.getInstance().onActivityResume(this);
        registerNetworkReceiver();
        // The pending interstitial is forced, so it shows even for VIP users, and it uses the
        // splash flag.
        if (this.pendingInterstitial) {
            showInterstitialAdIfNeeded(true, true);
            this.pendingInterstitial = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdManager.getInstance().onActivityStart(this);
        EventTracker.getInstance().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.getInstance().onActivityStop(this);
        EventTracker.getInstance().onActivityStop(this);
    }

    protected abstract void initAfterCreate(Bundle bundle);

    public void runWithNetworkCheck(Runnable action) {
        // Both runWith* wrappers post to the UI thread because the checks they start may show
        // dialogs.
        runOnUi(() -> {
            runIfNetworkAvailable(action);
        });
    }

    public void runWithBlockCheck(Runnable action) {
        runOnUi(() -> {
            runIfNotBlocked(action);
        });
    }

    @Override
    public void updateProgress(String message) {
        runOnUi(() -> {
            showProgress(message);
        });
    }

    public void runWithStoragePermission(Runnable action) {
        // The probe targets a directory named after the package, not the directory downloadApkFile
        // writes into.
        String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getPackageName() + "/apks";
        File dirFile = new File(downloadDir);
        try {
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Probe whether the directory is writable before asking for permission
        boolean writeSuccess = false;
        File testFile = new File(dirFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".dat");
        try {
            // The test file has a timestamp name and is deleted whether or not the write
            // succeeded.
            writeSuccess = FileUtils.writeBytes("test".getBytes(), testFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileUtils.deleteFile(testFile);
        if (writeSuccess) {
            action.run();
            return;
        }
        // Below API 33 without WRITE_EXTERNAL_STORAGE, the action is stored and permission is
        // requested. On API 33 and above, or when the permission is already granted, the action
        // runs directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.pendingPermissionAction = action;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 88);
        } else {
            // No permission to ask for: the action runs and reports its own failure.
            action.run();
        }
    }

    public boolean isFeatureDisabled(String featureKey) {
        // Returns true when payment is disabled. Otherwise it returns canUseFeature, which is true
        // when the user has enough score. isFeatureLocked is the negation of this result.
        if (!getAppInstance().isPayEnabled()) {
            return true;
        }
        return canUseFeature(featureKey);
    }

    public boolean hasEnoughScore(Integer requiredScore, boolean forceCheck) {
        // The checks run in order: a null or non-positive requirement passes, VIP passes unless
        // forceCheck is set, and a logged-out user fails. After that the current score is
        // compared. For example, a requirement of 10 with a score of 8 returns false.
        if (requiredScore == null || requiredScore.intValue() <= 0) {
            return true;
        }
        if (!forceCheck && isVip()) {
            return true;
        }
        if (getAppInstance().isNotLoggedIn()) {
            return false;
        }

        // getUser is treated as non-null here because of the isNotLoggedIn check above.
        Integer currentScore = getAppInstance().getUser().getScore();
        if (currentScore == null || currentScore.intValue() < requiredScore.intValue()) {
            return false;
        }
        return true;
    }

    @Override
    public void showErrorDialog(String message) {
        // The only button closes every activity in the task through finishAffinity.
        showAlertText(getString(R.string.ts), message,
                getString(R.string.qd), (dialog, which) -> {
            onExitClick(dialog, which);
        });
    }

    @Override
    public void onBackAction() {
        // The ad manager gets the first chance to consume the back action.
        if (!AdManager.getInstance().handleBack(this)) {
            super.onBackAction();
        }
    }

    public boolean canUseFeature(String featureKey) {
        return canUseFeatureForced(featureKey, false);
    }

    public boolean canUseFeatureForced(String featureKey, boolean forceCheck) {
        // The config value stored under the feature key is the required score.
        Integer score = app.getConfig().getInteger(featureKey);
        return hasEnoughScore(score, forceCheck);
    }

    public boolean isFeatureLocked(String featureKey) {
        return !isFeatureDisabled(featureKey);
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        // The base class dismisses its own progress first, then the loading dialog is dismissed on
        // the UI thread.
        runOnUi(() -> {
            loadingDialog.dismiss();
        });
    }

    protected void openAppByPackage(String packageName, String fallbackUrl, String apkName) {
        // A toast is shown only when AppLauncher reports that the app could not be opened.
        if (!AppLauncher.openApp(this, packageName, fallbackUrl, apkName)) {
            toastRes(R.string.wfdkyxapp);
        }
    }

    public void showLoginDialog() {
        showConfirm(R.string.lib_common_ts, R.string.lib_plugins_qxdlzh, R.string.lib_plugins_qdl,
                (dialog, which) -> {
                    onLoginClick(dialog, which);
                }, R.string.lib_common_qx);
    }

    public void showBannerAd(ViewGroup container) {
        showBannerAdIfNeeded(container, false);
    }

    public void showScoreDialog(Integer requiredScore, boolean vipScore) {
        String title = getString(R.string.lib_plugins_wxts);
        String message = getString(R.string.lib_plugins_jfbzts);
        // A null score keeps the generic message. Otherwise the amount is shown, and vipScore
        // selects the other wording.
        if (requiredScore != null) {
            message = getString(R.string.lib_plugins_ndjfyjbzhymjf, requiredScore);
            if (vipScore) {
                message = getString(R.string.lib_plugins_ndjfyjbz, requiredScore);
            }
        }
        showConfirmText(title, message,
                getString(R.string.lib_plugins_hqjf), (dialog, which) -> {
                    // The get-score button opens the score options dialog, which may prompt for
                    // login instead.
                    onGetScoreClick(dialog, which);
                },
                getString(R.string.lib_plugins_hd));
    }

    public void showBannerAdIfNeeded(ViewGroup container, boolean forceShow) {
        if (forceShow || !isVip()) {
            runOnUi(() -> {
                showBannerAdView(container);
            });
        }
    }
}
