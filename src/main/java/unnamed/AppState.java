package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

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
     * Takes a sign-in answer (the account json in extra "ACCOUNT"), signs the user in and keeps
     * the account for the next start (TCApp.init restores it).
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        String account = data == null ? null : data.getStringExtra("ACCOUNT");
        // WXEntryActivity hands on WeChat's answer with both codes 0; an answer is told by its account.
        if (account == null)
        {
            return;
        }
        ((AppContainer) activity.getApplication()).setAccount(JSON.parseObject(account));
        PreferenceStore.getPrefs(activity).putPref(account, "ACCOUNT", false);
    }

    /**
     * Signs the user out and forgets the kept account.
     */
    public static void signOut(Context context)
    {
        AppContainer.instance.setAccount(null);
        PreferenceStore.getPrefs(context).removePref("ACCOUNT", false);
    }

    public static Executor getExecutor(Object app)
    {
        return BackgroundExecutor.pool;
    }

    public static Executor getDataDir(Object app)
    {
        return BackgroundExecutor.pool;
    }
}
