package com.ralberel.social.Fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.ralberel.social.Activitys.Community.CommunityNewDetailsActivity;
import com.ralberel.social.Activitys.Community.ReportAddContentActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.Activitys.Main.StartActivity;
import com.ralberel.social.Activitys.Me.ChatTipDialog;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Community.CommunityLocationModel;
import com.ralberel.social.Model.Community.ShowDynameicCommentModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;


import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community tab (CommunityFragment with its 社区 and 博主 pages) in MainActivityT, against the stand-in server.
 * The device's location comes from {@link Located}: none (the tab takes the fallback city 440400) unless a test sets one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CommunityFeedJobsTest.Located.class, instrumentedPackages = "com.amap.api.location")
public class CommunityFeedJobsTest {
    /**
     * Time limit for until() and waitForScreen; a false result fails the enclosing assertTrue.
     */
    private static final long WAIT = 10000;
    /**
     * Module value passed both to Posts.add and to the like lookup, so posts made here are read
     * back under the same value.
     */
    private static final int DYNAMIC = 7363;
    /**
     * Posts made with this value are expected on the 博主 page.
     */
    private static final int BLOG = 7365;
    private AppDriver driver;
    private VerifyCodeBean me;
    private VerifyCodeBean other;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        other = driver.signIn("13600000002");
        // other is signed in first, and use(me) then makes me the user the app runs as.
        me = driver.signIn("13600000001");
        driver.use(me);
        // adCode is static, so it is reset here; otherwise a value set by one test would carry
        // into the next.
        Located.adCode = null;
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** With no location to be had, the tab enters the fallback city's community and shows the posts made there. */
    @Test
    public void theTabEntersTheCityCommunityAndShowsItsPosts() {
        // other joins 440400, the fallback city, so the post lands in the community the tab enters
        // when no location is found.
        int community = join(other, "440400");
        Posts.add(driver.server, other.getId(), DYNAMIC, "新人报到", String.valueOf(community));
        openCommunityTab();
        assertEquals("珠海市社区", chipText(0));
        assertEquals("社区", ((TextView) tabs().getTabAt(0).getCustomView().findViewById(R.id.community_text)).getText().toString());
        // rows() counts the feed on the pager's first page, the 社区 page.
        assertTrue(until(() -> rows() == 1));
        assertEquals("新人报到", rowText(0, R.id.context));
        assertEquals(other.getName(), rowText(0, R.id.use_name));
    }

    /** An empty community shows 暂无动态. */
    @Test
    public void anEmptyCommunityShowsNoPosts() {
        openCommunityTab();
        assertTrue(until(() -> rows() == 0));
        // tv_null is the feed page's empty notice.
        assertEquals(View.VISIBLE, page().findViewById(R.id.tv_null).getVisibility());
    }

    /** Located in a city not joined yet (the last location was another), the user is asked and joins it on 加入. */
    @Test
    public void aNewCityIsOfferedAndJoined() {
        // me is already in 440300 and the last saved location is 440300, but AMap reports 440106;
        // the differing city brings up the new-city dialog.
        join(me, "440300");
        SharedPreferencesUtils.save(driver.app, "location_code", "440300");
        Located.adCode = "440106";
        openTab();
        assertTrue(until(() -> "你已到达新的城市".equals(dialogText(R.id.dialog_title))));
        // Clicking btn_cancel joins the offered city: the chips go from one to two.
        driver.click(R.id.btn_cancel);
        assertTrue(until(() -> chips() == 2));
        assertEquals("广州市社区", chipText(1));
    }

    /** Another community's chip and the 博主 tab each reload the feed with their own posts. */
    @Test
    public void switchingCommunityAndModuleReloadsTheFeed() {
        int first = join(me, "440300");
        int second = join(me, "440100");
        Posts.add(driver.server, other.getId(), DYNAMIC, "深圳的帖子", String.valueOf(first));
        Posts.add(driver.server, other.getId(), DYNAMIC, "广州的帖子", String.valueOf(second));
        // The BLOG post takes an image URL argument before the community id.
        Posts.add(driver.server, other.getId(), BLOG, "广州的博文", "https://x/a.png", String.valueOf(second));
        openCommunityTab();
        assertTrue(until(() -> rows() == 1 && "深圳的帖子".equals(rowText(0, R.id.context))));
        // The click goes to the text view inside the chip, not to the chip's root.
        chip(1).findViewById(R.id.community_text1).performClick();
        assertTrue(until(() -> "广州的帖子".equals(rowText(0, R.id.context))));
        tabs().getTabAt(1).select();
        // The 博主 page is the pager's second child and has its own list.
        RecyclerView blogs = pager().getChildAt(1).findViewById(R.id.rv_community_list);
        assertTrue(until(() -> blogs.getAdapter().getItemCount() == 1));
    }

