/*
 * Runs the resumption of a continuation as a queued task on the non-blocking work context. run()
 * takes the pending state from the subclass and installs the continuation's thread context. It
 * then resumes the continuation with a cancellation, a failure or the unwrapped value, and
 * restores the context. Any throwable that escapes this path is reported through
 * handleFatalException, along with any throwable from the after-task step. Subclasses supply the
 * delegate, the state and the cancellation hook, and may override extractFailure and unwrapResult.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public abstract class ResumableTask extends QueuedTask {
    public int resumeMode;

    /**
     * A resumeMode of 1 or 2 makes run() check the context's job for cancellation before resuming.
     */
    public ResumableTask(int i) {
        super(0L, WorkContexts.NON_BLOCKING);
        this.resumeMode = i;
    }

    public abstract void onCancelled(Object takenState, CancellationException cause);

    public Throwable extractFailure(Object state) {
        FailedState failedState = state instanceof FailedState ? (FailedState) state : null;
        if (failedState != null) {
            return failedState.cause;
        }
        return null;
    }

    public Object unwrapResult(Object state) {
        return state;
    }

    /**
     * Does nothing when both are null. When both are set, the fallback is attached to the
     * exception as suppressed. The chosen cause is wrapped in InternalFailure and passed to the
     * delegate context's exception handling.
     */
    public final void handleFatalException(Throwable exception, Throwable fallback) {
        if (exception == null && fallback == null) {
            return;
        }
        if (exception != null && fallback != null) {
            ThrowableUtils.addSuppressed(exception, fallback);
        }
        Throwable cause = exception != null ? exception : fallback;
        StringBuilder sb = new StringBuilder("Fatal exception in coroutines machinery for ");
        sb.append(this);
        sb.append(". Please read KDoc to 'handleFatalException' method and report this incident to maintainers");
        Objects.requireNonNull(cause);
        ArrayChecks.handleException(getDelegate().getContext(), new InternalFailure(sb.toString(), cause));
    }

    @Override
    public final void run() {
        Object afterTaskResult = Unit.INSTANCE;
        WorkContext taskContext = this.taskContext;
        try {
            ContinuationWrapper wrapper = (ContinuationWrapper) getDelegate();
            ResumeTarget continuation = wrapper.continuation;
            Object countOrElement = wrapper.countOrElement;
            Context context = continuation.getContext();
            Object oldValue = ThreadContexts.update(context, countOrElement);
            // Undispatched tracking is set up only when update returned a real previous value;
            // otherwise the finally block always restores.
            UndispatchedJob undispatched = oldValue != ThreadContexts.NO_ELEMENTS ? UndispatchedSupport.updateUndispatched(continuation, context, oldValue) : null;
            try {
                WorkJob job = null;
                Context currentContext = continuation.getContext();
                Object takenState = takeState();
                Throwable failure = extractFailure(takenState);
                // A failed state skips the job lookup, so it resumes with its own failure even if
                // the job was cancelled.
                if (failure == null) {
                    int i = this.resumeMode;
                    if (i == 1 || i == 2) {
                        job = (WorkJob) currentContext.get(JobKeys.KEY);
                    }
                }
                // A cancelled job takes precedence over a successful state: the subclass is told
                // first, and then the continuation receives the cancellation.
                if (job != null && !job.isActive()) {
                    CancellationException cancellation = job.getCancellationException();
                    onCancelled(takenState, cancellation);
                    continuation.resumeWith(new Failure(cancellation));
                } else if (failure != null) {
                    continuation.resumeWith(new Failure(failure));
                } else {
                    continuation.resumeWith(unwrapResult(takenState));
                }
            } finally {
                // The context is restored when there is no undispatched record, or when that
                // record's clearThreadContext returns true.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContexts.restore(context, oldValue);
                }
            }
        } catch (Throwable th) {
            try {
                taskContext.getClass();
            } catch (Throwable afterTaskError) {
                afterTaskResult = new Failure(afterTaskError);
            }
            handleFatalException(th, Results.exceptionOrNull(afterTaskResult));
            return;
        }
        try {
            taskContext.getClass();
        } catch (Throwable afterTaskError) {
            afterTaskResult = new Failure(afterTaskError);
        }
        handleFatalException(null, Results.exceptionOrNull(afterTaskResult));
    }

    public abstract ContinuationHandle getDelegate();

    public abstract Object takeState();
}
