/*
 * Drives the app from the launcher through the start screen, phone login and code verification,
 * and checks the screens reached, the session values stored in SharedPreferencesUtils and the
 * dialogs and toasts shown. Each test first calls start with a lifetime for issued codes, which
 * creates the driver that tearDown stops. requestCode ticks the agreement, enters a number and
 * returns the code the verification screen received, and enterCode submits a code. The visitor
 * path, token expiry and the main screen's tabs also start from the launcher.
 */
package com.ralberel.social.Activitys.Main;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralberel.social.Activitys.Me.ChatTipDialog;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.main.LoginTipEvent;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and login jobs, from the launcher, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoginJobsTest {

    /**
     * Its last four digits, 5678, appear in the sent-code message and in the default user name
     * 用户5678.
     */
    private static final String TEL = "13812345678";
    private static final long WAIT = 10000;

    /**
     * Assigned only by start, so it stays null if a test fails before start runs; tearDown checks
     * for that.
     */
    private AppDriver driver;

    @After
    public void tearDown() {
        if (driver != null) {
            driver.stop();
        }
    }

    /**
     * Stores the new driver in the field so tearDown can stop it, then launches the app. codeTtl
     * is how long an issued code stays valid: the expiry test passes 200 and the others pass
     * 300000.
     */
    private AppDriver start(long codeTtl) {
        driver = new AppDriver(codeTtl);
        return driver.launch();
    }

    /** Ticks the agreement, logs in and asks for a code; returns the code the server issued. */
    private String requestCode(String tel) {
        // iv_anonymous is the agreement tick; without it bt_login only shows a warning dialog, as
        // the agreement test checks.
        driver.click(R.id.iv_anonymous).click(R.id.bt_login);
        assertTrue(driver.current() instanceof LoginActivity);
        driver.type(R.id.et_user_name, tel).click(R.id.btn_login);
        assertTrue(driver.waitForScreen(LoginVerificationActivity.class, WAIT));
        // The verification screen receives the issued code in its "Code" extra, so the test reads
        // it there instead of from a message.
        return driver.current().getIntent().getStringExtra("Code");
    }

    private void enterCode(String code) {
        driver.type(R.id.verificationcodeview, code).click(R.id.btn_login);
    }

    @Test
    public void newUserTicksTheAgreementLogsInWithTheIssuedCodeAndLandsOnTheMainScreen() {
        start(300000);
        String code = requestCode(TEL);
        // The issued code has six characters.
        assertEquals(6, code.length());
        assertEquals("已向您的手机5678发送验证码", ((TextView) driver.view(R.id.tv_Number_verification)).getText().toString());
        enterCode(code);
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        // A number that has never logged in arrives with firstLogin set to true.
        assertTrue(driver.current().getIntent().getBooleanExtra("firstLogin", false));
        assertEquals(TEL, SharedPreferencesUtils.getTelphone(driver.app));
        // After a real login the visitor token is empty, while a visitor gets "-1" (see the
        // visitor test).
        assertEquals("", SharedPreferencesUtils.getVisitorToken(driver.app));
        assertNotEquals("", SharedPreferencesUtils.getConnectToken(driver.app));
        assertEquals("用户5678", SharedPreferencesUtils.getUserName(driver.app));
        // 主界面用登录时得到的融云令牌连接, 得到的是这个用户
        assertTrue(driver.waitUntil(WAIT, () -> SharedPreferencesUtils.getUseId(driver.app).equals(RongIMClient.getInstance().getCurrentUserId())));
        // 登录后的用户不显示游客登录条
        assertEquals(View.GONE, driver.view(R.id.ll_loginTip).getVisibility());
    }

    @Test
    public void withoutTheAgreementTickLoginAndSkipOnlyWarn() {
        start(300000);
        driver.click(R.id.bt_login);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        driver.click(R.id.tv_over);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(driver.current() instanceof StartActivity);
        assertEquals("", SharedPreferencesUtils.getConnectToken(driver.app));
        // 再点一次取消勾选
        driver.click(R.id.iv_anonymous).click(R.id.iv_anonymous).click(R.id.bt_login);
        assertTrue(driver.current() instanceof StartActivity);
    }

    @Test
    public void protocolLinksOpenTheAgreementAndThePolicy() {
        start(300000);
        TextView protocol = driver.view(R.id.tv_protocolTxt);
        // The protocol text carries two clickable spans; the second opens the privacy policy,
        // whose URL comes from a string resource.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(protocol);
        driver.settle();
        assertTrue(driver.current() instanceof WebViewActivity);
        WebView web = driver.view(R.id.wv_show);
        assertEquals(driver.app.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void visitorSkipsLoginAndSeesTheLoginBar() {
        start(300000);
        driver.click(R.id.iv_anonymous).click(R.id.tv_over);
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        // A visitor is stored with user id "-1" and visitor token "-1", yet still receives a
        // connect token.
        assertEquals("-1", SharedPreferencesUtils.getUseId(driver.app));
        assertEquals("-1", SharedPreferencesUtils.getVisitorToken(driver.app));
        assertNotEquals("", SharedPreferencesUtils.getConnectToken(driver.app));

        // 关闭登录条, 或从登录条去登录
        assertEquals(View.VISIBLE, driver.view(R.id.ll_loginTip).getVisibility());
        // The login bar sends the visitor back to StartActivity with the tourist extra set to
        // true.
        driver.click(R.id.btn_gotoLogin);
        assertTrue(driver.current() instanceof StartActivity);
        assertTrue(driver.current().getIntent().getBooleanExtra("tourist", false));
        // 游客在登录页勾选协议后点跳过回到应用
        driver.click(R.id.iv_anonymous).click(R.id.tv_over);
        assertTrue(driver.current() instanceof MainActivityT);
        // iv_close hides the login bar on the main screen.
        driver.click(R.id.iv_close);
        assertEquals(View.GONE, driver.view(R.id.ll_loginTip).getVisibility());
    }

    @Test
    public void savedSessionShowsTheSplashThenTheMainScreen() {
        start(300000);
        enterCode(requestCode(TEL));
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        // Launching again with the saved session shows StartActivity first, then moves to the main
        // screen without a login.
        driver.launch();
        assertTrue(driver.current() instanceof StartActivity);
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
    }

    @Test
    public void malformedPhoneSendsNoCode() {
        start(300000);
        driver.click(R.id.iv_anonymous).click(R.id.bt_login);
        // "12345" has only five digits; 300 of waiting is long enough for a code request to leave
        // LoginActivity, and none does.
        driver.type(R.id.et_user_name, "12345").click(R.id.btn_login);
        driver.waitFor(300);
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void wrongCodeIsRefusedAndExpiredCodeIsRefusedByTheServer() {
        start(200);
        String code = requestCode(TEL);
        // Picks a code that differs from the issued one: if the issued code is 000000, 111111 is
        // used.
        String wrong = code.equals("000000") ? "111111" : "000000";
        enterCode(wrong);
        // The wrong code is answered with a dialog, and the screen stays on verification.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(driver.current() instanceof LoginVerificationActivity);

        // Waiting 400 outlasts the 200 lifetime given to start, so the issued code is now expired
        // and gets the toast instead of a login.
        driver.waitFor(400);
        enterCode(code);
        assertTrue(driver.waitUntil(WAIT, () -> "验证码已过期".equals(driver.toast())));
        assertTrue(driver.current() instanceof LoginVerificationActivity);
    }

    @Test
    public void codeCanBeSentAgainAfterTheCountdown() {
        start(300000);
        String first = requestCode(TEL);
        TextView resend = driver.view(R.id.tv_VerificationCode);
        // Advances the main looper by 61 seconds, past the resend countdown, without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", resend.getText().toString());
        resend.performClick();
        LoginVerificationActivity screen = (LoginVerificationActivity) driver.current();
        // The screen keeps the latest code in its private field "code". It is read by reflection
        // and changes once the new code arrives.
        assertTrue(driver.waitUntil(WAIT, () -> !first.equals(ReflectionHelpers.getField(screen, "code"))));
        // 旧验证码已被新验证码取代
        enterCode(ReflectionHelpers.getField(screen, "code"));
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
    }

    @Test
    public void closeGoesBackToChangeTheNumber() {
        start(300000);
        requestCode(TEL);
        driver.click(R.id.close);
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void unknownTokenSendsTheUserToLoginAndClearsTheSession() {
        start(300000);
        driver.click(R.id.iv_anonymous).click(R.id.tv_over);
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        // Replaces the stored connect token with a value the server does not know.
        SharedPreferencesUtils.save(driver.app, "connectToken", "expired");
        LoginActivity login = (LoginActivity) driver.start(new Intent(driver.app, LoginActivity.class)).current();
        // The presenter is attached to the login screen before its token request is run by hand.
        login.getSubmitTokenPresenter.attachView(login);
        login.getSubmitTokenPresenter.getSubmitToken(login);
        // The refused token clears the session: the connect token and the user id become empty.
        // The current screen is then a different LoginActivity instance.
        assertTrue(driver.waitUntil(WAIT, () -> SharedPreferencesUtils.getConnectToken(driver.app).isEmpty()));
        assertEquals("", SharedPreferencesUtils.getUseId(driver.app));
        assertTrue(driver.current() instanceof LoginActivity);
        assertFalse(login == driver.current());
    }

    @Test
    public void mainTabsSwitchAndShowTheirBadges() {
        start(300000);
        driver.click(R.id.iv_anonymous).click(R.id.tv_over);
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        MainActivityT main = (MainActivityT) driver.current();
        // The chat tab is selected when the main screen opens, so its text colour serves as the
        // selected colour.
        int selected = main.text_chat.getCurrentTextColor();
        driver.click(R.id.view_me);
        assertEquals(selected, main.text_me.getCurrentTextColor());
        assertNotEquals(selected, main.text_chat.getCurrentTextColor());
        // getCreatedFromResId tells which mipmap each icon came from: me_click for the selected me
        // tab, plain chat for the chat tab.
        assertEquals(R.mipmap.me_click, shadowOf(main.view_me1.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.chat, shadowOf(main.view_chat1.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, driver.view(R.id.tv_redTipNum_chat).getVisibility());
        // 未实名认证时的提示事件打开去验证对话框
        EventBus.getDefault().post(new LoginTipEvent(LoginTipEvent.VERIFIED));
        // Lets the posted event be handled; ChatTipDialog is checked as the current activity.
        driver.settle();
        assertTrue(driver.current() instanceof ChatTipDialog);
    }
}
