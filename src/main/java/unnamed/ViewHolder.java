/*
 * Caches a row's inflated view and its looked-up child views, so adapters that reuse rows avoid
 * repeated inflation and findViewById calls.
 */
package unnamed;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonor.txtcutter.R;

public final class ViewHolder {
    public SparseArray<View> views;
    public View rootView;

    /**
     * Returns the holder tagged on the given view, or inflates a new row and tags it.
     */
    public static ViewHolder get(DialogActivity activity, View convertView, ViewGroup parent, int layoutId) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.views = new SparseArray<>();
                      
            // Passing the parent with attachToRoot false applies the parent's layout parameters
            // without adding the row to it.
            holder.rootView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            // The tag is how a recycled convertView later yields its holder, so rows not created
            // here have no holder to return.
            holder.rootView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }

    /**
     * Retrieve the view with given id
     */
    public final View getView(int id) {
        // A missing entry triggers one findViewById, and its result is stored; if that lookup
        // returns null, the next call searches again.
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * Expects the row layout to contain tv_status, and takes a string resource id, not literal
     * text.
     */
    public final void setStatusText(int stateResId) {
        ((TextView)getView(R.id.tv_status)).setText(stateResId);
    }

    public final void setTextById(int id, String text) {
        ((TextView)getView(id)).setText(text);
    }

}
