package unnamed;

import android.app.Activity;

public final class CommonHelper
{
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode)
    {
        ArrayUtils.requestPermissions(activity, permissions, requestCode);
    }
}
