/*
 * Routes incoming Binder transactions to one of four handlers, chosen by the variant number fixed
 * at construction. Every branch first sends codes above LAST_CALL_TRANSACTION to Binder's built-in
 * handling and checks the interface token for ordinary codes. Variant 0 decodes sign-in results
 * and hands code 8 to a handler, and variant 1 delivers one int to a stored callback. Variant 2
 * goes to the overridable handleTransaction, and any other variant goes to the abstract
 * dispatchTransaction.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class BinderStub extends Binder implements IInterface {
    /**
     * Picks the onTransact branch and never changes after construction, so one object always
     * follows a single decoding path.
     */
    public final int variant;

    /**
     * Attaching the descriptor makes queryLocalInterface on this binder return the object itself,
     * so callers in the same process reach it directly.
     */
    public BinderStub(String descriptor, int variant) {
        this.variant = variant;
        switch (variant) {
            case 3:
                attachInterface(this, descriptor);
                return;
            default:
                attachInterface(this, descriptor);
                return;
        }
    }

    /**
     * Stores only the variant and does not call attachInterface.
     */
    public BinderStub(int variant) {
        this.variant = variant;
    }

    /**
     * Default for variant 2: every code counts as unhandled unless a subclass overrides this.
     */
    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (variant) {
            case 0: {
                // If Binder does not consume a system code, control still reaches the code switch
                // below, where no case matches it.
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                // Variant 0 requires this object to be a SignInCallbacks, or the cast throws
                // ClassCastException.
                SignInCallbacks callbacks = (SignInCallbacks) this;
                switch (code) {
                    // Codes 3, 4, 6, 7 and 9 read their typed arguments in order, check that
                    // nothing is left, and then only acknowledge the call.
                    case 3:
                        ParcelDefaults.readTyped(data, AuthResultData.CREATOR);
                        ParcelDefaults.readTyped(data, AuthAccountData.CREATOR);
                        ParcelDefaults.ensureFullyRead(data);
                        break;
                    case 4:
                        ParcelDefaults.readTyped(data, Status.CREATOR);
                        ParcelDefaults.ensureFullyRead(data);
                        break;
                    case 6:
                        ParcelDefaults.readTyped(data, Status.CREATOR);
                        ParcelDefaults.ensureFullyRead(data);
                        break;
                    case 7:
                        ParcelDefaults.readTyped(data, Status.CREATOR);
                        ParcelDefaults.readTyped(data, GoogleSignInAccount.CREATOR);
                        ParcelDefaults.ensureFullyRead(data);
                        break;
                    case 8: {
                        SignInResponse response = (SignInResponse) ParcelDefaults.readTyped(data, SignInResponse.CREATOR);
                        ParcelDefaults.ensureFullyRead(data);
                        // Posting to the callbacks' handler runs the response handling on that
                        // handler's thread instead of the Binder thread.
                        PostedTask task = new PostedTask(callbacks, response, 12, false);
                        callbacks.handler.post(task);
                        break;
                    }
                    case 9:
                        ParcelDefaults.readTyped(data, SignInResultData.CREATOR);
                        ParcelDefaults.ensureFullyRead(data);
                        break;
                    // Returning false tells the Binder framework that the code was not handled.
                    default:
                        return false;
                }
                // Marks the reply as successful, so a caller that reads exceptions from it finds
                // none.
                reply.writeNoException();
                return true;
            }
            case 1: {
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                // Variant 1 requires this object to be a ServiceCallbackHolder.
                ServiceCallbackHolder holder = (ServiceCallbackHolder) this;
                // Only code 1 is served; any other code returns false.
                if (code != 1) {
                    return false;
                }
                int value = data.readInt();
                int unused = ParcelSupport.state;
                // Any bytes left after the single int mean the sender wrote a different layout, so
                // the parcel is rejected with the unread size in the message.
                int dataAvail = data.dataAvail();
                if (dataAvail > 0) {
                    throw new BadParcelableException(TimelineFlags.concat(dataAvail,
                            "Parcel data not fully consumed, unread size: "));
                }
                // Hands the value to the callback on the Binder thread and leaves the reply parcel
                // unwritten.
                holder.callback.onResult(value);
                return true;
            }
            case 2:
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(code, data, reply);
            default:
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                // Passes the data first and the code second, the reverse of onTransact.
                return dispatchTransaction(data, code);
        }
    }

    public abstract boolean dispatchTransaction(Parcel data, int code);

}
