/*
 * Hosts the main tool screen. onCreateActivity keeps the display on, builds four tool fragments in
 * a fixed order, hands them to a pager adapter and binds a sliding tab strip to the pager. It then
 * either shows an interstitial ad at once or schedules an ad timer, and shows a tip when external
 * storage write permission is not granted. onResume refreshes the ad state and loads the banner
 * one second later. This relies on onCreateActivity having already set adContainer.
 */
package com.obvonor.tools.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.viewpager.widget.ViewPager;

import com.obvonor.tools.R;
import com.obvonor.tools.fragment.BaseToolFragment;
import com.obvonor.tools.fragment.ToolPagerAdapter;
import com.obvonor.tools.fragment.ToolS0Fragment;
import com.obvonor.tools.fragment.ToolS1Fragment;
import com.obvonor.tools.fragment.ToolS2Fragment;
import com.obvonor.tools.fragment.ToolS3Fragment;
import com.google.samples.apps.iosched.ui.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TxtCutterActivity extends BaseActivity {

  private List<BaseToolFragment> fragments = new ArrayList<>();
  private ViewGroup adContainer = null;

  /**
   * The position is ignored, so every tab gets the same white color.
   */
  private int getTabColor(int position) {
    return (getResources().getColor(R.color.white));
  }

  /**
   * Runs 30 seconds after creation when no ad was ready at start. It then starts a 150000 ms
   * timer, which is two and a half minutes.
   */
  private void showDelayedAd() {
    startInterstitialAdTimer(150000L);
  }

  /**
   * A custom action view takes over the item's normal click handling. This method forwards such
   * taps to onOptionsItemSelected so both kinds of item share one handling path.
   */
  private void onMenuActionClick(MenuItem mi, View v) {
    onOptionsItemSelected(mi);
  }

  private void showBannerAd() {
    loadBannerAd(adContainer);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    // 下面是查找可能的action view 进行事件处理
    for (int i = 0; i < menu.size(); i++) {
      final MenuItem mi = menu.getItem(i);
      View v = mi.getActionView();
      if (v != null) {
        v.setOnClickListener(vv -> onMenuActionClick(mi, vv));
      }
    }
    return (true);
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshAdState();
    adContainer.postDelayed(() -> showBannerAd(), 1000);
  }

  @Override
  protected void onCreateActivity(@Nullable Bundle savedInstanceState) {
    // 保持屏幕亮
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.txt_cutter);
    initToolbar();

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(false);
    setTitle(R.string.app_name);

    ViewPager viewPager = findView(R.id.viewpager);
    adContainer = findView(R.id.ad_banner_container);
    final SlidingTabLayout tabLayout = findView(R.id.sliding_tabs);

    tabLayout.setCustomTabColorizer(position -> getTabColor(position));
    tabLayout.setCustomTabView(R.layout.tab_textview, R.id.textView);

    // Clearing first stops the list from growing past four entries if this method runs more than
    // once on the same instance.
    fragments.clear();

    // Tabs appear in insertion order, so ToolS1Fragment is first and ToolS0Fragment is last.
    BaseToolFragment splitTab = new ToolS1Fragment();
    splitTab.setTabTitle(getString(R.string.tool_s1));
    fragments.add(splitTab);

    BaseToolFragment mergeTab = new ToolS2Fragment();
    mergeTab.setTabTitle(getString(R.string.tool_s2));
    fragments.add(mergeTab);

    BaseToolFragment replaceTab = new ToolS3Fragment();
    replaceTab.setTabTitle(getString(R.string.tool_s3));
    fragments.add(replaceTab);

    BaseToolFragment insertTab = new ToolS0Fragment();
    insertTab.setTabTitle(getString(R.string.tool_s0));
    fragments.add(insertTab);

    // The adapter receives this same list, so the tab count and order are exactly what was added
    // above.
    ToolPagerAdapter pagerAdapter = new ToolPagerAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);

    tabLayout.setDistributeEvenly(true);
    tabLayout.setViewPager(viewPager);

    // Either the interstitial shows now, or a 30-second delay leads to showDelayedAd, which starts
    // the longer timer.
    if (isAdReady()) {
      showInterstitialAd();
    } else {
      adContainer.postDelayed(() -> showDelayedAd(), 30000);
    }

    // API 23 and above use the ContextCompat check and older versions use PermissionChecker. The
    // result only decides whether a tip is shown.
    int permissionState = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    } else {
      permissionState = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    if (permissionState != PackageManager.PERMISSION_GRANTED) {
      showTip(R.string.sqckwlqx);
    }
  }
}
