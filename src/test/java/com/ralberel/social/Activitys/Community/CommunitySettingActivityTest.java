/*
 * Robolectric tests drive CommunitySettingActivity through AppDriver against communities created
 * over the model calls. setUp signs one user in, joins two city communities and sets the first
 * one's isShow to 1; the tests then expect that community in the hidden list, so in this data 1
 * marks a community as hidden. Each test opens the screen with open(), taps rows found through
 * row() and reads counts and names from the two lists. The saving test reads the server's list
 * back with Gson to check the order and the isShow values.
 */
package com.ralberel.social.Activitys.Community;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Community.CommunityJoinCityModel;
import com.ralberel.social.Model.Community.SetCommunityUseModel;
import com.ralberel.social.Model.Community.ShowCommunityUseModel;
import com.ralberel.social.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old combined settings screen (CommunitySettingActivity): the user's communities split into shown and hidden; a hidden
 * one is shown again by a tap, a city community cannot be hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunitySettingActivityTest {
    /**
     * Time limit handed to each driver wait in this class.
     */
    private static final long WAIT = 10000;

    private AppDriver driver;
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        me = driver.signIn("13712340005");
        driver.use(me);
        // The join reply's data is kept as the new community's id; it is spliced unquoted into the
        // JSON below, so the server receives it as a number.
        String hangzhou = driver.data(cb -> CommunityJoinCityModel.joinCity(driver.app, me.getId(), "330100", cb));
        // Only the join itself matters here, so the reply's data is not kept.
        driver.call(cb -> CommunityJoinCityModel.joinCity(driver.app, me.getId(), "440300", cb));
        // Must run after both joins, because it needs the first community's id; it leaves the
        // first community hidden and the second shown.
        driver.call(cb -> SetCommunityUseModel.SetCommunityUse(driver.app, me.getId(), "{\"id\":" + hangzhou + ",\"isShow\":1}", cb));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The hidden community is listed apart; tapping it moves it to the shown ones. */
    @Test
    public void aHiddenCommunityIsShownAgain() {
        open();
        // One shown and one hidden community before any tap.
        assertEquals("1", text(R.id.tv_showCommunityNum));
        assertEquals("1", text(R.id.tv_unShowCommunityNum));
        assertEquals("深圳市社区", name(R.id.rv_showCommunityList, 0));
        assertEquals("杭州市社区", name(R.id.rv_unShowCommunityList, 0));

        // row() returns the item's container view, which is the part that takes the tap; settle()
        // lets the click's work finish before the counts are read.
        row(R.id.rv_unShowCommunityList, 0).performClick();
        driver.settle();
        assertEquals("2", text(R.id.tv_showCommunityNum));
        assertEquals("0", text(R.id.tv_unShowCommunityNum));
        // A community shown again goes after the one already shown, at position 1.
        assertEquals("杭州市社区", name(R.id.rv_showCommunityList, 1));
    }

    /** Saving sends the new arrangement: the community shown again is shown on the server too, after the other. */
    @Test
    public void savingKeepsTheCommunityShownAgain() {
        open();
        row(R.id.rv_unShowCommunityList, 0).performClick();
        driver.settle();
        // Kept before the save click so the finishing check looks at the settings screen itself,
        // not at whatever current() returns afterwards.
        android.app.Activity screen = driver.current();
        // right_content is the save action; the test treats the screen finishing as the sign that
        // saving went through.
        driver.click(R.id.right_content);
        assertTrue(driver.waitUntil(WAIT, screen::isFinishing));

        List<CommunityinifVo> mine = new Gson().fromJson(driver.data(cb -> ShowCommunityUseModel.showCommunityUseModel(driver.app, me.getId(), cb)),
                new TypeToken<List<CommunityinifVo>>() {
                }.getType());
        assertEquals("深圳市社区", mine.get(0).getCommunityName());
        assertEquals("杭州市社区", mine.get(1).getCommunityName());
        // The community that was hidden with isShow 1 now comes back with 0.
        assertEquals(0, mine.get(1).getIsShow());
    }

    /** A shown city community stays shown: the tap only tells so. */
    @Test
    public void aCityCommunityCannotBeHidden() {
        open();
        row(R.id.rv_unShowCommunityList, 0).performClick();
        driver.settle();
        // Row 0 of the shown list is the city community that was never hidden; the tap must only
        // raise the toast and leave both counts as they were.
        row(R.id.rv_showCommunityList, 0).performClick();
        driver.settle();
        assertEquals("同城不可移除", driver.toast());
        assertEquals("2", text(R.id.tv_showCommunityNum));
        assertEquals("0", text(R.id.tv_unShowCommunityNum));
    }

    private void open() {
        driver.start(new Intent(driver.app, CommunitySettingActivity.class));
        // A non-null showAdapter is taken as the sign that the screen has built its lists, so taps
        // after open() find rows.
        assertTrue(driver.waitUntil(WAIT, () -> ((CommunitySettingActivity) driver.current()).showAdapter != null));
    }

    private String text(int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    private android.view.View row(int list, int position) {
        // Idling the main looper for a short time lets the RecyclerView lay out changed items;
        // without it findViewHolderForAdapterPosition can return null right after a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = ((RecyclerView) driver.current().findViewById(list)).findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView.findViewById(R.id.ll_community_item_container);
    }

    /**
     * Goes through row(), so it also idles the looper before reading the name.
     */
    private String name(int list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_communityName)).getText().toString();
    }
}
