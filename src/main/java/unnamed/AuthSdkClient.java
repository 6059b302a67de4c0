/*
 * Holds a set of unrelated behaviours in one class: the constructor used and the `kind` code fix
 * what `primary` and `secondary` hold, and each method casts those two slots to the types it
 * expects, so a method only works on an instance built for it. The app-id constructor builds an
 * auth session, starts optional stat reporting through reflection, and fills in pending report
 * items; the static `createInstance` keeps one shared instance per app id and rebuilds it when the
 * id changes. Other kinds keep an int slot table with item positions, pick instance factories by
 * type, relay ad, service, search and reader callbacks, and scan media files for metadata and
 * thumbnails.
 */
package unnamed;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.google.common.util.concurrent.ListenableFuture;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.garrolix.libs.android.txtreader.main.TxtReaderView;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import org.json.JSONObject;

public class AuthSdkClient implements CardShadowHost, CacheDirSupplier, RewardVideoADListener, PageTaskListener, MediationFailureListener, AnimationCancelListener, ServiceConnectionCallbacks, FutureResultCallback, ValueReceiver, RemoteCall, CandidateScorer {
    /**
     * Shared instance built by `createInstance` and read by `getAuthorities`; it is logged out and
     * replaced when a different app id is requested.
     */
    public static AuthSdkClient instance;
    public static boolean initialized;
    public static volatile OpenEventService openEventService;
    // selects which of the merged behaviours this instance performs
    public final int kind;
    /**
     * First untyped slot. Its type depends on the constructor: the auth session for kind 0, the
     * creator map for kind 3, a result sink for kind 17, an int slot array for the slot methods, a
     * cached File for the cache-dir getter.
     */
    public Object primary;
    /**
     * Second untyped slot, paired with `primary`; for example the Context for kind 14, the card
     * view for kind 1, the failure handler for kind 17, or the positioned-item list for the slot
     * methods.
     */
    public Object secondary;

    /**
     * The first argument is stored in `secondary` and the second in `primary`, the reverse of the
     * field order, so callers must pass them in that order.
     */
    public AuthSdkClient(Object first, Object second, int kind, boolean register) {
        this.kind = kind;
        this.primary = second;
        this.secondary = first;
    }

    /**
     * Kind 3 keeps the creator map in `primary` and the default access helper in `secondary`;
     * `constructorFor` and `toString` read them.
     */
    public AuthSdkClient(Map local) {
        this.kind = 3;
        this.secondary = AccessHelper.DEFAULT;
        this.primary = local;
    }

    /**
     * Only `kind` is set and both slots stay null, which the lazy getters and `ensureCapacity`
     * treat as "not yet created".
     */
    public AuthSdkClient(int kind, boolean combine) {
        this.kind = kind;
    }

    /**
     * Kind 14 keeps the Context in `secondary` and leaves `primary` null so that
     * `getVolleyCacheDir` builds the cache directory on first use.
     */
    public AuthSdkClient(Context context) {
        this.kind = 14;
        this.secondary = context;
        this.primary = null;
    }

    /**
     * Kind 1 keeps the card view in `secondary` for `setShadowPadding`.
     */
    public AuthSdkClient(ShadowCardView cardView) {
        this.kind = 1;
        this.secondary = cardView;
    }

    /**
     * Kind 17 routes `onCompleted` to the collector in `primary` and `onFailure` to the handler in
     * `secondary`.
     */
    public AuthSdkClient(CallbackSource implementation, ResultSink collector, FailureSink handler) {
        this.kind = 17;
        this.primary = collector;
        this.secondary = handler;
    }

    /**
     * Kind 23 stores the wrapped list source in `primary` and the duration array in `secondary`.
     */
    public AuthSdkClient(ListSource local, int[] duration) {
        this.kind = 23;
        this.primary = EmptyOptions.wrap(local);
        this.secondary = duration;
    }

    /**
     * Kind 20 falls to the default branch of `onCompleted`, which hands this message and payload
     * to the completed value.
     */
    public AuthSdkClient(MessageSource source, String message, MessagePayload payload) {
        this.kind = 20;
        this.secondary = message;
        this.primary = payload;
    }

    /**
     * Kind 25 starts with an empty HashMap in `primary`; any other kind gets a SparseIntArray and
     * the empty slot defaults in `secondary`.
     */
    public AuthSdkClient(int kind) {
        this.kind = kind;
        switch (kind) {
            case 25:
                primary = new HashMap<>();
                break;
            default:
                SlotDefaults defaults = SlotDefaults.EMPTY;
                primary = new SparseIntArray();
                secondary = defaults;
        }
    }

