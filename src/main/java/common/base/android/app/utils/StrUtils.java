/*
 * Static string helpers: the empty checks call unnamed.StringUtils, and the date is formatted by
 * unnamed.CommonUtils.
 */
package common.base.android.app.utils;

import unnamed.StringUtils;

/**
 * String checks of the other versions' screens: unnamed.StringUtils.
 */
public final class StrUtils
{
    public static boolean isEmpty(String text)
    {
        return StringUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text)
    {
        return StringUtils.isNotEmpty(text);
    }

    public static String formatDate(java.util.Date date, String pattern)
    {
        // The arguments are swapped on the way: this method takes the date first,
        // CommonUtils.formatDate takes the pattern first.
        return unnamed.CommonUtils.formatDate(pattern, date);
    }
}
