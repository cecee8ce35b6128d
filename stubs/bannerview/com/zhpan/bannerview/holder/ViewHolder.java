// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry here serves: only what this app calls.
package com.zhpan.bannerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮播的一页：createView 建出页面视图，紧接着 onBind 把第 position 项数据（共 size 项）填进去。
 */
public interface ViewHolder<T> {
    View createView(ViewGroup viewGroup, Context context, int position);

    void onBind(Context context, T data, int position, int size);
}
