package com.ralberel.social.Model.Community;

import com.google.gson.Gson;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.Beans.Community.CommentInfoList;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Model.main.getSubmitTokenModel;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.DataCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

import backend.Posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The stand-in server's community methods, reached through the app's own Models as its community screens send them. */
@RunWith(RobolectricTestRunner.class)
public class CommunityServerTest {
    private static final int DYNAMIC = 7363;
    private final Gson gson = new Gson();
    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void locatingJoinsTheCityCommunityUpToThreeCities() throws Exception {
        int first = driver.signIn("13800000001").getId();
        CommunityCBList mine = locate(first, "440300");
        assertEquals(1, mine.getCommunity().size());
        assertEquals("440300", mine.getCommunity().get(0).getAreaCode());
        assertEquals(DYNAMIC, mine.getModuleInfo().get(0).getId());
        locate(first, "440100");
        locate(first, "440600");
        assertEquals(3, locate(first, "440300").getCommunity().size());
        BaseBean fourth = reply(callBack -> CommunityLocationModel.locateCity(driver.app, 6, "440400", first, 1, callBack));
        assertEquals(5001, fourth.getCode());

        int other = driver.signIn("13800000002").getId();
        assertEquals(mine.getCommunity().get(0).getId(), locate(other, "440300").getCommunity().get(0).getId());
    }

    @Test
    public void aPostIsShownCommentedRepliedLikedAndItsCommentDeleted() throws Exception {
        int author = driver.signIn("13800000003").getId();
        int community = locate(author, "440300").getCommunity().get(0).getId();
        int post = Posts.add(driver.server, author, DYNAMIC, "今天天气好", String.valueOf(community));

        List<DynamicInfoList> feed = gson.fromJson(AppDriver.decrypt(driver.call(callBack -> CSDUpdatingsModel.CSDUpdatings(
                driver.app, 0, author, 0, community, DYNAMIC, 1, 6, callBack))), CommunityCBList.class).getDynamicInfoList();
        assertEquals("今天天气好", feed.get(0).getContent());
        assertEquals("今天天气好", details(author, post).getCommunityDynamicInfo().getContent());

        int reader = driver.signIn("13800000004").getId();
        String token = submitToken();
        comment(reader, author, 0, "好", post, null, null, token);
        BaseBean again = reply(callBack -> CommentModel.Comment(driver.app, DYNAMIC, reader, author, 0, "好", post, null, null,
                String.valueOf(community), token, null, callBack));
        assertNotEquals(0, again.getCode()); // the submit token is used up
        int top = details(reader, post).getDynamicCommentList().get(0).getId();
        comment(reader, reader, 1, "补充一句", post, top, top, submitToken());

        driver.signIn("13800000003");
        int reply = details(author, post).getDynamicCommentList().get(0).getDynamicComment().get(0).getId();
        comment(author, reader, 2, "谢谢", post, reply, top, submitToken());
        driver.call(callBack -> updateLikeModel.updateLikeModel(driver.app, author, reader, DYNAMIC, post, String.valueOf(community), top, callBack));
        CommentBean shown = details(author, post).getDynamicCommentList().get(0);
        assertEquals(2, shown.getCommentNum());
        assertTrue(shown.isLike());
        assertEquals(Integer.valueOf(1), shown.getLikeNum());
        List<CommentChridBean> replies = gson.fromJson(new JSONObject(AppDriver.decrypt(driver.call(callBack -> ShowDynameicCommentModel.ShowDynameicComment(
                driver.app, DYNAMIC, null, 1, post, 0, top, String.valueOf(community), author, null, callBack))))
                .getJSONArray("dynamicCommentList").toString(), new com.google.gson.reflect.TypeToken<List<CommentChridBean>>() {
        }.getType());
        assertEquals("谢谢", replies.get(1).getRetext());
        assertEquals(Integer.valueOf(reader), replies.get(1).getByUserId());

        assertNotEquals(0, reply(callBack -> DeleteCommentModel.DeleteComment(driver.app, post, top, author, DYNAMIC, submitToken(), callBack)).getCode());
        driver.signIn("13800000004");
        driver.call(callBack -> DeleteCommentModel.DeleteComment(driver.app, post, top, reader, DYNAMIC, submitToken(), callBack));
        CommentInfoList after = details(reader, post);
        assertEquals(0, after.getDynamicCommentList().size());
        assertEquals(0, after.getCommunityDynamicInfo().getCommentNum());
    }

    private CommunityCBList locate(int user, String cityCode) throws Exception {
        return gson.fromJson(AppDriver.decrypt(driver.call(callBack -> CommunityLocationModel.locateCity(driver.app, 6, cityCode, user, 1, callBack))),
                CommunityCBList.class);
    }

    private CommentInfoList details(int user, int post) throws Exception {
        return gson.fromJson(AppDriver.decrypt(driver.call(callBack -> ShowDynameicCommentModel.ShowDynameicComment(
                driver.app, DYNAMIC, null, null, post, 0, null, "1", user, 1, callBack))), CommentInfoList.class);
    }

    private void comment(int user, int byUser, int status, String text, int post, Integer commentId, Integer top, String token) {
        driver.call(callBack -> CommentModel.Comment(driver.app, DYNAMIC, user, byUser, status, text, post, commentId, top, "1", token, null, callBack));
    }

    private String submitToken() {
        return driver.call(callBack -> getSubmitTokenModel.getSubmitTokenModel(driver.app, callBack)).getData();
    }

    /** The reply to one request, whatever its code. */
    private BaseBean reply(Consumer<DataCallBack<BaseBean>> request) {
        BaseBean[] reply = new BaseBean[1];
        request.accept(new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                reply[0] = bean;
            }

            @Override
            public void onError(Throwable e) {
                reply[0] = new BaseBean();
                reply[0].setCode(-1);
            }
        });
        assertTrue(driver.waitUntil(10000, () -> reply[0] != null));
        return reply[0];
    }
}
