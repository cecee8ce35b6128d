// Stand-in for RongCloud Push's Huawei channel (io.rong.push.platform.hms.HMSPushService): a Service that, when
// started with a "token" extra (the Huawei token arriving), calls onNewToken.
package io.rong.push.platform.hms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.rong.push.common.RLog;

public class HMSPushService extends Service {
    public static final String EXTRA_TOKEN = "token";

    public void onNewToken(String token) {
        RLog.d("HMSPushService", "onNewToken " + token);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra(EXTRA_TOKEN) != null) onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
