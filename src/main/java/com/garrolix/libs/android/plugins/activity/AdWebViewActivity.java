/*
 * Shows one web page with a banner below it. start puts the URL and title into the intent as
 * extras. onCreateActivity reads them back after setting the layout, loads the page into
 * wv_content and fills ll_ad.
 */
package com.garrolix.libs.android.plugins.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvonor.txtcutter.R;

import unnamed.BaseActivity;

/**
 * In-house web page screen: shows the page of KEY_URL under the title KEY_TITLE, with a banner
 * below.
 */
public class AdWebViewActivity extends BaseActivity
{
    public WebView webView = null;
    public ViewGroup adContainer = null;

    public static void start(Context context, String url, String title)
    {
        Intent intent = new Intent(context, AdWebViewActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState)
    {
        setContentView(R.layout.lib_plugins_activity_ad_web_view);
        setupActionBar();
        setTitle(getIntent().getStringExtra("KEY_TITLE"));
        adContainer = findViewById(R.id.ll_ad);
        webView = findViewById(R.id.wv_content);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
        loadBannerAd(adContainer);
    }
}
