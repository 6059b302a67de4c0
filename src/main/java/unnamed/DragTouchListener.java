/*
 * Subclasses RecyclerView.SimpleOnItemTouchListener without overriding anything, so every touch
 * callback keeps the library default: nothing is intercepted or handled here.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list touch listener of a DragHelper; the touches of a drag are taken by its ItemTouchHelper.
 */
public final class DragTouchListener extends RecyclerView.SimpleOnItemTouchListener
{
    public DragTouchListener(DragHelper helper)
    {
    }
}
