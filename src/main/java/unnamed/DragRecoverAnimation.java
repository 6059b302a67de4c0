/*
 * Pairs a ValueAnimator with the RecyclerView.ViewHolder of the row it moves. Callers set and read
 * both public fields directly.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row going back to its place after a drag.
 */
public final class DragRecoverAnimation
{
    public ValueAnimator valueAnimator;
    public RecyclerView.ViewHolder viewHolder;
}
