/*
 * Runs the chapter and regex split on a worker thread in a fixed order. It first settles the
 * activity's input and output charsets, then posts the file-info event to the UI thread. It then
 * builds the output name pattern under a fresh cache path and runs TxtCutTask to completion on the
 * same thread.
 */
package unnamed;

import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.txtcutter.R;

import java.nio.charset.Charset;

/**
 * The chapter and regular-expression splits of the split screen, on a worker: the charsets are
 * settled (the input one detected when not chosen), then TxtCutTask cuts the file at each line
 * that matches regex, naming the parts by that line when nameByTitle is set, and keeping the text
 * before the first match when keepBefore is set.
 */
public final class SplitRunnable implements Runnable
{
    /**
     * The activity is shared state: run writes its originCharset and outCharset fields, so the
     * activity and TxtCutTask see the settled charsets afterwards.
     */
    public final TCTxtSplitActivity activity;
    public final boolean nameByTitle;
    public final String regex;
    public final boolean keepBefore;

    public SplitRunnable(TCTxtSplitActivity activity, boolean nameByTitle, String regex, boolean keepBefore)
    {
        this.activity = activity;
        this.nameByTitle = nameByTitle;
        this.regex = regex;
        this.keepBefore = keepBefore;
    }

    @Override
    public void run()
    {
        // Detection runs only when no input charset was chosen. A failure hides the loading view,
        // shows the toast and returns before any output path is made.
        if (activity.originCharset == null)
        {
            try
            {
                activity.originCharset = Charset.forName(CharsetDetector.detect(activity.selectedFile));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                activity.hideLoading();
                activity.showToast(R.string.jcwjbmsbqxzygbm);
                return;
            }
        }
        // With no output charset chosen, the parts are written in the input charset.
        if (activity.outCharset == null)
        {
            activity.outCharset = activity.originCharset;
        }
        // Posted only after both charsets are set, so the EVENT_SHOW_FILE_INFO action finds them
        // filled in.
        activity.runOnUi(new ActionRunnable(activity, TCTxtSplitActivity.EVENT_SHOW_FILE_INFO));
        activity.showInterstitialAd(false, false);
        String absolutePath = CacheFiles.newFile(activity, activity.selectedFile.getName(), "_" + activity.getString(R.string.fg)).getAbsolutePath();
        // Parts are numbered with %d, or take a %s placeholder filled by the matched title line
        // when nameByTitle is set.
        String pattern = SplitJob.partPattern(absolutePath, activity.selectedFile.getName(), nameByTitle ? "%s" : "%d");
        // TxtCutTask is run directly through run(), not on a new thread, so this method returns
        // only when the cut has finished.
        new TxtCutTask(activity.fileHelper, regex, activity.selectedFile, activity.originCharset, keepBefore, nameByTitle, pattern, activity.outCharset, 0).run();
    }
}
