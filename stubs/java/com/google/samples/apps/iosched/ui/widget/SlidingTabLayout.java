/*
 * Stand-in for SlidingTabLayout of the Google I/O app sample (not served by any registry): a row of
 * tabs, one per page of a ViewPager, titled with the adapter's page titles. Tapping a tab switches
 * the pager; the selected tab follows the pager and is underlined in the colorizer's colour.
 * Only the members the app calls are here; both callers give a custom tab view.
 */
package com.google.samples.apps.iosched.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView
{
    public interface TabColorizer
    {
        int getIndicatorColor(int position);
    }

    private final TabStrip tabStrip;
    private TabColorizer colorizer;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer)
    {
        colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setCustomTabView(int layoutResId, int textViewId)
    {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly)
    {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds one tab per page of the pager's adapter and follows its page changes.
     */
    public void setViewPager(ViewPager pager)
    {
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null)
        {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // The indicator moves only on selection; the sample's indicator slides with
                // onPageScrolled during a swipe.
                selectTab(position);
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            // Always inflates the custom layout; the sample makes a plain TextView tab when none
            // was set.
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            TextView titleView = tabView.findViewById(tabViewTextViewId);
            if (distributeEvenly)
            {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                tabView.setLayoutParams(lp);
            }
            titleView.setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tabView);
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position)
    {
        for (int i = 0; i < tabStrip.getChildCount(); i++)
        {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.selected = position;
        View tab = tabStrip.getChildAt(position);
        if (tab != null)
        {
            smoothScrollTo(tab.getLeft(), 0);
        }
        tabStrip.invalidate();
    }

    /**
     * The row of tabs; draws the indicator under the selected one.
     */
    private final class TabStrip extends LinearLayout
    {
        int selected = 0;
        final Paint paint = new Paint();

        TabStrip(Context context)
        {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            if (tab == null || colorizer == null)
            {
                return;
            }
            int thickness = (int) (3 * getResources().getDisplayMetrics().density);
            paint.setColor(colorizer.getIndicatorColor(selected));
            canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
        }
    }
}
