// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry here serves: only what this app calls.
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

/**
 * 轮播用到的尺寸换算。
 */
public class BannerUtils {

    /** dp 换算成像素（按屏幕密度，四舍五入）。 */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
