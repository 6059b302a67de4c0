/*
 * Converts text typed into a single field between simplified and traditional forms, and offers
 * copy and file actions. Four buttons share one listener class and are told apart by the indices 0
 * to 3. The two conversion handlers share a chain of checks on the text in textInput: app
 * restriction, empty input, the "txt_convert_vip" permission and then the "txt_convert_score"
 * score. Only when hasEnoughScore returns false is a ChineseConvertTask queued on
 * BackgroundExecutor, with mode 3 for simplified or mode 2 for traditional. Delayed runnables are
 * posted on areaAdContainer: index 1 once, 30 s after setup when ads are on, and index 0 one
 * second after every resume. The file button hands over to TCChineseCovnertTxtActivity and closes
 * this screen.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.obvonor.tools.TCApp;
import com.obvonor.txtcutter.R;

import unnamed.BaseActivity;
import unnamed.ChineseConverterClickListener;
import unnamed.ChineseConvertRunnable;
import unnamed.ChineseConvertTask;
import unnamed.AppState;
import unnamed.ViewAnimations;
import unnamed.BackgroundExecutor;
import unnamed.ClipboardUtils;
import unnamed.CommonUtils;
import unnamed.Analytics;

public class TCChineseCovnertActivity extends BaseActivity
{
    public ViewGroup adContainer = null;
    public ViewGroup areaAdContainer = null;
    public EditText textInput = null;
    public Button simplifiedButton = null;
    public Button traditionalButton = null;
    public Button copyButton = null;
    public Button fileButton = null;

    @Override
    public final void onInitView(Bundle savedInstanceState)
    {
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible,
        // including while a background conversion is running.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tc_chinese_convert);

        initToolbar();

        setTitle(R.string.jfzh);

        // Both ad containers are looked up here. Only areaAdContainer is used again in this class,
        // as the view that delayed runnables are posted on.
        this.adContainer = this.findViewById(R.id.ll_ad);
        this.areaAdContainer = this.findViewById(R.id.ll_area_ad);

        this.textInput = this.findViewById(R.id.et_text);
        this.simplifiedButton = this.findViewById(R.id.btn_simp);
        this.traditionalButton = this.findViewById(R.id.btn_trad);
        this.copyButton = this.findViewById(R.id.btn_copy);
        this.fileButton = this.findViewById(R.id.btn_file);

        this.simplifiedButton.setOnClickListener(new ChineseConverterClickListener(this, 0));
        this.traditionalButton.setOnClickListener(new ChineseConverterClickListener(this, 1));
        this.copyButton.setOnClickListener(new ChineseConverterClickListener(this, 2));
        this.fileButton.setOnClickListener(new ChineseConverterClickListener(this, 3));

        // With ads disabled, the interstitial is asked for at once. Otherwise runnable 1 is posted
        // to run 30000 ms (30 s) later.
        if (isAdDisabled())
        {
            showInterstitialAd(false, false);
        }
        else
        {
            // Posting to a view runs the runnable on the UI thread after the delay, but only once
            // the view is attached.
            this.areaAdContainer.postDelayed(new ChineseConvertRunnable(this, 1), 30000);
        }
    }

    public void onCopyClicked(View view)
    {
        // The field is read at click time, so copy uses whatever is on screen.
        String text = this.textInput.getText().toString();
        if (CommonUtils.isEmpty(text))
        {
            // Empty input is not copied; the field shakes instead and no toast appears.
            ViewAnimations.shakeView(this.textInput);
        }
        else
        {
            // The success toast depends on the boolean from copyText; when it returns false,
            // nothing is shown.
            if (ClipboardUtils.copyText(app, text))
            {
                showToast(R.string.lib_plugins_fzcg);
            }
        }
    }

    public void onFileClicked(View view)
    {
        this.startActivity(new Intent(this, TCChineseCovnertTxtActivity.class));
        // Finishing removes this screen from the back stack, so pressing back on the file screen
        // does not come back here.
        this.finish();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // This is posted on every resume, so each return to the screen schedules another run of
        // runnable 0 one second later.
        this.areaAdContainer.postDelayed(new ChineseConvertRunnable(this, 0), 1000);
    }

    public void onSimpleClicked(View view)
    {
        // The restriction check comes before the input is read, so a restricted app never reaches
        // the permission or score checks.
        if (this.app.isRestricted())
        {
            AppState.getInstance().showRestrictedDialog(this);
            return;
        }
        String text = this.textInput.getText().toString();
        if (CommonUtils.isEmpty(text))
        {
            // Empty input gets both a message and a shake of the field.
            this.showMessage(R.string.qsrhztxyzhdzw);
            ViewAnimations.shakeView(this.textInput);
        }
        else
        {
            // Without the "txt_convert_vip" permission, only the VIP dialog is shown and no score
            // check happens.
            if (hasPermission("txt_convert_vip"))
            {
                // The score key is checked before the nested isRestricted test, which picks
                // between unlockFeature and deductScore.
                if (hasEnoughScore("txt_convert_score"))
                {
                    if (((TCApp) app).isRestricted())
                    {
                        this.unlockFeature();
                    }
                    else
                    {
                        this.deductScore("txt_convert_score");
                    }
                }
                else
                {
                    Analytics.getInstance().trackEvent(this.app, "point_124");
                    // Loading is shown before the task is queued, so another tap cannot start a
                    // second conversion meanwhile.
                    this.showLoading(R.string.lib_common_jzz);
                    this.showInterstitialAd(false, false);
                    // The task gets the string captured above, so later edits to the field do not
                    // change this conversion; mode 3 is the simplified path here and mode 2 the
                    // traditional one.
                    BackgroundExecutor.execute(new ChineseConvertTask(this, text, 3));
                }
            }
            else
            {
                showVipDialog();
            }
        }
    }

    public void onTraditionalClicked(View view)
    {
        // Same gate as onSimpleClicked: a restricted app shows the dialog and stops.
        if (this.app.isRestricted())
        {
            AppState.getInstance().showRestrictedDialog(this);
            return;
        }
        String text = this.textInput.getText().toString();
        if (CommonUtils.isEmpty(text))
        {
            this.showMessage(R.string.qsrhztxyzhdzw);
            ViewAnimations.shakeView(this.textInput);
        }
        else
        {
            if (hasPermission("txt_convert_vip"))
            {
                if (hasEnoughScore("txt_convert_score"))
                {
                    if (((TCApp) app).isRestricted())
                    {
                        this.unlockFeature();
                    }
                    else
                    {
                        this.deductScore("txt_convert_score");
                    }
                }
                else
                {
                    // The traditional path records its own event name, separate from the
                    // simplified one, before showing loading.
                    Analytics.getInstance().trackEvent(this.app, "point_127");
                    this.showLoading(R.string.lib_common_jzz);
                    this.showInterstitialAd(false, false);
                    // Mode 2 marks the traditional task; the rest of the chain matches
                    // onSimpleClicked.
                    BackgroundExecutor.execute(new ChineseConvertTask(this, text, 2));
                }
            }
            else
            {
                showVipDialog();
            }
        }
    }
}