    /** Pulling up past the last post loads the older ones after it. */
    @Test
    public void pullingUpLoadsOlderPosts() {
        int community = join(other, "440400");
        // Eight posts, 第1条 to 第8条. The first page shows six, newest first, so 第8条 comes first.
        for (int i = 1; i <= 8; i++) Posts.add(driver.server, other.getId(), DYNAMIC, "第" + i + "条", String.valueOf(community));
        openCommunityTab();
        assertTrue(until(() -> rows() == 6));
        assertEquals("第8条", rowText(0, R.id.context));
        // Scrolling to row 5, the last one loaded, brings the end of the list into view for the
        // pull-up.
        row(5);
        // A negative dy drags upward by 200 px.
        drag(page().findViewById(R.id.view_refresh), -200);
        assertTrue(until(() -> rows() == 8));
        // After the second page the oldest post, 第1条, is last, at position 7.
        assertEquals("第1条", rowText(7, R.id.context));
    }

    /** The heart likes the post on the server and a second tap takes the like back. */
    @Test
    public void aPostIsLikedAndUnlikedInTheFeed() throws Exception {
        int community = join(other, "440400");
        // Posts.add returns the new post's id, which likes() uses to read the count from the
        // server.
        int post = Posts.add(driver.server, other.getId(), DYNAMIC, "点个赞", String.valueOf(community));
        openCommunityTab();
        assertTrue(until(() -> rows() == 1));
        // The first tap likes the post, and the server count and the row's likeNum both become 1.
        // The second tap takes the like back.
        row(0).findViewById(R.id.Tv_like).performClick();
        assertTrue(until(() -> likes(post) == 1));
        assertEquals("1", rowText(0, R.id.likeNum));
        row(0).findViewById(R.id.Tv_like).performClick();
        assertTrue(until(() -> likes(post) == 0));
    }

    /** A row opens its post; its menu's 举报 opens the report screen for the author. */
    @Test
    public void aRowOpensThePostAndItsMenuReportsTheAuthor() {
        int community = join(other, "440400");
        int post = Posts.add(driver.server, other.getId(), DYNAMIC, "看看详情", String.valueOf(community));
        openCommunityTab();
        assertTrue(until(() -> rows() == 1));
        row(0).findViewById(R.id.ll_community_item).performClick();
        assertTrue(driver.waitForScreen(CommunityNewDetailsActivity.class, WAIT));
        // The row passes its post id to the detail screen as communityDynamicId.
        assertEquals(post, driver.current().getIntent().getIntExtra("communityDynamicId", 0));
        assertTrue(until(() -> ((TextView) driver.current().findViewById(R.id.content)).getText().toString().equals("看看详情")));
        driver.back();
        // iv_communitySetting opens the row's menu, whose tv_item2 is 举报.
        row(0).findViewById(R.id.iv_communitySetting).performClick();
        driver.click(R.id.tv_item2);
        assertTrue(driver.waitForScreen(ReportAddContentActivity.class, WAIT));
        // The report targets the author: tid is other's id.
        assertEquals(other.getId(), driver.current().getIntent().getIntExtra("tid", 0));
    }

    /** A fourth city is refused with 5001; 不加入 keeps the three joined. */
    @Test
    public void aFourthCityIsRefused() {
        // Three cities are joined. With no ad code the tab falls back to 440400, a fourth, which
        // the server refuses.
        join(me, "440300");
        join(me, "440100");
        join(me, "440600");
        openTab();
        assertTrue(until(() -> "最多可以加入三个城市社区".equals(dialogText(R.id.dialog_title))));
        // btn_ok is 不加入 here, so the three chips stay.
        driver.click(R.id.btn_ok);
        assertTrue(until(() -> chips() == 3));
    }

