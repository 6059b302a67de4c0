/*
 * A singleton that posts a new push token for the current account to the server's push_token
 * endpoint. The request carries accountId and token as parameters and takes its headers from a
 * Dispatcher. A reply with code 0 and a JSON object refreshes the app's account before the
 * callback runs.
 */
package service;

import com.alibaba.fastjson.JSONObject;

import core.AppContext;

import java.util.HashMap;

import unnamed.AppContainer;
import unnamed.Dispatcher;
import unnamed.HttpClient;
import unnamed.UrlHelper;

/**
 * The signed-in account's calls to the app server that the push service makes.
 */
public final class UserService
{
    public interface Callback
    {
        void onResult(boolean success, Object result, int errorCode);
    }

    public static final UserService instance = new UserService();

    public static UserService getInstance()
    {
        return instance;
    }

    /**
     * Sends the signed-in user's new push token to the server; the answer (the account) is taken
     * in, then the callback gets it (on a worker thread).
     */
    public void updatePushToken(AppContext context, String token, Callback callback)
    {
        AppContainer app = context.app;
        HashMap<String, Object> params = new HashMap<>();
        // app.user must be set, because its id is read without a check.
        params.put("accountId", app.user.id);
        params.put("token", token);
        // The URL is the app's server base joined with the endpoint path; the lambda runs when
        // HttpClient delivers the reply.
        HttpClient.post(UrlHelper.buildUrl(app, new StringBuilder(), "/api/app/account/push_token"), new Dispatcher(2, app, null).getHeaders(), params, (code, msg, data) -> {
            // Code 0 means success; a success reply whose data is not a JSONObject still reports
            // success but leaves the account unchanged.
            if (code == 0 && data instanceof JSONObject)
            {
                app.setAccount((JSONObject) data);
            }
            // errorCode is the raw code, which is 0 on success, and data is passed through even
            // when the call fails.
            callback.onResult(code == 0, data, code);
        });
    }
}
