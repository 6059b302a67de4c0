/*
 * reload needs activity and syncHelper to be assigned first. The worker reads the records through
 * syncHelper and posts them to activity as a TaskRunnable2 of kind 9, so if either is null the
 * failure happens on the worker thread.
 */
package unnamed;

import android.content.Context;

import com.obvonor.tools.activity.TCRecordActivity;

import java.util.ArrayList;

/**
 * The history's records: loads the rows of t_record (newest first) for the history screen, and
 * is the owner of the history's zip (TaskRunnable2 case 6).
 */
public final class ArchiveTask
{
    public final Context context;
    public TCRecordActivity activity = null;
    public FileSyncHelper syncHelper = null;

    public ArchiveTask(Context context)
    {
        this.context = context;
    }

    /**
     * Reads the records on a worker and shows them grouped by day (TaskRunnable2 case 9).
     */
    public void reload()
    {
        BackgroundExecutor.execute(() -> {
            ArrayList<FileItem> records = syncHelper.loadRecords();
            activity.runOnUi(new TaskRunnable2(9, activity, records));
        });
    }
}
