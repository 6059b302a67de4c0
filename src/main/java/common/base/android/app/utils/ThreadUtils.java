/*
 * One static call that hands a Runnable to unnamed.BackgroundExecutor.execute.
 */
package common.base.android.app.utils;

import unnamed.BackgroundExecutor;

/**
 * Work off the main thread (unnamed.BackgroundExecutor).
 */
public final class ThreadUtils
{
    public static void runInBackground(Runnable r)
    {
        BackgroundExecutor.execute(r);
    }
}
