/*
 * getRootPath returns CacheFiles.getRootDir for the context, as a path string.
 */
package storage;

import android.content.Context;

import unnamed.CacheFiles;

/**
 * The app's storage root (the folder of the file library): CacheFiles.getRootDir.
 */
public final class PathHelper
{
    public static String getRootPath(Context context)
    {
        return CacheFiles.getRootDir(context);
    }
}
