/*
 * start loads the splash banner on the calling thread. On a background thread it then runs
 * app.init and posts the device info and channel id to the server, with this object as the
 * HttpCallback. onResponse then either applies the config and enters the app on the UI thread, or
 * shows the error dialog. The view is cast to BaseWelcomeActivity in both places, so it must be
 * one.
 */
package com.garrolix.libs.android.plugins.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.activity.BaseWelcomeActivity;
import com.garrolix.libs.android.plugins.view.WelcomeView;
import com.obvonor.tools.TCApp;

import java.util.HashMap;

import unnamed.ApiHttp;
import unnamed.BackgroundExecutor;
import unnamed.CommonUtils;
import unnamed.ConfigTask;
import unnamed.HttpCallback;
import unnamed.UrlUtils;

/**
 * The start as TCWelcomeActivity does it: the splash ad, the database and saved sign-in
 * (TCApp.init), then the app config from the server (/api/app/config/info); with the config the
 * view enters the app, without it the error dialog leaves the app.
 */
public class DefaultWelcomePresenter implements WelcomePresenter, HttpCallback
{
    public final TCApp app;
    public final WelcomeView view;

    public DefaultWelcomePresenter(TCApp app, WelcomeView view)
    {
        this.app = app;
        this.view = view;
    }

    @Override
    public void start()
    {
        ((BaseWelcomeActivity) view).loadBannerAd(view.getAdContainer());
        BackgroundExecutor.execute(() -> {
            // init runs before the request, so the database and saved account are ready before the
            // app is entered. It returns at once if it has already run.
            app.init();
            ConfigTask task = new ConfigTask(2, app, view);
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceInfo", task.getDeviceInfo());
            params.put("channelId", app.channelId);
            ApiHttp.post(UrlUtils.join(app.getServerUrl(), "/api/app/config/info"), task.getHeaders(), params, this);
        });
    }

    @Override
    public void onResponse(int code, String msg, Object data)
    {
        BaseWelcomeActivity activity = (BaseWelcomeActivity) view;
        // Success needs both code 0 and a JSON object payload; any other code or payload type goes
        // to the error dialog.
        if (code == 0 && data instanceof JSONObject)
        {
            app.applyConfig((JSONObject) data);
            activity.runOnUi(view::onEnterApp);
        }
        else
        {
            // An empty or missing message falls back to a fixed text.
            activity.showErrorDialog(CommonUtils.isEmpty(msg) ? "未知错误" : msg);
        }
    }
}
