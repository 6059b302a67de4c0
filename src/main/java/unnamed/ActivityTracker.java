/*
 * Records class simple names in registration order, not the Activity objects. The activities list
 * starts null, so register throws until a list has been assigned.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The activities created so far, in order.
 */
public final class ActivityTracker
{
    public static ActivityTracker instance = null;

    public ArrayList activities = null;

    public void register(Activity activity)
    {
        activities.add(activity.getClass().getSimpleName());
    }
}
