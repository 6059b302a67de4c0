/*
 * Fills BannerInfo's three fields from one carousel JSON object; fastjson's getString gives null
 * for a missing key.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import banner.BannerInfo;

/**
 * A carousel item of the config array "carousel_ads" ({imageUrl, title, url}).
 */
public class CarouselAd extends BannerInfo
{
    public CarouselAd(JSONObject json)
    {
        imageUrl = json.getString("imageUrl");
        title = json.getString("title");
        url = json.getString("url");
    }
}
