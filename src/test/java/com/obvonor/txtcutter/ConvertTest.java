/*
 * Drives both conversion screens with Robolectric against the shared server. The typed-text screen
 * converts its text box in place and copies the result. The file screen converts picked files and
 * reports counts in a result dialog. Each test starts a fresh app with a 20-point user, so
 * deductions show on the server's account object. Output files are found through t_record rows
 * whose id is greater than the one read before the run, and each file is decoded in its input's
 * charset.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCChineseCovnertActivity;
import com.obvonor.tools.activity.TCChineseCovnertTxtActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.server.AppServer;

/**
 * 简繁转换: typed text and .txt files, run as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest
{
    /**
     * GBK inputs check that the output is written back in the input's own charset rather than in
     * UTF-8.
     */
    static final Charset GBK = Charset.forName("GBK");
    /**
     * SIMP and TRAD hold the same two lines in each script, with a newline and full-width
     * punctuation, so a conversion must keep line breaks and round-trip exactly.
     */
    static final String SIMP = "简体中文 转换\n第二行：没有问题。";
    static final String TRAD = "簡體中文 轉換\n第二行：沒有問題。";
    TCApp app;
    AppServer.Account account;

    @Before
    public void setUp() throws Exception
    {
        app = AppTestSupport.startApp();
        // 20 points cover several paid runs; the checks below expect 19 after one typed conversion
        // and 18 after the two-file job.
        account = AppTestSupport.signIn(app, 20, false);
    }

    /**
     * Same name in the same folder overwrites, so each test uses its own file names.
     */
    File write(String name, String text, Charset cs) throws Exception
    {
        File dir = new File(app.getFilesDir(), "convert-in");
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(cs));
        return f;
    }

    /**
     * Only rows added after the given id, oldest first, so the first picked file's output comes
     * first in the list.
     */
    ArrayList<String> recordsSince(int id)
    {
        ArrayList<String> paths = new ArrayList<>();
        try (Cursor c = app.database.rawQuery("select file_path from t_record where id > ? order by id", new String[]{"" + id}))
        {
            while (c.moveToNext())
            {
                paths.add(c.getString(0));
            }
        }
        return paths;
    }

    int lastId()
    {
        // ifnull makes an empty table give 0, so recordsSince(lastId()) still returns every new
        // row.
        try (Cursor c = app.database.rawQuery("select ifnull(max(id), 0) from t_record", null))
        {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void typedTextConvertsBothWaysAndCopies() throws Exception
    {
        TCChineseCovnertActivity a = Robolectric.buildActivity(TCChineseCovnertActivity.class).setup().get();
        EditText box = a.findViewById(R.id.et_text);

        // With the box empty only a toast is expected; no conversion or deduction happens.
        a.findViewById(R.id.btn_simp).performClick();
        assertEquals(app.getString(R.string.qsrhztxyzhdzw), ShadowToast.getTextOfLatestToast());

        box.setText(SIMP);
        a.findViewById(R.id.btn_trad).performClick();
        // Both must hold: the box holds the converted text and the loading dialog has closed.
        assertTrue(AppTestSupport.waitFor(() -> TRAD.equals(box.getText().toString()) && !a.loadingDialog.isShowing()));
        // 20 minus the one point for this conversion.
        assertTrue("score not deducted", AppTestSupport.waitFor(() -> account.score == 19));

        a.findViewById(R.id.btn_simp).performClick();
        assertTrue(AppTestSupport.waitFor(() -> SIMP.equals(box.getText().toString())));

        a.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the primary clip, compared with the box's current
        // simplified text.
        assertEquals(SIMP, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.lib_plugins_fzcg), ShadowToast.getTextOfLatestToast());
    }

    /** Picks the files, presses the button and returns the message of the result dialog. */
    String convertFiles(int button, File... files) throws Exception
    {
        TCChineseCovnertTxtActivity a = Robolectric.buildActivity(TCChineseCovnertTxtActivity.class).setup().get();
        // Pressing before any file is picked only shows a toast.
        a.findViewById(button).performClick();
        assertEquals(app.getString(R.string.qxzxyzhdwj), ShadowToast.getTextOfLatestToast());

        ArrayList<String> paths = new ArrayList<>();
        for (File f : files)
        {
            paths.add(f.getAbsolutePath());
        }
        // Calls the picker callback directly with success and absolute paths, as a finished file
        // pick would.
        a.onFilesPicked(true, paths);
        TextView count = a.findViewById(R.id.tv_file_count);
        // The count label must show the number of picked files before the job is started.
        assertTrue(AppTestSupport.waitFor(() -> app.getString(R.string.yxzdsgwj, files.length).equals(count.getText().toString())));

        // Only dialogs shown after this press are searched; among them the last AlertDialog wins.
        int before = ShadowDialog.getShownDialogs().size();
        a.findViewById(button).performClick();
        AlertDialog[] shown = new AlertDialog[1];
        assertTrue("no result dialog", AppTestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()))
            {
                if (d instanceof AlertDialog)
                {
                    shown[0] = (AlertDialog) d;
                }
            }
            return shown[0] != null;
        }));
        String message = ((TextView) shown[0].findViewById(android.R.id.message)).getText().toString();
        // The positive button closes the result dialog, and then the loading dialog must be gone
        // as well.
        shown[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("loading left open", AppTestSupport.waitFor(() -> !a.loadingDialog.isShowing()));
        return message;
    }

    @Test
    public void utf8AndGbkFilesConvertInTheirOwnCharset() throws Exception
    {
        File utf8 = write("甲.txt", SIMP, StandardCharsets.UTF_8);
        File gbk = write("乙.txt", SIMP, GBK);
        int id = lastId();

        // Two files are passed, and the message is formatted with 2 and 0.
        assertEquals(app.getString(R.string.zhwcgs, 2, 0), convertFiles(R.id.btn_trad, utf8, gbk));
        ArrayList<String> out = recordsSince(id);
        assertEquals(2, out.size());
        // The output name starts with the input's base name followed by _繁体.
        assertTrue(out.get(0), new File(out.get(0)).getName().startsWith("甲_繁体"));
        assertEquals(TRAD, new String(Files.readAllBytes(new File(out.get(0)).toPath()), StandardCharsets.UTF_8));
        // The GBK input's output must decode as GBK to the traditional text.
        assertEquals(TRAD, new String(Files.readAllBytes(new File(out.get(1)).toPath()), GBK));
        // 20 → 18 after the two-file job.
        assertTrue("score not deducted once", AppTestSupport.waitFor(() -> account.score == 18));

        // and back, from the traditional GBK output
        id = lastId();
        // Converts the traditional GBK output back. The new name keeps 乙_繁体 and gains _简体, and the
        // text must return exactly to SIMP in GBK.
        assertEquals(app.getString(R.string.zhwcgs, 1, 0), convertFiles(R.id.btn_simp, new File(out.get(1))));
        File back = new File(recordsSince(id).get(0));
        assertTrue(back.getName(), back.getName().startsWith("乙_繁体") && back.getName().contains("_简体"));
        assertEquals(SIMP, new String(Files.readAllBytes(back.toPath()), GBK));
    }

    @Test
    public void failedFilesAreCounted() throws Exception
    {
        File ok = write("丙.txt", SIMP, StandardCharsets.UTF_8);
        // This file is never written, so it cannot be read. It is passed first to check that the
        // file after it is still converted.
        File missing = new File(ok.getParentFile(), "不存在.txt");
        int id = lastId();

        // One file succeeds and one fails, so the message is formatted with 1 and 1.
        assertEquals(app.getString(R.string.zhwcgs, 1, 1), convertFiles(R.id.btn_trad, missing, ok));
        // Only the converted file gets a t_record row.
        assertEquals(1, recordsSince(id).size());
    }
}
