/*
 * Handles a tap on a dialog entry for AlbumPickerActivity, with behavior set by the mode fixed at
 * construction. In mode 0 the tapped entry is an AlbumItem, and its path is loaded through the
 * activity's album loader with the activity's file types and load callback. In any other mode the
 * entry is a string, compared case-insensitively with two localized labels: one starts the
 * activity's file scan, and the other opens the system document picker filtered by MIME type. Any
 * other string only stops the refresh spinner.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.ArrayList;
import java.util.HashSet;

public final class FilePickerClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AlbumPickerActivity activity;
    public final ArrayList items;

    /**
     * items must hold AlbumItem elements when mode is 0 and String elements otherwise, because
     * onClick casts the entry at the clicked index.
     */
    public FilePickerClickListener(AlbumPickerActivity activity, ArrayList items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        ArrayList items = this.items;
        AlbumPickerActivity activity = this.activity;
        switch (mode) {
            case 0:
                AlbumLoader albumLoader = activity.albumLoader;
                String[] fileTypes = activity.fileTypes;
                AlbumItem album = (AlbumItem) items.get(i);
                albumLoader.load(album.path, fileTypes, activity.loadCallback);
                return;
            default:
                String option = (String) items.get(i);
                if (activity.getString(R.string.lib_common_sdsswj).equalsIgnoreCase(option)) {
                    activity.startFileScan();
                    return;
                }
                SwipeRefreshLayout refreshLayout = activity.refreshLayout;
                if (activity.getString(R.string.lib_common_syxtwjxzq).equalsIgnoreCase(option)) {
                    refreshLayout.setRefreshing(false);
                    activity.refreshLayout.setRefreshing(false);
                    // The toast appears whenever selectLimit is anything but 1, just before the
                    // picker opens.
                    if (activity.selectLimit != 1) {
                        activity.showToast(R.string.lib_common_cawjjxdx);
                    }
                    String[] mimeTypes;
                    String[] types = activity.fileTypes;
                    // Extensions are mapped to MIME types through a HashSet, so two extensions
                    // with the same type give one entry; with null or empty types the picker stays
                    // unfiltered.
                    if (types != null && types.length > 0) {
                        HashSet hashSet = new HashSet();
                        if (types.length > 0) {
                            for (int index = 0; index < types.length; index++) {
                                hashSet.add(FileUtils.getMimeType(types[index]));
                            }
                        }
                        mimeTypes = (String[]) hashSet.toArray(new String[0]);
                    } else {
                        mimeTypes = null;
                    }
                    DocumentPicker picker = activity.documentPicker;
                    // The picker keeps the limit too, and any limit other than 1 turns on
                    // ALLOW_MULTIPLE below.
                    int selectLimit = picker.selectLimit = activity.selectLimit;
                    activity.getApplicationContext();
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                    // A fresh code in 0..65534 is stored on the picker and also passed to
                    // startActivityForResult, so the two values agree.
                    picker.requestCode = DocumentPicker.RANDOM.nextInt(65535);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", selectLimit != 1);
                    intent.setType("*/*");
                    if (mimeTypes != null && mimeTypes.length > 0) {
                        intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                    }
                    activity.startActivityForResult(intent, picker.requestCode);
                    return;
                }
                refreshLayout.setRefreshing(false);
                return;
        }
    }
}
