package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Follows the activity lifecycle for the session: the current activity, and the ad providers the
 * reward option needs (none here: ads are a stand-in).
 */
public final class SessionManager
{
    public static final SessionManager instance = new SessionManager();

    public final ArrayList adProviders = new ArrayList();
    public Activity current = null;

    public static SessionManager getInstance()
    {
        return instance;
    }

    public void onActivityCreated(Activity activity)
    {
    }

    public void onActivityStarted(Activity activity)
    {
    }

    public void onActivityResumed(Activity activity)
    {
        current = activity;
    }

    public void onActivityPaused(Activity activity)
    {
    }

    public void onActivityStopped(Activity activity)
    {
    }

    public void onActivityDestroyed(Activity activity)
    {
        if (current == activity)
        {
            current = null;
        }
    }

    public void bindActivity(Activity activity)
    {
        current = activity;
    }

    /**
     * The session stays valid while the app is running.
     */
    public boolean checkActivity(Activity activity)
    {
        return true;
    }
}
