/*
 * Two static shortcuts to unnamed.PathUtils.toDisplayPath: one takes a path string, and the other
 * takes a File and passes its absolute path.
 */
package com.obvonor.tools.utils;

import android.content.Context;

import java.io.File;

/**
 * Paths as the screens show them (unnamed.PathUtils).
 */
public final class PathUtils
{
    public static String formatPath(Context context, String path)
    {
        return unnamed.PathUtils.toDisplayPath(context, path);
    }

    public static String formatFilePath(Context context, File file)
    {
        // file must not be null, because getAbsolutePath is called on it.
        return unnamed.PathUtils.toDisplayPath(context, file.getAbsolutePath());
    }
}
