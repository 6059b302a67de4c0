/*
 * Applies a successful HTTP answer to the app's account. Only a code of 0 with a JSON object body
 * counts, and nothing is applied while app.user is null, so the points shown only change for a
 * signed-in user.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Takes the account json that the score deduction and the account reload answer with, so the
 * points shown are the server's.
 */
public final class ScoreCallback implements HttpCallback
{
    public final AppContainer app;
    public final int kind;

    public ScoreCallback(AppState appState, AppContainer app, int kind)
    {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void onResponse(int code, String msg, Object data)
    {
        if (code == 0 && data instanceof JSONObject && app.user != null)
        {
            app.setAccount((JSONObject) data);
        }
    }
}
