/*
 * Reports an ArchiveTask's zip on its TCRecordActivity. Progress rewrites the loading text as
 * done/total. The result closes the progress dialog, then either shows a failure toast or opens a
 * share chooser for the zip file.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obvonor.tools.activity.TCRecordActivity;
import com.obvonor.txtcutter.R;

import java.io.File;

/**
 * Progress and end of the history's zip: the finished zip is shared (through the app's
 * FileProvider); a failed one gives "处理失败".
 */
public final class ZipCallback
{
    public final ArchiveTask archiveTask;

    public ZipCallback(ArchiveTask archiveTask)
    {
        this.archiveTask = archiveTask;
    }

    public void onProgress(int done, int total)
    {
        TCRecordActivity activity = archiveTask.activity;
        // Example: done 3 of total 7 appends "3/7" to the loading text. This runs on the caller's
        // thread, without the runOnUi hop that onResult uses.
        activity.showProgress(activity.getString(R.string.lib_common_jzz) + " " + done + "/" + total);
    }

    public void onResult(File file, boolean ok)
    {
        TCRecordActivity activity = archiveTask.activity;
        // All result handling goes through runOnUi, so the dialog, toast and chooser are touched
        // on the UI thread. The progress dialog closes before either outcome.
        activity.runOnUi(() -> {
            activity.hideProgressDialog();
            if (!ok)
            {
                activity.showToast(R.string.clsb);
                return;
            }
            // The authority comes from a string resource and must match the app's declared
            // FileProvider, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authorities), file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/zip");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the receiving app open the content Uri it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.fx)));
        });
    }
}
