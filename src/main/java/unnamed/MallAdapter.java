/*
 * Backs a RecyclerView with a plain list of rows and a map from view type to layout, filled
 * through addViewType or addItemType; the map must cover every type before views are created.
 * getItemViewType returns 1 for kind 3 and the row's own itemType otherwise. onCreateViewHolder
 * inflates the mapped layout, and Holder caches child views by id. onBindViewHolder casts activity
 * and the row to the classes of its kind, so both must match the kind given at construction.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.libs.android.common.adapter.CommonRecycleViewAdapter;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;
import com.obvonor.tools.activity.TCTxtConcatSortActivity;
import com.obvonor.txtcutter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a RecyclerView, each view type inflated from the layout registered for it, bound by
 * kind. 1: the files of the merge order screen (ListItems: type 1 a file, type 5 an ad row);
 * 3: the points mall's goods (VipItems, view type 1); a tap opens the goods' exchange page.
 */
public class MallAdapter extends CommonRecycleViewAdapter<MallAdapter.Holder>
{
    public final Object activity;
    public final int kind;
    /**
     * Can be replaced from outside; getItems and getItemCount always read the current list.
     */
    public List items = new ArrayList();
    public final SparseIntArray layouts = new SparseIntArray();

    public MallAdapter(Object activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    public final void addViewType(int type, int layoutId)
    {
        layouts.put(type, layoutId);
    }

    /**
     * Same as addViewType.
     */
    public final void addItemType(int type, int layoutId)
    {
        addViewType(type, layoutId);
    }

    @Override
    public List getItems()
    {
        return items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        switch (kind)
        {
            case 3:
                return 1;
            default:
                // Every other kind expects ListItem rows; for example, under kind 1 a file row
                // returns 1 and an ad row returns 5, so both need layouts.
                return ((ListItem) items.get(position)).itemType;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // A type that was never registered makes layouts.get return 0, which is no layout, so
        // every type in use must be registered first.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position)
    {
        // Kinds other than 1 and 3 bind nothing.
        switch (kind)
        {
            case 1:
            {
                TCTxtConcatSortActivity sortActivity = (TCTxtConcatSortActivity) activity;
                ListItem item = (ListItem) items.get(position);
                // An ad row's view is handed to loadNativeAd as a ViewGroup, so its layout root
                // must be one; no file fields are bound for it.
                if (item.itemType == 5)
                {
                    sortActivity.loadNativeAd((ViewGroup) holder.itemView);
                    break;
                }
                ((TextView) holder.getView(R.id.tv_file_name)).setText(PathUtils.toDisplayPath(sortActivity, item.file.getAbsolutePath()));
                ((TextView) holder.getView(R.id.tv_file_size)).setText(FileUtils.formatSize(item.file.length()));
                ((ImageView) holder.getView(R.id.iv_icon)).setColorFilter(sortActivity.getResources().getColor(R.color.colorPrimary));
                break;
            }
            case 3:
            {
                UnifyScoreMallActivity mallActivity = (UnifyScoreMallActivity) activity;
                VipItem goods = (VipItem) items.get(position);
                ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
                // Without an image URL a bundled goods icon is set, which also replaces any image
                // a recycled holder showed before.
                if (CommonUtils.hasText(goods.imageUrl))
                {
                    ImageLoader.load(icon, goods.imageUrl);
                }
                else
                {
                    icon.setImageResource(R.mipmap.lib_plugins_icon_goods_gif);
                }
                ((TextView) holder.getView(R.id.tv_title)).setText(goods.title);
                ((TextView) holder.getView(R.id.tv_score)).setText(mallActivity.getString(R.string.lib_plugins_dsjf, "" + goods.score));
                // A new listener is set on every bind, so a recycled view opens the goods bound
                // now, not an earlier one.
                holder.itemView.setOnClickListener(v -> UnifyScoreMallActivity.openCart(mallActivity, goods));
                break;
            }
        }
    }

    public static class Holder extends RecyclerView.ViewHolder
    {
        public final SparseArray<View> views = new SparseArray<>();

        public Holder(View itemView)
        {
            super(itemView);
        }

        /**
         * The first lookup of an id runs findViewById and caches the result; a missing view is
         * cached as null, so it is searched for again next time.
         */
        public final View getView(int id)
        {
            View view = views.get(id);
            if (view == null)
            {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
