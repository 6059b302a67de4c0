/*
 * A subclass that only passes the adapter to RecycleViewDragSortCallback and adds nothing, so rows
 * are reordered exactly as in the parent.
 */
package com.obvonor.tools.utils;

import com.garrolix.libs.android.common.adapter.CommonRecycleViewAdapter;

/**
 * The drag-to-reorder callback under the old tools version's name (RecycleViewDragSortCallback).
 */
public class ItemDragCallback extends RecycleViewDragSortCallback
{
    public ItemDragCallback(CommonRecycleViewAdapter adapter)
    {
        super(adapter);
    }
}
