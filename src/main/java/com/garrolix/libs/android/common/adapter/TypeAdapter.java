/*
 * Builds on MallAdapter: registerLayout forwards type-to-layout pairs to addItemType, setData and
 * getData share MallAdapter's items field, and binding casts each holder and item back to their
 * typed forms for onBindItem.
 */
package com.garrolix.libs.android.common.adapter;

import android.view.ViewGroup;

import java.util.List;

import unnamed.MallAdapter;

/**
 * A MallAdapter whose rows (ListItems, view type = itemType) are bound by onBindItem.
 */
public abstract class TypeAdapter<T> extends MallAdapter
{
    public TypeAdapter()
    {
        super(null, 0);
    }

    public abstract void onBindItem(ItemViewHolder holder, T model, int position, int type);

    public final void registerLayout(int type, int layoutId)
    {
        addItemType(type, layoutId);
    }

    /**
     * The list is stored, not copied, so later edits to it change what gets bound; no change
     * notification is sent here.
     */
    public final void setData(List<T> data)
    {
        items = data;
    }

    @SuppressWarnings("unchecked")
    public final List<T> getData()
    {
        return items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Rewraps the row view built by MallAdapter so that every holder reaching onBindViewHolder
        // is an ItemViewHolder.
        return new ItemViewHolder(super.onCreateViewHolder(parent, viewType).itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(Holder holder, int position)
    {
        onBindItem((ItemViewHolder) holder, (T) items.get(position), position, getItemViewType(position));
    }
}
