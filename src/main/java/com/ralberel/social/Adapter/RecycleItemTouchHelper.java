/*
 * Configures an ItemTouchHelper for reordering by drag only. Items start dragging on a long press;
 * they can move in all four directions in a grid layout and only up or down in any other layout,
 * and they can never be swiped. Each move and each selection change is forwarded to the
 * ItemTouchHelperCallback given to the constructor, which receives the positions involved.
 */
package com.ralberel.social.Adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.socks.library.KLog;

public class RecycleItemTouchHelper extends ItemTouchHelper.Callback {

    private static final String TAG = "RecycleItemTouchHelper";
    private final ItemTouchHelperCallback helperCallback;

    public RecycleItemTouchHelper(ItemTouchHelperCallback helperCallback ){
        this.helperCallback=helperCallback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        KLog.e(TAG,"getMovementFlags: ");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid cells have neighbours on every side, so all four drag directions are allowed; any
        // other layout manager, such as a vertical list, gets only up and down.
        if(layoutManager instanceof GridLayoutManager){
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFLags = 0;
            return makeMovementFlags(dragFlags, swipeFLags);
        }else {//允许拖拽的方向
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //不允许滑动的方向
            int swipeFLags = 0;
            return makeMovementFlags(dragFlags, swipeFLags);
        }

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        KLog.e(TAG,"onMove: ");
        // Adapter positions are read at call time. Returning true tells ItemTouchHelper the move
        // took place, so dragging continues from the new slot.
        helperCallback.onMove(source.getAdapterPosition(),target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        KLog.e(TAG,"onSwiped: ");
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Runs after the superclass handling. viewHolder is null when the state returns to
        // ACTION_STATE_IDLE, so implementations must allow for that.
        helperCallback.onSelectedChaged(viewHolder,actionState);

    }

    public interface ItemTouchHelperCallback {
        void onMove(int fromPosition, int toPosition);
        void onSelectedChaged(RecyclerView.ViewHolder viewHolder, int actionState);
    }

}
