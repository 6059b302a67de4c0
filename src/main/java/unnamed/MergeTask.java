/*
 * Runs the merge for kind 0. It gathers the file rows from the sort screen's adapter, shows a
 * progress dialog and calls mergeFiles, which streams each file into the target and then saves one
 * t_record row through OutputRecorder. On any exception the dialog is closed and an error dialog
 * shows the message; on success a score prompt and a success dialog follow. mergeFiles is static
 * and works without a screen.
 */
package unnamed;

import com.obvonor.tools.activity.TCTxtConcatSortActivity;
import com.obvonor.txtcutter.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The merge of the order screen (kind 0, store.wrapped is the screen): the file rows in the order
 * shown, the delimiter between files, each file read in the input charset (detected per file when
 * none was chosen) and written in the output charset (the first file's when none was chosen). The
 * target is recorded in t_record, txt_merge_score is deducted and a dialog tells the result.
 */
public final class MergeTask implements Runnable
{
    public final PreferenceStore store;
    public final File target;
    public final Charset inCharset;
    public final Charset outCharset;
    public final int kind;

    public MergeTask(PreferenceStore store, File target, Charset inCharset, Charset outCharset, int kind)
    {
        this.store = store;
        this.target = target;
        this.inCharset = inCharset;
        this.outCharset = outCharset;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        // Only kind 0 does anything; other kinds return at once.
        switch (kind)
        {
            case 0:
            {
                TCTxtConcatSortActivity activity = (TCTxtConcatSortActivity) store.wrapped;
                // Ad rows (itemType 5) are left out; the rows keep the order of the list.
                ArrayList files = new ArrayList();
                for (Object row : activity.filesAdapter.items)
                {
                    ListItem item = (ListItem) row;
                    if (item.itemType == 1)
                    {
                        files.add(item.file);
                    }
                }
                // The progress dialog is opened before the merge and closed on both outcomes, so
                // the failure branch must hide it before returning.
                activity.showProgressDialog(R.string.lib_common_jzz);
                try
                {
                    mergeFiles(activity.fileHelper, files, target, inCharset, outCharset, activity.delimiter);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    activity.hideProgressDialog();
                    // The error dialog replaces the success path, so no score is deducted for a
                    // failed merge.
                    activity.showDialog(activity.getString(R.string.ts), activity.getString(R.string.clsb) + ": " + e.getMessage(), activity.getString(R.string.qd), null);
                    return;
                }
                activity.hideProgressDialog();
                // The score step runs only after a merge that threw nothing.
                activity.promptScore("txt_merge_score", activity.getString(R.string.wbhb));
                activity.showDialog(activity.getString(R.string.wbhbcg), PathUtils.toDisplayPath(activity, target.getAbsolutePath()), activity.getString(R.string.lib_plugins_hd), null);
                break;
            }
        }
    }

    /**
     * Writes the files one after another into target, the delimiter between two files, and
     * records target in t_record. A file whose charset cannot be detected is read as UTF-8.
     */
    public static void mergeFiles(OutputRecorder fileHelper, List files, File target, Charset inCharset, Charset outCharset, String delimiter) throws IOException
    {
        // The writer is opened inside the loop because, with no outCharset, its charset is that of
        // the first file; for example, a GBK file followed by a UTF-8 file, with no choices made,
        // gives a GBK target.
        Writer writer = null;
        try
        {
            // One buffer is reused for all files.
            char[] buffer = new char[8192];
            for (int i = 0; i < files.size(); i++)
            {
                File file = (File) files.get(i);
                Charset charset = inCharset;
                if (charset == null)
                {
                    // Detection runs once per file, so each file is decoded with its own detected
                    // charset.
                    String detected = CharsetDetector.detect(file);
                    charset = detected == null ? CommonUtils.DEFAULT_CHARSET : Charset.forName(detected);
                }
                // An empty file list never opens the writer, so no target file is written.
                if (writer == null)
                {
                    writer = new OutputStreamWriter(new FileOutputStream(target), outCharset == null ? charset : outCharset);
                }
                else if (delimiter != null)
                {
                    writer.write(delimiter);
                }
                Reader reader = new InputStreamReader(new FileInputStream(file), charset);
                // Each reader is closed in its own finally, so a read error still releases that
                // file before the exception passes through the outer finally that closes the
                // writer.
                try
                {
                    int n;
                    while ((n = reader.read(buffer)) != -1)
                    {
                        writer.write(buffer, 0, n);
                    }
                }
                finally
                {
                    Closer.closeQuietly(reader);
                }
            }
        }
        finally
        {
            Closer.closeQuietly(writer);
        }
        // Recording happens only after the writer is closed and the loop threw nothing, so a
        // failed merge adds no record.
        FileRecord record = new FileRecord();
        record.path = target.getAbsolutePath();
        record.date = new Date();
        ArrayList records = new ArrayList();
        records.add(record);
        fileHelper.saveRecords(records);
    }
}
