// Stand-in for RongCloud Push (io.rong.push.common.RLog): the push module's log, written to logcat.
package io.rong.push.common;

import android.util.Log;

public class RLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
