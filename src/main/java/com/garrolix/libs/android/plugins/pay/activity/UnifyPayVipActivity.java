/*
 * Runs the VIP page. onResume posts a TaskRunnable job on the items layout. reloadData picks the
 * tip text from the sign-in and VIP state and hands the text, and the billing plans, to
 * TaskRunnable2 jobs on the UI thread. Tapping a plan row goes through selectItem, which keeps
 * selectedItem and the highlighted row in step. pay hands the chosen plan to BillingClient with a
 * PreferenceStore as its callback.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvonor.txtcutter.R;

import stubs.billing.BillingClient;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.PreferenceStore;
import unnamed.TaskRunnable;
import unnamed.TaskRunnable2;
import unnamed.VipItem;

/**
 * In-house VIP page: the account's VIP state, the VIP plans (one selected) and the pay button.
 * The plans are sold through the billing service, which answers through PreferenceStore
 * (ScheduleCallbacks); a guest is sent to sign in first.
 */
public class UnifyPayVipActivity extends BaseActivity
{
    public TextView tipsView = null;
    public ViewGroup itemsLayout = null;
    public Button payButton = null;

    /**
     * Null until a row is picked; pay does nothing while it is null.
     */
    public VipItem selectedItem = null;

    @Override
    public void onCreateActivity(Bundle savedInstanceState)
    {
        setContentView(R.layout.lib_plugins_activity_unify_pay_vip);
        setupActionBar();
        setTitle(R.string.lib_plugins_hyzx);
        tipsView = findViewById(R.id.tv_tips);
        itemsLayout = findViewById(R.id.ll_items);
        payButton = findViewById(R.id.btn_pay);
        payButton.setOnClickListener(v -> pay());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // reloaded on each resume, so a sign-in made meanwhile shows
        itemsLayout.post(new TaskRunnable(14, this));
    }

    /**
     * Shows the account's VIP state and the plans of the billing service.
     */
    public void reloadData()
    {
        String tips;
        // The order matters: a guest gets the sign-in tip before isVip is asked, and only a
        // signed-in user without VIP gets the offer tip.
        if (app.isLoggedOut())
        {
            tips = getString(R.string.lib_plugins_dlhktvip);
        }
        else if (isVip())
        {
            tips = getString(R.string.lib_plugins_nysvip);
        }
        else
        {
            tips = getString(R.string.lib_plugins_ktvipmjf);
        }
        runOnUi(new TaskRunnable2(20, this, tips));
        // queryVipItems is evaluated on the calling thread, as an argument; only showing its
        // result is sent to the UI thread.
        runOnUi(new TaskRunnable2(19, this, BillingClient.queryVipItems()));
    }

    /**
     * Marks the row of the chosen plan.
     */
    public void selectItem(View view, VipItem item)
    {
        selectedItem = item;
        // Every row except the tapped view is unselected, so at most one row shows as selected. A
        // view that is not in the layout leaves every row unselected.
        for (int i = 0; i < itemsLayout.getChildCount(); i++)
        {
            View child = itemsLayout.getChildAt(i);
            child.setSelected(child == view);
        }
    }

    public void pay()
    {
        // Sign-in is checked before the plan, so a guest is sent to sign in even with no plan
        // selected.
        if (app.isLoggedOut())
        {
            AppState.startLogin(this);
            return;
        }
        if (selectedItem == null)
        {
            return;
        }
        showProgress(R.string.lib_common_jzz);
        BillingClient.pay(selectedItem, new PreferenceStore(this));
    }

    /**
     * Runs r on the UI thread (the billing answers come on any thread).
     */
    public void post(Runnable r)
    {
        runOnUi(r);
    }
}
