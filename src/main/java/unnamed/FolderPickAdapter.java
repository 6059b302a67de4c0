/*
 * Binds the rows of an album picker's folder list, one AlbumFolder per row, showing its cover,
 * name and image count. A check box is visible only on the row whose folder is the activity's
 * selected folder. Selection state and strings come from the activity; cover loading goes through
 * ImageLoader with the shared display options.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class FolderPickAdapter extends BaseListAdapter {

    public final DisplayOptions displayOptions;
    public final AlbumPickerActivity activity;

    /**
     * Two activity arguments: the context one goes to the base adapter with the row layout, and
     * the other is kept for selection state, strings and the application.
     */
    public FolderPickAdapter(AlbumPickerActivity activity, AlbumPickerActivity context, DisplayOptions displayOptions) {
        super(context, R.layout.lib_common_activity_pick_folder_item);
        this.displayOptions = displayOptions;
        this.activity = activity;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, Object item) {
        final AlbumFolder afl = (AlbumFolder) item;
        final ImageView iv_image = (ImageView) viewHolder.getView(R.id.iv_image);
        final TextView tv_folder_name = (TextView) viewHolder.getView(R.id.tv_folder_name);
        final TextView tv_pic_number = (TextView) viewHolder.getView(R.id.tv_pic_number);
        final CheckBox cb_check = (CheckBox) viewHolder.getView(R.id.cb_check);

        // Clear whatever bitmap the image view holds before this folder's cover is requested.
        iv_image.setImageBitmap(null);
        // only the currently selected folder shows its check mark
        if (activity.selectedFolder == afl) {
            cb_check.setVisibility(View.VISIBLE);
        } else {
            cb_check.setVisibility(View.GONE);
        }
        tv_folder_name.setText(afl.name);
        // The image count is formatted into a string resource, so the text shown depends on that
        // resource's format.
        tv_pic_number.setText(activity.getString(R.string.lib_common_jztp, afl.images.size()));
        ImageLoader.display((BaseApplication) activity.getApplication(), afl.cover, iv_image, displayOptions);
    }
}
