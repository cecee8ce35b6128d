// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry here serves: only what this app calls.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.indicator.CircleIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播：内部一个 ViewPager，create(list) 后按数据逐页翻动，每页由 HolderCreator 给出的
 * ViewHolder 建出并填好。setCanLoop(true) 时首尾相接无限循环；setAutoPlay(true) 时每隔
 * 几秒自动翻到下一页（手指按住时暂停）；翻页时更新指示器；点击页面回调它在数据中的位置。
 * 页面样式 0 为单页铺满，其他值为多页：左右各露出 revealWidth 宽的相邻页。
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {

    /** 自动翻页间隔（毫秒）。 */
    private static final int INTERVAL = 3000;
    /** 循环时假页数是数据条数的这么多倍，起始页放在正中。 */
    private static final int LOOP_ROUNDS = 1000;

    /** 页面点击回调，position 为数据中的位置。 */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = pagerCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    private List<T> list = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener onPageClickListener;
    private boolean canLoop;
    private boolean autoPlay;
    private int pageStyle;
    private int pageMargin;
    private int revealWidth;
    private CircleIndicatorView indicatorView;
    private boolean showIndicator = true;
    private int indicatorVisibility = VISIBLE;
    private int indicatorRadius;
    private Integer normalColor;
    private int checkedColor;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null && !list.isEmpty()) {
                    indicatorView.setCurrentPosition(position % list.size());
                }
            }
        });
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T, VH> showIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    /** 使用布局里另外放置的指示器。 */
    public BannerViewPager<T, VH> setIndicatorView(CircleIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        if (indicatorView != null && indicatorView.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) indicatorView.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            indicatorView.setLayoutParams(lp);
        }
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorRadius(int radius) {
        this.indicatorRadius = radius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
        return this;
    }

    /** 用 list 的内容建出各页，从第一页开始显示。 */
    public void create(List<T> data) {
        stopLoop();
        list = new ArrayList<>(data);
        if (pageStyle != 0) {
            int side = revealWidth + pageMargin;
            viewPager.setPadding(side, 0, side, 0);
            viewPager.setClipToPadding(false);
        } else {
            viewPager.setPadding(0, 0, 0, 0);
        }
        viewPager.setPageMargin(pageMargin);
        // 不循环时页面只建一次、按顺序建（第 n 个建出的视图就是第 n 页），之后不再销毁重建
        viewPager.setOffscreenPageLimit(canLoop ? 1 : Math.max(1, list.size()));
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(isLooping() ? LOOP_ROUNDS / 2 * list.size() : 0, false);
        // Only an indicator handed in through setIndicatorView is set up; with none, this stub
        // shows no indicator, whereas BannerViewPager creates and shows its own default indicator.
        if (indicatorView != null) {
            indicatorView.setVisibility(showIndicator ? indicatorVisibility : GONE);
            if (indicatorRadius > 0) {
                indicatorView.setRadius(indicatorRadius);
            }
            if (normalColor != null) {
                indicatorView.setColors(normalColor, checkedColor);
            }
            indicatorView.setPageSize(list.size());
            indicatorView.setCurrentPosition(0);
        }
        startLoop();
    }

    /** 翻到数据中的第 item 项（循环时翻到当前这一轮里的那一页）。 */
    public void setCurrentItem(int item) {
        if (isLooping()) {
            int current = viewPager.getCurrentItem();
            viewPager.setCurrentItem(current - current % list.size() + item);
        } else {
            viewPager.setCurrentItem(item);
        }
    }

    public List<T> getList() {
        return list;
    }

    private boolean isLooping() {
        return canLoop && list.size() > 1;
    }

    private int pagerCount() {
        return isLooping() ? list.size() * LOOP_ROUNDS : list.size();
    }

    private void startLoop() {
        handler.removeCallbacks(autoPlayTask);
        if (autoPlay && list.size() > 1) {
            handler.postDelayed(autoPlayTask, INTERVAL);
        }
    }

    private void stopLoop() {
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopLoop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startLoop();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = position % list.size();
            VH holder = holderCreator.createViewHolder();
            View page = holder.createView(container, container.getContext(), realPosition);
            holder.onBind(container.getContext(), list.get(realPosition), realPosition, list.size());
            if (onPageClickListener != null) {
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPageClickListener.onPageClick(realPosition);
                    }
                });
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
