/*
 * Signs in one user per test, puts posts straight into the driver's server with Posts.add, and
 * drives the me tab of MainActivityT and CommunitysActivity the way a user would. Results are
 * checked on screen and, through posts(), by reading the user's posts back with
 * UserDynamicModel.communityList, so likes and deletions are confirmed where they are stored.
 * certify runs the real-name screen first in the tests that need it. openMeTab and openList wait
 * for visible text or a row count before any row is touched.
 */
package com.ralberel.social.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralberel.social.Activitys.Chat.AddFriendsActivity;
import com.ralberel.social.Activitys.Chat.SharePreViewActivity;
import com.ralberel.social.Activitys.Community.CommunityDetailsActivity;
import com.ralberel.social.Activitys.Community.CommunityNewDetailsActivity;
import com.ralberel.social.Activitys.Community.CommunitysActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.Activitys.Me.CertificationActivity;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Community.UserDynamicModel;
import com.ralberel.social.Model.Me.UpdateSignatureModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.QCCodeUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.zxingUtils.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.Posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab (MeOneFragment in MainActivityT) and my posts and blogs (CommunitysActivity), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {
    private static final long WAIT = 10000;
    /**
     * Module id for posts, listed under 社区. posts() reads these from dynamicInfoList.
     */
    private static final int DYNAMIC = 7363;
    /**
     * Module id for blog posts, listed under 博主. posts() reads these from blogInfoList.
     */
    private static final int BLOG = 7365;

    private AppDriver driver;
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        me = driver.signIn("13600000011");
        driver.use(me);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The header shows the user's name, signature and what the certified ID number tells, and keeps the session data. */
    @Test
    public void theHeaderShowsTheUsersProfile() {
        driver.call(cb -> UpdateSignatureModel.UpdateSignature(driver.app, me.getId(), "爱爬山", cb));
        certify();
        openMeTab();
        assertEquals("爱爬山", text(R.id.tv_autograph));
        assertEquals("双子座", text(R.id.tv_constellationName));
        assertEquals("90后", text(R.id.tv_generationName));
        // The session's preferences keep the certified flag "1" and the phone number the user
        // signed in with.
        assertEquals("1", SharedPreferencesUtils.getIfCertify(driver.app));
        assertEquals("13600000011", SharedPreferencesUtils.getTelphone(driver.app));
    }

    /** 社区 opens my posts, each one listed. */
    @Test
    public void myPostsAreListed() {
        Posts.add(driver.server, me.getId(), DYNAMIC, "第一条", "1");
        Posts.add(driver.server, me.getId(), DYNAMIC, "第二条", "1");
        openList(R.id.tv_communityBtn, R.id.rl_dynamicList, 2);
        // The post added second is in row 0, so the list shows the newer post first.
        assertEquals("第二条", ((TextView) item(R.id.rl_dynamicList, 0).findViewById(R.id.context)).getText().toString());
    }

    /** The heart on my post likes it on the server; a second tap takes the like back. */
    @Test
    public void myPostIsLikedAndUnliked() {
        certify();
        Posts.add(driver.server, me.getId(), DYNAMIC, "第一条", "1");
        openList(R.id.tv_communityBtn, R.id.rl_dynamicList, 1);
        item(R.id.rl_dynamicList, 0).findViewById(R.id.Tv_like).performClick();
        // The like count is read back from the server. A second tap on the same heart returns it
        // to 0.
        assertTrue(driver.waitUntil(WAIT, () -> posts(DYNAMIC).get(0).getLikeNum() == 1));
        item(R.id.rl_dynamicList, 0).findViewById(R.id.Tv_like).performClick();
        assertTrue(driver.waitUntil(WAIT, () -> posts(DYNAMIC).get(0).getLikeNum() == 0));
    }

    /** Tapping my post opens its details as my own post. */
    @Test
    public void myPostIsOpened() {
        Posts.add(driver.server, me.getId(), DYNAMIC, "第一条", "1");
        openList(R.id.tv_communityBtn, R.id.rl_dynamicList, 1);
        item(R.id.rl_dynamicList, 0).findViewById(R.id.ll_community_item).performClick();
        assertTrue(driver.waitForScreen(CommunityNewDetailsActivity.class, WAIT));
        // Opening one's own post passes isMySetting=true to the details screen.
        assertTrue(driver.current().getIntent().getBooleanExtra("isMySetting", false));
    }

    /** 删除 in the row's menu, once confirmed, deletes the post; the empty list offers to publish. */
    @Test
    public void myPostIsDeleted() {
        Posts.add(driver.server, me.getId(), DYNAMIC, "第一条", "1");
        openList(R.id.tv_communityBtn, R.id.rl_dynamicList, 1);
        // The settings icon opens the row's menu, and settling lets it show before tv_item3 (删除)
        // is tapped.
        item(R.id.rl_dynamicList, 0).findViewById(R.id.iv_communitySetting).performClick();
        driver.settle();
        driver.click(R.id.tv_item3);
        driver.click(R.id.btn_cancel); // the right-hand button, 确定
        // The row disappears on screen first, and then the server is checked to hold no posts for
        // this module.
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_dynamicList) == 0));
        assertTrue(posts(DYNAMIC).isEmpty());
        // With no posts left, the publish prompt ll_addDynamic becomes visible.
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.ll_addDynamic).getVisibility());
    }

    /** 博主 opens my blog posts; one is liked, then opened as my own. */
    @Test
    public void myBlogsAreListedLikedAndOpened() {
        certify();
        Posts.add(driver.server, me.getId(), BLOG, "我的博文", "-1");
        openList(R.id.tv_bozhuBtn, R.id.rl_blogList, 1);
        item(R.id.rl_blogList, 0).findViewById(R.id.iv_blog_like).performClick();
        assertTrue(driver.waitUntil(WAIT, () -> posts(BLOG).get(0).getLikeNum() == 1));
        item(R.id.rl_blogList, 0).findViewById(R.id.ll_blog_item).performClick();
        assertTrue(driver.waitForScreen(CommunityDetailsActivity.class, WAIT));
        // Blog posts open CommunityDetailsActivity rather than CommunityNewDetailsActivity, and
        // they too carry isMySetting=true.
        assertTrue(driver.current().getIntent().getBooleanExtra("isMySetting", false));
    }

    /** A blog post of mine deleted from its details leaves my list; the empty list offers to publish. */
    @Test
    public void myBlogIsDeletedFromItsDetails() {
        Posts.add(driver.server, me.getId(), BLOG, "我的博文", "-1");
        openList(R.id.tv_bozhuBtn, R.id.rl_blogList, 1);
        item(R.id.rl_blogList, 0).findViewById(R.id.ll_blog_item).performClick();
        assertTrue(driver.waitForScreen(CommunityDetailsActivity.class, WAIT));
        driver.click(R.id.iv_blogSetting);
        driver.click(R.id.tv_item3);
        // Deleting from the details screen returns to CommunitysActivity. The list is already
        // empty there, so it is counted once, without polling.
        assertTrue(driver.waitForScreen(CommunitysActivity.class, WAIT));
        assertEquals(0, count(R.id.rl_blogList));
        assertTrue(posts(BLOG).isEmpty());
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.ll_addblogs).getVisibility());
    }

    /** A scanned invitation of another user (its link with ?uid=) opens that user's profile. */
    @Test
    public void aScannedInvitationOpensTheProfile() throws Exception {
        VerifyCodeBean other = driver.signIn("13600000012");
        // The second signIn is made only to get another user's id, and use(me) makes the first
        // user current again before the me tab opens.
        driver.use(me);
        // With the camera permission granted, the scan button opens CaptureActivity directly.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        openMeTab();
        driver.click(R.id.iv_scanBtn);
        Activity scanner = driver.current();
        assertTrue(scanner instanceof CaptureActivity);
        // The result imitates a scan: the me tab reads codedContent, and the uid after ?uid=
        // reaches AddFriendsActivity as a String extra.
        scanner.setResult(Activity.RESULT_OK, new Intent().putExtra("codedContent", QCCodeUtils.DOWNLOADURL + "?uid=" + other.getId()));
        // Finishing the scanner delivers the result set above back to MainActivityT.
        scanner.finish();
        assertTrue(driver.waitForScreen(AddFriendsActivity.class, WAIT));
        assertEquals(String.valueOf(other.getId()), driver.current().getIntent().getStringExtra("uid"));
    }

    /** 保存图片 in the share sheet saves the card, and its photo card opens the preview. */
    @Test
    public void theShareSheetPreviewsAndSavesTheCard() {
        openMeTab();
        driver.click(R.id.iv_shareBtn);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView platforms = sheet.findViewById(R.id.rv_share_platform);
        // Idling lets the platform list bind its rows, so that the holder at position 3 exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Position 3 is the platform item that saves the card image, as the toast asserted next
        // shows.
        platforms.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_shareItem_container).performClick();
        driver.settle();
        assertEquals("图片保存成功", driver.toast());
        sheet.findViewById(R.id.tv_btn_share_photo).performClick();
        driver.settle();
        assertTrue(driver.waitForScreen(SharePreViewActivity.class, WAIT));
    }

    /** Real-name certification (likes need it; the me tab reads it from the profile), through its screen and face check. */
    private void certify() {
        driver.start(new Intent(driver.app, CertificationActivity.class));
        driver.type(R.id.et_name, "张三").type(R.id.et_idNo, "440306199506151234").click(R.id.tv_btn_certificate);
        assertTrue(driver.waitUntil(WAIT, () -> "1".equals(SharedPreferencesUtils.getIfCertify(driver.app))));
    }

    private void openMeTab() {
        driver.start(new Intent(driver.app, MainActivityT.class));
        driver.click(R.id.view_me);
        // The check is startsWith because the VIP name view may show more after the user's name.
        assertTrue(driver.waitUntil(WAIT, () -> text(R.id.tv_vip_name).startsWith(me.getName())));
    }

    /** Opens my posts (社区) or blogs (博主) from the me tab and waits for the list to hold count rows. */
    private void openList(int button, int list, int count) {
        openMeTab();
        driver.click(button);
        assertTrue(driver.waitForScreen(CommunitysActivity.class, WAIT));
        // The count is polled because the list fills only after the server replies.
        assertTrue(driver.waitUntil(WAIT, () -> count(list) == count));
    }

    private String userDynamic(int module) {
        try {
            return driver.data(cb -> UserDynamicModel.communityList(driver.app, module, null, 0, me.getId(), me.getId(), 1, cb));
        } catch (Exception e) {
            // Checked exceptions from driver.data are rethrown as AssertionError, so posts() can
            // run inside waitUntil lambdas and fail the test.
            throw new AssertionError(e);
        }
    }

    private List<DynamicInfoList> posts(int module) {
        CommunityCBList list = new Gson().fromJson(userDynamic(module), CommunityCBList.class);
        List<DynamicInfoList> posts = module == BLOG ? list.getBlogInfoList() : list.getDynamicInfoList();
        // Posts.add and the deletions can leave the reply with no list at all, and that is treated
        // as an empty list.
        return posts == null ? java.util.Collections.emptyList() : posts; // no list: no posts
    }

    private View item(int list, int position) {
        // Idling the main looper lets pending binds run before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = ((RecyclerView) driver.current().findViewById(list)).findViewHolderForAdapterPosition(position);
        // A row that is not bound fails here as an assertion rather than as a NullPointerException
        // on itemView.
        assertNotNull(holder);
        return holder.itemView;
    }

    private int count(int list) {
        RecyclerView view = driver.current().findViewById(list);
        // A missing list or adapter counts as zero, so count is safe to poll while the screen is
        // still loading.
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
