/*
 * Passes output-file requests straight to CacheFiles.newOutputFile with the same context, source
 * name and suffix.
 */
package com.obvonor.tools;

import android.content.Context;

import java.io.File;

import unnamed.CacheFiles;

/**
 * The output files of the other versions' screens (CacheFiles).
 */
public final class FileHelper
{
    public static File getOutputFile(Context context, String sourceName, String suffix)
    {
        return CacheFiles.newOutputFile(context, sourceName, suffix);
    }
}
