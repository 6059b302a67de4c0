/*
 * Splits a text file into numbered output files at every occurrence of a delimiter. Mode 0 only
 * hands a copy of itself with mode 1 to Bunker.f0017, together with the app's executor. Mode 1
 * does the work: it reads the input in chunks, writes each part through
 * OutputRecorder.openIndexedWriter, and reports progress, errors and the final part count to the
 * split activity. Each output path it opens is recorded with a date, and the records are saved
 * through the owner only if the whole run succeeds. Analytics events mark the start, success and
 * failure.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.utils.Bunker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class TxtSplitTask implements Runnable {
    public final int mode;
    public final OutputRecorder owner;
    public final File inputFile;
    public final Charset inputCharset;
    public final String delimiter;
    /**
     * outputPath is a format pattern that takes the one-based part index; a pattern ending in
     * part_%d.txt, for example, gives part_1.txt first.
     */
    public final String outputPath;
    public final Charset outputCharset;
    /**
     * Any splitMode other than 1 or 2 drops the delimiter from the output entirely.
     */
    public final int splitMode;

    public TxtSplitTask(OutputRecorder owner, File inputFile, Charset inputCharset, String delimiter, String outputPath, Charset outputCharset, int splitMode, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.inputFile = inputFile;
        this.inputCharset = inputCharset;
        this.delimiter = delimiter;
        this.outputPath = outputPath;
        this.outputCharset = outputCharset;
        this.splitMode = splitMode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Bunker.f0017(AppState.getExecutor(owner.app), new TxtSplitTask(owner, this.inputFile, this.inputCharset, this.delimiter, this.outputPath, this.outputCharset, this.splitMode, 1));
                return;
            default:
                TCTxtSplitActivity activity = (TCTxtSplitActivity) owner.screen;
                Analytics analytics = Analytics.getInstance();
                Context app = (TCApp) owner.app;
                analytics.logEvent(app, "point_110");
                ArrayList records = new ArrayList();
                BufferedReader reader = null;
                PrintWriter writer = null;
                int fileCount = 0;
                boolean success = true;
                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), inputCharset));
                    // Reads 1024 chars at a time; sb holds text that has not yet been written.
                    char[] buffer = new char[1024];
                    StringBuilder sb = new StringBuilder();
                    int fileIndex = 1;
                    while (true) {
                        int read = reader.read(buffer);
                        boolean endOfFile = read == -1;
                        // The loop ends only when input is exhausted and nothing is buffered; at
                        // end of file with text left over, one more pass flushes it.
                        if (endOfFile && sb.length() == 0) {
                            break;
                        }
                        if (!endOfFile) {
                            sb.append(buffer, 0, read);
                            // a delimiter may continue in the next chunk, so read on first
                            if (delimiter.indexOf(sb.charAt(sb.length() - 1)) >= 0) {
                                continue;
                            }
                        }
                        Charset outputCharset = this.outputCharset;
                        // The first writer is opened lazily, so an empty input creates no file.
                        // fileIndex then advances so that the next part gets the following number.
                        if (writer == null) {
                            activity.showProgress(app.getString(R.string.zzfgdjgwj, fileIndex));
                            writer = OutputRecorder.openIndexedWriter(outputPath, outputCharset, fileIndex);
                            FileItem fileItem = new FileItem();
                            fileItem.path = String.format(Locale.ENGLISH, outputPath, fileIndex);
                            fileItem.date = new Date();
                            records.add(fileItem);
                            if (writer == null) {
                                activity.showError(app.getString(R.string.wjycz, String.format(Locale.ENGLISH, outputPath, fileIndex).replace(Environment.getExternalStorageDirectory().getAbsolutePath(), app.getString(R.string.sjcc))));
                                success = false;
                                break;
                            }
                            fileIndex++;
                        }
                        while (true) {
                            // Each delimiter found closes the current part and opens the next.
                            // With delimiter ## and buffer a##b##c, parts 1 and 2 get a and b, and
                            // c goes into part 3 after this loop.
                            int indexOf = sb.indexOf(delimiter);
                            if (indexOf < 0) {
                                break;
                            }
                            writer.print(sb.substring(0, indexOf));
                            // 1 keeps the delimiter at the end of the finished part, 2 at the start of the next one
                            int splitMode = this.splitMode;
                            if (splitMode == 1) {
                                writer.print(delimiter);
                            }
                            Closer.closeQuietly(writer);
                            fileCount++;
                            activity.showProgress(app.getString(R.string.zzfgdjgwj, fileIndex));
                            writer = OutputRecorder.openIndexedWriter(outputPath, outputCharset, fileIndex);
                            FileItem fileItem2 = new FileItem();
                            fileItem2.path = String.format(Locale.ENGLISH, outputPath, fileIndex);
                            fileItem2.date = new Date();
                            records.add(fileItem2);
                            if (writer == null) {
                                activity.showError(app.getString(R.string.wjycz, String.format(Locale.ENGLISH, outputPath, fileIndex).replace(Environment.getExternalStorageDirectory().getAbsolutePath(), app.getString(R.string.sjcc))));
                                success = false;
                                break;
                            }
                            fileIndex++;
                            if (splitMode == 2) {
                                writer.print(delimiter);
                            }
                            // Removes the written text and the delimiter itself, so the next
                            // search starts after it.
                            sb.delete(0, indexOf + delimiter.length());
                        }
                        if (!success) {
                            break;
                        }
                        // Text after the last delimiter goes into the open part, and the buffer is
                        // emptied for the next chunk.
                        writer.print(sb.toString());
                        sb.delete(0, sb.length());
                        if (endOfFile) {
                            break;
                        }
                    }
                    // The part still open counts too; an empty input opened none.
                    if (writer != null) {
                        fileCount++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showError(app.getString(R.string.clsb));
                    success = false;
                } finally {
                    Closer.closeQuietly(reader);
                    Closer.closeQuietly(writer);
                }
                // Records are saved and the count is shown only on success, while the progress
                // indicator is hidden on both paths.
                if (success) {
                    owner.saveRecords(records);
                    activity.showSplitResult(fileCount);
                    Analytics.getInstance().logEvent(app, "point_111");
                } else {
                    Analytics.getInstance().logEvent(app, "point_112");
                }
                activity.hideProgress();
                return;
        }
    }
}
