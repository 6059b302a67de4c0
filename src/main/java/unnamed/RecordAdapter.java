/*
 * Binds the rows of the history list on TCRecordActivity. bindItem casts every item to FileItem
 * and fills the view by its view type, wiring each record row to selection, deletion and opening.
 * A row's selection is kept in the FileItem's checked field, which RecordRunnable later reads to
 * collect the ticked records. Deletion goes through a dialog whose choice DialogActionListener
 * handles, and opening goes through openFile.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvonor.tools.activity.TCRecordActivity;
import com.obvonor.tools.activity.TCTxtReaderActivity;
import com.obvonor.txtcutter.R;

import java.io.File;

/**
 * Rows of the history: 0 a record (tick box, name, time; a tap opens the file, the bin asks
 * whether to delete the file too), 1 the pinned date of a day, 2 an ad slot.
 */
public final class RecordAdapter extends FileAdapter
{
    public final TCRecordActivity activity;

    public RecordAdapter(TCRecordActivity activity, TCRecordActivity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void bindItem(ViewHolder holder, ItemModel item, int position, int viewType)
    {
        FileItem fileItem = (FileItem) item;
        switch (viewType)
        {
            case 0:
            {
                CheckBox selectBox = (CheckBox) holder.getView(R.id.cb_select);
                // The listener is removed before setChecked because holders are recycled:
                // otherwise the previous row's listener would fire and overwrite another item's
                // checked flag.
                selectBox.setOnCheckedChangeListener(null);
                selectBox.setChecked(fileItem.checked);
                selectBox.setOnCheckedChangeListener((button, checked) -> fileItem.checked = checked);
                ((TextView) holder.getView(R.id.tv_name)).setText(fileItem.title);
                ((TextView) holder.getView(R.id.tv_time)).setText(CommonUtils.formatDate("HH:mm:ss", fileItem.date));
                // DialogActionListener gets this item and kind 4, so the entry picked from
                // delete_items acts on this record.
                holder.getView(R.id.itv_delete).setOnClickListener(v -> new DialogBuilder(activity).setItems(R.array.delete_items, new DialogActionListener(activity, fileItem, 4)).show());
                holder.rootView.setOnClickListener(v -> openFile(fileItem));
                break;
            }
            case 1:
                ((TextView) holder.getView(R.id.tv_title)).setText(fileItem.title);
                break;
            case 2:
                activity.loadNativeAd((ViewGroup) holder.rootView);
                break;
        }
    }

    /**
     * A .txt opens in the reader; a file that is gone gives "文件不存在".
     */
    public void openFile(FileItem fileItem)
    {
        File file = new File(fileItem.path);
        if (!file.exists())
        {
            activity.showToast(R.string.wjbcz);
            return;
        }
        NavigationUtils.openFile(activity, file.getAbsolutePath(), file.getName(), TCTxtReaderActivity.class);
    }
}
