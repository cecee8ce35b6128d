/*
 * Turns a request failure message into text shown to the user.
 */
package com.ralberel.social.Utils;

import android.text.TextUtils;

/**
 * 请求失败时给用户看的提示：网络层的异常信息换成友好的文字，服务器返回的提示原样显示。
 */
public class ErrorTipUtils {

    //OkHttp 连接失败、超时、找不到主机等异常信息中的关键字
    private static final String[] NETWORK_ERRORS = {"Failed to connect", "Unable to resolve host",
            "timeout", "timed out", "Connection refused", "Connection reset", "unexpected end of stream"};

    public static String errorMsg(String msg) {
        // A null or empty message gets the generic retry text.
        if (TextUtils.isEmpty(msg)) {
            return "请求失败，请稍后重试";
        }
        for (String error : NETWORK_ERRORS) {
            // Matching is a case-sensitive substring search, and the first hit wins. A server
            // message that happens to contain one of these phrases is replaced as well.
            if (msg.contains(error)) {
                return "网络连接失败，请检查网络";
            }
        }
        return msg;
    }
}
