/*
 * Drives the merge flow end to end under Robolectric. Input files are written into a cache folder
 * and reach the order screen either through the intent the pick screen starts or through a JSON
 * path list built by sortScreen. They are reordered by simulated long-press drags, then merged by
 * pressing OK and typing a name into the latest dialog. The merge finishes in the background, so
 * each test polls the database for the output's t_record row before it reads the bytes back. setUp
 * must run first: it starts the app, signs in and creates the folder that txt writes into.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCChineseCovnertTxtActivity;
import com.obvonor.tools.activity.TCRecordActivity;
import com.obvonor.tools.activity.TCTxtConcatActivity;
import com.obvonor.tools.activity.TCTxtConcatSortActivity;
import com.obvonor.tools.activity.TCTxtMergeSortActivity;
import com.obvonor.tools.activity.TxtMergeSortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CacheFiles;

/**
 * 文本合并: pick files, order them by dragging, name the result; the merged file holds the files in
 * the order shown, the delimiter between them, in the output charset, and is listed in t_record.
 * Also the two merge screens of the other versions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MergeTest
{
    /**
     * The running application. recorded queries its database, and sortScreen and output build
     * their paths from it.
     */
    TCApp app;
    File dir;

    @Before
    public void setUp() throws Exception
    {
        app = AppTestSupport.startApp();
        // This is the only sign-in, so it sets the account that the picker tip test treats as
        // non-VIP.
        AppTestSupport.signIn(app, 20, false);
        dir = new File(app.getCacheDir(), "in");
        // Files.write does not create parent folders, so the folder must exist before txt runs.
        // mkdirs simply returns false when the folder is already there.
        dir.mkdirs();
    }

    /**
     * Encodes the text in the given charset, so a test can feed, say, a GBK file next to a UTF-8
     * one. A file of the same name is overwritten.
     */
    File txt(String name, String text, Charset charset) throws Exception
    {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(charset));
        return file;
    }

    /** The order screen as the merge screen's OK opens it. */
    TCTxtConcatSortActivity sortScreen(String delimiter, String in, String out, int rows, File... files) throws Exception
    {
        // The order screen gets a file that holds the list, not the list itself: a JSON array of
        // absolute paths, passed by its path in KEY_FILES_PATH.
        File list = new File(app.getCacheDir(), "list.json");
        List<String> paths = new ArrayList<>();
        for (File f : files)
        {
            paths.add(f.getAbsolutePath());
        }
        Files.write(list.toPath(), JSON.toJSONString(paths).getBytes(StandardCharsets.UTF_8));
        // A null in or out charset is still put as an extra. The charset test passes null for the
        // input so that each file's charset is detected.
        Intent intent = new Intent(app, TCTxtConcatSortActivity.class).putExtra("KEY_FILES_PATH", list.getAbsolutePath())
                .putExtra("KEY_DELIMITER", delimiter).putExtra("KEY_IN_CHARSET", in).putExtra("KEY_OUT_CHARSET", out);
        TCTxtConcatSortActivity sort = Robolectric.buildActivity(TCTxtConcatSortActivity.class, intent).setup().get();
        // rows counts adapter items, ad rows included, so five files give six rows. The adapter
        // fills after setup, so its size is polled rather than read once.
        assertTrue(AppTestSupport.waitFor(() -> sort.filesAdapter.items.size() == rows));
        return sort;
    }

    /** A long press on row from, then a drag to row to (ItemTouchHelper), one row a move. */
    static void drag(RecyclerView list, int from, int to)
    {
        layout(list);
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        // pitch is the distance between the tops of rows 0 and 1, assumed the same for every row.
        // This needs the rows to be bound, and the tall w400dp-h1600dp screen keeps them all on
        // screen; otherwise findViewHolderForAdapterPosition returns null.
        float pitch = list.findViewHolderForAdapterPosition(1).itemView.getTop() - list.findViewHolderForAdapterPosition(0).itemView.getTop();
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling one second with the finger down lets the long-press timeout fire, which starts
        // the drag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first move after the long press hands the gesture to the ItemTouchHelper.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        for (int i = 1; i <= Math.abs(to - from); i++)
        {
            // Each step is measured from the start point, pitch times i plus 0.2 rows, so the
            // dragged row's centre passes the next neighbour's. With pitch 100 and a move from 0
            // to 5, the steps reach y+120, y+220 and so on up to y+520.
            float moved = y + Integer.signum(to - from) * pitch * (i + 0.2f);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, moved, 0));
            // A layout pass between moves lets the helper swap rows before the next step is
            // measured against them.
            layout(list);
        }
        // The rows were swapped during the moves, so lifting at the start height only ends the
        // gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Advances the main looper by 100 ms so that pending layout and the drag helper's posted work
     * run.
     */
    static void layout(RecyclerView list)
    {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Types the name into the name dialog and presses its OK. */
    static void enterName(String name)
    {
        // The name dialog shows only after the looper runs. The first EditText found depth-first
        // in it receives the name.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Walks depth-first in child order, the view itself first. It returns the first view of the
     * type, or null when there is none.
     */
    static <T extends View> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
        {
            return type.cast(view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the whole text of the first TextView whose text contains the fragment, or null.
     * Dialog messages and snackbar labels are matched this way.
     */
    static String findText(View view, String text)
    {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
        {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                String found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    boolean recorded(File file)
    {
        // True only for exactly one row with this absolute path, so a duplicate record also fails.
        // The tests use it as the sign that the merge has finished.
        try (Cursor c = app.database.rawQuery("select count(*) from t_record where file_path = ?", new String[]{file.getAbsolutePath()}))
        {
            return c.moveToFirst() && c.getInt(0) == 1;
        }
    }

    File output(String name)
    {
        return new File(CacheFiles.getSavePath(app), name);
    }

    /** Presses the order screen's OK, names the result, waits for its t_record row. */
    File merge(TCTxtConcatSortActivity sort, String name) throws Exception
    {
        sort.okButton.performClick();
        enterName(name);
        // .txt is appended only when it is missing: "merged" becomes merged.txt, while "order.txt"
        // is kept as it is.
        File out = output(name.endsWith(".txt") ? name : name + ".txt");
        assertTrue(AppTestSupport.waitFor(() -> recorded(out)));
        return out;
    }

    @Test
    public void mergesPickedFilesInDraggedOrder() throws Exception
    {
        File a = txt("a.txt", "AAA", StandardCharsets.UTF_8);
        File b = txt("b.txt", "BBB", StandardCharsets.UTF_8);
        File c = txt("c.txt", "CCC", StandardCharsets.UTF_8);
        TCTxtConcatActivity concat = Robolectric.buildActivity(TCTxtConcatActivity.class).setup().get();
        // Files are picked in the order c, a, b.
        concat.onFilesPicked(true, Arrays.asList(c.getAbsolutePath(), a.getAbsolutePath(), b.getAbsolutePath()));
        ShadowLooper.idleMainLooper();
        assertEquals("已选择3个文件", concat.pathText.getText().toString());
        concat.delimiterEdit.setText("--");
        // OK on the pick screen only starts the order screen. Its intent is read back and built
        // into a real activity.
        concat.okButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(concat).getNextStartedActivity();
        assertEquals(TCTxtConcatSortActivity.class.getName(), next.getComponent().getClassName());

        TCTxtConcatSortActivity sort = Robolectric.buildActivity(TCTxtConcatSortActivity.class, next).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> sort.filesAdapter.items.size() == 3));
        // The output BBB--AAA--CCC means the screen lists a, b, c rather than the picked order c,
        // a, b. Swapping rows 0 and 1 then gives b, a, c.
        drag(sort.filesList, 0, 1);
        File out = merge(sort, "merged");
        // The delimiter appears only between files, never at the ends.
        assertEquals("BBB--AAA--CCC", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文本合并成功") != null));
    }

    /**
     * A non-VIP account's pickers (merge and file conversion) tell of VIP's unlimited files when
     * the config offers VIP, else only the limit.
     */
    @Test
    public void pickerTipsFollowTheConfigsVipOffer() throws Exception
    {
        String vipTip = "非会员最多支持5个文件，会员无限制";
        Robolectric.buildActivity(TCTxtConcatActivity.class).setup().get().findViewById(R.id.btn_open).performClick();
        assertEquals(vipTip, ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(TCChineseCovnertTxtActivity.class).setup().get().fileButton.performClick();
        assertEquals(vipTip, ShadowToast.getTextOfLatestToast());

        // The config is read when the app starts, so the app is restarted while the flag is false.
        // Putting true back leaves the shared server config as the other tests expect, and the
        // restarted app keeps the value it read.
        AppTestSupport.server.config.put("show_vip_mark", false);
        AppTestSupport.startApp();
        AppTestSupport.server.config.put("show_vip_mark", true);
        Robolectric.buildActivity(TCTxtConcatActivity.class).setup().get().findViewById(R.id.btn_open).performClick();
        assertEquals("最多支持5个文件", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(TCChineseCovnertTxtActivity.class).setup().get().fileButton.performClick();
        assertEquals("最多支持5个文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderFollowsMovesPastTheAdRow() throws Exception
    {
        File[] files = new File[5];
        for (int i = 0; i < 5; i++)
        {
            // Each file holds just its index, so the merged text spells out the final order.
            files[i] = txt("f" + i + ".txt", "" + i, StandardCharsets.UTF_8);
        }
        // rows: f0 f1 f2 ad f3 f4; f0 is dragged past the ad row to the end.
        TCTxtConcatSortActivity sort = sortScreen("", null, null, 6, files);
        // f0 moves from row 0 to row 5: f1 f2 ad f3 f4 f0. The ad row adds nothing, so the output
        // is 12340.
        drag(sort.filesList, 0, 5);
        assertEquals(files[0], ((unnamed.ListItem) sort.filesAdapter.items.get(5)).file);
        assertEquals("12340", new String(Files.readAllBytes(merge(sort, "order.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void delimiterGoesBetweenFilesOnly() throws Exception
    {
        // x already ends with a newline and the delimiter begins with one, which gives two
        // newlines in a row. Nothing follows y.
        TCTxtConcatSortActivity sort = sortScreen("\n=====\n", null, null, 2, txt("x.txt", "第一\n", StandardCharsets.UTF_8), txt("y.txt", "第二", StandardCharsets.UTF_8));
        assertEquals("第一\n\n=====\n第二", new String(Files.readAllBytes(merge(sort, "delim").toPath()), StandardCharsets.UTF_8));
        // The same name again: the existing file is not overwritten.
        sort.okButton.performClick();
        enterName("delim");
        ShadowLooper.idleMainLooper();
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文件已存在") != null);
    }

    @Test
    public void inputCharsetsAreConvertedToTheOutputCharset() throws Exception
    {
        String one = "第一章 天地玄黄，宇宙洪荒。日月盈昃，辰宿列张。寒来暑往，秋收冬藏。";
        String two = "第二章 闰余成岁，律吕调阳。云腾致雨，露结为霜。金生丽水，玉出昆冈。";
        // No input charset chosen: each file's own (GBK, UTF-8) is detected; output UTF-16LE.
        TCTxtConcatSortActivity sort = sortScreen("|", null, "UTF-16LE", 2, txt("g1.txt", one, Charset.forName("GBK")), txt("g2.txt", two, StandardCharsets.UTF_8));
        byte[] bytes = Files.readAllBytes(merge(sort, "charset").toPath());
        assertEquals(one + "|" + two, new String(bytes, StandardCharsets.UTF_16LE));

        // An output charset that cannot be found stops the merge.
        sort = sortScreen("|", null, "NO-SUCH-CHARSET", 2, txt("n1.txt", one, StandardCharsets.UTF_8), txt("n2.txt", two, StandardCharsets.UTF_8));
        sort.okButton.performClick();
        enterName("nocharset");
        // A failed merge writes no record to poll, so a real-time sleep lets the background work
        // finish. Idling then runs the toast it posted.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.zbdscwjzfbm), ShadowToast.getTextOfLatestToast());
        assertFalse(output("nocharset.txt").exists());
    }

    @Test
    public void otherVersionMergeSortScreen() throws Exception
    {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This screen takes the files inline, as JSON objects with uri, name and size built by
        // filesJson, rather than as a path to a list file.
        Intent intent = new Intent(app, TCTxtMergeSortActivity.class).putExtra("KEY_DELIMITER", "+")
                .putExtra("KEY_FILES", filesJson(txt("p.txt", "P", StandardCharsets.UTF_8), txt("q.txt", "Q", StandardCharsets.UTF_8)));
        TCTxtMergeSortActivity screen = Robolectric.buildActivity(TCTxtMergeSortActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.tc_recycler_view);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // p, q becomes q, p, so the output is Q+P.
        drag(list, 0, 1);
        screen.findViewById(R.id.tc_b_start).performClick();
        enterName("old_a");
        File out = output("old_a.txt");
        assertTrue(AppTestSupport.waitFor(() -> recorded(out)));
        assertEquals("Q+P", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
        // On this screen the success text appears inside the top banner container, not in a
        // dialog.
        ViewGroup finish = screen.findViewById(R.id.tc_top_banner_container);
        assertTrue(AppTestSupport.waitFor(() -> findText(finish, "文本合并成功") != null));
    }

    @Test
    public void oldToolsMergeSortScreen() throws Exception
    {
        Intent intent = new Intent(app, TxtMergeSortActivity.class).putExtra("KEY_DELIMITER", "/")
                .putExtra("KEY_FILES", filesJson(txt("m.txt", "M", StandardCharsets.UTF_8), txt("n.txt", "N", StandardCharsets.UTF_8), txt("o.txt", "O", StandardCharsets.UTF_8)));
        TxtMergeSortActivity screen = Robolectric.buildActivity(TxtMergeSortActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.txt_merge_sort_list);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3));
        // m, n, o with row 0 moved to row 2 becomes n, o, m, so the output is N/O/M.
        drag(list, 0, 2);
        screen.findViewById(R.id.save_button).performClick();
        enterName("old_b");
        File out = output("old_b.txt");
        assertTrue(AppTestSupport.waitFor(() -> recorded(out)));
        assertEquals("N/O/M", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
        // The snackbar's 查看 opens the history.
        View decor = screen.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitFor(() -> findText(decor, "查看") != null));
        // The snackbar's action button is found by the material library's own id.
        View action = decor.findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        assertEquals(TCRecordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * size is read when this runs, so each file must already be written; uri is a file: URI.
     */
    static String filesJson(File... files)
    {
        List<JSONObject> list = new ArrayList<>();
        for (File f : files)
        {
            JSONObject o = new JSONObject();
            o.put("uri", Uri.fromFile(f).toString());
            o.put("name", f.getName());
            o.put("size", f.length());
            list.add(o);
        }
        return JSON.toJSONString(list);
    }
}
