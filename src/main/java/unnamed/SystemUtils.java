/*
 * Wraps two platform calls: reading the app's versionName through PackageManager, and handing one
 * file path to MediaScannerConnection. scanMedia only forwards to scanFile.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * App facts and the media scan of written files.
 */
public final class SystemUtils
{
    /**
     * The versionName of the installed app ("" when it cannot be read).
     */
    public static String getVersionName(Context context)
    {
        try
        {
            // Flags 0 requests no extra package details; only versionName is read from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    /**
     * Hands a written file to the media scanner, so other apps see it.
     */
    public static void scanFile(Context context, File file)
    {
        // Null MIME types let the scanner infer the type from the file, and the null callback
        // means no completion is reported back.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void scanMedia(Context context, File file)
    {
        scanFile(context, file);
    }
}
