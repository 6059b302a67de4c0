/*
 * Fills a ListView built in code with the app's personalizedItems. Each row shows the item's
 * toString through simple_list_item_1.
 */
package com.garrolix.libs.android.plugins.ad.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvonor.txtcutter.R;

import java.util.ArrayList;

import unnamed.BaseActivity;

/**
 * In-house "更多功能" screen: lists the app's recommended items (AppContainer.personalizedItems).
 */
public class AppRecommendActivity extends BaseActivity
{
    public ListView listView = null;

    @Override
    public void onCreateActivity(Bundle savedInstanceState)
    {
        listView = new ListView(this);
        setContentView(listView);
        setupActionBar();
        setTitle(R.string.gdgn);
        ArrayList items = app.personalizedItems;
        // A null list is replaced by an empty one so the adapter is never given null.
        listView.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, items == null ? new ArrayList<Object>() : items));
    }
}
