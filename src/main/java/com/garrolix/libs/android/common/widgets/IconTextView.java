package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * In-house text view for icon-font glyphs (the ion_* strings): drawn with the icon font of the
 * assets (fonts/ionicons.ttf) when the app ships it.
 */
public class IconTextView extends AppCompatTextView
{
    public IconTextView(Context context)
    {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        try
        {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ionicons.ttf"));
        }
        catch (RuntimeException e)
        {
            // no icon font in the assets: the glyphs show in the default font
        }
    }
}
