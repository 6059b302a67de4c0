/*
 * Checks TCRecordActivity, the history of produced files. setUp writes two files into the save
 * folder and inserts a t_record row for each, a second apart, so the screen lists today's date
 * header over two rows, newest first. Tests then tick the files and share them as a zip through a
 * chooser, delete rows with or without their file, and start the web file server on port 8888 and
 * fetch from it over HTTP. open waits for a given row count, header included, before a test reads
 * the adapter.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.libs.android.plugins.activity.AdWebFileServerActivity;
import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.CacheFiles;
import unnamed.CommonUtils;
import unnamed.FileItem;

/**
 * History (历史记录): records of produced files listed by day, shared as a zip, deleted, and served
 * over HTTP on port 8888.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest
{
    TCApp app;
    File split, merged;

    @Before
    public void setUp() throws Exception
    {
        app = AppTestSupport.startApp();
        // split is dated one second earlier than merged, so merged sorts above it.
        split = record("章节_1.txt", "第一章 内容", System.currentTimeMillis() - 1000);
        merged = record("合并.txt", "合并的内容", System.currentTimeMillis());
    }

    /** An output file and its t_record row, as the tools write them. */
    File record(String name, String text, long time) throws Exception
    {
        File file = new File(CacheFiles.getSavePath(app), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // The row holds the absolute path and the time in milliseconds, both bound as arguments.
        app.database.execSQL("insert into t_record(file_path, success_date) values (?, ?)", new Object[]{file.getAbsolutePath(), time});
        return file;
    }

    TCRecordActivity open(int rows) throws Exception
    {
        TCRecordActivity history = Robolectric.buildActivity(TCRecordActivity.class).setup().get();
        // rows counts the date header as well, so two records give 3.
        assertTrue(AppTestSupport.waitFor(() -> history.recordAdapter.getCount() == rows));
        return history;
    }

    static String text(byte[] bytes)
    {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void listsTodayAndSharesTheTickedFilesAsZip() throws Exception
    {
        TCRecordActivity history = open(3);
        FileItem header = (FileItem) history.recordAdapter.getItem(0);
        assertEquals(1, header.itemType);
        // Both records are timed now, so a single header with today's date, formatted yyyy-MM-dd,
        // heads them.
        assertEquals(CommonUtils.formatDate("yyyy-MM-dd", new Date()), header.title);
        assertEquals(merged.getAbsolutePath(), ((FileItem) history.recordAdapter.getItem(1)).path);
        assertEquals(split.getAbsolutePath(), ((FileItem) history.recordAdapter.getItem(2)).path);

        // nothing ticked: nothing to zip
        shadowOf(history).clickMenuItem(R.id.action_send);
        // With nothing ticked, send shows a dialog with the myxydbdwj message instead of sharing.
        // The wait compares the message text because the dialog can appear after the click
        // returns.
        assertTrue(AppTestSupport.waitFor(() -> history.getString(R.string.myxydbdwj).equals(messageOf(ShadowDialog.getLatestDialog()))));

        shadowOf(history).clickMenuItem(R.id.action_select_all);
        shadowOf(history).clickMenuItem(R.id.action_send);
        // A one-element array lets the lambda keep the intent it polled. What starts is a chooser
        // that carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent[] chooser = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (chooser[0] = shadowOf(history).getNextStartedActivity()) != null));
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The zip lies in the app-name folder under the external archive directory and is named by
        // the URI's last segment.
        File zip = new File(new File(app.getExternalFilesDir("archive"), app.getString(R.string.app_name)), uri.getLastPathSegment());
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip))
        {
            for (ZipEntry entry : Collections.list(file.entries()))
            {
                names.add(entry.getName());
                try (InputStream in = file.getInputStream(entry))
                {
                    // Each entry must hold the same bytes as the save-folder file of the same
                    // name. Both files share that folder, so split's parent serves for either.
                    assertArrayEquals(Files.readAllBytes(new File(split.getParent(), entry.getName()).toPath()), in.readAllBytes());
                }
            }
        }
        // Sorting makes the check independent of the order in which the zip lists its entries.
        Collections.sort(names);
        assertEquals(List.of("合并.txt", "章节_1.txt"), names);
    }

    static String messageOf(android.app.Dialog dialog)
    {
        View message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : ((android.widget.TextView) message).getText().toString();
    }

    /** Taps the bin of record row 'row' and picks choice 'which' of the delete dialog. */
    static void delete(TCRecordActivity history, int row, int which)
    {
        // The row view is built afresh from the adapter, as the list would build it. In the delete
        // dialog, choice 0 removes the record and its file, and choice 1 removes the record only.
        View view = history.recordAdapter.getView(row, null, history.recordListView);
        view.findViewById(R.id.itv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    @Test
    public void deleteRemovesTheRowAndTheFileOnlyWhenAsked() throws Exception
    {
        TCRecordActivity history = open(3);
        // Row 0 is the header, so row 1 is merged; once merged goes, split moves up to row 1.
        delete(history, 1, 1);   // merged: record only
        assertTrue(AppTestSupport.waitFor(() -> history.recordAdapter.getCount() == 2));
        assertTrue(merged.exists());
        delete(history, 1, 0);   // split: record and file
        // With no records left the header goes too, so the count drops to 0 rather than 1.
        assertTrue(AppTestSupport.waitFor(() -> history.recordAdapter.getCount() == 0));
        assertFalse(split.exists());
        assertEquals(View.VISIBLE, history.emptyView.getVisibility());
    }

    static byte[] get(String url) throws Exception
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws on an HTTP error status, so a failed request fails the test
        // instead of returning an error page.
        try (InputStream in = conn.getInputStream())
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void webFileServerListsAndServesTheSaveFolder() throws Exception
    {
        TCRecordActivity history = open(3);
        shadowOf(history).clickMenuItem(R.id.action_ftp);
        Intent intent = shadowOf(history).getNextStartedActivity();
        // The menu starts AdWebFileServerActivity with the port in the PORT extra, and that intent
        // starts it here.
        assertEquals(8888, intent.getIntExtra("PORT", 0));
        ActivityController<AdWebFileServerActivity> controller = Robolectric.buildActivity(AdWebFileServerActivity.class, intent).setup();
        AdWebFileServerActivity server = controller.get();
        try
        {
            assertTrue(AppTestSupport.waitFor(() -> server.contentView.getVisibility() == View.VISIBLE));
            assertTrue(server.addressView.getText().toString().endsWith(":8888"));
            String listing = text(get("http://127.0.0.1:8888/"));
            assertTrue(listing, listing.contains("章节_1.txt") && listing.contains("合并.txt"));
            // The Chinese file name is URL-encoded for the path, and the body must be the file's
            // exact text.
            assertEquals("合并的内容", text(get("http://127.0.0.1:8888/" + java.net.URLEncoder.encode("合并.txt", "UTF-8"))));
        }
        finally
        {
            // Tearing down in finally stops the activity even when an assertion above fails. The
            // check after it proves that destroy stopped the server.
            controller.pause().stop().destroy();
        }
        assertFalse(server.server.isAlive());
    }
}
