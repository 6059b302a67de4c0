/*
 * Exchange screen for one score-mall item. It reads the goods id from the KGI extra, prefills the
 * delivery form from cached preferences and requests the goods detail, passing the reply to a
 * DetailCallback bound to this activity. refreshView draws from the goods field and does nothing
 * until it is set. The exchangeMode flag decides which price is emphasised and which is struck
 * through. Pay, region and pay-method events go to listener objects bound to this activity. The
 * screen closes before any request when the id is missing or no user is logged in.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

import java.util.HashMap;
import java.util.Locale;

import unnamed.ActionClickListener;
import unnamed.Analytics;
import unnamed.CartManager;
import unnamed.CheckedChangeListener;
import unnamed.CommonUtils;
import unnamed.DetailCallback;
import unnamed.HttpHelper;
import unnamed.ImageLoader;
import unnamed.PreferenceStore;
import unnamed.RequestContext;
import unnamed.ResultCallback;
import unnamed.BaseActivity;
import unnamed.StringHelper;
import unnamed.UrlHelper;
import unnamed.VipItem;

/**
 * 积分兑换页面
 */
public class UnifyScoreMallCartActivity extends BaseActivity {
    public static final int MODE_DEFAULT = 0;

    public ImageView icon = null;
    public TextView titleView = null;
    public TextView contentView = null;
    public TextView inventoryView = null;
    public TextView priceView = null;
    public TextView scoreView = null;
    public TextView tipsView = null;

    public RadioGroup payMethodGroup = null;
    public RadioButton exchangeButton = null;
    public Button payButton = null;
    public PaymentsLayout paymentsLayout = null;

    public EditText nameInput = null;
    public EditText cellInput = null;
    public TextView regionView = null;
    public EditText addressInput = null;
    public EditText commentsInput = null;

    /**
     * Starts true to match rb_exchange being checked in onInitView; refreshView reads it to decide
     * whether the score or the cash price is emphasised.
     */
    public boolean exchangeMode = true;

    /**
     * Null until the detail request fills it; refreshView returns early while it is null.
     */
    public VipItem goods = null;

