package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import com.alibaba.fastjson.JSONArray;
import com.obvonor.tools.activity.TCMainActivity;
import com.obvonor.tools.activity.TCWelcomeActivity;
import com.obvonor.tools.activity.TCWelcomeReadTxtActvity;
import com.obvonor.txtcutter.R;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.garrolix.libs.android.common.activity.WebFileServerActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreBatchActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import com.garrolix.libs.android.plugins.ntcrash.NativeCrashCatcher;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipOutputStream;

public final class TaskRunnable implements Runnable
{
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                MaterialTimePicker.g((MaterialTimePicker) target);
                return;
            }
            case 1: {
                ((MaterialBackOrchestrator) target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            }
            case 2: {
                final NetworkTypeUpdate update = (NetworkTypeUpdate) target;
                final NetworkTypeListener listener = (NetworkTypeListener) update.listenerRef.get();
                if (listener != null) {
                    final int networkType = update.source.getNetworkType();
                    final BandwidthEstimator meter = listener.meter;
                    synchronized (meter) {
                        final int current = meter.networkType;
                        if ((current == 0 || meter.resetOnNetworkChange) && (current != networkType || meter.countryCode == null)) {
                            meter.networkType = networkType;
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (meter.countryCode == null) {
                                    final Context context = meter.context;
                                    final String deviceText = PlatformInfo.description;
                                    String country;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        country = TextUtil.toUpperCase(networkCountryIso);
                                    }
                                    else {
                                        country = TextUtil.toUpperCase(Locale.getDefault().getCountry());
                                    }
                                    meter.countryCode = country;
                                }
                                meter.bitrateEstimate = meter.initialBitrate(networkType);
                                final long elapsedRealtime = SystemClock.elapsedRealtime();
                                meter.reportSample(meter.activeTransfers > 0 ? (int) (elapsedRealtime - meter.sampleStartMs) : 0, meter.sampleBytes, meter.bitrateEstimate);
                                meter.sampleStartMs = elapsedRealtime;
                                meter.sampleBytes = 0L;
                                meter.totalBytes = 0L;
                                meter.totalElapsedMs = 0L;
                                final PercentileWindow percentile = meter.percentile;
                                percentile.samples.clear();
                                percentile.sortOrder = -1;
                                percentile.nextIndex = 0;
                                percentile.totalWeight = 0;
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                ((UsageCounter) target).count--;
                return;
            }
            case 4: {
                ((ScheduledTask) target).execute();
                return;
            }
            case 5: {
                ((PlayerView) target).invalidate();
                return;
            }
            case 6: {
                final ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) target;
                final androidx.lifecycle.a registry = tracker.registry;
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.e(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.e(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                }
                return;
            }
            case 7: {
                SearchBar.q((SearchBar) target);
                return;
            }
            case 8: {
                final VideoSurfaceOwner owner = (VideoSurfaceOwner) target;
                final Surface surface = owner.surface;
                if (surface != null) {
                    for (final SurfaceListener surfaceListener : (CopyOnWriteArrayList<SurfaceListener>) owner.listeners) {
                        surfaceListener.player.setVideoSurface(null);
                    }
                }
                final SurfaceTexture surfaceTexture = owner.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                owner.surfaceTexture = null;
                owner.surface = null;
                return;
            }
            case 9: {
                final TCMainActivity tcMainActivity = (TCMainActivity) target;
                final int[] menuItemBackgrounds = TCMainActivity.menuItemBackgrounds;
                if (!EnvironmentCheck.isLargeScreen(tcMainActivity.getApplicationContext())) {
                    final float itemRatio = tcMainActivity.carouselView.getItemRatio();
                    final int height = (int) (tcMainActivity.carouselView.getWidth() / itemRatio);
                    final ViewGroup.LayoutParams layoutParams = tcMainActivity.carouselView.getLayoutParams();
                    layoutParams.height = height;
                    tcMainActivity.carouselView.setLayoutParams(layoutParams);
                    tcMainActivity.carouselView.requestLayout();
                    tcMainActivity.carouselView.setFixedWidth(true);
                }
                final JSONArray jsonArray = tcMainActivity.app.config.getJSONArray("carousel_ads");
                final ArrayList<CarouselAd> list = new ArrayList<CarouselAd>();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); ++i) {
                        list.add(new CarouselAd(jsonArray.getJSONObject(i)));
                    }
                }
                final CarouselAdapter adapter = new CarouselAdapter();
                adapter.empty = false;
                adapter.activity = tcMainActivity;
                adapter.items = list;
                adapter.empty = list.size() <= 0;
                tcMainActivity.carouselView.setAdapter(adapter);
                tcMainActivity.carouselView.scroller.setup(3, false);
                return;
            }
            case 10: {
                ((TCWelcomeReadTxtActvity) ((ReadTxtTask) target).activity).progressView.setVisibility(0);
                return;
            }
            case 11: {
                TextInputLayout.a((TextInputLayout) target);
                return;
            }
            case 12: {
                Toast.makeText(((TxtReaderLoader) target).activity.getApplicationContext(), R.string.lib_xgm_txtreader_bmjcsbsymrbm, 1).show();
                return;
            }
            case 13: {
                final PageView pageView = (PageView) ((ViewHost) target).view;
                pageView.invalidate();
                pageView.showPage(((PageEntry[]) pageView.document.pages.items)[1]);
                return;
            }
            case 14: {
                final UnifyPayVipActivity unifyPayVipActivity = (UnifyPayVipActivity) target;
                final int defaultType = UnifyPayVipActivity.defaultType;
                unifyPayVipActivity.reloadData();
                return;
            }
            case 15: {
                UnifyRegisterActivity.tickCountdown((UnifyRegisterActivity) target);
                return;
            }
            case 16: {
                UnifyResetPwdActivity.tickCountdown((UnifyResetPwdActivity) target);
                return;
            }
            case 17: {
                final ScoreBaseActivity activity = (UnifyScoreBatchActivity) target;
                final int defaultType = UnifyScoreBatchActivity.defaultType;
                activity.showInterstitialAd(false, false);
                if (!activity.app.isVip()) {
                    activity.scheduleInterstitial(180000L);
                }
                return;
            }
            case 18: {
                final ScoreBaseActivity activity = (UnifyScoreListActivity) target;
                final int defaultType = UnifyScoreListActivity.defaultType;
                activity.showInterstitialAd(false, false);
                if (!activity.app.isVip()) {
                    activity.scheduleInterstitial(180000L);
                }
                return;
            }
            case 19: {
                final UnifyScoreMallCartActivity unifyScoreMallCartActivity = (UnifyScoreMallCartActivity) target;
                final int defaultType = UnifyScoreMallCartActivity.defaultType;
                unifyScoreMallCartActivity.refreshView();
                return;
            }
            case 20: {
                final VsyncPoster vsyncPoster = (VsyncPoster) target;
                vsyncPoster.choreographer.postVsyncCallback(vsyncPoster);
                return;
            }
            case 21: {
                final WebFileServerActivity webFileServerActivity = (WebFileServerActivity) target;
                final int defaultType = WebFileServerActivity.defaultType;
                final WifiManager wifiManager = webFileServerActivity.wifiManager;
                final boolean wifiOff = wifiManager == null || !wifiManager.isWifiEnabled();
                final TextView statusView = webFileServerActivity.statusView;
                if (wifiOff) {
                    statusView.setText(R.string.lib_common_qxljdwfwl);
                    webFileServerActivity.showToast(R.string.lib_common_qxljdwfwl);
                }
                else {
                    statusView.setText(R.string.lib_common_qdfwqsb);
                    webFileServerActivity.showToast(R.string.lib_common_qdfwqsb);
                }
                webFileServerActivity.statusView.setTextColor(webFileServerActivity.getResources().getColor(R.color.lib_common_danger));
                webFileServerActivity.loadingView.setVisibility(8);
                webFileServerActivity.errorView.setVisibility(0);
                webFileServerActivity.contentView.setVisibility(8);
                webFileServerActivity.statusIcon.setColorFilter(webFileServerActivity.getResources().getColor(R.color.lib_common_info));
                return;
            }
            case 22: {
                final WelcomeInitTask initTask = (WelcomeInitTask) target;
                ServiceLocator.getInstance();
                final App app = App.instance;
                // SIGQUIT, SIGABRT, SIGSEGV
                final int[] signals = {3, 6, 11};
                final CrashSignalHandler handler = new CrashSignalHandler();
                handler.lastReport = null;
                handler.lastTrace = null;
                handler.app = app;
                BackgroundExecutor.execute(new StartupTask(4));
                NativeCrashCatcher.catchSignals(app, signals, handler);
                if (App.instance.config.getBooleanValue("anr_detector_enable") && !AnrWatch.running) {
                    final Thread thread = new Thread(new StartupTask(1));
                    thread.setName("AnrDetector");
                    thread.setDaemon(true);
                    thread.start();
                }
                final TCWelcomeActivity welcomeActivity = initTask.activity;
                if (welcomeActivity != null) {
                    NativeCrashCatcher.setLastActivityName(welcomeActivity.getClass().getSimpleName());
                }
                return;
            }
            case 23: {
                final SessionRequest request = (SessionRequest) target;
                ((SessionHost) request.host).post(new DispatchTask(14, request));
                return;
            }
            default: {
                final ZipTask zipTask = (ZipTask) target;
                final ArrayList files = (ArrayList) zipTask.files;
                final File outFile = (File) zipTask.outFile;
                if (outFile == null) {
                    final ZipCallback callback = (ZipCallback) zipTask.callback;
                    if (callback != null) {
                        callback.onResult(null, false);
                    }
                    return;
                }
                if (!outFile.getParentFile().exists()) {
                    ((File) zipTask.outFile).getParentFile().mkdirs();
                }
                boolean success = false;
                ZipOutputStream zipOutputStream = null;
                try {
                    zipTask.progress = 0;
                    zipTask.total = files.size();
                    zipOutputStream = new ZipOutputStream(new FileOutputStream((File) zipTask.outFile));
                    final byte[] buffer = new byte[8192];
                    final int size = files.size();
                    int i = 0;
                    while (i < size) {
                        final Object entry = files.get(i);
                        i++;
                        zipTask.addEntry((File) entry, zipOutputStream, buffer, "");
                    }
                    success = true;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    if (((File) zipTask.outFile).exists()) {
                        ((File) zipTask.outFile).delete();
                    }
                }
                finally {
                    if (zipOutputStream != null) {
                        IoUtils.closeQuietly(zipOutputStream);
                    }
                }
                final ZipCallback callback = (ZipCallback) zipTask.callback;
                if (callback != null) {
                    callback.onResult(success ? (File) zipTask.outFile : null, success);
                }
                return;
            }
        }
    }
}
