// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), which no registry here serves: only what this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 包住一个内容视图（列表、滚动视图等）并铺满自身。内容已在顶部时下拉超过阈值，回调刷新；
 * 内容已在底部时上拉超过阈值，回调加载更多。拖动时内容随手指平移一半距离，松手复位。
 * 刷新或加载进行中不再响应拖动，直到 finishRefresh / finishLoadMore。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final int touchSlop;
    /** 触发刷新/加载所需的手指移动距离（px）。 */
    private final int triggerDistance;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    /** 调用过 setEnableLoadMore 后，设置监听器不再自动开启加载更多。 */
    private boolean loadMoreSetManually = false;
    private boolean refreshing = false;
    private boolean loading = false;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private float downX;
    private float downY;
    private int dragState = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is a fixed 60dp of finger travel, so at density 2.0 it is 120px, with the content
        // moved 60px on release. The library triggers instead once the pulled-out header is fully
        // shown, which depends on the header's height.
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Every child is laid out at the top-left as content. The library treats its
                // children as header, content and footer, and places the header above and the
                // footer below the content.
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragState = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragState == DRAG_NONE) {
                    dragState = startDrag(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragState = DRAG_NONE;
                break;
        }
        return dragState != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子视图接收按下事件时由本布局接收，之后的移动直接到这里
                downX = ev.getX();
                downY = ev.getY();
                dragState = DRAG_NONE;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (dragState == DRAG_NONE) {
                    dragState = startDrag(dy);
                }
                if (dragState == DRAG_DOWN) {
                    setContentOffset(Math.max(0, dy) / 2);
                } else if (dragState == DRAG_UP) {
                    setContentOffset(Math.min(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The content snaps back at once, even when a refresh or load starts. No header or
                // footer is drawn, unlike the library, which keeps its header or footer open and
                // animated until finishRefresh or finishLoadMore.
                setContentOffset(0);
                if (dragState == DRAG_DOWN && dy >= triggerDistance) {
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (dragState == DRAG_UP && -dy >= triggerDistance) {
                    loading = true;
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(this);
                    }
                }
                dragState = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setContentOffset(0);
                dragState = DRAG_NONE;
                return true;
        }
        return true;
    }

    /** 按移动方向判断能否开始下拉或上拉。 */
    private int startDrag(float dy) {
        if (refreshing || loading || Math.abs(dy) <= touchSlop) {
            return DRAG_NONE;
        }
        if (dy > 0 && enableRefresh && !canChildScroll(this, downX, downY, -1)) {
            return DRAG_DOWN;
        }
        if (dy < 0 && enableLoadMore && !canChildScroll(this, downX, downY, 1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    /** 触点 (x, y) 下的子视图中是否有能朝 direction 方向（-1 向上，1 向下）滚动的。 */
    private static boolean canChildScroll(ViewGroup group, float x, float y, int direction) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(direction)) {
                return true;
            }
            if (child instanceof ViewGroup && canChildScroll((ViewGroup) child, cx, cy, direction)) {
                return true;
            }
        }
        return false;
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This only clears the flag, so dragging works again, because nothing is on screen to
        // close. The library animates its header away here.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetManually = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetManually) {
            enableLoadMore = true;
        }
        return this;
    }
}
