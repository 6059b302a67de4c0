/*
 * Runs TCTxtSplitActivity as a user would and checks each split mode's output. A source file is
 * written into the import folder and delivered through the file library or straight to
 * onFilesPicked; then a mode is clicked and OK pressed. Results are read back from t_record:
 * lastRecordId marks the newest row before a split, and partsAfter or namesAfter read the files
 * recorded after it, in id order. ready must run before any action on the screen. The account
 * signed in with 100 points shows what each split costs.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCMainActivity;
import com.obvonor.tools.activity.TCTxtSplitActivity;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.AppServer;
import unnamed.CacheFiles;
import unnamed.PreferenceStore;

/**
 * The split screen (文本分割) as a user runs it: from the home grid, a file picked in the file
 * library, a mode, OK; then the parts, their t_record rows and the score. Then the rules of each
 * mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitTest
{
    static final Charset UTF8 = StandardCharsets.UTF_8;
    TCApp app;
    AppServer.Account account;

    @Before
    public void setUp() throws Exception
    {
        app = AppTestSupport.startApp();
        account = AppTestSupport.signIn(app, 100, false);
    }

    File write(String text, Charset cs) throws Exception
    {
        // nanoTime makes each source name distinct, so repeated writes in one test never reuse a
        // name and their parts never clash with earlier outputs.
        File f = new File(CacheFiles.getImportDir(app), "书" + System.nanoTime() + ".txt");
        Files.write(f.toPath(), text.getBytes(cs));
        return f;
    }

    long lastRecordId()
    {
        // ifnull turns the max of an empty table into 0, so a mark taken before any record still
        // lets every later row through id > mark.
        try (Cursor c = app.database.rawQuery("select ifnull(max(id), 0) from t_record", null))
        {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** The contents of the parts recorded after the record id, in order. */
    List<String> partsAfter(long id, Charset cs) throws Exception
    {
        List<String> parts = new ArrayList<>();
        // Ordering by id returns parts in the order they were recorded. Each file is decoded with
        // the charset the source was written in.
        try (Cursor c = app.database.rawQuery("select file_path from t_record where id > ? order by id", new String[]{String.valueOf(id)}))
        {
            while (c.moveToNext())
            {
                parts.add(new String(Files.readAllBytes(new File(c.getString(0)).toPath()), cs));
            }
        }
        return parts;
    }

    List<String> namesAfter(long id)
    {
        List<String> names = new ArrayList<>();
        try (Cursor c = app.database.rawQuery("select file_path from t_record where id > ? order by id", new String[]{String.valueOf(id)}))
        {
            while (c.moveToNext())
            {
                names.add(new File(c.getString(0)).getName());
            }
        }
        return names;
    }

    static TCTxtSplitActivity ready(TCTxtSplitActivity a) throws Exception
    {
        // Waits until the chapter expression list has loaded and the loading dialog has closed.
        assertTrue(AppTestSupport.waitFor(() -> !a.chapterRegexList.isEmpty() && !a.loadingDialog.isShowing()));
        return a;
    }

    TCTxtSplitActivity screen(File f) throws Exception
    {
        TCTxtSplitActivity a = ready(Robolectric.buildActivity(TCTxtSplitActivity.class).setup().get());
        a.onFilesPicked(true, Collections.singletonList(f.getAbsolutePath()));
        return a;
    }

    static void type(Activity a, int id, String text)
    {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Presses OK and returns the message of the dialog that follows. */
    static String ok(TCTxtSplitActivity a) throws Exception
    {
        // Only dialogs shown after the click count, and the last AlertDialog among them is taken.
        // The wait also requires the loading dialog to be closed, so the message is read after
        // loading ends.
        int before = ShadowDialog.getShownDialogs().size();
        a.findViewById(R.id.btn_ok).performClick();
        AlertDialog[] shown = new AlertDialog[1];
        assertTrue("no dialog", AppTestSupport.waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (Dialog d : dialogs.subList(before, dialogs.size()))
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

    /** Runs a split in the checked mode and returns its parts' contents. */
    List<String> split(TCTxtSplitActivity a, int mode, Charset cs) throws Exception
    {
        // The mark is taken before the click, so only this split's parts are returned; any message
        // other than wbfgcg fails the call.
        long mark = lastRecordId();
        a.findViewById(mode).performClick();
        assertEquals(app.getString(R.string.wbfgcg), ok(a));
        return partsAfter(mark, cs);
    }

    @Test
    public void splitJobFromHomeThroughTheFileLibrary() throws Exception
    {
        Charset gbk = Charset.forName("GBK");
        File src = write("一二三四五六七八九十", gbk);
        TCMainActivity home = Robolectric.buildActivity(TCMainActivity.class).setup().get();
        // Walks the home menu adapter to the entry with id 1, the one that opens the split screen.
        int entry = 0;
        while (home.menuAdapter.getItem(entry).id != 1)
        {
            entry++;
        }
        home.menuGrid.performItemClick(null, entry, entry);
        Intent opened = shadowOf(home).getNextStartedActivity();
        TCTxtSplitActivity a = ready(Robolectric.buildActivity(TCTxtSplitActivity.class, opened).setup().get());

        a.findViewById(R.id.btn_open).performClick();
        // btn_open starts the file library for a result, and the library opens at the root folder.
        // Tapping into the import folder and then on the file finishes it, and receiveResult hands
        // its result back to the split screen.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        AdFileLibraryActivity library = Robolectric.buildActivity(AdFileLibraryActivity.class, pick).setup().get();
        assertEquals(CacheFiles.getRootDir(app), library.currentDir.getAbsolutePath());
        library.listView.performItemClick(null, library.rows.indexOf(src.getParentFile()), 0);
        library.listView.performItemClick(null, library.rows.indexOf(src), 0);
        assertTrue(library.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        assertTrue(((TextView) a.findViewById(R.id.textView_path)).getText().toString().endsWith("/import/" + src.getName()));

        type(a, R.id.et_file_count, "3");
        long mark = lastRecordId();
        // Ten characters split into 3 files give 4, 3 and 3, because the first part takes the
        // remainder. The GBK source is read back in GBK, and the parts are named after the source
        // with _1 to _3.
        assertEquals(Arrays.asList("一二三四", "五六七", "八九十"), split(a, R.id.rb_file_count, gbk));
        assertEquals(Arrays.asList(src.getName().replace(".txt", "_1.txt"), src.getName().replace(".txt", "_2.txt"), src.getName().replace(".txt", "_3.txt")), namesAfter(mark));
        // One split takes 2 points, from 100 to 98; the score can change after the dialog, hence
        // the wait.
        assertTrue("score not deducted", AppTestSupport.waitFor(() -> account.score == 98));
    }

    @Test
    public void delimiterKeptAtEndOfPreviousStartOfNextOrDropped() throws Exception
    {
        TCTxtSplitActivity a = screen(write("甲|乙|丙", UTF8));
        type(a, R.id.et_delimiter, "|");
        // By default the delimiter ends the previous part. rb_delimiter_next moves it to the start
        // of the next part, and rb_delimiter_no_keep drops it, both characters of '<>' at once.
        assertEquals(Arrays.asList("甲|", "乙|", "丙"), split(a, R.id.rb_delimiter, UTF8));
        a = screen(write("甲|乙|丙", UTF8));
        type(a, R.id.et_delimiter, "|");
        a.findViewById(R.id.rb_delimiter_next).performClick();
        assertEquals(Arrays.asList("甲", "|乙", "|丙"), split(a, R.id.rb_delimiter, UTF8));
        a = screen(write("甲<>乙<>丙", UTF8));
        type(a, R.id.et_delimiter, "<>");
        a.findViewById(R.id.rb_delimiter_no_keep).performClick();
        assertEquals(Arrays.asList("甲", "乙", "丙"), split(a, R.id.rb_delimiter, UTF8));
    }

    @Test
    public void chaptersNamedByTitleOrNumberWithOrWithoutPreface() throws Exception
    {
        // The preface is indented with full-width spaces, the first title ends in CRLF, and the
        // second title is indented by one full-width space. Parts keep these characters exactly,
        // while names drop the indent and the line break.
        String text = "　　序言文字\n第一章 开始\r\n内容一\n　第二章 继续\n内容二";
        File src = write(text, UTF8);
        TCTxtSplitActivity a = screen(src);
        assertEquals(View.VISIBLE, a.chapterRadio.getVisibility());
        // Item 0 of the expression dialog is 第X章, as the button then shows.
        a.pickChapterRegexButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("第X章", a.pickChapterRegexButton.getText().toString());
        long mark = lastRecordId();
        assertEquals(Arrays.asList("　　序言文字\n", "第一章 开始\r\n内容一\n", "　第二章 继续\n内容二"), split(a, R.id.rb_chapter, UTF8));
        assertEquals(Arrays.asList("序言.txt", "第一章 开始.txt", "第二章 继续.txt"), namesAfter(mark));
        // both the split's and the regular expression's score are taken
        assertTrue(AppTestSupport.waitFor(() -> account.score == 96));

        a = screen(write(text, UTF8));
        a.pickChapterRegexButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // With title naming and the preface both off, the preface text is dropped and the parts
        // are numbered from _1.
        a.nameByChapterTitleCheck.setChecked(false);
        a.keepPrefaceCheck.setChecked(false);
        mark = lastRecordId();
        assertEquals(Arrays.asList("第一章 开始\r\n内容一\n", "　第二章 继续\n内容二"), split(a, R.id.rb_chapter, UTF8));
        assertTrue(namesAfter(mark).get(0).endsWith("_1.txt"));
    }

    @Test
    public void regexSplitAndItsErrors() throws Exception
    {
        // With no file picked, OK only toasts nswxzwjhwjbcz.
        TCTxtSplitActivity a = Robolectric.buildActivity(TCTxtSplitActivity.class).setup().get();
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals(app.getString(R.string.nswxzwjhwjbcz), ShadowToast.getTextOfLatestToast());

        a = screen(write("a\n# one\nb\n# two\nc\n", UTF8));
        a.findViewById(R.id.rb_regex).performClick();
        // '[' does not compile as an expression, so OK toasts zzbdsyfcw instead of splitting.
        type(a, R.id.et_regex, "[");
        a.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.getString(R.string.zzbdsyfcw).equals(ShadowToast.getTextOfLatestToast())));

        type(a, R.id.et_regex, "^#");
        a.nameByRegexCheck.setChecked(false);
        // '^#' matches at the start of each '#' line, not only at the start of the text, and each
        // part starts at a match. The text before the first match becomes a part of its own.
        assertEquals(Arrays.asList("a\n", "# one\nb\n", "# two\nc\n"), split(a, R.id.rb_regex, UTF8));
    }

    @Test
    public void numericModesBoundaries() throws Exception
    {
        TCTxtSplitActivity a = screen(write("0123456789", UTF8));
        type(a, R.id.et_char_count, "3");
        // 3 characters per file on 10 characters give 3, 3, 3 and a last part of 1. With 5 the
        // text divides evenly, and no empty trailing part is made.
        assertEquals(Arrays.asList("012", "345", "678", "9"), split(a, R.id.rb_char_count, UTF8));
        a = screen(write("0123456789", UTF8));
        type(a, R.id.et_char_count, "5");
        assertEquals(Arrays.asList("01234", "56789"), split(a, R.id.rb_char_count, UTF8));
        a = screen(write("0123", UTF8));
        type(a, R.id.et_file_count, "6");
        // Asking for 6 files from 4 characters gives 4 one-character parts and never an empty one.
        assertEquals(Arrays.asList("0", "1", "2", "3"), split(a, R.id.rb_file_count, UTF8));

        char[] kb2 = new char[2048];
        Arrays.fill(kb2, 'x');
        a = screen(write(new String(kb2), UTF8));
        type(a, R.id.et_file_size, "1");
        List<String> parts = split(a, R.id.rb_file_size, UTF8);
        // 2,048 single-byte characters at 1 KB per file make two parts of 1,024.
        assertEquals(Arrays.asList(1024, 1024), Arrays.asList(parts.get(0).length(), parts.get(1).length()));
        a = screen(write(new String(kb2) + "y", UTF8));
        type(a, R.id.et_file_size, "1");
        parts = split(a, R.id.rb_file_size, UTF8);
        // One more character makes 2,049 bytes, which need three parts. The parts come out equal,
        // 2,049 / 3 = 683 each, rather than 1,024, 1,024 and 1.
        assertEquals(Arrays.asList(683, 683, 683), Arrays.asList(parts.get(0).length(), parts.get(1).length(), parts.get(2).length()));
    }

    @Test
    public void pickedNamesShownAsTheyAreAndAnEmptyFileTakesNoScore() throws Exception
    {
        // '+' in the name must show as '+', not be decoded as a space. The empty file still gets
        // the success message, but with no parts.
        File empty = new File(CacheFiles.getImportDir(app), "上+下.txt");
        Files.write(empty.toPath(), new byte[0]);
        TCTxtSplitActivity a = screen(empty);
        assertTrue(((TextView) a.findViewById(R.id.textView_path)).getText().toString().endsWith("/import/上+下.txt"));
        type(a, R.id.et_delimiter, "|");
        assertEquals(Collections.emptyList(), split(a, R.id.rb_delimiter, UTF8));
        // The sleep gives any charge time to land before the check that the score is still 100.
        Thread.sleep(500);
        assertEquals(100, account.score);

        File percent = new File(CacheFiles.getImportDir(app), "100%.txt");
        Files.write(percent.toPath(), "x".getBytes(UTF8));
        a = screen(percent);
        // '%' likewise shows exactly as in the file name.
        assertTrue(((TextView) a.findViewById(R.id.textView_path)).getText().toString().endsWith("/import/100%.txt"));
    }

    @Test
    public void anOutputThatExistsIsNotOverwritten() throws Exception
    {
        // With timestamps off, a second split of the same file produces the same output names.
        PreferenceStore.getPrefs(app).putPref(false, "PREF_KEY_FILE_NAME_TIMESTAMP", false);
        File src = write("abc", UTF8);
        TCTxtSplitActivity a = screen(src);
        type(a, R.id.et_char_count, "2");
        split(a, R.id.rb_char_count, UTF8);
        long mark = lastRecordId();
        String message = ok(a);
        // The second OK reports wjycz, checked by its prefix formatted with an empty argument, and
        // writes no new record.
        assertTrue(message, message.startsWith(app.getString(R.string.wjycz, "")));
        assertEquals(mark, lastRecordId());
    }
}
