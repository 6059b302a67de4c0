/*
 * Adds four entries of its own to the account center menu, which the base class builds, and
 * handles clicks on them. Entries are added with the numeric ids 100001 to 100004, and
 * onMenuItemClicked switches on those same ids. Those entries open the record list, the file
 * library, other settings and the about screen. The superclass builds and handles the menu first
 * in both methods, so any item whose id is not in the switch is left to the base class.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
import android.os.Environment;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

import java.util.List;

import unnamed.CacheFiles;
import unnamed.ListItem;

public class TCAccountCenterActivity extends UnifyAccountCenterActivity
{
    @Override
    public final void buildMenuItems(List<ListItem> listItems)
    {
        // The base entries are built first, so the inserts below at positions 0 and 1 go ahead of
        // them; base entries [A, B] end up as [100001, 100002, A, B, 100003, 100004].
        super.buildMenuItems(listItems);
        listItems.add(0, new ListItem(100001, R.string.ion_ios_list, getString(R.string.lsjl)));
        listItems.add(1, new ListItem(100002, R.string.ion_ios_folder_open, getString(R.string.lib_common_wjk)));
        listItems.add(new ListItem(100003, R.string.ion_ios_switch, getString(R.string.qtsz)));
        listItems.add(new ListItem(100004, R.string.ion_ios_happy, getString(R.string.gywm)));
    }

    @Override
    public final void onMenuItemClicked(ListItem listItem)
    {
        // The superclass sees every click, including the four ids handled below.
        super.onMenuItemClicked(listItem);
        switch (listItem.id)
        {
            case 100001:
            {
                this.startActivity(new Intent(this, TCRecordActivity.class));
                break;
            }
            case 100002:
            {
                // The root directory is worked out at click time rather than cached.
                String file_root_path = CacheFiles.getRootDir(this.app);
                // Storage permission is only needed when the library lives on external storage
                boolean needPermission = file_root_path.toLowerCase().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase());
                Intent intent = new Intent(this, AdFileLibraryActivity.class);
                // The target activity receives the root path, the permission flag and a mode value
                // of 2 as intent extras under these keys.
                intent.putExtra("ROOT_PATH", file_root_path);
                intent.putExtra("NEED_EXTERNAL_STORAGE_PERMISSION", needPermission);
                intent.putExtra("KEY_MODE", 2);
                this.startActivity(intent);
                // afterMenuAction is called only in this branch.
                this.afterMenuAction();
                break;
            }
            case 100003:
            {
                this.startActivity(new Intent(this, TCOtherSettingActivity.class));
                break;
            }
            case 100004:
            {
                this.startActivity(new Intent(this, TCAboutUsActivity.class));
                break;
            }
        }
    }
}
