package com.obvonor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonor.tools.R;
import com.garrolix.libs.android.plugins.activity.BaseWelcomeActivity;
import com.garrolix.libs.android.plugins.presenter.DefaultWelcomePresenter;
import com.garrolix.libs.android.plugins.presenter.WelcomePresenter;
import com.garrolix.libs.android.plugins.view.WelcomeView;

import java.util.Calendar;

public class WelcomeActivity extends BaseWelcomeActivity implements WelcomeView {
  private ViewGroup adContainer = null;
  private TextView copyrightText = null;

  /**
   * Both arguments are unused, and onEnterApp passes null for each. Calling finish keeps this
   * screen from staying open behind the main one.
   */
  private void openMainActivity(String myUserId, String newUuid) {
    Intent intent = new Intent(this, TxtCutterActivity.class);

    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    startActivity(intent);

    finish();
  }

  /**
   * A locale string that begins with "zh", such as "zh_CN", selects the Chinese page, and any
   * other locale gets the English one. getTermsUrl applies the same rule.
   */
  @Override
  public String getPrivacyUrl() {
    String privacy_url = "https://www.toolmaker.example/static/jmfgs/privacy/privacy_en.html";
    String locale = getResources().getConfiguration().locale.toString();
    if (locale.startsWith("zh")) {
      privacy_url = "https://www.toolmaker.example/static/jmfgs/privacy/privacy_zh.html";
    }
    return (privacy_url);
  }

  @Override
  public ViewGroup getAdContainer() {
    return (adContainer);
  }

  @Override
  public String getTermsUrl() {
    String terms_url = "https://www.toolmaker.example/static/jmfgs/terms/terms_of_service_en.html";
    String locale = getResources().getConfiguration().locale.toString();
    if (locale.startsWith("zh")) {
      terms_url = "https://www.toolmaker.example/static/jmfgs/terms/terms_of_service_zh.html";
    }
    return (terms_url);
  }

  @Override
  public WelcomePresenter createPresenter() {
    return new DefaultWelcomePresenter(getApp(), this);
  }

  @Override
  public void onEnterApp() {
    openMainActivity(null, null);
  }

  @Override
  protected void onCreateActivity(Bundle savedInstanceState) {
    super.onCreateActivity(savedInstanceState);
    setContentView(R.layout.welcome);

    adContainer = findView(R.id.ad_bottom_container);
    copyrightText = findView(R.id.copyright);

    Calendar calendar = Calendar.getInstance();

    copyrightText.setText(getString(R.string.copyright, "" + calendar.get(Calendar.YEAR)));
  }

}
