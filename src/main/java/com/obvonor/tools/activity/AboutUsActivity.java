/*
 * Shows a screen with a layout, a toolbar and a title, then fills one text view with the app's
 * version name prefixed by "v".
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obvonor.tools.R;
import com.garrolix.libs.android.common.utils.AppUtils;

public class AboutUsActivity extends BaseActivity {

  private TextView versionView = null;

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  protected void onCreateActivity(@Nullable Bundle savedInstanceState) {
    setContentView(R.layout.about_us);
    initToolbar();
    setTitle(R.string.kywm);

    versionView = findView(R.id.version);

    // A version name of 1.2.0 is shown as v1.2.0.
    versionView.setText("v" + AppUtils.getVersionName(this));

  }
}
