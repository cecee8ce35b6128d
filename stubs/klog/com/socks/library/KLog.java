// Stand-in for KLog (com.socks.library), which no registry here serves: only what this app calls.
package com.socks.library;

import android.util.Log;

/**
 * 日志工具：经 android.util.Log 输出，未给 tag 时以调用者的类名为 tag。
 */
public final class KLog {

    private KLog() {
    }

    public static void e(Object msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    public static void i(Object msg) {
        Log.i(callerTag(), String.valueOf(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    private static String join(Object[] msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msg.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.valueOf(msg[i]));
        }
        return sb.toString();
    }

    /** 调用栈中第一个不属于 KLog 的类的简单类名。 */
    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (!name.equals(KLog.class.getName())) {
                name = name.substring(name.lastIndexOf('.') + 1);
                int inner = name.indexOf('$');
                return inner > 0 ? name.substring(0, inner) : name;
            }
        }
        return "KLog";
    }
}
