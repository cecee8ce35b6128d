// Stand-in for RongCloud IMLib (io.rong.common.RLog): the SDK's log, written to logcat.
package io.rong.common;

import android.util.Log;

public class RLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
