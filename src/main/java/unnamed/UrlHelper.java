/*
 * Forwards URL building to BuilderUtils.buildUrl with the same app, builder and path.
 */
package unnamed;

public final class UrlHelper
{
    public static String buildUrl(AppContainer app, StringBuilder sb, String path)
    {
        return BuilderUtils.buildUrl(app, sb, path);
    }
}
