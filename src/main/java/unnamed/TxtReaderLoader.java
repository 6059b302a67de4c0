/*
 * Turns a file into a paginated TxtDocument on a worker thread, working on the PageView kept in
 * the inherited view field, then posts TaskRunnable 13 to the UI thread. A failed charset
 * detection does not stop the load: the default charset is used and reading goes on.
 */
package unnamed;

import android.app.Activity;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Reads a text file for the reader view (worker thread): detects its charset (on failure a toast
 * says the default charset is used, TaskRunnable 12), cuts it into pages and shows the first one
 * (TaskRunnable 13).
 */
public final class TxtReaderLoader extends ViewHost implements Runnable
{
    public final Activity activity;
    public final File file;

    public TxtReaderLoader(Activity activity, PageView view, File file)
    {
        this.activity = activity;
        this.view = view;
        this.file = file;
    }

    @Override
    public void run()
    {
        String detected = CharsetDetector.detect(file);
        Charset charset = detected == null ? CommonUtils.DEFAULT_CHARSET : Charset.forName(detected);
        if (detected == null)
        {
            activity.runOnUiThread(new TaskRunnable(12, this));
        }
        // A null result ends the run silently: no document is set and no UI task is posted.
        String text = FileUtils.readText(file, charset);
        if (text == null)
        {
            return;
        }
        // A byte order mark is not text.
        if (text.startsWith("\uFEFF"))
        {
            text = text.substring(1);
        }
        PageView pageView = (PageView) view;
        // The document is moved to page 0 before it is stored on the view, so TaskRunnable 13
        // finds its window already filled.
        TxtDocument document = new TxtDocument(pageView.paginate(text));
        document.moveTo(0);
        pageView.document = document;
        activity.runOnUiThread(new TaskRunnable(13, this));
    }
}
