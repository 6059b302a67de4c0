/*
 * A plain GestureDetector whose listener is typed DragGestureListener; it adds no behaviour of its
 * own.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The gesture detector of a DragHelper.
 */
public final class CompatGestureDetector extends GestureDetector
{
    public CompatGestureDetector(Context context, DragGestureListener listener)
    {
        super(context, listener);
    }
}
