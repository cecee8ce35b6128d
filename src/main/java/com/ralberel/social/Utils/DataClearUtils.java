/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up the bytes of both trees through getFolderSize and turns the total into text with
 * getFormatSize. clearAllCache runs deleteDir on the same two directories.
 */
package com.ralberel.social.Utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理：应用的内部缓存目录和外部缓存目录
 */
public class DataClearUtils {

    //缓存总大小，如 "0K"、"12.50KB"、"1.20MB"
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts a null directory as 0.
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    //清空全部缓存
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    //删除目录下的全部内容（目录本身保留）
    private static void deleteDir(File dir) {
        // A null directory, or a plain file (for which listFiles gives null), ends the recursion.
        // The top directory is never deleted; only what it contains is removed.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The child is emptied first because File.delete fails on a non-empty directory. A
            // failed delete is ignored and the walk goes on.
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a regular file, so the file's own length is used as the leaf
        // size.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Units step by 1024, and each result is rounded half-up to two decimals. For example,
     * 1,572,864 bytes is 1536 KB, then 1.5 MB, and prints as "1.50MB". Anything under 1024 bytes
     * prints "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
