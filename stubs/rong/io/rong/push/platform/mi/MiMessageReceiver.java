// Stand-in for RongCloud Push's Xiaomi channel (io.rong.push.platform.mi.MiMessageReceiver): receives the
// COMMAND_RESULT broadcast (extras "command", "commandArguments" as a string list, "resultCode" as a long) and
// passes it to onReceiveRegisterResult as a MiPushCommandMessage.
package io.rong.push.platform.mi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import io.rong.push.common.RLog;

public class MiMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_COMMAND_RESULT = "io.rong.push.platform.mi.COMMAND_RESULT";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_COMMAND_ARGUMENTS = "commandArguments";
    public static final String EXTRA_RESULT_CODE = "resultCode";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_COMMAND_RESULT.equals(intent.getAction())) return;
        onReceiveRegisterResult(context, new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                intent.getStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS), intent.getLongExtra(EXTRA_RESULT_CODE, -1)));
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        RLog.d("MiMessageReceiver", "onReceiveRegisterResult " + message.getCommand() + " " + message.getResultCode());
    }
}
