/*
 * One static call that gives unnamed.FileUtils.formatSize a byte count and returns its text.
 */
package core.base.android.app.utils;

import unnamed.FileUtils;

/**
 * File sizes for people (unnamed.FileUtils.formatSize).
 */
public final class FileSizeUtils
{
    public static String format(long bytes)
    {
        return FileUtils.formatSize(bytes);
    }
}
