/*
 * Stand-in for the billing services (WeChat Pay, Alipay, Google Play Billing) that sell VIP,
 * which cannot be had. It offers fixed VIP plans and answers every purchase as unpaid; VIP can
 * only be set by a test's own call on the app server stand-in. Orders of the points mall
 * (payOrder) are answered unpaid too (extra "errCode" -2, as a user cancel): WeChat Pay as WeChat
 * does, by starting <package>.wxapi.WXPayEntryActivity with the result intent; the other channels
 * hand the same intent to CartManager's handlers on the main thread.
 */
package stubs.billing;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.txtcutter.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CartManager;
import unnamed.MainHandler;
import unnamed.ScheduleCallbacks;
import unnamed.ResultHandler;
import unnamed.VipItem;

public final class BillingClient
{
    public static List<VipItem> queryVipItems()
    {
        List<VipItem> items = new ArrayList<>();
        items.add(plan(101, "月度会员 ¥12.00", 1200));
        items.add(plan(102, "年度会员 ¥68.00", 6800));
        items.add(plan(103, "永久会员 ¥128.00", 12800));
        return items;
    }

    /**
     * Answers, on the main thread, that the plan was not paid.
     */
    public static void pay(VipItem item, ScheduleCallbacks callbacks)
    {
        MainHandler.handler.post(() -> callbacks.showWarning(-2, "UNPAID", "支付未完成"));
    }

    public static void payOrder(Activity activity, String payType, JSONObject order)
    {
        Intent result = new Intent();
        result.putExtra("payType", payType);
        result.putExtra("orderId", order.getLongValue("id"));
        result.putExtra("errCode", -2);
        if ("WECHAT_APP".equals(payType))
        {
            result.setClass(activity, WXPayEntryActivity.class);
            activity.startActivity(result);
            return;
        }
        MainHandler.handler.post(() -> {
            for (ResultHandler handler : new ArrayList<>(CartManager.getInstance().handlers))
            {
                handler.onResult(result);
            }
        });
    }

    static VipItem plan(long id, String info, int price)
    {
        VipItem item = new VipItem();
        item.id = id;
        item.type = "VIP";
        item.title = info;
        item.info = info;
        item.price = price;
        return item;
    }
}
