/*
 * Holds one Handler bound to the main looper, created when the class is first loaded.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler
{
    /**
     * Handler of the main thread, shared by every delayed UI post.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
