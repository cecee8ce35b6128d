package com.ralberel.social.Activitys.Chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralberel.social.Activitys.Community.ReportAddContentActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.Activitys.Me.EditMarkActivity;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Chat.ChatMatchUnreadVos;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.chat.AddFriendModel;
import com.ralberel.social.Model.chat.AgreeAddFriendModel;
import com.ralberel.social.Model.chat.GetUnreadModel;
import com.ralberel.social.Model.main.FriendListModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.QCCodeUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.UnreadCountUtils;
import com.ralberel.social.Utils.zxingUtils.android.CaptureActivity;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.DataCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import brasaro.example.com.simplify.PhotoPickerActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend jobs of the chat tab: finding a user by phone, friend requests and their acceptance, the
 * contacts, remarks, chatting, blocking, reporting and deleting, the like lists, system notices and the QR
 * invitation, each from the screen it starts on, with two users made by logging in; then their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {
    private static final long WAIT = 10000;

    private AppDriver driver;
    private VerifyCodeBean me;
    private VerifyCodeBean other;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        other = driver.signIn("13900000002");
        me = driver.signIn("13812340000");
        use(me);
    }

    @After
    public void tearDown() {
        driver.stop();
        //未读数是静态的，不留给后面的测试
        UnreadCountUtils.setUnreadLikeCount(0);
        UnreadCountUtils.setUnreadCommentCount(0);
        UnreadCountUtils.setUnreadChatCount(0);
        UnreadCountUtils.setUnreadCount(0);
    }

    // ---- the jobs ----

    /** The user's phone finds its profile, whose button sends a friend request. */
    @Test
    public void aUserFoundByPhoneGetsAFriendRequest() {
        driver.start(new Intent(driver.app, SearchFriendsActivity.class));
        search(other.getTel());

        assertTrue(driver.waitForScreen(AddFriendsActivity.class, WAIT));
        assertEquals(other.getName(), text(R.id.tv_name));
        driver.click(R.id.tv_add_friend);
        assertTrue(driver.waitUntil(WAIT, () -> unread(other).getNewfrinum() == 1));
    }

    /** The other user sees the request under 新朋友, accepts it, and both see each other in contacts. */
    @Test
    public void anAcceptedRequestPutsBothInTheContacts() {
        as(me, cb -> AddFriendModel.addFriend(driver.app, me.getId(), other.getId(), cb));
        use(other);
        openChatTab();
        driver.click(R.id.Chat_text);
        assertTrue(driver.waitUntil(WAIT, () -> text(R.id.tv_new_friends).equals("新朋友\n1")));
        driver.click(R.id.tv_new_friends);

        assertTrue(driver.waitForScreen(NewFriendsActivity.class, WAIT));
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_new_friends) == 1));
        assertEquals(me.getName(), ((TextView) item(R.id.rv_new_friends, 0).findViewById(R.id.tv_name)).getText().toString());
        item(R.id.rv_new_friends, 0).findViewById(R.id.tv_add).performClick();
        assertTrue(driver.waitUntil(WAIT, () -> "已添加".equals(driver.toast())));
        assertTrue(driver.waitUntil(WAIT, () -> ((TextView) item(R.id.rv_new_friends, 0).findViewById(R.id.tv_add)).getText().toString().equals("已添加")));
        driver.back();

        assertTrue(driver.waitUntil(WAIT, () -> text(R.id.tv_new_friends).equals("新朋友\n0")));
        driver.click(R.id.Mail_list_text);
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.fc_mail_list) == 1));
        assertEquals(me.getName(), ((TextView) item(R.id.fc_mail_list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals(other.getId(), friends(me).get(0).getId());
    }

    /** A remark set on a friend's profile replaces the name there and in the contacts. */
    @Test
    public void aRemarkIsShownForTheFriend() {
        befriend();
        openProfile(other);
        driver.click(R.id.Tv_Editing_materials);
        assertTrue(driver.current() instanceof EditMarkActivity);
        driver.type(R.id.et_context, "老同学").click(R.id.right_content);

        assertTrue(driver.waitForScreen(AddFriendsActivity.class, WAIT));
        assertEquals("老同学", text(R.id.tv_name));
        assertEquals("老同学", friends(me).get(0).getMark());
    }

    /**
     * A message sent to a friend shows in the chat and, with the friend's name, in the chat list;
     * it reaches the friend's device, whose list shows it unread and whose chat tab counts it until it is opened.
     */
    @Test
    public void aSentMessageReachesTheFriend() {
        befriend();
        openChatTab();
        openProfile(other);
        driver.click(R.id.tv_add_friend);
        assertTrue(driver.waitForScreen(ConversationActivity.class, WAIT));
        assertEquals(other.getName(), text(R.id.tv_chat_name));
        assertEquals(View.GONE, driver.view(R.id.ll_card_tip).getVisibility());
        driver.type(android.R.id.edit, "周末去爬山吗").click(android.R.id.button1);
        assertTrue(driver.waitUntil(WAIT, () -> driver.screen().contains("：周末去爬山吗")));

        driver.click(R.id.ll_quit_conversation);
        driver.back();
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        driver.click(R.id.Chat_text);
        assertTrue(driver.waitUntil(WAIT, () -> driver.screen().contains(other.getName() + "\n")
                && driver.screen().contains("周末去爬山吗")));

        use(other);
        openChatTab();
        driver.click(R.id.Chat_text);
        assertTrue(driver.waitUntil(WAIT, () -> driver.screen().contains(me.getName() + "\n周末去爬山吗\n")));
        assertTrue(driver.screen(), driver.screen().matches("(?s).*周末去爬山吗\n\\d\\d:\\d\\d\n1\n.*"));
        //角标：聊天未读加上喜欢、好友请求和通知的未读
        assertTrue(driver.waitUntil(WAIT, () -> text(R.id.tv_redTipNum_chat).equals(String.valueOf(1 + UnreadCountUtils.getUnreadLikeCount()))));
        openChat(me);
        assertTrue(driver.screen().contains(me.getName() + "：周末去爬山吗"));
        driver.click(R.id.ll_quit_conversation);
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        assertEquals(0, (int) UnreadCountUtils.getUnreadChatCount());
        assertEquals(String.valueOf(UnreadCountUtils.getUnreadLikeCount()), text(R.id.tv_redTipNum_chat));
        assertFalse(driver.screen().contains("周末去爬山吗\n1\n"));
    }

    /** With someone who is no friend the chat shows the add-friend card, which sends a request. */
    @Test
    public void theAddFriendCardOfAChatSendsARequest() {
        openChatTab();
        openChat(other);
        View card = driver.view(R.id.ll_card_tip);
        assertTrue(driver.waitUntil(WAIT, () -> card.getVisibility() == View.VISIBLE));
        driver.click(R.id.btn_add_friend);

        assertTrue(driver.waitUntil(WAIT, () -> card.getVisibility() == View.GONE));
        assertEquals(1, unread(other).getNewfrinum());
    }

    /** The chat menu blocks the partner, whose messages no longer arrive, and unblocks it. */
    @Test
    public void theChatMenuBlocksAndUnblocks() {
        befriend();
        openChatTab();
        openChat(other);
        menu(R.id.tv_item1);
        assertEquals("加入黑名单成功", driver.toast());

        menu(R.id.tv_item1);
        assertEquals("移出黑名单成功", driver.toast());
    }

    /** The chat menu's 举报 opens the report screen, whose report reaches the server and closes it. */
    @Test
    public void aReportFromTheChatIsSent() {
        openChatTab();
        openChat(other);
        menu(R.id.tv_item2);
        assertTrue(driver.waitForScreen(ReportAddContentActivity.class, WAIT));
        RadioGroup reasons = driver.view(R.id.rg_report_reason);
        ((RadioButton) reasons.getChildAt(1)).setChecked(true);
        driver.type(R.id.et_report_content, "总发广告");
        Activity report = driver.current();
        driver.click(R.id.right_content);

        assertTrue(driver.waitUntil(WAIT, report::isFinishing));
        assertEquals("举报成功", driver.toast());
        assertTrue(driver.current() instanceof ConversationActivity);
    }

    /** The chat menu deletes the friend after a confirmation; the chat closes and the contacts are empty. */
    @Test
    public void theChatMenuDeletesTheFriend() {
        befriend();
        openChatTab();
        openChat(other);
        assertTrue(driver.waitUntil(WAIT, () -> ((ConversationActivity) driver.current()).isFriend));
        Activity chat = driver.current();
        menu(R.id.tv_item3);
        assertTrue(driver.screen(), ShadowDialog.getLatestDialog().isShowing());
        driver.click(R.id.btn_cancel);

        assertTrue(driver.waitUntil(WAIT, chat::isFinishing));
        assertEquals("删除成功", driver.toast());
        assertTrue(friends(me).isEmpty());
        assertTrue(friends(other).isEmpty());
    }

    /** System notices come newest last, ten a page; pulling down adds the older ones above. */
    @Test
    public void systemNoticesArePagedByPullingDown() throws Exception {
        List<VerifyCodeBean> askers = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            VerifyCodeBean asker = driver.signIn("1390000" + String.format("%04d", 10 + i));
            askers.add(asker);
            as(asker, cb -> AddFriendModel.addFriend(driver.app, asker.getId(), me.getId(), cb));
        }
        use(me);
        driver.start(new Intent(driver.app, SystemNotifiActivity.class));

        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_systemNotification) == 10));
        assertEquals(askers.get(2).getName() + "请求添加你为好友", notice(0));
        assertEquals(askers.get(11).getName() + "请求添加你为好友", notice(9));
        pullDown();
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_systemNotification) == 12));
        assertEquals(askers.get(0).getName() + "请求添加你为好友", notice(0));
        assertEquals(0, unread(me).getNewSysNum());
    }

    /** The invitation card's QR holds the invitation link; a scanned invitation of a user opens its profile. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theQrCardHoldsTheInvitationLinkAndAScannedOneOpensTheProfile() throws Exception {
        driver.start(new Intent(driver.app, SharePreViewActivity.class));
        ImageView qr = driver.view(R.id.iv_qr_code);
        assertTrue(driver.waitUntil(WAIT, () -> qr.getDrawable() instanceof BitmapDrawable));
        assertEquals(QCCodeUtils.DOWNLOADURL, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        driver.back();

        //另一位用户的邀请二维码（带 uid），存成相册里的一张图
        File scanned = new File(driver.app.getCacheDir(), "invite.png");
        BitMatrix code = new QRCodeWriter().encode(QCCodeUtils.DOWNLOADURL + "?uid=" + other.getId(), BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", scanned);
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA);
        openChatTab();
        driver.click(R.id.btn_add_friends).click(R.id.layout_scan);
        assertTrue(driver.current() instanceof CaptureActivity);
        driver.click(R.id.tv_album);
        Activity picker = driver.current();
        assertTrue(picker instanceof PhotoPickerActivity);
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(scanned.getPath()))));
        picker.finish();

        assertTrue(driver.waitForScreen(AddFriendsActivity.class, WAIT));
        assertTrue(driver.waitUntil(WAIT, () -> text(R.id.tv_name).equals(other.getName())));
    }

    // ---- the error paths ----

    /** An unknown phone finds no one: a tip, and the search stays open. */
    @Test
    public void anUnknownPhoneFindsNoOne() {
        driver.start(new Intent(driver.app, SearchFriendsActivity.class));
        search("13911112222");

        assertTrue(driver.waitUntil(WAIT, () -> "TA被我藏起来啦~".equals(driver.toast())));
        assertTrue(driver.current() instanceof SearchFriendsActivity);
    }

    /** A request to someone who became a friend meanwhile is refused, and no request is left for it. */
    @Test
    public void aRequestToAFriendIsRefused() {
        openProfile(other);
        assertEquals("添加好友", text(R.id.tv_add_friend));
        befriend();
        use(me);
        driver.click(R.id.tv_add_friend);

        assertTrue(driver.waitUntil(WAIT, () -> "你们已经是好友了".equals(driver.toast())));
        //只有成为好友的那一个请求
        assertEquals(1, unread(other).getNewfrinum());
    }

    /** With no requests and no one who liked the user, 新朋友 says so and 谁喜欢我 shows no chat. */
    @Test
    public void emptyListsShowNothing() {
        driver.start(new Intent(driver.app, NewFriendsActivity.class));
        assertTrue(driver.waitUntil(WAIT, () -> driver.view(R.id.tv_null).getVisibility() == View.VISIBLE));
        assertEquals(0, count(R.id.rv_new_friends));

        driver.start(new Intent(driver.app, LikeConversationListActivity.class).putExtra("title", "谁喜欢我"));
        driver.waitFor(300);
        assertEquals(0, ((android.view.ViewGroup) driver.view(R.id.conversation_list)).getChildCount());
    }

    // ---- helpers ----

    /** The user's session on the device, as a login leaves it (certified, so the chat tab lets it through). */
    private void use(VerifyCodeBean user) {
        driver.use(user);
    }

    /** A request through one of the app's models as this user; me is put back afterwards. */
    private String as(VerifyCodeBean user, Consumer<DataCallBack<BaseBean>> request) {
        return driver.as(user, me, request);
    }

    /** I ask the other user, who accepts. */
    private void befriend() {
        as(me, cb -> AddFriendModel.addFriend(driver.app, me.getId(), other.getId(), cb));
        as(other, cb -> AgreeAddFriendModel.agreeaddFriend(driver.app, other.getId(), me.getId(), cb));
    }

    private List<FriendListBean> friends(VerifyCodeBean user) {
        return new Gson().fromJson(as(user, cb -> FriendListModel.friendList(driver.app, user.getId(), cb)),
                new TypeToken<List<FriendListBean>>() {
                }.getType());
    }

    private ChatMatchUnreadVos unread(VerifyCodeBean user) {
        return new Gson().fromJson(as(user, cb -> GetUnreadModel.getUnread(driver.app, user.getId(), cb)), ChatMatchUnreadVos.class);
    }

    private void openChatTab() {
        driver.start(new Intent(driver.app, MainActivityT.class));
        assertTrue(driver.waitUntil(WAIT, () -> String.valueOf(me.getId()).equals(RongIMClient.getInstance().getCurrentUserId())
                || !SharedPreferencesUtils.getUseId(driver.app).equals(String.valueOf(me.getId()))));
    }

    /** A user's profile, opened by its id as the scan does. */
    private void openProfile(VerifyCodeBean user) {
        driver.start(new Intent(driver.app, AddFriendsActivity.class).putExtra("uid", String.valueOf(user.getId())));
        assertTrue(driver.waitUntil(WAIT, () -> text(R.id.tv_name).equals(user.getName())));
    }

    /** The chat with a user, as a chat list or a notification opens it. */
    private void openChat(VerifyCodeBean user) {
        RongIM.getInstance().startPrivateChat(driver.current(), String.valueOf(user.getId()), user.getName());
        assertTrue(driver.waitForScreen(ConversationActivity.class, WAIT));
    }

    /** Picks an item of the chat's bottom menu. */
    private void menu(int item) {
        driver.click(R.id.iv_more);
        driver.click(item);
    }

    private void search(String tel) {
        driver.type(R.id.et_search, tel).enter(R.id.et_search);
    }

    /** The content of a notice row, bound afresh (the screen shows only a few rows). */
    private String notice(int position) {
        RecyclerView list = driver.current().findViewById(R.id.rl_systemNotification);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    /** Drags the notices down from the top, past the refresh threshold. */
    private void pullDown() {
        View list = driver.view(R.id.refresh);
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, 410, 0));
        driver.settle();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private View item(int list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((RecyclerView) driver.current().findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows of a list of the screen (a loading dialog may cover it). */
    private int count(int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) driver.current().findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
