// Stand-in for Skeleton (com.ethanhua.skeleton), which no registry here serves: only what this app calls.
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;

/**
 * 骨架屏入口：为列表创建占位屏的构建器。
 */
public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
