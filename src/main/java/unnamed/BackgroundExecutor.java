/*
 * Runs submitted Runnables on one shared pool of four threads, created when the class loads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutor {
    public static final ExecutorService pool = Executors.newFixedThreadPool(4);

    public static void execute(Runnable runnable) {
        pool.submit(runnable);
    }
}
