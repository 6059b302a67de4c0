/*
 * Keeps the viewer's title in the form "current/total" as the user swipes between pages.
 */
package unnamed;

import com.garrolix.libs.android.common.activity.ImageViewerActivity;

public final class PageSelectedListener implements PageChangeListener {
    public final ImageViewerActivity activity;

    public PageSelectedListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page position is zero-based, so position 2 among 10 items shows "3/10".
        activity.setTitle((position + 1) + "/" + activity.adapter.items.size());
    }

}
