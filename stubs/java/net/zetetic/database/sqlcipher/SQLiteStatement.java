/*
 * Stand-in for SQLCipher's SQLiteStatement: hands on to android.database.sqlite.SQLiteStatement.
 */
package net.zetetic.database.sqlcipher;

public final class SQLiteStatement
{
    /**
     * Calls run on Android's own SQLite through this wrapped statement, unlike SQLCipher, whose
     * statements run on its encrypted engine.
     */
    public final android.database.sqlite.SQLiteStatement statement;

    public SQLiteStatement(android.database.sqlite.SQLiteStatement statement)
    {
        this.statement = statement;
    }

    public void bindString(int index, String value)
    {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value)
    {
        statement.bindLong(index, value);
    }

    public void bindNull(int index)
    {
        statement.bindNull(index);
    }

    public void clearBindings()
    {
        statement.clearBindings();
    }

    public long executeInsert()
    {
        return statement.executeInsert();
    }

    public void close()
    {
        statement.close();
    }
}
