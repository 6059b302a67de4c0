/*
 * Keeps a scheduled action's remaining delay across pause and resume. At construction it registers
 * itself with the application's lifecycle monitor. setPaused(false) cancels a pending task and
 * records how much delay was left. setPaused(true) reschedules the action with that remaining
 * delay and sets a fresh trigger time. Both directions run under the object's lock and return at
 * once if the requested state is already current, so repeated calls change nothing.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PauseAwareScheduler implements PauseListener
{
    public final ScheduledExecutorService scheduler;
    public ScheduledAction action;
    public final TimeSource timer;
    public ScheduledFuture task;
    public long delayMs;
    public long triggerTimeMs;
    public boolean paused;
    
    public PauseAwareScheduler(final ScheduledExecutorService scheduler, final TimeSource timer) {
        // A value of -1 in either field means no trigger time or remaining delay is known.
        this.triggerTimeMs = -1L;
        this.delayMs = -1L;
        this.action = null;
        this.paused = false;
        this.scheduler = scheduler;
        this.timer = timer;
        AppServices.instance.lifecycleMonitor.addListener(this);
    }
    
    @Override
    public final void setPaused(final boolean resumed) {
        if (resumed) {
            synchronized (this) {
                if (!this.paused) {
                    return;
                }
                // Only a positive remaining delay is rescheduled. For example, triggerTimeMs 10
                // 000 with a pause at elapsed time 9 400 leaves delayMs 600, so the action runs
                // 600 ms after resume. A delay of zero, a negative delay or -1 reschedules
                // nothing.
                if (this.delayMs > 0L) {
                    final ScheduledFuture task = this.task;
                    // The task is rescheduled only if it was cancelled, which is what pausing does
                    // to a task that had not yet run.
                    if (task != null && task.isCancelled()) {
                        this.task = this.scheduler.schedule(this.action, this.delayMs, TimeUnit.MILLISECONDS);
                        this.triggerTimeMs = SystemClock.elapsedRealtime() + this.delayMs;
                    }
                }
                this.paused = false;
            }
        }
        else {
            synchronized (this) {
                if (this.paused) {
                    return;
                }
                final ScheduledFuture task = this.task;
                if (task != null && !task.isDone()) {
                    // cancel(true) may interrupt the action if it is already running.
                    this.task.cancel(true);
                    // remember the remaining delay so it can be rescheduled on resume
                    this.delayMs = this.triggerTimeMs - SystemClock.elapsedRealtime();
                }
                else {
                    // With no task, or with one that has already finished, -1 keeps the resume
                    // branch from scheduling the action again.
                    this.delayMs = -1L;
                }
                this.paused = true;
            }
        }
    }
}
