/*
 * Hosts the main screen: a ViewPager of four tab fragments under a SlidingTabLayout, a banner
 * area, and two toolbar action views, one for VIP status and one for the user's score and avatar.
 * onCreateActivity builds the tabs and schedules the interstitial. onCreateOptionsMenu stores the
 * menu's action views in fields. refreshActionViews repaints those views from app state. It runs
 * after menu creation and on every onResume, so it must cope with either view still being null.
 * onResume also posts the banner load onto adContainer, so onCreateActivity must assign that field
 * first.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import common.base.android.app.utils.StrUtils;

import com.obvonor.tools.fragment.FirstTabFragment;
import com.obvonor.tools.fragment.FourthTabFragment;
import com.obvonor.tools.fragment.SecondTabFragment;
import com.obvonor.tools.fragment.TabFragment;
import com.obvonor.tools.fragment.TabPagerAdapter;
import com.obvonor.tools.fragment.ThirdTabFragment;
import com.google.samples.apps.iosched.ui.widget.SlidingTabLayout;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.image.ImageLoader;
import com.garrolix.libs.android.plugins.pay.PayManager;

import java.util.ArrayList;
import java.util.List;

public class TCTxtCutterActivity extends BaseActivity {

    /**
     * Banner host. It is also the view used for postDelayed calls, so it must be non-null before
     * onResume runs.
     */
    private ViewGroup adContainer;

    /**
     * Action views taken from the options menu. They stay null until onCreateOptionsMenu finds the
     * matching item, and refreshActionViews skips whichever one is still null.
     */
    private View vipItemView;
    private View scoreItemView;

    /**
     * Tab fragments in display order. The same list instance is handed to TabPagerAdapter.
     */
    private List<TabFragment> fragments;

    public TCTxtCutterActivity() {
        fragments = new ArrayList<>();

        adContainer = null;
        vipItemView = null;
        scoreItemView = null;
    }

    /**
     * Tab colorizer. It ignores position and returns the same color resource, so every tab gets
     * one color.
     */
    private int tabColor(int position) {
        return getResources().getColor(2131099694);
    }

    @Override
    protected void onCreateActivity(@Nullable Bundle savedInstanceState) {
        // Keeps the screen on while this activity's window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(2131492901);
        initToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        this.setTitle(R.string.app_name);

        ViewPager viewPager = findView(R.id.tc_viewpager);
        adContainer = findView(R.id.tc_banner_container);

        SlidingTabLayout tabLayout = findView(R.id.sliding_tabs);
        // Supplies tabColor as the colorizer, so the tab strip asks it for a color per position.
        tabLayout.setCustomTabColorizer(this::tabColor);
        // Uses a custom tab layout whose R.id.tv_text TextView receives each tab title.
        tabLayout.setCustomTabView(2131492988, R.id.tv_text);

        // Emptied before filling, so the list holds only the four fragments added below, even if
        // this method runs again on the same instance.
        fragments.clear();

        FirstTabFragment firstTabFragment = new FirstTabFragment();
        firstTabFragment.setTitle(getString(2131690634));
        fragments.add(firstTabFragment);

        SecondTabFragment secondTabFragment = new SecondTabFragment();
        secondTabFragment.setTitle(getString(2131690638));
        fragments.add(secondTabFragment);

        ThirdTabFragment thirdTabFragment = new ThirdTabFragment();
        thirdTabFragment.setTitle(getString(2131690640));
        fragments.add(thirdTabFragment);

        FourthTabFragment fourthTabFragment = new FourthTabFragment();
        fourthTabFragment.setTitle(getString(2131690633));
        fragments.add(fourthTabFragment);

        // The adapter pages over the fragments list, so the order of the adds above is the tab
        // order.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabPagerAdapter);

        // Set before setViewPager, which builds the tab strip, so the tabs are created with equal
        // widths.
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(viewPager);

        // One branch calls showInterstitialAd at once. The other waits 30 * 1000 = 30000 ms and
        // then calls showInterstitial.
        if (isAdFree()) {
            showInterstitialAd();
        } else {
            adContainer.postDelayed(this::showInterstitial, 30 * 1000);
        }
    }

    /**
     * Passes 150 * 1000L = 150000 ms to the showInterstitialAd overload. The L suffix makes the
     * product a long.
     */
    private void showInterstitial() {
        showInterstitialAd(150 * 1000L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558405, menu);

        // Drops the VIP item when PayManager has no products or payment is disabled. The findItem
        // below then returns null and vipItemView is not assigned.
        if (PayManager.getInstance().getProducts().size() <= 0
                || !getApp().isPaymentEnabled()) {
            menu.removeItem(R.id.iv_more_apps);
        }

        MenuItem item = menu.findItem(R.id.iv_more_apps);
        if (item != null) {
            vipItemView = item.getActionView();
            refreshActionViews();
        }

        item = menu.findItem(R.id.item_score);
        if (item != null) {
            scoreItemView = item.getActionView();
            refreshActionViews();
        }

        // A custom action view takes its own taps, so onOptionsItemSelected would not be called
        // for it. Each one is wired here to forward its click to that method.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);

            View actionView = menuItem.getActionView();

            if (actionView != null) {
                actionView.setOnClickListener(v -> performMenuItem(menuItem, v));
            }
        }

        return true;
    }

    private void performMenuItem(MenuItem item, View v) {
        onOptionsItemSelected(item);
    }

    /**
     * Shows the user's avatar in the score view, or a fixed drawable for guests or when the avatar
     * URL is empty. It then sets the VIP view's text and background from isVip().
     */
    private void refreshActionViews() {
        if (scoreItemView != null) {
            ImageView imageView = scoreItemView.findViewById(2131296599);
            if (app.isGuest() || StrUtils.isEmpty(app.userScore.getAvatarUrl())) {
                imageView.setImageResource(2131623979);
            } else {
                ImageLoader.load(app.userScore.getAvatarUrl(), imageView);
            }
        }

        if (vipItemView != null) {
            TextView tvText = vipItemView.findViewById(2131296757);

            if (isVip()) {
                tvText.setText(2131690716);
                vipItemView.setBackgroundResource(2131230938);
            } else {
                tvText.setText(2131689535);
                vipItemView.setBackgroundResource(2131230932);
            }
        }
    }

    /**
     * Runs on every return to this screen, so ads are refreshed, the banner is loaded 1000 ms
     * later, and the action views reflect the current app state.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshAds();

        adContainer.postDelayed(() -> loadBanner(), 1000);

        refreshActionViews();
    }

    /**
     * Loads a banner into adContainer. It is posted from onResume after the delay.
     */
    private void loadBanner() {
        loadBannerAd(adContainer);
    }
}
