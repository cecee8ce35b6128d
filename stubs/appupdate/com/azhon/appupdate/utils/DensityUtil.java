// Stand-in for the AppUpdate library (com.azhon.appupdate), which no registry here serves: only what this app calls.
package com.azhon.appupdate.utils;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /** dp 换算为像素，四舍五入。 */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
