// Cases of TaskRunnable that nothing in the program constructs; kept out of the build (see README).
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import androidx.media3.ui.PlayerView;

import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

            /**
             * Each case casts the same target to the type its number selects and performs one
             * action; a target of another type throws ClassCastException.
             */
            case 0: {
                MaterialTimePicker.g((MaterialTimePicker) target);
                return;
            }
            case 1: {
                ((MaterialBackOrchestrator) target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            }
            case 2: {
                // The listener is reached through a reference whose get can return null; in that
                // case the network change is dropped.
                final NetworkTypeUpdate update = (NetworkTypeUpdate) target;
                final NetworkTypeListener listener = (NetworkTypeListener) update.listenerRef.get();
                if (listener != null) {
                    final int networkType = update.source.getNetworkType();
                    final BandwidthEstimator meter = listener.meter;
                    // Every meter field below is read and written under the meter's monitor, so
                    // this update does not interleave with other code holding that monitor.
                    synchronized (meter) {
                        final int current = meter.networkType;
                        // A change applies only when no type is set yet (0) or
                        // resetOnNetworkChange is on, and then only if the type differs or no
                        // country is cached. Example: current 4, new 4, countryCode set gives no
                        // change.
                        if ((current == 0 || meter.resetOnNetworkChange) && (current != networkType || meter.countryCode == null)) {
                            meter.networkType = networkType;
                            // Types 0, 1 and 8 are stored in networkType but leave the estimate,
                            // the samples and the country code untouched.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                // The country is looked up once and cached. The telephony network
                                // country is preferred, and the default locale's country is the
                                // fallback when there is no context, no TelephonyManager or an
                                // empty ISO code.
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
                                // The estimate restarts from the initial bitrate for the new type.
                                // The partial sample since sampleStartMs is reported with it
                                // before the counters are zeroed.
                                meter.bitrateEstimate = meter.initialBitrate(networkType);
                                final long elapsedRealtime = SystemClock.elapsedRealtime();
                                // With no active transfers the elapsed time is reported as 0, not
                                // the time since sampleStartMs.
                                meter.reportSample(meter.activeTransfers > 0 ? (int) (elapsedRealtime - meter.sampleStartMs) : 0, meter.sampleBytes, meter.bitrateEstimate);
                                meter.sampleStartMs = elapsedRealtime;
                                meter.sampleBytes = 0L;
                                meter.totalBytes = 0L;
                                meter.totalElapsedMs = 0L;
                                // Clearing the samples and setting sortOrder to -1 and the weight
                                // to 0 drops every sample taken on the old network.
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
                // ON_STOP is sent only after a pause has been sent, whether by this call or by an
                // earlier one that set pauseSent.
                final ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) target;
                final androidx.lifecycle.a registry = tracker.registry;
                // A pause goes out only when no component is resumed, and pauseSent is set before
                // the event is dispatched.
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
                // Players are detached only when a surface exists. The texture and the surface are
                // then released and both fields cleared, so a repeated call finds nothing to
                // release.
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
            case 11: {
                TextInputLayout.a((TextInputLayout) target);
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
            case 20: {
                final VsyncPoster vsyncPoster = (VsyncPoster) target;
                // The poster passes itself to postVsyncCallback, so it is the callback the
                // choreographer runs on the next vsync.
                vsyncPoster.choreographer.postVsyncCallback(vsyncPoster);
                return;
            }
            case 23: {
                // Nothing is done here with the request; it is wrapped in a DispatchTask with id
                // 14 and posted to the host.
                final SessionRequest request = (SessionRequest) target;
                ((SessionHost) request.host).post(new DispatchTask(14, request));
                return;
            }

// case 22: WelcomeInitTask (native crash catcher and ANR detector install); nothing in the program constructs it.
            case 22: {
                final WelcomeInitTask initTask = (WelcomeInitTask) target;
                ServiceLocator.getInstance();
                final App app = App.instance;
                // SIGQUIT, SIGABRT, SIGSEGV
                final int[] signals = {3, 6, 11};
                // A fresh handler with both last-report fields cleared and the app set is passed
                // to catchSignals for the three listed signals.
                final CrashSignalHandler handler = new CrashSignalHandler();
                handler.lastReport = null;
                handler.lastTrace = null;
                handler.app = app;
                BackgroundExecutor.execute(new StartupTask(4));
                NativeCrashCatcher.catchSignals(app, signals, handler);
                // The ANR watcher thread starts only when the config enables it and AnrWatch is
                // not already running. As a daemon thread, it does not keep the process alive.
                if (App.instance.config.getBooleanValue("anr_detector_enable") && !AnrWatch.running) {
                    final Thread thread = new Thread(new StartupTask(1));
                    thread.setName("AnrDetector");
                    thread.setDaemon(true);
                    thread.start();
                }
                // When the task carries a welcome activity, its simple class name is recorded with
                // NativeCrashCatcher as the last activity name.
                final TCWelcomeActivity welcomeActivity = initTask.activity;
                if (welcomeActivity != null) {
                    NativeCrashCatcher.setLastActivityName(welcomeActivity.getClass().getSimpleName());
                }
                return;
            }
