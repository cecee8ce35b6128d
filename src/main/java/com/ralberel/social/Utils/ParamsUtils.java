/*
 * Produces the per-request random nonce and millisecond timestamp.
 */
package com.ralberel.social.Utils;

import java.util.UUID;

/**
 * 接口公共参数：nonce 与 timeStamp。
 */
public class ParamsUtils {

    //去掉横线的 UUID
    public static String getUUID() {
        // Gives 32 hex characters taken from a random UUID.
        return UUID.randomUUID().toString().replace("-", "");
    }

    //当前毫秒时间戳
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
