/*
 * Hosts the inherited text reader. onSafeCreate inflates the viewer layout, sets up the viewer's
 * views and takes viewer.adContainer as adLayout. Both onSafeCreate and onResume then queue
 * ReaderActivityTask runs on adLayout.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;

import com.obvonor.txtcutter.R;

import unnamed.BaseTxtReaderActivity;
import unnamed.ReaderActivityTask;

/**
 * 文本阅读界面
 */
public class TCTxtReaderActivity extends BaseTxtReaderActivity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onSafeCreate(Bundle bundle) {
        setContentView(R.layout.lib_xgm_txtreader_activity_txt_viewer);
        viewer.setupViews();

        adLayout = viewer.adContainer;
        adLayout.postDelayed(new ReaderActivityTask(this, 0), 30000L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        adLayout.postDelayed(new ReaderActivityTask(this, 1), 1000L);

    }
}
