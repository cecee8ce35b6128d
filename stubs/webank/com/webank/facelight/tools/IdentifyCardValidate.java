// Stand-in for the WeBank face verification SDK (com.webank.facelight): only what the app calls.
package com.webank.facelight.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Checks a Chinese resident ID card number (18 characters, GB 11643). */
public class IdentifyCardValidate {

    //省级行政区划代码
    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    //ISO 7064 MOD 11-2 的加权因子与校验码
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns the number itself when it is valid, otherwise a message saying what is wrong
     * (callers compare the result with what they passed in).
     */
    public String validate_effective(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) {
            return "身份证号码应为18位，最后一位可以是X";
        }
        if (!PROVINCES.contains(idCard.substring(0, 2))) {
            return "身份证号码地区编码错误";
        }
        if (!isBirthday(idCard.substring(6, 14))) {
            return "身份证号码出生日期错误";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != idCard.charAt(17)) {
            return "身份证号码校验位错误";
        }
        return idCard;
    }

    //yyyyMMdd，是真实的日期，不早于 1900 年也不晚于今天
    private static boolean isBirthday(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            return text.compareTo("19000101") >= 0 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
