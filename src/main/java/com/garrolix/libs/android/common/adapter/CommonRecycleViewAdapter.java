/*
 * Subclasses supply only getItems, which returns their backing list as a raw List so any item type
 * fits; everything else is the plain RecyclerView.Adapter contract.
 */
package com.garrolix.libs.android.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items that a drag callback may reorder in place
 * (RecycleViewDragSortCallback).
 */
public abstract class CommonRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    public abstract List getItems();
}
