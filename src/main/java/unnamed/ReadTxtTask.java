/*
 * Throttles copy-progress reports before they reach the UI. lastTime is kept across calls, so a
 * call within 50 ms of the previous report is dropped, and a call that is kept is formatted and
 * posted through runOnUi.
 */
package unnamed;

import com.obvonor.tools.activity.TCWelcomeReadTxtActvity;

import java.io.File;
import java.util.Locale;

/**
 * The copy of an opened or shared file made by TCWelcomeReadTxtActvity: activity is that screen,
 * onProgress shows how far the copy is (TaskRunnable2 14, at most every 50 ms).
 */
public final class ReadTxtTask
{
    public final int kind;
    public final TCWelcomeReadTxtActvity activity;
    public long lastTime = 0;

    public ReadTxtTask(int kind, TCWelcomeReadTxtActvity activity)
    {
        this.kind = kind;
        this.activity = activity;
    }

    public void onProgress(File file, long current, long total)
    {
        long now = System.currentTimeMillis();
        if (now - lastTime <= 50)
        {
            return;
        }
        lastTime = now;
        // The division is done in double, so 512 of 2048 gives "name 25.00%"; a total of 0 gives
        // Infinity or NaN instead of throwing.
        String message = String.format(Locale.ENGLISH, "%s %.2f%%", file.getName(), current * 100.0 / total);
        activity.runOnUi(new TaskRunnable2(14, this, message));
    }
}