    /** Liking is gated: an uncertified user is sent to verification, a visitor to login, and nothing is liked. */
    @Test
    public void uncertifiedUsersAndVisitorsCannotLike() throws Exception {
        int community = join(other, "440400");
        int post = Posts.add(driver.server, other.getId(), DYNAMIC, "点个赞", String.valueOf(community));
        // Set before the tab opens, so the like tap meets the certification gate.
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.CERTIFY_STATUS, "0");
        openCommunityTab();
        assertTrue(until(() -> rows() == 1));
        row(0).findViewById(R.id.Tv_like).performClick();
        assertTrue(driver.waitForScreen(ChatTipDialog.class, WAIT));
        driver.back();
        // VISITOR_TOKEN "-1" makes the device a visitor, and the same tap now leads to
        // StartActivity.
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.VISITOR_TOKEN, "-1");
        row(0).findViewById(R.id.Tv_like).performClick();
        assertTrue(driver.waitForScreen(StartActivity.class, WAIT));
        // Neither gated tap reached the server.
        assertEquals(0, likes(post));
    }

    /** The device's location: AMap answers with the ad code a test sets, or fails (12, no location) without one. */
    @Implements(AMapLocationClient.class)
    public static class Located {
        /**
         * Static because each client gets its own shadow instance. A test sets it before the tab
         * starts locating, and setUp clears it.
         */
        static String adCode;
        private AMapLocationListener listener;

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            // Kept so startLocation has a listener to answer.
            this.listener = listener;
        }

        @Implementation
        protected void startLocation() {
            // Error code 12 without an ad code, 0 with one.
            AMapLocation location = new AMapLocation("gps");
            location.setAdCode(adCode);
            location.setErrorCode(adCode == null ? 12 : 0);
            // Posted rather than called, so the listener runs on a later main-looper turn, after
            // startLocation has returned.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
        }
    }

    /** Waits for the condition while the clock moves on (the feeds show their pages 500-800 ms after the reply). */
    private boolean until(BooleanSupplier condition) {
        return driver.waitUntil(WAIT, () -> {
            // Each poll idles the main looper 200 ms, so the delayed page display gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** The user joins the city's community as locating there does; returns its id. */
    private int join(VerifyCodeBean user, String cityCode) {
        // locateCity is run as user, with me handed over as the user to return to. The answer
        // lists user's communities, and the last entry is taken as the one just joined: after
        // joining 440300 and then 440100, the second call returns 440100's.
        CommunityCBList list = new Gson().fromJson(driver.as(user, me, callBack -> CommunityLocationModel.locateCity(driver.app, 6, cityCode,
                user.getId(), 1, callBack)), CommunityCBList.class);
        return list.getCommunity().get(list.getCommunity().size() - 1).getId();
    }

    private void openCommunityTab() {
        openTab();
        // A chip shows only once the tab has entered a community.
        assertTrue(until(() -> chips() > 0));
    }

    private void openTab() {
        // Location permission is granted before the start, so the tab's location request reaches
        // Located.
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        driver.start(new Intent(driver.app, MainActivityT.class));
        driver.click(R.id.view_community);
    }

    private MainActivityT mainActivity() {
        return (MainActivityT) driver.current();
    }

    private int likes(int post) {
        // The like count is read as me from the post's detail-and-comment request, for the same
        // module value the post was made with.
        return new Gson().fromJson(driver.as(me, me, callBack -> ShowDynameicCommentModel.ShowDynameicComment(driver.app, DYNAMIC, null, null,
                post, 0, null, "1", me.getId(), 1, callBack)), com.ralberel.social.Beans.Community.CommentInfoList.class)
                .getCommunityDynamicInfo().getLikeNum();
    }

    private String dialogText(int id) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or it is no longer showing, so until() keeps polling.
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private android.support.design.widget.TabLayout tabs() {
        return mainActivity().findViewById(R.id.tabs);
    }

    private ViewPager pager() {
        return mainActivity().findViewById(R.id.vp_view);
    }

    private View page() {
        return pager().getChildAt(0);
    }

    private int chips() {
        RecyclerView bar = driver.current().findViewById(R.id.rv_add_community);
        // 0 until the bar and its adapter exist, so polls made before the tab is built don't
        // throw.
        return bar == null || bar.getAdapter() == null ? 0 : bar.getAdapter().getItemCount();
    }

    private View chip(int i) {
        RecyclerView bar = mainActivity().findViewById(R.id.rv_add_community);
        // Null if that position is not laid out.
        return bar.getLayoutManager().findViewByPosition(i);
    }

    private String chipText(int i) {
        return ((TextView) chip(i).findViewById(R.id.community_text1)).getText().toString();
    }

    private int rows() {
        RecyclerView feed = page().findViewById(R.id.rv_community_list);
        return feed.getAdapter().getItemCount();
    }

    private View row(int i) {
        RecyclerView feed = page().findViewById(R.id.rv_community_list);
        // The scroll comes first so that the row is laid out, and settle lets that layout run
        // before findViewByPosition.
        feed.scrollToPosition(i);
        driver.settle();
        return feed.getLayoutManager().findViewByPosition(i);
    }

    private String rowText(int i, int id) {
        View row = row(i);
        // A missing row or text view gives null, so until() keeps polling instead of throwing.
        TextView text = row == null ? null : row.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    private void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The start is chosen so the drag is centred on the view: for a height of 1000 and dy
        // -200, down at 600, moves to 500 and 400, up at 400.
        float y = view.getHeight() / 2f - dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
        // Settling after the release lets the load triggered by the pull-up start.
        driver.settle();
    }
}