    public AuthSdkClient(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Builds the auth session for an app id and stores it in `primary`. Along the way it caches
     * the application context, starts the reflective stat service, refreshes the report manager's
     * app and device details, moves its pending report items into the live list, and fills blank
     * device model and device fields from shared preferences.
     */
    public AuthSdkClient(String appId, Context context) {
        this.kind = 0;
        AppContextHolder.appContext = context.getApplicationContext();
        ReadTxtTask.logInfo("openSDK_LOG.QQAuth", "QQAuth -- createInstance() --start");
        // The session is created first; the token built below is attached to it before `primary`
        // is set at the end.
        QqAuthSession auth = new QqAuthSession(12, false);
        ReadTxtTask.logInfo("openSDK_LOG.QQAuth", "new QQAuth() --start");
        ShareParams token = new ShareParams();
        // An expiry of -1 marks a token that has not yet been loaded or saved.
        token.expireTime = -1L;
        token.appId = appId;

        try {
            // Any failure to start the loader thread is ignored, so construction goes on with the
            // in-memory token.
            new TokenLoaderThread(0, token).start();
        } catch (Exception e) {
        }

        auth.token = token;
        auth.authClient = new QqAuthClient(token);
        Object[] startArgs = new Object[3];
        startArgs[0] = context;
        // Slot 1 is the app id with a fixed prefix; slot 2 is filled from the stat version
        // constant just before the start call that takes all three.
        startArgs[1] = TextJoiner.concatTwo("Aqc", (String) token.appId);
        // the stat service is optional, so it is looked up and started through reflection
        try {
            StatBridge.statConfigClass = Class.forName("com.tencent.stat.StatConfig");
            StatBridge.statServiceClass = Class.forName("com.tencent.stat.StatService");
            StatBridge.reportQqMethod = StatBridge.statServiceClass.getMethod("reportQQ", Context.class, String.class);
            StatBridge.trackEventMethod = StatBridge.statServiceClass.getMethod("trackCustomEvent", Context.class, String.class, String[].class);
            // The result is discarded, so this call only checks that the method exists; if it is
            // absent the NoSuchMethodException skips the rest of the block.
            StatBridge.statServiceClass.getMethod("commitEvents", Context.class, int.class);
            StatBridge.enableStatMethod = StatBridge.statConfigClass.getMethod("setEnableStatService", boolean.class);
            StatBridge.applyEnabled(context, token);
            // These setters are static, so the class object passed as receiver is ignored by
            // `invoke`.
            StatBridge.statConfigClass.getMethod("setAutoExceptionCaught", boolean.class).invoke(StatBridge.statConfigClass, Boolean.FALSE);
            StatBridge.statConfigClass.getMethod("setEnableSmartReporting", boolean.class).invoke(StatBridge.statConfigClass, Boolean.TRUE);
            // 1440 minutes is 24 × 60, a send period of one day, used with the PERIOD strategy set
            // next.
            StatBridge.statConfigClass.getMethod("setSendPeriodMinutes", int.class).invoke(StatBridge.statConfigClass, 1440);
            Class strategyClass = Class.forName("com.tencent.stat.StatReportStrategy");
            Method setStrategy = StatBridge.statConfigClass.getMethod("setStatSendStrategy", strategyClass);
            setStrategy.invoke(StatBridge.statConfigClass, strategyClass.getField("PERIOD").get(null));
            Method startService = StatBridge.statServiceClass.getMethod("startStatService", Context.class, String.class, String.class);
            startArgs[2] = Class.forName("com.tencent.stat.common.StatConstants").getField("VERSION").get(null);
            startService.invoke(StatBridge.statServiceClass, startArgs);
            // Reached only when every reflective step above succeeded; any exception leaves
            // `started` unchanged and is logged.
            StatBridge.started = true;
        } catch (Exception e) {
            ReadTxtTask.logError("OpenConfig", "start4QQConnect exception: " + e.toString());
        }
        // Writes a fixed version string under a fixed key; `apply` saves it without blocking.
        SharedPreferences buglyPrefs = context.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE);
        SharedPreferences.Editor buglyEditor = buglyPrefs.edit();
        buglyEditor.putString("bcb3903995", "3.5.18.lite");
        buglyEditor.apply();
        ReadTxtTask.logInfo("openSDK_LOG.QQAuth", "new QQAuth() --end");
        ReadTxtTask.logInfo("openSDK_LOG.QQAuth", "QQAuth -- createInstance()  --end");
        // From here on `getAppId` and `logout` cast `primary` to the session set here.
        this.primary = auth;
        ReportManager reporter = ReportManager.getInstance();
        ReadTxtTask.logDebug("AttaReporter", "init");
        reporter.appId = appId;
        reporter.appName = QqPackageUtils.getAppName(context);
        ShareUtils.loadVersionInfo(context, AppContextHolder.packageName());
        reporter.appVersion = ShareUtils.lastVersionName;
        reporter.packageName = AppContextHolder.packageName();
        reporter.qqInstalled = QqPackageUtils.isQqInstalled(context) ? "1" : "0";
        ShareUtils.loadVersionInfo(context, "com.tencent.mobileqq");
        reporter.qqVersion = ShareUtils.lastVersionCode;
        // Items recorded before the report manager knew the app details; each one is completed
        // below.
        List dirty = (List) reporter.dirtyReports;

        // Drains the list from the front, stamps each item with the current app and device fields,
        // and moves it to the live list, so the loop ends with the pending list empty.
        while (!dirty.isEmpty()) {
            ReportItem item = (ReportItem) dirty.remove(0);
            item.params.put("appid", reporter.appId);
            item.params.put("app_name", (String) reporter.appName);
            item.params.put("app_ver", (String) reporter.appVersion);
            item.params.put("pkg_name", (String) reporter.packageName);
            item.params.put("qq_install", (String) reporter.qqInstalled);
            item.params.put("qq_ver", (String) reporter.qqVersion);
            item.params.put("openid", (String) reporter.openId);
            // Joins time, app id and openid with underscores; for time "100", app id "1" and
            // openid "x" the value is "100_1_x".
            item.params.put("time_appid_openid", (String) item.params.get("time") + "_" + reporter.appId + "_" + (String) reporter.openId);
            ReadTxtTask.logDebug("AttaReporter", "fixDirtyData--------------------------" + item);
            ((List) reporter.reports).add(item);
        }

        // The application context was set at the start of the constructor, so the old report
        // database is deleted unless `getApplicationContext` gave null.
        Context reportContext = AppContextHolder.appContext;

        if (reportContext != null) {
            reportContext.deleteDatabase("sdk_report.db");
        }

        DeviceInfoStore deviceInfo = DeviceInfoHolder.deviceInfo;
        // Model and device are read from it only when the field is blank, with "" as the default.
        SharedPreferences devicePrefs = context.getSharedPreferences("device_info_file", Context.MODE_MULTI_PROCESS);
        // A null, empty or whitespace-only field counts as blank.
        if (deviceInfo.model == null || deviceInfo.model.trim().isEmpty()) {
            deviceInfo.model = devicePrefs.getString("build_model", "");
            ReadTxtTask.logInfo("openSDK_LOG.DeviceInfoUtils", "init, model = " + deviceInfo.model);
        }

        if (deviceInfo.device == null || deviceInfo.device.trim().isEmpty()) {
            deviceInfo.device = devicePrefs.getString("build_device", "");
            ReadTxtTask.logInfo("openSDK_LOG.DeviceInfoUtils", "init, device = " + deviceInfo.device);
        }

    }

