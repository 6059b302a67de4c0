/*
 * Client-side proxy that passes the remote binder, interface name and code to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class ProxyBinder extends BinderProxyBase {

    public ProxyBinder(IBinder remote, String interfaceName, int stubCode) {
        super(remote, interfaceName, stubCode);
    }
}
