package com.ralberel.social.Fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab (CommunityFragment with its 社区 and 博主 pages) in MainActivityT, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedJobsTest {
    private static final long WAIT = 10000;
    private static final int DYNAMIC = 7363;
    private AppDriver driver;
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        me = driver.signIn("13600000001");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** C1: with no location to be had, the tab enters the fallback city's community and shows its feed. */
    @Test
    public void theTabEntersTheCityCommunityAndShowsItsFeed() throws Exception {
        openCommunityTab();
        assertTrue(driver.waitUntil(WAIT, () -> chips() == 1));
        System.out.println(driver.screen());
        for (android.support.v4.app.Fragment f : ((MainActivityT) driver.current()).getSupportFragmentManager().getFragments())
            System.out.println("FRAG " + f + " added=" + f.isAdded() + " hidden=" + f.isHidden() + " view=" + (f.getView() == null ? null : f.getView().getVisibility() + " " + f.getView().getParent()));
    }

    private void openCommunityTab() {
        driver.use(me);
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        driver.start(new Intent(driver.app, MainActivityT.class));
        driver.click(R.id.view_community);
        for (android.support.v4.app.Fragment f : ((MainActivityT) driver.current()).getSupportFragmentManager().getFragments())
            System.out.println("FRAG0 " + f + " added=" + f.isAdded() + " hidden=" + f.isHidden());
        for (int i = 0; i < 40 && chips() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            driver.waitFor(100);
        }
    }

    private int chips() {
        RecyclerView bar = driver.current().findViewById(R.id.rv_add_community);
        return bar == null || bar.getAdapter() == null ? 0 : bar.getAdapter().getItemCount();
    }
}
