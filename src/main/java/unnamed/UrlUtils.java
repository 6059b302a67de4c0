/*
 * Joins a base and a path, dropping one slash when both sides supply it.
 */
package unnamed;

public final class UrlUtils
{
    public static String join(String base, String path)
    {
        // Example: "a/" and "/b" give "a/b"; "a" and "b" give "ab", since no slash is ever added.
        if (base.endsWith("/") && path.startsWith("/"))
        {
            return base + path.substring(1);
        }
        return base + path;
    }
}
