package com.obvonor.tools.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonor.txtcutter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ActivityRunnable;
import unnamed.ApiHttp;
import unnamed.ApiTask;
import unnamed.AppContainer;
import unnamed.PermissionUtils;
import unnamed.BackgroundExecutor;
import unnamed.BackgroundTask;
import unnamed.CacheFiles;
import unnamed.Closer;
import unnamed.ConfigCallback;
import unnamed.ConfigRunnable;
import unnamed.ConfigTask;
import unnamed.DialogClickListener;
import unnamed.ErrorDialogListener;
import unnamed.FileUtils;
import unnamed.BuilderUtils;
import unnamed.PathResolver;
import unnamed.PermissionItem;
import unnamed.ScoreBaseActivity;
import unnamed.StringUtils;
import unnamed.TaskRunnable2;
import unnamed.JoinUtils;
import unnamed.UrlUtils;

public class TCWelcomeActivity extends ScoreBaseActivity
{
    public static final int STATE_NONE;
    public static final int MODE_NONE = 0;

    static
    {
        STATE_NONE = 0;
    }

    @Override
    public final void onInitView(Bundle savedInstanceState)
    {
        // app2 holds the application cast to AppContainer; onReady reads the channel id from it.
        app2 = (AppContainer) getApplication();
        // The ConfigTask gets this activity as its listener and is kept in configTask, which
        // onReady later uses to build the config request.
        ConfigTask task = new ConfigTask(2, app, this);
        task.listener = this;
        configTask = task;

        // postInit is handed to ConfigRunnable and queued before setContentView runs, so this
        // background work starts before the views below are bound.
        ActivityRunnable postInit = new ActivityRunnable(this, 0);
        BackgroundExecutor.execute(new ConfigRunnable(1, this, postInit));

        setContentView(R.layout.activity_tc_welcome);
        layoutMain = findViewById(R.id.layout_main);
        statusView = findViewById(R.id.tv_status);
        copyrightView = findViewById(R.id.tv_copyright);
        Calendar c = Calendar.getInstance();

        String appName = app.getString(R.string.bah);
        String copyRight = getString(R.string.copy_right, "" + c.get(Calendar.YEAR));
        if (StringUtils.isNotEmpty(appName))
        {
            copyRight = JoinUtils.joinText(appName, "\n", copyRight);
        }
        copyrightView.setText(copyRight);
    }

    @Override
    public final void onReady()
    {
        int channelId = app2.channelId;
        // A channel id of zero or below closes this screen; otherwise the config info is posted to
        // the server URL joined with /api/app/config/info, sending device info and the channel id.
        // The BackgroundTask below is queued in both cases.
        if (channelId <= 0)
        {
            finish();
        }
        else
        {
            ApiTask task = configTask;
            String url = UrlUtils.join(((AppContainer) task.app).getServerUrl(), "/api/app/config/info");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("deviceInfo", task.getDeviceInfo());
            params.put("channelId", channelId);
            ApiHttp.post(url, task.getHeaders(), params, new ConfigCallback(19, task));
        }
        BackgroundExecutor.execute(new BackgroundTask(app, 2));
    }

    public ViewGroup layoutMain = null;
    public TextView statusView = null;
    public TextView copyrightView = null;

    @Override
    public final void showErrorDialog(String msg)
    {
        showDialog(getString(R.string.ts), msg, getString(R.string.qd), new ErrorDialogListener(0, this));
    }

    public final void handleIntent()
    {
        Intent intent = getIntent();
        // A present intent goes to a background TaskRunnable2 (mode 12); a missing one goes
        // straight to the main screen.
        if (intent != null)
        {
            BackgroundExecutor.execute(new TaskRunnable2(12, this, intent));
        }
        else
        {
            startMainActivity();
        }
    }

