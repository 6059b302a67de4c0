/*
 * Lists the signed-in account's score records and follows the same load path as the batch screen,
 * but calls the score list endpoint. onInitView registers three row layouts, shares the items list
 * with the adapter and calls loadScores. loadScores either closes the screen for a logged-out user
 * or posts accountId, page and device info, passing the reply to a ListPageCallback bound to this
 * activity. One adTask instance is posted thirty seconds after each resume and removed on pause.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.view.View;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ListPageCallback;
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
 * 积分列表页面
 */
public class UnifyScoreListActivity extends BaseActivity {
    public static final int MODE_DEFAULT = 0;

    public PinnedSectionListView listView = null;
    public ItemBinder listAdapter = null;
    public View emptyView = null;

    public Integer page = 0;
    public Integer nextPage = null;
    /**
     * Shared by reference with listAdapter.items, so the adapter reads whatever rows this list
     * holds.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Kept as a single field so that onPause can remove exactly the instance onResume posted; a
     * fresh instance per resume could not be cancelled.
     */
    public final TaskRunnable adTask = new TaskRunnable(18, this);

    @Override
    public final void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_list);
        initToolbar();
        setTitle(R.string.lib_plugins_jfmx);

        //绑定视图
        listView = findViewById(R.id.lv_scores);
        emptyView = findViewById(R.id.tv_empty);

        //配置列表适配器
        listAdapter = new ItemBinder(this, this, 3);
        listAdapter.register(0, R.layout.lib_plugins_activity_unify_score_list_item, false);
        listAdapter.register(1, R.layout.lib_plugins_list_ad_item, false);
        listAdapter.register(2, R.layout.lib_plugins_activity_unify_score_list_item_more, false);
        listAdapter.items = items;
        listView.setAdapter(listAdapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new ItemClickListener(4, this));

        loadScores();
    }

    public final void loadScores() {
        // A logged-out user has no accountId to send, so the screen shows a message and finishes
        // before any loading indicator appears.
        if (app.user == null) {
            showMessage(R.string.lib_plugins_qxdlzh);
            finish();
            return;
        }

        showLoading(R.string.lib_common_jzz);
        ListPageCallback callback = new ListPageCallback(9, this);
        UserAccount user = app.user;
        // A null user here hands the callback a null result with false, so it runs its failure
        // path and sends no request.
        if (user == null) {
            callback.onResult(null, false);
            return;
        }
        String url = UrlHelper.buildUrl(app, new StringBuilder(), "/api/app/account/score/list");
        RequestContext request = new RequestContext(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", request.getDeviceInfo());
        params.put("accountId", user.id);
        params.put("page", page);
        HttpHelper.request(url, request.getHeaders(), params, new ResultCallback(8, callback));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs 30 s after each resume, unless the screen is paused before then.
        emptyView.postDelayed(adTask, 30000);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels the pending adTask so it does not fire while the screen is paused; if it already
        // ran, nothing is removed.
        emptyView.removeCallbacks(adTask);
    }
}
