/*
 * Passes a SubscriptionHolder's observer callbacks straight to a Delegate. onNext, onProgress and
 * onComplete forward unchanged. intercept gives the delegate a new Callback bound to the owner and
 * this wrapper. Once a response is non-null, it clears the owner's field through ownerUpdater.
 */
package unnamed;

/**
 * Adapts between {@link Delegate} and {@link Observer}.
 */
public final class ObserverWrapper implements Observer, Subscriber {
    public final SubscriptionHolder owner;
    public final Delegate delegate;

    public ObserverWrapper(SubscriptionHolder owner, Delegate observer) {
        this.owner = owner;
        this.delegate = observer;
    }

    @Override
    public void onNext(Object data) {
        delegate.onNext(data);
    }

    @Override
    public void onProgress(Progress progress, int process) {
        delegate.onProgress(progress, process);
    }

    @Override
    public Response intercept(Object input, Chain chain) {
        // The delegate gets this new Callback, not the chain passed in, and the input is cast to
        // Request.
        var innerChain = new Callback(owner, this, 1);
        var response = delegate.intercept((Request) input, innerChain);
        if (response != null) {
            // A null response leaves the owner's field set.
            SubscriptionHolder.ownerUpdater.set(owner, null);
        }
        return response;
    }

    @Override
    public Context2 getContext() {
        return delegate.context;
    }

    @Override
    public void onComplete(Object error) {
        delegate.onComplete(error);
    }
}
