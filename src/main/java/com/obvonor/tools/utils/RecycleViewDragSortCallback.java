/*
 * Lets users reorder a CommonRecycleViewAdapter's list by dragging an item up, down, left or
 * right, with swiping turned off. onMove moves the item in the adapter's backing list and tells
 * the adapter. onSelectedChanged enlarges the dragged item and restores the previous one, tracking
 * it in selectedHolder.
 */
package com.obvonor.tools.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.libs.android.common.adapter.CommonRecycleViewAdapter;

import java.util.Collections;

public class RecycleViewDragSortCallback extends ItemTouchHelper.Callback {
    public CommonRecycleViewAdapter adapter;

    public RecycleViewDragSortCallback(CommonRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are zero, so onSwiped is left empty.
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int i = viewHolder.getAdapterPosition();
        int j = target.getAdapterPosition();
        // Adjacent swaps move one item while the others keep their order; for i=1 and j=4, the
        // swaps (1,2), (2,3) and (3,4) take the item to 4 and shift items 2 to 4 up by one.
        if (i < j) {
            for (int k = i; k < j; k++) {
                Collections.swap(adapter.getItems(), k, k + 1);
            }
        } else {
            for (int k = i; k > j; k--) {
                Collections.swap(adapter.getItems(), k, k - 1);
            }
        }
        // The backing list is reordered before the adapter is notified, so the views match the
        // data.
        adapter.notifyItemMoved(i, j);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Returns the previously picked item to normal size; when a drag ends, viewHolder is null,
        // so only this reset runs.
        if (selectedHolder != null) {
            selectedHolder.itemView.setScaleX(1.0f);
            selectedHolder.itemView.setScaleY(1.0f);
        }
        selectedHolder = viewHolder;
        if (viewHolder != null) {
            selectedHolder.itemView.setScaleX(1.2f);
            selectedHolder.itemView.setScaleY(1.2f);
        }
    }

    /**
     * The item currently scaled up, or null when nothing is being dragged.
     */
    private RecyclerView.ViewHolder selectedHolder = null;
}
