/*
 * Runs an Apache FtpServer with one anonymous user whose home is the root Uri's path, listening on
 * PORT. start builds and starts the server on a background thread and reports to the listener.
 * stop ends it on the caller's thread. Both lock this object, so a start and a stop never touch
 * server at the same time, and at most one running server is kept.
 */
package ftp;

import android.content.Context;
import android.net.Uri;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerConfigurationException;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UserFactory;

import callback.FtpServerListener;
import fileserver.FileServer;
import unnamed.BackgroundExecutor;

/**
 * The Wi-Fi file server of TCFtpServerActivity: an FTP server (Apache FtpServer) over the folder,
 * on PORT of every address of the device. An FTP client signs in anonymously, lists the folder
 * and downloads its files.
 */
public class FtpFileServer implements FileServer
{
    public static final int PORT = 2121;

    /**
     * Told the outcome of each start, from the background thread: onServerStarted with the port,
     * or onServerFailed.
     */
    public final FtpServerListener listener;
    /**
     * Null until a start succeeds, and reset to null by stop or by a failed start.
     */
    public FtpServer server = null;

    public FtpFileServer(Context context, FtpServerListener listener)
    {
        this.listener = listener;
    }

    /**
     * Starts off the UI thread; a server already running is reported as started again.
     */
    @Override
    public void start(Uri root)
    {
        // The work runs on a background thread because creating and starting the server can block.
        BackgroundExecutor.execute(() -> {
            // The lock is held while the server is checked and built, so two overlapping starts
            // cannot each create a server.
            synchronized (this)
            {
                // A server that exists and is still running is kept as it is, even if root differs
                // from the one it was started with.
                if (server == null || server.isStopped())
                {
                    FtpServerFactory factory = new FtpServerFactory();
                    ListenerFactory listenerFactory = new ListenerFactory();
                    listenerFactory.setPort(PORT);
                    factory.addListener("default", listenerFactory.createListener());
                    UserFactory user = new UserFactory();
                    user.setName("anonymous");
                    // Only the path part of the Uri is used as the home folder, so root must be a
                    // file Uri.
                    user.setHomeDirectory(root.getPath());
                    try
                    {
                        // The user is saved before the server is created, so it exists when the
                        // first client signs in.
                        factory.getUserManager().save(user.createUser());
                        server = factory.createServer();
                        server.start();
                    }
                    catch (FtpException | FtpServerConfigurationException e)
                    {
                        // e.g. the port is taken
                        e.printStackTrace();
                        // Cleared so that the next start tries again instead of keeping a server
                        // that never started.
                        server = null;
                        listener.onServerFailed();
                        return;
                    }
                }
            }
            // Outside the lock and reached both after a fresh start and when a server was already
            // running, so the listener hears started in both cases.
            listener.onServerStarted(PORT);
        });
    }

    @Override
    public synchronized void stop()
    {
        // Stopping with no server does nothing, so stop can be called more than once.
        if (server != null)
        {
            server.stop();
            server = null;
        }
    }
}
