/*
 * Adapts RecyclerView's ItemTouchHelper to a two-method listener. ItemTouchHelper asks
 * getMovementFlags for the allowed directions and checks the two enable flags before starting a
 * long-press drag or a swipe. It then reports each drag step through onMove and a finished swipe
 * through onSwiped, which pass adapter positions on to the listener. The callback holds no item
 * data; moving or removing data is left to the listener.
 */
package com.ralberel.social.Utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 列表拖拽排序、侧滑删除的回调：长按拖动交给监听者交换数据（onMove），侧滑交给监听者删除（onSwiped）。
 * 拖拽和侧滑默认都关闭，由 setDragEnable / setSwipeEnable 打开。
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    private OnItemTouchCallbackListener onItemTouchCallbackListener;
    /**
     * Neither flag is cached anywhere else; ItemTouchHelper reads them through
     * isLongPressDragEnabled and isItemViewSwipeEnabled.
     */
    private boolean isCanDrag = false;
    private boolean isCanSwipe = false;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    public void setDragEnable(boolean canDrag) {
        isCanDrag = canDrag;
    }

    public void setSwipeEnable(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    /**
     * 网格可以向四个方向拖动、不能侧滑；竖直列表上下拖动、左右侧滑，水平列表左右拖动、上下侧滑。
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // take the linear branch. Swipe flags of 0 keep grids from swiping even after
        // setSwipeEnable(true).
        if (layoutManager instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        }
        // Vertical linear lists and any other layout manager fall through to this case: vertical
        // drag and horizontal swipe.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        if (onItemTouchCallbackListener != null) {
            // Either position can be RecyclerView.NO_POSITION (-1) while the adapter has pending
            // updates. The return value tells ItemTouchHelper whether the item really moved.
            return onItemTouchCallbackListener.onMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (onItemTouchCallbackListener != null) {
            // Until the listener removes or rebinds this item, its view stays swiped out of sight.
            onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    public interface OnItemTouchCallbackListener {
        /**
         * 侧滑删除了某一项
         */
        void onSwiped(int adapterPosition);

        /**
         * 拖动某一项到新的位置，返回是否接受
         */
        boolean onMove(int srcPosition, int targetPosition);
    }
}
