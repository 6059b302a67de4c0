/*
 * Inserts a piece of text into a text file, either at its start, at its end, once at a random
 * offset, or repeatedly at random intervals. Mode 0 only hands a mode-1 copy of the task to
 * Bunker.f0017 with the application's executor. The other modes do the work. They check the source
 * exists, and use the given charset or detect one. They stream the file in 1024-char chunks into a
 * new cache file, then either log that file in t_record or copy it over the source. The insert
 * activity gets a result dialog, and its loading indicator is hidden on every path that finishes.
 */
package unnamed;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCTxtInsertActivity;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.utils.Bunker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Random;

public final class InsertTxtTask implements Runnable {

    /**
     * 0 means re-post; any other value runs the insertion in place.
     */
    public final int mode;
    public final OutputRecorder host;
    public final File sourceFile;
    public final Charset charset;
    public final String insertText;
    /**
     * 1 inserts at the start, 2 at the end, 3 once at a random offset, 4 at repeated random
     * offsets.
     */
    public final int splitMode;
    /**
     * Bounds for cut offsets in chars; when maxCount exceeds minCount the random part ranges over
     * [minCount, maxCount).
     */
    public final int minCount, maxCount;
    /**
     * True keeps the cache output and records it; false copies the output back over the source
     * file.
     */
    public final boolean recordSuccess;

