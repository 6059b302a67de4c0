/*
 * closed is read when run is called, not when the wrapper is made, so a task posted before
 * onDestroy is skipped if it fires afterwards.
 */
package unnamed;

/**
 * Runs r on the UI thread of a screen that is still open; kind 1 is a retry.
 */
public final class DeferredRunnable implements Runnable
{
    public final DialogActivity holder;
    public final Runnable runnable;
    public final int kind;

    public DeferredRunnable(DialogActivity holder, Runnable runnable, int kind)
    {
        this.holder = holder;
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        if (!holder.closed)
        {
            runnable.run();
        }
    }
}
