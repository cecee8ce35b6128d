// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry here serves: only what this app calls.
package com.zhpan.bannerview.holder;

/**
 * 每建一页时调用一次，给出这一页用的 ViewHolder。
 */
public interface HolderCreator<VH extends ViewHolder<?>> {
    VH createViewHolder();
}
