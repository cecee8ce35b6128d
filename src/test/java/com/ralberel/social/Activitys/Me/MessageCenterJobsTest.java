/*
 * Each test signs in two users, other and me, and acts as me. Posts are added straight on
 * driver.server with Posts.add, and comments and likes are sent as other through commentAs and
 * driver.as. The screens under test are MainActivityT's chat tab, MessageCenterActivity and
 * ReviewActivity, and each check polls with waitUntil for up to WAIT ms because lists and counts
 * load asynchronously. count and item read the re_review list of the current screen, so they only
 * work while ReviewActivity is shown.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralberel.social.Activitys.Chat.SystemNotifiActivity;
import com.ralberel.social.Activitys.Community.CommunityDetailsActivity;
import com.ralberel.social.Activitys.Community.CommunityNewDetailsActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Community.CommentModel;
import com.ralberel.social.Model.Community.updateLikeModel;
import com.ralberel.social.Model.main.getSubmitTokenModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message center (opened from MeFragment): the unread counts of the comments and likes others gave my posts, the
 * comments received (ReviewActivity), each opening its post, and the system notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterJobsTest {
    private static final long WAIT = 10000;
    /**
     * These are module ids passed both to Posts.add and to the comment calls. A DYNAMIC comment
     * opens CommunityNewDetailsActivity, and a BLOG comment opens CommunityDetailsActivity.
     */
    private static final int DYNAMIC = 7363;
    private static final int BLOG = 7365;

    private AppDriver driver;
    private VerifyCodeBean me;
    private VerifyCodeBean other;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        other = driver.signIn("13700000003");
        me = driver.signIn("13712340003");
        // me is the acting user by default; commentAs switches to the commenter only for the token
        // request.
        driver.use(me);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Another's comment and like show as unread in the chat tab's header, which opens the message centre; the comments
     * received list it, and it opens the post; then all is read, in the header too.
     */
    @Test
    public void commentsReceivedOpenTheirPost() {
        // The returned post id is reused for the comment and the like, and it is checked later in
        // the opened screen's intent.
        int post = Posts.add(driver.server, me.getId(), DYNAMIC, "周末爬山", "1");
        commentAs(other, DYNAMIC, post, "一起去");
        driver.as(other, me, cb -> updateLikeModel.updateLikeModel(driver.app, other.getId(), me.getId(), DYNAMIC, post, "1", null, cb));
        driver.start(new Intent(driver.app, MainActivityT.class)).click(R.id.Chat_text);
        // The header shows both unread counts, separated by a full-width space.
        assertTrue(driver.waitUntil(WAIT, () -> "评论 1　赞 1".equals(text(R.id.tv_header))));
        driver.click(R.id.tv_header);
        assertTrue(driver.waitForScreen(MessageCenterActivity.class, WAIT));
        assertTrue(driver.waitUntil(WAIT, () -> "评论 1　赞 1".equals(text(R.id.tv_comment_num))));

        driver.click(R.id.rl_comment);
        assertTrue(driver.waitForScreen(ReviewActivity.class, WAIT));
        assertTrue(driver.waitUntil(WAIT, () -> count() == 1));
        View row = item(0);
        assertEquals(other.getName(), ((TextView) row.findViewById(R.id.tv_likeName)).getText().toString());
        assertEquals("一起去", ((TextView) row.findViewById(R.id.tv_likeContent)).getText().toString());

        row.findViewById(R.id.ll_sysInfoLR).performClick();
        assertTrue(driver.waitForScreen(CommunityNewDetailsActivity.class, WAIT));
        Intent opened = driver.current().getIntent();
        assertEquals(post, opened.getIntExtra("communityDynamicId", 0));
        assertEquals(DYNAMIC, opened.getIntExtra("moduleId", 0));

        // The first back leaves the post details and the second leaves ReviewActivity.
        driver.back();
        driver.back();
        assertTrue(driver.waitForScreen(MessageCenterActivity.class, WAIT));
        // Having viewed the comments clears both counts, first in the message centre and then in
        // the chat tab's header.
        assertTrue(driver.waitUntil(WAIT, () -> "评论 0　赞 0".equals(text(R.id.tv_comment_num))));
        driver.back();
        assertTrue(driver.waitUntil(WAIT, () -> "评论 0　赞 0".equals(text(R.id.tv_header))));
    }

    /** A comment on a blog post opens the blog post screen; my own comments are not received. */
    @Test
    public void aBlogCommentOpensTheBlogPost() {
        int blog = Posts.add(driver.server, me.getId(), BLOG, "一张照片", "1");
        // My own comment is added so that the check of one received comment proves it is excluded.
        commentAs(me, BLOG, blog, "自己的评论");
        commentAs(other, BLOG, blog, "拍得好");
        driver.start(new Intent(driver.app, ReviewActivity.class));
        assertTrue(driver.waitUntil(WAIT, () -> count() == 1));
        assertEquals("拍得好", ((TextView) item(0).findViewById(R.id.tv_likeContent)).getText().toString());
        item(0).findViewById(R.id.ll_sysInfoLR).performClick();
        assertTrue(driver.waitForScreen(CommunityDetailsActivity.class, WAIT));
        assertEquals(blog, driver.current().getIntent().getIntExtra("communityDynamicId", 0));
    }

    /** Ten comments a page, newest first; pulling up at the bottom adds the next page. */
    @Test
    public void moreCommentsLoadByPage() {
        int post = Posts.add(driver.server, me.getId(), DYNAMIC, "周末爬山", "1");
        // Twelve comments fill the first page of 10, with 评论12, the newest, on top, and leave 2
        // for the next page.
        for (int i = 1; i <= 12; i++) {
            commentAs(other, DYNAMIC, post, "评论" + i);
        }
        driver.start(new Intent(driver.app, ReviewActivity.class));
        assertTrue(driver.waitUntil(WAIT, () -> count() == 10));
        assertEquals("评论12", ((TextView) item(0).findViewById(R.id.tv_likeContent)).getText().toString());
        RecyclerView list = driver.current().findViewById(R.id.re_review);
        // Scrolling to row 9, the last loaded row, puts the list at its bottom, so the drag below
        // counts as a pull-up to load more.
        list.scrollToPosition(9);
        driver.settle();
        drag(driver.view(R.id.srl_refresh), -400);
        assertTrue(driver.waitUntil(WAIT, () -> count() == 12));
        // page reaches 2 once the next page has been requested.
        assertEquals(2, ((ReviewActivity) driver.current()).page);
    }

    /** The second row opens the system notices. */
    @Test
    public void systemNoticesOpen() {
        driver.start(new Intent(driver.app, MessageCenterActivity.class));
        driver.click(R.id.rl_system_notice);
        assertTrue(driver.waitForScreen(SystemNotifiActivity.class, WAIT));
    }

    /** A failed load shows the empty view: another user's id is refused by the server. */
    @Test
    public void aRefusedListShowsTheEmptyView() {
        // Overwriting the saved USE_ID makes ReviewActivity ask for another user's comments, which
        // the server refuses.
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.USE_ID, String.valueOf(other.getId()));
        driver.start(new Intent(driver.app, ReviewActivity.class));
        assertTrue(driver.waitUntil(WAIT, () -> driver.view(R.id.tv_null).getVisibility() == View.VISIBLE));
        assertEquals(0, count());
    }

    private void commentAs(VerifyCodeBean user, int module, int post, String text) {
        driver.use(user);
        String token;
        try {
            // The token is requested while acting as the commenter. finally restores me even when
            // the call throws.
            token = driver.call(cb -> getSubmitTokenModel.getSubmitTokenModel(driver.app, cb)).getData();
        } finally {
            driver.use(me);
        }
        driver.as(user, me, cb -> CommentModel.Comment(driver.app, module, user.getId(), me.getId(), 0, text, post, null, null, "1",
                token, null, cb));
    }

    private void drag(View view, float dy) {
        // The gesture goes down at y 300, moves half the distance, then the whole of it, and lifts
        // 30 ms after it began. With dy -400 it ends at y -100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        driver.settle();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    private View item(int position) {
        // 20 ms of idling lets pending layout run. assertNotNull makes a row that is not laid out
        // fail here instead of on its first use.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = ((RecyclerView) driver.current().findViewById(R.id.re_review)).findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private int count() {
        // A missing adapter counts as 0, so waitUntil can poll before the list is populated.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) driver.current().findViewById(R.id.re_review)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
