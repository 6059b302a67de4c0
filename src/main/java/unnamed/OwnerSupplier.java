/*
 * Supplies a value from the HostHolder's host, read again on each get call. Modes 0 and 1 return
 * the host's WebView, or null when there is no host. Any other mode returns the host itself cast
 * to WebViewHost.
 */
package unnamed;

import android.webkit.WebView;

public final class OwnerSupplier
implements ValueSupplier {
    public final int mode;
    public final HostHolder owner;

    public OwnerSupplier(HostHolder hostHolder, int n) {
        this.mode = n;
        this.owner = hostHolder;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            default: {
                return (WebViewHost)this.owner.host;
            }
            case 1: {
                WebViewHost webViewHost = (WebViewHost)this.owner.host;
                WebView webView = null;
                if (webViewHost != null) {
                    webView = webViewHost.getWebView();
                }
                return webView;
            }
            case 0: 
        }
        WebViewHost webViewHost = (WebViewHost)this.owner.host;
        WebView webView = null;
        if (webViewHost != null) {
            webView = webViewHost.getWebView();
        }
        return webView;
    }
}
