/*
 * Builds one RadioButton per PAY_TYPES entry in code. Each button is tagged with its type string
 * and labelled from PAY_NAMES at the same index, so the two arrays must keep the same length and
 * order. getPayType reads the tag of the checked button. pay registers the handler with
 * CartManager and then asks BillingClient to pay the order through that type.
 */
package com.garrolix.libs.android.plugins.pay.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.txtcutter.R;

import stubs.billing.BillingClient;
import unnamed.CartManager;
import unnamed.ResultHandler;

/**
 * The pay channels to choose from (WeChat Pay first, checked), and paying an order through the
 * chosen one. The result comes back to the handler (through CartManager.handlers).
 */
public class PaymentsLayout extends RadioGroup
{
    public static final String[] PAY_TYPES = {"WECHAT_APP", "ALIPAY_APP", "GOOGLE_PLAY"};
    public static final int[] PAY_NAMES = {R.string.lib_plugins_wxzf, R.string.lib_plugins_zfbzf, R.string.lib_plugins_ggzf};

    public PaymentsLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < PAY_TYPES.length; i++)
        {
            RadioButton button = new RadioButton(context);
            // Generated ids make check and getCheckedRadioButtonId work, because the group tracks
            // its buttons by id.
            button.setId(View.generateViewId());
            button.setTag(PAY_TYPES[i]);
            button.setText(PAY_NAMES[i]);
            addView(button);
        }
        check(getChildAt(0).getId());
    }

    /**
     * The chosen channel, as the server names it.
     */
    public String getPayType()
    {
        View checked = findViewById(getCheckedRadioButtonId());
        // With no button checked, the id is -1 and findViewById gives null, so the first type is
        // returned.
        return checked == null ? PAY_TYPES[0] : (String) checked.getTag();
    }

    public void pay(Activity activity, JSONObject order, ResultHandler handler)
    {
        // The handler is added before the payment starts so the result has a receiver; each call
        // adds one more handler.
        CartManager.getInstance().handlers.add(handler);
        BillingClient.payOrder(activity, getPayType(), order);
    }
}
