/*
 * Tests the AddFriendsActivity profile, opened with a "uid" extra or by tapping a contact: its
 * name or remark, friend controls, dynamics and blogs tabs, likes, share and report. setUp signs
 * three accounts in and keeps two, me and other; as() runs a model request as a given user and
 * returns its data, which sets up friendships and remarks and reads server state back. Posts are
 * added straight into driver.server with Posts.add, and the screen is then checked through its
 * views, the clipboard and the server's lists. tearDown zeroes the static unread counters so one
 * test's counts do not reach the next.
 */
package com.ralberel.social.Activitys.Chat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.social.Activitys.Community.ReportAddContentActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Community.UserDynamicModel;
import com.ralberel.social.Model.chat.AddFriendModel;
import com.ralberel.social.Model.chat.AgreeAddFriendModel;
import com.ralberel.social.Model.main.FriendListModel;
import com.ralberel.social.Model.main.RequestMarkModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.UnreadCountUtils;
import com.ralberel.social.View.Community.ShareDynamicWindow;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.DataCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import backend.Posts;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen AddFriendsActivity, opened by a user's id or from the contacts, with the users made by
 * logging in as FriendJobsTest does and their posts put in the stand-in server's community store.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private static final long WAIT = 10000;
    /**
     * Post-type values taken from the activity, used both to seed posts and to query likes.
     */
    private static final int DYNAMIC = AddFriendsActivity.DYNAMIC;
    private static final int BLOG = AddFriendsActivity.BLOGID;

    private AppDriver driver;
    private VerifyCodeBean me;
    private VerifyCodeBean other;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        driver.signIn("13900000001");
        other = driver.signIn("13900000002");
        me = driver.signIn("13812340000");
        // The last sign-in is me; use(me) makes it the session the screens run under.
        use(me);
    }

    @After
    public void tearDown() {
        driver.stop();
        UnreadCountUtils.setUnreadLikeCount(0);
        UnreadCountUtils.setUnreadCommentCount(0);
        UnreadCountUtils.setUnreadChatCount(0);
        UnreadCountUtils.setUnreadCount(0);
    }

    /** The own profile hides the friend controls; a friend opened from the contacts shows its remark, and 发信息 opens the chat. */
    @Test
    public void aFriendFromTheContactsShowsItsRemarkAndTheOwnProfileNoControls() {
        openProfile(me);
        assertEquals(View.GONE, driver.view(R.id.ll_friend_set).getVisibility());
        // On the own profile, both the friend controls and the editing control are hidden.
        assertEquals(View.GONE, driver.view(R.id.Tv_Editing_materials).getVisibility());
        driver.back();

        befriend();
        // me gives other the remark checked on the profile below.
        as(me, cb -> RequestMarkModel.RequestMark(driver.app, me.getId(), other.getId(), "老同学", cb));
        driver.start(new Intent(driver.app, MainActivityT.class));
        // Waits until the IM client is connected as me before the contacts are opened.
        assertTrue(driver.waitUntil(WAIT, () -> String.valueOf(me.getId()).equals(RongIMClient.getInstance().getCurrentUserId())));
        driver.click(R.id.Mail_list_text);
        // The contacts hold one entry, the only friend made above.
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.fc_mail_list) == 1));
        item(R.id.fc_mail_list, 0).findViewById(R.id.name).performClick();
        assertTrue(driver.waitForScreen(AddFriendsActivity.class, WAIT));
        // A friend's profile shows the remark in place of the name, the button reads 发信息 and
        // delete is shown.
        assertEquals("老同学", text(R.id.tv_name));
        assertEquals("发信息", text(R.id.tv_add_friend));
        assertEquals(View.VISIBLE, driver.view(R.id.iv_delete_friend).getVisibility());

        driver.click(R.id.tv_add_friend);
        assertTrue(driver.waitForScreen(ConversationActivity.class, WAIT));
        // The conversation is addressed through the targetId query parameter of the intent's data
        // URI.
        assertEquals(String.valueOf(other.getId()), driver.current().getIntent().getData().getQueryParameter("targetId"));
    }

    /** A profile opened by id while another profile is still open shows the user asked for. */
    @Test
    public void aProfileOpenedOverAnotherShowsTheUserAskedFor() {
        openProfile(me);
        // openProfile waits until tv_name equals the asked-for user's name, so this fails if the
        // second screen still shows me.
        openProfile(other);
    }

    /** Deleting from a friend's profile, once confirmed, ends the friendship on both sides and closes the profile. */
    @Test
    public void deletingFromTheProfileEndsTheFriendship() {
        befriend();
        openProfile(other);
        Activity profile = driver.current();
        driver.click(R.id.iv_delete_friend);
        // btn_cancel in the delete dialog is what confirms the deletion here.
        driver.click(R.id.btn_cancel);

        assertTrue(driver.waitUntil(WAIT, profile::isFinishing));
        // Checked from both accounts' friend lists.
        assertTrue(friends(me).isEmpty());
        assertTrue(friends(other).isEmpty());
    }

    /** The dynamics tab lists the user's dynamics newest first, five a page and the older ones on load-more; the blogs tab its blogs. */
    @Test
    public void theTabsListTheUsersPostsPageByPage() {
        for (int i = 1; i <= 7; i++) {
            // Seven dynamics, 动态1 to 动态7, are added oldest first; a dynamic of me is put between
            // the blogs and must not show on other's profile.
            Posts.add(driver.server, other.getId(), DYNAMIC, "动态" + i, "1");
        }
        Posts.add(driver.server, other.getId(), BLOG, "博客1", "1");
        Posts.add(driver.server, me.getId(), DYNAMIC, "我的动态", "1");
        Posts.add(driver.server, other.getId(), BLOG, "博客2", "1");
        openProfile(other);

        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_dynamicList) == 5));
        // The first page holds five: 7 down to 3.
        assertEquals(Arrays.asList("动态7", "动态6", "动态5", "动态4", "动态3"), texts(R.id.rl_dynamicList, R.id.context));
        pullUp(R.id.dynamic_refresh, R.id.rl_dynamicList);
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_dynamicList) == 7));
        // Rows 5 and 6 come from the second page: 动态2 then 动态1, seven in all.
        assertEquals(Arrays.asList("动态2", "动态1"), texts(R.id.rl_dynamicList, R.id.context).subList(5, 7));

        driver.click(R.id.ll_blogBt);
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_blogList) == 2));
        // 博客2 was added last, so it comes first.
        assertEquals(Arrays.asList("博客2", "博客1"), texts(R.id.rl_blogList, R.id.tv_blog_content));
    }

    /** Others see neither another user's posts nor the posts that user keeps to themselves. */
    @Test
    public void postsKeptPrivateAreNotShownToOthers() {
        Posts.add(driver.server, me.getId(), DYNAMIC, "我的动态", "1");
        // Only the post added with "-1" is expected to stay hidden from others; the "1" post
        // shows.
        Posts.add(driver.server, other.getId(), BLOG, "只给自己看", "-1");
        Posts.add(driver.server, other.getId(), BLOG, "大家都能看", "1");
        openProfile(other);
        driver.click(R.id.ll_blogBt);

        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_blogList) == 1));
        assertEquals(Arrays.asList("大家都能看"), texts(R.id.rl_blogList, R.id.tv_blog_content));
        // The dynamics list stays empty because the one dynamic belongs to me, not to other.
        assertEquals(0, count(R.id.rl_dynamicList));
    }

    /** The heart of a dynamic likes it on the server, and a second tap takes the like back. */
    @Test
    public void theHeartLikesAndUnlikesADynamic() {
        Posts.add(driver.server, other.getId(), DYNAMIC, "周末爬山", "1");
        openProfile(other);
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_dynamicList) == 1));

        item(R.id.rl_dynamicList, 0).findViewById(R.id.Tv_like).performClick();
        // The count is read from the server, not the view, so the like must have been sent.
        assertTrue(driver.waitUntil(WAIT, () -> likes(other) == 1));
        item(R.id.rl_dynamicList, 0).findViewById(R.id.Tv_like).performClick();
        assertTrue(driver.waitUntil(WAIT, () -> likes(other) == 0));
    }

    /** A dynamic's menu shares it (the copied link names the post) and reports its author. */
    @Test
    public void theMenuOfADynamicSharesItAndReportsItsAuthor() {
        // Posts.add returns the new post's id, which the copied link must end with.
        int post = Posts.add(driver.server, other.getId(), DYNAMIC, "周末爬山", "1");
        openProfile(other);
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_dynamicList) == 1));

        menu(R.id.tv_item1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDynamicWindow);
        RecyclerView platforms = driver.view(R.id.rv_share_platform);
        // Lets the share dialog lay out its platform rows so their holders exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        platforms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_shareItem_container).performClick();
        // Platform rows 0 and 2 are tapped in turn; the copy toast and the clipboard are checked
        // after both.
        platforms.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_shareItem_container).performClick();
        assertEquals("复制链接成功", driver.toast());
        ClipboardManager clipboard = (ClipboardManager) driver.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith("?communityId=1&moduleId=7363&communityDynamicId=" + post));
        driver.back();

        menu(R.id.tv_item2);
        assertTrue(driver.waitForScreen(ReportAddContentActivity.class, WAIT));
        // The report screen receives the author's id as "tid".
        assertEquals(other.getId(), driver.current().getIntent().getIntExtra("tid", -1));
    }

    // ---- helpers (the session and friendship set-up as in FriendJobsTest) ----

    private void use(VerifyCodeBean user) {
        driver.use(user);
    }

    private String as(VerifyCodeBean user, Consumer<DataCallBack<BaseBean>> request) {
        // Returns the response data as a string, for Gson to parse.
        return driver.as(user, me, request);
    }

    private void befriend() {
        as(me, cb -> AddFriendModel.addFriend(driver.app, me.getId(), other.getId(), cb));
        // other agrees to the request me sent, which makes them friends.
        as(other, cb -> AgreeAddFriendModel.agreeaddFriend(driver.app, other.getId(), me.getId(), cb));
    }

    private List<FriendListBean> friends(VerifyCodeBean user) {
        // The generic list type needs a TypeToken for Gson.
        return new Gson().fromJson(as(user, cb -> FriendListModel.friendList(driver.app, user.getId(), cb)),
                new TypeToken<List<FriendListBean>>() {
                }.getType());
    }

    /** The likes of the user's newest dynamic, as the server tells me. */
    private int likes(VerifyCodeBean user) {
        // Asked as me for the user's dynamics; entry 0 is read as the newest.
        CommunityCBList list = new Gson().fromJson(as(me, cb -> UserDynamicModel.communityList(driver.app, DYNAMIC, null, 0,
                me.getId(), user.getId(), 1, cb)), CommunityCBList.class);
        return list.getDynamicInfoList().get(0).getLikeNum();
    }

    private void openProfile(VerifyCodeBean user) {
        // The id goes in as a string extra named "uid".
        driver.start(new Intent(driver.app, AddFriendsActivity.class).putExtra("uid", String.valueOf(user.getId())));
        assertTrue(driver.waitUntil(WAIT, () -> text(R.id.tv_name).equals(user.getName())));
    }

    /** Picks an item of the first dynamic's menu. */
    private void menu(int choice) {
        item(R.id.rl_dynamicList, 0).findViewById(R.id.iv_communitySetting).performClick();
        // Lets the menu show before its item is clicked.
        driver.settle();
        driver.click(choice);
    }

    /** Scrolls the list to its end and drags it further up, past the load-more threshold. */
    private void pullUp(int layout, int content) {
        RecyclerView rows = driver.view(content);
        // The list is scrolled to its last row first, so the drag below reaches past its end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View list = driver.view(layout);
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        // The drag starts 10 px above the bottom, moves up 40 px every 16 ms ten times and lifts
        // 400 px up at 200 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
        driver.settle();
    }

    /** A text of every row of a list, each row bound afresh (the screen shows only a few). */
    private List<String> texts(int list, int text) {
        RecyclerView view = driver.current().findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            // Each position gets a freshly created and bound holder, because only rows on screen
            // have attached holders.
            RecyclerView.ViewHolder holder = view.getAdapter().createViewHolder(view, view.getAdapter().getItemViewType(i));
            view.getAdapter().bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(text)).getText().toString());
        }
        return texts;
    }

    private View item(int list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = ((RecyclerView) driver.current().findViewById(list)).findViewHolderForAdapterPosition(position);
        // A row not laid out fails here with a clear assertion instead of a NullPointerException.
        assertNotNull(holder);
        return holder.itemView;
    }

    private RecyclerView.Adapter<?> adapter(int list) {
        return ((RecyclerView) driver.current().findViewById(list)).getAdapter();
    }

    private int count(int list) {
        // No adapter counts as zero rows, so waits can poll a list before it is filled.
        return adapter(list) == null ? 0 : adapter(list).getItemCount();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
