/*
 * An animatable property that reads and writes one View transform value chosen by the property
 * code: 0 alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX, and any other code rotationY. The
 * object passed in must be a View.
 */
package unnamed;

import android.view.View;

public final class ViewProperty
extends AnimatableProperty {
    public final int property;

    public ViewProperty(String string, int n) {
        super(string);
        this.property = n;
    }

    @Override
    public final float getValue(Object object) {
        // Any code outside 0 to 4, including negative ones, falls to rotationY, the same mapping
        // setValue uses.
        switch (this.property) {
            case 0:
                return ((View)object).getAlpha();
            case 1:
                return ((View)object).getScaleX();
            case 2:
                return ((View)object).getScaleY();
            case 3:
                return ((View)object).getRotation();
            case 4:
                return ((View)object).getRotationX();
            default:
                return ((View)object).getRotationY();
        }
    }

    @Override
    public final void setValue(Object object, float f) {
        switch (this.property) {
            case 0:
                ((View)object).setAlpha(f);
                return;
            case 1:
                ((View)object).setScaleX(f);
                return;
            case 2:
                ((View)object).setScaleY(f);
                return;
            case 3:
                ((View)object).setRotation(f);
                return;
            case 4:
                ((View)object).setRotationX(f);
                return;
            default:
                ((View)object).setRotationY(f);
                return;
        }
    }
}
