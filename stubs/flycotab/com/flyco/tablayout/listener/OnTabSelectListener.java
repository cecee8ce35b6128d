// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry here serves for the support library: only what this app calls.
package com.flyco.tablayout.listener;

/**
 * 点击标签的回调：切换到另一个标签时 onTabSelect，再次点击当前标签时 onTabReselect。
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
