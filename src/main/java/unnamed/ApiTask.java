/*
 * Carries the context of a server call and builds request extras from it. getDeviceInfo returns
 * brand, model and SDK level as JSON. getHeaders returns appId, channelId and, for a signed-in
 * user, the token.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * Context of a server call: the app, who gets the answer, the device info and the headers (the
 * signed-in user's token).
 */
public class ApiTask
{
    public final int kind;
    public final Object app;
    public Object listener;

    public ApiTask(int kind, Object app, Object listener)
    {
        this.kind = kind;
        this.app = app;
        this.listener = listener;
    }

    public final JSONObject getDeviceInfo()
    {
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("sdk", Build.VERSION.SDK_INT);
        return info;
    }

    public final HashMap<String, String> getHeaders()
    {
        // app must be an AppContainer, or this throws ClassCastException. Values are read at call
        // time, so headers built before applyConfig carry the defaults appId 0 and channelId 1.
        AppContainer container = (AppContainer) app;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appId", String.valueOf(container.appId));
        headers.put("channelId", String.valueOf(container.channelId));
        // A guest sends no token header at all, rather than an empty one.
        if (container.user != null)
        {
            headers.put("token", container.user.token);
        }
        return headers;
    }
}
