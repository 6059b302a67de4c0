/*
 * Gives every item space / 2 on all four sides, so neighbouring items end up a full space apart.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An even gap of space pixels around each cell of a list or grid.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration
{
    public int space = 0;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // This is integer division: a space of 9 gives 4 per side, so neighbours sit 8 apart.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
