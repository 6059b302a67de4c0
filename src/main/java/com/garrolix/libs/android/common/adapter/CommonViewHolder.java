/*
 * Adds nothing: the constructor passes the row view straight to ItemViewHolder, so both types
 * behave alike.
 */
package com.garrolix.libs.android.common.adapter;

import android.view.View;

/**
 * The old tools version's name for ItemViewHolder.
 */
public class CommonViewHolder extends ItemViewHolder
{
    public CommonViewHolder(View itemView)
    {
        super(itemView);
    }
}
