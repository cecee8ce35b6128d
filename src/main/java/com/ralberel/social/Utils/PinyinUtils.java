/*
 * Maps each character of a string to exactly one output character through getFirstLetter. ASCII
 * letters are mapped directly; other characters are mapped by their two-byte GB2312 code, looked
 * up in BOUNDARY. Output length always equals the input's char count.
 */
package com.ralberel.social.Utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母：GB2312 一级汉字按拼音排列，按各声母首字的区位码边界查表得到首字母。
 * 英文字母原样保留（转为大写），其余字符（数字、符号、二级汉字等）记为 "#"。
 */
public class PinyinUtils {

    private static final Charset GB2312 = Charset.forName("GB2312");

    //各声母首字的 GB2312 编码（高字节 * 256 + 低字节），最后一项为一级汉字的结束
    private static final int[] BOUNDARY = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * LETTERS has one entry fewer than BOUNDARY: LETTERS[i] covers codes from BOUNDARY[i] up to,
     * but not including, BOUNDARY[i + 1]. I, U and V are absent because no standard pinyin
     * syllable begins with them.
     */
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * 把每个字符换成它的拼音首字母，例如 "张三" 得 "ZS"，"Tom" 得 "TOM"，"1号" 得 "#H"。
     */
    public static String getPingYin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        // Each UTF-16 unit is handled on its own, so a character outside the Basic Multilingual
        // Plane gives two '#'.
        for (char c : text.toCharArray()) {
            sb.append(getFirstLetter(c));
        }
        return sb.toString();
    }

    /**
     * 各字拼音首字母组成的串，与 getPingYin 相同（排序、索引用）
     */
    public static String getFirstWordByString(String text) {
        return getPingYin(text);
    }

    private static char getFirstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        // Characters GB2312 cannot encode become a one-byte '?', so they fail the length check and
        // map to '#'.
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return '#';
        }
        // The & 0xff masks undo Java's signed bytes before the high byte is multiplied by 256 and
        // the low byte added.
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        // A linear scan over half-open ranges; a code below the first boundary, or at or above the
        // last one, matches nothing.
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= BOUNDARY[i] && code < BOUNDARY[i + 1]) {
                return LETTERS[i];
            }
        }
        return '#';
    }
}
