/*
 * Application object that keeps the server's config, the feature flags and the signed-in account
 * in public fields the screens read. applyConfig fills the config fields from the server's answer,
 * setAccount fills or clears userScore and user together, and refresh re-fetches the account when
 * a user is signed in. Every gate method reduces to one of two tests: isLoggedOut (userScore is
 * null) or the fullFeatures flag. instance is set in onCreate, so static readers see null before
 * the application is created.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.txtcutter.R;

/**
 * The app object: remote config, channel, user and the flags the gates read.
 */
public class AppContainer extends com.obvonor.tools.App
{
    public static AppContainer instance = null;

    /**
     * Server address; null means the server_url setting. Tests point it at their own server.
     */
    public static String serverUrl = null;

    public JSONObject config = new JSONObject();
    public boolean featuresEnabled = false;
    public boolean fullFeatures = false;
    public int channelId = 1;
    public int channelCode = 0;
    public long appId = 0;
    public UserScore userScore = null;
    public UserAccount user = null;
    public java.util.ArrayList personalizedItems = null;
    public String tutorialFiles = null;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

    public String getServerUrl()
    {
        // serverUrl is read on every call, so a value assigned later takes effect from the next
        // request.
        return serverUrl != null ? serverUrl : getString(R.string.server_url);
    }

    /**
     * Takes the config answer of the server: the config object and the feature flags.
     */
    public void applyConfig(JSONObject data)
    {
        JSONObject c = data.getJSONObject("config");
        // A missing config object becomes an empty one, so the later config.getString calls never
        // dereference null; the typed getters give false or 0 for absent keys.
        config = c != null ? c : new JSONObject();
        featuresEnabled = data.getBooleanValue("featuresEnabled");
        fullFeatures = data.getBooleanValue("fullFeatures");
        appId = data.getLongValue("appId");
        channelCode = data.getIntValue("channelCode");
        tutorialFiles = config.getString("tutorial_files");
        // personalizedItems is null when the key is absent, and a new list copied from the array
        // when it is present.
        personalizedItems = config.containsKey("personalized_items") ? new java.util.ArrayList<Object>(config.getJSONArray("personalized_items")) : null;
    }

    /**
     * Signs the user in (account json of the server) or out (null).
     */
    public void setAccount(JSONObject account)
    {
        if (account == null)
        {
            userScore = null;
            user = null;
            return;
        }
        // userScore and user are always set or cleared together, so isLoggedOut and a null user
        // agree; user's id and token are copied from userScore.
        userScore = account.toJavaObject(UserScore.class);
        user = new UserAccount();
        user.id = userScore.accountId;
        user.token = userScore.token;
    }

    public final boolean isLoggedOut()
    {
        return userScore == null;
    }

    /**
     * The screens' names for isLoggedOut; isVip is one of them too (its callers use it as the
     * signed-out test).
     */
    public final boolean isGuest()
    {
        return isLoggedOut();
    }

    public final boolean needLogin()
    {
        return isLoggedOut();
    }

    public final boolean isRestricted()
    {
        return isLoggedOut();
    }

    public final boolean requiresVip()
    {
        return isLoggedOut();
    }

    public final boolean isVip()
    {
        return isLoggedOut();
    }

    /**
     * For the screens of the other versions: pay and the full version are the fullFeatures flag.
     */
    public final boolean isPaymentEnabled()
    {
        return fullFeatures;
    }

    public final boolean isFullVersion()
    {
        return fullFeatures;
    }

    public final String getShareText()
    {
        return getString(R.string.fxwb, getString(R.string.app_name), "https://play.google.com/store/apps/details?id=" + getPackageName());
    }

    public final String getFeedbackKey()
    {
        return config.getString("feedback_key");
    }

    public final boolean canRequestReview()
    {
        // True while the shared AppState holds a review client, which AppState creates when it is
        // constructed.
        return AppState.getInstance().reviewClient != null;
    }

    /**
     * Reloads the signed-in account from the server, so points and VIP state are current.
     */
    public void refresh()
    {
        // With nobody signed in, no request is sent.
        if (user == null)
        {
            return;
        }
        // Headers come from a Dispatcher of kind 2 built on this app, and the answer goes to a
        // ScoreCallback of kind 1.
        HttpClient.post(getServerUrl() + "/api/app/account/info", new Dispatcher(2, this, null).getHeaders(), new java.util.HashMap<>(), new ScoreCallback(AppState.getInstance(), this, 1));
    }
}
