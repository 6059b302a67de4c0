/*
 * Runs one history-screen step chosen by kind. For kind 1 it walks every row of recordAdapter and
 * keeps only record rows (itemType 0) whose checked flag is set, which skips date headers and ad
 * slots. It then runs TaskRunnable2 with that list synchronously on the current thread.
 */
package unnamed;

import com.obvonor.tools.activity.TCRecordActivity;

import java.util.ArrayList;

/**
 * Steps of the history screen. 0: the banner ad, 1: zip the ticked records and share the zip
 * (TaskRunnable2 case 6).
 */
public final class RecordRunnable implements Runnable
{
    public final TCRecordActivity activity;
    public final int kind;

    public RecordRunnable(TCRecordActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
                // A run that arrives after the screen is closed loads nothing.
                if (!activity.closed)
                {
                    activity.loadBannerAd(activity.adContainer);
                }
                break;
            case 1:
            {
                ArrayList<FileItem> selected = new ArrayList<>();
                for (Object row : activity.recordAdapter.items)
                {
                    FileItem fileItem = (FileItem) row;
                    if (fileItem.itemType == 0 && fileItem.checked)
                    {
                        selected.add(fileItem);
                    }
                }
                new TaskRunnable2(6, activity.recordManager, selected).run();
                break;
            }
        }
    }
}
