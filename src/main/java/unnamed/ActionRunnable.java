package unnamed;

import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.txtcutter.R;

import java.nio.charset.Charset;

/**
 * The split screen's events. 0: a banner when none is shown; 1: split by regular expression; 2:
 * show the file and charsets; 3: the delayed interstitial; 4: load the chapter types (worker);
 * 5 / 7 / 8: split by file size / file count / character count; 6: split by chapter; 9: split by
 * delimiter.
 */
public final class ActionRunnable implements Runnable
{
    public final TCTxtSplitActivity activity;
    public final int event;

    public ActionRunnable(TCTxtSplitActivity activity, int event)
    {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run()
    {
        TCTxtSplitActivity activity = this.activity;
        switch (event)
        {
            case 0:
                activity.loadBannerAd(activity.adLayout);
                return;
            case 1:
            {
                String regex = activity.regexEdit.getText().toString();
                if (regex.isEmpty())
                {
                    activity.showToast(R.string.qsrzzbds);
                    return;
                }
                activity.startSplitByRegex(regex, activity.nameByRegexCheck.isChecked(), activity.keepPretextCheck.isChecked());
                return;
            }
            case 2:
                activity.refreshUi();
                return;
            case 3:
                activity.showInterstitialAd(false, false);
                return;
            case 4:
                activity.chapterRegexList.clear();
                activity.chapterRegexList.addAll(ChapterRegex.loadAll());
                activity.runOnUi(new ActionRunnable(activity, 2));
                activity.hideLoading();
                return;
            case 5:
            {
                // the size is turned into a number of equal parts no larger than it
                long size = readNumber(activity.fileSizeEdit.getText().toString());
                if (size <= 0)
                {
                    activity.showToast(R.string.qsrzqdsz);
                    return;
                }
                size *= activity.fileUnitSpinner.getSelectedItemPosition() == 1 ? 1024L * 1024L : 1024L;
                long count = (activity.selectedFile.length() + size - 1) / size;
                BackgroundExecutor.execute(new SplitTaskRunnable(activity, (int) Math.max(1, count), 0));
                return;
            }
            case 6:
                if (activity.selectedChapterRegex == null)
                {
                    activity.showToast(R.string.qxzzjlx);
                    return;
                }
                activity.showLoading(R.string.lib_common_jzz);
                BackgroundExecutor.execute(new SplitRunnable(activity, activity.nameByChapterTitleCheck.isChecked(), activity.selectedChapterRegex.regex, activity.keepPrefaceCheck.isChecked()));
                return;
            case 7:
            case 8:
            {
                long number = readNumber((event == 7 ? activity.fileCountEdit : activity.charCountEdit).getText().toString());
                if (number <= 0 || number > Integer.MAX_VALUE)
                {
                    activity.showToast(R.string.qsrzqdsz);
                    return;
                }
                BackgroundExecutor.execute(new SplitTaskRunnable(activity, (int) number, event == 7 ? 0 : 1));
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
                int splitMode = position == R.id.rb_delimiter_previous ? 1 : position == R.id.rb_delimiter_next ? 2 : 0;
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
                if (activity.outCharset == null)
                {
                    activity.outCharset = activity.originCharset;
                }
                activity.refreshUi();
                activity.showInterstitialAd(false, false);
                String absolutePath = CacheFiles.newFile(activity, activity.selectedFile.getName(), "_" + activity.getString(R.string.fg)).getAbsolutePath();
                String pattern = SplitJob.partPattern(absolutePath, activity.selectedFile.getName(), "%d");
                activity.showLoading(R.string.lib_common_jzz);
                new TxtSplitTask(activity.splitTask, activity.selectedFile, activity.originCharset, delimiter, pattern, activity.outCharset, splitMode, 0).run();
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
            return Long.parseLong(text.trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }
}
