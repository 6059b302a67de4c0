/*
 * Swaps a known storage-root prefix for a label from resources. The app's files directory is
 * tested before external storage, so it wins when both match.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.obvonor.txtcutter.R;

/**
 * Paths as the screens show them: the phone storage root and the app's own storage are shown by
 * name ("手机存储/books/a.txt").
 */
public final class PathUtils
{
    public static String toDisplayPath(Context context, String path)
    {
        String inner = context.getFilesDir().getAbsolutePath();
        if (path.startsWith(inner))
        {
            return context.getString(R.string.yynbcc) + path.substring(inner.length());
        }
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(external))
        {
            return context.getString(R.string.sjcc) + path.substring(external.length());
        }
        // A path under neither root comes back unchanged.
        return path;
    }
}
