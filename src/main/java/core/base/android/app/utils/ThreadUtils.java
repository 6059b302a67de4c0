/*
 * One static call that hands a Runnable to unnamed.BackgroundExecutor.execute.
 */
package core.base.android.app.utils;

import unnamed.BackgroundExecutor;

/**
 * Work off the main thread (unnamed.BackgroundExecutor).
 */
public final class ThreadUtils
{
    public static void execute(Runnable r)
    {
        BackgroundExecutor.execute(r);
    }
}
