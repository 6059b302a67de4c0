/*
 * One shared instance passes each named event, with its Context, straight on to
 * Analytics.getInstance().trackEvent.
 */
package com.garrolix.libs.android.plugins.stats;

import android.content.Context;

import unnamed.Analytics;

/**
 * Analytics events of the settings screen: unnamed.Analytics.
 */
public final class EventReporter
{
    public static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance()
    {
        return instance;
    }

    public void onEvent(Context context, String event)
    {
        Analytics.getInstance().trackEvent(context, event);
    }
}
