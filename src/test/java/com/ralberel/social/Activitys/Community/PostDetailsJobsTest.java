/*
 * Robolectric tests open the two post screens with the extras their feeds pass and check text,
 * images, comments, replies, likes and the menu against what the server stores. Posts are added
 * straight to driver.server by the other user; the tests' requests go through as(), which writes a
 * user's credentials into SharedPreferences, sends the request and restores the signed-in user.
 * openDynamic() and send() follow the screen's own steps: the extras come from the server's post
 * details, and input is typed into the latest popup window once the screen holds its submit token.
 * Results are read back with details() and blogDetails() decoded into CommentInfoList.
 */
package com.ralberel.social.Activitys.Community;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentInfoList;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Community.CommentModel;
import com.ralberel.social.Model.Community.ShowDynameicCommentModel;
import com.ralberel.social.Model.main.getSubmitTokenModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;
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
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import backend.Posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The post screens CommunityNewDetailsActivity (community posts) and CommunityDetailsActivity (blog posts), opened with the
 * extras their feeds pass, on posts put in the stand-in server's community store by another user.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsJobsTest {
    private static final long WAIT = 10000;
    /**
     * Module ids passed as the moduleId extra and to the model calls; DYNAMIC goes with
     * CommunityNewDetailsActivity and BLOG with CommunityDetailsActivity.
     */
    private static final int DYNAMIC = 7363;
    private static final int BLOG = 7365;

    private AppDriver driver;
    private VerifyCodeBean me;
    private VerifyCodeBean other;
    private List<String> images;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        other = driver.signIn("13700000002");
        me = driver.signIn("13712340000");
        // Stored credentials are set to me after both sign-ins, so the screens act as me.
        use(me);
        String files = driver.app.getString(R.string.file_base_url);
        // Joined with "&" when a post is added; each screen must split the field back into this
        // same list.
        images = Arrays.asList(files + "a.png", files + "b.png");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** A community post shows its author, text and pictures (from the server's file address). */
    @Test
    public void aPostShowsItsTextAndImages() {
        openDynamic(Posts.add(driver.server, other.getId(), DYNAMIC, "周末爬山", String.join("&", images), "1"));
        assertEquals("周末爬山", text(R.id.content));
        assertEquals(other.getName(), text(R.id.use_name));
        // Context_Image must equal the list the post was built from, in the same order.
        assertEquals(images, ((CommunityNewDetailsActivity) driver.current()).Context_Image);
        assertEquals(2, count(R.id.rv_itme_image));
    }

    /** The comment button opens the input; the comment sent is stored and shown in the list. */
    @Test
    public void aCommentIsSentAndShown() {
        int post = Posts.add(driver.server, other.getId(), DYNAMIC, "周末爬山", "1");
        openDynamic(post);
        // The comment button opens the input popup that send() fills.
        driver.click(R.id.comment);
        send("写得好");
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_showComment) == 1));
        assertEquals("写得好", ((TextView) item(R.id.rv_showComment, 0).findViewById(R.id.tv_content)).getText().toString());
        // The stored comment is read back from the server, not from the screen.
        CommentBean stored = details(post).getDynamicCommentList().get(0);
        assertEquals("写得好", stored.getRetext());
        assertEquals(me.getId(), stored.getUserId());
    }

    /** Tapping another's comment and choosing 回复 sends a reply to its writer under it. */
    @Test
    public void aCommentIsRepliedTo() {
        int post = Posts.add(driver.server, other.getId(), DYNAMIC, "周末爬山", "1");
        commentAs(other, post, "一起去");
        openDynamic(post);
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_showComment) == 1));
        // Tapping the comment opens its menu; tv_item1 there is the reply choice.
        item(R.id.rv_showComment, 0).findViewById(R.id.ll_topComment).performClick();
        driver.settle();
        driver.click(R.id.tv_item1);
        send("算我一个");
        // The reply is counted under the top comment, not added as a second top comment.
        assertTrue(driver.waitUntil(WAIT, () -> details(post).getDynamicCommentList().get(0).getCommentNum() == 1));
        CommentBean top = details(post).getDynamicCommentList().get(0);
        assertEquals("算我一个", top.getDynamicComment().get(0).getRetext());
        // Boxed so both sides compare as Integer objects.
        assertEquals(Integer.valueOf(other.getId()), top.getDynamicComment().get(0).getByUserId());
    }

    /** One's own comment offers 删除; once confirmed it is gone from the list and the server. */
    @Test
    public void ownCommentIsDeleted() {
        int post = Posts.add(driver.server, other.getId(), DYNAMIC, "周末爬山", "1");
        commentAs(me, post, "删掉这条");
        openDynamic(post);
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_showComment) == 1));
        item(R.id.rv_showComment, 0).findViewById(R.id.ll_topComment).performClick();
        driver.settle();
        // tv_item3 is the delete choice, offered because the comment is me's own.
        driver.click(R.id.tv_item3);
        driver.click(R.id.btn_cancel); // the right-hand button, 确定
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_showComment) == 0));
        assertTrue(details(post).getDynamicCommentList().isEmpty());
    }

    /** The heart likes the post and a second tap takes it back; the same for a comment's heart. */
    @Test
    public void thePostAndACommentAreLikedAndUnliked() {
        int post = Posts.add(driver.server, other.getId(), DYNAMIC, "周末爬山", "1");
        commentAs(other, post, "一起去");
        openDynamic(post);
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_showComment) == 1));

        driver.click(R.id.Tv_like);
        // Each like tap is checked on screen and on the server before the next tap, so the second
        // tap is a real unlike.
        assertTrue(driver.waitUntil(WAIT, () -> "1".equals(text(R.id.likeNum))));
        assertTrue(details(post).getCommunityDynamicInfo().isLike());
        driver.click(R.id.Tv_like);
        assertTrue(driver.waitUntil(WAIT, () -> "0".equals(text(R.id.likeNum))));
        assertFalse(details(post).getCommunityDynamicInfo().isLike());

        // The comment's heart is its ll_like_contain view; its count is read from the item's num
        // text.
        item(R.id.rv_showComment, 0).findViewById(R.id.ll_like_contain).performClick();
        assertTrue(driver.waitUntil(WAIT, () -> "1".equals(commentLikes())));
        assertTrue(details(post).getDynamicCommentList().get(0).isLike());
        item(R.id.rv_showComment, 0).findViewById(R.id.ll_like_contain).performClick();
        assertTrue(driver.waitUntil(WAIT, () -> "0".equals(commentLikes())));
        assertFalse(details(post).getDynamicCommentList().get(0).isLike());
    }

    /** Another's post: the top-right menu's 分享 opens the share sheet, 举报 the report screen for its author. */
    @Test
    public void theMenuSharesThePostAndReportsItsAuthor() {
        openDynamic(Posts.add(driver.server, other.getId(), DYNAMIC, "周末爬山", "1"));
        driver.click(R.id.iv_dynamicSetting);
        driver.click(R.id.tv_item1);
        // The share choice shows a ShareDynamicWindow dialog; dismissing it clears the screen
        // before the menu is opened again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDynamicWindow);
        ShadowDialog.getLatestDialog().dismiss();

        driver.click(R.id.iv_dynamicSetting);
        driver.click(R.id.tv_item2);
        assertTrue(driver.waitForScreen(ReportAddContentActivity.class, WAIT));
        // The report screen receives the post author's id as tid.
        assertEquals(other.getId(), driver.current().getIntent().getIntExtra("tid", -1));
    }

    /** A blog post shows its text and pictures, takes a comment and a like. */
    @Test
    public void aBlogPostIsShownCommentedAndLiked() {
        int post = Posts.add(driver.server, other.getId(), BLOG, "城市漫步", String.join("&", images), "1");
        // The blog post's details are fetched from the server first so the screen gets the same
        // extras its feed passes.
        DynamicInfoList info = new Gson().fromJson(as(me, cb -> ShowDynameicCommentModel.ShowDynameicComment(driver.app, BLOG,
                null, null, post, 0, null, "1", me.getId(), 1, cb)), CommentInfoList.class).getBlogInfo();
        driver.start(new Intent(driver.app, CommunityDetailsActivity.class).putExtra("moduleId", BLOG)
                .putExtra("communityDynamicId", info.getId()).putExtra("communityId", info.getCommunityId())
                .putExtra("dynamicInfoList", info));
        // A set adapter on rv_comment is taken as the screen having loaded.
        assertTrue(driver.waitUntil(WAIT, () -> adapter(R.id.rv_comment) != null));
        assertEquals("城市漫步", text(R.id.tv_content));
        assertEquals(images, ((CommunityDetailsActivity) driver.current()).Context_Image);

        // Tapping the input line opens the popup that send() fills.
        driver.click(R.id.et_comment_input);
        send("拍得真好");
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_comment) == 1));
        driver.click(R.id.tv_like);
        assertTrue(driver.waitUntil(WAIT, () -> "1".equals(text(R.id.tv_likeNum))));
        CommentInfoList stored = blogDetails(post);
        assertEquals("拍得真好", stored.getBlogCommentList().get(0).getRetext());
        assertTrue(stored.getBlogInfo().isLike());
    }

    // ---- helpers ----

    /** Opens the post as CommunitySubClassFragment does and waits for its comments. */
    private void openDynamic(int post) {
        // The extras are built from the post as the server returns it, so the screen starts with
        // the same ids the feed would pass.
        DynamicInfoList info = details(post).getCommunityDynamicInfo();
        driver.start(new Intent(driver.app, CommunityNewDetailsActivity.class).putExtra("moduleId", DYNAMIC)
                .putExtra("communityDynamicId", info.getId()).putExtra("communityId", info.getCommunityId())
                .putExtra("dynamicInfoList", info).putExtra("userId", info.getUserId()));
        assertTrue(driver.waitUntil(WAIT, () -> adapter(R.id.rv_showComment) != null));
    }

    /** Types the text into the input that opened, once the screen holds its submit token, and sends it. */
    private void send(String text) {
        // Each screen keeps its own SubmitToken; the helper picks it by the current screen's type
        // and waits until the screen has received it.
        Supplier<String> token = () -> driver.current() instanceof CommunityNewDetailsActivity
                ? ((CommunityNewDetailsActivity) driver.current()).SubmitToken : ((CommunityDetailsActivity) driver.current()).SubmitToken;
        assertTrue(driver.waitUntil(WAIT, () -> token.get() != null));
        // The input popup is the latest popup window the app has shown.
        PopupWindow input = shadowOf(driver.app).getLatestPopupWindow();
        assertNotNull(input);
        ((EditText) input.getContentView().findViewById(R.id.edt_content)).setText(text);
        input.getContentView().findViewById(R.id.btn_send).performClick();
        driver.settle();
    }

    private void commentAs(VerifyCodeBean user, int post, String text) {
        // The token's data is used as sent, not decrypted.
        String token = as(user, cb -> getSubmitTokenModel.getSubmitTokenModel(driver.app, cb), false);
        as(user, cb -> CommentModel.Comment(driver.app, DYNAMIC, user.getId(), other.getId(), 0, text, post, null, null, "1",
                token, null, cb));
    }

    private CommentInfoList details(int post) {
        return new Gson().fromJson(as(me, cb -> ShowDynameicCommentModel.ShowDynameicComment(driver.app, DYNAMIC, null, null,
                post, 0, null, "1", me.getId(), 1, cb)), CommentInfoList.class);
    }

    private CommentInfoList blogDetails(int post) {
        return new Gson().fromJson(as(me, cb -> ShowDynameicCommentModel.ShowDynameicComment(driver.app, BLOG, null, null,
                post, 0, null, "1", me.getId(), 1, cb)), CommentInfoList.class);
    }

    private String commentLikes() {
        return ((TextView) item(R.id.rv_showComment, 0).findViewById(R.id.num)).getText().toString();
    }

    private void use(VerifyCodeBean user) {
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.CONNECT_TOKEN, user.getToken());
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.USE_ID, String.valueOf(user.getId()));
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.USE_NAME, user.getName());
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.CERTIFY_STATUS, "1");
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.VISITOR_TOKEN, "");
    }

    private String as(VerifyCodeBean user, Consumer<DataCallBack<BaseBean>> request) {
        return as(user, request, true);
    }

    /** The reply's data to a request sent as the user, decrypted or as sent. */
    private String as(VerifyCodeBean user, Consumer<DataCallBack<BaseBean>> request, boolean decrypt) {
        // The user's credentials are written before the request; finally puts me's back even when
        // the request fails, so later screen steps still run as me.
        use(user);
        try {
            BaseBean bean = driver.call(request);
            return decrypt ? AppDriver.decrypt(bean) : bean.getData();
        } catch (Exception e) {
            // Any failure of the request becomes an AssertionError, failing the test.
            throw new AssertionError(e);
        } finally {
            use(me);
        }
    }

    private View item(int list, int position) {
        // Lets the list lay out changed items before its holder is looked up; a missing holder
        // fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = ((RecyclerView) driver.current().findViewById(list)).findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private RecyclerView.Adapter<?> adapter(int list) {
        return ((RecyclerView) driver.current().findViewById(list)).getAdapter();
    }

    private int count(int list) {
        // 0 until the list has an adapter, so waits can poll before the screen has loaded.
        return adapter(list) == null ? 0 : adapter(list).getItemCount();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
