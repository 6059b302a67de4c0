/*
 * Carousel pager built with both BannerAdapter constructor arguments null; callers fill it
 * afterwards.
 */
package unnamed;

import com.obvonor.tools.adapter.BannerAdapter;

/**
 * The home carousel's pager: BannerAdapter, its fields set by the caller.
 */
public class CarouselAdapter extends BannerAdapter
{
    public CarouselAdapter()
    {
        super(null, null);
    }
}
