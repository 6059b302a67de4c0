/*
 * Keeps drag state next to the inherited sorting behaviour. cachedMaxScrollSpeed starts at -1 and
 * draggingHolder at null until the screen sets them, and the static clearView resets a row's scale
 * to 1 on both axes.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonor.tools.utils.RecycleViewDragSortCallback;

/**
 * The drag callback of the merge order list: RecycleViewDragSortCallback (long press, drag in any
 * direction, the adapter's items reordered), with the state fields the screen sets.
 */
public final class SortItemTouchCallback extends RecycleViewDragSortCallback
{
    public final int kind;
    public int cachedMaxScrollSpeed = -1;
    public RecyclerView.ViewHolder draggingHolder = null;

    public SortItemTouchCallback(char flags, int kind)
    {
        super(null);
        this.kind = kind;
    }

    /**
     * A row left by a drag gets its normal size back.
     */
    public static void clearView(RecyclerView.ViewHolder holder)
    {
        holder.itemView.setScaleX(1.0f);
        holder.itemView.setScaleY(1.0f);
    }
}
