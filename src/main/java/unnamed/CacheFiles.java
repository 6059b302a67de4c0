/*
 * Gives the app's folders under the internal files directory, creating each one on every call, and
 * builds output file names from a source name, a suffix and an optional time stamp. All the scan
 * checks come down to one preference, and moveFolder merges one folder tree into another.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's folders (in-app storage) and the names of the files the tools write.
 */
public final class CacheFiles
{
    public static String getRootDir(Context context)
    {
        // Every getter calls mkdirs, so the folder exists after the call whenever it could be
        // made; a failure is not reported and the path is returned anyway.
        return mkdirs(new File(context.getFilesDir(), "txt_splitter"));
    }

    public static String getSavePath(Context context)
    {
        return mkdirs(new File(getRootDir(context), "output"));
    }

    public static String getFolderPath(Context context)
    {
        return getSavePath(context);
    }

    public static String getImportDir(Context context)
    {
        return mkdirs(new File(getRootDir(context), "import"));
    }

    public static boolean isInAppStorage(Context context)
    {
        // A missing preference counts as on, so by default files go to in-app storage and nothing
        // is scanned.
        return PreferenceStore.getPrefs(context).getBooleanPref("PREF_KEY_USE_IN_APP_STORAGE", Boolean.TRUE);
    }

    /**
     * Files in in-app storage are not handed to the media scanner.
     */
    public static boolean shouldScanFiles(Context context)
    {
        return !isInAppStorage(context);
    }

    public static boolean isScanEnabled(Context context)
    {
        return shouldScanFiles(context);
    }

    public static boolean shouldScanMedia(Context context)
    {
        return shouldScanFiles(context);
    }

    /**
     * The output file for a source name: "<name><suffix>[_HHmmss]<ext>" in the save folder; the
     * time part is there while PREF_KEY_FILE_NAME_TIMESTAMP is on (the default).
     */
    public static File newFile(Context context, String sourceName, String suffix)
    {
        String ext = sourceName == null ? "" : FileUtils.getExtension(sourceName);
        // Cuts the extension's length off the end, so ext must be the tail of sourceName; a null
        // source leaves both name and ext empty.
        String name = sourceName == null ? "" : sourceName.substring(0, sourceName.length() - ext.length());
        if (PreferenceStore.getPrefs(context).getBooleanPref("PREF_KEY_FILE_NAME_TIMESTAMP", Boolean.TRUE))
        {
            // Example: if getExtension gives ".txt" for "book.txt", suffix "_part" at 14:05:09
            // gives book_part_140509.txt, and a null suffix becomes just "_140509". Locale.ENGLISH
            // keeps the digits the same whatever the device locale.
            suffix = (suffix == null ? "" : suffix) + "_" + new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(new Date());
        }
        return new File(getSavePath(context), name + (suffix == null ? "" : suffix) + ext);
    }

    public static File newOutputFile(Context context, String sourceName, String suffix)
    {
        return newFile(context, sourceName, suffix);
    }

    public static File createOutputFile(Context context, String sourceName, String suffix)
    {
        return newFile(context, sourceName, suffix);
    }

    /**
     * Moves every file of src into dst (made if missing), then removes src.
     */
    public static void moveFolder(File src, File dst)
    {
        if (!src.exists())
        {
            return;
        }
        // Files are moved by rename and sub-folders recursively; a file whose name already exists
        // in dst stays in src.
        dst.mkdirs();
        File[] files = src.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                File target = new File(dst, file.getName());
                if (file.isDirectory())
                {
                    moveFolder(file, target);
                }
                else if (!target.exists())
                {
                    file.renameTo(target);
                }
            }
        }
        // File.delete removes only an empty folder, so src survives whenever anything was left in
        // it.
        src.delete();
    }

    static String mkdirs(File dir)
    {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
