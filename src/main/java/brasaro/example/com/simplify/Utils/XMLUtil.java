/*
 * Stores and reads strings and booleans in named private SharedPreferences files, each opened
 * through the context from SimplifySDK.getInstance().
 */
package brasaro.example.com.simplify.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import brasaro.example.com.simplify.SimplifySDK;

/**
 * description ：SharedPreferences存取, name为xml文件名
 */
public class XMLUtil {

    private static SharedPreferences get(String name) {
        return SimplifySDK.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void saveStrs(String name, Map<String, String> map) {
        SharedPreferences.Editor editor = get(name).edit();
        for (String key : map.keySet()) {
            // All entries go into one editor and a single apply, so they are committed together
            // and written to disk in the background.
            editor.putString(key, map.get(key));
        }
        editor.apply();
    }

    //未保存的键取值为""
    public static Map<String, String> getStrs(String name, String[] keys) {
        Map<String, String> map = new HashMap<>();
        for (String key : keys) {
            // Each key is read through getStr, which reopens the preferences by name.
            map.put(key, getStr(name, key));
        }
        return map;
    }

    public static String getStr(String name, String key) {
        return get(name).getString(key, "");
    }

    public static void saveBool(String name, String key, boolean value) {
        get(name).edit().putBoolean(key, value).apply();
    }

    public static boolean getBool(String name, String key) {
        // Keys that were never saved read as false.
        return get(name).getBoolean(key, false);
    }
}
