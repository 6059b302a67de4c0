/*
 * A lazily created single shop object. fetchGoods and placeOrder both post to the app's server
 * with device info and headers from a RequestContext, and differ only in path and parameters;
 * getItems keeps the billing plans in memory after first use. handlers holds pending payment
 * listeners, which remove themselves once their result arrives.
 */
package unnamed;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.billing.BillingClient;

/**
 * The shop of the app: the VIP products on sale, the goods of the points mall, placing an order,
 * and the handlers that wait for a payment's result (WXPayEntryActivity hands it to them).
 */
public final class CartManager
{
    public static CartManager instance = null;

    public final ArrayList<ResultHandler> handlers = new ArrayList<>();

    /**
     * The VIP products on sale (the billing service's plans, asked for once).
     */
    public final ArrayList<VipItem> items = new ArrayList<>();

    /**
     * synchronized, so two threads racing on first use still share one instance.
     */
    public static synchronized CartManager getInstance()
    {
        if (instance == null)
        {
            instance = new CartManager();
        }
        return instance;
    }

    public List<VipItem> getItems()
    {
        // Asks the billing service only while the list is empty, so an empty answer is asked again
        // on the next call; the cached list itself is returned.
        if (items.isEmpty())
        {
            items.addAll(BillingClient.queryVipItems());
        }
        return items;
    }

    /**
     * Loads the goods of one type ("MALL": the points mall) for the app; the callback gets the
     * VipItems.
     */
    public void fetchGoods(AppContainer app, long appId, String type, ListPageCallback callback)
    {
        RequestContext request = new RequestContext(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", request.getDeviceInfo());
        params.put("appId", appId);
        params.put("type", type);
        // The reply reaches the caller's ListPageCallback through ResultCallback.
        HttpHelper.request(UrlHelper.buildUrl(app, new StringBuilder(), "/api/app/goods/list"), request.getHeaders(), params, new ResultCallback(9, callback));
    }

    /**
     * Places the signed-in user's order for the cart item; the callback gets the order.
     */
    public void placeOrder(UnifyScoreMallCartActivity activity, CartItem item, CartCallback callback)
    {
        AppContainer app = activity.app;
        RequestContext request = new RequestContext(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", request.getDeviceInfo());
        // With no signed-in user a null accountId is sent rather than failing here.
        params.put("accountId", app.user == null ? null : app.user.id);
        params.put("goodsId", item.goodsId);
        params.put("payType", item.payType);
        params.put("name", item.name);
        params.put("cell", item.cell);
        params.put("province", item.province);
        params.put("city", item.city);
        params.put("county", item.county);
        params.put("address", item.address);
        params.put("comments", item.comments);
        HttpHelper.request(UrlHelper.buildUrl(app, new StringBuilder(), "/api/app/order/create"), request.getHeaders(), params, callback);
    }
}
