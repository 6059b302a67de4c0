/*
 * Each test writes a uniquely named input under filesDir/edit-in and hands it to the screen
 * through onFilesPicked. It fills the fields, then presses OK through ok, which waits until a new
 * AlertDialog is shown and the loading dialog has closed. Results are checked against the newest
 * t_record row's file, against the input, which stays unchanged unless overwrite is ticked, and
 * against the row count, which grows only when a separate output file is written. Setup signs in a
 * 20-point user so the insert job's deduction can be checked.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCTxtInsertActivity;
import com.obvonor.tools.activity.TCTxtReplaceActivity;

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
import java.util.Collections;

import stubs.server.AppServer;
import unnamed.BaseActivity;

/**
 * The replace (文本替换) and insert (文本插入) screens, run as a user runs them: pick a file, type,
 * press OK, read the result dialog, the output file, t_record and (insert) the score.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTest
{
    static final Charset GBK = Charset.forName("GBK");
    TCApp app;
    AppServer.Account account;

    @Before
    public void setUp() throws Exception
    {
        app = AppTestSupport.startApp();
        account = AppTestSupport.signIn(app, 20, false);
    }

    /**
     * The nanoTime in the name gives every call a new file, so lastRecord cannot pick up an
     * earlier test's output under the same name.
     */
    File write(String text, Charset cs) throws Exception
    {
        File dir = new File(app.getFilesDir(), "edit-in");
        dir.mkdirs();
        File f = new File(dir, "书" + System.nanoTime() + ".txt");
        Files.write(f.toPath(), text.getBytes(cs));
        return f;
    }

    static String read(File f, Charset cs) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()), cs);
    }

    /**
     * Read before and after a job to tell whether a new output row was added.
     */
    int records()
    {
        try (Cursor c = app.database.rawQuery("select count(*) from t_record", null))
        {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * The newest row by id, that is, the output of the most recent job that wrote a separate file.
     */
    File lastRecord()
    {
        try (Cursor c = app.database.rawQuery("select file_path from t_record order by id desc limit 1", null))
        {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    /**
     * Replaces the field's whole text; the activity reads it when OK is pressed.
     */
    static void type(BaseActivity a, int id, String text)
    {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Presses OK and returns the message of the result dialog. */
    static String ok(BaseActivity a) throws Exception
    {
        // Counting the dialogs first limits the search to ones opened by this press. Waiting for
        // the loading dialog to close ensures the output file is complete before it is read.
        int before = ShadowDialog.getShownDialogs().size();
        a.findViewById(R.id.btn_ok).performClick();
        AlertDialog[] shown = new AlertDialog[1];
        assertTrue("no result dialog", AppTestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()))
            {
                if (d instanceof AlertDialog)
                {
                    shown[0] = (AlertDialog) d;
                }
            }
            return shown[0] != null && !a.loadingDialog.isShowing();
        }));
        return ((TextView) shown[0].findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Picks the single file and fills both fields, but leaves OK for the caller.
     */
    TCTxtReplaceActivity replaceScreen(File f, String find, String with)
    {
        TCTxtReplaceActivity a = Robolectric.buildActivity(TCTxtReplaceActivity.class).setup().get();
        a.onFilesPicked(true, Collections.singletonList(f.getAbsolutePath()));
        type(a, R.id.et_original, find);
        type(a, R.id.et_replace, with);
        return a;
    }

    /**
     * rule is the id of the radio button that chooses where the text goes, and it is clicked after
     * the text is typed.
     */
    TCTxtInsertActivity insertScreen(File f, String text, int rule)
    {
        TCTxtInsertActivity a = Robolectric.buildActivity(TCTxtInsertActivity.class).setup().get();
        a.onFilesPicked(true, Collections.singletonList(f.getAbsolutePath()));
        type(a, R.id.et_insert, text);
        a.findViewById(rule).performClick();
        return a;
    }

    @Test
    public void replaceJobOnGbkText() throws Exception
    {
        // CRLF line endings and two occurrences of 旧名字; 旧城 shares only the first character and is
        // not a match.
        String text = "第一章 旧名字\r\n旧名字走进了旧城。\r\n结尾";
        File src = write(text, GBK);
        int rows = records();
        TCTxtReplaceActivity a = replaceScreen(src, "旧名字", "新的名字");
        // The path label is a resource string followed by the file's path under the app's files
        // folder.
        assertEquals(app.getString(R.string.yynbcc) + "/edit-in/" + src.getName(), ((TextView) a.findViewById(R.id.tv_path)).getText().toString());

        // The message is formatted with 2, the number of replacements.
        assertEquals(app.getString(R.string.thcgygthdsc, 2), ok(a));
        assertEquals(rows + 1, records());
        File out = lastRecord();
        // The output name is the input's base name followed by _替换.
        assertTrue(out.getName(), out.getName().startsWith(src.getName().replace(".txt", "_替换")));
        assertEquals(text.replace("旧名字", "新的名字"), read(out, GBK));
        // Without overwrite, the input keeps its original GBK text.
        assertEquals(text, read(src, GBK));
    }

    @Test
    public void replaceFindsMatchesAcrossBufferBoundaries() throws Exception
    {
        // 1000 repeats of 针线- give 3000 characters (7000 UTF-8 bytes at 3 + 3 + 1 bytes each), so
        // matches sit at many offsets and must be found wherever the worker's reads split the
        // text.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 1000; i++)
        {
            sb.append("针线-");
        }
        String text = sb.toString();
        File src = write(text, StandardCharsets.UTF_8);
        TCTxtReplaceActivity a = replaceScreen(src, "针线", "N");
        // the charset chosen from the list rather than detected
        a.findViewById(R.id.btn_origin_charset).performClick();
        // The newest dialog is the charset list opened by the button.
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        Charset[] charsets = unnamed.BaseToolActivity.getCharsets();
        // UTF-8's index in getCharsets is used as the list position, so the click selects UTF-8
        // and sets originCharset.
        int utf8 = java.util.Arrays.asList(charsets).indexOf(StandardCharsets.UTF_8);
        list.getListView().performItemClick(null, utf8, utf8);
        assertEquals(StandardCharsets.UTF_8, a.originCharset);

        // All 1000 matches are replaced, and each pair becomes N.
        assertEquals(app.getString(R.string.thcgygthdsc, 1000), ok(a));
        assertEquals(text.replace("针线", "N"), read(lastRecord(), StandardCharsets.UTF_8));
    }

    @Test
    public void replaceOverwritesTheOriginal() throws Exception
    {
        // aa is matched left to right without overlap: aaa becomes ca twice, giving ca-b-ca and a
        // count of 2.
        File src = write("aaa-b-aaa", StandardCharsets.UTF_8);
        int rows = records();
        TCTxtReplaceActivity a = replaceScreen(src, "aa", "c");
        // Ticking overwrite shows a warning toast, and the job then writes back into the input.
        a.findViewById(R.id.accb_replace).performClick();
        assertEquals(app.getString(R.string.fgywjts), ShadowToast.getTextOfLatestToast());

        assertEquals(app.getString(R.string.thcgygthdsc, 2), ok(a));
        assertEquals("ca-b-ca", read(src, StandardCharsets.UTF_8));
        // Overwriting adds no t_record row.
        assertEquals(rows, records());
    }

    @Test
    public void replaceErrorsKeepTheirMessages() throws Exception
    {
        // A fresh screen with no file picked answers OK with a toast only.
        TCTxtReplaceActivity a = Robolectric.buildActivity(TCTxtReplaceActivity.class).setup().get();
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals(app.getString(R.string.qxzwj), ShadowToast.getTextOfLatestToast());

        File src = write("abc", StandardCharsets.UTF_8);
        // An empty search text is rejected with a toast before any work starts.
        a = replaceScreen(src, "", "x");
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals(app.getString(R.string.qsrczdnr), ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_original, "b");
        // The file is deleted after it was picked, so the failure comes back as the result dialog
        // rather than as a toast.
        src.delete();
        assertEquals(app.getString(R.string.wjbcz), ok(a));
    }

    @Test
    public void insertJobAtStart() throws Exception
    {
        String text = "第一行\n第二行";
        // LF line endings this time, written in GBK.
        File src = write(text, GBK);
        int rows = records();
        TCTxtInsertActivity a = insertScreen(src, "【序】", R.id.rb_start);

        // One insertion, at the start.
        assertEquals(app.getString(R.string.crcgywnthdsc, 1), ok(a));
        assertEquals(rows + 1, records());
        File out = lastRecord();
        assertTrue(out.getName(), out.getName().startsWith(src.getName().replace(".txt", "_插入")));
        assertEquals("【序】" + text, read(out, GBK));
        assertEquals(text, read(src, GBK));
        // 20 minus one point for the insert job.
        assertTrue("score not deducted", AppTestSupport.waitFor(() -> account.score == 19));
    }

    @Test
    public void insertAtEnd() throws Exception
    {
        File src = write("正文", StandardCharsets.UTF_8);
        // At the end the text is appended once after the last character.
        assertEquals(app.getString(R.string.crcgywnthdsc, 1), ok(insertScreen(src, "（完）", R.id.rb_end)));
        assertEquals("正文（完）", read(lastRecord(), StandardCharsets.UTF_8));
    }

    @Test
    public void insertAtPosition() throws Exception
    {
        File src = write("一二三四五", StandardCharsets.UTF_8);
        TCTxtInsertActivity a = insertScreen(src, "X", R.id.rb_specific);
        a.findViewById(R.id.btn_ok).performClick();
        // The specific-position rule with an empty position field is refused with a toast.
        assertEquals(app.getString(R.string.qsrzqdsz), ShadowToast.getTextOfLatestToast());

        // Position 2 counts characters: the text goes after 一二.
        type(a, R.id.et_insert_position, "2");
        assertEquals(app.getString(R.string.crcgywnthdsc, 1), ok(a));
        assertEquals("一二X三四五", read(lastRecord(), StandardCharsets.UTF_8));
    }

    @Test
    public void insertAtIntervals() throws Exception
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 2500; i++)
        {
            sb.append((char) ('a' + i % 26));
        }
        String text = sb.toString();
        File src = write(text, StandardCharsets.UTF_8);
        TCTxtInsertActivity a = insertScreen(src, "##", R.id.rb_interval);
        // Interval 0..0 is refused with the same toast as an empty position.
        type(a, R.id.et_interval_min, "0");
        type(a, R.id.et_interval_max, "0");
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals(app.getString(R.string.qsrzqdsz), ShadowToast.getTextOfLatestToast());

        // every 700 characters, across the worker's 1024-character reads
        type(a, R.id.et_interval_min, "700");
        type(a, R.id.et_interval_max, "700");
        // 2500 characters every 700 gives insertions after 700, 1400 and 2100. The remaining 400
        // characters are shorter than an interval, so nothing is added at the end and the count is
        // 3.
        assertEquals(app.getString(R.string.crcgywnthdsc, 3), ok(a));
        assertEquals(text.substring(0, 700) + "##" + text.substring(700, 1400) + "##" + text.substring(1400, 2100) + "##" + text.substring(2100),
                read(lastRecord(), StandardCharsets.UTF_8));

        // random intervals between 10 and 20: every gap in range
        type(a, R.id.et_interval_min, "10");
        type(a, R.id.et_interval_max, "20");
        String message = ok(a);
        // The -1 limit keeps a trailing empty piece, so the number of ## separators is
        // parts.length - 1. The letters a–z never contain #, so the split is exact.
        String[] parts = read(lastRecord(), StandardCharsets.UTF_8).split("##", -1);
        assertEquals(app.getString(R.string.crcgywnthdsc, parts.length - 1), message);
        for (int i = 0; i < parts.length - 1; i++)
        {
            // Every gap lies from 10 to 19 characters, so the test treats the maximum as
            // exclusive.
            assertTrue(parts[i].length() + "", parts[i].length() >= 10 && parts[i].length() < 20);
        }
        // The tail after the last insertion is shorter than the largest interval.
        assertTrue(parts[parts.length - 1].length() < 20);
    }

    @Test
    public void insertOverwritesTheOriginal() throws Exception
    {
        File src = write("正文", StandardCharsets.UTF_8);
        int rows = records();
        // The inserted text contains a newline, and with overwrite it is written into the input
        // itself with no new row.
        TCTxtInsertActivity a = insertScreen(src, "标题\n", R.id.rb_start);
        a.findViewById(R.id.accb_replace).performClick();
        assertEquals(app.getString(R.string.crcgywnthdsc, 1), ok(a));
        assertEquals("标题\n正文", read(src, StandardCharsets.UTF_8));
        assertEquals(rows, records());
    }
}
