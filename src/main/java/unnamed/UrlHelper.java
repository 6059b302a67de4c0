package unnamed;

public final class UrlHelper
{
    public static String buildUrl(AppContainer app, StringBuilder sb, String path)
    {
        return ImageUtils.buildUrl(app, sb, path);
    }
}
