/*
 * Maps a Uri to a local path, and handles only the file scheme.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class PathResolver
{
    /**
     * The file path behind a file: Uri, else null.
     */
    public static String resolvePath(Context context, Uri uri)
    {
        // A Uri with a null scheme compares false here, so it yields null.
        if ("file".equals(uri.getScheme()))
        {
            return uri.getPath();
        }
        return null;
    }
}
