/*
 * An item animator for a RecyclerView that records change and move requests as info objects and
 * offsets views with translation and alpha, so each starts from where it was drawn before.
 * endAnimation and endAnimations snap views to their end state (translation 0, alpha 1) and send a
 * finished callback for each one. dispatchFinishedWhenDone raises the base animator's all-finished
 * signal once isRunning finds every list empty. prepareForAnimation sets a shared interpolator and
 * ends any earlier animation on a holder before a new one is set up.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * Queues removals, additions, moves and changes in pending lists. Started work lives in the batch
 * lists and the running *Animations lists. isRunning reports busy while any of the eleven lists is
 * non-empty.
 */
public final class RecyclerItemAnimator extends SimpleItemAnimator {
    /**
     * This field is static and so shared by every instance; prepareForAnimation fills it on first
     * use with the default interpolator of a new ValueAnimator.
     */
    public static TimeInterpolator interpolator;

    /**
     * These four lists hold requests that have not started yet: pendingMoves holds MoveInfo,
     * pendingChanges holds ChangeInfo, and the other two hold holders.
     */
    public ArrayList pendingRemovals = new ArrayList();
    public ArrayList pendingAdditions = new ArrayList();
    public ArrayList pendingMoves = new ArrayList();
    public ArrayList pendingChanges = new ArrayList();

    /**
     * Each entry here is itself a batch list of holders, MoveInfo or ChangeInfo, and a batch is
     * removed from its outer list once it empties.
     */
    public ArrayList additionsList = new ArrayList();
    public ArrayList movesList = new ArrayList();
    public ArrayList changesList = new ArrayList();

    public boolean hasPendingAnimations = false;

    /**
     * These lists hold holders whose animations are under way, one list per kind; endAnimation
     * removes a holder from all four.
     */
    public ArrayList addAnimations = new ArrayList();
    public ArrayList moveAnimations = new ArrayList();
    public ArrayList removeAnimations = new ArrayList();
    public ArrayList changeAnimations = new ArrayList();

