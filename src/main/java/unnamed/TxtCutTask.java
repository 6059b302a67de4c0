/*
 * Splits a text file into several files, starting a new file at each line whose trimmed text
 * contains a match of regex. Mode 0 does the work on the calling thread. It reads sourceFile
 * through a LineReader and writes through writers that OutputRecorder opens from outputPattern,
 * named by the matched title or by a running number. It keeps one FileItem per opened file and, on
 * success, saves those records through owner and reports the file count to the split screen. Any
 * other mode passes a mode 0 copy of itself, with AppState's executor, to Bunker.f0017. Errors end
 * the job with a tip, and progress is hidden in both cases.
 */
package unnamed;

import android.os.Environment;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.utils.Bunker;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class TxtCutTask implements Runnable {
    /**
     * 0 runs the split here; any other value hands the job on through the default branch.
     */
    public final int mode;
    public final OutputRecorder owner;
    public final String regex;
    public final File sourceFile;
    public final Charset sourceCharset;
    /**
     * When true, lines before the first match go to an extra file, numbered 0 or named with the
     * R.string.xy text.
     */
    public final boolean keepBefore;
    public final boolean nameByTitle;
    /**
     * A String.format pattern that takes a title when nameByTitle is set, and an int otherwise.
     */
    public final String outputPattern;
    public final Charset outputCharset;

    public TxtCutTask(OutputRecorder owner, String regex, File sourceFile, Charset sourceCharset, boolean keepBefore, boolean nameByTitle, String outputPattern, Charset outputCharset, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.regex = regex;
        this.sourceFile = sourceFile;
        this.sourceCharset = sourceCharset;
        this.keepBefore = keepBefore;
        this.nameByTitle = nameByTitle;
        this.outputPattern = outputPattern;
        this.outputCharset = outputCharset;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // These casts sit outside the try, so an owner whose screen or app is of another
                // type makes run throw ClassCastException.
                TCTxtSplitActivity tCTxtSplitActivity = (TCTxtSplitActivity) owner.screen;
                TCApp tCApp = (TCApp) owner.app;
                // Gets one FileItem for each output file it tries to open, but the list is saved
                // only when the whole job succeeds.
                ArrayList<FileItem> records = new ArrayList<>();
                boolean success;
                // Counts output files closed as complete, plus the one still open at the end.
                int fileCount = 0;
                LineReader reader = null;
                PrintWriter writer = null;
                try {
                    // An invalid regex throws here, and the catch ends the job with the general
                    // failure tip.
                    Pattern matchPattern = Pattern.compile(regex);
                    reader = new LineReader(new InputStreamReader(new FileInputStream(sourceFile), sourceCharset));
                    success = true;
                    // When keepBefore is false, no writer exists until the first match, so text
                    // before the first match is dropped (see the null check around print).
                    if (keepBefore) {
                        // The text before the first match gets its own output file.
                        if (nameByTitle) {
                            // With nameByTitle set, outputPattern is formatted with a String;
                            // otherwise it is formatted with an int. Its placeholder must accept
                            // the type used, because a mismatch makes String.format throw into the
                            // catch.
                            writer = OutputRecorder.openNamedWriter(outputPattern, outputCharset, tCApp.getString(R.string.xy));
                        } else {
                            // This leading file uses index 0, so matched sections are numbered
                            // from 1: pattern %03d.txt gives 000.txt, then 001.txt, 002.txt.
                            writer = OutputRecorder.openIndexedWriter(outputPattern, outputCharset, 0);
                        }
                        FileItem fileItem = new FileItem();
                        if (nameByTitle) {
                            // The recorded path formats outputPattern with the same argument that
                            // was given to the opener.
                            fileItem.path = String.format(Locale.ENGLISH, outputPattern, tCApp.getString(R.string.xy));
                        } else {
                            fileItem.path = String.format(Locale.ENGLISH, outputPattern, 0);
                        }
                        fileItem.date = new Date();
                        records.add(fileItem);
                        // A null writer means the output file could not be opened; the tip shows
                        // its path with the external storage root replaced by the R.string.sjcc
                        // text, and success false skips the read loop.
                        if (writer == null) {
                            String shownPath;
                            if (nameByTitle) {
                                shownPath = String.format(Locale.ENGLISH, outputPattern, tCApp.getString(R.string.xy))
                                        .replace(Environment.getExternalStorageDirectory().getAbsolutePath(), tCApp.getString(R.string.sjcc));
                            } else {
                                shownPath = String.format(Locale.ENGLISH, outputPattern, 0)
                                        .replace(Environment.getExternalStorageDirectory().getAbsolutePath(), tCApp.getString(R.string.sjcc));
                            }
                            tCTxtSplitActivity.showTip(tCApp.getString(R.string.wjycz, shownPath));
                            success = false;
                        }
                    }
                    if (success) {
                        // Starting at 0 lets the first match always show its message.
                        long lastMessageTime = 0L;
                        int index = 1;
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Only results that the reader flags wholeLine are tested against the
                            // pattern; other results are just written to the current file.
                            if (reader.wholeLine) {
                                // The trimmed text is what gets matched and used as the title,
                                // while the untrimmed line is what gets written.
                                String title = LineUtils.trimLine(line);
                                // find() accepts a match anywhere in the trimmed line, not only
                                // one spanning all of it; empty lines never start a file.
                                if (!title.isEmpty() && matchPattern.matcher(title).find()) {
                                    // Every matching line starts a new output file.
                                    if (writer != null) {
                                        fileCount++;
                                        Closer.closeQuietly(writer);
                                        writer = null;
                                    }
                                    // Progress messages are throttled to one per 200 ms.
                                    if (System.currentTimeMillis() - lastMessageTime > 200L) {
                                        tCTxtSplitActivity.showMessage(tCApp.getString(R.string.zzfgnr, title));
                                        lastMessageTime = System.currentTimeMillis();
                                    }
                                    if (nameByTitle) {
                                        writer = OutputRecorder.openNamedWriter(outputPattern, outputCharset, title);
                                    } else {
                                        writer = OutputRecorder.openIndexedWriter(outputPattern, outputCharset, index);
                                    }
                                    FileItem fileItem = new FileItem();
                                    if (nameByTitle) {
                                        fileItem.path = String.format(Locale.ENGLISH, outputPattern, title);
                                    } else {
                                        fileItem.path = String.format(Locale.ENGLISH, outputPattern, index);
                                    }
                                    fileItem.date = new Date();
                                    records.add(fileItem);
                                    if (writer == null) {
                                        String shownPath;
                                        if (nameByTitle) {
                                            shownPath = String.format(Locale.ENGLISH, outputPattern, title)
                                                    .replace(Environment.getExternalStorageDirectory().getAbsolutePath(), tCApp.getString(R.string.sjcc));
                                        } else {
                                            shownPath = String.format(Locale.ENGLISH, outputPattern, index)
                                                    .replace(Environment.getExternalStorageDirectory().getAbsolutePath(), tCApp.getString(R.string.sjcc));
                                        }
                                        tCTxtSplitActivity.showTip(tCApp.getString(R.string.wjycz, shownPath));
                                        // success false keeps the records from being saved, and
                                        // the break below leaves the loop with writer null.
                                        success = false;
                                        break;
                                    }
                                    // Advanced only after a file opens, so the numbers have no
                                    // gaps.
                                    index++;
                                }
                            }
                            if (writer != null) {
                                // Comes after the match block, so a matching line becomes the
                                // first text of the file it just opened.
                                writer.print(line);
                            }
                        }
                    }
                    // The file still open when input ends is counted here; with no match and
                    // keepBefore false, no file is ever opened and the count stays 0.
                    if (success && writer != null) {
                        fileCount++;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // The name-too-long error is recognized by its message text, in either
                    // spelling and any case, and gets its own tip.
                    if (exception.getMessage() != null && (exception.getMessage().toUpperCase().contains("ENAMETOOLONG")
                            || exception.getMessage().toLowerCase().contains("file name too long"))) {
                        tCTxtSplitActivity.showTip(tCApp.getString(R.string.cjmgccjwjsb));
                    } else {
                        tCTxtSplitActivity.showTip(tCApp.getString(R.string.clsb));
                    }
                    success = false;
                } finally {
                    // Runs on every path, including the break and exceptions, so the reader and
                    // the last writer are closed.
                    Closer.closeQuietly(reader);
                    Closer.closeQuietly(writer);
                }
                // On failure nothing is saved or reported beyond the tip already shown.
                if (success) {
                    tCTxtSplitActivity.showMessage(tCApp.getString(R.string.fgwczzbc));
                    owner.saveRecords(records);
                    tCTxtSplitActivity.showSplitResult(fileCount);
                    if (fileCount > 0) {
                        // Stored only when at least one file was written.
                        tCTxtSplitActivity.putSetting("txt_cut_regex_score", tCApp.getString(R.string.wbfg));
                    }
                }
                // Hides progress after both success and failure.
                tCTxtSplitActivity.hideProgress();
                break;
            }
            default: {
                // Hands the same job, as mode 0, to Bunker.
                Bunker.f0017(AppState.getExecutor(owner.app), new TxtCutTask(owner, regex, sourceFile, sourceCharset, keepBefore, nameByTitle, outputPattern, outputCharset, 0));
                break;
            }
        }
    }
}
