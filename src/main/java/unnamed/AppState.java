/*
 * A single shared instance holds the review client, and static helpers handle sign-in. startLogin
 * opens the sign-in screen, and onActivityResult takes the token that screen returns. The account
 * for that token is fetched from the server and either stored in AppContainer and the preferences
 * or cleared through signOut, after which the activity finishes. getExecutor returns
 * BackgroundExecutor's pool, whatever app is passed in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.HashMap;
import java.util.concurrent.Executor;

import stubs.login.LoginActivity;

/**
 * The app's sign-in manager and shared services: the login, VIP and restricted prompts, the
 * review client and the worker executor.
 */
public final class AppState
{
    public static final AppState instance = new AppState();

    public InAppReviewClient reviewClient = new InAppReviewClient();

    public static AppState getInstance()
    {
        return instance;
    }

    /**
     * Opens the sign-in screen; the screen hands the account back through onActivityResult.
     */
    public static void startLogin(Activity activity)
    {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void redirectToLogin(Activity activity)
    {
        startLogin(activity);
    }

    /**
     * A guest is asked to sign in first.
     */
    public static void showRestrictedDialog(Activity activity)
    {
        // Screens derived from ScoreBaseActivity show their own login-required dialog; any other
        // activity goes straight to the sign-in screen.
        if (activity instanceof ScoreBaseActivity)
        {
            ((ScoreBaseActivity) activity).showLoginRequiredDialog();
            return;
        }
        startLogin(activity);
    }

    public static void showVipPage(Activity activity)
    {
        activity.startActivity(new Intent(activity, UnifyPayVipActivity.class));
    }

    /**
     * Takes a sign-in answer (extra "ACCOUNT", a json with the sign-in's token): the account, with
     * its VIP state and points, is the server's answer for that token, kept for the next start
     * (TCApp.init restores it). A refused token leaves nobody signed in. The answering screen
     * closes once the account is taken.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        String answer = data == null ? null : data.getStringExtra("ACCOUNT");
        // WXEntryActivity hands on WeChat's answer with both codes 0; an answer is told by its account.
        if (answer == null)
        {
            return;
        }
        AppContainer app = (AppContainer) activity.getApplication();
        HashMap<String, String> headers = new HashMap<>();
        // The extra must be JSON carrying a token field; only the token is sent, and the account
        // itself comes from the server's answer.
        headers.put("token", JSON.parseObject(answer).getString("token"));
        HttpClient.post(app.getServerUrl() + "/api/app/account/info", headers, new HashMap<>(), (code, msg, account) -> {
            // The account is taken only for code 0 with an object body; any other answer clears
            // the signed-in state and the kept copy.
            if (code == 0 && account instanceof JSONObject)
            {
                app.setAccount((JSONObject) account);
                // The whole account JSON is stored under ACCOUNT, the same key signOut removes.
                PreferenceStore.getPrefs(activity).putPref(JSON.toJSONString(account), "ACCOUNT", false);
            }
            else
            {
                signOut(activity);
            }
            // finish is posted through runOnUiThread, so it runs on the UI thread whatever thread
            // delivers the answer; it runs on both outcomes.
            activity.runOnUiThread(activity::finish);
        });
    }

    /**
     * Signs the user out and forgets the kept account.
     */
    public static void signOut(Context context)
    {
        // AppContainer.instance must already be set, which happens in the application's onCreate.
        AppContainer.instance.setAccount(null);
        PreferenceStore.getPrefs(context).removePref("ACCOUNT", false);
    }

    public static Executor getExecutor(Object app)
    {
        return BackgroundExecutor.pool;
    }
}
