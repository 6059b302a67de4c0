package ftp;

import android.content.Context;
import android.net.Uri;

import com.garrolix.libs.android.common.activity.WebFileServerActivity;

import java.io.File;
import java.io.IOException;

import callback.FtpServerListener;
import fi.iki.elonen.NanoHTTPD;
import fileserver.FileServer;
import unnamed.BackgroundExecutor;

/**
 * The Wi-Fi file server of TCFtpServerActivity: the web file server (NanoHTTPD) over the folder,
 * on PORT of every address of the device. A browser lists the folder and downloads its files.
 */
public class FtpFileServer implements FileServer
{
    public static final int PORT = 2121;

    public final FtpServerListener listener;
    public WebFileServerActivity.FileServer server = null;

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
        BackgroundExecutor.execute(() -> {
            int port;
            synchronized (this)
            {
                if (server == null || !server.isAlive())
                {
                    server = new WebFileServerActivity.FileServer(PORT, new File(root.getPath()));
                    try
                    {
                        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        server = null;
                        listener.onServerFailed();
                        return;
                    }
                }
                port = server.getListeningPort();
            }
            listener.onServerStarted(port);
        });
    }

    @Override
    public synchronized void stop()
    {
        if (server != null)
        {
            server.stop();
            server = null;
        }
    }
}
