package com.ralberel.social.Fragments;

import android.content.Intent;
import android.widget.TextView;

import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.AppDriver;
import com.ralberel.social.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The community tab: without a location permission it falls back to the city the code names and
 * enters that city's community, which the stand-in server makes for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

    private AppDriver driver;

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void tabLocatesAndEntersTheCityCommunityWithItsModules() throws Exception {
        driver = new AppDriver();
        driver.signIn("13800000001");
        driver.start(new Intent(driver.app, MainActivityT.class));
        driver.click(R.id.view_community);
        assertTrue(driver.waitUntil(10000, () ->
                "440400社区".equals(((TextView) driver.view(R.id.community_text1)).getText().toString())));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("社区\n博主") && screen.contains("暂无动态"));
    }
}