    public InsertTxtTask(OutputRecorder host, File sourceFile, Charset charset, String insertText, int splitMode, int minCount, int maxCount, boolean recordSuccess, int mode) {
        this.mode = mode;
        this.host = host;
        this.sourceFile = sourceFile;
        this.charset = charset;
        this.insertText = insertText;
        this.splitMode = splitMode;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.recordSuccess = recordSuccess;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:
                // re-post this task in worker mode
                Bunker.f0017(AppState.getExecutor(host.app), new InsertTxtTask(host, this.sourceFile, this.charset, this.insertText, this.splitMode, this.minCount, this.maxCount, this.recordSuccess, 1));
                break;
            default:
                // host.screen is assumed to be the insert activity; any other screen fails this
                // cast.
                TCTxtInsertActivity activity = (TCTxtInsertActivity) host.screen;
                TCApp app = (TCApp) host.app;
                if (!FileUtils.exists(sourceFile)) {
                    activity.showDialog(activity.getString(R.string.ts), app.getString(R.string.wjbcz), activity.getString(R.string.qd), null);
                } else {
                    Charset fileCharset = this.charset;
                    // A null charset asks for detection; a name that cannot be detected or is
                    // unknown to Charset ends the task with a dialog.
                    if (fileCharset == null) {
                        try {
                            fileCharset = Charset.forName(CharsetDetector.detect(sourceFile));
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.showDialog(activity.getString(R.string.ts), app.getString(R.string.zdjcwjbmsb, sourceFile.getName()), activity.getString(R.string.qd), null);
                            activity.hideLoading();
                            return;
                        }
                    }

                    Analytics.getInstance().track(app, "point_119");
                    int choose_num = 0;
                    int cut_num = 0;
                    boolean success = false;
                    Random ran = new Random();
                    Reader reader = null;
                    PrintWriter writer = null;

                    // The output goes to a new cache file named from the source name plus a
                    // suffix, so the source is untouched until the copy step.
                    File newTxtFile = CacheFiles.newOutputFile(app, sourceFile.getName(), "_" + app.getString(R.string.cr));
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile), fileCharset));
                        writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(newTxtFile), fileCharset));
                        int readCount;
                        char[] cs = new char[1024];
                        int int_index = 0;//cs将要开始放入的位置索引，即已放入的字数
                        int rest_num = 0;//rest_num要放入的字数
                        // Position in cs of the first char of this chunk not yet written.
                        int offset = 0;
                        // Char count of the text read so far including this chunk, the exclusive
                        // end of the chunk's range.
                        int num = 0;
                        if (splitMode == 1) {
                            writer.print(insertText);
                            choose_num++;
                        }
                        // Example: minCount 100 and maxCount 150 give a first cut between 100 and
                        // 149; with maxCount 100 or less the cut is exactly 100.
                        if (maxCount > minCount) {
                            cut_num = minCount + ran.nextInt(maxCount - minCount);
                        } else {
                            cut_num = minCount;
                        }

                        while ((readCount = reader.read(cs)) != -1) {
                            rest_num = readCount;
                            num = int_index + readCount;
                            offset = 0;
                            // A cut equal to the chunk end waits for the next read; a cut at or
                            // past the end of the text inserts nothing. Modes 1 and 2 cut nowhere
                            // inside the text.
                            while (splitMode > 2 && cut_num >= int_index && cut_num < num) {
                                // Example: int_index 1000, readCount 1024 (num 2024) and cut 1500
                                // write 500 chars, insert the text, leave offset at 500 and
                                // rest_num at 524.
                                int curr_num = cut_num - int_index;
                                int_index += curr_num;
                                rest_num -= curr_num;
                                writer.write(cs, offset, curr_num);
                                offset += curr_num;
                                writer.print(insertText);
                                choose_num++;
                                // The next cut lies minCount plus a random extra past this one; if
                                // it still falls inside this chunk the loop inserts again here.
                                if (splitMode == 4) {
                                    cut_num += minCount;
                                    if (maxCount > minCount) {
                                        cut_num += ran.nextInt(maxCount - minCount);
                                    }
                                } else if (splitMode == 3) {
                                    // Mode 3 inserts once: after this chunk int_index passes
                                    // cut_num, so the loop condition never holds again.
                                    break;
                                }
                            }
                            // Write whatever follows the last insertion in this chunk, or the
                            // whole chunk if nothing was inserted.
                            writer.write(cs, offset, rest_num);
                            int_index += rest_num;
                        }
                        if (splitMode == 2) {
                            writer.print(insertText);
                            choose_num++;
                        }
                        // PrintWriter keeps write errors (a full disk) to itself until asked.
                        if (writer.checkError()) {
                            throw new IOException(newTxtFile.getAbsolutePath());
                        }
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.showDialog(activity.getString(R.string.ts), app.getString(R.string.clsb), activity.getString(R.string.qd), null);
                        success = false;
                    } finally {
                        // Both streams are closed on success and failure alike, before the result
                        // is used.
                        Closer.closeQuietly(reader);
                        Closer.closeQuietly(writer);
                    }

                    if (success) {
                        String outputPath;
                        if (recordSuccess) {
                            // Bound arguments store the absolute path and the current time in
                            // epoch milliseconds.
                            app.database.execSQL("insert into t_record(file_path,success_date) values (?,?)",
                                    new Object[]{newTxtFile.getAbsolutePath(), new Date().getTime()});
                            outputPath = newTxtFile.getAbsolutePath();
                            if (CacheFiles.isScanEnabled(app)) {
                                SystemUtils.scanFile(app, new File(outputPath));
                            }
                        } else {
                            // overwrite the source file with the result
                            if (FileUtils.copy(newTxtFile, sourceFile)) {
                                // The cache copy is removed only after it was copied onto the
                                // source.
                                FileUtils.delete(newTxtFile);
                            } else {
                                // On a failed copy the cache file is left in place and the success
                                // dialog is skipped.
                                activity.showDialog(activity.getString(R.string.ts), app.getString(R.string.clsb), activity.getString(R.string.qd), null);
                                activity.hideLoading();
                                return;
                            }
                            outputPath = sourceFile.getAbsolutePath();
                        }
                        // choose_num counts insertions; it stays 0 when the cut falls at or past
                        // the end of the text.
                        if (choose_num > 0) {
                            activity.promptScore("txt_insert_score", activity.getString(R.string.wbcr));
                        }
                        // The result dialog reports how many insertions were made; its button uses
                        // ClickListener with code 5.
                        activity.showDialog(activity.getString(R.string.lib_plugins_wxts), activity.getString(R.string.crcgywnthdsc, choose_num), activity.getString(R.string.lib_plugins_hd), new ClickListener(5, activity));
                        Analytics.getInstance().track(app, "point_120");
                    } else {
                        Analytics.getInstance().track(app, "point_121");
                    }
                }
                // Reached after the missing-file dialog and after a finished run; the early
                // returns above hide the loading indicator themselves.
                activity.hideLoading();
                break;

        }
    }
}
