// Stand-in for RongCloud Push (io.rong.push.notification.PushMessageReceiver): receives the push broadcasts of
// this stand-in. MESSAGE_ARRIVED: onNotificationMessageArrived, and when it returns false a plain system
// notification whose tap sends MESSAGE_CLICKED to the same receiver. MESSAGE_CLICKED: onNotificationMessageClicked,
// and when it returns false the conversation opens (rong://<package>/conversation/<type>?targetId=&title=).
// THIRD_PARTY_PUSH_STATE (sent by PushManager): onThirdPartyPushState.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import io.rong.push.PushType;
import io.rong.push.common.RLog;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    /** A PushType constant name ("XIAOMI"); RONG when absent. */
    public static final String EXTRA_PUSH_TYPE = "pushType";
    /** A conversation type name ("private", "system"...). */
    public static final String EXTRA_CONVERSATION_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_OBJECT_NAME = "objectName";
    public static final String EXTRA_PUSH_TITLE = "pushTitle";
    public static final String EXTRA_PUSH_CONTENT = "pushContent";
    public static final String EXTRA_SENDER_ID = "senderId";
    public static final String EXTRA_SENDER_NAME = "senderName";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_RESULT_CODE = "resultCode";
    private static final String CHANNEL = "rong_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_PUSH_TYPE);
        PushType pushType = type == null ? PushType.RONG : PushType.valueOf(type);
        String action = intent.getAction();
        if (ACTION_THIRD_PARTY_PUSH_STATE.equals(action)) {
            onThirdPartyPushState(pushType, intent.getStringExtra(EXTRA_ACTION), intent.getLongExtra(EXTRA_RESULT_CODE, 0));
        } else if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            PushNotificationMessage message = PushNotificationMessage.from(intent);
            if (!onNotificationMessageArrived(context, pushType, message)) notify(context, pushType, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(action)) {
            PushNotificationMessage message = PushNotificationMessage.from(intent);
            if (!onNotificationMessageClicked(context, pushType, message)) open(context, message);
        }
    }

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        RLog.d("PushMessageReceiver", "onThirdPartyPushState " + pushType.getName() + " " + action + " " + resultCode);
    }

    /** True when the app showed the notification itself. */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /** True when the app handled the tap itself. */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    private void notify(Context context, PushType pushType, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int id = String.valueOf(message.getTargetId()).hashCode();
        Intent click = message.putInto(new Intent(ACTION_MESSAGE_CLICKED).setClass(context, getClass()).putExtra(EXTRA_PUSH_TYPE, pushType.name()));
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getPushTitle() != null ? message.getPushTitle() : message.getSenderName())
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, flags));
        manager.notify(id, builder.build());
    }

    private static void open(Context context, PushNotificationMessage message) {
        if (message.getConversationType() == null || message.getTargetId() == null) return;
        String title = message.getPushTitle() != null ? message.getPushTitle() : message.getSenderName();
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(message.getConversationType().getName())
                .appendQueryParameter("targetId", message.getTargetId())
                .appendQueryParameter("title", title == null ? "" : title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
