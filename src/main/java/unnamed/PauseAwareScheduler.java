package unnamed;

import android.os.SystemClock;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PauseAwareScheduler implements PauseListener
{
    public final ScheduledExecutorService scheduler;
    public ScheduledAction owner;
    public final TimeSource timer;
    public ScheduledFuture task;
    public long delayMs;
    public long triggerTimeMs;
    public boolean ready;
    
    public PauseAwareScheduler(final ScheduledExecutorService scheduler, final TimeSource timer) {
        this.triggerTimeMs = -1L;
        this.delayMs = -1L;
        this.owner = null;
        this.ready = false;
        this.scheduler = scheduler;
        this.timer = timer;
        AppServices.instance.lifecycleMonitor.addListener(this);
    }
    
    @Override
    public final void setPaused(final boolean resumed) {
        if (resumed) {
            synchronized (this) {
                if (!this.ready) {
                    return;
                }
                if (this.delayMs > 0L) {
                    final ScheduledFuture task = this.task;
                    if (task != null && task.isCancelled()) {
                        this.task = this.scheduler.schedule(this.owner, this.delayMs, TimeUnit.MILLISECONDS);
                        this.triggerTimeMs = SystemClock.elapsedRealtime() + this.delayMs;
                    }
                }
                this.ready = false;
            }
        }
        else {
            synchronized (this) {
                if (this.ready) {
                    return;
                }
                final ScheduledFuture task2 = this.task;
                if (task2 != null && !task2.isDone()) {
                    this.task.cancel(true);
                    // remember the remaining delay so it can be rescheduled on resume
                    this.delayMs = this.triggerTimeMs - SystemClock.elapsedRealtime();
                }
                else {
                    this.delayMs = -1L;
                }
                this.ready = true;
            }
        }
    }
}
