/*
 * Shows the score mall as a two-column grid of goods and sends the user on to the exchange screen
 * for one item. onInitView sets up a RecyclerView with a GridLayoutManager and a spacing
 * decoration. It then asks CartManager for the "MALL" goods of this app, with results delivered
 * through a ListPageCallback bound to this activity. The static openCart sends logged-out users to
 * login; otherwise it starts UnifyScoreMallCartActivity with the goods id under the "KGI" extra,
 * the key that screen reads back.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonor.txtcutter.R;

import unnamed.Analytics;
import unnamed.AppState;
import unnamed.ListPageCallback;
import unnamed.CartManager;
import unnamed.MallAdapter;
import unnamed.BaseActivity;
import unnamed.SpaceDecoration;
import unnamed.TouchListener;
import unnamed.VipItem;

/**
 * 积分商城页面
 */
public class UnifyScoreMallActivity extends BaseActivity {
    public static final int MODE_DEFAULT = 0;

    public ViewGroup adLayout;
    public RecyclerView goodsList = null;
    public TextView ordersButton = null;

    public MallAdapter goodsAdapter = null;

    /**
     * The lint check is suppressed because ordersButton receives an OnTouchListener later in this
     * method.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_mall);
        initToolbar();
        setTitle(R.string.lib_plugins_jfsc);

        //绑定视图
        adLayout = findViewById(R.id.ll_ad);
        ordersButton = findViewById(R.id.btn_orders);
        goodsList = findViewById(R.id.rv_goods);

        //配置商品列表适配器
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        goodsList.setLayoutManager(manager);
        // The cell gap comes from a dimension resource in pixels for this device's density, and
        // the decoration reads it through its space field.
        int space = getResources().getDimensionPixelSize(R.dimen.lib_plugins_score_mall_divider);
        SpaceDecoration decoration = new SpaceDecoration();
        decoration.space = space;
        goodsList.addItemDecoration(decoration);
        goodsAdapter = new MallAdapter(this, 3);
        goodsAdapter.addViewType(1, R.layout.lib_plugins_activity_unify_score_mall_item);
        goodsList.setAdapter(goodsAdapter);

        //加载数据
        CartManager.getInstance().fetchGoods(app, app.appId, "MALL", new ListPageCallback(10, this));

        //初始化视图
        ordersButton.setVisibility(View.GONE);
        ordersButton.setAlpha(0.5f);

        //绑定监听器
        ordersButton.setOnTouchListener(new TouchListener(this, 1));

        // Records a score_mall event each time the screen is initialised.
        Analytics.getInstance().track(app, "score_mall");
    }

    public static void openCart(UnifyScoreMallActivity activity, VipItem goods) {
        // Only a logged-in user can exchange goods, so guests are redirected to login and no cart
        // screen is started.
        if (activity.app.user == null) {
            AppState.redirectToLogin(activity);
            return;
        }

        Intent intent = new Intent(activity, UnifyScoreMallCartActivity.class);
        // The cart screen reads this extra back with getLongExtra and closes itself when the value
        // is 0 or below.
        intent.putExtra("KGI", goods.id);
        activity.startActivity(intent);
    }
}
