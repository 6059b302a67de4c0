/*
 * Loads and lists the signed-in account's score batches in a pinned-section list. onInitView
 * inflates the layout, points the adapter at the shared items list and calls loadScores.
 * loadScores closes the screen when no user is logged in. Otherwise it shows a loading indicator,
 * posts accountId, page and device info to the batch endpoint, and passes the reply to a
 * ListPageCallback bound to this activity. Each resume schedules a TaskRunnable on the empty view
 * for thirty seconds later.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.view.View;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ListPageCallback;
import unnamed.ClickListener;
import unnamed.HttpHelper;
import unnamed.ItemBinder;
import unnamed.ItemClickListener;
import unnamed.RequestContext;
import unnamed.ResultCallback;
import unnamed.BaseActivity;
import unnamed.TaskRunnable;
import unnamed.UrlHelper;
import unnamed.UserAccount;

/**
 * 积分批次页面
 */
public class UnifyScoreBatchActivity extends BaseActivity {
    public static final int MODE_DEFAULT = 0;

    public PinnedSectionListView listView = null;
    public ItemBinder listAdapter = null;
    public View emptyView = null;
    public View detailButton = null;

    /**
     * Page number sent with every batch request, starting at 0; loadScores reads it at request
     * time, so it must be set before each call.
     */
    public Integer page = 0;
    public Integer nextPage = null;
    /**
     * Shared by reference with listAdapter.items in onInitView, so the adapter reads whatever rows
     * this list holds.
     */
    public final ArrayList items = new ArrayList<>();

    @Override
    public final void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_batch);
        initToolbar();
        setTitle(R.string.lib_plugins_wdjf);

        //绑定视图
        listView = findViewById(R.id.lv_scores);
        emptyView = findViewById(R.id.tv_empty);
        detailButton = findViewById(R.id.btn_score_detail);

        //配置列表适配器
        listAdapter = new ItemBinder(this, this, 2);
        listAdapter.register(0, R.layout.lib_plugins_activity_unify_score_batch_item, false);
        listAdapter.register(3, R.layout.lib_plugins_activity_unify_score_batch_my_item, false);
        listAdapter.register(1, R.layout.lib_plugins_list_ad_item, false);
        listAdapter.register(2, R.layout.lib_plugins_activity_unify_score_list_item_more, false);
        listAdapter.items = items;
        listView.setAdapter(listAdapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new ItemClickListener(3, this));

        //绑定监听器
        detailButton.setOnClickListener(new ClickListener(17, this));

        //加载积分批次列表
        loadScores();
    }

    public final void loadScores() {
        // Without a logged-in user there is no accountId to send, so the screen shows a message
        // and closes instead of loading.
        if (app.user == null) {
            showMessage(R.string.lib_plugins_qxdlzh);
            finish();
            return;
        }

        showLoading(R.string.lib_common_jzz);
        ListPageCallback callback = new ListPageCallback(8, this);
        UserAccount user = app.user;
        // A null user here gives the callback a null result with false, taking its failure path
        // without any request.
        if (user == null) {
            callback.onResult(null, false);
            return;
        }
        String url = UrlHelper.buildUrl(app, new StringBuilder(), "/api/app/account/score/batch");
        RequestContext request = new RequestContext(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", request.getDeviceInfo());
        params.put("accountId", user.id);
        params.put("page", page);
        HttpHelper.request(url, request.getHeaders(), params, new ResultCallback(7, callback));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Queued 30000 ms after every resume on emptyView's message queue.
        emptyView.postDelayed(new TaskRunnable(17, this), 30000);
    }
}
