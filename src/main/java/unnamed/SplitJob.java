/*
 * Splits a text file into numbered part files by character count, on the calling thread, and
 * reports progress and errors through the split activity taken from owner.screen. run builds a
 * printf pattern with partPattern, then streams the input in 8192-char chunks. It opens a writer
 * only when none is open and closes it once the current part's quota is used up. A part's FileItem
 * is collected when its file is opened. The items are saved through owner.saveRecords and the part
 * count is shown only if the whole run succeeds, and the progress indicator is hidden either way.
 */
package unnamed;

import android.os.Environment;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.txtcutter.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The numeric splits of the split screen (SplitTaskRunnable). Kind 0 cuts the text into `number`
 * parts of equal character counts (the first parts take one more when it does not divide); kind 1
 * cuts it into parts of `number` characters (the last one takes the rest). The parts are
 * "<name>_1.txt", "<name>_2.txt"... in a folder named after outputPath, recorded in t_record.
 */
public final class SplitJob implements Runnable
{
    public final int kind;
    public final OutputRecorder owner;
    public final File inputFile;
    public final Charset inputCharset;
    public final String outputPath;
    public final Charset outputCharset;
    public final int number;

    public SplitJob(OutputRecorder owner, File inputFile, int number, Charset inputCharset, String outputPath, Charset outputCharset, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.inputFile = inputFile;
        this.inputCharset = inputCharset;
        this.outputPath = outputPath;
        this.outputCharset = outputCharset;
        this.number = number;
    }

    public SplitJob(OutputRecorder owner, File inputFile, Charset inputCharset, String outputPath, Charset outputCharset, int number, int kind)
    {
        this(owner, inputFile, number, inputCharset, outputPath, outputCharset, kind);
    }

    /**
     * The format pattern of the parts of a split whose output file is basePath: a folder of that
     * name (without its extension) holding "<source name>_<placeholder><ext>", or
     * "<placeholder><ext>" when the placeholder is a part's title ("%s").
     */
    public static String partPattern(String basePath, String sourceName, String placeholder)
    {
        // For example, basePath "/out/book.txt", sourceName "novel.txt" and "%d" give the folder
        // "/out/book", the name "novel" and the pattern "/out/book/novel_%d.txt".
        String ext = FileUtils.getExtension(new File(basePath).getName());
        String folder = basePath.substring(0, basePath.length() - ext.length());
        String name = sourceName.substring(0, sourceName.length() - FileUtils.getExtension(sourceName).length());
        // A literal % in any name is doubled so String.format keeps it, while the placeholder
        // stays unescaped; a "%s" placeholder leaves out the source name entirely.
        String part = "%s".equals(placeholder) ? placeholder : name.replace("%", "%%") + "_" + placeholder;
        return folder.replace("%", "%%") + "/" + part + ext.replace("%", "%%");
    }

    @Override
    public void run()
    {
        TCTxtSplitActivity activity = (TCTxtSplitActivity) owner.screen;
        TCApp app = (TCApp) owner.app;
        // The %d is filled with the 1-based part index both for the writer and for the recorded
        // path, so the two name the same file.
        String pattern = partPattern(outputPath, inputFile.getName(), "%d");
        ArrayList<FileItem> records = new ArrayList<>();
        Reader reader = null;
        PrintWriter writer = null;
        int fileCount = 0;
        boolean success = true;
        try
        {
            // kind 0 needs the text's length first: each part gets total / number characters
            long total = 0;
            // This first pass is a full read in the input charset. Its reader is closed before the
            // same variable takes the second reader, so it is not left open.
            if (kind == 0)
            {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), inputCharset));
                char[] counting = new char[8192];
                int n;
                while ((n = reader.read(counting)) != -1)
                {
                    total += n;
                }
                Closer.closeQuietly(reader);
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), inputCharset));
            char[] buffer = new char[8192];
            long remaining = 0;
            int read;
            reading:
            while ((read = reader.read(buffer)) != -1)
            {
                int offset = 0;
                while (offset < read)
                {
                    if (writer == null)
                    {
                        int index = fileCount + 1;
                        activity.showProgress(app.getString(R.string.zzfgdjgwj, index));
                        writer = OutputRecorder.openIndexedWriter(pattern, outputCharset, index);
                        FileItem fileItem = new FileItem();
                        fileItem.path = String.format(Locale.ENGLISH, pattern, index);
                        fileItem.date = new Date();
                        records.add(fileItem);
                        // A part that cannot be opened aborts the whole split. The error message
                        // replaces the external storage root in the path with a label.
                        if (writer == null)
                        {
                            activity.showError(app.getString(R.string.wjycz, fileItem.path.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), app.getString(R.string.sjcc))));
                            success = false;
                            break reading;
                        }
                        if (kind == 0)
                        {
                            // For example, total 10 and number 3 give 10 / 3 = 3 with remainder 1,
                            // so part 1 (fileCount 0) gets 4 and parts 2 and 3 get 3 each.
                            // Math.max keeps the quota at least 1: total 2 and number 5 give two
                            // parts of 1, and no empty files, because a part opens only when input
                            // remains. A number of 0 throws ArithmeticException, which the catch
                            // reports as a failure.
                            remaining = Math.max(1, total / number + (fileCount < total % number ? 1 : 0));
                        }
                        else
                        {
                            // For example, number 4 on 10 characters gives parts of 4, 4 and 2.
                            remaining = number;
                        }
                    }
                    // take never goes past this chunk, so a part can span several chunks and one
                    // chunk can hold several parts. The int cast cannot overflow because the value
                    // is at most read - offset.
                    int take = (int) Math.min(remaining, read - offset);
                    writer.write(buffer, offset, take);
                    offset += take;
                    remaining -= take;
                    // a surrogate pair is not cut in two
                    if (remaining == 0 && Character.isHighSurrogate(buffer[offset - 1]))
                    {
                        // The extra character pulls the low surrogate into this part, so a part
                        // may end one character past its quota. The next part's quota is not
                        // reduced.
                        remaining = 1;
                    }
                    if (remaining == 0)
                    {
                        Closer.closeQuietly(writer);
                        writer = null;
                        fileCount++;
                    }
                }
            }
            // A part still open at the end of input was not counted in the loop, so it is counted
            // here. An empty input opens no writer and reports 0 parts.
            if (success && writer != null)
            {
                fileCount++;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            activity.showError(app.getString(R.string.clsb));
            success = false;
        }
        finally
        {
            // Closing here also flushes and closes the last part, which the loop leaves open at
            // the normal end of input, and any part left open by an exception.
            Closer.closeQuietly(reader);
            Closer.closeQuietly(writer);
        }
        if (success)
        {
            owner.saveRecords(records);
            activity.showSplitResult(fileCount);
        }
        // Runs after success and failure alike; failures were already shown through showError.
        activity.hideProgress();
    }
}
