/*
 * A thread, started by its own constructor, that waits up to timeoutMillis on a one-count latch.
 * It calls onTimeout on the target if the wait runs out or is interrupted. The target is held
 * weakly, so a target that has been collected gets no call.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    public final WeakReference<TimeoutTarget> target;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean timedOut;

    public TimeoutWatchdog(TimeoutTarget thr, long timeoutMillis) {
        this.target = new WeakReference<>(thr);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        this.start();
    }

    @Override
    public final void run() {
        try {
            if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                TimeoutTarget thr = target.get();
                if (thr != null) {
                    thr.onTimeout();
                    // Set only after onTimeout returns, and only when the target was still
                    // reachable.
                    this.timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            TimeoutTarget thr = target.get();
            if (thr != null) {
                thr.onTimeout();
                this.timedOut = true;
            }
        }
    }
}
