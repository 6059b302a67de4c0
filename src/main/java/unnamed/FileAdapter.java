/*
 * Serves a list of ItemModel rows to a ListView or PinnedSectionListView. Callers first register
 * each itemType with its layout and pinned flag, then fill items. getView reads the row's
 * itemType, asks ViewHolder.get for a recycled or new view of that type's layout, and hands the
 * holder to the subclass's bindItem. Registration should be complete before the adapter is set,
 * because ListView reads getViewTypeCount when an adapter is attached.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the row lists (ListView, PinnedSectionListView): the rows are ItemModels in items, and
 * each row's itemType picks the layout registered for it. Rows of a pinned type stay on top of
 * a PinnedSectionListView while their section scrolls.
 */
public abstract class FileAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter
{
    public final DialogActivity context;
    /**
     * Raw list that getView and getItemViewType cast to ItemModel without a check, so it must hold
     * only ItemModels; after changing it callers must call notifyDataSetChanged.
     */
    public List items = new ArrayList();
    /**
     * Maps itemType to layout id; SparseIntArray.get returns 0 for a type that was never
     * registered.
     */
    public final SparseIntArray layouts = new SparseIntArray();
    /**
     * Maps itemType to its pinned flag; an unregistered type reads as false and is never pinned.
     */
    public final SparseBooleanArray pinnedTypes = new SparseBooleanArray();

    public FileAdapter(DialogActivity context)
    {
        this.context = context;
    }

    public final void register(int type, int layoutId, boolean pinned)
    {
        // Registering a type that already exists overwrites both its layout and its flag.
        layouts.put(type, layoutId);
        pinnedTypes.put(type, pinned);
    }

    public final void addItemType(int type, int layoutId, boolean pinned)
    {
        // Alias of register, with the same arguments and effect.
        register(type, layoutId, pinned);
    }

    @Override
    public boolean isItemViewTypePinned(int type)
    {
        return pinnedTypes.get(type);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids move whenever rows shift, in line with BaseAdapter's
        // default hasStableIds of false.
        return position;
    }

    /**
     * The registered types are numbered from 0.
     */
    @Override
    public int getViewTypeCount()
    {
        // The count is the highest registered type plus one, and at least 1. With types 0 and 3
        // registered it is max(1, 0+1, 3+1) = 4, so every itemType from 0 to 3 is a valid view
        // type. Types must not be negative for this to hold.
        int count = 1;
        for (int i = 0; i < layouts.size(); i++)
        {
            count = Math.max(count, layouts.keyAt(i) + 1);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returned as is, so every item's itemType must be registered and below getViewTypeCount.
        return ((ItemModel) items.get(position)).itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int type = getItemViewType(position);
        // convertView is passed on so ViewHolder.get can reuse a recycled row of the same type;
        // the layout id comes from the type's registration.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layouts.get(type));
        bindItem(holder, (ItemModel) items.get(position), position, type);
        return holder.rootView;
    }

    /**
     * Called from getView each time a row is shown, whether its view is new or recycled, so
     * implementations must set every view they use rather than rely on earlier values.
     */
    public abstract void bindItem(ViewHolder holder, ItemModel item, int position, int viewType);
}
