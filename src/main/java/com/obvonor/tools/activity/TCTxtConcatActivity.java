/*
 * Lets the user pick several .txt files, an input charset, an output charset and a delimiter, then
 * runs ConcatActivityTask code 1 once OK passes the VIP gate and runAfterCheck. onSafeCreate wires
 * the views. onFilesPicked stores the chosen paths, and the two charset dialogs write
 * originCharset or outCharset. Every such change ends in refreshLabels, which rebuilds all three
 * status texts from these fields. Delayed ConcatActivityTask runs are also queued on
 * areaAdContainer at creation (ad-free users excepted) and on each resume.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvonor.tools.TCApp;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.ad.activity.AppRecommendActivity;

import java.nio.charset.Charset;
import java.util.List;

import unnamed.AppState;
import unnamed.BaseToolActivity;
import unnamed.ConcatActivityTask;
import unnamed.DialogBuilder;

public class TCTxtConcatActivity extends BaseToolActivity implements View.OnClickListener
{
    public static final int DEFAULT_CODE = 0;

    public ViewGroup adContainer = null;
    public ViewGroup areaAdContainer = null;
    public Button openButton = null;
    public Button okButton = null;
    public Button originCharsetButton = null;
    public Button outCharsetButton = null;
    public EditText delimiterEdit = null;
    public TextView pathText = null;
    public TextView inCharsetText = null;
    public TextView outCharsetText = null;

    /**
     * Null means no charset has been chosen; refreshLabels then shows the bracketed zdjc or ysbm
     * placeholder instead of a charset name.
     */
    public Charset originCharset = null;
    public Charset outCharset = null;
    /**
     * Paths from the last successful pick; null until then, and replaced wholesale by each new
     * pick.
     */
    public String[] selectedFiles = null;

    @Override
    public final void onSafeCreate(Bundle bundle)
    {
        // The screen does not time out while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tc_txt_concat);
        initToolbar();

        setTitle(R.string.wbhb);

        openButton = findViewById(R.id.btn_open);
        okButton = findViewById(R.id.btn_ok);
        originCharsetButton = findViewById(R.id.btn_origin_charset);
        outCharsetButton = findViewById(R.id.btn_out_charset);
        pathText = findViewById(R.id.textView_path);
        delimiterEdit = findViewById(R.id.et_delimiter);
        adContainer = findViewById(R.id.ll_ad);
        areaAdContainer = findViewById(R.id.ll_area_ad);
        inCharsetText = findViewById(R.id.textView_inCharset);
        outCharsetText = findViewById(R.id.textView_outCharset);

        openButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        outCharsetButton.setOnClickListener(this);
        originCharsetButton.setOnClickListener(this);

        // Each creation starts with no charset chosen, so both labels begin in their placeholder
        // state.
        originCharset = null;
        outCharset = null;

        refreshLabels();

        // Ad-free users get showInterstitialAd(false, false) and return here, so the 30-second
        // task below is never queued for them.
        if (isAdFree())
        {
            showInterstitialAd(false, false);
            return;
        }

        // Queues task code 2 to run on the UI thread 30000 ms later, once per creation.
        areaAdContainer.postDelayed(new ConcatActivityTask(this, 2), 30000L);
    }

    public final void refreshLabels()
    {
        // A null charset is shown as the placeholder wrapped in angle brackets, "<" + text + ">";
        // otherwise the charset's canonical name, such as UTF-8, is shown.
        inCharsetText.setText(getString(R.string.yswjbm, originCharset == null ? ("<" + getString(R.string.zdjc) + ">") : originCharset.name()));
        outCharsetText.setText(getString(R.string.scwjbm, outCharset == null ? ("<" + getString(R.string.ysbm) + ">") : outCharset.name()));

        // Null and an empty array both fall back to the qxzwj prompt; with 3 picked files the
        // count 3 is formatted into yxzdsgwj.
        if (selectedFiles != null && selectedFiles.length > 0)
        {
            pathText.setText(getString(R.string.yxzdsgwj, selectedFiles.length));
        }
        else
        {
            pathText.setText(R.string.qxzwj);
        }
    }

    @Override
    public final void onFilesPicked(boolean success, List paths)
    {
        // A failed or empty pick leaves selectedFiles as it was.
        if (success && paths != null && paths.size() > 0)
        {
            // toArray into a String array throws if any element is not a String, so the list is
            // expected to hold only path strings.
            selectedFiles = (String[]) paths.toArray(new String[]{});
            // Task code 3 is posted through runOnSafeUiThread only after the new array is stored.
            runOnSafeUiThread(new ConcatActivityTask(this, 3));
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.btn_open)
        {
            // -1 is the limit passed for VIP users, who also get no toast.
            int limit = -1;
            if (!isVip())
            {
                // 非VIP最多可选5个文件
                limit = 5;
                // The cast requires the application object to be a TCApp; the flag only chooses
                // which of the two toast texts announces the cap of 5.
                if (((TCApp) app).showVipHint)
                {
                    showToast(getString(R.string.fvipzdzcbgsphy, 5, getString(R.string.wxz)));
                }
                else
                {
                    showToast(getString(R.string.zdzcbgsphy, 5));
                }
            }
            // Both extension spellings are passed so that .txt and .TXT files are both offered.
            pickFiles(new String[]{".txt", ".TXT"}, limit);
        }
        else if (view.getId() == R.id.btn_more)
        {
            startActivity(new Intent(this, AppRecommendActivity.class));
        }
        else if (view.getId() == R.id.btn_ok)
        {
            // When requiresVip is true the VIP page opens and nothing else runs; otherwise task
            // code 1 goes through runAfterCheck.
            if (app.requiresVip())
            {
                AppState.getInstance().showVipPage(this);
                return;
            }

            runAfterCheck(new ConcatActivityTask(this, 1));
        }
        else if (view.getId() == R.id.btn_origin_charset)
        {
            Charset[] charsets = BaseToolActivity.getCharsets();
            String[] items = BaseToolActivity.getCharsetNames(this, charsets);
            // The first entry's label becomes the same placeholder refreshLabels prints for a null
            // originCharset. The chosen index maps straight into charsets, so items and charsets
            // must keep the same length and order.
            items[0] = "<" + getString(R.string.zdjc) + ">";
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.xzbm);
            builder.setItems(items, (dialog, which) -> {
                originCharset = charsets[which];
                refreshLabels();
            });
            builder.show();
        }
        else if (view.getId() == R.id.btn_out_charset)
        {
            Charset[] charsets = BaseToolActivity.getCharsets();
            String[] items = BaseToolActivity.getCharsetNames(this, charsets);
            // Same dialog as above for the output side, with the ysbm placeholder on the first
            // entry.
            items[0] = "<" + getString(R.string.ysbm) + ">";
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.xzbm);
            builder.setItems(items, (dialog, which) -> {
                outCharset = charsets[which];
                refreshLabels();
            });
            builder.show();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Runs on every resume, including the first, posting task code 0 one second later.
        areaAdContainer.postDelayed(new ConcatActivityTask(this, 0), 1000L);
    }
}
