package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.widget.TextView;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Me.UpdateCertificationModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.TencentCertificationUtils.GetFaceIdModel;
import com.ralberel.social.http.BaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen (Me › 设置) and what it opens: log out, help line, about, notification settings, clear cache,
 * account security and the real-name verification rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    private static final String TEL = "13800138001";
    private static final String ID_NO = "11010519491231002X";

    private AppDriver driver;
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        me = driver.signIn(TEL);
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.TEL_PHONE, TEL);
        driver.start(new Intent(driver.app, SettingActivity.class));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** 退出登录, confirmed, clears the saved session and opens the login screen. */
    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() {
        driver.click(R.id.reat_clear).click(brasaro.example.com.simplify.R.id.btn_ok);

        assertTrue(driver.waitForScreen(LoginActivity.class, 5000));
        assertEquals("", SharedPreferencesUtils.getConnectToken(driver.app));
        assertEquals("", SharedPreferencesUtils.getUseId(driver.app));
    }

    /** 帮助与反馈 dials the help line. */
    @Test
    public void helpDialsTheHelpLine() {
        driver.view(R.id.rl_help).performClick();

        Intent dial = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());
    }

    /** 关于我们 shows the installed version. */
    @Test
    public void aboutShowsTheVersion() {
        driver.click(R.id.rl_about_app);

        assertTrue(driver.current() instanceof AboutAppActivity);
        assertEquals("1.0", this.<TextView>text(R.id.tv_versionText));
    }

    /** 消息设置 tells whether the app's notifications are on. */
    @Test
    public void notificationSettingsShowTheState() {
        driver.click(R.id.rl_notification_setting);

        assertTrue(driver.current() instanceof SystermNotificationActivity);
        assertEquals("已开启", this.<TextView>text(R.id.tv_notificationState));
    }

    /** 清理缓存 empties the cache folder and shows the new size. */
    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        File cached = new File(driver.app.getCacheDir(), "image.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        driver.start(new Intent(driver.app, SettingActivity.class));
        assertEquals("4.00KB", this.<TextView>text(R.id.tv_cacheShow));

        driver.click(R.id.rl_clear_cache);

        assertFalse(cached.exists());
        assertEquals("0K", this.<TextView>text(R.id.tv_cacheShow));
        assertEquals("清理成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_tipContent)).getText().toString());
    }

    /** 账号与安全 shows the bound phone and, for an unverified user, leads to the verification tip. */
    @Test
    public void securityShowsThePhoneAndState() {
        driver.click(R.id.rl_account_security);

        assertEquals(TEL, this.<TextView>text(R.id.tv_telPhone));
        assertEquals("未认证", this.<TextView>text(R.id.tv_verifyTip));
        driver.click(R.id.ll_verify);
        assertTrue(driver.current() instanceof ChatTipDialog);
    }

    /** Verification through security: a valid name and ID number, then the face check, make the user verified there. */
    @Test
    public void verificationFromSecurityReachesVerified() throws Exception {
        driver.click(R.id.rl_account_security).click(R.id.ll_verify).click(R.id.bt_chatTip);
        assertTrue(driver.current() instanceof CertificationActivity);

        driver.type(R.id.et_name, "张三").type(R.id.et_idNo, ID_NO).click(R.id.tv_btn_certificate);

        assertTrue(driver.waitUntil(10000, () -> "1".equals(SharedPreferencesUtils.getIfCertify(driver.app))));
        assertEquals(1, driver.signIn(TEL).getIfCertify());
        driver.start(new Intent(driver.app, SecurityActivity.class));
        assertEquals("已认证", this.<TextView>text(R.id.tv_verifyTip));
    }

    /** The server certifies no one whose face check has not passed, nor another name than the checked one. */
    @Test
    public void certificationNeedsAPassedFaceCheckForTheSameIdentity() throws Exception {
        assertEquals("请先完成人脸核身", certify("张三", ID_NO).getData());
        driver.call(callBack -> GetFaceIdModel.getFaceId(driver.app, String.valueOf(me.getId()), "张三", ID_NO, callBack));
        assertEquals("请先完成人脸核身", certify("张三", ID_NO).getData());
        assertEquals(0, driver.signIn(TEL).getIfCertify());

        driver.certify("张三", ID_NO);
        assertEquals("请先完成人脸核身", certify("李四", ID_NO).getData());
    }

    /** The screen refuses an empty name and an ID number whose check digit is wrong before asking for a face check. */
    @Test
    public void verificationRefusesAnEmptyNameAndAWrongIdNumber() throws Exception {
        driver.start(new Intent(driver.app, CertificationActivity.class));
        driver.type(R.id.et_idNo, ID_NO).click(R.id.tv_btn_certificate);
        assertEquals("用户姓名不能为空", driver.toast());

        driver.type(R.id.et_name, "张三").type(R.id.et_idNo, "110105194912310021").click(R.id.tv_btn_certificate);
        assertEquals("用户证件号错误", driver.toast());
        assertTrue(driver.current() instanceof CertificationActivity);
        assertEquals(0, driver.signIn(TEL).getIfCertify());
    }

    private BaseBean certify(String name, String idcard) {
        return driver.reply(callBack -> UpdateCertificationModel.UpdateCertification(driver.app, me.getId(), name, idcard, callBack));
    }

    private <T extends TextView> String text(int id) {
        return driver.<T>view(id).getText().toString();
    }
}
