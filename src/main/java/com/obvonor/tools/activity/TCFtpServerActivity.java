/*
 * Shows an FTP server screen that serves the storage root over Wi-Fi. On creation it keeps the
 * screen on, binds its views, builds an FtpFileServer with the activity as listener, and calls
 * shareFile at once, so the server starts without a tap when the feature is unlocked. Server
 * callbacks are moved to the main thread, where showServerState shows the ftp URL built from the
 * Wi-Fi IPv4 address or refreshStatus shows why it failed. Ad reloads are posted on resume and
 * removed on pause, and the server is stopped in onDestroy.
 */
package com.obvonor.tools.activity;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obvonor.tools.R;

import stats.StatsTracker;

import util.StrUtil;

import ftp.FtpFileServer;

import java.io.File;

public class TCFtpServerActivity extends BaseActivity implements callback.FtpServerListener {

    private ViewGroup container;
    private ImageView statusIcon = null;
    private TextView statusText = null;
    private TextView hintText = null;
    private Button shareButton = null;
    private Button closeButton = null;
    private ViewGroup adContainer = null;

    /**
     * Created in onCreateActivity and stopped in onDestroy.
     */
    private fileserver.FileServer fileShareHelper = null;
    private WifiManager wifiManager = null;
    /**
     * Kept as one field so removeCallbacks in onPause gets the same Runnable instance that
     * onResume posted; a fresh method reference would not match and the reload would still run.
     */
    private final Runnable reloadAdsTask = this::reloadAds;

    @Override
    public void onServerStarted(int port) {
        // The views may only be touched on the main thread, so the port is passed along in a
        // posted lambda.
        runOnMainThread(() -> showServerState(port));
    }

    @Override
    public void onServerFailed() {
        runOnMainThread(this::refreshStatus);
    }

    @Override
    protected void onCreateActivity(@Nullable Bundle savedInstanceState) {
        //常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tc_ftp_server);

        initToolbar();

        setTitle(R.string.ftp_server_title);

        container = findView(R.id.container);
        statusIcon = findView(R.id.iv_status_icon);
        statusText = findView(R.id.txt_status);
        hintText = findView(R.id.txt_hint);
        shareButton = findView(R.id.btn_share);
        closeButton = findView(R.id.btn_close);
        adContainer = findView(R.id.ad_container);

        closeButton.setOnClickListener(this::closeActivity);
        shareButton.setOnClickListener(this::shareFile);

        fileShareHelper = new FtpFileServer(getContext(), this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        StatsTracker.getInstance().trackEvent(this, "point_236");

        // Passing the button just fills the click-handler signature; shareFile ignores its
        // argument.
        shareFile(shareButton);

        if(isAdFree()) {
            showInterstitialAd();
        } else {
            // Waits 30 seconds, then scheduleInterstitials asks for an ad after a further 150000
            // ms.
            container.postDelayed(this::scheduleInterstitials, 30000);
        }

    }

    private void scheduleInterstitials() {
        showAdAfter(150000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the server does not outlive the screen.
        fileShareHelper.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        container.postDelayed(reloadAdsTask, 30000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The next resume posts the reload again.
        container.removeCallbacks(reloadAdsTask);
    }

    private void reloadAds() {
        showBannerAd(container);
        showNativeAd(adContainer);
    }

    private void showServerState(int port) {
        String serverUrl;

        //是否分配到IP
        if (StrUtil.isEmpty(getLocalIpAddress())) {
            showErrorToast(R.string.hint_ftp_server_start_error);
            statusText.setTextColor(getResources().getColor(R.color.font_grey_2));
            statusText.setText(R.string.hint_ftp_server_start_error);
            hintText.setVisibility(View.GONE);

            shareButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);

            //icon换成灰色
            statusIcon.setColorFilter(getResources().getColor(R.color.grey));
        } else {//分配到IP
            statusText.setTextColor(getResources().getColor(R.color.success));
            serverUrl = "ftp://" + getLocalIpAddress() + ":" + port;
            statusText.setText(serverUrl);

            hintText.setVisibility(View.VISIBLE);

            shareButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);

            //icon换成绿色
            statusIcon.setColorFilter(getResources().getColor(R.color.success));
        }

    }

    private void refreshStatus() {
        //没有连接网络
        int messageId = R.string.hint_ftp_server_start_error;
        // A disabled Wi-Fi radio keeps the generic start error; an enabled radio with failure
        // means no address was assigned.
        if (!isWifiDisabled()) {//已经连接网络，无法分配IP
            messageId = R.string.app_no_ip;
        }
        statusText.setText(messageId);
        showErrorToast(messageId);

        statusText.setTextColor(getResources().getColor(R.color.font_grey_2));
        hintText.setVisibility(View.GONE);

        shareButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);

        //icon换成灰色
        statusIcon.setColorFilter(getResources().getColor(R.color.grey));
    }

    /**
     * Returns null when Wi-Fi is off, there is no connection info, the address is 0, or the first
     * octet is 0; otherwise a dotted IPv4 string.
     */
    public String getLocalIpAddress() {
        if (isWifiDisabled()) {
            return null;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }

        int ipAddress = wifiInfo.getIpAddress();
        if (ipAddress == 0) {
            return null;
        }
        String ip = formatIpAddress(ipAddress);
        if (ip.startsWith("0")) {
            return null;
        }
        return ip;
    }

    private static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    private boolean isWifiDisabled() {
        return wifiManager == null || !wifiManager.isWifiEnabled();
    }

    private void shareFile(View view) {
        // When locked, the share button keeps its current visibility and the close button is
        // hidden, so the user can only retry.
        if (isFeatureUnlocked("ftp_vip")) {
            String filePath = storage.PathHelper.getRootPath(context);
            // The whole storage root is handed to the server as a file Uri.
            Uri uri = Uri.fromFile(new File(filePath));
            fileShareHelper.start(uri);
        }else {
            showToast(R.string.app_vip_only);
            statusText.setText(R.string.app_vip_only);
            hintText.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
    }

    private void closeActivity(View view) {
        finish();
    }
}
