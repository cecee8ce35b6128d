/*
 * Shows whether the app's notifications are enabled, and opens the system notification settings
 * when its row is clicked. The state is read in onResume, so it updates when the user comes back
 * from the settings screen.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.TextView;

import com.ralberel.social.R;

import brasaro.example.com.simplify.Base.BaseActivity;

//消息设置：显示本应用的新消息通知是否开启，点击进入系统的通知设置
public class SystermNotificationActivity extends BaseActivity {
    TextView tv_notificationState;

    @Override
    protected int setXml() {
        return R.layout.activity_systerm_notification;
    }

    @Override
    protected void initView() {
        tv_notificationState = (TextView) findViewById(R.id.tv_notificationState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从系统设置返回时刷新
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        tv_notificationState.setText(enabled ? R.string.notification_setting_on : R.string.notification_setting_off);
    }

    @Override
    public void Click(View v) {
        // Only rl_receive_notification is handled; clicks on any other id do nothing.
        switch (v.getId()) {
            case R.id.rl_receive_notification:
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // EXTRA_APP_PACKAGE selects this app's page within the system notification
                // settings.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
                break;
        }
    }
}
