/*
 * onCreateActivity shows the loading view, checks Wi-Fi, then creates a FileServer over ROOT_PATH
 * and starts it on a worker. On success, showRunning switches to the address view on the UI
 * thread; on failure, the error view appears. server is kept so that onDestroy can stop it and
 * free the port. FileServer maps each request path under root and answers with either an HTML page
 * built by listing or the file's bytes.
 */
package com.garrolix.libs.android.common.activity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonor.txtcutter.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;

import fi.iki.elonen.NanoHTTPD;
import unnamed.BaseActivity;
import unnamed.TaskRunnable;

/**
 * In-house web file server: while the screen is open, a browser on the same Wi-Fi network lists
 * the files of ROOT_PATH at http://<this device>:PORT and downloads them. Without Wi-Fi, or when
 * the server cannot start, the error state shows (TaskRunnable 21).
 */
public class WebFileServerActivity extends BaseActivity
{
    public WifiManager wifiManager = null;
    public View loadingView = null;
    public View errorView = null;
    public View contentView = null;
    public TextView statusView = null;
    public ImageView statusIcon = null;
    public TextView addressView = null;

    public String rootPath = null;
    /**
     * 8888 is used when the intent carries no PORT.
     */
    public int port = 8888;
    public FileServer server = null;

    @Override
    public void onCreateActivity(Bundle savedInstanceState)
    {
        setContentView(R.layout.lib_common_activity_web_file_server);
        setupActionBar();
        setTitle(R.string.wxcs);
        loadingView = findViewById(R.id.ll_loading);
        errorView = findViewById(R.id.ll_error);
        contentView = findViewById(R.id.ll_content);
        statusView = findViewById(R.id.tv_status);
        statusIcon = findViewById(R.id.iv_status);
        addressView = findViewById(R.id.tv_address);

        // ROOT_PATH must be set whenever Wi-Fi is on, because new File(null) throws before the
        // server exists.
        rootPath = getIntent().getStringExtra("ROOT_PATH");
        port = getIntent().getIntExtra("PORT", 8888);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        // Without a WifiManager, or with Wi-Fi off, there is no address to show, so the error
        // state appears, no server is created, and server stays null for onDestroy.
        if (wifiManager == null || !wifiManager.isWifiEnabled())
        {
            runOnUi(new TaskRunnable(21, this));
            return;
        }
        FileServer fileServer = new FileServer(port, new File(rootPath));
        // Assigned before the worker starts it, so onDestroy can reach the server however soon the
        // screen closes.
        server = fileServer;
        runOnWorker(() -> {
            try
            {
                // start binds the socket, which is network work kept off the UI thread; true makes
                // the server's threads daemons. Both outcomes go back to the UI thread before any
                // view is touched.
                fileServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                runOnUi(this::showRunning);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                runOnUi(new TaskRunnable(21, this));
            }
        });
    }

    /**
     * Shows the address a browser opens: this device's Wi-Fi address and the port.
     */
    public void showRunning()
    {
        // getIpAddress packs the IPv4 address low byte first, so the bytes are read from the
        // bottom up: 0x0101A8C0 gives 192.168.1.1. A value of 0 means no address, and a text is
        // shown instead.
        int ip = wifiManager.getConnectionInfo() == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        String host = ip == 0 ? getString(R.string.app_no_ip) : (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.lib_common_fwqyqd);
        // The port shown is the one requested, which start has either bound or failed on, and a
        // failure leads to the error view instead.
        addressView.setText("http://" + host + ":" + port);
    }

    @Override
    public void onDestroy()
    {
        // server is null when Wi-Fi was off; otherwise stopping it closes the socket, so the port
        // is free for the next visit.
        if (server != null)
        {
            server.stop();
        }
        super.onDestroy();
    }

    /**
     * Serves a folder: a folder's address answers a page listing its files, a file's address
     * answers its bytes. Nothing outside the folder is served.
     */
    public static final class FileServer extends NanoHTTPD
    {
        public final File root;

        public FileServer(int port, File root)
        {
            super(port);
            this.root = root;
        }

        @Override
        public Response serve(IHTTPSession session)
        {
            try
            {
                // The request path is joined onto root and made canonical, which resolves ".." and
                // links, so the prefix test below compares resolved paths.
                File file = new File(root, session.getUri()).getCanonicalFile();
                String rootPath = root.getCanonicalPath();
                if (!file.getPath().startsWith(rootPath) || !file.exists())
                {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
                }
                if (file.isDirectory())
                {
                    // The heading is the path relative to root. For root /r and folder /r/docs, it
                    // is /docs; for root itself, it is the empty string, which listing turns into
                    // /.
                    return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", listing(file, file.getPath().substring(rootPath.length())));
                }
                // guessContentTypeFromName returns null for unknown extensions, which falls back
                // to application/octet-stream.
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                // Passing the length sends the response with a fixed size rather than chunked.
                return newFixedLengthResponse(Response.Status.OK, mime != null ? mime : "application/octet-stream", new FileInputStream(file), file.length());
            }
            catch (IOException e)
            {
                // String.valueOf turns a null message into the text "null" instead of failing.
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
            }
        }

        static String listing(File dir, String path) throws IOException
        {
            // base always ends in /, so the relative links below resolve inside this folder.
            String base = path.endsWith("/") ? path : path + "/";
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(base))
                    .append("</title></head><body><h3>").append(escape(base)).append("</h3><ul>");
            File[] files = dir.listFiles();
            if (files != null)
            {
                // File's natural order compares full paths, which here share the folder, so
                // entries sort by name.
                Arrays.sort(files);
                for (File f : files)
                {
                    String name = f.getName() + (f.isDirectory() ? "/" : "");
                    // URLEncoder does form encoding and turns spaces into +; replacing + with %20
                    // gives a valid path segment, so my notes.txt becomes my%20notes.txt. A
                    // literal + in a name is already encoded as %2B, so it is unaffected. Folders
                    // get a trailing / so that their own links resolve one level deeper.
                    html.append("<li><a href=\"").append(URLEncoder.encode(f.getName(), "UTF-8").replace("+", "%20"))
                            .append(f.isDirectory() ? "/" : "").append("\">").append(escape(name)).append("</a>")
                            .append(f.isDirectory() ? "" : " (" + f.length() + " B)").append("</li>");
                }
            }
            return html.append("</ul></body></html>").toString();
        }

        static String escape(String text)
        {
            // & is replaced first, so the & of the entities added after it is not escaped again;
            // for example, a<b&c becomes a&lt;b&amp;c.
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }
}
