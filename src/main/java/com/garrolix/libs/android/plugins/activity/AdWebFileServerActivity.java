/*
 * Adds a banner to the web file server screen, after the parent's onCreateActivity has set the
 * layout that holds ll_ad.
 */
package com.garrolix.libs.android.plugins.activity;

import android.os.Bundle;

import com.garrolix.libs.android.common.activity.WebFileServerActivity;
import com.obvonor.txtcutter.R;

/**
 * The web file server screen of the plug-in library: the in-house server with a banner ad.
 */
public class AdWebFileServerActivity extends WebFileServerActivity
{
    @Override
    public void onCreateActivity(Bundle savedInstanceState)
    {
        super.onCreateActivity(savedInstanceState);
        loadBannerAd(findViewById(R.id.ll_ad));
    }
}
