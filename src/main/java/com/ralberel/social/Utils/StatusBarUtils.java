/*
 * Makes the status bar transparent with content laid out beneath it, and sizes placeholder views
 * to the status bar height. setTranslucentForImageView sets the window flags. The other setters
 * build on it or on getStatusBarHeight, which reads the platform's status_bar_height dimension.
 */
package com.ralberel.social.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明状态栏，内容（如背景图、视频）延伸到状态栏下面。
 */
public class StatusBarUtils {

    /**
     * @param needOffsetView 需要下移一个状态栏高度的 View（如标题栏），可为 null
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        Window window = activity.getWindow();
        // With the translucent flag set, the system draws its own scrim and ignores
        // setStatusBarColor; DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the window color the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces all system UI flags, so a light status bar set earlier is cleared; call
        // setLightMode after this method.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (needOffsetView != null) {
            // The cast throws unless the view's layout params are MarginLayoutParams. The margin
            // is added rather than set, so calling this twice offsets the view twice.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
        }
    }

    /**
     * 同 setTranslucentForImageView，状态栏上再盖一层黑色，statusBarAlpha 为其透明度（0~255，0 为全透明）
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTranslucentForImageView(activity, needOffsetView);
        // Overrides the transparent color just set; for example, an alpha of 128 gives black at
        // about half opacity.
        activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /**
     * 页面顶部占住状态栏位置的 View：高度设为状态栏高度，背景为白色（状态栏文字为深色）
     */
    public static void setStatusViewAttrWithColor(View view, Activity activity) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = getStatusBarHeight(activity);
        view.setLayoutParams(lp);
        view.setBackgroundColor(Color.WHITE);
    }

    /**
     * 页面顶部占住状态栏位置的 View：高度设为状态栏高度，背景透明（显示页面自己的背景）
     */
    public static void setStatusViewAttr(View view, Activity activity) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = getStatusBarHeight(activity);
        view.setLayoutParams(lp);
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 同上，背景为颜色资源 colorRes（如弹出遮罩时状态栏一同变暗）
     */
    public static void setStatusViewAttr(View view, Activity activity, int colorRes) {
        setStatusViewAttr(view, activity);
        // Replaces the transparent background set by the call above.
        view.setBackgroundColor(activity.getResources().getColor(colorRes));
    }

    /**
     * 浅色状态栏：状态栏文字和图标为深色
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag into the current flags, so flags set earlier are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the dimension is missing, which leaves views unshifted.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
