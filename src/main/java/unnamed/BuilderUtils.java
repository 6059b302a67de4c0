/*
 * Small string and file helpers.
 */
package unnamed;

import java.io.File;

public final class BuilderUtils
{
    /**
     * A new builder holding first then second, for the caller to keep appending to.
     */
    public static StringBuilder startBuilder(String first, String second)
    {
        return new StringBuilder(first).append(second);
    }

    public static boolean exists(String path)
    {
        return new File(path).exists();
    }

    /**
     * The server address of the app followed by path.
     */
    public static String buildUrl(AppContainer app, StringBuilder sb, String path)
    {
        // Appends to sb rather than replacing it, so any text already in sb comes first.
        return sb.append(UrlUtils.join(app.getServerUrl(), path)).toString();
    }
}
