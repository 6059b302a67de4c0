/*
 * A subclass that only passes the adapter to RecycleViewDragSortCallback and adds nothing, so
 * dragging rows into a new order of the given CommonRecycleViewAdapter works exactly as in the
 * parent.
 */
package com.obvonor.tools.helper;

import com.garrolix.libs.android.common.adapter.CommonRecycleViewAdapter;
import com.obvonor.tools.utils.RecycleViewDragSortCallback;

/**
 * The drag-to-reorder callback under this version's name (RecycleViewDragSortCallback).
 */
public class ItemMoveCallback extends RecycleViewDragSortCallback
{
    public ItemMoveCallback(CommonRecycleViewAdapter adapter)
    {
        super(adapter);
    }
}