    /**
     * Returns false only when one of the two activities is not declared. Any other error is logged
     * and counted as a pass.
     */
    public static boolean checkManifestConfig(Context context, String appid) {
        try {
            ComponentName authActivity = new ComponentName(context.getPackageName(), "com.tencent.tauth.AuthActivity");
            // getActivityInfo throws NameNotFoundException when the activity is not declared in
            // the manifest; the returned info is not used.
            context.getPackageManager().getActivityInfo(authActivity, PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException notFound) {
            ReadTxtTask.logError("openSDK_LOG.Tencent", "AndroidManifest.xml 没有检测到com.tencent.tauth.AuthActivity" + TextJoiner.concatThree("没有在AndroidManifest.xml中检测到com.tencent.tauth.AuthActivity,请加上com.tencent.tauth.AuthActivity,并配置<data android:scheme=\"tencent", appid, "\" />,详细信息请查看官网文档.") + "\n配置示例如下: \n<activity\n     android:name=\"com.tencent.tauth.AuthActivity\"\n     android:noHistory=\"true\"\n     android:launchMode=\"singleTask\">\n<intent-filter>\n    <action android:name=\"android.intent.action.VIEW\" />\n    <category android:name=\"android.intent.category.DEFAULT\" />\n    <category android:name=\"android.intent.category.BROWSABLE\" />\n    <data android:scheme=\"tencent" + appid + "\" />\n</intent-filter>\n</activity>");
            return false;
        } catch (Throwable e) {
            ReadTxtTask.logException("openSDK_LOG.Tencent", "checkManifestConfig exception", e);
        }
            // Runs even when the first check threw something other than NameNotFoundException,
            // since that case only logs.
            try {

                ComponentName assistActivity = new ComponentName(context.getPackageName(), "com.tencent.connect.common.AssistActivity");
                context.getPackageManager().getActivityInfo(assistActivity, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException notFound) {
                ReadTxtTask.logError("openSDK_LOG.Tencent", "AndroidManifest.xml 没有检测到com.tencent.connect.common.AssistActivity\n" + "没有在AndroidManifest.xml中检测到com.tencent.connect.common.AssistActivity,请加上com.tencent.connect.common.AssistActivity,详细信息请查看官网文档.\n配置示例如下: \n<activity\n     android:name=\"com.tencent.connect.common.AssistActivity\"\n     android:screenOrientation=\"behind\"\n     android:theme=\"@android:style/Theme.Translucent.NoTitleBar\"\n     android:configChanges=\"orientation|keyboardHidden\">\n</activity>");
                return false;
            } catch (Throwable e) {
                ReadTxtTask.logException("openSDK_LOG.Tencent", "checkManifestConfig exception", e);
            }
        return true;
    }

    /**
     * Copies every key of `second` into `first`, overwriting keys both share; a null on either
     * side does nothing, and an error stops the copy midway, leaving keys already copied in place.
     */
    public static void mergeJsonEntries(JSONObject first, JSONObject second) {
        if (first != null && second != null) {
            try {
                Iterator keys = second.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object value = second.get(key);
                    first.put(key, value);
                }
            } catch (Throwable e) {
            }
        }

    }

    /**
     * Joins the arguments as "key:value" pairs separated by '|'; for ("a", 1, "b", 2) the detail
     * is "a:1|b:2". With no arguments or an odd count the detail stays "", so ("a") reports an
     * empty detail.
     */
    public static void reportEvent(String event, Object... keyValues) {

        String detail = "";
        if (keyValues.length != 0 && keyValues.length % 2 == 0) {
            StringBuilder builder = new StringBuilder();
            int count = keyValues.length;

            for (int i = 0; i < count; i += 2) {
                if (i > 0) {
                    builder.append('|');
                }

                builder.append(keyValues[i]);
                builder.append(':');
                builder.append(keyValues[i + 1]);
            }

            detail = builder.toString();
        }

        ReportManager.getInstance().report(event, detail, "");
    }

    /**
     * Reads the app id from the session token in `primary` and reports each call.
     */
    public String getAppId() {
        String appId = (String) ((ShareParams) ((QqAuthSession) this.primary).token).appId;
        ReadTxtTask.logInfo("openSDK_LOG.Tencent", "getAppId() appid =" + appId);
        ReportManager.getInstance().report("getAppId", "", appId);
        return appId;
    }

    /**
     * Synchronized so that concurrent calls share one instance. An empty app id returns null
     * without touching the shared instance; a different app id logs the old instance out before
     * replacing it. When the manifest check fails null is returned, but the new instance stays
     * stored in `instance`.
     */
    public static synchronized AuthSdkClient createInstance(Context context, String appid) {
        AppContextHolder.appContext = context.getApplicationContext();
        ReadTxtTask.logInfo("openSDK_LOG.Tencent", "createInstance()  -- start, appId = " + appid);
        if (TextUtils.isEmpty(appid)) {
            ReadTxtTask.logError("openSDK_LOG.Tencent", "appId should not be empty!");
            return null;
        } else {
            if (instance == null) {
                instance = new AuthSdkClient(appid, context);
            } else if (!appid.equals(instance.getAppId())) {
                instance.logout();
                instance = new AuthSdkClient(appid, context);
            }

            if (!checkManifestConfig(context, appid)) {
                return null;
            } else {
                reportEvent("createInstance", "appid", appid);
                // The config for this app id becomes the config center's current config before it
                // is refreshed.
                AppConfig config = AppConfig.forApp(context, appid);
                ConfigCenter center = ConfigCenter.getInstance();
                center.config = config;
                center.refresh();
                ReadTxtTask.logInfo("openSDK_LOG.Tencent", "createInstance()  -- end");
                return instance;
            }
        }
    }

    /**
     * Returns `secondary` as a string when the app id matches the shared instance, "" when it does
     * not match, and null when the id is empty or no instance exists; the app-id constructor
     * itself leaves `secondary` unset.
     */
    public static synchronized String getAuthorities(String appId) {
        reportEvent("getAuthorities", "appid", appId);
        if (TextUtils.isEmpty(appId)) {
            ReadTxtTask.logInfo("openSDK_LOG.Tencent", "TextUtils.isEmpty(appId)");
            return null;
        } else if (instance == null) {
            ReadTxtTask.logInfo("openSDK_LOG.Tencent", "sInstance == null");
            return null;
        } else {
            return appId.equals(instance.getAppId()) ? (String) instance.secondary : "";
        }
    }

    /**
     * Keeps `primary` as an int array of slots where -1 means empty and makes sure index `n` is
     * valid. A null array becomes length max(n, 10) + 1, so n = 3 gives 11. Otherwise the length
     * doubles until it exceeds n: length 11 with n = 30 becomes 22, then 44; old values are copied
     * and the new tail is filled with -1.
     */
    public void ensureCapacity(int n) {
        int[] slots = (int[]) this.primary;

        if (slots == null) {
            this.primary = new int[Math.max(n, 10) + 1];
            Arrays.fill((int[]) this.primary, -1);
        } else if (n >= slots.length) {
            int newLength;

            for (newLength = slots.length; newLength <= n; newLength *= 2) {
            }

            int[] newArray = new int[newLength];
            System.arraycopy((int[]) this.primary, 0, newArray, 0, slots.length);
            this.primary = newArray;
            Arrays.fill((int[]) this.primary, slots.length, newArray.length, -1);
        }

    }

    /**
     * Empties every slot and drops the positioned-item list, leaving the array length unchanged.
     */
    public void clearSlots() {
        int[] slots = (int[]) this.primary;

        if (slots != null) {
            Arrays.fill(slots, -1);
        }

        this.secondary = null;
    }

    /**
     * Opens `count` empty slots at `start`: later entries move up by `count` and any pushed past
     * the end are dropped. With slots [a, b, c, d] and start 1, count 2, the result is [a, -1, -1,
     * b, …]. Positioned items at or after `start` have their position raised by `count`. Nothing
     * happens when there is no array or `start` is beyond it.
     */
    public void deleteRange(int start, int count) {
        int[] slots = (int[]) this.primary;

        if (slots != null && start < slots.length) {
            int end = start + count;

            // Grows the array first so that `end` is a valid index and the copy length below is
            // not negative.
            this.ensureCapacity(end);
            System.arraycopy((int[]) this.primary, start, (int[]) this.primary, end, ((int[]) this.primary).length - start - count);
            Arrays.fill((int[]) this.primary, start, end, -1);
            List items = (ArrayList) this.secondary;
            if (items != null) {
                for (int i = items.size() - 1; i >= 0; --i) {
                    PositionedItem item = (PositionedItem) ((ArrayList) this.secondary).get(i);

                    if (item.position >= start) {
                        item.position += count;
                    }
                }
            }
        }

    }

    /**
     * Removes `count` slots at `start`, moving later entries down and filling the last `count`
     * slots with -1: [a, b, c, d, e] with start 1, count 2 becomes [a, d, e, -1, -1]. Items
     * positioned inside the removed range are deleted and later items move down by `count`, so an
     * item at 4 moves to 2.
     */
    public void collapseRange(int start, int count) {
        int[] slots = (int[]) this.primary;
        if (slots != null && start < slots.length) {
            int end = start + count;
            this.ensureCapacity(end);
            System.arraycopy((int[]) this.primary, end, (int[]) this.primary, start, ((int[]) this.primary).length - start - count);
            Arrays.fill((int[]) this.primary, ((int[]) this.primary).length - count, ((int[]) this.primary).length, -1);
            List items = (ArrayList) this.secondary;
            if (items != null) {
                // Walks the list backwards so removing an item does not shift the items still to
                // be visited.
                for (int i = items.size() - 1; i >= 0; --i) {
                    PositionedItem item = (PositionedItem) ((ArrayList) this.secondary).get(i);
                    if (item.position >= start) {
                        if (item.position < end) {
                            ((ArrayList) this.secondary).remove(i);
                        } else {
                            item.position -= count;
                        }
                    }
                }
            }
        }

    }

    /**
     * True when `primary` is non-null; the cast throws ClassCastException when `primary` holds
     * something other than a Boolean.
     */
    public boolean isSet() {
        return (Boolean) this.primary != null;
    }

    /**
     * Returns 1 only when the candidate's name equals the target's package name or its resolved
     * name and the candidate is both eligible for the context and supports the target; otherwise
     * 0. The name test runs first, so eligibility is never checked for other names.
     */
    @Override
    public int matchesRequest(Object request) {
        CandidateEntry candidate = (CandidateEntry) request;
        HashMap cache = CandidateMatcher.cache;
        Context context = (Context) this.primary;
        TargetSpec target = (TargetSpec) this.secondary;
        String name = candidate.name;
        if (!name.equals(target.packageName) && !name.equals(CandidateMatcher.resolvedName(target))) {
            return 0;
        } else {
            return candidate.isEligible(context, target, false) && candidate.supports(target) ? 1 : 0;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 3:
                return ((Map) this.primary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Stores the shadow insets, then sets the card's padding to shadow plus content padding on
     * each side; a left shadow of 4 with content padding 8 gives a left padding of 12.
     */
    public void setShadowPadding(int left, int top, int right, int bottom) {

        ((ShadowCardView) this.secondary).mShadowBounds.set(left, top, right, bottom);
        ShadowCardView cardView = (ShadowCardView) this.secondary;
        Rect contentPadding = cardView.mContentPadding;
        ShadowCardView.access$001(cardView, left + contentPadding.left, top + contentPadding.top, right + contentPadding.right, bottom + contentPadding.bottom);
    }

    private void ignoreError(Throwable t) {
    }

    /**
     * Clears the access token and openid and sets the expiry to the current time (0 seconds × 1000
     * + now), so the token counts as expired at once. The stored session and expiry entries for
     * the app id are then removed from preferences with `apply`, which writes in the background.
     */
    public void logout() {
        ReadTxtTask.logInfo("openSDK_LOG.Tencent", "logout()");
        reportEvent("logout");
        QqAuthSession auth = (QqAuthSession) this.primary;
        ShareParams token = (ShareParams) auth.token;
        token.accessToken = null;
        token.expireTime = 0L;
        long now = System.currentTimeMillis();
        token.expireTime = Long.parseLong("0") * 1000L + now;
        ShareParams current = (ShareParams) auth.token;
        current.setOpenId(null);
        String appId = (String) current.appId;
        SharedPreferences.Editor editor = ShareParams.getPreferences().edit();
        editor.remove(ShareParams.sessionKey(appId));
        editor.remove(ShareParams.sessionKey(appId));
        editor.remove(ShareParams.expireKey(appId));
        editor.apply();
        ReadTxtTask.logInfo("openSDK_LOG.QQToken", "removeSession sucess");
    }

    /**
     * Builds the read-only copy of the map in `primary` on the first call and caches it in
     * `secondary`; later changes to `primary` do not show in it. Synchronized so only one copy is
     * made.
     */
    public synchronized Map getUnmodifiableMap() {
        if ((Map) this.secondary == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap((HashMap) this.primary));
        }

        return (Map) this.secondary;
    }

    /**
     * Creates the File for the "volley" folder under the cache dir on first call and caches it in
     * `primary`; building a File does not create the folder on disk.
     */
    @Override
    public File getVolleyCacheDir() {
        if ((File) this.primary == null) {
            this.primary = new File(((Context) this.secondary).getCacheDir(), "volley");
        }

        return (File) this.primary;
    }

    /**
     * Finds how to make instances of a type, trying in order a registered creator for the type,
     * then for its raw type, then a no-argument constructor, then a default for collection and map
     * interfaces, and finally allocation that skips constructors. Each call builds a new factory
     * object.
     */
    public InstanceFactory constructorFor(TypeKey typeKey) {
        Type type = typeKey.type;
        Class rawType = typeKey.rawType;
        Map instanceCreators = (Map) this.primary;
        // A creator registered for the type, or else for its raw type, makes the instances.
        if (instanceCreators.get(type) == null) {
            // The raw-type lookup lets one registered creator serve every parameterization of a
            // generic class.
            if (instanceCreators.get(rawType) == null) {
                InstanceFactory generator = null;
                try {
                    // Throws NoSuchMethodException when the class has no no-argument constructor,
                    // which falls through to the interface defaults below.
                    AccessibleObject constructor = rawType.getDeclaredConstructor(new Class[0]);
                    if (!constructor.isAccessible()) {
                        ((AccessHelper) this.secondary).makeAccessible(constructor);
                    }
                    generator = new ItemHolder(4, constructor);
                } catch (NoSuchMethodException e) {
                }
                if (generator != null) {
                    return generator;
                } else {
                    // Collection subtypes are tested from most to least specific, so a SortedSet
                    // is matched before the general Set branch.
                    if (Collection.class.isAssignableFrom(rawType)) {
                        if (SortedSet.class.isAssignableFrom(rawType)) {
                            generator = new BasicFactory(4);
                        } else if (EnumSet.class.isAssignableFrom(rawType)) {
                            generator = new EnumSetFactory(type);
                        } else if (Set.class.isAssignableFrom(rawType)) {
                            generator = new TreeFactory(5);
                        } else if (Queue.class.isAssignableFrom(rawType)) {
                            generator = new LinkedFactory(5);
                        } else {
                            generator = new BasicFactory(5);
                        }
                    } else if (Map.class.isAssignableFrom(rawType)) {
                        if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                            generator = new TreeFactory(6);
                        } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                            generator = new LinkedFactory(3);
                        } else if (SortedMap.class.isAssignableFrom(rawType)) {
                            generator = new BasicFactory(3);
                        } else if (type instanceof ParameterizedType && !String.class.isAssignableFrom(TypeUtils.getRawType(TypeUtils.canonicalize(((ParameterizedType) type).getActualTypeArguments()[0])))) {
                            generator = new TreeFactory(4);
                        } else {
                            generator = new LinkedFactory(4);
                        }
                    }
                    if (generator != null) {
                        return generator;
                    } else {
                        // Reached for types that are neither collections nor maps and have no
                        // no-argument constructor.
                        AllocatingFactory factory = new AllocatingFactory();
                        factory.rawType = rawType;
                        factory.type = type;
                        InstanceAllocator allocator = null;
                        // try each way of creating an instance without calling a constructor
                        try {
                            // The first choice reads the `theUnsafe` field and uses its
                            // allocateInstance method; any exception moves on to the next way.
                            Class unsafeClass = Class.forName("sun.misc.Unsafe");
                            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
                            unsafeField.setAccessible(true);
                            Object unsafe = unsafeField.get(null);
                            Method allocateMethod = unsafeClass.getMethod("allocateInstance", Class.class);
                            allocator = new UnsafeBackedAllocator(unsafe, allocateMethod);
                        } catch (Exception e) {
                            try {
                                // The second choice asks ObjectStreamClass for Object's
                                // constructor id and uses its hidden newInstance with that id.
                                Method constructorIdMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                                constructorIdMethod.setAccessible(true);
                                int constructorId = (Integer) constructorIdMethod.invoke((Object) null, Object.class);
                                Method newInstanceMethod = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Integer.TYPE);
                                newInstanceMethod.setAccessible(true);
                                allocator = new StreamClassAllocator(constructorId, newInstanceMethod);
                            } catch (Exception e1) {
                                try {
                                    // The third choice uses ObjectInputStream's hidden
                                    // newInstance; if that also fails, the FailingAllocator is
                                    // installed.
                                    Method streamNewInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                                    streamNewInstance.setAccessible(true);
                                    allocator = new InputStreamAllocator(streamNewInstance);
                                } catch (Exception e2) {
                                    allocator = new FailingAllocator();
                                }
                            }
                        }
                        factory.allocator = allocator;
                        return factory;
                    }
                }
            } else {
                return new CreatorFactory(instanceCreators.get(rawType), type);
            }
        } else {
            return new CreatorFactory(instanceCreators.get(type), type);
        }
    }

