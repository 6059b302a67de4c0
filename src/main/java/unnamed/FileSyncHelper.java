/*
 * Reads and rewrites t_record through a SQLCipher database. loadRecords turns every row into a
 * FileItem of row type 0. The static replacePath moves stored paths from one folder prefix to
 * another with a single UPDATE and reads no rows.
 */
package unnamed;

import android.database.Cursor;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * The t_record rows: read for the record list, and their paths kept in step with moved folders.
 */
public final class FileSyncHelper
{
    public final SQLiteDatabase database;

    public FileSyncHelper(SQLiteDatabase database)
    {
        this.database = database;
    }

    /**
     * The records of t_record, newest first.
     */
    public ArrayList<FileItem> loadRecords()
    {
        ArrayList<FileItem> records = new ArrayList<>();
        // Rows with the same success_date are ordered by higher id first, so the list order is
        // stable.
        Cursor cursor = database.rawQuery("select id, file_path, success_date from t_record order by success_date desc, id desc", null);
        try
        {
            while (cursor.moveToNext())
            {
                FileItem record = new FileItem(0);
                record.id = cursor.getLong(0);
                record.path = cursor.getString(1);
                // The title is the path's last part: a stored /sdcard/out/a.txt gives a.txt.
                record.title = new File(record.path).getName();
                // success_date is read as a long and passed to Date, so it is stored as epoch
                // milliseconds.
                record.date = new Date(cursor.getLong(2));
                records.add(record);
            }
        }
        finally
        {
            // Closed in finally, so an error while reading still frees the cursor.
            cursor.close();
        }
        return records;
    }

    /**
     * Rewrites every t_record path under oldDir to the same path under newDir.
     */
    public static void replacePath(SQLiteDatabase database, String oldDir, String newDir)
    {
        // A null database makes this a no-op, so callers need not check first.
        if (database == null)
        {
            return;
        }
        // SQLite substr is 1-based. With oldDir /a/old (length 6) and newDir /b, the path
        // /a/old/x.txt has substr(1, 6) = /a/old, so it becomes /b followed by substr(file_path,
        // 7) = /x.txt, giving /b/x.txt.
        database.execSQL("update t_record set file_path = ? || substr(file_path, ?) where substr(file_path, 1, ?) = ?",
                new Object[]{newDir, oldDir.length() + 1, oldDir.length(), oldDir});
    }
}
