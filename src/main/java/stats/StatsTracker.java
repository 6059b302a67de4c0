/*
 * A singleton that passes a named event and its Context to Analytics.getInstance().trackEvent and
 * keeps no state.
 */
package stats;

import android.content.Context;

import unnamed.Analytics;

/**
 * Analytics events of the Wi-Fi server screen: unnamed.Analytics.
 */
public final class StatsTracker
{
    public static final StatsTracker instance = new StatsTracker();

    public static StatsTracker getInstance()
    {
        return instance;
    }

    public void trackEvent(Context context, String event)
    {
        Analytics.getInstance().trackEvent(context, event);
    }
}
