/*
 * A function object that, when invoked with a Throwable, releases the owning SubscriptionHolder
 * and returns Request.INSTANCE. Mode 0 only releases the holder. Any other mode first sets the
 * holder's ownerUpdater field to null and then releases it.
 */
package unnamed;

public final class Callback
extends FunctionBase
implements Chain {
    public final int mode;
    public final SubscriptionHolder owner;

    public Callback(SubscriptionHolder subscriptionHolder, ObserverWrapper observerWrapper, int n) {
        super(1);
        this.mode = n;
        this.owner = subscriptionHolder;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            default: {
                Throwable throwable = (Throwable)object;
                SubscriptionHolder.ownerUpdater.set(this.owner, null);
                this.owner.release();
                object = Request.INSTANCE;
                break;
            }
            case 0: {
                Throwable throwable = (Throwable)object;
                this.owner.release();
                object = Request.INSTANCE;
            }
        }
        return object;
    }
}
