// Stand-in for RongCloud Push (io.rong.push.common.PushCacheHelper): keeps the push token info ("MI|<token>")
// in the app's shared preferences.
package io.rong.push.common;

import android.content.Context;

public class PushCacheHelper {
    private static final PushCacheHelper INSTANCE = new PushCacheHelper();
    private static final String FILE = "rong_push_cache";
    private static final String TOKEN_INFO = "token_info";

    public static PushCacheHelper getInstance() {
        return INSTANCE;
    }

    public void saveTokenInfo(Context context, String tokenInfo) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(TOKEN_INFO, tokenInfo).apply();
    }
}
