/*
 * Throttles clicks with one static timestamp shared by every caller. The first call always passes
 * because the stored time starts at 0.
 */
package com.ralberel.social.Utils;

/**
 * 防止重复点击：两次点击间隔不小于 MIN_CLICK_DELAY_TIME 时 isFastClick 返回 true，调用方才执行。
 */
public class DoubleClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean flag = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        // The time is stored even for rejected clicks, so tapping repeatedly faster than the delay
        // keeps every tap rejected.
        lastClickTime = curClickTime;
        return flag;
    }
}
