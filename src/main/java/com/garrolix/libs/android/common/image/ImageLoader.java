/*
 * Forwards to unnamed.ImageLoader.load, swapping the argument order from (url, view) to (view,
 * url).
 */
package com.garrolix.libs.android.common.image;

import android.widget.ImageView;

/**
 * Image loading of the other versions' screens: unnamed.ImageLoader.
 */
public final class ImageLoader
{
    public static void load(String url, ImageView view)
    {
        unnamed.ImageLoader.load(view, url);
    }
}
