/*
 * Adds a banner to the file library. pickFiles builds an explicit intent that carries the root
 * path, pick mode, extensions and limit under FileLibraryActivity's keys. onCreateActivity then
 * fills the banner once the parent has built its screen.
 */
package com.garrolix.libs.android.plugins.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.obvonor.txtcutter.R;

/**
 * The file library with the app's banner under the list.
 */
public class AdFileLibraryActivity extends FileLibraryActivity
{
    /**
     * Opens the library at rootPath to pick up to maxCount files with these extensions; the result
     * comes to activity's onActivityResult with requestCode.
     */
    public static void pickFiles(Activity activity, String rootPath, String[] types, int maxCount, int requestCode)
    {
        Intent intent = new Intent(activity, AdFileLibraryActivity.class);
        intent.putExtra(ROOT_PATH, rootPath);
        intent.putExtra(KEY_MODE, MODE_PICK);
        intent.putExtra(KEY_TYPES, types);
        intent.putExtra(KEY_MAX, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState)
    {
        super.onCreateActivity(savedInstanceState);
        // Runs after super so the ll_ad container already exists in the layout the parent set.
        loadBannerAd(findViewById(R.id.ll_ad));
    }
}
