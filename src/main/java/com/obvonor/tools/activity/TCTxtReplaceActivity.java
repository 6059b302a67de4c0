/*
 * Replaces text in one chosen .txt file. The user picks the file and its input charset and fills
 * the original and replacement fields. Tapping OK runs ReplaceActivityTask code 0 through
 * runAfterCheck unless the VIP page is required. onFilesPicked stores the first path and posts
 * task code 3. refreshLabels rebuilds the charset and path texts from originCharset and
 * selectedFile. Delayed tasks are queued at creation (code 1, ad-free users excepted) and on each
 * resume (code 2).
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.obvonor.txtcutter.R;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import unnamed.ActivityClickListener;
import unnamed.AppState;
import unnamed.BaseToolActivity;
import unnamed.CheckStateListener;
import unnamed.DialogActionListener;
import unnamed.DialogBuilder;
import unnamed.PathUtils;
import unnamed.OutputRecorder;
import unnamed.ReplaceActivityTask;

/**
 * 文本替换
 */
public class TCTxtReplaceActivity extends BaseToolActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    public ViewGroup adContainer = null;
    public ViewGroup areaAdContainer = null;
    public Charset originCharset = null;
    public Button openButton = null;
    public Button originCharsetButton = null;
    public Button okButton = null;
    public EditText originalEdit = null;
    public EditText replaceEdit = null;
    public TextView pathText = null;
    public TextView charsetText = null;
    public AppCompatCheckBox replaceCheckBox = null;
    public OutputRecorder fileHelper = null;
    /**
     * Only the first picked path is kept; null until a pick succeeds, which keeps the qxzwj prompt
     * in the path label.
     */
    public File selectedFile = null;

    @Override
    public final void onSafeCreate(Bundle bundle) {
        // The screen does not time out while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tc_txt_replace);
        initToolbar();

        setTitle(R.string.wbth);

        // 初始化控件
        adContainer = findViewById(R.id.ll_ad);
        areaAdContainer = findViewById(R.id.ll_area_ad);
        openButton = findViewById(R.id.btn_open);
        originCharsetButton = findViewById(R.id.btn_origin_charset);
        okButton = findViewById(R.id.btn_ok);
        originalEdit = findViewById(R.id.et_original);
        replaceEdit = findViewById(R.id.et_replace);
        pathText = findViewById(R.id.tv_path);
        charsetText = findViewById(R.id.tv_charset);
        replaceCheckBox = findViewById(R.id.accb_replace);

        // 绑定事件
        openButton.setOnClickListener(new ActivityClickListener(15, this));
        originCharsetButton.setOnClickListener(new ActivityClickListener(15, this));
        okButton.setOnClickListener(new ActivityClickListener(15, this));

        // CheckStateListener code 3 watches the replace checkbox and is given this activity.
        replaceCheckBox.setOnCheckedChangeListener(new CheckStateListener(this, 3));

        fileHelper = new OutputRecorder(app);
        fileHelper.screen = this;

        refreshLabels();
        if (isAdFree()) {
            showInterstitialAd(false, false);
            return;
        }

        areaAdContainer.postDelayed(new ReplaceActivityTask(this, 1), 30000L);
    }

    @Override
    public final void onFilesPicked(boolean success, List paths) {
        // A failed or empty pick leaves selectedFile unchanged.
        if (success && paths != null && paths.size() > 0) {
            selectedFile = new File((String) paths.get(0));
            runOnSafeUiThread(new ReplaceActivityTask(this, 3));
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by object identity with the stored fields rather than by view id.
        if (v == openButton) {
            pickFiles(new String[]{".txt", ".TXT"}, 1);
        } else if (v == originCharsetButton) {
            Charset[] charsets = BaseToolActivity.getCharsets();
            String[] items = BaseToolActivity.getCharsetNames(this, charsets);
            // The first entry shows the null-charset placeholder; the choice is handled by
            // DialogActionListener code 6 with the same charsets array.
            items[0] = "<" + getString(R.string.zdjc) + ">";
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.xzbm);
            builder.setItems(items, new DialogActionListener(this, charsets, 6));
            builder.show();
        } else if (v == okButton) {
            // When requiresVip is true only the VIP page opens; otherwise task code 0 goes through
            // runAfterCheck.
            if (app.requiresVip()) {
                AppState.getInstance().showVipPage(this);
                return;
            }
            runAfterCheck(new ReplaceActivityTask(this, 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first, posting task code 2 one second later.
        areaAdContainer.postDelayed(new ReplaceActivityTask(this, 2), 1000L);
    }


    public final void refreshLabels() {
        // A null originCharset shows as "<" + placeholder + ">"; the path goes through
        // PathUtils.toDisplayPath, and with no file the prompt appears instead.
        charsetText.setText(getString(R.string.yswjbm, originCharset == null ? ("<" + getString(R.string.zdjc) + ">") : originCharset.name()));
        if (selectedFile != null) {
            String path = selectedFile.getAbsolutePath();
            pathText.setText(PathUtils.toDisplayPath(app, path));
        } else {
            pathText.setText(R.string.qxzwj);
        }
    }
}
