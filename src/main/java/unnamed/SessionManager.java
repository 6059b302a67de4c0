/*
 * A process-wide singleton, created eagerly in the static field and returned by getInstance. Its
 * lifecycle hooks and bindActivity do nothing, and adProviders starts empty, so callers that
 * iterate it find no providers unless something else adds to it.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The session's hooks in the activity lifecycle (nothing to keep here), and the ad providers the
 * reward option needs (none here: ads are a stand-in).
 */
public final class SessionManager
{
    public static final SessionManager instance = new SessionManager();

    public final ArrayList adProviders = new ArrayList();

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
    }

    public void onActivityPaused(Activity activity)
    {
    }

    public void onActivityStopped(Activity activity)
    {
    }

    public void onActivityDestroyed(Activity activity)
    {
    }

    public void bindActivity(Activity activity)
    {
    }

    /**
     * The session stays valid while the app is running.
     */
    public boolean checkActivity(Activity activity)
    {
        // Returns true for any activity, null included.
        return true;
    }
}
