/*
 * A FilesProvider registered in setUp serves files from filesDir/other-app as content URIs, so the
 * welcome entries receive share and view intents as they would from another app. importDialog
 * starts an entry and returns the AlertDialog that reports the import, and next taps its button
 * and returns the next in-app screen started. Only the server is started for most tests; the
 * reader test with no detectable charset starts the full app.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.libs.android.txtreader.main.TxtReaderView;
import com.obvonor.tools.activity.TCMainActivity;
import com.obvonor.tools.activity.TCTxtReaderActivity;
import com.obvonor.tools.activity.TCWelcomeActivity;
import com.obvonor.tools.activity.TCWelcomeReadTxtActvity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.CacheFiles;
import unnamed.NavigationUtils;

/**
 * Another app opens or shares a file (served by a content provider) with the app: the import
 * entry copies it into the import folder, the read entry opens a .txt in the paged reader.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportReaderTest
{
    /**
     * Registered in setUp for FilesProvider, and used in every URI built by serve.
     */
    static final String AUTHORITY = "com.obvonor.txtcutter.test.files";

    /** Serves the files of its folder as content://AUTHORITY/<name>, as a file manager would. */
    public static class FilesProvider extends ContentProvider
    {
        /**
         * Static, because Robolectric creates the provider instance itself; setUp points it at
         * this test's folder.
         */
        static File dir;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort)
        {
            // The file is named by the URI's last segment. Display name and size are answered the
            // way an opener would query them.
            File f = new File(dir, uri.getLastPathSegment());
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[]{f.getName(), f.length()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
        {
            // Opens read-only; a name that was never written makes open throw
            // FileNotFoundException.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    Application app;

    @Before
    public void setUp()
    {
        // The server only; startApp is not needed to import or to open the reader.
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        FilesProvider.dir = new File(app.getFilesDir(), "other-app");
        FilesProvider.dir.mkdirs();
        // Registers the provider under AUTHORITY so the app's content resolver reaches it.
        Robolectric.setupContentProvider(FilesProvider.class, AUTHORITY);
    }

    Uri serve(String name, byte[] content) throws Exception
    {
        // With null content nothing is written, which yields a URI that cannot be opened.
        if (content != null)
        {
            Files.write(new File(FilesProvider.dir, name).toPath(), content);
        }
        // Uri.encode escapes the Chinese name into a single path segment.
        return Uri.parse("content://" + AUTHORITY + "/" + Uri.encode(name));
    }

    /** Starts the entry with the intent and returns the import result dialog. */
    AlertDialog importDialog(Class<? extends Activity> entry, Intent intent) throws Exception
    {
        Robolectric.buildActivity(entry, intent).setup();
        AlertDialog[] shown = new AlertDialog[1];
        assertTrue("no import dialog", AppTestSupport.waitFor(() -> {
            // Scans every shown dialog and keeps the last AlertDialog, so a test with two imports
            // calls ShadowDialog.reset between them.
            for (Dialog d : ShadowDialog.getShownDialogs())
            {
                if (d instanceof AlertDialog)
                {
                    shown[0] = (AlertDialog) d;
                }
            }
            return shown[0] != null;
        }));
        return shown[0];
    }

    static String message(AlertDialog d)
    {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** The next screen of the app started, after the dialog's button if there is one. */
    Intent next(AlertDialog d) throws Exception
    {
        if (d != null)
        {
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        Intent[] next = new Intent[1];
        assertTrue("no next screen", AppTestSupport.waitFor(() -> {
            // Skips started intents with no component, so only an explicit app screen is returned.
            next[0] = shadowOf(app).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null)
            {
                next[0] = shadowOf(app).getNextStartedActivity();
            }
            return next[0] != null;
        }));
        return next[0];
    }

    @Test
    public void sharedFileLandsInTheImportFolderUnderAFreeName() throws Exception
    {
        byte[] content = "表格内容 1,2,3".getBytes(StandardCharsets.UTF_8);
        File importDir = new File(CacheFiles.getImportDir(app));
        // 数据.csv and 数据_new.csv are taken, so _new is added again before the extension, giving
        // 数据_new_new.csv.
        Files.write(new File(importDir, "数据.csv").toPath(), "old".getBytes());
        Files.write(new File(importDir, "数据_new.csv").toPath(), "older".getBytes());

        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, serve("数据.csv", content));
        AlertDialog d = importDialog(TCWelcomeActivity.class, send);
        assertEquals(app.getString(R.string.wbwjdrcgts, "数据_new_new.csv"), message(d));
        assertEquals("表格内容 1,2,3", new String(Files.readAllBytes(new File(importDir, "数据_new_new.csv").toPath()), StandardCharsets.UTF_8));
        // The file already there is not overwritten.
        assertEquals("old", new String(Files.readAllBytes(new File(importDir, "数据.csv").toPath())));
        assertEquals(TCMainActivity.class.getName(), next(d).getComponent().getClassName());
    }

    @Test
    public void nameWithoutExtensionIsKept() throws Exception
    {
        byte[] content = "说明文字".getBytes(StandardCharsets.UTF_8);
        // A name without an extension is used as is, with no suffix added.
        AlertDialog d = importDialog(TCWelcomeActivity.class, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, serve("说明", content)));
        assertEquals(app.getString(R.string.wbwjdrcgts, "说明"), message(d));
        assertEquals("说明文字", new String(Files.readAllBytes(new File(CacheFiles.getImportDir(app), "说明").toPath()), StandardCharsets.UTF_8));
        // Clears the first import's dialog so importDialog finds the second.
        ShadowDialog.reset();
        // The read entry with a name that is not .txt imports it like a share.
        d = importDialog(TCWelcomeReadTxtActvity.class, new Intent(Intent.ACTION_VIEW, serve("说明书", content)));
        assertEquals(app.getString(R.string.wbwjdrcgts, "说明书"), message(d));
    }

    @Test
    public void uriThatCannotBeOpenedGivesTheFailureDialog() throws Exception
    {
        AlertDialog d = importDialog(TCWelcomeActivity.class, new Intent(Intent.ACTION_VIEW, serve("不见了.txt", null)));
        // The failure message is formatted with the name and an empty second argument; only that
        // prefix is compared, since more text follows it.
        assertTrue(message(d), message(d).startsWith(app.getString(R.string.wbwjdrsbts, "不见了.txt", "")));
        // Nothing is left in the import folder.
        assertFalse(new File(CacheFiles.getImportDir(app), "不见了.txt").exists());
        assertEquals(TCMainActivity.class.getName(), next(d).getComponent().getClassName());
    }

    @Test
    public void openedTxtIsReadInThePagedReader() throws Exception
    {
        // 300 lines make more than one page.
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 300; i++)
        {
            text.append("第").append(i).append("行：从前有座山，山里有座庙。\n");
        }
        Robolectric.buildActivity(TCWelcomeReadTxtActvity.class, new Intent(Intent.ACTION_VIEW, serve("故事.txt", text.toString().getBytes("GBK")))).setup();
        // A .txt opened through the read entry shows no dialog and goes straight to the reader.
        Intent open = next(null);
        assertEquals(TCTxtReaderActivity.class.getName(), open.getComponent().getClassName());

        TCTxtReaderActivity reader = Robolectric.buildActivity(TCTxtReaderActivity.class, open).setup().get();
        TxtReaderView view = reader.viewer.readerView;
        assertTrue("no page shown", AppTestSupport.waitFor(() -> view.currentPage != null));
        assertEquals("故事.txt", reader.getTitle().toString());
        // Newlines are dropped because page lines are joined without them.
        String all = text.toString().replace("\n", "");
        String page1 = String.join("", view.currentPage.lines);
        // Page 1 has more than 20 characters and is a prefix of the text.
        assertTrue(page1, page1.length() > 20 && all.startsWith(page1));
        assertTrue(view.document.allPages.size() > 1);

        long t = SystemClock.uptimeMillis();
        // A tap near the right edge, halfway down, turns the page.
        float x = view.getWidth() - 10, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(2, view.currentPage.number);
        String page2 = String.join("", view.currentPage.lines);
        // Page 2 continues exactly where page 1 ends.
        assertTrue(all.startsWith(page1 + page2));
    }

    @Test
    public void undetectableCharsetIsReadWithTheDefault() throws Exception
    {
        AppTestSupport.startApp();
        File f = new File(FilesProvider.dir, "乱码.txt");
        // The bytes are written into the provider's folder but opened by path, not through the
        // provider.
        Files.write(f.toPath(), new byte[]{(byte) 0x81, 0x20, (byte) 0xFF, (byte) 0xFE, 0x00, (byte) 0x80, (byte) 0x80, 0x7F});
        // The reader is opened by file path through KEY_FILE_PATH.
        Intent open = new Intent(app, TCTxtReaderActivity.class).putExtra(NavigationUtils.KEY_FILE_PATH, f.getAbsolutePath());
        TCTxtReaderActivity reader = Robolectric.buildActivity(TCTxtReaderActivity.class, open).setup().get();
        assertTrue("no page shown", AppTestSupport.waitFor(() -> reader.viewer.readerView.currentPage != null));
        // A page still shows, and a toast reports that the default charset was used.
        assertEquals(app.getString(R.string.lib_xgm_txtreader_bmjcsbsymrbm), ShadowToast.getTextOfLatestToast());
    }
}
