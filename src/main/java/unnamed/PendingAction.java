/*
 * Holds an activity and a URL so that EnvironmentCheck.openUrl can run later, for example when
 * posted to a handler.
 */
package unnamed;

/**
 * 0: open a URL handed to the screen; 1: download an APK and install it (the browser does both).
 */
public final class PendingAction implements Runnable
{
    public final ScoreBaseActivity activity;
    public final String url;
    public final int kind;

    public PendingAction(ScoreBaseActivity activity, String url, int kind)
    {
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        // Each call opens the URL again, so posting the same instance twice opens it twice.
        EnvironmentCheck.openUrl(activity, url);
    }
}
