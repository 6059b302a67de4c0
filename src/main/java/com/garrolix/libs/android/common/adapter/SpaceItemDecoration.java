/*
 * Passes the gap straight to the parent constructor and adds no behaviour of its own.
 */
package com.garrolix.libs.android.common.adapter;

/**
 * The library's name for unnamed.SpaceItemDecoration (an even gap around each row).
 */
public class SpaceItemDecoration extends unnamed.SpaceItemDecoration
{
    public SpaceItemDecoration(int space)
    {
        super(space);
    }
}
