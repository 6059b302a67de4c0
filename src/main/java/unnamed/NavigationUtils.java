/*
 * Starts a screen for a file, passing its path and shown name under the FILE_PATH and FILE_NAME
 * extras; the target screen must read those same keys.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class NavigationUtils
{
    public static final String KEY_FILE_PATH = "FILE_PATH";
    public static final String KEY_FILE_NAME = "FILE_NAME";

    /**
     * Opens the file (path, shown under name) in the screen cls, e.g. the reader.
     */
    public static void openFile(Activity activity, String path, String name, Class<?> cls)
    {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(KEY_FILE_PATH, path);
        intent.putExtra(KEY_FILE_NAME, name);
        activity.startActivity(intent);
    }
}
