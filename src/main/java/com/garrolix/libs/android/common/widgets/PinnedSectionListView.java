/*
 * The list installs its own scroll listener. Each scroll is forwarded to the caller's listener,
 * then updatePinnedView finds the section row at or above the first visible row, gets a copy of it
 * from the adapter, measures it, and works out how far the next section row pushes it up.
 * dispatchDraw paints that copy over the children at the top padding plus pinnedOffset. pinnedView
 * and pinnedOffset are the only state passed from the scroll step to the draw step.
 */
package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * In-house list view whose section rows (the view types the adapter marks as pinned) stay at the
 * top while the rows of their section scroll below them; the next section's row pushes the
 * pinned one up.
 */
public class PinnedSectionListView extends ListView
{
    /**
     * An adapter that tells which view types are section rows.
     */
    public interface PinnedSectionListAdapter extends ListAdapter
    {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * pinnedView is filled by the adapter for the section row and is drawn but never added as a
     * child; null means nothing is pinned. pinnedOffset is 0 or negative.
     */
    public View pinnedView = null;
    public int pinnedOffset = 0;
    public OnScrollListener scrollDelegate = null;

    /**
     * Stays the list's real listener; listeners set by callers go to scrollDelegate, so pinning
     * keeps working whatever they set.
     */
    public final OnScrollListener scrollListener = new OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            if (scrollDelegate != null)
            {
                scrollDelegate.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            if (scrollDelegate != null)
            {
                scrollDelegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // super is called directly because the override below only stores the delegate.
        super.setOnScrollListener(scrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener)
    {
        // Passing null drops only the caller's listener; the internal one stays installed.
        scrollDelegate = listener;
    }

    public boolean isPinned(int position)
    {
        // With header views, the list wraps the adapter, so positions are shifted by the header
        // count before the wrapped adapter is asked: with one header, list position 3 asks about
        // adapter position 2. Headers, footers and adapters without the interface are never
        // pinned.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
        {
            position -= getHeaderViewsCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof PinnedSectionListAdapter) || position < 0 || position >= adapter.getCount())
        {
            return false;
        }
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    /**
     * Pins the section row of the first visible row, unless that row itself shows in full.
     */
    public void updatePinnedView(int first, int visible)
    {
        int section = -1;
        // Walks back from the first visible row to the nearest section row. When visible is 0 the
        // search is skipped, and the early return below then happens before getChildAt(0) is used.
        for (int i = first; i >= 0 && visible > 0; i--)
        {
            if (isPinned(i))
            {
                section = i;
                break;
            }
        }
        // When the first visible row is itself the section row and its top is not above the
        // padding, the real row already shows in full, so no copy is drawn.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop()))
        {
            pinnedView = null;
            invalidate();
            return;
        }
        // Passing the old pinnedView lets the adapter reuse it as its convertView.
        pinnedView = getAdapter().getView(section, pinnedView, this);
        ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
        // An exact height from the layout params is used when set; otherwise the row measures
        // unbounded and takes its own height. The width is the list's width minus its horizontal
        // padding.
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY), heightSpec);
        // Laid out at 0,0 because dispatchDraw translates the canvas to where the copy belongs.
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        pinnedOffset = 0;
        // Finds the next section row on screen. If the space above its top is less than the pinned
        // height, the pinned copy moves up by the shortfall: with height 40 and the next section
        // row 25 px below the padding, the offset is -15, so the copy sits 15 px higher and the
        // next section row sits just beneath it.
        for (int i = 1; i < visible; i++)
        {
            if (isPinned(first + i))
            {
                int room = getChildAt(i).getTop() - getPaddingTop();
                if (room < pinnedView.getHeight())
                {
                    pinnedOffset = room - pinnedView.getHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Children draw first, so the pinned copy covers the rows scrolling under it.
        super.dispatchDraw(canvas);
        if (pinnedView != null)
        {
            // save and restore confine the translate and clip to the pinned copy, leaving the rest
            // of the drawing unaffected.
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            // The clip keeps the copy within its own measured box.
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }
}