    /**
     * This only cancels each view's ViewPropertyAnimator, walking backwards; the entries stay in
     * the list.
     */
    public static void cancelAll(final ArrayList list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            ((RecyclerView.ViewHolder) list.get(i)).itemView.animate().cancel();
        }
    }

    /**
     * Records a cross-fade from oldHolder to newHolder and returns true so that RecyclerView will
     * call runPendingAnimations later.
     */
    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                       RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                                       RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        int toL;
        int toT;
        int fromL = preLayoutInfo.left;
        int fromT = preLayoutInfo.top;
        // If the new holder is ignored, its target is the old position, so it gets no positional
        // offset.
        if (!newHolder.shouldIgnore()) {
            toL = postLayoutInfo.left;
            toT = postLayoutInfo.top;
        } else {
            toL = preLayoutInfo.left;
            toT = preLayoutInfo.top;
        }
        // When both holders are the same, this is a plain move and not a cross-fade.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromL, fromT, toL, toT);
        }
        // The old view's translation and alpha are saved because prepareForAnimation ends its
        // animation, and that can reset them; they are put back right after.
        float tx = oldHolder.itemView.getTranslationX();
        float ty = oldHolder.itemView.getTranslationY();
        float alpha = oldHolder.itemView.getAlpha();
        prepareForAnimation(oldHolder);
        oldHolder.itemView.setTranslationX(tx);
        oldHolder.itemView.setTranslationY(ty);
        oldHolder.itemView.setAlpha(alpha);

        prepareForAnimation(newHolder);
        // The new view is shifted back to where the old one was drawn. For example, fromL 10, toL
        // 50 and tx 5 give -(int)(50-10-5) = -35.
        newHolder.itemView.setTranslationX((float) -((int) (toL - fromL - tx)));
        newHolder.itemView.setTranslationY((float) -((int) (toT - fromT - ty)));
        // The new view starts fully transparent.
        newHolder.itemView.setAlpha(0);

        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.oldHolder = oldHolder;
        changeInfo.newHolder = newHolder;
        changeInfo.fromX = fromL;
        changeInfo.fromY = fromT;
        changeInfo.toX = toL;
        changeInfo.toY = toT;

        pendingChanges.add(changeInfo);
        return true;
    }

    /**
     * Snaps one holder to its end state in every list it may be in: pending, batched and running.
     * Each match has its translation or alpha reset and gets one dispatchAnimationFinished. Lists
     * are walked backwards so that removals do not shift indices not yet visited. The final
     * dispatchFinishedWhenDone sends the overall signal if this was the last work left.
     */
    @Override
    public final void endAnimation(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        // Cancelling first stops any running property animation before the view's values are
        // reset.
        view.animate().cancel();
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = (MoveInfo) pendingMoves.get(i);
            if (moveInfo.holder != viewHolder) {
                continue;
            }
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchAnimationFinished(viewHolder);
            pendingMoves.remove(i);
        }
        // removeFromList clears this holder from each pending change, and it drops a ChangeInfo
        // only when both of its holders are gone.
        removeFromList(pendingChanges, viewHolder);
        if (pendingRemovals.remove(viewHolder)) {
            view.setAlpha(1);
            dispatchAnimationFinished(viewHolder);
        }
        if (pendingAdditions.remove(viewHolder)) {
            view.setAlpha(1);
            dispatchAnimationFinished(viewHolder);
        }
        for (int i = changesList.size() - 1; i >= 0; i--) {
            ArrayList changes = (ArrayList) changesList.get(i);
            removeFromList(changes, viewHolder);
            // Empty batches are dropped so isRunning does not count them as running.
            if (changes.isEmpty()) {
                changesList.remove(i);
            }
        }
        for (int i = movesList.size() - 1; i >= 0; i--) {
            ArrayList moves = (ArrayList) movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = (MoveInfo) moves.get(j);
                if (moveInfo.holder != viewHolder) {
                    continue;
                }
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchAnimationFinished(viewHolder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    movesList.remove(i);
                }
                // Only the first match in each move batch is handled before moving on to the next
                // batch.
                break;
            }
        }
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            ArrayList additions = (ArrayList) additionsList.get(i);
            if (additions.remove(viewHolder)) {
                view.setAlpha(1);
                dispatchAnimationFinished(viewHolder);
                if (additions.isEmpty()) {
                    additionsList.remove(i);
                }
            }
        }

        // Taking the holder out of the running lists lets isRunning turn false once nothing else
        // is left.
        changeAnimations.remove(viewHolder);
        addAnimations.remove(viewHolder);
        removeAnimations.remove(viewHolder);
        moveAnimations.remove(viewHolder);
        dispatchFinishedWhenDone();
    }

    /**
     * Forces all queued and batched work to its end state, then cancels running animations and
     * signals the base animator. The four pending lists are emptied before the isRunning check, so
     * if only pending work existed the method returns without calling dispatchAnimationsFinished.
     */
    @Override
    public final void endAnimations() {
        ArrayList pendingChanges = this.pendingChanges;
        ArrayList changesList = this.changesList;
        ArrayList additionsList = this.additionsList;
        ArrayList movesList = this.movesList;
        ArrayList pendingAdditions = this.pendingAdditions;
        ArrayList pendingRemovals = this.pendingRemovals;
        ArrayList pendingMoves = this.pendingMoves;
        // A pending move has only the negative offset from animateMove applied, so zeroing it puts
        // the view at its laid-out place.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = (MoveInfo) pendingMoves.get(i);
            View item = moveInfo.holder.itemView;
            item.setTranslationY(0);
            item.setTranslationX(0);
            dispatchAnimationFinished(moveInfo.holder);
            pendingMoves.remove(i);
        }

        // Pending removals get only the finished callback; no view value is reset here.
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = (RecyclerView.ViewHolder) pendingRemovals.get(i);
            dispatchAnimationFinished(item);
            pendingRemovals.remove(i);
        }

        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = (RecyclerView.ViewHolder) pendingAdditions.get(i);
            View view = item.itemView;
            view.setAlpha(1);
            dispatchAnimationFinished(item);
            pendingAdditions.remove(i);
        }

        // Either holder of a ChangeInfo may already have been cleared, hence the null checks; the
        // whole list is cleared in one step afterwards.
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo ci = (ChangeInfo) pendingChanges.get(i);
            RecyclerView.ViewHolder oldHolder = ci.oldHolder;
            if (oldHolder != null) {
                endChangeAnimation(ci, oldHolder);
            }
            RecyclerView.ViewHolder newHolder = ci.newHolder;
            if (newHolder != null) {
                endChangeAnimation(ci, newHolder);
            }
        }
        pendingChanges.clear();

        // If nothing is left beyond the pending work handled above, stop here.
        if (!isRunning()) {
            return;
        }
        final int listCount = movesList.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList moves = (ArrayList) movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = (MoveInfo) moves.get(j);
                View view = moveInfo.holder.itemView;
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchAnimationFinished(moveInfo.holder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    movesList.remove(moves);
                }
            }
        }

        final int listCount1 = additionsList.size();
        for (int i = listCount1 - 1; i >= 0; i--) {
            ArrayList additions = (ArrayList) additionsList.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                RecyclerView.ViewHolder item = (RecyclerView.ViewHolder) additions.get(j);
                View view = item.itemView;
                view.setAlpha(1);
                dispatchAnimationFinished(item);
                additions.remove(j);
                if (additions.isEmpty()) {
                    additionsList.remove(additions);
                }
            }
        }

        final int listCount2 = changesList.size();
        for (int i = listCount2 - 1; i >= 0; i--) {
            ArrayList changes = (ArrayList) changesList.get(i);
            for (int j = changes.size() - 1; j >= 0; j--) {
                ChangeInfo changeInfo = (ChangeInfo) changes.get(j);
                RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                if (oldHolder != null) {
                    endChangeAnimation(changeInfo, oldHolder);
                }
                RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                if (newHolder != null) {
                    endChangeAnimation(changeInfo, newHolder);
                }
                if (changes.isEmpty()) {
                    changesList.remove(changes);
                }
            }
        }

        // These calls only cancel the running animations; they do not empty the four running
        // lists.
        cancelAll(changeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(removeAnimations);

        // notify the finished listeners of the base animator
        dispatchAnimationsFinished();
    }

    /**
     * Reports busy while any entry remains in the pending, batch or running lists.
     */
    @Override
    public final boolean isRunning() {
        return !pendingAdditions.isEmpty() ||
               !pendingChanges.isEmpty() ||
               !pendingMoves.isEmpty() ||
               !pendingRemovals.isEmpty() ||
               !moveAnimations.isEmpty() ||
               !changeAnimations.isEmpty() ||
               !addAnimations.isEmpty() ||
               !removeAnimations.isEmpty() ||
               !movesList.isEmpty() ||
               !additionsList.isEmpty() ||
               !changesList.isEmpty();
    }

    /**
     * The start point is shifted by the view's current translation, so an interrupted move goes on
     * from where the view is drawn. For example, fromX 0 with translationX 20 and toX 100 gives
     * fromX 20 and deltaX 80, and translationX is set to -80 so the view still shows at 20. A zero
     * delta on both axes finishes at once and returns false.
     */
    public final boolean animateMove(final RecyclerView.ViewHolder viewHolder, int fromX, int fromY, int toX, int toY) {
        final View view = viewHolder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) viewHolder.itemView.getTranslationY();
        prepareForAnimation(viewHolder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchAnimationFinished(viewHolder);
            return false;
        }
        // Each axis is set only when it moves; an axis with zero delta keeps whatever translation
        // it had.
        if (deltaX != 0) {
            view.setTranslationX((float) -deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY((float) -deltaY);
        }
        MoveInfo moveInfo = new MoveInfo();
        moveInfo.holder = viewHolder;
        moveInfo.fromX = fromX;
        moveInfo.fromY = fromY;
        moveInfo.toX = toX;
        moveInfo.toY = toY;
        pendingMoves.add(moveInfo);
        return true;
    }

    /**
     * Sends the base animator's all-finished signal only when isRunning finds every list empty.
     */
    public final void dispatchFinishedWhenDone() {
        if (isRunning()) {
            return;
        }
        // notify the finished listeners of the base animator
        dispatchAnimationsFinished();
    }

    /**
     * Clears the holder from each ChangeInfo in the list. An entry is removed only when both
     * holders are now null, so a change stays listed while its other side is still pending.
     */
    public final void removeFromList(final ArrayList list,
                                     final RecyclerView.ViewHolder holder) {
        for (int i = list.size() - 1; i >= 0; i--) {
            final ChangeInfo changeInfo = (ChangeInfo) list.get(i);
            if (endChangeAnimation(changeInfo, holder) &&
                    changeInfo.oldHolder == null &&
                    changeInfo.newHolder == null) {
                list.remove(changeInfo);
            }
        }
    }

    /**
     * newHolder is matched before oldHolder, so if both fields hold the same holder only newHolder
     * is cleared. On a match the view goes back to alpha 1 and zero translation and the finished
     * callback fires; otherwise nothing changes and the method returns false.
     */
    public final boolean endChangeAnimation(final ChangeInfo info, final RecyclerView.ViewHolder item) {
        if (info.newHolder == item) {
            info.newHolder = null;
        } else if (info.oldHolder == item) {
            info.oldHolder = null;
        } else {
            return false;
        }
        item.itemView.setAlpha(1);
        item.itemView.setTranslationX(0);
        item.itemView.setTranslationY(0);
        dispatchAnimationFinished(item);
        return true;
    }

    /**
     * Puts the shared interpolator on the holder's ViewPropertyAnimator, creating that
     * interpolator once on first use.
     */
    public final void prepareForAnimation(final RecyclerView.ViewHolder view) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        view.itemView.animate().setInterpolator(interpolator);
        // Ends any earlier animation of the holder before a new one. endAnimation also resets alpha
        // and translation, which is why callers set them again afterwards.
        endAnimation(view);
    }
}
