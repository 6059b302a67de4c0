/*
 * Shows the about screen: it sets the layout and title, writes the app's version name prefixed
 * with "v" into a text view, and gives the terms and privacy views click listeners.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonor.txtcutter.R;

import unnamed.AboutUsClickListener;
import unnamed.BaseActivity;
import unnamed.SystemUtils;

public class TCAboutUsActivity extends BaseActivity
{
    public ViewGroup adContainer = null;

    public TextView versionView = null;

    public View termsView = null;

    public View privacyView = null;

    @Override
    public final void onInitView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_tc_about_us);

        initToolbar();

        setTitle(R.string.gywm);

        this.adContainer = this.findViewById(R.id.ll_ad);

        this.versionView = this.findViewById(R.id.tv_version);

        this.termsView = this.findViewById(R.id.tv_terms);

        this.privacyView = this.findViewById(R.id.tv_privacy);

        // The version name is concatenated after a literal "v", so a version name of 2.3.1 is
        // displayed as v2.3.1.
        this.versionView.setText("v".concat(SystemUtils.getVersionName(this)));

        // Both links share one listener class and differ only in the index passed to it: 0 for the
        // terms view and 1 for the privacy view.
        this.termsView.setOnClickListener(new AboutUsClickListener(this, 0));

        this.privacyView.setOnClickListener(new AboutUsClickListener(this, 1));
    }
}
