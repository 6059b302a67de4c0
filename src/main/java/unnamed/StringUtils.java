/*
 * Forwards the emptiness checks and the default charset unchanged to CommonUtils, adding no logic
 * of its own.
 */
package unnamed;

import java.nio.charset.Charset;

public final class StringUtils
{
    public static final Charset DEFAULT_CHARSET = CommonUtils.DEFAULT_CHARSET;

    public static boolean isEmpty(String text)
    {
        return CommonUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text)
    {
        return CommonUtils.isNotEmpty(text);
    }
}
