/*
 * Checks the upgrade hook that App installs on Bugly's Beta: a forced upgrade starts
 * UpgradeActivity with ForceUpdate set, and a call with no upgrade info starts nothing.
 */
package com.ralberel.social;

import android.content.Intent;

import com.ralberel.social.Activitys.Main.UpgradeActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.proguard.B;
import com.tencent.bugly.proguard.x;
import com.tencent.bugly.proguard.y;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What App sets up at start: the SDK hooks that the app's screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {

    @Test
    public void upgradeHookOpensTheUpgradeScreenForcedWhenTheUpgradeIsForced() {
        // Bugly 的升级策略只能由它的服务器下发, 这里按它的构造方式造一个
        B strategy = new B();
        // The strategy's nested parts j, k and q are given empty instances before UpgradeInfo is
        // built from it.
        strategy.j = new y();
        strategy.k = new x();
        strategy.q = new java.util.HashMap<>();
        UpgradeInfo info = new UpgradeInfo(strategy);
        // This test treats upgradeType 2 as forced, so the hook is expected to put
        // ForceUpdate=true on the intent it starts.
        info.upgradeType = 2;
        Beta.upgradeListener.onUpgrade(0, info, false, false);
        // getNextStartedActivity takes the intent off the queue, so the later check sees only what
        // the null-info call starts.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("ForceUpdate", false));

        // 没有新版本时不打开升级页
        Beta.upgradeListener.onUpgrade(0, null, false, false);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
