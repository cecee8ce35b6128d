/*
 * Extends the Huawei push service so each new token is first saved via PushCacheHelper with the
 * HW| tag, then handed to PushManager as a Huawei token.
 */
package com.ralberel.social.Receiver;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.PushCacheHelper;
import io.rong.push.platform.hms.HMSPushService;

public class ThirdHMSPushService extends HMSPushService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushCacheHelper.getInstance().saveTokenInfo(getApplicationContext(), "HW|");
        PushManager.getInstance().onReceiveToken(this, PushType.HUAWEI, token);
    }
}
