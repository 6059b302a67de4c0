/*
 * Handles the order-creation reply and, while money is still owed, the later pay-channel result;
 * the paying flag links the two steps and stops one result from being handled twice.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import com.obvonor.txtcutter.R;

/**
 * Answer of placing an order on the exchange page. An order paid in full with points is done;
 * one that still costs money goes to the chosen pay channel (paying true), whose result comes
 * back to onResult. The points are reloaded from the server either way.
 */
public final class CartCallback implements HttpCallback, ResultHandler
{
    public final UnifyScoreMallCartActivity activity;
    public boolean paying;
    public JSONObject order = null;

    public CartCallback(UnifyScoreMallCartActivity activity, CartItem item, boolean paying)
    {
        this.activity = activity;
        this.paying = paying;
    }

    @Override
    public void onResponse(int code, String msg, Object data)
    {
        // Loading ends before the code check, so an error reply does not leave it spinning.
        activity.hideLoading();
        if (code != 0)
        {
            activity.showError(msg);
            return;
        }
        order = (JSONObject) data;
        activity.app.refresh();
        // Only the status "PAYED" counts as paid; any other status goes on to payment.
        if ("PAYED".equals(order.getString("status")))
        {
            onPaid();
            return;
        }
        // Set before the pay view starts, so onResult accepts the channel's answer.
        paying = true;
        activity.runOnUi(() -> activity.paymentsLayout.pay(activity, order, this));
    }

    /**
     * The pay channel's result: errCode 0 is paid; anything else leaves the order unpaid.
     */
    @Override
    public void onResult(Intent intent)
    {
        // Taken off the list after the dispatch that is running now.
        MainHandler.handler.post(() -> CartManager.getInstance().handlers.remove(this));
        // A result that arrives while no payment is pending is dropped; clearing the flag first
        // means a repeated result counts once.
        if (!paying)
        {
            return;
        }
        paying = false;
        // A null intent or a missing errCode (read as -1) counts as not paid.
        if (intent != null && intent.getIntExtra("errCode", -1) == 0)
        {
            onPaid();
        }
        else
        {
            activity.showError(activity.getString(R.string.lib_plugins_zfwwc));
        }
    }

    public void onPaid()
    {
        activity.showDialog(activity.getString(R.string.lib_plugins_wxts), activity.getString(R.string.lib_plugins_dhcg), activity.getString(R.string.lib_plugins_hd), null);
    }
}
