/*
 * Stand-in for SQLCipher's SQLiteDatabase (net.zetetic:sqlcipher-android), whose native library
 * does not load on the JVM: it hands every call on to android.database.sqlite without encryption.
 */
package net.zetetic.database.sqlcipher;

import android.database.Cursor;

public final class SQLiteDatabase
{
    public final android.database.sqlite.SQLiteDatabase db;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db)
    {
        this.db = db;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password)
    {
        // The password is ignored, while SQLCipher keys the file with it.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public void execSQL(String sql)
    {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args)
    {
        db.execSQL(sql, args);
    }

    public Cursor rawQuery(String sql, String[] args)
    {
        return db.rawQuery(sql, args);
    }

    public SQLiteStatement compileStatement(String sql)
    {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction()
    {
        db.beginTransaction();
    }

    public void setTransactionSuccessful()
    {
        db.setTransactionSuccessful();
    }

    public void endTransaction()
    {
        db.endTransaction();
    }
}
