/*
 * Routes TypeAdapter's binding to onBindData and hands it a CommonViewHolder.
 */
package com.garrolix.libs.android.common.adapter;

import android.view.ViewGroup;

/**
 * The old tools version's name for TypeAdapter: rows bound by onBindData.
 */
public abstract class MultiTypeAdapter<T> extends TypeAdapter<T>
{
    public abstract void onBindData(CommonViewHolder holder, T itemData, int position, int itemViewType);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Rewraps TypeAdapter's row view in a CommonViewHolder; the cast in onBindItem relies on
        // every holder being created here.
        return new CommonViewHolder(super.onCreateViewHolder(parent, viewType).itemView);
    }

    @Override
    public final void onBindItem(ItemViewHolder holder, T model, int position, int type)
    {
        onBindData((CommonViewHolder) holder, model, position, type);
    }
}
