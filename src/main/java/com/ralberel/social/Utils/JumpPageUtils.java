/*
 * Starts activities, either on top of the current page or after clearing the task, and erases
 * stored login state on logout. Both jumpPage variants set NEW_TASK together with CLEAR_TASK,
 * which removes every activity already in the task before the new one starts. jumpActivity and
 * jumpFragmentForCode simply open the new page on top.
 */
package com.ralberel.social.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 页面跳转与退出登录。
 */
public class JumpPageUtils {

    //登录状态保存的各项（SharedPreferencesUtils 每项一个文件）
    private static final String[] SESSION_KEYS = {SharedPreferencesUtils.CONNECT_TOKEN, SharedPreferencesUtils.USE_ID,
            SharedPreferencesUtils.VISITOR_TOKEN, SharedPreferencesUtils.RONG_TOKEN, SharedPreferencesUtils.USE_NAME,
            SharedPreferencesUtils.USE_AVATAR, SharedPreferencesUtils.TEL_PHONE, SharedPreferencesUtils.CERTIFY_STATUS,
            SharedPreferencesUtils.PHOTO_ABLUM};

    /**
     * 打开新页面并清空原有的页面栈（登录失效时跳转登录页）。
     */
    public static void jumpPage(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, and
        // NEW_TASK also lets a non-Activity context start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开新页面并清空原有的页面栈，关闭当前页面（登录成功进入首页）。
     */
    public static void jumpPage(Intent intent, Activity activity) {
        // The caller's intent is changed in place by these flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    //普通跳转，当前页面保留
    public static void jumpActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
    }

    //从 Fragment 跳转并等待返回结果
    public static void jumpFragmentForCode(Intent intent, Fragment fragment, int requestCode) {
        // The result comes back to this fragment's onActivityResult with the same requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 退出登录：清除保存的登录信息，再次启动时 StartActivity 显示登录选择页。
     */
    public static void logout(Context context) {
        // Only the keys in SESSION_KEYS are cleared; any other stored preferences survive logout.
        // No page is closed here, so callers navigate separately.
        for (String key : SESSION_KEYS) {
            SharedPreferencesUtils.clear(context, key);
        }
    }
}
