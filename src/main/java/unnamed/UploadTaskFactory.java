/*
 * Builds upload tasks that all share one executor. Each call wraps the given byte array in a
 * ByteSource and passes it, with the file and callback, to a new UploadTask.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class UploadTaskFactory
{
    public final ExecutorService executor;
    
    public UploadTaskFactory(final ExecutorService executor) {
        this.executor = executor;
    }
    
    public final UploadTask newTask(final File file, final byte[] array, final UploadCallback callback) {
        return new UploadTask(file, this.executor, new ByteSource(array), callback);
    }
}
