/*
 * A FrameLayout that accepts media content and an image scale type but ignores both, since both
 * setters are empty.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class NativeAdLayout extends FrameLayout {

    public void setMediaContent(MediaContent content) {}

    public void setImageScaleType(ImageView.ScaleType scaleType) {}

    public NativeAdLayout(Context context) {
        super(context);
    }
}
