// Stand-in for Skeleton (com.ethanhua.skeleton), which no registry here serves: only what this app calls.
package com.ethanhua.skeleton;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表骨架屏：show 时把列表的适配器换成占位适配器（把 load 布局重复显示几行），
 * hide 时换回真正的适配器。frozen 时占位期间列表不响应触摸。
 * 闪光效果（shimmer、angle、color、duration）只接收不绘制。
 */
public class RecyclerViewSkeletonScreen {

    /** 占位行数。 */
    private static final int PLACEHOLDER_COUNT = 10;

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final int layoutRes;
    private final boolean frozen;
    private final RecyclerView.OnItemTouchListener blockTouch = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return true;
        }
    };

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.adapter;
        layoutRes = builder.layoutRes;
        frozen = builder.frozen;
    }

    private void show() {
        recyclerView.setAdapter(new PlaceholderAdapter(layoutRes));
        if (frozen) {
            // Only touches are blocked here, through an intercepting listener. The library instead
            // freezes the list's layout with setLayoutFrozen, which also stops scrolling and
            // relayout while the placeholder rows show.
            recyclerView.addOnItemTouchListener(blockTouch);
        }
    }

    public void hide() {
        recyclerView.removeOnItemTouchListener(blockTouch);
        recyclerView.setAdapter(actualAdapter);
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;

        PlaceholderAdapter(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_COUNT;
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter adapter;
        private int layoutRes;
        private boolean frozen = true;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** 隐藏骨架后要显示的真正适配器。 */
        public Builder adapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /** 每个占位行的布局。 */
        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public Builder angle(int angle) {
            return this;
        }

        public Builder color(int color) {
            return this;
        }

        public Builder duration(int duration) {
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
