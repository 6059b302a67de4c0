/*
 * Ties the reader screen's views to the intent's file extras. setupViews must run after the
 * activity has set a layout holding lib_xgm_txtreader_view and ll_ad, or the lookups give null.
 */
package com.garrolix.libs.android.txtreader.main;

import android.app.Activity;
import android.view.ViewGroup;

import com.obvonor.txtcutter.R;

import unnamed.NavigationUtils;

/**
 * The views of the reader screen (layout lib_xgm_txtreader_activity_txt_viewer): the reader view
 * and the ad container. setupViews finds them and opens the file the intent names.
 */
public final class TxtViewer
{
    public final Activity activity;
    public TxtReaderView readerView = null;
    public ViewGroup adContainer = null;

    public TxtViewer(Activity activity)
    {
        this.activity = activity;
    }

    public void setupViews()
    {
        readerView = activity.findViewById(R.id.lib_xgm_txtreader_view);
        adContainer = activity.findViewById(R.id.ll_ad);
        String path = activity.getIntent().getStringExtra(NavigationUtils.KEY_FILE_PATH);
        String name = activity.getIntent().getStringExtra(NavigationUtils.KEY_FILE_NAME);
        // The title and the load are each skipped when their extra is missing; with no path, the
        // reader view stays empty.
        if (name != null)
        {
            activity.setTitle(name);
        }
        if (path != null)
        {
            readerView.loadTxtFile(activity, path);
        }
    }
}
