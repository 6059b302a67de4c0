/*
 * Adds two typed helpers on top of MallAdapter.Holder's getView lookup by id.
 */
package com.garrolix.libs.android.common.adapter;

import android.view.View;
import android.widget.TextView;

import unnamed.MallAdapter;

/**
 * A row holder of the list adapters (MallAdapter.Holder: views looked up once by id).
 */
public class ItemViewHolder extends MallAdapter.Holder
{
    public ItemViewHolder(View itemView)
    {
        super(itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong view class fails with ClassCastException at
     * the caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int id)
    {
        return (T) getView(id);
    }

    /**
     * Throws ClassCastException unless the view with that id is a TextView or a subclass of it.
     */
    public final void setText(int id, CharSequence text)
    {
        ((TextView) getView(id)).setText(text);
    }
}
