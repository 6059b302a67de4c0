/*
 * Wraps AndroidX compat helpers for registering receivers and for checking and requesting runtime
 * permissions. requestPermission joins the check to the request.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionUtils
{
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter)
    {
        // RECEIVER_NOT_EXPORTED stops broadcasts sent by other apps from reaching this receiver.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static int checkPermission(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode)
    {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Asks for one permission unless it is held already.
     */
    public static void requestPermission(Activity activity, String permission)
    {
        // Any result other than granted, denied included, leads to a request.
        if (checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
        {
            // The user's answer comes later, in the activity's onRequestPermissionsResult with
            // request code 1001, not as a return value here.
            requestPermissions(activity, new String[]{permission}, 1001);
        }
    }
}
