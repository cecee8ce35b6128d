/*
 * Stores and reads strings in the private "config" preferences file of the App instance. putString
 * uses apply, so the new value is visible at once but is written to disk asynchronously.
 */
package com.ralberel.social.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralberel.social.App;

public class SPUtil {
    private static final String CONFIG = "config";

    private static SharedPreferences getSharedPreference(String name) {
        return App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSharedPreference( CONFIG).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSharedPreference(CONFIG).getString(key, defValue);
    }
}