    @Override
    public final void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_mall_cart);
        initToolbar();
        setTitle(R.string.lib_plugins_jfdh);

        //绑定视图
        icon = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title2);
        contentView = findViewById(R.id.tv_content);
        inventoryView = findViewById(R.id.tv_inventory);
        priceView = findViewById(R.id.tv_price);
        scoreView = findViewById(R.id.tv_score);
        payMethodGroup = findViewById(R.id.rg_pay_method);
        exchangeButton = findViewById(R.id.rb_exchange);
        payButton = findViewById(R.id.btn_pay);
        tipsView = findViewById(R.id.tv_tips);
        nameInput = findViewById(R.id.et_name);
        cellInput = findViewById(R.id.et_cell);
        regionView = findViewById(R.id.tv_region);
        addressInput = findViewById(R.id.et_address);
        commentsInput = findViewById(R.id.et_comments);
        paymentsLayout = findViewById(R.id.pl_payments);

        //绑定监听器
        payMethodGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, 5));
        payButton.setOnClickListener(new ActionClickListener(this, 0));
        regionView.setOnClickListener(new ActionClickListener(this, 1));

        //初始化视图
        payMethodGroup.clearCheck();
        exchangeButton.setChecked(true);

        //获取商品并初始化视图
        long id = getIntent().getLongExtra("KGI", -1);
        // getLongExtra falls back to -1 when KGI is absent, so a missing, zero or negative id ends
        // the screen before any prefill or request.
        if (id <= 0) {
            showMessage(R.string.lib_plugins_czcxcw);
            finish();
            return;
        }

        if (app.user == null) {
            showMessage(R.string.lib_plugins_qxdlzh);
            finish();
            return;
        }

        // Name, phone and address are restored only when the cached value has text; otherwise the
        // inputs keep their layout defaults.
        String name = PreferenceStore.getPrefs(app).getStringPref("CACHE_DELIVER_NAME", null);
        if (CommonUtils.hasText(name)) {
            nameInput.setText(name);
        }

        String cell = PreferenceStore.getPrefs(app).getStringPref("CACHE_DELIVER_CELL", null);
        if (CommonUtils.hasText(cell)) {
            cellInput.setText(cell);
        }

        String address = PreferenceStore.getPrefs(app).getStringPref("CACHE_DELIVER_ADDRESS", null);
        if (CommonUtils.hasText(address)) {
            addressInput.setText(address);
        }

        String province = PreferenceStore.getPrefs(app).getStringPref("CACHE_DELIVER_PROVINCE", null);
        String city = PreferenceStore.getPrefs(app).getStringPref("CACHE_DELIVER_CITY", null);
        String county = PreferenceStore.getPrefs(app).getStringPref("CACHE_DELIVER_COUNTY", null);
        // The region is shown only when all three parts are cached: province A, city B and county
        // C display as A/B/C, and a partial set leaves regionView as it is.
        if (CommonUtils.hasAllText(province, city, county)) {
            regionView.setText(province + "/" + city + "/" + county);
        }

        showLoading(R.string.lib_common_jzz);
        CartManager.getInstance();
        DetailCallback callback = new DetailCallback(this);
        String url = UrlHelper.buildUrl(app, new StringBuilder(), "/api/app/goods/detail");
        RequestContext request = new RequestContext(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", request.getDeviceInfo());
        // The detail request is keyed by goods id and device info only, without the accountId that
        // the score list requests send.
        params.put("id", id);
        HttpHelper.request(url, request.getHeaders(), params, new ResultCallback(10, callback));

        Analytics.getInstance().track(app, "score_mall_cart");
    }

    public final void refreshView() {
        if (goods == null) return;

        if (CommonUtils.hasText(goods.imageUrl)) {
            ImageLoader.load(icon, goods.imageUrl);
        } else {
            icon.setImageResource(R.mipmap.lib_plugins_icon_goods_gif);
        }

        int inventory = goods.stock;

        // Stock above 10 shows one label in the hint colour; 10 or fewer, including 0 or negative,
        // shows the other label in the warning colour.
        if (inventory > 10) {
            inventoryView.setText(getString(R.string.lib_plugins_kccz));
            inventoryView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));
        } else {
            inventoryView.setText(getString(R.string.lib_plugins_kcbz));
            inventoryView.setTextColor(getResources().getColor(R.color.lib_common_warning));
        }

        String discountText = "";
        // Prices are in hundredths: a discountPrice of 1250 becomes 12.5 by double division and
        // string concatenation, with no padding to two decimals. A null or non-positive discount
        // leaves discountText empty.
        if (goods.discountPrice != null && goods.discountPrice > 0) {
            discountText = getString(R.string.lib_plugins_yfdsq, goods.discountPrice.intValue() / 100.0 + "");
        }

        titleView.setText(goods.title);
        contentView.setText(goods.content);
        // The same hundredths conversion, but formatted to two decimals under Locale.ENGLISH, so
        // 1250 renders as 12.50 with a dot whatever the device locale.
        priceView.setText(getString(R.string.lib_plugins_jgds, getString(R.string.lib_plugins_hbfh) +
                String.format(Locale.ENGLISH, "%.2f", goods.price.intValue() / 100.0)));
        scoreView.setText(getString(R.string.lib_plugins_dsjf, goods.score) + " + " + discountText + " ");

        if (exchangeMode) {
            scoreView.setTextColor(getResources().getColor(R.color.lib_common_danger));
            priceView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));
            // setFlags replaces all paint flags, so 0 removes strike-through from the emphasised
            // line while the other line gets strike-through plus anti-aliasing. Switching modes
            // therefore fully swaps the two styles.
            scoreView.getPaint().setFlags(0);
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // In exchange mode the tip embeds the discount text with a comma separator added by
            // StringHelper; in cash mode it is filled with an empty string.
            tipsView.setText(getString(R.string.lib_plugins_fhts, StringHelper.appendSeparator(discountText, ",")));
        } else {
            priceView.setTextColor(getResources().getColor(R.color.lib_common_danger));
            scoreView.setTextColor(getResources().getColor(R.color.lib_common_text_hint));
            priceView.getPaint().setFlags(0);
            scoreView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tipsView.setText(getString(R.string.lib_plugins_fhts, ""));
        }
    }
}
