package com.ralberel.social.Fragments;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.social.Activitys.Chat.ConversationActivity;
import com.ralberel.social.Activitys.Chat.LikeConversationListActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.Activitys.Me.ChatTipDialog;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Chat.ChatMatchUnreadVos;
import com.ralberel.social.Beans.RecommendFriendVo;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Community.CommunityJoinCityModel;
import com.ralberel.social.Model.Me.UpdateConditionModel;
import com.ralberel.social.Model.chat.GetMatchingListModel;
import com.ralberel.social.Model.chat.GetUnreadModel;
import com.ralberel.social.Model.chat.SlideMatchModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat tab's card deck and swiping a card, from MainActivityT, against the stand-in server. The
 * other users come from logging in with other phone numbers through the app's login models.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    /**
     * Time limit handed to every waitUntil and waitForScreen; a false result from them fails the
     * enclosing assertTrue.
     */
    private static final long WAIT = 10000;
    private AppDriver driver;
    /**
     * The user the device is logged in as. It is null until a test signs it in, and as() skips
     * restoring it while it is null.
     */
    private VerifyCodeBean me;

    @Before
    public void setUp() {
        // Each test gets its own driver, and tearDown stops it even when the test fails.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The deck holds the other users, never the user itself, and pages on when it runs low. */
    @Test
    public void deckShowsTheOtherUsersAndPagesOn() throws Exception {
        List<VerifyCodeBean> others = new ArrayList<>();
        // Twelve other users with numbers built as 1390000 plus a zero-padded index (i=3 gives
        // 13900000003), signed in before me; the assertions below expect the deck to list them in
        // this order.
        for (int i = 0; i < 12; i++) others.add(driver.signIn("1390000" + String.format("%04d", i)));
        me = driver.signIn("13812340000");
        // Certified, album present and FIRST_USE "1", so no gate blocks a swipe and the swipe
        // guide dialog appears.
        openChatTab("1", "1", "1");

        RecyclerView deck = driver.current().findViewById(R.id.rl_card_recommendFri);
        // The first page holds ten cards, others 0 to 9, and the saved card index is the tenth
        // card's id plus one: an id of 50 is stored as "51".
        assertTrue(driver.waitUntil(WAIT, () -> deck.getAdapter().getItemCount() == 10));
        assertEquals(others.get(0).getName(), name(deck, 0));
        assertEquals(String.valueOf(others.get(9).getId() + 1), SharedPreferencesUtils.getCardIndex(driver.app));
        //首次使用显示滑动引导
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        driver.click(R.id.ll_guidanceDialog);
        assertEquals("0", SharedPreferencesUtils.getIsFirstUse(driver.app));

        // Only left swipes, so nothing is liked; 10 cards minus 6 leaves 4 in the deck.
        for (int i = 0; i < 6; i++) swipe(deck, false);
        //剩 4 张时取下一页：其余两位用户
        assertTrue(driver.waitUntil(WAIT, () -> deck.getAdapter().getItemCount() == 6));
        // Cards 0 to 3 are left over from the first page and cards 4 and 5 are the new page, so
        // that page must be others 10 and 11 and must not contain me.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 6; i++) names.add(name(deck, i));
        assertEquals(others.get(10).getName(), names.get(4));
        assertEquals(others.get(11).getName(), names.get(5));
        assertFalse(names.contains(me.getName()));
    }

    /** Right swipes go to the server when the tab is left; a like returned is a match, a one-sided like waits. */
    @Test
    public void rightSwipesAreSentAndAMutualLikeIsAMatch() throws Exception {
        // fan is signed in before other, and both before me.
        VerifyCodeBean fan = driver.signIn("13900000001");
        VerifyCodeBean other = driver.signIn("13900000002");
        me = driver.signIn("13812340000");
        // fan likes me on the server first, so my later right swipe on fan makes the like mutual,
        // while other gets only my one-sided like.
        as(fan, () -> driver.data(cb -> SlideMatchModel.slideMatch(driver.app, fan.getId(), "", String.valueOf(me.getId()), cb)));
        // FIRST_USE "0" keeps the guide dialog away so the touches reach the deck.
        openChatTab("1", "1", "0");
        RecyclerView deck = driver.current().findViewById(R.id.rl_card_recommendFri);
        // Two cards, fan and other; the deck never offers me to myself.
        assertTrue(driver.waitUntil(WAIT, () -> deck.getAdapter().getItemCount() == 2));

        swipe(deck, true);
        swipe(deck, true);
        // Both cards are gone locally, yet other has no like yet: the right swipes are held back
        // until the tab is left.
        assertEquals(0, deck.getAdapter().getItemCount());
        assertEquals(0, unread(other).getMatchToMe());
        // Switching to the community tab is what sends the held-back swipes.
        driver.click(R.id.view_community);

        // other now sees one like and me one sent like, but only fan, whose like was returned, is
        // on my matching list.
        assertTrue(driver.waitUntil(WAIT, () -> unread(other).getMatchToMe() == 1));
        assertEquals(1, unread(me).getMatchFromMe());
        // Page 1 of size 10 of me's matching list, read as me and decoded from JSON into a list.
        List<RecommendFriendVo> matches = new Gson().fromJson(as(me, () -> driver.data(cb ->
                GetMatchingListModel.getMatchingList(driver.app, me.getId(), 1, 10, cb))), new TypeToken<List<RecommendFriendVo>>() {
        }.getType());
        assertEquals(1, matches.size());
        assertEquals(fan.getId(), matches.get(0).getId());
    }

    /** Swiping is gated: an uncertified user gets the certification tip, one without an album the album tip; nothing is sent. */
    @Test
    public void certificationAndAlbumGatesStopTheSwipe() throws Exception {
        VerifyCodeBean other = driver.signIn("13900000002");
        me = driver.signIn("13812340000");
        // Certified but without an album, so the first swipe meets the album gate.
        openChatTab("1", "0", "0");
        RecyclerView deck = driver.current().findViewById(R.id.rl_card_recommendFri);
        assertTrue(driver.waitUntil(WAIT, () -> deck.getAdapter().getItemCount() == 1));

        // The album tip tv_complete_tip shows and the card stays in the deck, so the count is
        // still 1.
        swipe(deck, true);
        assertEquals(View.VISIBLE, driver.view(R.id.tv_complete_tip).getVisibility());
        assertEquals(1, deck.getAdapter().getItemCount());

        // With CERTIFY_STATUS now "0", the swipe opens ChatTipDialog instead, and the card again
        // stays.
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.CERTIFY_STATUS, "0");
        swipe(deck, true);
        assertTrue(driver.waitForScreen(ChatTipDialog.class, WAIT));
        assertEquals(1, deck.getAdapter().getItemCount());
        // Leaving the tab is what sends swipes, so a zero count for other after a 500 ms wait
        // shows that no like was queued.
        driver.back();
        driver.click(R.id.view_community);
        driver.waitFor(500);
        assertEquals(0, unread(other).getMatchToMe());
    }

    /** A right swipe greets the liked user, whose 谁喜欢我 then holds the chat; the swiper's 我喜欢谁 holds it too. */
    @Test
    public void aRightSwipesGreetingReachesTheLikedUser() throws Exception {
        VerifyCodeBean liked = driver.signIn("13900000002");
        me = driver.signIn("13812340000");
        openChatTab("1", "1", "0");
        RecyclerView deck = driver.current().findViewById(R.id.rl_card_recommendFri);
        assertTrue(driver.waitUntil(WAIT, () -> deck.getAdapter().getItemCount() == 1));
        // Right swipe on liked, then leaving the tab sends it.
        swipe(deck, true);
        driver.click(R.id.view_community);
        assertTrue(driver.waitUntil(WAIT, () -> unread(liked).getMatchToMe() == 1));
        likeList(R.id.tv_my_like, liked);
        driver.back();

        // swiper keeps the first user, and me now points at liked, so save and as() restore liked
        // from here on.
        VerifyCodeBean swiper = me;
        me = liked;
        openChatTab("1", "1", "0");
        // The IM must be connected as liked before its like list is read for the greeting.
        assertTrue(driver.waitUntil(WAIT, () -> String.valueOf(liked.getId()).equals(RongIMClient.getInstance().getCurrentUserId())));
        likeList(R.id.tv_like_me, swiper);
        driver.click(R.id.tv_btn_chat);
        assertTrue(driver.waitForScreen(ConversationActivity.class, WAIT));
        // The chat is with the swiper: its id is the targetId query parameter of the started
        // intent's data.
        assertEquals(String.valueOf(swiper.getId()), driver.current().getIntent().getData().getQueryParameter("targetId"));
    }

    /** The deck holds those of the sex, age range and communities I chose, whose own choices take me in. */
    @Test
    public void theDeckFollowsBothSidesConditions() throws Exception {
        // The candidates differ in ID number, and so in the sex and age the server derives, or in
        // city code. The test expects only woman to pass both sides' conditions.
        VerifyCodeBean woman = member("13900000002", "110105200001010024", "440300");
        member("13900000003", "110105194912310003", "440300");
        member("13900000004", "110105200001010016", "440300");
        member("13900000005", "110105200002020048", "440100");
        // choosy has the same ID number as the 440100 member but shares me's city, so it passes
        // me's conditions and can only be left out by its own.
        VerifyCodeBean choosy = member("13900000006", "110105200002020048", "440300");
        me = member("13812340000", "110105199501010033", "440300");
        // me's joinCity answer is taken as text and used as the community list on both sides of
        // the conditions.
        String shenzhen = String.valueOf(driver.data(cb -> CommunityJoinCityModel.joinCity(driver.app, me.getId(), "440300", cb)));
        // me's choices here decide the first filter, and choosy's choices below decide whether
        // choosy takes me in.
        conditions(me, 2, 0, "18,30", shenzhen);
        conditions(choosy, 0, 2, "18,50", shenzhen);
        openChatTab("1", "1", "0");

        RecyclerView deck = driver.current().findViewById(R.id.rl_card_recommendFri);
        assertTrue(driver.waitUntil(WAIT, () -> deck.getAdapter().getItemCount() > 0));
        // The count is read only after another 300 ms, so a deck still filling past its first card
        // fails the single-card check.
        driver.waitFor(300);
        assertEquals(1, deck.getAdapter().getItemCount());
        assertEquals(woman.getName(), name(deck, 0));
    }

    /** A certified user (the ID number gives sex and age) in the city's community. */
    private VerifyCodeBean member(String tel, String idNumber, String cityCode) throws Exception {
        VerifyCodeBean user = driver.signIn(tel);
        driver.use(user);
        driver.certify("张三", idNumber);
        driver.data(cb -> CommunityJoinCityModel.joinCity(driver.app, user.getId(), cityCode, cb));
        return user;
    }

    /** The user's recommendation conditions, as the settings screen saves them. */
    private void conditions(VerifyCodeBean user, int sexToMe, int sexToOther, String ageRange, String communities) throws Exception {
        // Hand-built JSON: id and uid are both the user's id, recommend is 1, and commToMe and
        // commToOther get the same communities value.
        String content = "{\"id\":" + user.getId() + ",\"uid\":" + user.getId() + ",\"recommend\":1,\"sexToMe\":" + sexToMe
                + ",\"sexToOther\":" + sexToOther + ",\"commToMe\":\"" + communities + "\",\"commToOther\":\"" + communities
                + "\",\"ageRange\":\"" + ageRange + "\"}";
        // The request carries the token found in the prefs, so it is sent as user.
        as(user, () -> driver.data(cb -> UpdateConditionModel.updateConditaion(driver.app, content, cb)));
    }

    /** Opens a like list from the chat tab's header and waits for the greeting in the chat with the user. */
    private void likeList(int entry, VerifyCodeBean user) {
        // Chat tab, then its Chat_text header, then the like-list entry passed in (tv_my_like or
        // tv_like_me).
        driver.click(R.id.view_chat);
        driver.click(R.id.Chat_text);
        driver.click(entry);
        assertTrue(driver.waitForScreen(LikeConversationListActivity.class, WAIT));
        // The expected text is the user's name with the greeting on the next line.
        assertTrue(driver.waitUntil(WAIT, () -> driver.screen().contains(user.getName() + "\n茫茫人海遇见你，期待你的回复\n")));
    }

    /** Logs me in on the device and opens the main screen on its chat tab. */
    private void openChatTab(String certify, String album, String firstUse) {
        // The tokens and gate flags must be in the prefs before MainActivityT starts, which is why
        // the start comes last.
        save(me);
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.CERTIFY_STATUS, certify);
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.PHOTO_ABLUM, album);
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.FIRST_USE, firstUse);
        driver.start(new Intent(driver.app, MainActivityT.class));
    }

    private void save(VerifyCodeBean user) {
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.CONNECT_TOKEN, user.getToken());
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.USE_ID, String.valueOf(user.getId()));
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.RONG_TOKEN, user.getRyToken());
        // Clearing VISITOR_TOKEN keeps the session from counting as a visitor; setting it to "-1"
        // is how a visitor is made elsewhere.
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.VISITOR_TOKEN, "");
    }

    /** Runs a request as another user (its token in the prefs), then puts mine back. */
    private String as(VerifyCodeBean user, ThrowingSupplier request) throws Exception {
        // The other user's tokens go in first, so the request is made as that user.
        save(user);
        try {
            return request.get();
        } finally {
            // Runs even when the request throws. While me is null, the other user's tokens stay in
            // the prefs.
            if (me != null) save(me);
        }
    }

    private ChatMatchUnreadVos unread(VerifyCodeBean user) {
        try {
            // GetUnread is asked as the user itself, and its answer is decoded into that user's
            // like counts to and from them.
            return new Gson().fromJson(as(user, () -> driver.data(cb -> GetUnreadModel.getUnread(driver.app, user.getId(), cb))), ChatMatchUnreadVos.class);
        } catch (Exception e) {
            // The checked exception is turned into an AssertionError, so unread can be called
            // inside waitUntil lambdas.
            throw new AssertionError(e);
        }
    }

    /** Swipes the front card right or left by touch: down on the card, moves past half the width, up. */
    private void swipe(RecyclerView deck, boolean right) {
        // Layout position 0 is the front card.
        RecyclerView.ViewHolder front = deck.findViewHolderForLayoutPosition(0);
        View card = front.itemView;
        float y = card.getTop() + card.getHeight() / 2f;
        float x = deck.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        deck.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A tenth of the deck width per move: eight moves end at 80% of the width, past half. For
        // a width of 1080 the step is 108 and the last move is x+864.
        float step = (right ? 1 : -1) * deck.getWidth() / 10f;
        for (int i = 1; i <= 8; i++) {
            // The main looper's clock advances 16 ms between moves, so the drag has elapsed time
            // like a real one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            deck.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + step * i, y, 0));
        }
        deck.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + step * 8, y, 0));
        // One second lets the card finish flying off and the adapter drop it before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        driver.settle();
    }

    /** The name on the card at this position of the deck. */
    private static String name(RecyclerView deck, int position) {
        // A freshly created and bound holder reads the adapter's data at any position, even one
        // not laid out on screen.
        RecyclerView.ViewHolder holder = deck.getAdapter().createViewHolder(deck, position);
        deck.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_re_name)).getText().toString();
    }


    /**
     * A supplier whose get may throw, so as() can wrap driver.data calls.
     */
    private interface ThrowingSupplier {
        String get() throws Exception;
    }
}
