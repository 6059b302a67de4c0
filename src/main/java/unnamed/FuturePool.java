/*
 * Keeps a queue of futures submitted ahead of time, so callers can take work that has already
 * started. fill submits the factory to the dispatcher until the queue reaches a target size. take
 * tops the queue up to at least one entry and then removes the oldest entry.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;

public final class FuturePool {
    public final Callable factory;
    public final TaskProvider dispatcher;
    public final LinkedBlockingDeque pool = new LinkedBlockingDeque<>();

    public FuturePool(TaskFactory factory, TaskProvider dispatcher) {
        this.factory = factory;
        this.dispatcher = dispatcher;
    }

    public final synchronized void fill(int maxPoolSize) {
        // If the queue already holds more than maxPoolSize entries, missing is negative and
        // nothing is submitted.
        int missing = maxPoolSize - pool.size();
        for (int i = 0; i < missing; i++) {
            pool.add(this.dispatcher.submit(this.factory));
        }
    }

    public final synchronized ListenableFuture take() {
        // Because both methods are synchronized, the queue still holds at least one entry when
        // poll runs.
        this.fill(1);
        return (ListenableFuture) this.pool.poll();
    }
}
