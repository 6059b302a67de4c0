/*
 * Turns a Uri into a path string through PathResolver.resolvePath, and holds a static counter
 * shared by every caller.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class UriUtils
{
    /**
     * Numbers the temporary files of the copies made in one run.
     */
    public static int tmpFileIndex = 0;

    public static String getPath(Context context, Uri uri)
    {
        return PathResolver.resolvePath(context, uri);
    }
}
