/*
 * Runs the welcome screen's start steps, chosen by kind.
 */
package unnamed;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCWelcomeActivity;

/**
 * Start steps of the welcome screen, off the UI thread. 1: open the database and the saved
 * sign-in, then run next on the UI thread. 2: go on past the permissions (once) to the intent.
 */
public final class ConfigRunnable implements Runnable
{
    public final int kind;
    public final TCWelcomeActivity activity;
    public final Runnable next;

    public ConfigRunnable(int kind, TCWelcomeActivity activity, Runnable next)
    {
        this.kind = kind;
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 1:
                ((TCApp) activity.getApplication()).init();
                activity.runOnUi(next);
                return;
            default:
                ConfigTask task = activity.configTask;
                // The check and the set happen under the task's lock, so if two threads get here
                // only the first goes on to handleIntent and later runs return at once.
                synchronized (task)
                {
                    if (task.continued)
                    {
                        return;
                    }
                    task.continued = true;
                }
                activity.runOnUi(activity::handleIntent);
        }
    }
}
