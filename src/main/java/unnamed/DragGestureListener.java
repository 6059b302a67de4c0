package unnamed;

import android.view.GestureDetector;

/**
 * Made when a DragHelper is bound to its list: binds the helper's ItemTouchHelper to that list, so
 * a long press on a row starts a drag.
 */
public final class DragGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public final DragHelper helper;
    public boolean shouldReactToLongPress = true;

    public DragGestureListener(DragHelper helper)
    {
        this.helper = helper;
        helper.touchHelper.attachToRecyclerView(helper.recyclerView);
    }
}
