/*
 * Handles Xiaomi push registration results: a successful register command forwards the token to
 * PushManager, while a failed one reports the result code as an error.
 */
package com.ralberel.social.Receiver;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.PushCacheHelper;
import io.rong.push.common.RLog;
import io.rong.push.platform.mi.MiMessageReceiver;

import java.util.List;

public class ThirdMiMessageReceiver extends MiMessageReceiver {
    private static final String TAG = PushManager.class.getSimpleName();

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Arguments are read defensively, so a null or short list yields null instead of throwing;
        // the first argument is the token passed on success.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        RLog.d(TAG, "onReceiveRegisterResult. cmdArg1: " + cmdArg1 + "; cmdArg2:" + cmdArg2);

        // Results for commands other than register are only logged.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                // Token info is saved with the MI| tag before PushManager receives the token.
                PushCacheHelper.getInstance().saveTokenInfo(context, "MI|");
                PushManager.getInstance().onReceiveToken(context, PushType.XIAOMI, cmdArg1);
            } else {
                PushManager.getInstance().onErrorResponse(context, PushType.XIAOMI, "request_token", miPushCommandMessage.getResultCode());
            }
        }
    }
}
