/*
 * Posts a high-importance notification for a push message, titled by the sender name or the push
 * title, whose tap sends a view intent for a private conversation deep link with the message's
 * target id. One value, the id base plus the hash of the target id, serves as both the
 * notification id and the pending-intent request code. A later message for the same target
 * therefore replaces the earlier notification and reuses its intent slot.
 */
package com.ralberel.social.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import io.rong.push.notification.PushNotificationMessage;

/**
 * 自定义通知栏: 私聊文本消息显示发送人和内容, 点击打开与发送人的会话
 */
public class CustomNotificationInterface {

    private static final String CHANNEL_ID = "private_message";

    /**
     * @param id 通知编号的基数, 加上会话对象的编号; 同一会话的新消息替换旧通知
     */
    public static void sendNotification(Context context, PushNotificationMessage message, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset it, so the channel is created
            // on every send.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "私信", NotificationManager.IMPORTANCE_HIGH));
        }
        // A null or empty sender name falls back to the push title.
        String title = message.getSenderName() == null || message.getSenderName().isEmpty() ? message.getPushTitle() : message.getSenderName();
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", message.getTargetId())
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Example: a base of 1000 and a target whose hashCode is 42 give code 1042; int overflow
        // wraps but still gives the same code for the same target.
        int code = id + message.getTargetId().hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, code, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(code, builder.build());
    }
}
