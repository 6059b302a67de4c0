/*
 * Supplies the PendingIntent flag value that depends on the running API level.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {

    /**
     * Evaluated once when the class loads: FLAG_MUTABLE on API level S and above, and 0 below it.
     */
    public static final int SAFE_FLAGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;

}
