/*
 * Connects a QQ login and share client to the app's SdkPlatform interface, and also serves as that
 * client's UI listener. init builds the shared AuthSdkClient from the QQ_APP_ID parameter and
 * records the device model. login2 and share both depend on that client: without it, login2
 * reports failure 1 and share returns. login2 stores the caller's LoginCallback, then starts
 * authorization with itself as listener; results also arrive through onActivityResult, which sends
 * them to onLoginComplete, onLoginError or onCancel, and these forward to the stored callback.
 * share turns a parameter map into a request Bundle, checks it against installed app versions and
 * storage, then passes it to a QqShareTask, either directly or after a background thread scales or
 * downloads the image.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds both the SDK client and the pending login callback, so a second login2 call
 * replaces the callback that results from the first authorization will report to.
 */
public final class QqSdkAdapter implements SdkPlatform, UiListener {
    public static final Logger log = Logger.getLogger(QqSdkAdapter.class);
    /**
     * Set only by init, and only when params carry QQ_APP_ID; it may also be null when
     * createInstance returned null. login2 reports a null client as failure 1, and share treats it
     * as nothing to do.
     */
    public AuthSdkClient tencent;
    /**
     * Set by login2 just before authorization starts and never cleared, so any later onCancel,
     * onLoginComplete or onLoginError still reaches the most recent caller; before any login2 call
     * those methods report to nobody.
     */
    public LoginCallback loginCallback;

    @Override
    public final void cancelRequest(AuthRequest request) {
        // Delegates entirely to the request with the fixed arguments 1 and false; the adapter
        // keeps no per-request state that would need cleaning up.
        request.cancel(1, false);
    }

    /**
     * Without QQ_APP_ID, the method leaves tencent as it was, so login2 keeps failing with code 1
     * unless an earlier init had already created a client.
     */
    @Override
    public final void init(Context context, HashMap params) {
        if (params.containsKey("QQ_APP_ID")) {
            String appId = (String) params.get("QQ_APP_ID");
            // A null or blank Build.MODEL is replaced by "unknown", so the trimming, comparing and
            // persisting below never receive null.
            String model = Build.MODEL;
            ReadTxtTask.info("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true, model = " + model);
            if (model == null || model.trim().isEmpty()) {
                ReadTxtTask.error("openSDK_LOG.Tencent", "setIsPermissionGranted error! model= [" + model + "]");
                model = "unknown";
            }
            // A static flag, so setting it to true applies to every client instance, including any
            // created by earlier init calls, and it is set before this call creates a client.
            AuthSdkClient.isPermissionGranted = true;
            // Store the device model for the SDK, persisting it only when it changed
            DeviceInfo deviceInfo = DeviceInfoHolder.deviceInfo;
            Context appContext = AppContextHolder.appContext;
            ReadTxtTask.info("openSDK_LOG.DeviceInfoUtils", "setBuildModel, model = ".concat(model));
            if (model.trim().isEmpty()) {
                deviceInfo.buildModel = "";
                if (appContext != null) {
                    // commit() writes synchronously on the calling thread.
                    appContext.getSharedPreferences("device_info_file", Context.MODE_MULTI_PROCESS).edit().remove("build_model").commit();
                }
            } else {
                // The SharedPreferences write is synchronous, so comparing with the cached model
                // first means only the first init, or a changed model, pays for a disk write.
                // Without a registered application context, the field changes in memory only.
                String buildModel = deviceInfo.buildModel;
                if (buildModel != null && buildModel.equals(model)) {
                    ReadTxtTask.info("openSDK_LOG.DeviceInfoUtils", "setBuildModel, needn't update sp.");
                } else {
                    deviceInfo.buildModel = model;
                    if (appContext != null) {
                        appContext.getSharedPreferences("device_info_file", Context.MODE_MULTI_PROCESS).edit().putString("build_model", deviceInfo.buildModel).commit();
                        ReadTxtTask.info("openSDK_LOG.DeviceInfoUtils", "setBuildModel, update sp.");
                    }
                }
            }
            // The FileProvider authority comes from the app's string resources and is stored on
            // the client as its secondary field; share later reads that field only in an isEmpty
            // check.
            Context applicationContext = context.getApplicationContext();
            String authorities = context.getString(R.string.file_provider_authorities);
            AuthSdkClient client;
            // Locking on the AuthSdkClient class makes creation, the authority report and the
            // assignment of secondary one step, so concurrent init calls cannot interleave between
            // createInstance and setting the authority.
            synchronized (AuthSdkClient.class) {
                client = AuthSdkClient.createInstance(applicationContext, appId);
                ReadTxtTask.info("openSDK_LOG.Tencent", "createInstance()  -- start, appId = " + appId + ", authorities=" + authorities);
                AuthSdkClient.reportEvent("createInstance_authority", "appid", appId, "authorities", authorities);
                if (client != null) {
                    client.secondary = authorities;
                } else {
                    ReadTxtTask.info("openSDK_LOG.Tencent", "null == tencent set mAuthorities fail");
                }
            }
            // Assigned even when null, so a failed creation also drops a client left by an earlier
            // successful init.
            this.tencent = client;
            return;
        }
        log.getClass();
    }

