/*
 * Wraps an AppContainer to store incoming push messages, save the push token and read the
 * signed-in user. getInstance builds a new wrapper around AppContainer.instance on each call, so a
 * wrapper holds no state of its own besides that reference.
 */
package core;

import com.obvonor.tools.TCApp;

import model.User;
import unnamed.AppContainer;
import unnamed.PreferenceStore;

/**
 * The app (AppContainer) as the push service sees it: where its messages are kept (table
 * t_message), its push token and the signed-in user.
 */
public final class AppContext
{
    public final AppContainer app;

    public AppContext(AppContainer app)
    {
        this.app = app;
    }

    public static AppContext getInstance()
    {
        return new AppContext(AppContainer.instance);
    }

    public void handlePushMessage(String tag, String json)
    {
        // The cast requires the app to be a TCApp, and init runs before database is used on every
        // call.
        TCApp tcApp = (TCApp) app;
        tcApp.init();
        // Each message becomes a new row stamped with the current time in epoch milliseconds;
        // nothing checks for a repeated message.
        tcApp.database.execSQL("insert into t_message(tag, content, create_time) values(?, ?, ?)", new Object[]{tag, json, System.currentTimeMillis()});
    }

    public void setPushToken(String token)
    {
        // putPref takes the value first and the key second, so the token is stored under
        // PUSH_TOKEN.
        PreferenceStore.getPrefs(app).putPref(token, "PUSH_TOKEN", true);
    }

    /**
     * The signed-in user, or null for a guest.
     */
    public User getUser()
    {
        // A new User is built around app.userScore on each call, so two calls return different
        // objects.
        return app.userScore == null ? null : new User(app.userScore);
    }
}
