/*
 * Brings up one shared AppServer per test JVM and points AppContainer at it, then builds the app
 * the way its first screen does and applies the server's config fetched over HTTP. Tests call
 * startApp, or only startServer when they need no app, and then signIn to give the app a new
 * server account. They use waitFor to poll their conditions while worker threads finish and
 * main-looper callbacks run.
 */
package com.obvonor.txtcutter;

import com.alibaba.fastjson.JSON;
import com.obvonor.tools.TCApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import unnamed.AppContainer;
import unnamed.HttpClient;
import unnamed.PreferenceStore;

/**
 * Test helpers: the server stand-in on a free loopback port, the app started as the welcome
 * screen starts it, a signed-in account, and waiting for worker threads while the main looper
 * runs.
 */
public final class AppTestSupport
{
    /**
     * Created by the first startServer and kept for every later test, so accounts, orders and
     * config changes from earlier tests remain on it.
     */
    public static AppServer server;

    public static AppServer startServer()
    {
        // the preference store keeps its SharedPreferences in a static field: each test's app
        // gets its own
        PreferenceStore.prefsInstance = null;
        if (server == null)
        {
            // Port 0 lets the system choose a free port; getUrl then reports the real address that
            // the app and HttpClient use.
            server = AppServer.start(0);
        }
        AppContainer.serverUrl = server.getUrl();
        return server;
    }

    /**
     * The app with its database and the server's config, as after the welcome screen.
     */
    public static TCApp startApp() throws Exception
    {
        startServer();
        TCApp app = (TCApp) RuntimeEnvironment.getApplication();
        app.init();
        // Only the data object of the answer is applied, for channel 1, after init has opened the
        // app's database.
        String answer = HttpClient.execute(server.getUrl() + "/api/app/config/info", null, "{\"channelId\":1}");
        app.applyConfig(JSON.parseObject(answer).getJSONObject("data"));
        return app;
    }

    public static AppServer.Account signIn(TCApp app, int score, boolean vip)
    {
        // The nanoTime suffix keeps user names unique on a server that outlives each test.
        AppServer.Account account = server.createAccount("user" + System.nanoTime(), "pw", score, vip);
        app.setAccount(AppServer.user(account));
        return account;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Each pass idles the main looper before checking, so results posted by workers have run.
        // After ten seconds it returns false instead of throwing, so the caller's assertTrue
        // reports its own message.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end)
        {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean())
            {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
