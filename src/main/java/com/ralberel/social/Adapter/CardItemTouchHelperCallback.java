/*
 * Drives the swipe behaviour of a card stack for ItemTouchHelper. getMovementFlags allows left and
 * right swipes only for the item at layout position 0 under a CardLayoutManager.
 * isItemViewSwipeEnabled is false, so a swipe starts only when other code starts it. While a card
 * moves, onChildDraw tilts it, pulls the cards behind it forward and reports the ratio to the
 * listener. Once the card is swiped out, onSwiped passes the data item and direction to the
 * listener and resets the view. This class only reads dataList by position and never removes
 * items.
 */
package com.ralberel.social.Adapter;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.ralberel.social.Utils.CardConfig;

import java.util.List;

/**
 * 推荐卡片的滑动：最上面的卡片可向左（不喜欢）或向右（喜欢）滑出。滑动中按滑动比例旋转卡片、
 * 让后面的卡片逐渐放大上移，并以 CardConfig.SWIPING_* 报告方向；滑出后以 CardConfig.SWIPED_LEFT /
 * SWIPED_RIGHT 报告被滑走的数据项。数据项由监听者自己从列表中移除。
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private OnSwipeListener<T> mListener;
    /**
     * Passed unchanged as the limit argument of each onSwiped report; it is 0 until setMatchNum is
     * called.
     */
    private int matchNum;

    public CardItemTouchHelperCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public void setOnSwipedListener(OnSwipeListener<T> mListener) {
        this.mListener = mListener;
    }

    /**
     * 可匹配用户总数，滑出时作为 limit 交给监听者。
     */
    public void setMatchNum(int matchNum) {
        this.matchNum = matchNum;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        //只有卡片布局的最上面一张可以滑动
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager && viewHolder.getLayoutPosition() == 0) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // The drag flags are 0, so cards are never reordered, which is why onMove can simply
        // return false.
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * 卡片由 CardLayoutManager 和适配器的手势主动开始滑动。
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        // A holder whose position is -1 or beyond the list reports nothing.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        // The item is read before the listener runs, so the listener still receives it if it then
        // removes it from dataList.
        T item = dataList.get(position);
        if (mListener != null) {
            mListener.onSwiped(viewHolder, item,
                    direction == ItemTouchHelper.LEFT ? CardConfig.SWIPED_LEFT : CardConfig.SWIPED_RIGHT, matchNum);
            //被拒绝的滑动（数据项仍在）卡片回到原位；被移除时视图复用给下一张
            viewHolder.itemView.setTranslationX(0f);
            viewHolder.itemView.setTranslationY(0f);
            viewHolder.itemView.setRotation(0f);
            // This check runs after the listener has had its chance to remove the item, so
            // removing the last card triggers onSwipedClear in the same call. With no listener
            // set, nothing is reported or reset.
            if (adapter.getItemCount() == 0) {
                mListener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only swipe motion is handled here; other states keep the default drawing.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        View itemView = viewHolder.itemView;
        //滑动比例：滑过宽度的一半为 ±1
        float ratio = dX / (recyclerView.getWidth() * getSwipeThreshold(viewHolder));
        ratio = Math.max(-1f, Math.min(1f, ratio));
        // At a ratio of 0.5 the card turns by half of DEFAULT_ROTATE_DEGREE.
        itemView.setRotation(ratio * CardConfig.DEFAULT_ROTATE_DEGREE);
        //后面的卡片向前一张的位置靠拢
        int childCount = recyclerView.getChildCount();
        // The loop stops before the last child, the dragged top card with level 0. level counts
        // how far behind the top a child sits, and the card just beneath it is at level 1.
        for (int i = 0; i < childCount - 1; i++) {
            View view = recyclerView.getChildAt(i);
            int level = childCount - i - 1;
            // Children deeper than DEFAULT_SHOW_ITEM - 1 levels keep their current transform.
            if (level > CardConfig.DEFAULT_SHOW_ITEM - 1) {
                continue;
            }
            // At ratio 0 a level-1 card has scale 1 - DEFAULT_SCALE, and at a ratio of ±1 it
            // reaches 1, the top card's size; a level-2 card grows from 1 - 2 × DEFAULT_SCALE to 1
            // - DEFAULT_SCALE in the same way.
            float scale = 1 - CardConfig.DEFAULT_SCALE * level + Math.abs(ratio) * CardConfig.DEFAULT_SCALE;
            view.setScaleX(scale);
            view.setScaleY(scale);
            // The vertical offset shrinks from level to level - 1 steps of height /
            // DEFAULT_TRANSLATE_Y as |ratio| goes from 0 to 1.
            view.setTranslationY((level - Math.abs(ratio)) * view.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y);
        }
        if (mListener != null) {
            // A ratio of exactly 0 reports SWIPING_NONE.
            int direction = ratio < 0 ? CardConfig.SWIPING_LEFT : ratio > 0 ? CardConfig.SWIPING_RIGHT : CardConfig.SWIPING_NONE;
            mListener.onSwiping(viewHolder, ratio, direction);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The rotation applied in onChildDraw is cleared when the interaction ends.
        viewHolder.itemView.setRotation(0f);
    }

    /**
     * When the adapter is empty after a swipe, onSwipedClear is called right after onSwiped in the
     * same call.
     */
    public interface OnSwipeListener<T> {
        /**
         * @param ratio     滑动比例，-1 到 1
         * @param direction CardConfig.SWIPING_LEFT / SWIPING_RIGHT / SWIPING_NONE
         */
        void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

        /**
         * @param direction CardConfig.SWIPED_LEFT（不喜欢）或 SWIPED_RIGHT（喜欢）
         */
        void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction, int limit);

        /**
         * 卡片全部滑完
         */
        void onSwipedClear();
    }
}
