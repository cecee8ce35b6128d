// Stand-in for FlexboxLayout (com.google.android.flexbox), whose served 3.0.0 is AndroidX-only: only what this app calls.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的流式布局管理器：所有列表项从左到右排列（含外边距），设置 FlexWrap.WRAP 后
 * 一行放不下就换行。每次布局都摆放全部列表项（标签类的短列表），内容高于列表时可竖向滚动；
 * 列表高度为 wrap_content 时随内容增高。
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexWrap;
    /** 已向上滚动的距离。 */
    private int scrollOffset;
    /** 上次布局的内容总高度（不含内边距）。 */
    private int contentHeight;

    /**
     * The context is ignored and flexWrap starts at 0, so items stay on one line until setFlexWrap
     * is called. The library's FlexboxLayoutManager(Context) starts in FlexDirection.ROW with
     * FlexWrap.WRAP.
     */
    public FlexboxLayoutManager(Context context) {
    }

    /** 只有 FlexDirection.ROW：本来就从左到右排。 */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /** 只有 JustifyContent.FLEX_START：本来就靠左对齐。 */
    public void setJustifyContent(int justifyContent) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        FlexLines lines = new FlexLines(getWidth() - getPaddingLeft() - getPaddingRight(), flexWrap == FlexWrap.WRAP);
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            int[] at = lines.place(w, h);
            int left = getPaddingLeft() + at[0];
            int top = getPaddingTop() + at[1];
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
        }
        contentHeight = lines.totalHeight();
        // 数据变少后原滚动位置可能超出内容，收回到有效范围
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        offsetChildrenVertical(-scrollOffset);
    }

    private int maxScroll() {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, contentHeight - visible);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        offsetChildrenVertical(-consumed);
        scrollOffset = target;
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
