/*
 * Holds one carousel item whose fields callers fill in directly. getImageUrls builds a new list on
 * each call, with no entry for a blank or null imageUrl and one entry otherwise, so callers may
 * change it freely. open forwards only a non-blank link to EnvironmentCheck.openUrl.
 */
package banner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.EnvironmentCheck;

/**
 * An item of the carousel: its image, title and the link a tap opens.
 */
public class BannerInfo
{
    public String imageUrl;
    public String title;
    public String url;

    public List<String> getImageUrls()
    {
        List<String> urls = new ArrayList<>();
        if (CommonUtils.isNotBlank(imageUrl))
        {
            urls.add(imageUrl);
        }
        return urls;
    }

    /**
     * Opens the item's link; an item without one opens nothing.
     */
    public static void open(Context context, BannerInfo info)
    {
        if (CommonUtils.isNotBlank(info.url))
        {
            EnvironmentCheck.openUrl(context, info.url);
        }
    }
}
