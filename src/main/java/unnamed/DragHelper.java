/*
 * Holds the parts of a drag on one list: the ItemTouchHelper, a touch listener that points back to
 * this helper, and the list they work on. Only the two final parts are made here; everything else
 * stays null or zero until assigned from outside.
 */
package unnamed;

import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The drag helper of the merge order list. The screen binds it to its list field by field; the
 * dragging itself is done by an androidx ItemTouchHelper around the same callback, bound to the
 * list when the gesture listener is made (DragGestureListener).
 */
public final class DragHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener
{
    public final ItemTouchHelper touchHelper;
    public final DragTouchListener itemTouchListener;
    public final ArrayList recoverAnimations = new ArrayList();
    public RecyclerView recyclerView = null;
    public View overdrawChild = null;
    public VelocityTracker velocityTracker = null;
    public DragGestureListener gestureListener = null;
    public CompatGestureDetector gestureDetector = null;
    public float swipeEscapeVelocity;
    public float maxSwipeVelocity;
    public int touchSlop;

    public DragHelper(SortItemTouchCallback callback)
    {
        // The ItemTouchHelper is made at once but bound to no list; binding waits until a
        // DragGestureListener is made.
        touchHelper = new ItemTouchHelper(callback);
        // The touch listener is given this helper, so both work on the same state.
        itemTouchListener = new DragTouchListener(this);
    }

    /**
     * Child attach and detach need no handling here, so both callbacks are empty.
     */
    @Override
    public void onChildViewAttachedToWindow(View view)
    {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view)
    {
    }
}