    public final void startMainActivity()
    {
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing TCMainActivity in the task,
        // and finish drops this screen so Back does not return to it.
        Intent intent = new Intent(this, TCMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void importUri(Uri uri, String mimeType)
    {
        // A null URI skips the import and opens the main screen.
        if (uri == null)
        {
            startMainActivity();
            return;
        }
        // 获取mimeType
        if (StringUtils.isEmpty(mimeType)) mimeType = getContentResolver().getType(uri);
        if (StringUtils.isNotEmpty(mimeType)) mimeType = mimeType.toLowerCase();

        // 获取文件名和文件大小
        String fileName = null;
        // Fallback size used as the progress denominator when the query returns no row; with it,
        // 52428800 copied bytes read as 50.00%.
        long fileSize = 104857600L;
        Cursor cursor = null;
        try
        {
            cursor = getContentResolver().query(uri, null, null, null, null);
            // Only the first row is read; the name and size columns come from OpenableColumns, and
            // an exception keeps whatever values were set before it.
            if (cursor != null && cursor.moveToNext())
            {
                int nameIndex = cursor.getColumnIndex(
                        OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(
                        OpenableColumns.SIZE);
                fileName = (cursor.getString(nameIndex));
                fileSize = (cursor.getLong(sizeIndex));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Closed after the try, which is reached on both the normal path and after a caught
        // Exception.
        Closer.close(cursor);
        // Without a display name, the path resolved from the URI supplies its last segment as the
        // name; failures are logged and ignored.
        if (StringUtils.isEmpty(fileName))
        {
            try
            {
                String path = PathResolver.resolvePath(app, uri);
                if (StringUtils.isNotEmpty(path))
                {
                    fileName = new File(path).getName();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotEmpty(fileName))
        {
            // Only the last path segment is kept and "." or ".." are rejected, so a name such as
            // "../x.txt" becomes "x.txt"; anything left empty becomes import_file.
            fileName = new File(fileName).getName();
            if (".".equals(fileName) || "..".equals(fileName)) fileName = null;
        }
        if (StringUtils.isEmpty(fileName)) fileName = "import_file";
        // A name without a dot gets an extension looked up from the mime type, if it is known.
        if (!fileName.contains(".") && StringUtils.isNotEmpty(mimeType))
        {
            // The builder already holds the name plus a dot, but it replaces fileName only when
            // the mime table has an entry, so an unknown type leaves the name without the dot.
            StringBuilder builder = BuilderUtils.startBuilder(fileName, ".");
            String extension;
            if (StringUtils.isEmpty(mimeType))
            {
                extension = null;
            }
            else
            {
                extension = FileUtils.mimeExtensions.get(mimeType.toLowerCase().trim());
            }
            if (extension != null)
            {
                fileName = builder.append(extension).toString();
            }
        }

        String dirPath = CacheFiles.getImportDir(app);
        // The name is split from its extension so that "_new" can be appended to the part before
        // it, repeatedly, until no file exists at the joined path.
        String ext = FileUtils.getExtension(fileName);
        String name = fileName.substring(0, fileName.length() - ext.length());
        String filePath = JoinUtils.joinPath(JoinUtils.trimPath(dirPath), File.separator, name, ext);
        while (BuilderUtils.exists(filePath))
        {
            name += "_new";
            filePath = JoinUtils.joinPath(JoinUtils.trimPath(dirPath), File.separator, name, ext);
        }
        boolean success = false;
        String error = null;
        long cnt = 0;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            inputStream = getContentResolver().openInputStream(uri);
            if (inputStream != null)
            {
                cnt = 0;
                // The copy goes through an 8192-byte buffer; progress text is sent through runOnUi
                // at most once per 50 ms, so a fast copy does not post a message for every chunk.
                outputStream = new FileOutputStream(filePath);
                byte[] buffer = new byte[8192];
                int r;
                long lastTm = System.currentTimeMillis();
                while ((r = inputStream.read(buffer)) != -1)
                {
                    outputStream.write(buffer, 0, r);
                    cnt += r;
                    long currentTm = System.currentTimeMillis();
                    if (currentTm - lastTm > 50)
                    {
                        lastTm = currentTm;
                        // Percent is copied bytes over the queried size, with two decimals and
                        // Locale.ENGLISH so the decimal point stays a dot: 1048576 of 4194304
                        // bytes reads 25.00%.
                        String message = getString(R.string.lib_common_zzdr, String.format(Locale.ENGLISH, "%.2f%%\n%s", cnt * 100.0 / fileSize, name + ext));
                        runOnUi(new TaskRunnable2(13, this, message));
                    }
                }
                success = true;
                error = "未知错误";
            }
            else
            {
                error = "open uri error";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            error = e.getMessage();
        }
        finally
        {
            // Both streams are closed in finally whether the copy succeeded or threw.
            Closer.close(inputStream);
            Closer.close(outputStream);
        }
        // A successful copy shows the import result for the new path; on failure the dialog
        // carries the file name and the exception message or the open-failure text.
        if (success)
        {
            showImportResult(filePath);
        }
        else
        {
            showDialog(getString(R.string.lib_common_wc), getString(R.string.wbwjdrsbts, name.concat(ext), error), getString(R.string.lib_common_qd), new DialogClickListener(this, 1));
        }
    }

    public void showImportResult(String path)
    {
        // An empty path means nothing to report, so the main screen opens directly; otherwise a
        // dialog shows only the file name, with DialogClickListener mode 2 as its handler.
        if (StringUtils.isEmpty(path))
        {
            startMainActivity();
            return;
        }
        showDialog(getString(R.string.lib_plugins_wxts), getString(R.string.wbwjdrcgts, new File(path).getName()), getString(R.string.lib_common_qd), new DialogClickListener(this, 2));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After any permission answer, granted or not, ConfigRunnable mode 2 is queued.
        BackgroundExecutor.execute(new ConfigRunnable(2, this, null));
    }

    /**
     * Picks the permission set by API level: from TIRAMISU on, the three media read permissions;
     * below it, write and read external storage. Each one is requested in turn, then
     * ConfigRunnable mode 2 is queued.
     */
    public final void requestStoragePermissions()
    {
        BackgroundExecutor.execute(new ActivityRunnable(this, 1));

        ArrayList<PermissionItem> permissions = new ArrayList<PermissionItem>();
        permissions.clear();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            getString(R.string.ccsbdqqx);
            permissions.add(new PermissionItem("android.permission.READ_MEDIA_IMAGES"));
            getString(R.string.ccsbdqqx);
            permissions.add(new PermissionItem("android.permission.READ_MEDIA_VIDEO"));
            getString(R.string.ccsbdqqx);
            permissions.add(new PermissionItem("android.permission.READ_MEDIA_AUDIO"));
        }
        else
        {
            getString(R.string.ccsbxrqx);
            permissions.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE"));
            getString(R.string.ccsbdqqx);
            permissions.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE"));
        }
        permissions.addAll(new ArrayList<PermissionItem>());

        for (PermissionItem permission : permissions)
        {
            PermissionUtils.requestPermission(this, permission.name);
        }
        BackgroundExecutor.execute(new ConfigRunnable(2, this, null));
    }

    /**
     * A URL the config answer asks to open (an update page).
     */
    public final void handleConfigUrl(String url)
    {
        handleUrl(url);
    }

    /**
     * Both are null until onInitView sets them; onReady reads channelId from app2 and builds the
     * request from configTask.
     */
    public AppContainer app2 = null;
    public ConfigTask configTask = null;
}
