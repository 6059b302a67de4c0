/*
 * String helpers: joinText, join and joinPath all concatenate their parts in order with no
 * separator added, and trimPath strips trailing separators.
 */
package unnamed;

import java.io.File;

public final class JoinUtils
{
    public static String joinText(String... parts)
    {
        return joinPath(parts);
    }

    public static String join(String... parts)
    {
        return joinPath(parts);
    }

    public static String joinPath(String... parts)
    {
        StringBuilder sb = new StringBuilder();
        for (String part : parts)
        {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * The path without trailing separators.
     */
    public static String trimPath(String path)
    {
        // The length check keeps a lone separator such as "/" intact, so a root path is never
        // trimmed to an empty string.
        while (path.length() > 1 && path.endsWith(File.separator))
        {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }
}
