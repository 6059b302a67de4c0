/*
 * Closes anything AutoCloseable without throwing: null is skipped and a failure is only printed;
 * closeQuietly is the same call under another name.
 */
package unnamed;

public final class Closer
{
    /**
     * Closes a stream or cursor, ignoring null and errors.
     */
    public static void close(AutoCloseable closeable)
    {
        if (closeable == null)
        {
            return;
        }
        try
        {
            closeable.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void closeQuietly(AutoCloseable closeable)
    {
        close(closeable);
    }
}
