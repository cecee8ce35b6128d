// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry here serves for the support library: only what this app calls.
package com.flyco.tablayout.listener;

/**
 * CommonTabLayout 的一个标签：标题和选中/未选中图标（0 表示没有图标）。
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