    /**
     * Handles only request code 11101 and returns false for every other code, so the host can pass
     * those results elsewhere. For 11101 it always returns true, even when the data is null or
     * holds an action it does not recognise.
     */
    @Override
    public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 11101 is the QQ login request code
        if (requestCode == 11101) {
            ReadTxtTask.info("openSDK_LOG.Tencent",
                    StringHelper.appendPair(requestCode, resultCode, "onActivityResultData() reqcode = ", ", resultcode = ", ", data = null ? ")
                    .append(data == null).append(", listener = null ? false").toString());
            AuthSdkClient.reportEvent("onActivityResultData", "requestCode", requestCode, "resultCode", resultCode);
            UIListenerManager listenerManager = UIListenerManager.getInstance();
            listenerManager.getClass();
            ReadTxtTask.info("openSDK_LOG.UIListenerManager", "onActivityResult req=" + requestCode + " res=" + resultCode);
            // Prefers a listener registered with the shared UIListenerManager for this request
            // code. When none is registered, it logs and falls back to this adapter, so the result
            // still reaches loginCallback.
            UiListener listener = listenerManager.getListener(requestCode);
            if (listener == null) {
                if (requestCode == 11101) {
                    ReadTxtTask.error("openSDK_LOG.UIListenerManager",
                            "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                } else if (requestCode == 11105) {
                    ReadTxtTask.error("openSDK_LOG.UIListenerManager",
                            "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                } else if (requestCode == 11106) {
                    ReadTxtTask.error("openSDK_LOG.UIListenerManager",
                            "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                }
                listener = this;
            }
            // Any result code other than RESULT_OK, including a cancelled activity, is reported as
            // a cancel.
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no Intent is reported as error -6, not as a cancel, and the
                // method still returns true.
                if (data == null) {
                    listener.onLoginError(new SdkError(-6, "onActivityResult intent data is null.", "onActivityResult intent data is null.", 11));
                    return true;
                }
                // key_action chooses one of three parsing schemes: action_login; a fixed set of
                // share, avatar, emotion and guild actions that report through a result string;
                // and every other action, which reads key_error_code.
                String action = data.getStringExtra("key_action");
                if ("action_login".equals(action)) {
                    // When the login screen asks for its result to be ignored, no listener method
                    // runs, so loginCallback hears nothing from this path.
                    if (data.getBooleanExtra("key_auth_ignore_on_activity_result", false)) {
                        ReadTxtTask.info("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, ignoreOnActivityResult");
                    } else {
                        // A non-zero key_error_code takes priority over any response. The default
                        // of 0 means an Intent without that extra counts as success.
                        int errorCode = data.getIntExtra("key_error_code", 0);
                        if (errorCode != 0) {
                            ReadTxtTask.error("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = " + errorCode);
                            String errorMsg = data.getStringExtra("key_error_msg");
                            String errorDetail = data.getStringExtra("key_error_detail");
                            listener.onLoginError(new SdkError(errorCode, errorMsg, errorDetail, 11));
                        } else {
                            String response = data.getStringExtra("key_response");
                            // A missing key_response on an apparent success becomes error -4 with
                            // the detail "response is null", not an empty success.
                            if (response == null) {
                                ReadTxtTask.warn("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete");
                                listener.onLoginError(new SdkError(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                        "response is null", 11));
                            } else {
                                try {
                                    // If parseJson throws JSONException, the listener gets error
                                    // -4, and the raw response string is passed as the error
                                    // detail.
                                    listener.onLoginComplete(ShareUtils.parseJson(response));
                                } catch (JSONException e) {
                                    listener.onLoginError(new SdkError(-4,
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                            response, 11));
                                    ReadTxtTask.exception("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error", e);
                                }
                            }
                        }
                    }
                } else if (!"action_share".equals(action) && !"action_request_avatar".equals(action)
                        && !"action_request_dynamic_avatar".equals(action)
                        && !"action_request_set_emotion".equals(action) && !"guildOpen".equals(action)) {
                    // action_common_channel reads the extras response and message instead of
                    // key_response, and adds message to the parsed object before completing. A
                    // null response completes with an empty object, so onLoginComplete hands the
                    // callback a null token and a null open id.
                    if ("action_common_channel".equals(action)) {
                        int errorCode = data.getIntExtra("key_error_code", 0);
                        if (errorCode == 0) {
                            String response = data.getStringExtra("response");
                            if (response != null) {
                                try {
                                    String message = data.getStringExtra("message");
                                    JSONObject object = ShareUtils.parseJson(response);
                                    object.put("message", message);
                                    listener.onLoginComplete(object);
                                } catch (JSONException e) {
                                    listener.onLoginError(new SdkError(-4,
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                            response, 11));
                                }
                            } else {
                                listener.onLoginComplete(new JSONObject());
                            }
                        } else {
                            String errorMsg = data.getStringExtra("key_error_msg");
                            String errorDetail = data.getStringExtra("key_error_detail");
                            listener.onLoginError(new SdkError(errorCode, errorMsg, errorDetail, 11));
                        }
                    } else {
                        // Any other action follows the same error-code rule but reads
                        // key_response; a missing response again completes with an empty
                        // JSONObject.
                        int errorCode = data.getIntExtra("key_error_code", 0);
                        if (errorCode == 0) {
                            String response = data.getStringExtra("key_response");
                            if (response != null) {
                                try {
                                    listener.onLoginComplete(ShareUtils.parseJson(response));
                                } catch (JSONException e) {
                                    listener.onLoginError(new SdkError(-4,
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                            response, 11));
                                }
                            } else {
                                listener.onLoginComplete(new JSONObject());
                            }
                        } else {
                            String errorMsg = data.getStringExtra("key_error_msg");
                            String errorDetail = data.getStringExtra("key_error_detail");
                            listener.onLoginError(new SdkError(errorCode, errorMsg, errorDetail, 11));
                        }
                    }
                } else {
                    // These actions report through the result extra. A result other than cancel,
                    // error or complete calls no listener method at all.
                    String result = data.getStringExtra("result");
                    String response = data.getStringExtra("response");
                    if ("cancel".equals(result)) {
                        listener.onCancel();
                    } else if ("error".equals(result)) {
                        listener.onLoginError(new SdkError(-6, "unknown error", StringHelper.orDefault(response, ""), 11));
                    } else if ("complete".equals(result)) {
                        try {
                            // A complete result with no response is completed as {"ret": 0}. That
                            // object has no access_token or openid, so onLoginComplete passes null
                            // values for both map keys.
                            listener.onLoginComplete(new JSONObject(response == null ? "{\"ret\": 0}" : response));
                        } catch (JSONException e) {
                            ReadTxtTask.exception("openSDK_LOG.UIListenerManager", "JSONException", e);
                            listener.onLoginError(new SdkError(-4, "json error", StringHelper.orDefault(response, ""), 11));
                        }
                    }
                }
            } else {
                listener.onCancel();
            }
            return true;
        }
        return false;
    }

    /**
     * Reports failure 1 when there is no client, and failure 7 when QQ is not installed and
     * nothing forces login. Otherwise it starts authorization with scope "all,server_side", and
     * the outcome arrives later through the listener methods below.
     */
    @Override
    public final void login2(Activity activity, HashMap params, LoginCallback callback) {
        if (this.tencent == null) {
            if (callback != null) {
                callback.onFailure(1, "Login method is not supported yet");
            }
        } else {
            boolean forceLogin;
            // forceLogin is true when ENABLE_SQL is Boolean.TRUE or either environment check
            // passes; the String "true" does not count, because Boolean.TRUE.equals needs a
            // Boolean. The flag both skips the installed requirement and is passed on to
            // loginWithScope.
            if ((params.containsKey("ENABLE_SQL") && Boolean.TRUE.equals(params.get("ENABLE_SQL"))) || EnvironmentCheck.checkActivityEnv(activity) || EnvironmentCheck.checkGlobalEnv()) {
                forceLogin = true;
            } else {
                forceLogin = false;
            }
            this.tencent.getClass();
            boolean installed = QqPackageUtils.isQqInstalled(activity);
            ReadTxtTask.info("openSDK_LOG.Tencent", "isQQInstalled() installed=" + installed);
            ReportManager.getInstance().report("isQQInstalled", "", Boolean.valueOf(installed));
            if (installed || forceLogin) {
                // Stored before authorization starts, because the listener methods read only this
                // field to find whom to notify.
                this.loginCallback = callback;
                AuthSdkClient authSdkClient = this.tencent;
                authSdkClient.getClass();
                ReadTxtTask.info("openSDK_LOG.Tencent", "loginServerSide() with activity, scope = all,server_side");
                AuthSdkClient.reportEvent("loginServerSide_activity", "scope", "all");
                // The session and its QqAuthClient are reached by casts on the client's fields.
                // These casts are outside the try below, so a ClassCastException here propagates
                // to the caller.
                AuthSession authSession = (AuthSession) authSdkClient.primary;
                authSession.getClass();
                QqAuthClient qqAuthClient = (QqAuthClient) authSession.authClient;
                ReadTxtTask.info("openSDK_LOG.QQAuth", "login()");
                // Any Throwable is caught, whether from reading the channel file or from the OEM
                // loginWithScope call itself. It is logged and execution falls through to the
                // non-OEM login below, so an exception thrown by the OEM call leads to a second
                // login attempt.
                try {
                    String channelFilePath = QqPackageUtils.getChannelFilePath(activity);
                    if (channelFilePath != null) {
                        String channelId = ChannelReader.read(new File(channelFilePath));
                        if (!TextUtils.isEmpty(channelId)) {
                            ReadTxtTask.debug("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                            ReadTxtTask.info("openSDK_LOG.QQAuth", "loginWithOEM");
                            // channelId is never empty here, so channelName and channelKey both
                            // equal the channel id. For example, id "abc" gives "abc" for both, and
                            // channelFallback is always "null".
                            AuthConfig.oemLogin = true;
                            String channelKey = channelId.equals("") ? "null" : channelId;
                            AuthConfig.channelName = channelId.equals("") ? "null" : channelId;
                            AuthConfig.channelKey = channelKey;
                            AuthConfig.channelFallback = "null";
                            qqAuthClient.loginWithScope(activity, "all,server_side", this, forceLogin);
                            return;
                        }
                    }
                } catch (Throwable e) {
                    ReadTxtTask.exception("openSDK_LOG.QQAuth", "-->login get channel id exception.", e);
                }
                // Reached when there is no channel file path, when the channel id is empty, or
                // when the try threw; the warning text says "null" in all three cases.
                ReadTxtTask.warn("openSDK_LOG.QQAuth", "-->login channelId is null ");
                AuthConfig.oemLogin = false;
                qqAuthClient.loginWithScope(activity, "all,server_side", this, forceLogin);
            } else if (callback != null) {
                // The failure message for QQ not being installed comes from app resources, so its
                // wording depends on the locale.
                callback.onFailure(7, activity.getString(R.string.lib_login_qq_qqwazwfdl));
            }
        }
    }

    /**
     * Nothing is done here: tencent and loginCallback are both kept, so a later login2 call reuses
     * the same client.
     */
    @Override
    public final void logout(Context context, HashMap params) {
    }

    /**
     * Maps a user cancel, including any non-OK activity result, to failure code 3 on the stored
     * callback; without a prior login2 call the cancel is dropped.
     */
    @Override
    public final void onCancel() {
        log.getClass();
        LoginCallback loginCallback = this.loginCallback;
        if (loginCallback != null) {
            loginCallback.onFailure(3, "login cancel");
        }
    }

    /**
     * Re-serialises the org.json result and parses it with fastjson to read access_token and
     * openid; the token goes to the callback under QQ_LOGIN_CODE, with success code 2. A null
     * result throws NullPointerException at toString.
     */
    @Override
    public final void onLoginComplete(JSONObject result) {
        Objects.toString(result);
        log.getClass();
        com.alibaba.fastjson.JSONObject jSONObject = JSON.parseObject(result.toString());
        String accessToken = jSONObject.getString("access_token");
        jSONObject.getString("expires_in");
        String openId = jSONObject.getString("openid");
        LoginCallback loginCallback = this.loginCallback;
        if (loginCallback != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("QQ_LOGIN_CODE", accessToken);
            hashMap.put("QQ_OPEN_ID", openId);
            loginCallback.onSuccess(2, hashMap);
        }
    }

    /**
     * Every SDK error, whatever its code, reaches the callback as failure code 2 with a fixed
     * message; the SdkError code, message and detail are not passed on.
     */
    @Override
    public final void onLoginError(SdkError error) {
        Objects.toString(error);
        log.getClass();
        if (this.loginCallback != null)
            this.loginCallback.onFailure(2, "login faild");
    }

    /**
     * Releases the given session and does nothing else.
     */
    @Override
    public final void openKefu(UnifyKefuActivity activity, HashMap params, AuthSession session) {
        session.release();
    }

    /**
     * Supports three SHARE_TYPE values: 7 for a mini program, 6 for a web link and 2 for an image.
     * Any other type, an empty map, a missing client or a blank required field returns with no
     * callback. SHARE_TYPE must be present as an Integer, because a null value fails unboxing with
     * NullPointerException.
     */
    @Override
    public final void share(Activity activity, HashMap params) {
        if (this.tencent != null) {
            if (params.size() <= 0) {
                return;
            }
            Uri imageUri;
            Bundle bundle = new Bundle();
            String shareTitle = (String) params.get("SHARE_TITLE");
            String shareContent = (String) params.get("SHARE_CONTENT");
            switch ((Integer) params.get("SHARE_TYPE")) {
                // Mini program share, req_type 7 with mini_program_type 3. Title, summary, web
                // page URL, image URI, mini app id and path are all required, checked in that
                // order, and the first blank one ends the share.
                case 7:
                    bundle.putInt("req_type", 7);
                    if (CommonUtils.isBlank(shareTitle)) {
                        return;
                    }
                    bundle.putString("title", shareTitle);
                    if (CommonUtils.isBlank(shareContent)) {
                        return;
                    }
                    bundle.putString("summary", shareContent);
                    // shareContent is reused from here to check the web page URL, mini app id
                    // and mini app path in turn.
                    shareContent = (String) params.get("MINI_APP_WEB_PAGE_URL");
                    if (CommonUtils.isBlank(shareContent)) {
                        return;
                    }
                    bundle.putString("targetUrl", shareContent);
                    imageUri = (Uri) params.get("SHARE_IMAGE_URI");
                    if (imageUri == null) {
                        return;
                    }
                    bundle.putString("imageUrl", imageUri.toString());
                    shareContent = (String) params.get("SHARE_MINI_APP_ID");
                    if (CommonUtils.isBlank(shareContent)) {
                        return;
                    }
                    bundle.putString("mini_program_appid", shareContent);
                    shareContent = (String) params.get("SHARE_MINI_APP_PATH");
                    if (CommonUtils.isBlank(shareContent)) {
                        return;
                    }
                    bundle.putString("mini_program_path", shareContent);
                    bundle.putInt("mini_program_type", 3);
                    break;
                // Link share, sent as req_type 1. Only the title and SHARE_URL are required; the
                // summary and image URI are added only when present.
                case 6:
                    if (CommonUtils.isBlank(shareTitle)) {
                        return;
                    }
                    String shareUrl = (String) params.get("SHARE_URL");
                    if (CommonUtils.isBlank(shareUrl)) {
                        return;
                    }
                    bundle.putInt("req_type", 1);
                    bundle.putString("title", shareTitle);
                    if (CommonUtils.isNotBlank(shareContent)) {
                        bundle.putString("summary", shareContent);
                    }
                    bundle.putString("targetUrl", shareUrl);
                    imageUri = (Uri) params.get("SHARE_IMAGE_URI");
                    if (imageUri != null) {
                        bundle.putString("imageUrl", imageUri.toString());
                    }
                    bundle.putString("appName", activity.getString(R.string.app_name));
                    bundle.putInt("cflag", 1);
                    break;
                // Image share, sent as req_type 5; it requires SHARE_IMAGE_URI to be present.
                // imageLocalUrl is taken from SHARE_CONTENT, and that string is what the later
                // path check, size limit and copy act on.
                case 2:
                    if ((Uri) params.get("SHARE_IMAGE_URI") == null) {
                        return;
                    }
                    bundle.putInt("req_type", 5);
                    bundle.putString("imageLocalUrl", shareContent);
                    bundle.putString("appName", activity.getString(R.string.app_name));
                    bundle.putInt("cflag", 1);
                    break;
                default:
                    return;
            }
            AuthSdkClient authSdkClient = this.tencent;
            // The BaseUiListener receives the share outcome; nothing here forwards share results
            // to a LoginCallback.
            BaseUiListener baseUiListener = new BaseUiListener();
            authSdkClient.getClass();
            ReadTxtTask.info("openSDK_LOG.Tencent", "shareToQQ()");
            AuthSdkClient.reportEvent("shareToQQ");
            TextUtils.isEmpty((String) authSdkClient.secondary);
            // The share parameters come from the session in the client's primary field; their
            // imagePath is one of the mini program requirements checked below.
            ShareParams shareParams = (ShareParams) ((AuthSession) authSdkClient.primary).shareParams;
            QqShareTask qqShareTask = new QqShareTask(shareParams);
            qqShareTask.shareType = "";
            ReadTxtTask.info("openSDK_LOG.QQShare", "shareToQQ() -- start.");
            // When checkListener returns true, the share ends before any bundle value is read.
            if (ShareUtils.checkListener("openSDK_LOG.QQShare", baseUiListener)) {
                return;
            }
            String imageUrl = bundle.getString("imageUrl");
            String title = bundle.getString("title");
            shareContent = bundle.getString("summary");
            String targetUrl = bundle.getString("targetUrl");
            String imageLocalUrl = bundle.getString("imageLocalUrl");
            String miniAppId = bundle.getString("mini_program_appid");
            String miniAppPath = bundle.getString("mini_program_path");
            // Defaults to 1 when absent, though each of the three cases above always sets
            // req_type.
            int reqType = bundle.getInt("req_type", 1);
            ReadTxtTask.info("openSDK_LOG.QQShare", "shareToQQ -- type: " + reqType);
            // Maps request type to share type code: 7 gives "9", 5 gives "2", 2 gives "3" and 1
            // gives "1"; any other value keeps the empty string set above.
            switch (reqType) {
                case 7:
                    qqShareTask.shareType = "9";
                    break;
                case 5:
                    qqShareTask.shareType = "2";
                    break;
                case 2:
                    qqShareTask.shareType = "3";
                    break;
                case 1:
                    qqShareTask.shareType = "1";
                    break;
            }
            // Ends the share when no SD card is available and the installed QQ is older than
            // 4.5.0. Like every validation exit below, it only logs and returns, so the caller
            // gets no callback.
            if (!ShareUtils.isSdCardAvailable() && ShareUtils.isQqVersionLower(activity, "4.5.0")) {
                ReadTxtTask.error("openSDK_LOG.QQShare", "shareToQQ sdcard is null--end");
                Logger logger = Logger.getInstance();
                String.valueOf(0);
                SystemClock.elapsedRealtime();
                logger.getClass();
                return;
            }
            // Image shares also need QQ 4.3.0 or newer and an imageLocalUrl that is non-null and
            // passes isValidImagePath.
            if (reqType == 5) {
                if (ShareUtils.isQqVersionLower(activity, "4.3.0")) {
                    ReadTxtTask.error("openSDK_LOG.QQShare", "shareToQQ, version below 4.3 is not support.");
                    Logger logger = Logger.getInstance();
                    String.valueOf(0);
                    SystemClock.elapsedRealtime();
                    logger.getClass();
                    return;
                }
                if (imageLocalUrl == null || !ImageUtils.isValidImagePath(imageLocalUrl)) {
                    ReadTxtTask.error("openSDK_LOG.QQShare", "shareToQQ -- error: 非法的图片地址!");
                    Logger logger = Logger.getInstance();
                    String.valueOf(0);
                    SystemClock.elapsedRealtime();
                    logger.getClass();
                    return;
                }
            }
            if (reqType != 5 && reqType != 7) {
                if (TextUtils.isEmpty(targetUrl) || !(targetUrl.startsWith("http://") || targetUrl.startsWith("https://"))) {
                    ReadTxtTask.error("openSDK_LOG.QQShare", "shareToQQ, targetUrl is empty or illegal..");
                    Logger logger = Logger.getInstance();
                    String.valueOf(0);
                    SystemClock.elapsedRealtime();
                    logger.getClass();
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    ReadTxtTask.error("openSDK_LOG.QQShare", "shareToQQ, title is empty.");
                    Logger logger = Logger.getInstance();
                    String.valueOf(0);
                    SystemClock.elapsedRealtime();
                    logger.getClass();
                    return;
                }
            }
            // Mini program shares need complete parameters and a recent QQ or TIM
            if (reqType != 7 || (!TextUtils.isEmpty(miniAppId) && !TextUtils.isEmpty(miniAppPath) && !TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty((String) shareParams.imagePath) && (QqPackageUtils.compareVersion(QqPackageUtils.getInstalledPath(activity, "com.tencent.mobileqq"), "8.0.8") >= 0 || QqPackageUtils.compareVersion(QqPackageUtils.getInstalledPath(activity, "com.tencent.tim"), "3.1") >= 0) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareContent))) {
                // For non-7 types the condition above is true at once, so link and image shares
                // always reach this point. A type 7 share that fails any requirement skips this
                // whole block and ends without even the end log. A non-empty imageUrl must be
                // http(s) or a valid local image path; an empty one is allowed.
                if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://") && !ImageUtils.isValidImagePath(imageUrl)) {
                    ReadTxtTask.error("openSDK_LOG.QQShare", "shareToQQ, image url is emprty or illegal.");
                    Logger logger = Logger.getInstance();
                    String.valueOf(0);
                    SystemClock.elapsedRealtime();
                    logger.getClass();
                    return;
                }
                // Title is capped at 128 characters and summary at 512 by rewriting the bundle;
                // the code below rereads the bundle, so it sees the truncated text.
                if (!TextUtils.isEmpty(title) && title.length() > 128)
                    bundle.putString("title", ShareUtils.truncate(title, 128));
                if (!TextUtils.isEmpty(shareContent) && shareContent.length() > 512)
                    bundle.putString("summary", ShareUtils.truncate(shareContent, 512));
                bundle.getInt("cflag", 0);
                // Shares in-app when the HD package is present, mobile QQ is version 4.1 or newer,
                // or the TIM package is installed at any version; otherwise it shows a download
                // dialog.
                if ((ShareUtils.hasMiniHd(activity) && QqPackageUtils.getInstalledPath(activity, "com.tencent.minihd.qq") != null) || QqPackageUtils.compareVersion(QqPackageUtils.getInstalledPath(activity, "com.tencent.mobileqq"), "4.1") >= 0 || QqPackageUtils.getInstalledPath(activity, "com.tencent.tim") != null) {
                    ReadTxtTask.info("openSDK_LOG.QQShare", "shareToQQ, support share");
                    ReadTxtTask.info("openSDK_LOG.QQShare", "shareToMobileQQ() -- start.");
                    String shareImageUrl = bundle.getString("imageUrl");
                    // imageUrl is reused from here on to hold the title.
                    imageUrl = bundle.getString("title");
                    String shareSummary = bundle.getString("summary");
                    ReadTxtTask.debug("openSDK_LOG.QQShare", "shareToMobileQQ -- imageUrl: " + shareImageUrl);
                    // Four paths follow: local image, remote image with QQ 4.3.0 or newer, remote
                    // image with older QQ, and no image URL at all.
                    if (!TextUtils.isEmpty(shareImageUrl)) {
                        if (shareImageUrl == null || (!shareImageUrl.startsWith("http://") && !shareImageUrl.startsWith("https://"))) {
                            // Local image: scale and compress it before sharing
                            bundle.putString("imageUrl", null);
                            if (ShareUtils.isQqVersionLower(activity, "4.3.0")) {
                                ReadTxtTask.warn("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is < 4.3.0 ");
                                qqShareTask.doShare(activity, bundle, baseUiListener);
                            } else {
                                ReadTxtTask.warn("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is > 4.3.0:isAppSpecificDir=" + ShareUtils.isAppSpecificDir(shareImageUrl));
                                // ImageScaleTask is the completion callback: onResult(1) for an
                                // empty path, and onResult(2) without an SD card. Otherwise
                                // ScaleCompressRunnable runs on a new thread and reports back
                                // through a handler on the activity's main looper.
                                ImageScaleTask imageScaleTask = new ImageScaleTask();
                                imageScaleTask.shareTask = qqShareTask;
                                imageScaleTask.bundle = bundle;
                                imageScaleTask.title = imageUrl;
                                imageScaleTask.summary = shareSummary;
                                imageScaleTask.listener = baseUiListener;
                                imageScaleTask.activity = activity;
                                ReadTxtTask.info("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage()");
                                if (TextUtils.isEmpty(shareImageUrl)) {
                                    imageScaleTask.onResult(1, null);
                                } else if (!ShareUtils.isSdCardAvailable()) {
                                    imageScaleTask.onResult(2, null);
                                } else {
                                    Looper mainLooper = activity.getMainLooper();
                                    MainThreadHandler handler = new MainThreadHandler(mainLooper, imageScaleTask);
                                    ScaleCompressRunnable runnable = new ScaleCompressRunnable(shareImageUrl, handler, activity);
                                    new Thread(runnable).start();
                                }
                            }
                        } else if (!ShareUtils.isQqVersionLower(activity, "4.3.0")) {
                            // A remote image with QQ 4.3.0 or newer is passed on as a URL,
                            // unchanged.
                            qqShareTask.doShare(activity, bundle, baseUiListener);
                        } else {
                            // Remote image on old QQ versions: download it first
                            ShareParams imageLoader = new ShareParams();
                            imageLoader.loadRunnable = new TaskRunnable(6, imageLoader);
                            // The temp directory is chosen through a weak reference to the
                            // activity. If the activity is gone, tempDirPath keeps its previous
                            // value and the download still starts.
                            Reference<Activity> activityRef = new WeakReference<>(activity);
                            Looper mainLooper = activity.getMainLooper();
                            imageLoader.handler = new MainThreadHandler(imageLoader, mainLooper, 5);
                            ImageLoadTask imageLoadTask = new ImageLoadTask();
                            imageLoadTask.shareTask = qqShareTask;
                            imageLoadTask.bundle = bundle;
                            imageLoadTask.title = imageUrl;
                            imageLoadTask.summary = shareSummary;
                            imageLoadTask.listener = baseUiListener;
                            imageLoadTask.activity = activity;
                            ReadTxtTask.debug("AsynLoadImg", "--save---");
                            if (shareImageUrl.equals("")) {
                                imageLoadTask.onResult(1, null);
                            } else if (!ShareUtils.isSdCardAvailable()) {
                                imageLoadTask.onResult(2, null);
                            } else {
                                // break loadImage skips starting the download when no external
                                // Images directory is found; onResult(2) has already been reported
                                // by then.
                                loadImage:
                                {
                                    if (activityRef.get() != null) {
                                        Context context = activityRef.get();
                                        File file;
                                        if (context != null) {
                                            File[] externalFilesDirs;
                                            try {
                                                externalFilesDirs = context.getExternalFilesDirs("Images");
                                            } catch (Throwable e1) {
                                                ReadTxtTask.exception("openSDK_LOG.Util", "getExternalFilesDirs exception", e1);
                                                externalFilesDirs = null;
                                            }
                                            if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                                                file = externalFilesDirs[0];
                                            } else {
                                                file = null;
                                            }
                                        } else {
                                            file = null;
                                        }
                                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                        if (file == null) {
                                            ReadTxtTask.error("AsynLoadImg", "externalImageFile is null");
                                            imageLoadTask.onResult(2, null);
                                            break loadImage;
                                        }
                                        StringBuilder builder = new StringBuilder();
                                        // Scoped storage without legacy mode must use the app's own directory
                                        boolean useAppDir;
                                        if (context == null) {
                                            useAppDir = false;
                                        } else if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q
                                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            boolean legacy = false;
                                            try {
                                                // isExternalStorageLegacy is looked up by
                                                // reflection. Any failure leaves legacy false, which
                                                // on Q and newer selects the app's own directory.
                                                legacy = (Boolean) Environment.class
                                                        .getMethod("isExternalStorageLegacy", (Class<?>[]) null)
                                                        .invoke(Environment.class, (Object[]) null);
                                            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e1) {
                                            }
                                            useAppDir = !legacy;
                                        } else {
                                            useAppDir = false;
                                        }
                                        // tempDirPath is static on ShareParams, so each download
                                        // here overwrites the value that every other ShareParams
                                        // user sees.
                                        ShareParams.tempDirPath = StringBuilderHelper.appendAndBuild(builder,
                                                useAppDir ? file.getAbsolutePath()
                                                : externalStorageDirectory.getAbsolutePath(), "/tmp/");
                                    }
                                    // startTime, imagePath and callback are assigned before the
                                    // thread starts, so the runnable reads them already set.
                                    imageLoader.startTime = System.currentTimeMillis();
                                    imageLoader.imagePath = shareImageUrl;
                                    imageLoader.callback = imageLoadTask;
                                    TaskRunnable loadRunnable = (TaskRunnable) imageLoader.loadRunnable;
                                    new Thread(loadRunnable).start();
                                }
                            }
                        }
                    } else if (bundle.getInt("req_type", 1) == 5) {
                        // Image share with no image URL: the local file is size-checked and, when
                        // needed, copied into an app-specific directory before sharing.
                        String localImagePath = bundle.getString("imageLocalUrl");
                        // 5242880 is 5 × 1024 × 1024 bytes, so a 5 MiB image or larger is rejected
                        // here with only a log line and no listener callback. localImagePath
                        // cannot be null at this point, because the earlier req_type 5 check
                        // (imageLocalUrl null or not a valid image path) already ended image
                        // shares with a null imageLocalUrl.
                        if (new File(localImagePath).length() >= 5242880L) {
                            ReadTxtTask.error("openSDK_LOG.QQShare", "doShareImageToQQ -- error: 图片太大，请压缩到5M内再分享!");
                        } else {
                            // The copy target directory is the first external Images directory,
                            // joined with ImageFileConfig.defaultFileName. A missing context or
                            // directory leaves imagesDirPath null, which skips the copy.
                            Context context = AppContextHolder.appContext;
                            File imagesDir;
                            if (context != null) {
                                File[] externalFilesDirs;
                                try {
                                    externalFilesDirs = context.getExternalFilesDirs("Images");
                                } catch (Throwable e) {
                                    ReadTxtTask.exception("openSDK_LOG.Util", "getExternalFilesDirs exception", e);
                                    externalFilesDirs = null;
                                }
                                if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                                    imagesDir = externalFilesDirs[0];
                                } else {
                                    imagesDir = null;
                                }
                            } else {
                                imagesDir = null;
                            }
                            String imagesDirPath;
                            if (imagesDir != null) {
                                imagesDirPath = imagesDir.getAbsolutePath() + File.separator + ImageFileConfig.defaultFileName;
                            } else {
                                ReadTxtTask.info("openSDK_LOG.QQShare", "doShareImageToQQ() getExternalFilesDir return null");
                                imagesDirPath = null;
                            }
                            File localImageFile = new File(localImagePath);
                            String sourcePath = localImageFile.getAbsolutePath();
                            String fileName = localImageFile.getName();
                            // Files already in an app-specific directory are shared where they
                            // are. Other files are copied, and a failed copy falls back to the
                            // original path.
                            boolean inAppSpecificDir = ShareUtils.isAppSpecificDir(sourcePath);
                            ReadTxtTask.info("openSDK_LOG.QQShare", "doShareImageToQQ() check file: isAppSpecificDir=" + inAppSpecificDir + ",fileDir=" + sourcePath);
                            ArrayList<String> destFilePaths = new ArrayList<>(2);
                            String destPath;
                            if (!inAppSpecificDir && !TextUtils.isEmpty(imagesDirPath)) {
                                destPath = StringBuilderHelper.appendAndBuild(StringBuilderHelper.newBuilder(imagesDirPath), File.separator, fileName);
                                boolean copied = ShareUtils.copyFile(sourcePath, destPath);
                                ReadTxtTask.info("openSDK_LOG.QQShare", "doShareImageToQQ() sd permission not denied. copy to app specific:" + destPath + ",isSuccess=" + copied);
                                if (!copied)
                                    destPath = sourcePath;
                            } else {
                                destPath = sourcePath;
                            }
                            // imageLocalUrlArray always holds two entries, the source first and
                            // the path to share second. With no copy both are the same, for
                            // example [/a/b.png, /a/b.png].
                            destFilePaths.add(sourcePath);
                            destFilePaths.add(destPath);
                            ReadTxtTask.info("openSDK_LOG.QQShare", "doShareImageToQQ() destFilePaths=[" + destFilePaths.get(0) + "," + destFilePaths.get(1) + "]");
                            bundle.putStringArrayList("imageLocalUrlArray", destFilePaths);
                            qqShareTask.doShare(activity, bundle, baseUiListener);
                        }
                    } else {
                        // Neither an image URL nor an image share, so the bundle goes to doShare
                        // as it was built.
                        qqShareTask.doShare(activity, bundle, baseUiListener);
                    }
                    ReadTxtTask.info("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
                } else {
                    try {
                        ReadTxtTask.verbose("openSDK_LOG.QQShare", "shareToQQ, don't support share, will show download dialog");
                        // With no supported app installed, the share parameters are URL-encoded
                        // into a version-jump link, which is shown in a download dialog.
                        Bundle jumpParams = qqShareTask.buildParams();
                        if (!TextUtils.isEmpty("")) {
                            jumpParams.putString("need_version", "");
                        }
                        String jumpUrl = "https://openmobile.qq.com/oauth2.0/m_jump_by_version?".concat(UrlEncoder.encode(jumpParams));
                        DownloadDialog downloadDialog = new DownloadDialog(activity, jumpUrl, null, shareParams);
                        downloadDialog.show();
                    } catch (RuntimeException runtimeException) {
                        ReadTxtTask.exception("openSDK_LOG.QQShare", " shareToQQ, TDialog.show not in main thread", runtimeException);
                    }
                }
                ReadTxtTask.info("openSDK_LOG.QQShare", "shareToQQ() -- end.");
            }
        }
    }
}
