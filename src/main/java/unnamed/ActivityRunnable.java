/*
 * Runs one of two jobs for the welcome screen, chosen by kind. Any kind other than 0 takes the
 * folder branch, where the results of getImportDir and getSavePath are discarded, so only the
 * calls' side effects matter.
 */
package unnamed;

import com.obvonor.tools.activity.TCWelcomeActivity;

/**
 * 0: the welcome screen's onReady; 1: make the app's folders before the permissions are asked.
 */
public final class ActivityRunnable implements Runnable
{
    public final TCWelcomeActivity activity;
    public final int kind;

    public ActivityRunnable(TCWelcomeActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        if (kind == 0)
        {
            activity.onReady();
        }
        else
        {
            CacheFiles.getImportDir(activity.app);
            CacheFiles.getSavePath(activity.app);
        }
    }
}
