/*
 * A base activity that ties each screen into shared app services. onCreate builds a loading dialog
 * that cannot be cancelled, registers the screen with the session manager, the activity tracker
 * and the analytics plugins, and then calls onInitView. The other lifecycle callbacks forward to
 * the session manager, and the connectivity receiver is registered in onResume and unregistered in
 * onPause. Feature gating reads the remote JSON config on the AppContainer, where flags and
 * required scores together with the VIP flag decide whether features, ads and score deductions
 * apply. Downloads first test whether the downloads folder can be written, and if not they wait
 * for the storage permission result.
 */
package unnamed;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.TCApp;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.ntcrash.NativeCrashCatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class ScoreBaseActivity extends HookActivity
{
    /**
     * This is set to 0 in the static initializer at the end of the class.
     */
    public static final int defaultMode;

    /**
     * Set in onCreate from getApplication. Config and score lookups read it, so they must not run
     * before onCreate.
     */
    public AppContainer app = null;

    public LoadingDialog loadingDialog = null;

    /**
     * markPendingRefresh sets this for non-subscribers; onResume uses it to force one interstitial
     * and then clears it.
     */
    public boolean pendingRefresh = false;

    /**
     * Holds the download action waiting on storage permission request 0x58;
     * onRequestPermissionsResult runs it once and clears it when permission is granted.
     */
    public PendingAction pendingPermissionAction = null;

    /**
     * One instance per activity, so the same receiver that onResume registers is the one onPause
     * unregisters.
     */
    public final ConnectivityReceiver networkReceiver = new ConnectivityReceiver(0, this);

    /**
     * This method is final, so subclasses build their UI in onInitView, which runs last, after the
     * dialog, session and tracking setup.
     */
    @Override
    public final void onCreate(Bundle state)
    {
        super.onCreate(state);
        app = (AppContainer) getApplication();

        loadingDialog = new LoadingDialog(this, R.style.LibCommonTransparentDialog);
        loadingDialog.owner = this;
        loadingDialog.setContentView(R.layout.lib_plugins_dialog_ad_loading);
        // These lookups depend on setContentView above, because the views come from that layout.
        loadingDialog.adContainer = loadingDialog.findViewById(R.id.ll_ad);
        loadingDialog.progressText = loadingDialog.findViewById(R.id.tv_progress);
        loadingDialog.progressText.setText(R.string.lib_common_jzz);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by back or by an outside touch; only code can close it.
        loadingDialog.setCancelable(false);

        SessionManager.getInstance().onActivityCreated(this);
        SessionManager.getInstance().bindActivity(this);

        // notify every analytics plugin about the new screen
        Analytics analytics = Analytics.getInstance();
        ArrayList plugins = analytics.plugins;
        int pluginCount = plugins.size();
        for (int i = 0; i < pluginCount; i++)
        {
            AnalyticsPlugin plugin = (AnalyticsPlugin) plugins.get(i);
            // The enabled flag is checked again for each plugin; while it is off, no plugin is
            // told about the screen.
            if (Analytics.getInstance().enabled)
            {
                plugin.onActivityCreated(this, getClass().getSimpleName(), getClass().getName());
            }
        }

        // The tracker singleton is created lazily by the first activity that reaches this point.
        if (ActivityTracker.instance == null)
        {
            ActivityTracker tracker = new ActivityTracker();
            tracker.activities = new ArrayList<>();
            ActivityTracker.instance = tracker;
        }
        ActivityTracker.instance.register(this);
        onInitView(state);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        SessionManager.getInstance().onActivityStarted(this);
        NativeCrashCatcher.setLastActivityName(getClass().getSimpleName());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SessionManager.getInstance().onActivityResumed(this);
        SessionManager.getInstance().bindActivity(this);

        Analytics.getInstance().resume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This is paired with unregisterReceiver in onPause, and the two calls must stay balanced.
        PermissionUtils.registerReceiver(this, networkReceiver, intentFilter);

        if (pendingRefresh)
        {
            // force=true skips the subscription check in showInterstitialAd, and the flag is then
            // cleared so the ad shows only once.
            showInterstitialAd(true,true);
            pendingRefresh = false;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        SessionManager.getInstance().onActivityPaused(this);
        Analytics.getInstance().pause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        SessionManager.getInstance().onActivityStopped(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        SessionManager.getInstance().onActivityDestroyed(this);
        // The dialog is dismissed only if it is showing, and then the field is set to null;
        // hideLoading checks that null.
        if(loadingDialog!=null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public abstract void onInitView(Bundle state);

    public void onReady() {

    }

    public final void runWhenReady(final Runnable r)
    {
        runOnUi(new DeferredRunnable(this, r, 0));
    }

    @Override
    public final void hideLoading()
    {
        super.hideLoading();

        // The null check covers calls that arrive after onDestroy has released the dialog.
        if(loadingDialog!=null)
        {
            runOnUi(new UiAction(this, 1));
        }
    }

    @Override
    public final void verifySession()
    {
        // The activity finishes when the session manager rejects it.
        boolean loggedIn = SessionManager.getInstance().checkActivity(this);
        if (!loggedIn)
        {
            finish();
        }
    }

    /**
     * Returns true at once when features are off, the config is missing, or the key's flag is
     * false or absent (fastjson getBooleanValue gives false for a missing key). Only when the flag
     * is true does the result depend on VIP status. For example, featuresEnabled true, config
     * {"x":true} and a non-VIP user give false for "x".
     */
    public final boolean canUseFeature(String featureKey)
    {
        AppContainer appState = getAppState();
        JSONObject params = appState.config;

        boolean check = appState.featuresEnabled && params != null;
        boolean restricted = check ? !params.getBooleanValue(featureKey) : true;
        if (restricted)
        {
            return true;
        }

        boolean subscribed = isSubscribed();
        return subscribed;
    }

    /**
     * Returns true only when the user lacks points: features are on, a positive score is set under
     * key, the user is not VIP, and the user is either logged out or below that score. For
     * example, required 10 with score 7 gives true, score 10 gives false, and a VIP user gives
     * false.
     */
    public final boolean checkScoreSufficient(final String key)
    {
        AppContainer appState = getAppState();
        boolean check = appState.featuresEnabled;
        Integer requiredScore = check ? app.config.getInteger(key) : null;
        boolean required = requiredScore != null;
        boolean positive = required ? requiredScore > 0 : false;
        boolean allowed = check && positive;
        if (!allowed)
        {
            return false;
        }

        boolean subscribed = isSubscribed();
        boolean exempt = allowed ? subscribed : true;
        if (exempt)
        {
            return false;
        }

        UserScore userScore = getAppState().userScore;
        boolean noAccount = getAppState().isLoggedOut();
        // userScore is only dereferenced when the user is logged in; a logged-out user counts as
        // lacking points.
        boolean insufficient = noAccount ? true : userScore.score < requiredScore;
        return insufficient;
    }

    public final void showScoreInsufficientDialog(final String key)
    {
        // With no score set under key, a generic message is shown; otherwise the required amount
        // is formatted into the text.
        Integer requiredScore = app.config.getInteger(key);
        String message = getString(R.string.lib_plugins_jfbzts);
        if (requiredScore != null)
        {
            message = getString(R.string.lib_plugins_ndjfyjbzhymjf, requiredScore);
        }
        this.showConfirmDialogText(
                getString(R.string.lib_plugins_wxts),
                message,
                getString(R.string.lib_plugins_hqjf),
                new DialogButtonListener(this, 9),
                getString(R.string.lib_plugins_hd),
                null
        );
    }

    public final boolean isSubscribed()
    {
        UserScore userScore = getAppState().userScore;
        // A null score record counts as not subscribed.
        return userScore != null && userScore.vip;
    }

    /**
     * Only the mobile and Wi-Fi network types are checked; if neither exists or neither is
     * connected, the result is true.
     */
    public final boolean isNetworkDisconnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = (mobileInfo != null && mobileInfo.isConnected()) ||
                (wifiInfo != null && wifiInfo.isConnected());
        return !connected;
    }

    public final void showNetworkDisconnectedDialog()
    {
        // The event is tracked and the dialog shown only when the device is actually offline.
        if (!isNetworkDisconnected())
        {
            return;
        }
        Analytics.getInstance().trackEvent(this, "network_close");
        this.showAlertDialog(
                R.string.ts,
                R.string.lib_plugins_jzsjsb,
                R.string.lib_plugins_cxjz,
                new DialogButtonListener(this, 7)
        );
    }

    /**
     * Routes a download. An empty url posts UiAction mode 0. URLs with the fixed short-link prefix
     * open directly. Any other url becomes a PendingAction in mode 1, which runs at once if a test
     * file can be written to the public downloads folder, and otherwise waits for the storage
     * permission.
     */
    public final void downloadApk(final String url)
    {
        boolean emptyUrl = CommonUtils.isEmpty(url);
        if(emptyUrl)
        {
            runOnUi(new UiAction(this, 0));
            return;
        }

        // The prefix test ignores case and surrounding whitespace and accepts both http and https.
        boolean vendorDomain = url.toLowerCase().trim().startsWith("https://api.vendor.example/s/") || url.toLowerCase().trim().startsWith("http://api.vendor.example/s/");
        if(vendorDomain)
        {
            EnvironmentCheck.openUrl(this, url);
            return;
        }

        Runnable action = new PendingAction(this, url, 1);

        // The folder is <Downloads>/<package>/apks. A failure of mkdirs is ignored, because the
        // test write below decides the outcome.
        File apkDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/"+getPackageName()+"/apks");
        try
        {
            if(!apkDir.exists())
            {
                apkDir.mkdirs();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // The timestamped name avoids clashing with an earlier test file, and the file is deleted
        // whether or not the write succeeded.
        File apkPath = new File(apkDir.getAbsolutePath() + "/"+System.currentTimeMillis()+".dat");
        boolean probeWritten = false;
        try
        {
            probeWritten = FileUtils.writeBytes(apkPath, "test".getBytes());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        FileUtils.delete(apkPath);

        if(probeWritten)
        {
            action.run();
            return;
        }

        // Permission is requested only below API 33 and only when it is not already granted. In
        // every other case a failed test write ends here without running the action.
        boolean hasStoragePermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        {
            hasStoragePermission = PermissionUtils.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        if (!hasStoragePermission)
        {
            pendingPermissionAction = (PendingAction) action;
            PermissionUtils.requestPermissions(
                    this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0x58
            );
        }
    }

    /**
     * Subscribers never get the interstitial on resume.
     */
    public final void markPendingRefresh()
    {
        if (isSubscribed())
        {
            return;
        }
        pendingRefresh = true;
    }

    /**
     * A subclass must override this before it is called, because the base version throws.
     */
    public void onAccountCenter()
    {
        throw new RuntimeException("onAccountCenter not implement");
    }

    /**
     * This method is not final, so a subclass may return a different container, and most gating
     * reads go through it.
     */
    public AppContainer getAppState()
    {
        return app;
    }

    public void showErrorDialog(String message)
    {
        showAlertDialogText(getString(R.string.ts), message, getString(R.string.qd), new DialogButtonListener(this, 4));
    }

    public final void showCgnDialog()
    {
        this.showConfirmDialog(R.string.ts, R.string.lib_plugins_cgnzszdhykf, R.string.lib_plugins_cwhy, new DialogButtonListener(this, 8), R.string.lib_common_qx
        );
    }

    public final void showLoginRequiredDialog()
    {
        this.showConfirmDialog(R.string.lib_common_ts, R.string.lib_plugins_qxdlzh, R.string.lib_plugins_qdl, new DialogButtonListener(this, 0), R.string.lib_common_qx);
    }

    /**
     * Sends a deduction for the score set under featureKey, but only for a logged-in user who is
     * not VIP and only when the score is positive; otherwise it does nothing.
     */
    public final void deductScore(final String featureKey, String info)
    {
        boolean subscribed = isSubscribed();
        if(subscribed)
        {
            return;
        }

        Integer scoreToDeduct = app.config.getInteger(featureKey);
        boolean shouldDeduct = scoreToDeduct != null && scoreToDeduct > 0;
        if(!shouldDeduct)
        {
            return;
        }

        // An empty info falls back to a fixed default description.
        if(CommonUtils.isEmpty(info))
        {
            info = "功能扣除积分";
        }

        AppState appState = AppState.getInstance();
        AppContainer appContainer = getAppState();

        boolean hasToken = true;
        if (appContainer.isLoggedOut())
        {
            hasToken = false;
        }
        if (hasToken)
        {
            // The POST body carries the device info, the account id, the amount and the
            // description, and ScoreCallback in mode 1 handles the reply.
            String url = BuilderUtils.buildUrl(appContainer, new StringBuilder(), "/api/app/score/deduct");
            Dispatcher dispatcher = new Dispatcher(2, appContainer, null);
            HashMap params = new HashMap<>();
            params.put("deviceInfo", dispatcher.getDeviceInfo());
            params.put("accountId", appContainer.userScore.accountId);
            params.put("score", scoreToDeduct);
            params.put("info", info);
            HttpClient.post(url, dispatcher.getHeaders(), params, new ScoreCallback(appState, appContainer, 1));
        }
    }

    public final <T extends View> T findView(int id)
    {
        return findViewById(id);
    }

    public final TCApp getApp()
    {
        return (TCApp) app;
    }

    public final void loadBannerAd(final ViewGroup adContainer)
    {
        boolean subscribed = isSubscribed();
        if(subscribed)
        {
            return;
        }
        runOnUi(new AdLoadRunnable(this, adContainer, 2));
    }

    public final void loadNativeAd(final ViewGroup adContainer)
    {
        boolean subscribed = isSubscribed();
        if(subscribed)
        {
            return;
        }
        runOnUi(new AdLoadRunnable(this, adContainer, 3));
    }

    public final void loadInterstitialAd(final ViewGroup adContainer)
    {
        boolean subscribed = isSubscribed();
        if(subscribed)
        {
            return;
        }
        runOnUi(new AdLoadRunnable(this, adContainer, 1));
    }

    /**
     * With force true the ad is always posted; otherwise VIP users are skipped. useCache is passed
     * through to InterstitialRunnable unchanged.
     */
    public final void showInterstitialAd(boolean force, boolean useCache)
    {
        boolean shouldCheckSubscription = !force && isSubscribed();
        if(!shouldCheckSubscription)
        {
            runOnUi(new InterstitialRunnable(0, this, useCache));
        }
    }

    /**
     * Shows an interstitial to non-VIP users, then posts itself again on the main handler. A
     * config value under interstitial_interval replaces the argument on each round, so an argument
     * of 30000 with a config value of 60000 repeats every 60000 ms. The loop stops once closed is
     * set or the interval is zero or negative.
     */
    public final void scheduleInterstitial(long intervalMs)
    {
        boolean subscribed = isSubscribed();
        if(!subscribed)
        {
            this.showInterstitialAd(false,false);
        }

        JSONObject remoteConfig = this.getAppState().config;
        if(remoteConfig.containsKey("interstitial_interval"))
        {
            intervalMs = this.getAppState().config.getLongValue("interstitial_interval");
        }
        if(closed)
        {
            return;
        }
        if (intervalMs <= 0)
        {
            return;
        }
        long delay = intervalMs;
        MainHandler.handler.postDelayed(() -> scheduleInterstitial(delay), (int) delay);
    }

    /**
     * Users with no score record get the login dialog instead. Otherwise labels and listeners are
     * built in step, so each label's index matches its handler.
     */
    public void showScoreRedeemDialog()
    {
        UserScore userScore = getAppState().userScore;
        if (userScore == null)
        {
            showLoginRequiredDialog();
            return;
        }

        ArrayList labels = new ArrayList<>();
        ArrayList listeners = new ArrayList<>();

        // This entry appears only when featuresEnabled is true.
        if (app.featuresEnabled)
        {
            labels.add(this.getString(R.string.lib_plugins_qwgmjf));
            listeners.add(new DialogButtonListener(this, 1));
        }

        AppContainer appState = this.app;
        // The reward-ad entry needs featuresEnabled, the reward_ad_score_enable flag and at least
        // one ad provider, and it shows rewardAdScore.
        boolean enableAdScore = appState.featuresEnabled && appState.config.getBooleanValue("reward_ad_score_enable");
        if (enableAdScore)
        {
            ArrayList adList = SessionManager.getInstance().adProviders;
            boolean hasAds = adList != null && adList.size() > 0;
            if (hasAds)
            {
                labels.add(this.getString(R.string.lib_plugins_gkgghdjf, "" + userScore.rewardAdScore));
                listeners.add(new DialogButtonListener(this, 2));
            }
        }

        // This entry is always present and shows checkInScore.
        labels.add(this.getString(R.string.lib_plugins_qwqdhqdsjf, "" + userScore.checkInScore));
        listeners.add(new DialogActionListener(this, userScore, 0));

        boolean redeemEnabled = this.app.config.getBooleanValue("redeem_enable");
        if (redeemEnabled)
        {
            labels.add(this.getString(R.string.lib_plugins_dhmdhjf));
            listeners.add(new DialogButtonListener(this, 3));
        }
        // The last entry uses CancelListener, so it always sits at the end of the list.
        labels.add(this.getString(R.string.lib_common_qx));
        listeners.add(new CancelListener(1));
        runOnUi(new ChoiceDialogRunnable(0, this,labels, listeners));
    }

    /**
     * Acts only on request code 0x58 from downloadApk. It checks the permission again instead of
     * reading grantResults. If permission is granted, the waiting action runs once and is cleared;
     * if not, a confirm dialog with listener mode 5 is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != 0x58)
        {
            return;
        }

        boolean storageGranted = PermissionUtils.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (storageGranted)
        {
            PendingAction pendingAction = pendingPermissionAction;
            if(pendingAction!=null)
            {
                pendingAction.run();
                pendingPermissionAction = null;
            }
        }
        else
        {
            this.showConfirmDialog(
                    R.string.lib_common_ts,
                    R.string.lib_plugins_wmxywjglqxcnjx,
                    R.string.lib_plugins_qsq,
                    new DialogButtonListener(this, 5),
                    R.string.lib_common_qx
            );
        }
    }

    /**
     * The url is wrapped in a PendingAction in mode 0, unlike the mode 1 that downloadApk uses.
     */
    @Override
    public final void handleUrl(final String url)
    {
        runOnUi(new PendingAction(this, url, 0));
    }

    static {
        defaultMode = 0;
    }
}
