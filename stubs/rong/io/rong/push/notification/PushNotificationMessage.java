// Stand-in for RongCloud Push (io.rong.push.notification.PushNotificationMessage): a pushed notification, read
// from the extras of a PushMessageReceiver broadcast.
package io.rong.push.notification;

import android.content.Intent;

import io.rong.push.RongPushClient;

/**
 * This stub carries only these seven fields and is not Parcelable; the library's class also holds
 * the push id, push data and extra, and can be parcelled.
 */
public class PushNotificationMessage {
    private RongPushClient.ConversationType conversationType;
    private String targetId;
    private String objectName;
    private String pushTitle;
    private String pushContent;
    private String senderId;
    private String senderName;

    static PushNotificationMessage from(Intent intent) {
        PushNotificationMessage m = new PushNotificationMessage();
        m.conversationType = RongPushClient.ConversationType.setValue(intent.getStringExtra(PushMessageReceiver.EXTRA_CONVERSATION_TYPE));
        m.targetId = intent.getStringExtra(PushMessageReceiver.EXTRA_TARGET_ID);
        m.objectName = intent.getStringExtra(PushMessageReceiver.EXTRA_OBJECT_NAME);
        m.pushTitle = intent.getStringExtra(PushMessageReceiver.EXTRA_PUSH_TITLE);
        m.pushContent = intent.getStringExtra(PushMessageReceiver.EXTRA_PUSH_CONTENT);
        m.senderId = intent.getStringExtra(PushMessageReceiver.EXTRA_SENDER_ID);
        m.senderName = intent.getStringExtra(PushMessageReceiver.EXTRA_SENDER_NAME);
        return m;
    }

    /** Writes the same extras back, for the broadcast a tap on the notification sends. */
    Intent putInto(Intent intent) {
        return intent.putExtra(PushMessageReceiver.EXTRA_CONVERSATION_TYPE, conversationType == null ? null : conversationType.getName())
                .putExtra(PushMessageReceiver.EXTRA_TARGET_ID, targetId)
                .putExtra(PushMessageReceiver.EXTRA_OBJECT_NAME, objectName)
                .putExtra(PushMessageReceiver.EXTRA_PUSH_TITLE, pushTitle)
                .putExtra(PushMessageReceiver.EXTRA_PUSH_CONTENT, pushContent)
                .putExtra(PushMessageReceiver.EXTRA_SENDER_ID, senderId)
                .putExtra(PushMessageReceiver.EXTRA_SENDER_NAME, senderName);
    }

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The message type, e.g. "RC:TxtMsg". */
    public String getObjectName() {
        return objectName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }
}
