/*
 * Replaces every occurrence of findText with replaceText in a text file, streaming it in 1024-char
 * chunks into a new output file. Mode 0 only re-posts the work in mode 1 onto the app's executor.
 * The mode-1 run checks the file and resolves the charset, either given or detected. It writes the
 * result, then either records the new file in t_record or copies it over the source. Every mode-1
 * path ends by showing a dialog and hiding the loading indicator on the host's screen.
 */
package unnamed;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCTxtReplaceActivity;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.utils.Bunker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Date;

/**
 * The replace worker, on the pattern of InsertTxtTask. Mode 0 hands a copy of itself to the
 * executor in mode 1; any other mode replaces every occurrence of findText in the file.
 */
public final class TxtReplaceTask implements Runnable
{
    public final int mode;
    public final OutputRecorder host;
    public final File sourceFile;
    public final Charset charset;
    public final String findText;
    public final String replaceText;
    public final boolean recordSuccess;

    public TxtReplaceTask(OutputRecorder host, File sourceFile, Charset charset, String findText, String replaceText, boolean recordSuccess, int mode)
    {
        this.mode = mode;
        this.host = host;
        this.sourceFile = sourceFile;
        this.charset = charset;
        this.findText = findText;
        this.replaceText = replaceText;
        this.recordSuccess = recordSuccess;
    }

    @Override
    public void run()
    {
        // The mode-0 instance does no file work; the copy with mode 1 is what the executor runs.
        if (mode == 0)
        {
            Bunker.f0017(AppState.getExecutor(host.app), new TxtReplaceTask(host, sourceFile, charset, findText, replaceText, recordSuccess, 1));
            return;
        }
        TCTxtReplaceActivity activity = (TCTxtReplaceActivity) host.screen;
        TCApp app = (TCApp) host.app;
        if (!FileUtils.exists(sourceFile))
        {
            activity.showDialog(activity.getString(R.string.ts), app.getString(R.string.wjbcz), activity.getString(R.string.qd), null);
            activity.hideLoading();
            return;
        }
        // A null charset asks for detection; if detection fails, the run stops with a dialog that
        // names the file.
        Charset fileCharset = charset;
        if (fileCharset == null)
        {
            String detected = CharsetDetector.detect(sourceFile);
            if (detected == null)
            {
                activity.showDialog(activity.getString(R.string.ts), app.getString(R.string.zdjcwjbmsb, sourceFile.getName()), activity.getString(R.string.qd), null);
                activity.hideLoading();
                return;
            }
            fileCharset = Charset.forName(detected);
        }

        int count = 0;
        boolean success = false;
        Reader reader = null;
        PrintWriter writer = null;
        // The output file is named from the source name plus a suffix; CacheFiles decides the
        // folder and whether a time part is added.
        File newTxtFile = CacheFiles.newOutputFile(app, sourceFile.getName(), "_" + app.getString(R.string.th));
        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile), fileCharset));
            writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(newTxtFile), fileCharset));
            char[] cs = new char[1024];
            // Text read but not yet written: after each read, its last findText.length() - 1
            // chars stay here, as they may start a match that the next read completes.
            StringBuilder pending = new StringBuilder();
            int readCount;
            while ((readCount = reader.read(cs)) != -1)
            {
                // The new chunk is joined to the tail held back from the previous read, so a match
                // split across two reads is still found.
                pending.append(cs, 0, readCount);
                int from = 0;
                int at;
                while ((at = pending.indexOf(findText, from)) != -1)
                {
                    writer.append(pending, from, at);
                    writer.print(replaceText);
                    count++;
                    // Searching resumes after the match, so matches never overlap: finding "aa" in
                    // "aaaa" makes two replacements, not three.
                    from = at + findText.length();
                }
                // Everything up to keep is written, and the rest is held for the next read.
                // Example: findText "abc", pending "xxab", no match: keep = max(0, 4-3+1) = 2, so
                // "xx" is written and "ab" waits. The next read of "cyy" makes "abcyy", which
                // matches at 0. Taking the max with from keeps text after the last match from
                // being written twice. With a one-char findText nothing is held.
                int keep = Math.max(from, pending.length() - findText.length() + 1);
                writer.append(pending, from, keep);
                pending.delete(0, keep);
            }
            // After the last read no match can complete, so the held tail is written as it is.
            writer.append(pending);
            // PrintWriter does not throw on write failures, so checkError is what turns a failed
            // write into success false.
            success = !writer.checkError();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Both streams are closed whether the copy worked or threw.
            Closer.closeQuietly(reader);
            Closer.closeQuietly(writer);
        }

        if (success)
        {
            // Either keep the new file and record it in t_record, or copy it over the source.
            if (recordSuccess)
            {
                // success_date holds milliseconds since the epoch.
                app.database.execSQL("insert into t_record(file_path,success_date) values (?,?)",
                        new Object[]{newTxtFile.getAbsolutePath(), new Date().getTime()});
                if (CacheFiles.isScanEnabled(app))
                {
                    SystemUtils.scanFile(app, newTxtFile);
                }
            }
            else
            {
                // The new file is deleted only when the copy succeeded; if the copy fails, the
                // result stays in the output folder and the success dialog still shows.
                if (FileUtils.copy(newTxtFile, sourceFile))
                {
                    FileUtils.delete(newTxtFile);
                }
            }
            // count fills the success message, and ClickListener kind 5 handles its button.
            activity.showDialog(activity.getString(R.string.lib_plugins_wxts), activity.getString(R.string.thcgygthdsc, count), activity.getString(R.string.lib_plugins_hd), new ClickListener(5, activity));
        }
        else
        {
            // Reached on any exception during the copy or on a writer error; the output file is
            // left as it was written.
            activity.showDialog(activity.getString(R.string.ts), app.getString(R.string.clsb), activity.getString(R.string.qd), null);
        }
        activity.hideLoading();
    }
}
