/*
 * Splits a picked .txt file into several outputs by one of six modes chosen in a radio group: file
 * size, chapter pattern, file count, character count, delimiter or regular expression. onInitView
 * binds the views, starts in file-size mode and queues the pattern load on BackgroundExecutor.
 * onFilesPicked stores the chosen file, and refreshUi redraws path, size, charsets and chapter
 * controls from the fields. The OK button runs login, file, feature and score checks in that order
 * before queuing the event for the checked mode, and startSplitByRegex adds its own feature and
 * score check for regex splits.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.obvonor.tools.TCApp;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.ad.activity.AppRecommendActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.ActionListener;
import unnamed.ActionRunnable;
import unnamed.AppDialogBuilder;
import unnamed.AppState;
import unnamed.BackgroundExecutor;
import unnamed.ChapterRegex;
import unnamed.CharsetListener;
import unnamed.DismissListener;
import unnamed.FileUtils;
import unnamed.OutputRecorder;
import unnamed.SplitRunnable;
import unnamed.ToolActivity;
import unnamed.TypeCheckedListener;

public class TCTxtSplitActivity extends ToolActivity implements View.OnClickListener
{
    public static final int STATE_NONE;

    static
    {
        STATE_NONE = 0;
    }

    /**
     * View references stay null until onInitView binds them; the methods here dereference them
     * without null checks, so they rely on onInitView having run first.
     */
    public Button openButton = null;
    public Button originCharsetButton = null;
    public Button outCharsetButton = null;
    public Button okButton = null;

    public RadioGroup typeGroup = null;

    public RadioButton fileSizeRadio = null;
    public RadioButton chapterRadio = null;

    public EditText fileSizeEdit = null;
    public Button pickChapterRegexButton = null;
    public AppCompatCheckBox nameByChapterTitleCheck = null;
    public AppCompatCheckBox keepPrefaceCheck = null;

    public EditText fileCountEdit = null;

    public EditText charCountEdit = null;

    public EditText delimiterEdit = null;

    public EditText regexEdit = null;
    public AppCompatCheckBox nameByRegexCheck = null;
    public AppCompatCheckBox keepPretextCheck = null;

    public Spinner fileUnitSpinner = null;

    public RadioGroup delimiterPosGroup = null;

    public ViewGroup fileSizeLayout = null;
    public ViewGroup chapterLayout = null;
    public ViewGroup fileCountLayout = null;
    public ViewGroup charCountLayout = null;
    public ViewGroup delimiterLayout = null;
    public ViewGroup regexLayout = null;
    public ViewGroup adLayout = null;
    public ViewGroup areaAdLayout = null;

    public TextView pathView = null;
    public TextView fileSizeView = null;
    public TextView inCharsetView = null;
    public TextView outCharsetView = null;

    /**
     * Null means no choice was made; refreshUi then shows the bracketed default label instead of a
     * charset name.
     */
    public Charset originCharset = null;
    public Charset outCharset = null;
    /**
     * Set only by onFilesPicked; refreshUi and the OK button act on it only after
     * FileUtils.isValidFile accepts it, so a null or missing file leaves the path text unchanged
     * and blocks splitting.
     */
    public File selectedFile = null;
    /**
     * Final, so the list object is never replaced; refreshUi hides the chapter radio while it is
     * empty, and the picker dialog lists its titles in the same order, so a dialog index is also
     * an index here.
     */
    public final ArrayList<ChapterRegex> chapterRegexList = new ArrayList<ChapterRegex>();
    /**
     * Null until a chapter pattern is picked; refreshUi then shows a prompt on the pick button
     * instead of a title.
     */
    public ChapterRegex selectedChapterRegex = null;
    /**
     * Created in onInitView with the app and pointed back at this activity through its screen
     * field.
     */
    public OutputRecorder fileHelper = null;

    @Override
    public final void onInitView(Bundle savedInstanceState)
    {
        // Keeps the display on while this screen is in front, so the screen does not turn off
        // during a long split.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tc_txt_split);
        initToolbar();
        setTitle(R.string.wbfg);

        // 初始化控件
        openButton = findViewById(R.id.btn_open);
        originCharsetButton = findViewById(R.id.btn_origin_charset);
        outCharsetButton = findViewById(R.id.btn_out_charset);
        okButton = findViewById(R.id.btn_ok);
        pathView = findViewById(R.id.textView_path);
        fileSizeView = findViewById(R.id.textView_fileSize);
        inCharsetView = findViewById(R.id.textView_inCharset);
        outCharsetView = findViewById(R.id.textView_outCharset);
        adLayout = findViewById(R.id.ll_ad);
        areaAdLayout = findViewById(R.id.ll_area_ad);
        fileUnitSpinner = findViewById(R.id.sp_file_unit);
        fileSizeRadio = findViewById(R.id.rb_file_size);
        chapterRadio = findViewById(R.id.rb_chapter);
        fileSizeLayout = findViewById(R.id.ll_file_size);
        chapterLayout = findViewById(R.id.ll_chapter);
        fileCountLayout = findViewById(R.id.ll_file_count);
        charCountLayout = findViewById(R.id.ll_char_count);
        delimiterLayout = findViewById(R.id.ll_delimiter);
        regexLayout = findViewById(R.id.ll_regex);
        fileSizeEdit = findViewById(R.id.et_file_size);
        pickChapterRegexButton = findViewById(R.id.btn_pick_chapter_regex);
        nameByChapterTitleCheck = findViewById(R.id.accb_name_by_chapter_title);
        keepPrefaceCheck = findViewById(R.id.accb_keep_preface);
        fileCountEdit = findViewById(R.id.et_file_count);
        charCountEdit = findViewById(R.id.et_char_count);
        delimiterEdit = findViewById(R.id.et_delimiter);
        regexEdit = findViewById(R.id.et_regex);
        nameByRegexCheck = findViewById(R.id.accb_name_by_regex);
        keepPretextCheck = findViewById(R.id.accb_keep_pretext);
        typeGroup = findViewById(R.id.rg_type);
        delimiterPosGroup = findViewById(R.id.rg_delimiter_pos);

        // Shows a zero size before any file is picked; refreshUi overwrites it only once a valid
        // file is selected.
        fileSizeView.setText(getResources().getString(R.string.wjdx, FileUtils.formatSize(0L)));
        // At this point selectedFile is null and chapterRegexList has no entries, so this hides
        // the chapter radio and shows the default labels for both charsets and the chapter button.
        refreshUi();

        openButton.setOnClickListener(this);
        originCharsetButton.setOnClickListener(this);
        outCharsetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        pickChapterRegexButton.setOnClickListener(this);

        // Clearing before the listener is attached keeps the clear from reaching
        // TypeCheckedListener, while checking fileSizeRadio after it does reach it, so the
        // listener sees file size as the starting mode.
        typeGroup.clearCheck();
        typeGroup.setOnCheckedChangeListener(new TypeCheckedListener(this, 2));
        fileSizeRadio.setChecked(true);
        fileSizeEdit.clearFocus();

        fileHelper = new OutputRecorder(app);
        fileHelper.screen = this;

        // With storage permission the interstitial is shown at once; without it, an ActionRunnable
        // carrying EVENT_SHOW_AD_IF_NOT_SHOWN is posted on the ad area to run 30000 ms later.
        if (hasStoragePermission())
        {
            showInterstitialAd(false, false);
        }
        else
        {
            areaAdLayout.postDelayed(new ActionRunnable(this, EVENT_SHOW_AD_IF_NOT_SHOWN), 30000L);
        }

        // The loading indicator goes up before the EVENT_LOAD_REGEX runnable is queued on
        // BackgroundExecutor.
        showLoading(R.string.lib_common_jzz);
        BackgroundExecutor.execute(new ActionRunnable(this, EVENT_LOAD_REGEX));
    }

    @Override
    public final void onFilesPicked(boolean success, List paths)
    {
        // Only the first path is used; a failed pick or a null or empty list changes nothing.
        if (success && paths != null && paths.size() > 0)
        {
            // The path is cast to String, so the picker's list must hold strings; the file info
            // update then goes through runOnUi with EVENT_SHOW_FILE_INFO.
            selectedFile = new File((String) paths.get(0));
            runOnUi(new ActionRunnable(this, EVENT_SHOW_FILE_INFO));
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_open)
        {
            // Offers files ending in .txt or .TXT; a mixed-case ending such as .Txt is not in the
            // list.
            pickFiles(new String[]{".txt", ".TXT"}, 1);
        }
        else if (v.getId() == R.id.btn_origin_charset)
        {
            // The first charset name is replaced with a bracketed label, the same one refreshUi
            // shows while originCharset is null; CharsetListener gets mode 0 here and mode 1 for
            // the output charset below.
            Charset[] charsets = getCharsets();
            String[] strings = buildCharsetNames(this, charsets);
            strings[0] = "<" + getString(R.string.zdjc) + ">";
            AppDialogBuilder builder = new AppDialogBuilder(this);
            builder.setTitle(R.string.xzbm);
            builder.setItems(strings, new CharsetListener(this, charsets, 0));
            builder.show();
        }
        else if (v.getId() == R.id.btn_out_charset)
        {
            // Same as the input dialog, but the first entry shows the output default label that
            // refreshUi uses while outCharset is null.
            Charset[] charsets = getCharsets();
            String[] strings = buildCharsetNames(this, charsets);
            strings[0] = "<" + getString(R.string.ysbm) + ">";
            AppDialogBuilder builder = new AppDialogBuilder(this);
            builder.setTitle(R.string.xzbm);
            builder.setItems(strings, new CharsetListener(this, charsets, 1));
            builder.show();
        }
        else if (v.getId() == R.id.btn_more)
        {
            Intent intent = new Intent(this, AppRecommendActivity.class);
            startActivity(intent);
        }
        else if (v.getId() == R.id.btn_pick_chapter_regex)
        {
            AppDialogBuilder builder = new AppDialogBuilder(this);
            // Titles are copied in list order, so the item index the dialog reports matches the
            // position in chapterRegexList.
            String[] titles = new String[chapterRegexList.size()];
            for (int i = 0; i < chapterRegexList.size(); i++)
            {
                titles[i] = chapterRegexList.get(i).title;
            }
            builder.setItems(titles, new ActionListener(this, 0));
            builder.setNegativeButton(R.string.lib_common_qx, new DismissListener(3));
            builder.create().show();
        }
        else if (v.getId() == R.id.btn_ok)
        {
            // Each failing check ends the click, in this order: login, a valid selected file, the
            // txt_cut_vip feature, then the txt_cut_score balance.
            if (app.needLogin())
            {
                AppState.getInstance().startLogin(this);
                return;
            }
            if (!FileUtils.isValidFile(selectedFile))
            {
                showToast(R.string.nswxzwjhwjbcz);
                return;
            }
            if (!canUseFeature("txt_cut_vip"))
            {
                showCgnDialog();
                return;
            }
            // With too little score, a user who still needs to log in gets the login dialog; only
            // a logged-in user sees the insufficient-score dialog.
            if (isScoreInsufficient("txt_cut_score"))
            {
                if (((TCApp) app).needLogin())
                {
                    showLoginDialog();
                    return;
                }
                showScoreInsufficientDialog("txt_cut_score");
                return;
            }
            // Each mode queues its own event through runWhenReady; if the checked id matches none
            // of the six radios, the click does nothing.
            int checkedId = typeGroup.getCheckedRadioButtonId();
            if (checkedId == R.id.rb_file_size)
            {
                runWhenReady(new ActionRunnable(this, EVENT_SPLIT_BY_FILE_SIZE));
            }
            else if (checkedId == R.id.rb_chapter)
            {
                runWhenReady(new ActionRunnable(this, EVENT_SPLIT_BY_CHAPTER));
            }
            else if (checkedId == R.id.rb_file_count)
            {
                runWhenReady(new ActionRunnable(this, EVENT_SPLIT_BY_FILE_COUNT));
            }
            else if (checkedId == R.id.rb_char_count)
            {
                runWhenReady(new ActionRunnable(this, EVENT_SPLIT_BY_CHAR_COUNT));
            }
            else if (checkedId == R.id.rb_delimiter)
            {
                runWhenReady(new ActionRunnable(this, EVENT_SPLIT_BY_DELIMITER));
            }
            else if (checkedId == R.id.rb_regex)
            {
                runWhenReady(new ActionRunnable(this, EVENT_SPLIT_BY_REGEX));
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first, and posts an EVENT_LOAD_AD_IF_MISSING
        // runnable on the ad area to run one second later.
        areaAdLayout.postDelayed(new ActionRunnable(this, EVENT_LOAD_AD_IF_MISSING), 1000L);
    }

    /**
     * Event codes handed to ActionRunnable together with this activity; the ten values are
     * distinct and cover 0 to 9, so a new code needs a value outside that range.
     */
    public final static int EVENT_SHOW_FILE_INFO = 2;
    public final static int EVENT_SPLIT_BY_FILE_SIZE = 5;
    public final static int EVENT_SPLIT_BY_CHAPTER = 6;
    public final static int EVENT_SPLIT_BY_FILE_COUNT = 7;
    public final static int EVENT_SPLIT_BY_CHAR_COUNT = 8;
    public final static int EVENT_SPLIT_BY_DELIMITER = 9;
    public final static int EVENT_SPLIT_BY_REGEX = 1;
    public final static int EVENT_LOAD_REGEX = 4;
    public final static int EVENT_LOAD_AD_IF_MISSING = 0;
    public final static int EVENT_SHOW_AD_IF_NOT_SHOWN = 3;

    /**
     * Gated by its own keys, txt_cut_regex_vip and txt_cut_regex_score, separate from the
     * txt_cut_vip and txt_cut_score keys checked on the OK button.
     */
    public final void startSplitByRegex(String regex, boolean nameByOrder, boolean keepBefore)
    {
        if (!canUseFeature("txt_cut_regex_vip"))
        {
            showCgnDialog();
            return;
        }
        if (isScoreInsufficient("txt_cut_regex_score"))
        {
            if (((TCApp) app).needLogin())
            {
                showLoginDialog();
                return;
            }
            showScoreInsufficientDialog("txt_cut_regex_score");
            return;
        }
        try
        {
            // Compiled only to validate the text; the result is dropped and SplitRunnable receives
            // the raw string, so an invalid pattern such as "(abc" ends here with a toast and no
            // loading indicator.
            Pattern.compile(regex);
        }
        catch (PatternSyntaxException e)
        {
            e.printStackTrace();
            showToast(R.string.zzbdsyfcw);
            return;
        }
        showLoading(R.string.lib_common_jzz);
        // SplitRunnable takes nameByOrder before regex and keepBefore last, an order that differs
        // from this method's parameters.
        BackgroundExecutor.execute(new SplitRunnable(this, nameByOrder, regex, keepBefore));
    }

    public final void showTip(String tip)
    {
        // Shows the tip in a dialog with a single confirm button and no click handler.
        showDialog(getString(R.string.ts), tip, getString(R.string.qd), null);
    }

    public final void showSplitResult(int resultCode)
    {
        // Score is deducted under txt_cut_score only for a positive code; zero or negative codes
        // still show the same message dialog, with ActionListener mode 1 as its button handler.
        if (resultCode > 0)
        {
            deductScore("txt_cut_score", getString(R.string.wbfg));
        }
        showMessageDialog(R.string.lib_plugins_wxts, R.string.wbfgcg, R.string.lib_plugins_hd, new ActionListener(this, 1));
    }

    public final void refreshUi()
    {
        // Path and size are redrawn only for a valid file, so after an invalid selection the
        // previous text stays; the remaining labels are always redrawn from the fields.
        if (FileUtils.isValidFile(selectedFile))
        {
            String path = selectedFile.getAbsolutePath();
            // The external storage root is swapped for a label string, so with a root of
            // /storage/emulated/0 the file /storage/emulated/0/Books/a.txt shows as that label
            // followed by /Books/a.txt.
            path = path.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), getString(R.string.sjcc));
            try
            {
                // Decoding turns escapes such as "%20" into a space and keeps a "+"; if it fails,
                // for a "%" with no two hex digits after it, the undecoded path is shown.
                path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            }
            catch (UnsupportedEncodingException | IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            pathView.setText(path);
            fileSizeView.setText(getResources().getString(R.string.wjdx, FileUtils.formatSize(selectedFile.length())));
        }
        // The chapter radio appears only once chapterRegexList has entries.
        chapterRadio.setVisibility(chapterRegexList == null || chapterRegexList.isEmpty() ? View.GONE : View.VISIBLE);
        pickChapterRegexButton.setText(selectedChapterRegex == null ? getString(R.string.qxzzjlx) : selectedChapterRegex.title);
        inCharsetView.setText(getString(R.string.yswjbm, originCharset == null ? "<" + getString(R.string.zdjc) + ">" : originCharset.name()));
        outCharsetView.setText(getString(R.string.scwjbm, outCharset == null ? "<" + getString(R.string.ysbm) + ">" : outCharset.name()));
    }
}
