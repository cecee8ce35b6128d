package com.ralberel.social.Receiver;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralberel.social.Activitys.Main.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;
import java.util.List;

import io.rong.push.notification.PushMessageReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A RongCloud push reaches the app's SealNotificationReceiver through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** 会话页由融云的 rong:// 地址打开 (它随聊天页进入构建) */
    private static final String CONVERSATION = "com.ralberel.social.Activitys.Chat.ConversationActivity";

    /**
     * Robolectric gives each test a fresh application, so notifications, started activities and
     * faked tasks from one test do not carry into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, String objectName) {
        // setPackage makes the broadcast explicit, so it reaches the receiver declared in the
        // manifest.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, "XIAOMI")
                .putExtra(PushMessageReceiver.EXTRA_CONVERSATION_TYPE, "private")
                .putExtra(PushMessageReceiver.EXTRA_TARGET_ID, "5")
                .putExtra(PushMessageReceiver.EXTRA_OBJECT_NAME, objectName)
                .putExtra(PushMessageReceiver.EXTRA_SENDER_NAME, "用户1111")
                .putExtra(PushMessageReceiver.EXTRA_PUSH_CONTENT, "你好"));
        // Robolectric queues the broadcast on the main looper, and idling it runs the receiver
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privateTextPushOnXiaomiMakesTheChatNotification() {
        // The device is reported as Xiaomi, which matches the push type the extras carry.
        ShadowBuild.setManufacturer("Xiaomi");
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "RC:TxtMsg");
        // Exactly one notification is expected, with its title taken from the sender name extra
        // and its text from the push content.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("用户1111", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("你好", shadowOf(shown.get(0)).getContentText().toString());
        // 点击通知打开与发送人的会话
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The tap intent is matched by the manifest's filters rather than by a component name, so
        // it is resolved to find the activity that would open.
        assertEquals(CONVERSATION,
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // The target id in the extra comes back as the targetId query parameter of the intent's
        // URI.
        assertEquals("5", open.getData().getQueryParameter("targetId"));
    }

    @Test
    public void notificationClickStartsTheAppWhenItIsNotRunningAndOpensTheChatOtherwise() {
        // No task has been set yet, so the receiver treats the app as not running.
        push(PushMessageReceiver.ACTION_MESSAGE_CLICKED, "RC:TxtMsg");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());

        // A running task with StartActivity on top makes the app look alive to the receiver.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, StartActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push(PushMessageReceiver.ACTION_MESSAGE_CLICKED, "RC:TxtMsg");
        // getNextStartedActivity removes each intent it returns, so this is the second click's
        // intent and not the first one again.
        started = shadowOf(app).getNextStartedActivity();
        // The URI is passed as the failure message, so a mismatch shows the actual address.
        assertTrue(started.getData().toString(), started.getData().toString().startsWith("rong://com.ralberel.social/conversation/private"));
        assertEquals(CONVERSATION,
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }
}