    /**
     * Resets and refreshes the reader view, then posts a follow-up task to the view's queue so it
     * runs after the current pass.
     */
    @Override
    public void onSuccess() {
        TxtReaderView readerView = (TxtReaderView) ((PreferenceStore) this.secondary).readerView;
        readerView.resetState();
        readerView.refresh();
        readerView.post(new DeferredTask(28, this));
    }

    /**
     * Passes `secondary` as the first string and `primary` as the second.
     */
    @Override
    public void onResult(Object value) {
        ((PairReceiver) value).accept((String) this.secondary, (String) this.primary);
    }

    @Override
    public void onCompleted(Object value) {
        switch (kind) {
            // Kind 17 forwards the value to the collector; kind 18 builds search results from the
            // query in `secondary` and the value as the result string; every other kind treats the
            // value as the message target.
            case 17:
                ((ResultSink) this.primary).deliver(value);
                return;
            case 18: {
                String query = (String) this.secondary;
                String result = (String) value;
                SearchPresenter presenter = (SearchPresenter) this.primary;
                List items = presenter.currentItems();
                FilterConfig filter = presenter.filter;
                SearchOptions options = presenter.options;
                // The query, the returned string, the current items, the filter and the options
                // all feed one build call whose results go to the view with the presenter's extra.
                ArrayList results = presenter.resultBuilder.build(presenter.source, presenter.scope, false, query, result, items, filter, options);
                ResultExtra extra = presenter.extra;
                presenter.view.showResults(results, extra);
                return;
            }
            default:
                ((MessageTarget) value).deliver((String) this.secondary, (MessagePayload) this.primary);
                return;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        switch (kind) {
            // Kind 17 notifies the failure handler; kind 18 shows results built with no result
            // string and no extra; other kinds ignore the failure.
            case 17:
                ((FailureSink) this.secondary).onFailed();
                return;
            case 18: {
                SearchPresenter presenter = (SearchPresenter) this.primary;
                ArrayList results = presenter.resultBuilder.build(presenter.source, presenter.scope, false, (String) this.secondary, null, presenter.currentItems(), presenter.filter, presenter.options);
                presenter.view.showResults(results, null);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onConnected() {
        // getService can throw DeadObjectException when the remote side has gone away, and that is
        // passed to the sink as a failure.
        try {
            ((ServiceResultSink) this.primary).deliver((RemoteService) ((ServiceConnector) this.secondary).client.getService());
        } catch (DeadObjectException e) {
            ((ServiceResultSink) this.primary).fail(e);
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The capacity is the digit count plus 23, the length of "onConnectionSuspended: "; cause
        // 2 gives "onConnectionSuspended: 2".
        StringBuilder builder = new StringBuilder(String.valueOf(cause).length() + 23);
        String message = TextJoiner.appendAndBuild(builder, "onConnectionSuspended: ", cause);
        RuntimeException error = new RuntimeException(message);
        ((ServiceResultSink) this.primary).fail(error);
    }

    @Override
    public void onMediationAdFailed(AdErrorInfo error) {
        // The three callbacks run in order; a RemoteException from any of them skips the rest and
        // is logged.
        try {
            String adapterName = ((AdapterHolder) this.secondary).adapter.getClass().getCanonicalName();
            int code = error.code;
            String message = (String) error.message;
            String domain = (String) error.domain;
            // The capacity adds the lengths of the three fixed parts (41, 17 and 16 characters) to
            // the lengths of the adapter name, code, message and domain.
            StringBuilder builder = new StringBuilder(String.valueOf(adapterName).length() + 41 + String.valueOf(code).length() + 17 + String.valueOf(message).length() + 16 + String.valueOf(domain).length());
            AdLog.logError(builder.append(adapterName).append("failed to load mediation ad: ErrorCode = ").append(code).append(". ErrorMessage = ").append(message).append(". ErrorDomain = ").append(domain).toString());
            MediationCallback callback = (MediationCallback) this.primary;
            callback.onAdFailedWithError(error.toParcel());
            callback.onAdFailedWithMessage(code, message);
            callback.onAdFailedWithCode(code);
        } catch (RemoteException e) {
            AdLog.logException("", e);
        }

    }

    @Override
    public void onADLoad() {
        RewardAdLoader loader = (RewardAdLoader) this.secondary;
        RewardAdLoader.logger.getClass();
        AdCallback callback = (AdCallback) this.primary;
        AdCallback.tracker.getClass();
        // An ad that was already shown, or one that is no longer valid, is reported as a failure
        // instead of being shown.
        if (loader.rewardAd.hasShown()) {
            callback.onFailed();
        } else if (loader.rewardAd.isValid()) {
            // The download-confirm listener is set before showAD so it is in place for the
            // displayed ad.
            loader.rewardAd.setDownloadConfirmListener(new DownloadConfirmHandler(loader.activity));
            loader.rewardAd.showAD();
        } else {
            callback.onFailed();
        }

    }

    @Override
    public void onVideoCached() {
        RewardAdLoader.logger.getClass();
    }

    @Override
    public void onVideoComplete() {
        RewardAdLoader.logger.getClass();
    }

    @Override
    public void onADExpose() {
        RewardAdLoader.logger.getClass();
    }

    @Override
    public void onADClick() {
        RewardAdLoader.logger.getClass();
        AdCallback.tracker.getClass();
    }

    @Override
    public void onADClose() {
        RewardAdLoader.logger.getClass();
        ((AdCallback) this.primary).onClosed();
    }

    @Override
    public void onADShow() {
        RewardAdLoader.logger.getClass();
        AdCallback.tracker.getClass();
    }

    @Override
    public void onError(AdError error) {
        RewardAdLoader.logger.getClass();
        ((AdCallback) this.primary).onFailed();
    }

    @Override
    public void onReward(Map map) {
        AdLogger logger = RewardAdLoader.logger;
        JSON.toJSONString(map);
        logger.getClass();
        ((AdCallback) this.primary).onRewarded();
    }

    @Override
    public void onCancel() {
        ((Animator) this.primary).end();
        // The message is built only when verbose logging is on.
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            // `secondary` holds the operation whose animator was canceled; its text goes into the
            // log line.
            String operation = String.valueOf(this.secondary);
            StringBuilder builder = new StringBuilder(77 + operation.length());
            Log.v("FragmentManager", builder.append("Animator from operation ").append(operation).append(" has been canceled.").toString());
        }

    }

    /**
     * Runs the invoker on the executor and adds a listener to the resulting future that runs on
     * the same executor and forwards the outcome to `callback` through the forwarder.
     */
    public void executeAsync(ResultListener callback) {
        TaskExecutor executor = (TaskExecutor) this.secondary;
        RequestInvoker invoker = (RequestInvoker) this.primary;
        ListenableFuture future = executor.submit(new InvokeCallable(6, invoker));
        ResultForwarder transfer = new ResultForwarder(9, this, callback);
        future.addListener(new ImageCompressRunnable(0, future, transfer), executor);
    }

    @Override
    public void onPageMessage(String message) {
        BaseReaderView readerView = (TxtReaderView) ((PreferenceStore) this.secondary).readerView;
        // State 1 is set whether the page task sent a message or failed, as in `onPageFailed`.
        readerView.pageState = 1;
        ReaderLog.log(TimelineFlags.buildTag(new StringBuilder(), readerView.logTag, "PagePreTask"), "PageNextTask onMessage".concat(message));
    }

    @Override
    public void onPageFailed(int code) {
        BaseReaderView readerView = (TxtReaderView) ((PreferenceStore) this.secondary).readerView;
        readerView.pageState = 1;
        ReaderLog.log(TimelineFlags.buildTag(new StringBuilder(), readerView.logTag, "PagePreTask"), "PageNextTask onFail".concat(ImageUtils.describeError(code)));
    }

    /**
     * Scans on the background executor; the task fills the new list, so it is empty when this
     * method returns.
     */
    public void scanFiles(String path) {
        ArrayList<MediaItem> items = new ArrayList<>();

        ScanTask task = new ScanTask(this, new File(path), items);

        BackgroundExecutor.execute(task);
    }

    /**
     * Walks depth-first, adding one item per regular file with -1 width, height and duration as
     * "not read yet". A file named ".nomedia" (any case) takes the directory branch, where
     * listFiles returns null for a plain file, so it is skipped. Directories that cannot be listed
     * are skipped too.
     */
    public static void collectMediaFiles(File file, ArrayList<MediaItem> list) {
        if (file != null && file.exists()) {
            MediaItem bean;
            if (file.isFile() && !file.getName().equalsIgnoreCase(".nomedia")) {
                bean = new MediaItem();
                bean.thumbPath = null;
                bean.width = -1;
                bean.height = -1;
                bean.duration = -1L;
                bean.status = 0;
                bean.selected = false;
                bean.file = file;
                list.add(bean);
            } else {
                File[] fileArray = file.listFiles();
                if (fileArray != null && fileArray.length > 0) {
                    int length = fileArray.length;

                    for (int i = 0; i < length; i++) {
                        File child = fileArray[i];
                        collectMediaFiles(child, list);
                    }
                }
            }
        }
    }

    /**
     * Fills size, duration and thumbnail for one item. The thumbnail path is the item's hashed
     * absolute path inside the thumbnail folder, and an existing file there is reused. Otherwise a
     * thumbnail is made from the embedded picture for media type 3 or a frame for type 4, saved as
     * JPEG and the bitmap recycled.
     */
    public void loadMediaMetadata(MediaItem bean) {
        String thumbPath = ((CacheDirs) this.primary).thumbDir.getAbsolutePath() + "/" + AppUtils.hashName(bean.file.getAbsolutePath());
        File file = new File(thumbPath);
        if (file.exists()) {
            bean.thumbPath = file.getAbsolutePath();
        } else {
            bean.thumbPath = null;
        }
        String[] strArray = new String[1];
        Bitmap bmp = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(bean.file.getAbsolutePath());
            // The duration is in milliseconds.
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            strArray[0] = width;
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (CommonUtils.isNotEmpty(strArray)) {
                bean.width = Integer.parseInt(width);
            }

            // A parse error throws NumberFormatException, which the catch below swallows, leaving
            // this field and the later ones at their -1 defaults.
            if (CommonUtils.isNotEmpty(height)) {
                bean.height = Integer.parseInt(height);
            }

            if (CommonUtils.isNotEmpty(duration)) {
                bean.duration = Long.parseLong(duration);
            }

            if (bean.thumbPath == null) {
                if (bean.getMediaType() == 3) {
                    byte[] data = retriever.getEmbeddedPicture();
                    if (data != null && data.length > 0) {
                        bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                } else if (bean.getMediaType() == 4) {
                    // With no time argument the retriever picks a representative frame.
                    bmp = retriever.getFrameAtTime();
                }

                if (bmp != null) {
                    // The path is recorded only after saving, then the bitmap is recycled because
                    // it is no longer needed.
                    BitmapFiles.saveBitmap(bmp, thumbPath, Bitmap.CompressFormat.JPEG);
                    bean.thumbPath = thumbPath;
                    bmp.recycle();
                }
            }
        } catch (Exception exception) {
            // 忽略
        }
        // Release sits in its own try so it runs even when reading metadata failed.
        try {
            retriever.release();
        } catch (Exception exception) {
            // 忽略
        }
    }

    /**
     * Starts the deferred load only when `secondary` holds a non-empty string; null and "" do
     * nothing.
     */
    public void scheduleLoad() {
        if (!TextUtils.isEmpty((String) this.secondary)) {
            AppUtils.runAsync(new DeferredTask(16, this));
        }
    }

    /**
     * Writes the request from `secondary` into a parcel obtained from the held proxy and sends it
     * with transaction code 1.
     */
    @Override
    public void run() {
        RemoteHolder holder = (RemoteHolder) this.primary;
        RemoteRequest request = (RemoteRequest) this.secondary;
        BaseProxy proxy = (RemoteProxy) holder.service;
        Parcel parcel = proxy.obtainParcel();
        ParcelHelper.writeParcelable(parcel, request);
        proxy.transact(parcel, 1);
    }

    /**
     * Keeps `primary` as key→value and `secondary` as value→key so each side maps back to the
     * other. A key already present, or a value already present under another key, is rejected
     * through `failWith` and neither map is changed; after put("a","1"), put("b","1") fails on the
     * value.
     */
    public void putBidirectional(String key, String value) {
        HashMap<String, String> byValue = (HashMap) this.secondary;
        HashMap byKey = (HashMap) this.primary;
        if (!byKey.containsKey(key)) {
            if (!byValue.containsKey(value)) {
                byKey.put(key, value);
                byValue.put(value, key);
            } else {
                Failures.failWith(key, "重复val ");
            }
        } else {
            Failures.failWith(key, "重复key ");
        }

    }
}
