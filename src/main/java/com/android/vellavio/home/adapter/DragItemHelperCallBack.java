/*
 * Lets a RecyclerView drag items but not swipe them, and keeps the first item fixed: position 0
 * gets no movement flags, and no item may be dropped onto it. Grids allow dragging in four
 * directions, while other layouts allow only up and down. When the adapter is a
 * CustomColumnAdapter, each accepted move goes to its onItemMove.
 */
package com.android.vellavio.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragItemHelperCallBack extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getLayoutPosition() == 0) {
            return 0;
        }
        final int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        // With no swipe directions, onSwiped is never reached and stays empty.
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        final int fromPos = viewHolder.getAdapterPosition();
        // Both ends are checked, so nothing is dragged out of the first slot or into it.
        if (fromPos == 0) {
            return false;
        }
        final int toPos = target.getAdapterPosition();
        if (toPos == 0) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof CustomColumnAdapter) {
            ((CustomColumnAdapter) recyclerView.getAdapter()).onItemMove(fromPos, toPos);
        }
        // Returning true makes ItemTouchHelper treat the move as done and continue the drag from
        // the new position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

    }
}
