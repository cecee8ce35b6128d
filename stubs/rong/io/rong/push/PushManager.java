// Stand-in for RongCloud Push (io.rong.push.PushManager): takes the tokens and errors the vendor channels report,
// saves the token info and tells the app's PushMessageReceiver by a THIRD_PARTY_PUSH_STATE broadcast.
package io.rong.push;

import android.content.Context;
import android.content.Intent;

import io.rong.push.common.PushCacheHelper;
import io.rong.push.common.RLog;
import io.rong.push.notification.PushMessageReceiver;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Saves "<type name>|<token>" and reports request_token with result 0. */
    public void onReceiveToken(Context context, PushType pushType, String token) {
        RLog.d("PushManager", "onReceiveToken " + pushType.getName() + " " + token);
        PushCacheHelper.getInstance().saveTokenInfo(context, pushType.getName() + "|" + token);
        sendState(context, pushType, "request_token", 0);
    }

    public void onErrorResponse(Context context, PushType pushType, String action, long errorCode) {
        RLog.d("PushManager", "onErrorResponse " + pushType.getName() + " " + action + " " + errorCode);
        sendState(context, pushType, action, errorCode);
    }

    private static void sendState(Context context, PushType pushType, String action, long resultCode) {
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_THIRD_PARTY_PUSH_STATE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, pushType.name())
                .putExtra(PushMessageReceiver.EXTRA_ACTION, action)
                .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, resultCode));
    }
}
