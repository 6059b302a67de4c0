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
    public static ViewHolder get(ContextHolder activity, View viewHolder, ViewGroup parent, int layoutId) {
        ViewHolder holder;
        if (viewHolder == null) {
            holder = new ViewHolder();
            holder.views = new SparseArray<>();
                      
            holder.rootView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            holder.rootView.setTag(holder);
        } else {
            holder = (ViewHolder) viewHolder.getTag();
        }
        return holder;
    }

    /**
     * Retrieve the view with given id
     */
    public final View getView(int id) {
        View rootView = views.get(id);
        if (rootView == null) {
            rootView = this.rootView.findViewById(id);
            views.put(id, rootView);
        }
        return rootView;
    }

    public final void setStatusText(int stateResId) {
        ((TextView)getView(R.id.tv_status)).setText(stateResId);
    }

    public final void setTextById(int id, String text) {
        ((TextView)getView(id)).setText(text);
    }

}
