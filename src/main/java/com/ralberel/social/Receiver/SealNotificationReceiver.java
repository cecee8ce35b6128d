/*
 * Receives Rong push SDK callbacks to decide how notifications are shown and what a tap does. On a
 * tap for a system or private conversation it starts StartActivity only when isAppAlive finds no
 * task of this package. When a notification arrives, Xiaomi private text messages are shown
 * through CustomNotificationInterface. A Huawei push-state result with one specific code sets the
 * public static needUpdate flag.
 */
package com.ralberel.social.Receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralberel.social.Activitys.Main.StartActivity;
import com.ralberel.social.Utils.CustomNotificationInterface;
import com.socks.library.KLog;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.List;

public class SealNotificationReceiver extends PushMessageReceiver {

    /**
     * Static, so it outlives this receiver instance; this class only ever sets it to true.
     */
    public static boolean needUpdate = false;

    private static HashMap<String, List<PushNotificationMessage>> messageCache = new HashMap<>();
    private static boolean recallUpdate;
    private static int NOTIFICATION_ID = 1000;
    private static int VOIP_NOTIFICATION_ID = 3000;
    private static int PUSH_SERVICE_NOTIFICATION_ID = 2000;

    private static long lastNotificationTimestamp;

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
        // resultCode is compared with a single fixed value, and only for the Huawei push type.
        if (pushType.equals(PushType.HUAWEI) && resultCode == 907135003) {
            needUpdate = true;
        }
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        boolean isClick = false;
        KLog.e("融云 SDK 默认通知");
        // Conversation types other than SYSTEM and PRIVATE match no case and return false.
        switch (pushNotificationMessage.getConversationType()) {
            case SYSTEM:
            case PRIVATE:
                String packageName = "com.ralberel.social";
                // When a task of this app is found, the tap is left unhandled here and isClick
                // stays false.
                if (isAppAlive(context, packageName)) {
                    isClick = false;
                } else {
                    Intent intent = new Intent(context, StartActivity.class);
                    // A receiver's context is not an activity, so starting an activity from it
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    isClick = true;
                }
                break;

        }
        return isClick;
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        KLog.e("融云 SDK 默认处理逻辑" + pushType.getName());
        // All three must hold: a Xiaomi manufacturer compared case-insensitively, a PRIVATE
        // conversation and the RC:TxtMsg object name. Then the custom notification is posted and
        // true returned; anything else returns false.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") && pushNotificationMessage.getConversationType().equals(RongPushClient.ConversationType.PRIVATE) && pushNotificationMessage.getObjectName().equals("RC:TxtMsg")) {

            //小米私聊文本消息使用自定义通知栏
            CustomNotificationInterface.sendNotification(context, pushNotificationMessage, 0);
            return true;
        } else {
            return false;
        }
    }


    /*
     *   根据上下文 context，以及 app 的包名 packageName，可以判断 app 是否在最近启动的 App 中
     *     @param context     上下文
     *     @param packageName    App 的包名
     *     @return    boolean 是否存活
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // At most 20 running tasks are examined, so an app task further down the list is not
        // found.
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(20);

        //判断 最近运行中的任务里面的第一个 是否跟packageName一致，如果是，就直接return true
        if (!taskInfos.isEmpty()) {
            ActivityManager.RunningTaskInfo topRunningTaskInfo = taskInfos.get(0);
            if (topRunningTaskInfo.topActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        //再检查其余的任务
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
            if (taskInfo.topActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }

        return false;
    }
}
