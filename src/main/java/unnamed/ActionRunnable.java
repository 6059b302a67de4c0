/*
 * Dispatches one event of the text-split screen by its code. Each case reads the screen's inputs
 * and checks them, showing a toast and returning on bad input, then either updates the screen or
 * starts a split. Splits by size, file count or character count hand a SplitTaskRunnable to
 * BackgroundExecutor, and chapter splits hand over a SplitRunnable. The delimiter split detects
 * and caches the charset on the activity, then runs a TxtSplitTask on the calling thread. All
 * inputs and results live in the activity's public fields, which the cases read and write
 * directly.
 */
package unnamed;

import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.txtcutter.R;

import java.nio.charset.Charset;

/**
 * The split screen's events (TCTxtSplitActivity.EVENT_*).
 */
public final class ActionRunnable implements Runnable
{
    public final TCTxtSplitActivity activity;
    /**
     * One of the TCTxtSplitActivity.EVENT_* codes; any code that no case names falls to the
     * default branch, the delimiter split.
     */
    public final int event;

    public ActionRunnable(TCTxtSplitActivity activity, int event)
    {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run()
    {
        switch (event)
        {
            case TCTxtSplitActivity.EVENT_LOAD_AD_IF_MISSING:
                // Loads the banner into the screen's ad layout.
                activity.loadBannerAd(activity.adLayout);
                return;
            case TCTxtSplitActivity.EVENT_SPLIT_BY_REGEX:
            {
                String regex = activity.regexEdit.getText().toString();
                // Only an empty pattern is rejected here; the text is passed on as typed, together
                // with the two check boxes' states as they are at this moment.
                if (regex.isEmpty())
                {
                    activity.showToast(R.string.qsrzzbds);
                    return;
                }
                activity.startSplitByRegex(regex, activity.nameByRegexCheck.isChecked(), activity.keepPretextCheck.isChecked());
                return;
            }
            case TCTxtSplitActivity.EVENT_SHOW_FILE_INFO:
                activity.refreshUi();
                return;
            case TCTxtSplitActivity.EVENT_SHOW_AD_IF_NOT_SHOWN:
                activity.showInterstitialAd(false, false);
                return;
            case TCTxtSplitActivity.EVENT_LOAD_REGEX:
                // The list is cleared before addAll so a reload replaces the patterns instead of
                // appending duplicates. The refresh is then queued through runOnUi and the loading
                // dialog is hidden.
                activity.chapterRegexList.clear();
                activity.chapterRegexList.addAll(ChapterRegex.loadAll());
                activity.runOnUi(new ActionRunnable(activity, TCTxtSplitActivity.EVENT_SHOW_FILE_INFO));
                activity.hideLoading();
                return;
            case TCTxtSplitActivity.EVENT_SPLIT_BY_FILE_SIZE:
            {
                // the size is turned into a number of equal parts no larger than it
                long size = readNumber(activity.fileSizeEdit.getText().toString());
                if (size <= 0)
                {
                    activity.showToast(R.string.qsrzqdsz);
                    return;
                }
                // Unit position 1 means megabytes and every other position kilobytes, so 5 at
                // position 0 becomes 5120 bytes.
                size *= activity.fileUnitSpinner.getSelectedItemPosition() == 1 ? 1024L * 1024L : 1024L;
                // Ceiling division turns the byte size into a part count: a 12000-byte file with
                // 5120-byte parts gives (12000 + 5119) / 5120 = 3 parts.
                long count = (activity.selectedFile.length() + size - 1) / size;
                // Mode 0 is the same by-file-count mode used by EVENT_SPLIT_BY_FILE_COUNT, so a
                // size split is only a count split with a derived count. Math.max keeps an empty
                // file at 1 part.
                BackgroundExecutor.execute(new SplitTaskRunnable(activity, (int) Math.max(1, count), 0));
                return;
            }
            case TCTxtSplitActivity.EVENT_SPLIT_BY_CHAPTER:
                if (activity.selectedChapterRegex == null)
                {
                    activity.showToast(R.string.qxzzjlx);
                    return;
                }
                // The loading dialog is shown before the worker starts; the SplitRunnable receives
                // the regex of the chosen chapter pattern, not the pattern object.
                activity.showLoading(R.string.lib_common_jzz);
                BackgroundExecutor.execute(new SplitRunnable(activity, activity.nameByChapterTitleCheck.isChecked(), activity.selectedChapterRegex.regex, activity.keepPrefaceCheck.isChecked()));
                return;
            case TCTxtSplitActivity.EVENT_SPLIT_BY_FILE_COUNT:
            case TCTxtSplitActivity.EVENT_SPLIT_BY_CHAR_COUNT:
            {
                // Both events share one path and differ only in the field they read and in the
                // mode passed on.
                long number = readNumber((event == TCTxtSplitActivity.EVENT_SPLIT_BY_FILE_COUNT ? activity.fileCountEdit : activity.charCountEdit).getText().toString());
                // Values above Integer.MAX_VALUE are rejected because the count is narrowed to int
                // for SplitTaskRunnable.
                if (number <= 0 || number > Integer.MAX_VALUE)
                {
                    activity.showToast(R.string.qsrzqdsz);
                    return;
                }
                // Mode 0 splits into this many files, mode 1 into parts of this many characters.
                BackgroundExecutor.execute(new SplitTaskRunnable(activity, (int) number, event == TCTxtSplitActivity.EVENT_SPLIT_BY_FILE_COUNT ? 0 : 1));
                return;
            }
            default:
            {
                String delimiter = activity.delimiterEdit.getText().toString();
                if (delimiter.isEmpty())
                {
                    activity.showToast(R.string.qsrfgf);
                    return;
                }
                int position = activity.delimiterPosGroup.getCheckedRadioButtonId();
                // The checked radio button picks the mode: 1 for rb_delimiter_previous, 2 for
                // rb_delimiter_next, and 0 for any other id, including -1 when none is checked.
                int splitMode = position == R.id.rb_delimiter_previous ? 1 : position == R.id.rb_delimiter_next ? 2 : 0;
                // The source charset is detected once and kept on the activity. A detection
                // failure or an unknown charset name shows a toast and stops before any dialog or
                // file is created.
                if (activity.originCharset == null)
                {
                    try
                    {
                        activity.originCharset = Charset.forName(CharsetDetector.detect(activity.selectedFile));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        activity.showToast(R.string.jcwjbmsbqxzygbm);
                        return;
                    }
                }
                // When no output charset is chosen, the output keeps the source file's charset.
                if (activity.outCharset == null)
                {
                    activity.outCharset = activity.originCharset;
                }
                activity.refreshUi();
                activity.showInterstitialAd(false, false);
                // The result path is a new cache file named from the source name plus "_" and the
                // fg string; partPattern turns it into a name pattern whose %d is the part number.
                String absolutePath = CacheFiles.newFile(activity, activity.selectedFile.getName(), "_" + activity.getString(R.string.fg)).getAbsolutePath();
                String pattern = SplitJob.partPattern(absolutePath, activity.selectedFile.getName(), "%d");
                activity.showLoading(R.string.lib_common_jzz);
                // Unlike the other splits, this task runs on the calling thread rather than
                // through BackgroundExecutor.
                new TxtSplitTask(activity.fileHelper, activity.selectedFile, activity.originCharset, delimiter, pattern, activity.outCharset, splitMode, 0).run();
            }
        }
    }

    /**
     * The typed number, or -1 when it is not one.
     */
    static long readNumber(String text)
    {
        try
        {
            // Trimming lets " 12 " read as 12. Empty text, letters and decimals throw
            // NumberFormatException and give -1, which every caller rejects through its <= 0
            // check.
            return Long.parseLong(text.trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }
}
