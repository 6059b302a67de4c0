package unnamed;

import com.garrolix.libs.android.common.activity.ImageViewerActivity;

public final class PageSelectedListener implements PageChangeListener {
    public final ImageViewerActivity m;

    public PageSelectedListener(ImageViewerActivity m) {
        this.m = m;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        m.setTitle((position + 1) + "/" + m.adapter.items.size());
    }

}
