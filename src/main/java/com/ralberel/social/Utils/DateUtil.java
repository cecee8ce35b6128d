/*
 * Converts dates to yyyy-MM-dd strings and compares two such strings.
 */
package com.ralberel.social.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：日期与字符串（yyyy-MM-dd）的转换和比较。
 */
public class DateUtil {

    private static final String FORMAT = "yyyy-MM-dd";

    public static String DateToStr(Date date) {
        // A new formatter is created per call because SimpleDateFormat is not safe to share
        // between threads.
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(date);
    }

    /**
     * date1 是否晚于 date2；任一日期为空或格式不对时为 false
     */
    public static boolean compare_date(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            // after is strict, so equal dates give false. Default lenient parsing rolls
            // out-of-range fields over instead of failing; for example, month 13 becomes January
            // of the next year.
            return format.parse(date1).after(format.parse(date2));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
