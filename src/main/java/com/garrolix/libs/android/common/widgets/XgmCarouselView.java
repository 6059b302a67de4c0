/*
 * Hosts a ViewPager that fills the frame and sets its side padding so that one item, sized height
 * × itemRatio wide, sits in the centre. Clip-to-padding is off, so the items next to it draw into
 * that padding. onSizeChanged works out the padding, and setFixedWidth runs it again with the
 * current size. The inner Scroller is a Runnable posted on this view's queue: it moves the pager
 * on and posts itself again, and onDetachedFromWindow removes it so it stops when the view goes.
 */
package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A carousel: a pager of items (width : height = getItemRatio()) that its scroller moves on by
 * itself. With a fixed width each item fills the view; otherwise the neighbours show at the
 * sides.
 */
public class XgmCarouselView extends FrameLayout
{
    public final ViewPager pager;
    public final Scroller scroller = new Scroller();
    public float itemRatio = 2.0f;
    public boolean fixedWidth = false;

    public XgmCarouselView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setClipToPadding(false);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public float getItemRatio()
    {
        return itemRatio;
    }

    public void setFixedWidth(boolean fixedWidth)
    {
        this.fixedWidth = fixedWidth;
        // Called with the old size equal to the new one so the padding is worked out now rather
        // than at the next real size change. Before the first layout the width and height are 0,
        // which gives a side of 0.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w=1080, h=300 and itemRatio 2 give an item width of 600 and (1080-600)/2 = 240
        // on each side. When h*itemRatio is wider than w, the max turns the negative result into
        // 0. The float product is cut to an int before the subtraction.
        int side = fixedWidth ? 0 : Math.max(0, (w - (int) (h * itemRatio)) / 2);
        pager.setPadding(side, 0, side, 0);
    }

    /**
     * Shows the adapter's items from the first one.
     */
    public void setAdapter(PagerAdapter adapter)
    {
        pager.setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Drops any pending Scroller post so the chain of posts ends once the view leaves the
        // window.
        removeCallbacks(scroller);
        super.onDetachedFromWindow();
    }

    /**
     * Moves the carousel on by one item every few seconds (backwards when reverse).
     */
    public final class Scroller implements Runnable
    {
        public int intervalMs = 0;
        public boolean reverse = false;

        public void setup(int intervalSeconds, boolean reverse)
        {
            // Seconds to milliseconds, so 3 gives 3000. With 0 or less nothing new is posted, so
            // the scroller stays stopped once the old post is removed.
            this.intervalMs = intervalSeconds * 1000;
            this.reverse = reverse;
            // Clears any pending post first, so repeated setup calls never leave two chains
            // running at once.
            removeCallbacks(this);
            if (intervalMs > 0)
            {
                postDelayed(this, intervalMs);
            }
        }

        @Override
        public void run()
        {
            PagerAdapter adapter = pager.getAdapter();
            // With no adapter, or only one item, there is nowhere to move, but the next post is
            // still queued below.
            if (adapter != null && adapter.getCount() > 1)
            {
                // ViewPager clamps the index it is given, so stepping past the last item, or
                // before the first, stays at that end.
                pager.setCurrentItem(pager.getCurrentItem() + (reverse ? -1 : 1), true);
            }
            postDelayed(this, intervalMs);
        }
    }
}
