/*
 * Converts the text files the user picks between simplified and traditional forms and writes each
 * result to a new output file. Picked paths are kept in filePaths, which updateFileCount reads for
 * its label and convertFiles reads for its loop. Picking is capped at 5 files unless the user is
 * VIP. The conversion handlers check restriction, an empty selection, the "txt_convert_file_vip"
 * permission and then the "txt_convert_file_score" score. Only when hasEnoughScore returns false
 * do they show loading and queue a runnable on BackgroundExecutor: index 3 for simplified, index 2
 * for traditional. convertFiles loads the mapping tables and converts each file in the charset
 * detected for it. It stores each output path in t_record, consumes the score once if any file
 * succeeded, and ends with a summary dialog.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvonor.tools.TCApp;
import com.obvonor.txtcutter.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;

import unnamed.AppState;
import unnamed.BackgroundExecutor;
import unnamed.BaseActivity;
import unnamed.CacheFiles;
import unnamed.ChineseConverter;
import unnamed.ChineseConvertTxtClickListener;
import unnamed.ChineseConvertTxtRunnable;
import unnamed.Closer;
import unnamed.CharsetDetector;
import unnamed.ClickListener;
import unnamed.CommonUtils;
import unnamed.ConversionTables;
import unnamed.Analytics;
import unnamed.SystemUtils;

public class TCChineseCovnertTxtActivity extends BaseActivity
{
    public ViewGroup adContainer = null;
    public ViewGroup areaAdContainer = null;
    public Button simplifiedButton = null;
    public Button traditionalButton = null;
    public ViewGroup fileButton = null;
    public TextView fileCountView = null;
    public String[] filePaths = null;

    /**
     * The method is static and takes the activity as a parameter, so anything holding the activity
     * can refresh the label. With 3 paths the label is yxzdsgwj formatted with 3. A null or empty
     * array shows xztxtwj instead.
     */
    public static void updateFileCount(TCChineseCovnertTxtActivity activity)
    {
        String[] paths = activity.filePaths;
        if ((paths != null) && (paths.length > 0))
        {
            activity.fileCountView.setText(activity.getString(R.string.yxzdsgwj, paths.length));
            return;
        }
        activity.fileCountView.setText(R.string.xztxtwj);
    }

    @Override
    public final void onInitView(Bundle savedInstanceState)
    {
        // Keeps the display on while this window is visible, so a long batch is not cut off by the
        // screen sleeping.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tc_chinese_convert_txt);

        initToolbar();

        setTitle(R.string.jftxtzh);

        this.adContainer = this.findViewById(R.id.ll_ad);
        this.areaAdContainer = this.findViewById(R.id.ll_area_ad);

        this.simplifiedButton = this.findViewById(R.id.btn_simp);
        this.traditionalButton = this.findViewById(R.id.btn_trad);
        this.fileButton = this.findViewById(R.id.btn_file);
        this.fileCountView = this.findViewById(R.id.tv_file_count);

        this.simplifiedButton.setOnClickListener(new ChineseConvertTxtClickListener(this, 0));
        this.traditionalButton.setOnClickListener(new ChineseConvertTxtClickListener(this, 1));
        this.fileButton.setOnClickListener(new ChineseConvertTxtClickListener(this, 2));

        if (isAdDisabled())
        {
            showInterstitialAd(false, false);
        }
        else
        {
            // Runnable 4 fires 30 s after setup, but only when ads are not disabled.
            this.areaAdContainer.postDelayed(new ChineseConvertTxtRunnable(this, 4), 30000);
        }

        // The same runnable index 1 is queued again in onFilesPicked after each new selection.
        this.runWhenReady(new ChineseConvertTxtRunnable(this, 1));
    }

    @Override
    public final void onFilesPicked(boolean success, List<String> paths)
    {
        // A failed pick or an empty list leaves the previous selection untouched.
        if (success)
        {
            if ((paths != null) && (paths.size() > 0))
            {
                // The new selection replaces the old array rather than adding to it; toArray with
                // a zero-length array allocates one of the list's size.
                this.filePaths = paths.toArray(new String[0]);
                this.runWhenReady(new ChineseConvertTxtRunnable(this, 1));
            }
        }
    }

    public void onFileClicked(View view)
    {
        // VIP users pass -1 unchanged to pickFiles; only non-VIP users get the cap.
        int maxCount = -1;
        if (!isVip())
        {
            // Both branches set the cap to 5; showVipHint only decides which tip text is shown.
            if (((TCApp) app).showVipHint)
            {
                maxCount = 5;
                showTip(getString(R.string.fvipzdzcbgsphy, maxCount, getString(R.string.wxz)));
            }
            else
            {
                maxCount = 5;
                showTip(getString(R.string.zdzcbgsphy, maxCount));
            }
        }
        // Both ".txt" and ".TXT" are listed, so the extension filter covers both cases.
        this.pickFiles(new String[]{".txt", ".TXT"}, maxCount);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        this.areaAdContainer.postDelayed(new ChineseConvertTxtRunnable(this, 0), 1000);
    }

    public void onSimpleClicked(View view)
    {
        if (this.app.isRestricted())
        {
            AppState.getInstance().showRestrictedDialog(this);
            return;
        }
        // The selection is checked before the permission and score, so nothing is charged or
        // queued without files.
        if ((this.filePaths == null) || (this.filePaths.length <= 0))
        {
            this.showMessage(R.string.qxzxyzhdwj);
        }
        else
        {
            if (hasPermission("txt_convert_file_vip"))
            {
                if (hasEnoughScore("txt_convert_file_score"))
                {
                    if (((TCApp) app).isRestricted())
                    {
                        this.unlockFeature();
                    }
                    else
                    {
                        this.deductScore("txt_convert_file_score");
                    }
                }
                else
                {
                    this.showLoading(R.string.lib_common_jzz);
                    this.showInterstitialAd(false, false);
                    // Runnable index 3 is the simplified path; the traditional handler queues
                    // index 2.
                    BackgroundExecutor.execute(new ChineseConvertTxtRunnable(this, 3));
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
        if (this.app.isRestricted())
        {
            AppState.getInstance().showRestrictedDialog(this);
            return;
        }
        if ((this.filePaths == null) || (this.filePaths.length <= 0))
        {
            this.showMessage(R.string.qxzxyzhdwj);
        }
        else
        {
            if (hasPermission("txt_convert_file_vip"))
            {
                if (hasEnoughScore("txt_convert_file_score"))
                {
                    if (((TCApp) app).isRestricted())
                    {
                        this.unlockFeature();
                    }
                    else
                    {
                        this.deductScore("txt_convert_file_score");
                    }
                }
                else
                {
                    this.showLoading(R.string.lib_common_jzz);
                    this.showInterstitialAd(false, false);
                    BackgroundExecutor.execute(new ChineseConvertTxtRunnable(this, 2));
                }
            }
            else
            {
                showVipDialog();
            }
        }
    }

    // Converts each selected file character by character, keeping the detected charset, and records the results
    public final void convertFiles(boolean isTraditional)
    {
        // The converter is built with the value 2. If loadTables returns false, the loop is
        // skipped and the dialog at the end still reports every file as failed, for example 0 done
        // and 4 failed for 4 files.
        ChineseConverter converter = new ChineseConverter((TCApp) this.app, 2);
        int success_count = 0;
        File srcFile;
        File destFile;
        // This method reads filePaths.length without a null check, so filePaths must be set before
        // it runs; both click handlers check it before queuing.
        if (converter.loadTables())
        {
            for (int i = 0; i < this.filePaths.length; i++)
            {
                // Progress counts from one, so the second of four files shows zzzhdjgwj with 2 and
                // 4.
                this.showProgress(this.getString(R.string.zzzhdjgwj, i + 1, this.filePaths.length));
                srcFile = new File(this.filePaths[i]);
                boolean converted = false;
                // The start event is tracked before charset detection, so a file that is skipped
                // below still counts as started.
                Analytics.getInstance().trackEvent(this.app, isTraditional ? "point_133" : "point_130");
                Charset src_charset;
                try
                {
                    // Charset.forName throws for a name it does not recognise, and the same catch
                    // handles that. Either way the file is skipped with no end event, and it
                    // counts as a failure in the final dialog.
                    src_charset = Charset.forName(CharsetDetector.detectCharset(srcFile));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    continue;
                }

                String dest_str = (isTraditional ? getString(R.string.fant) : getString(R.string.jiant));
                // The output file is named from the source file name plus "_" and the localized
                // label for the target form.
                destFile = CacheFiles.createOutputFile(this.app, srcFile.getName(), "_" + dest_str);

                BufferedReader buffer_reader = null;
                PrintWriter buffer_writer = null;
                try
                {
                    buffer_reader = new BufferedReader(new InputStreamReader(new FileInputStream(srcFile), src_charset));
                    // The writer uses the source's detected charset, so the output keeps the
                    // input's encoding.
                    buffer_writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(destFile), src_charset));
                    // The file counts as converted once both streams are open; any exception while
                    // reading or writing sets this back to false.
                    converted = true;

                    // Text is read in chunks of 8192 chars rather than line by line, so line
                    // endings pass through unchanged.
                    char[] cbuf = new char[1024 * 8];
                    int cbuf_len = 0;
                    StringBuilder value = new StringBuilder();

                    while ((cbuf_len = buffer_reader.read(cbuf)) != -1)
                    {
                        // The builder is cleared for each chunk, so only the current chunk is
                        // printed.
                        value.delete(0, value.length());
                        for (int x = 0; x < cbuf_len; x++)
                        {
                            // Each char is looked up on its own. A character outside the BMP
                            // arrives as two surrogate chars, and each half is tested separately.
                            String c = cbuf[x] + "";
                            if (isTraditional)
                            {
                                // Only characters that pass isChinese are looked up; any other
                                // character, or one with no entry in the table, is written
                                // unchanged.
                                if (CommonUtils.isChinese(c) && c.length() == 1)
                                {
                                    String mapped = ((ConversionTables) converter.tables).toTraditional.get(c);
                                    if (mapped != null)
                                    {
                                        c = mapped;
                                    }
                                }
                            }
                            else
                            {
                                if (CommonUtils.isChinese(c) && c.length() == 1)
                                {
                                    String mapped = ((ConversionTables) converter.tables).toSimplified.get(c);
                                    if (mapped != null)
                                    {
                                        c = mapped;
                                    }
                                }
                            }
                            value.append(c);
                        }
                        // An empty chunk is not printed.
                        if (value.length() > 0)
                        {
                            buffer_writer.print(value);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    converted = false;
                }
                finally
                {
                    // Both streams are closed even after an error; closing the PrintWriter also
                    // flushes its buffered output to the file.
                    Closer.closeQuietly(buffer_reader);
                    Closer.closeQuietly(buffer_writer);
                }

                if (converted)
                {
                    String destFilePath = destFile.getAbsolutePath();
                    ((TCApp) this.app).database.execSQL("insert into t_record(file_path,success_date) values (?,?)", new Object[]{destFilePath, new Date().getTime()});
                    // The media scan of the new file runs only when shouldScanMedia allows it.
                    if (CacheFiles.shouldScanMedia(this.app))
                    {
                        SystemUtils.scanMedia(this.app, new File(destFilePath));
                    }
                    Analytics.getInstance().trackEvent(this.app, isTraditional ? "point_134" : "point_131");
                }
                else
                {
                    Analytics.getInstance().trackEvent(this.app, isTraditional ? "point_135" : "point_132");
                }

                if (converted)
                {
                    success_count++;
                }
            }
        }
        // The score is consumed once per batch, not once per file: if 3 of 5 files succeed it is
        // consumed once, and if none succeed it is not consumed.
        if (success_count > 0)
        {
            consumeScore("txt_convert_file_score", getString(R.string.jftxtzh));
        }

        // The failure count is the total minus the successes, so 5 files with 3 successes shows
        // zhwcgs with 3 and 2; skipped files are counted as failures.
        this.showDialog(this.getString(R.string.clwc), this.getString(R.string.zhwcgs, success_count, this.filePaths.length - success_count), this.getString(R.string.lib_plugins_hd), new ClickListener(2, this));
    }
}
