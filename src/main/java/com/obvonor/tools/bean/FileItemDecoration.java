/*
 * Draws a divider below each RecyclerView item. getItemOffsets reserves space equal to the
 * drawable's intrinsic height under every item, and onDraw paints the drawable into that gap. Each
 * divider runs from the fixed dividerLeft offset to the parent's right padding edge.
 */
package com.obvonor.tools.bean;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FileItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int dividerLeft;

    public FileItemDecoration(Drawable divider, int dividerLeft) {
        this.divider = divider;
        this.dividerLeft = dividerLeft;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin; for example, bottom 100, margin 8 and height
            // 2 give bounds from 108 to 110.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(dividerLeft, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Adds nothing beyond the parent's behaviour.
        super.onDrawOver(c, parent, state);
    }
}
