/*
 * Attaching happens in the constructor, so helper.recyclerView must already be set when the
 * listener is made.
 */
package unnamed;

import android.view.GestureDetector;

/**
 * Made when a DragHelper is bound to its list: binds the helper's ItemTouchHelper to that list, so
 * a long press on a row starts a drag.
 */
public final class DragGestureListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * Starts true; nothing in this class changes it.
     */
    public boolean shouldReactToLongPress = true;

    public DragGestureListener(DragHelper helper)
    {
        helper.touchHelper.attachToRecyclerView(helper.recyclerView);
    }
}
