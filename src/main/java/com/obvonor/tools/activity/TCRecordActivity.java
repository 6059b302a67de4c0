/*
 * Lists saved output files in a pinned-section list with three row layouts and an empty-state
 * view. An ArchiveTask bound to this activity and to a FileSyncHelper over the app database
 * reloads the list on every resume. The options menu shares selected files, which requires a
 * feature unlock and runs in the background behind a progress indicator. It can also select all
 * files, start a local web file server on port 8888 rooted at the save path, open the system
 * downloads screen, or offer clearing choices in a list dialog.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.obvonor.tools.TCApp;
import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;
import com.garrolix.libs.android.plugins.activity.AdWebFileServerActivity;

import unnamed.ActionClickListener;
import unnamed.ArchiveTask;
import unnamed.BackgroundExecutor;
import unnamed.BaseActivity;
import unnamed.CacheFiles;
import unnamed.ClickListener;
import unnamed.DialogBuilder;
import unnamed.FileItem;
import unnamed.FileSyncHelper;
import unnamed.RecordAdapter;
import unnamed.RecordRunnable;

public class TCRecordActivity extends BaseActivity
{
    public static final int DEFAULT_STATE;

    public ViewGroup adContainer = null;
    public LinearLayout footerView = null;
    public PinnedSectionListView recordListView = null;
    public View emptyView = null;

    public RecordAdapter recordAdapter = null;
    public ArchiveTask recordManager = null;

    static
    {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreateActivity(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_tc_record);

        // UI -- begin ------------------------------------------------------------
        setupActionBar();
        setTitle(R.string.lsjl);

        adContainer = findViewById(R.id.ll_ad);
        recordListView = findViewById(R.id.lv_task);
        emptyView = findViewById(R.id.v_empty_tips);

        // The footer is a child of a ListView, so it needs AbsListView.LayoutParams rather than
        // generic ones.
        footerView = new LinearLayout(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        footerView.setOrientation(LinearLayout.VERTICAL);
        recordListView.addFooterView(footerView);

        recordAdapter = new RecordAdapter(this, this);
        // Type 0 is a file row, type 1 a group header and type 2 an ad row. Only type 1 passes
        // true as the third argument.
        recordAdapter.addItemType(0, R.layout.activity_tc_record_item, false);
        recordAdapter.addItemType(1, R.layout.activity_tc_record_group, true);
        recordAdapter.addItemType(2, R.layout.activity_tc_list_ad_item, false);

        recordListView.setAdapter(recordAdapter);
        // The list shows emptyView whenever the adapter holds no rows.
        recordListView.setEmptyView(emptyView);
        // UI -- end ------------------------------------------------------------

        // action -- begin ------------------------------------------------------------
        TCApp appContainer = (TCApp) app;
        // The activity and sync helper must be set here before onResume calls reload.
        recordManager = new ArchiveTask(appContainer);
        recordManager.syncHelper = null;
        recordManager.activity = this;
        recordManager.syncHelper = new FileSyncHelper(appContainer.database);
        // action -- end ------------------------------------------------------------
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.tc_menu_record, menu);

        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem menuItem = menu.getItem(i);
            View actionLayout = menuItem.getActionView();
            if (actionLayout != null)
            {
                actionLayout.setOnClickListener(new ActionClickListener(14, this, menuItem));
            }
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_send)
        {
            // Without the zip_file_share_vip feature, the VIP dialog is shown instead of the
            // share.
            if (!isFeatureUnlocked("zip_file_share_vip"))
            {
                showVipDialog();
            }
            else
            {
                showProgress(R.string.lib_common_jzz);
                BackgroundExecutor.execute(new RecordRunnable(this, 1));
            }
        }
        else if (item.getItemId() == R.id.action_select_all)
        {
            // Every row is cast to FileItem, but only type 0 rows are checked, so group headers
            // and ad rows stay as they are.
            if (recordAdapter.items.size() > 0)
            {
                for (int i = 0; i < recordAdapter.items.size(); i++)
                {
                    FileItem fileItem = (FileItem) recordAdapter.getItem(i);
                    if (fileItem.itemType == 0)
                        fileItem.checked = true;
                }
                recordAdapter.notifyDataSetChanged();
            }
        }
        else if (item.getItemId() == R.id.action_ftp)
        {
            String rootPath = CacheFiles.getSavePath(this);
            Intent intent = new Intent(this, AdWebFileServerActivity.class);
            intent.putExtra("ROOT_PATH", rootPath);
            // The file server receives the save path as its root and a fixed port of 8888.
            intent.putExtra("PORT", 8888);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.action_open_folder)
        {
            // When no app handles VIEW_DOWNLOADS, startActivity throws and a toast is shown
            // instead.
            try
            {
                Intent intent2 = new Intent("android.intent.action.VIEW_DOWNLOADS");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                showToast(R.string.nswazwjglq);
            }
        }
        else if (item.getItemId() == R.id.action_clear)
        {
            DialogBuilder builder = new DialogBuilder(this);
            builder.setItems(R.array.delete_items, new ClickListener(3, this));
            builder.show();
        }
        // Each branch still falls through to the base class handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Records are reloaded on every resume so files written elsewhere appear. The ad task is
        // delayed by two seconds.
        recordManager.reload();
        adContainer.postDelayed(new RecordRunnable(this, 0), 2000L);
    }


}
