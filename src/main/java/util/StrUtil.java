/*
 * isEmpty passes the text straight to StringUtils.isEmpty, so both give the same answer, null
 * included.
 */
package util;

import unnamed.StringUtils;

/**
 * String checks of the Wi-Fi server screen: unnamed.StringUtils.
 */
public final class StrUtil
{
    public static boolean isEmpty(String text)
    {
        return StringUtils.isEmpty(text);
    }
}
