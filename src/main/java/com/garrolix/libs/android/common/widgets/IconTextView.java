/*
 * Adds nothing to AppCompatTextView. Only the two-argument constructor exists, so the view can be
 * inflated from layout XML but not built in code from a context alone.
 */
package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * In-house text view for the icon glyphs (the ion_* strings): a plain text view.
 */
public class IconTextView extends AppCompatTextView
{
    public IconTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
