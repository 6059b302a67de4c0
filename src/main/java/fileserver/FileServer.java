/*
 * The contract for serving a folder given as a Uri: start opens the server, and stop ends it.
 */
package fileserver;

import android.net.Uri;

/**
 * A file server over the folder of a file Uri, running until stopped.
 */
public interface FileServer
{
    void start(Uri root);

    void stop();
}
