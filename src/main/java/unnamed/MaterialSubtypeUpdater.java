/*
 * A Runnable that pushes a list of subtypes into an activity's views, using mode to pick the path.
 * Mode 0 swaps the adapter's items and toggles the empty view. Any other mode rebuilds a radio
 * group with one button per subtype and checks the first. Because it touches views directly, it
 * must run on the UI thread.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

import java.util.ArrayList;

public final class MaterialSubtypeUpdater implements Runnable {
    public final AdMediaMaterialLibrayActivity activity;
    public final ArrayList items;

    public MaterialSubtypeUpdater(final AdMediaMaterialLibrayActivity thisActivity, ArrayList subtypes, int mode) {
        this.mode = mode;
        activity = thisActivity;
        items = subtypes;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0:
            {
                SubtypeAdapter adapter = activity.adapter;
                // The adapter takes this list by reference, and notifyDataSetChanged then redraws
                // from it.
                adapter.items = items;
                adapter.notifyDataSetChanged();

                // With 0 items the empty view becomes VISIBLE; with 3 items it becomes GONE.
                final boolean hasItems = items.size() > 0;
                activity.emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
            }
            break;
        default:
            {
                final ArrayList subtypes = items;
                // Old buttons are cleared first, so repeated runs do not stack duplicate buttons.
                activity.subtypeGroup.removeAllViews();
                for (int i=0; i<subtypes.size(); i++) {
                    final SubtypeItem subtype = (SubtypeItem) subtypes.get(i);
                    final LayoutInflater inflater = LayoutInflater.from(activity);
                    // Passing false for attach lets the button get its id and text before addView
                    // puts it in the group.
                    final RadioButton rbtn = (RadioButton) inflater.inflate(R.layout.lib_plugins_activity_material_subtype, activity.subtypeGroup, false);
                    rbtn.setText(subtype.name);
                    // The subtype id becomes the view id, so the group's checked id maps back to a
                    // subtype.
                    rbtn.setId(subtype.id);
                    // Only index 0 is checked at the start; with an empty list the group stays
                    // empty and nothing is checked.
                    if (i == 0) rbtn.setChecked(true);
                    activity.subtypeGroup.addView(rbtn);
                }
            }
        }
    }

    public final int mode;
}
