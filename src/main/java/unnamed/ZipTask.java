/*
 * Writes files into a zip recursively, keeping state shared across calls in public fields. files
 * and outFile are untyped, and progress counts finished top-level files against total.
 * progressCallback, when set, must be a ZipCallback, since addEntry casts it to report each step.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A zip to write (TaskRunnable 24): the files, the zip file, how many are done, and the callbacks
 * for the progress and the end.
 */
public final class ZipTask
{
    public Object files;
    public Object outFile;
    public int progress;
    public int total;
    public Object progressCallback;
    public Object callback;

    /**
     * Writes file (a folder with all it holds) into the zip under prefix, then reports the
     * progress.
     */
    public void addEntry(File file, ZipOutputStream zip, byte[] buffer, String prefix) throws IOException
    {
        // prefix is the path inside the zip, and a folder passes name + "/" to its children, so
        // entries keep the tree, e.g. notes/a.txt.
        String name = prefix + file.getName();
        if (file.isDirectory())
        {
            File[] children = file.listFiles();
            // listFiles gives null on an I/O error, and the folder then adds nothing; an empty
            // folder gets no entry of its own.
            if (children != null)
            {
                for (File child : children)
                {
                    addEntry(child, zip, buffer, name + "/");
                }
            }
            return;
        }
        // The caller's buffer is reused for every file, copying in chunks of its length.
        zip.putNextEntry(new ZipEntry(name));
        try (FileInputStream in = new FileInputStream(file))
        {
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                zip.write(buffer, 0, read);
            }
        }
        zip.closeEntry();
        // Only files with an empty prefix count, so nested files add no step, and neither does a
        // top-level folder, because it returned earlier.
        if (prefix.isEmpty())
        {
            progress++;
            // Any non-null progressCallback is cast to ZipCallback.
            if (progressCallback != null)
            {
                ((ZipCallback) progressCallback).onProgress(progress, total);
            }
        }
    }
}
