/*
 * Builds the settings screen in two stages. onCreateActivity looks up every row, registers this
 * activity as the click listener for eight of them, and hides rows based on the app's feedback key
 * and full-version state. onClick then routes each tap by view id to another screen, the share
 * sheet, a dialog or a web page. After the action, it reports a named event for every branch
 * except the record row.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obvonor.tools.R;
import com.garrolix.libs.android.common.utils.ShareUtils;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;
import com.garrolix.libs.android.plugins.stats.EventReporter;

import core.base.android.app.utils.StringUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
  private View tcRecordView = null;
  private View evaluateView = null;
  private View proOnlyView = null;
  private View shareView = null;
  private View vipView = null;
  private View donateView = null;
  private View feedbackView = null;
  private View contactView = null;
  private View termsView = null;
  private View privacyView = null;
  private View aboutView = null;

  /**
   * Ids without a case fall through the switch with no effect. The VIP, donate and pro-only rows
   * never reach here because they get no listener.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.setting_tc_record:
        startActivity(new Intent(this, TCRecordActivity.class));
        break;
      case R.id.setting_share:
        ShareUtils.shareText(this, app.getShareText());
        EventReporter.getInstance().onEvent(this, "share_app");
        break;
      case R.id.setting_evaluate:
        rateApp();
        EventReporter.getInstance().onEvent(this, "evaluate");
        break;
      case R.id.setting_about:
        startActivity(new Intent(this, AboutUsActivity.class));
        EventReporter.getInstance().onEvent(this, "about_us");
        break;
      case R.id.setting_contact:
        showContactDialog();
        EventReporter.getInstance().onEvent(this, "contact_us");
        break;
      case R.id.setting_terms:
        // The terms and privacy branches default to the English page and switch to the Chinese one
        // when the locale string starts with "zh". So "zh_CN" and "zh_TW" both get Chinese, while
        // "en_US" keeps English.
        String terms_url = "https://www.toolmaker.example/static/jmfgs/terms/terms_of_service_en.html";
        String locale = getResources().getConfiguration().locale.toString();
        if (locale.startsWith("zh")) {
          terms_url = "https://www.toolmaker.example/static/jmfgs/terms/terms_of_service_zh.html";
        }
        AdWebViewActivity.start(this, terms_url, getString(R.string.yhxy));
        EventReporter.getInstance().onEvent(this, "btn_terms");
        break;
      case R.id.setting_privacy:
        String privacy_url = "https://www.toolmaker.example/static/jmfgs/privacy/privacy_en.html";
        String locale2 = getResources().getConfiguration().locale.toString();
        if (locale2.startsWith("zh")) {
          privacy_url = "https://www.toolmaker.example/static/jmfgs/privacy/privacy_zh.html";
        }
        AdWebViewActivity.start(this, privacy_url, getString(R.string.yssm));
        EventReporter.getInstance().onEvent(this, "btn_privacy");
        break;
      case R.id.setting_feedback:
        openFeedback();
        EventReporter.getInstance().onEvent(this, "feedback");
        break;

    }
  }

  @Override
  protected void onCreateActivity(@Nullable Bundle savedInstanceState) {
    setContentView(R.layout.setting);
    initToolbar();
    setTitle(R.string.settings);

    tcRecordView = findView(R.id.setting_tc_record);
    evaluateView = findView(R.id.setting_evaluate);
    proOnlyView = findView(R.id.setting_pro_only);
    shareView = findView(R.id.setting_share);
    vipView = findView(R.id.setting_vip);
    donateView = findView(R.id.setting_donate);
    feedbackView = findView(R.id.setting_feedback);
    contactView = findView(R.id.setting_contact);
    termsView = findView(R.id.setting_terms);
    privacyView = findView(R.id.setting_privacy);
    aboutView = findView(R.id.setting_about);

    // Only these eight rows get a listener. vipView, donateView and proOnlyView are looked up only
    // so their visibility can be changed below.
    tcRecordView.setOnClickListener(this);
    evaluateView.setOnClickListener(this);
    shareView.setOnClickListener(this);
    feedbackView.setOnClickListener(this);
    contactView.setOnClickListener(this);
    aboutView.setOnClickListener(this);
    termsView.setOnClickListener(this);
    privacyView.setOnClickListener(this);


    // An empty feedback key hides the donate and feedback rows, so the feedback branch in onClick
    // is reachable only when a key is set.
    if (StringUtils.isEmpty(app.getFeedbackKey())) {
      donateView.setVisibility(View.GONE);
      feedbackView.setVisibility(View.GONE);
    }
    // Outside the full version, the rating, pro-only, sharing and VIP rows are hidden. Their
    // listeners stay registered, but a view set to GONE receives no taps.
    if (!app.isFullVersion()) {
      evaluateView.setVisibility(View.GONE);
      proOnlyView.setVisibility(View.GONE);
      shareView.setVisibility(View.GONE);
      vipView.setVisibility(View.GONE);
    }
  }
}
