/*
 * Adapter over a fixed list of MenuEntry tiles for a grid; getItem and getItemId read the list by
 * position, the id being the entry's own id. getView inflates the tile layout only when no view is
 * recycled, then rebinds every field, so a reused view keeps nothing of its old entry.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonor.txtcutter.R;

import java.util.ArrayList;

/**
 * The home grid: icon, title and tip on the entry's coloured background; a "new" mark on a new
 * entry.
 */
public final class MenuAdapter extends BaseAdapter
{
    public final Activity activity;
    public final ArrayList<MenuEntry> items;
    public final boolean showVipMark;

    public MenuAdapter(Activity activity, ArrayList<MenuEntry> items, boolean showVipMark)
    {
        this.activity = activity;
        this.items = items;
        this.showVipMark = showVipMark;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public MenuEntry getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = activity.getLayoutInflater().inflate(R.layout.activity_tc_main_menu_item, parent, false);
        }
        MenuEntry entry = items.get(position);
        // Background, icon, title and tip are resource ids taken directly from the entry.
        convertView.setBackgroundResource(entry.background);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(entry.icon);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(entry.title);
        ((TextView) convertView.findViewById(R.id.tv_tips)).setText(entry.tip);
        // Visibility is set both ways, because setting only VISIBLE would leave a recycled view's
        // mark on an entry that is not new.
        convertView.findViewById(R.id.v_new).setVisibility(entry.isNew ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
