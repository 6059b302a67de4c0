/*
 * Two static shortcuts to unnamed.PathUtils.toDisplayPath: one takes a path string, and the other
 * takes a File and passes its absolute path.
 */
package com.obvonor.tools.helper;

import android.content.Context;

import java.io.File;

/**
 * Paths as the screens show them (unnamed.PathUtils).
 */
public final class PathUtils
{
    public static String getDisplayName(Context context, String path)
    {
        return unnamed.PathUtils.toDisplayPath(context, path);
    }

    public static String getDisplayPath(Context context, File file)
    {
        // file must not be null, because getAbsolutePath is called on it before the path is
        // converted.
        return unnamed.PathUtils.toDisplayPath(context, file.getAbsolutePath());
    }
}
