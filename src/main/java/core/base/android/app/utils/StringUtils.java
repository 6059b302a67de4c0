/*
 * Static string helpers: the empty checks call unnamed.StringUtils, and the date is formatted by
 * unnamed.CommonUtils.
 */
package core.base.android.app.utils;

/**
 * String checks of the other versions' screens: unnamed.StringUtils.
 */
public final class StringUtils
{
    public static boolean isEmpty(String text)
    {
        return unnamed.StringUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text)
    {
        return unnamed.StringUtils.isNotEmpty(text);
    }

    public static String formatDate(java.util.Date date, String pattern)
    {
        // The arguments are swapped on the way: this method takes the date first,
        // CommonUtils.formatDate takes the pattern first.
        return unnamed.CommonUtils.formatDate(pattern, date);
    }
}
