/*
 * Lays out a RecyclerView as a centred stack of cards and lets the front card be swiped.
 * onLayoutChildren scraps all views and re-adds at most four, from the back position down to
 * position 0. Each card below the top is scaled down and shifted lower by a fixed step. Only the
 * top card gets mOnTouchListener, which hands a touch-down to the ItemTouchHelper passed to the
 * constructor.
 */
package com.ralberel.social.Adapter;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.socks.library.KLog;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView mRecyclerView;
    /**
     * Both references are needed by the touch listener: the RecyclerView maps a touched view back
     * to its ViewHolder, and the ItemTouchHelper starts the swipe on it.
     */
    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        mRecyclerView = recyclerView;
        mItemTouchHelper = itemTouchHelper;
    }
    /**
     * Shared by whichever view ends up at position 0 after each layout pass.
     */
    public View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
            KLog.e("滑动");
            KLog.e(String.valueOf(event.getAction()));
            // A swipe starts only on the touch-down; later move and up events go straight through.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                mItemTouchHelper.startSwipe(viewHolder);
            }
            // Returning false leaves the event unconsumed, so the view and the helper still see
            // the rest of the gesture.
            return false;
        }
    };

    /**
     * Children default to wrap_content in both directions, so every card is measured at its own
     * size before it is centred.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs again on each data change, so the top card and the scaling are recomputed from the
     * current item count.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraping first lets getViewForPosition reuse the detached views instead of inflating new
        // ones.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // Beyond three items, only positions 3 down to 0 are shown (four cards), whatever the
        // total count.
        if (getItemCount() > 3) {
            // Adding back to front puts position 0 last among the children, so it is drawn over
            // the others.
            for (int position = 3; position >= 0; position--) {
                final View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                // Free space around the card; half of it on each side centres the card, e.g. width
                // 1080 and card 900 gives left 90, right 990.
                int widthSpace = (getWidth() - getDecoratedMeasuredWidth(view)) ;
                int heightSpace = (getHeight() - getDecoratedMeasuredHeight(view));
                //我们将要绘制的view居中显示
                layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view),
                        heightSpace / 2 + getDecoratedMeasuredHeight(view));

                // The fourth card copies the third card's scale and offset, so it hides exactly
                // behind it until the stack moves up.
                if (position == 3) {
                    // 最底层的卡片与上一层的缩放和偏移相同
                    float scaleSize = 1;
                    // With position 3 this is 1 - 0.1 * 2 = 0.8, the same as position 2.
                    scaleSize = 1 - 0.1f * (position - 1);
                    view.setScaleX(scaleSize);
                    view.setScaleY(scaleSize);
                    // Integer division by 14: a card 280 px tall moves down 2 * 20 = 40 px.
                    view.setTranslationY((position - 1) * view.getMeasuredHeight()/14);
                } else if (position > 0) {
                    float scaleSize = 1;
                    scaleSize = 1 - 0.1f * (position);
                    view.setScaleX(scaleSize);
                    view.setScaleY(scaleSize);
                    view.setTranslationY(position * view.getMeasuredHeight()/14 );
                } else {
                    //将顶层的View绑定item的拖动事件
                    view.setOnTouchListener(mOnTouchListener);
                }
            }
        } else {
            // With three items or fewer, every item is stacked, again from the last one down to
            // position 0.
            for (int position = itemCount - 1; position >= 0; position--) {
                final View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int widthSpace = (getWidth() - getDecoratedMeasuredWidth(view)) ;
                int heightSpace = (getHeight() - getDecoratedMeasuredHeight(view));
                //我们将要绘制的view居中显示
                layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view),
                        heightSpace / 2 + getDecoratedMeasuredHeight(view));
                // Position 1 gets scale 0.9 and offset height/14; position 2 gets 0.8 and twice
                // that offset.
                if (position > 0) {
                    float scaleSize = 1;
                    scaleSize = 1 - 0.1f * (position);
                    view.setScaleX(scaleSize);
                    view.setScaleY(scaleSize);
                    view.setTranslationY(position * view.getMeasuredHeight()/14);
                } else {
                    //将顶层的View绑定item的拖动事件
                    view.setOnTouchListener(mOnTouchListener);
                }
            }
        }
    }
}
