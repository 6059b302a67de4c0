/*
 * Handles the config answer for the welcome screen, which task.listener must be.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.activity.TCWelcomeActivity;

/**
 * Answer of /api/app/config/info: the config goes into the app and the start goes on to the
 * permissions; a failure shows the error dialog, whose button leaves the app.
 */
public final class ConfigCallback implements HttpCallback
{
    public final int kind;
    public final ApiTask task;

    public ConfigCallback(int kind, ApiTask task)
    {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void onResponse(int code, String msg, Object data)
    {
        TCWelcomeActivity activity = (TCWelcomeActivity) task.listener;
        // Success needs both code 0 and a JSONObject payload; code 0 with any other payload is
        // handled as a failure. The config is applied before the permission step is queued on the
        // UI thread, so that step already sees it.
        if (code == 0 && data instanceof JSONObject)
        {
            ((AppContainer) task.app).applyConfig((JSONObject) data);
            activity.runOnUi(activity::requestStoragePermissions);
        }
        else
        {
            // A null or empty message is replaced by a fixed fallback text.
            activity.showErrorDialog(CommonUtils.isEmpty(msg) ? "未知错误" : msg);
        }
    }
}
