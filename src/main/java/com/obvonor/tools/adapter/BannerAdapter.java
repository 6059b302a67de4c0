/*
 * Feeds a pager with banner pages that seem endless: the count is huge and each position wraps
 * onto either the banner list or a fixed set of three fallback images. Page views that leave the
 * pager are queued in destroyItem and reused by instantiateItem. Pages that link to a banner open
 * it when tapped. Every wrapped position except 0 also gets a native ad.
 */
package com.obvonor.tools.adapter;

import logging.Logger;

import banner.BannerInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.obvonor.tools.R;
import unnamed.BaseActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.ImageLoader;

public class BannerAdapter extends PagerAdapter {
    private static final Logger LOG = Logger.getLogger(BannerAdapter.class);
    // Fallback images shown when there are no banners
    private static final int[] BANNER_IMAGES = {2131755057, 2131755058, 2131755059};
    public BaseActivity activity = null;
    public List<? extends BannerInfo> items = null;
    /**
     * Holds pages removed by destroyItem so that instantiateItem can reuse them instead of
     * inflating new ones.
     */
    private Queue<ViewGroup> recycledViews = new LinkedList<ViewGroup>();
    /**
     * Set only in the constructor, so code that later replaces items must update it too.
     */
    public boolean empty = false;

    public BannerAdapter(BaseActivity activity, List<BannerInfo> items) {
        this.activity = activity;
        this.items = items;
        this.empty = items == null || items.size() <= 0;
    }

    private static void onBannerClick(ViewGroup container, BannerInfo info, View view) {
        BannerInfo.open(container.getContext(), info);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The page is queued for reuse only after it has been taken out of the container.
        recycledViews.offer((ViewGroup) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = recycledViews.poll();
        if (itemView == null) {
            itemView = View.inflate(container.getContext(), R.layout.layout_banner_item, null);
        }
        container.addView(itemView);

        ImageView banner = itemView.findViewById(R.id.iv_banner);
        ViewGroup nativeAdLayout = itemView.findViewById(R.id.layout_native_ad);
        // A reused page may still carry the previous banner's listener, so the listener is cleared
        // first.
        banner.setOnClickListener(null);
        if (empty) {
            // Wraps the position, so with three images, position 7 shows index 1.
            position %= BANNER_IMAGES.length;
            banner.setImageResource(BANNER_IMAGES[position]);
        } else {
            position %= items.size();
            BannerInfo bannerInfo = items.get(position);
            // A banner with no image URLs gets no image load and no click listener.
            if (bannerInfo != null && bannerInfo.getImageUrls() != null && bannerInfo.getImageUrls().size() > 0) {
                String url = bannerInfo.getImageUrls().get(0);
                ImageLoader.load(banner, url);
                banner.setOnClickListener((v) -> onBannerClick(container, bannerInfo, v));
            }
        }

        // The check uses the wrapped index, so the first page of each cycle never shows an ad.
        if (position != 0) {
            activity.showNativeAd(nativeAdLayout);
        }

        return itemView;
    }

    @Override
    public int getCount() {
        // A near-endless count lets the user keep scrolling, and instantiateItem's modulo maps
        // every position back onto real content.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same instance.
        return view == object;
    }

}
