/*
 * One static call that gives unnamed.FileUtils.formatSize a byte count and returns its text
 * unchanged.
 */
package common.base.android.app.utils;

import unnamed.FileUtils;

/**
 * File sizes for people (unnamed.FileUtils.formatSize).
 */
public final class SizeUtils
{
    public static String formatSize(long bytes)
    {
        return FileUtils.formatSize(bytes);
    }
}
