package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Analytics stand-in: no analytics service can be had, so events go nowhere.
 */
public final class Analytics
{
    public static final Analytics instance = new Analytics();

    public final ArrayList plugins = new ArrayList();
    public boolean enabled = true;

    public static Analytics getInstance()
    {
        return instance;
    }

    public void resume()
    {
    }

    public void pause()
    {
    }

    public void trackEvent(Context context, String event)
    {
    }

    public void track(Context context, String event)
    {
    }

    public void logEvent(Context context, String event)
    {
    }

    public void log(Context context, String event)
    {
    }
}
