/*
 * Inserts text into one chosen .txt file. The user picks the file and its input charset, types the
 * text and picks a position mode. Tapping OK runs InsertActivityTask code 0 through runAfterCheck
 * unless the VIP page is required. The radio group drives showPositionInputs, which reveals either
 * the single position field or the interval min/max fields. refreshLabels rebuilds the charset and
 * path texts from originCharset and selectedFile.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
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
import unnamed.InsertActivityTask;
import unnamed.PathUtils;
import unnamed.OutputRecorder;

/**
 * 文本插入
 */
public class TCTxtInsertActivity extends BaseToolActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    public ViewGroup adContainer = null;
    public ViewGroup areaAdContainer = null;
    /**
     * Null shows the bracketed zdjc placeholder in refreshLabels.
     */
    public Charset originCharset = null;
    public Button openButton = null;
    public Button originCharsetButton = null;
    public Button okButton = null;
    public EditText insertEdit = null;
    public TextView pathText = null;
    public TextView charsetText = null;
    public AppCompatCheckBox replaceCheckBox = null;
    public RadioGroup positionGroup = null;
    public ViewGroup intervalLayout = null;
    public EditText positionEdit = null;
    public EditText intervalMinEdit = null;
    public EditText intervalMaxEdit = null;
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
        setContentView(R.layout.activity_tc_txt_insertion);
        initToolbar();

        setTitle(R.string.wbcr);

        // 初始化控件
        adContainer = findViewById(R.id.ll_ad);
        areaAdContainer = findViewById(R.id.ll_area_ad);
        openButton = findViewById(R.id.btn_open);
        originCharsetButton = findViewById(R.id.btn_origin_charset);
        okButton = findViewById(R.id.btn_ok);
        insertEdit = findViewById(R.id.et_insert);
        pathText = findViewById(R.id.tv_path);
        charsetText = findViewById(R.id.tv_charset);
        replaceCheckBox = findViewById(R.id.accb_replace);
        positionGroup = findViewById(R.id.rg_position);
        intervalLayout = findViewById(R.id.ll_interval);
        positionEdit = findViewById(R.id.et_insert_position);
        intervalMinEdit = findViewById(R.id.et_interval_min);
        intervalMaxEdit = findViewById(R.id.et_interval_max);

        // 绑定事件
        openButton.setOnClickListener(new ActivityClickListener(14, this));
        originCharsetButton.setOnClickListener(new ActivityClickListener(14, this));
        okButton.setOnClickListener(new ActivityClickListener(14, this));

        // CheckStateListener code 2 receives this activity; the replace screen uses code 3 for its
        // own checkbox.
        replaceCheckBox.setOnCheckedChangeListener(new CheckStateListener(this, 2));

        // Every radio change reruns showPositionInputs with the newly checked id.
        positionGroup.setOnCheckedChangeListener((group, checkedId) -> showPositionInputs(checkedId));

        // 初始化模式显示
        showPositionInputs(positionGroup.getCheckedRadioButtonId());

        fileHelper = new OutputRecorder(app);
        fileHelper.screen = this;

        refreshLabels();
        // Ad-free users return here, so InsertActivityTask code 1 is queued after 30 seconds only
        // for others.
        if (isAdFree()) {
            showInterstitialAd(false, false);
            return;
        }

        areaAdContainer.postDelayed(new InsertActivityTask(this, 1), 30000L);
    }

    @Override
    public final void onFilesPicked(boolean success, List paths) {
        // A failed or empty pick keeps the previous selectedFile; if several paths arrive, only
        // the first is used.
        if (success && paths != null && paths.size() > 0) {
            selectedFile = new File((String) paths.get(0));
            // Task code 2 is posted through runOnSafeUiThread after selectedFile is set.
            runOnSafeUiThread(new InsertActivityTask(this, 2));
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
            // The first entry shows the placeholder that refreshLabels uses for a null
            // originCharset; the chosen index is handled by DialogActionListener code 5 together
            // with the charsets array.
            items[0] = "<" + getString(R.string.zdjc) + ">";
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.xzbm);
            builder.setItems(items, new DialogActionListener(this, charsets, 5));
            builder.show();
        } else if (v == okButton) {
            // When requiresVip is true only the VIP page opens; otherwise task code 0 goes through
            // runAfterCheck.
            if (app.requiresVip()) {
                AppState.getInstance().showVipPage(this);
                return;
            }
            runAfterCheck(new InsertActivityTask(this, 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first, posting task code 3 one second later.
        areaAdContainer.postDelayed(new InsertActivityTask(this, 3), 1000L);
    }

    public final void showPositionInputs(int checkedId) {
        // Both optional inputs are hidden first, so afterwards at most one is visible. An id that
        // matches no branch, such as -1 when nothing is checked, leaves both hidden.
        intervalLayout.setVisibility(View.GONE);
        positionEdit.setVisibility(View.GONE);

        if (checkedId == R.id.rb_start || checkedId == R.id.rb_end) {
            // 开头或结尾，不需要额外输入
        } else if (checkedId == R.id.rb_specific) {
            positionEdit.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rb_interval) {
            intervalLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshLabels() {
        // A null originCharset shows as "<" + placeholder + ">". The path is passed through
        // PathUtils.toDisplayPath before display, and with no file the qxzwj prompt appears
        // instead.
        charsetText.setText(getString(R.string.yswjbm, originCharset == null ? ("<" + getString(R.string.zdjc) + ">") : originCharset.name()));
        if (selectedFile != null) {
            String path = selectedFile.getAbsolutePath();
            pathText.setText(PathUtils.toDisplayPath(app, path));
        } else {
            pathText.setText(R.string.qxzwj);
        }
    }
}
