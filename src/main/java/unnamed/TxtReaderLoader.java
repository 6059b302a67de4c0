package unnamed;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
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
        Charset charset = CharsetDetector.detect(file);
        if (charset == null)
        {
            activity.runOnUiThread(new TaskRunnable(12, this));
            charset = CommonUtils.DEFAULT_CHARSET;
        }
        String text;
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                bytes.write(buffer, 0, n);
            }
            text = new String(bytes.toByteArray(), charset);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            Closer.closeQuietly(in);
        }
        // A byte order mark is not text.
        if (text.startsWith("\uFEFF"))
        {
            text = text.substring(1);
        }
        PageView pageView = (PageView) view;
        TxtDocument document = new TxtDocument(pageView.paginate(text));
        document.moveTo(0);
        pageView.document = document;
        activity.runOnUiThread(new TaskRunnable(13, this));
    }
}
