/*
 * Static file helpers whose only shared state is the mime table. Reads and copies stream through
 * an 8 KB buffer. readText and copy catch their errors, log them and return null or false.
 * writeBytes instead lets its exceptions reach the caller.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

public final class FileUtils
{
    /**
     * Extensions (without the dot) of the mime types a shared file may come with.
     */
    public static final HashMap<String, String> mimeExtensions = new HashMap<>();

    /**
     * Filled once when the class loads; a mime type not in the table gets null from get.
     */
    static
    {
        mimeExtensions.put("text/plain", "txt");
        mimeExtensions.put("text/html", "html");
        mimeExtensions.put("text/csv", "csv");
        mimeExtensions.put("application/json", "json");
        mimeExtensions.put("application/pdf", "pdf");
        mimeExtensions.put("application/zip", "zip");
        mimeExtensions.put("image/jpeg", "jpg");
        mimeExtensions.put("image/png", "png");
    }

    /**
     * The extension with its dot (".txt"), or "" when the name has none.
     */
    public static String getExtension(String fileName)
    {
        // The last dot wins: archive.tar.gz gives .gz, and .hidden gives the whole name, because
        // its dot is at index 0.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    public static boolean writeBytes(File file, byte[] bytes) throws Exception
    {
        // The stream closes even when write throws; every failure propagates, so the method never
        // returns false.
        try (FileOutputStream os = new FileOutputStream(file))
        {
            os.write(bytes);
        }
        return true;
    }

    /**
     * The whole file as UTF-8 text.
     */
    public static String readText(File file)
    {
        return readText(file, CommonUtils.DEFAULT_CHARSET);
    }

    /**
     * The whole file as text in the charset, or null when it cannot be read.
     */
    public static String readText(File file, Charset charset)
    {
        try (FileInputStream in = new FileInputStream(file))
        {
            // The whole file is collected in memory before it is decoded.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                bytes.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character whole when a chunk boundary
            // splits it.
            return new String(bytes.toByteArray(), charset);
        }
        catch (Exception e)
        {
            // Any failure, including a missing file, is logged and gives null, so callers must
            // check for null.
            e.printStackTrace();
            return null;
        }
    }

    public static boolean delete(File file)
    {
        // A null file gives false; File.delete also returns false for a missing file or a folder
        // that is not empty.
        return file != null && file.delete();
    }

    /**
     * True for an existing file that is not a folder.
     */
    public static boolean isValidFile(File file)
    {
        // Null-safe; a folder gives false.
        return file != null && file.exists() && file.isFile();
    }

    /**
     * A size for people: "512B", "1.50KB", "2.00MB", "1.00GB".
     */
    public static String formatSize(long bytes)
    {
        // Below 1024 the count is exact with no decimals: 512 gives 512B.
        if (bytes < 1024L)
        {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024L)
        {
            // For 1536 bytes, 1536 / 1024.0 = 1.5, printed as 1.50KB; Locale.ENGLISH keeps the
            // decimal point a dot whatever the device locale.
            return String.format(java.util.Locale.ENGLISH, "%.2fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024L * 1024L)
        {
            return String.format(java.util.Locale.ENGLISH, "%.2fMB", bytes / (1024.0 * 1024.0));
        }
        // There is no larger unit, so 2 × 1024⁴ bytes print as 2048.00GB.
        return String.format(java.util.Locale.ENGLISH, "%.2fGB", bytes / (1024.0 * 1024.0 * 1024.0));
    }

    public static boolean exists(File file)
    {
        // Null-safe; true for folders as well as files.
        return file != null && file.exists();
    }

    /**
     * Copies src over dst; false when it fails.
     */
    public static boolean copy(File src, File dst)
    {
        // dst is created or truncated when it is opened, and both streams close in reverse order
        // when the block ends.
        try (java.io.FileInputStream in = new java.io.FileInputStream(src); FileOutputStream out = new FileOutputStream(dst))
        {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
            return true;
        }
        catch (java.io.IOException e)
        {
            // Only IOException is caught, which covers a missing src or a dst that cannot be
            // written; the method then returns false, and dst may hold a partial copy.
            e.printStackTrace();
            return false;
        }
    }
}
