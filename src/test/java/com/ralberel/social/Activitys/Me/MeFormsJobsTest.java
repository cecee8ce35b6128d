package com.ralberel.social.Activitys.Me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.UserBean;
import com.ralberel.social.Data;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import brasaro.example.com.simplify.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The old Me forms opened by their intents: the password form (ChangePwdActivity) checks its fields, and the old real-name
 * form (RealmeActivity) uploads both ID photos and sends the name and number for certification.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFormsJobsTest {
    private static final long WAIT = 10000;

    private AppDriver driver;
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        me = driver.signIn("13712340004");
        driver.use(me);
        // the signed-in user's basic info the password form reads (a logout elsewhere in this JVM clears it)
        Data.userBean = new UserBean();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** A filled form with matching new passwords is accepted (the wait dialog shows). */
    @Test
    public void aFilledPasswordFormIsAccepted() {
        driver.start(new Intent(driver.app, ChangePwdActivity.class));
        fill("13712340004", "old123", "new123", "new123");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    /** Each empty field is named, and new passwords that differ are refused. */
    @Test
    public void thePasswordFormChecksItsFields() {
        driver.start(new Intent(driver.app, ChangePwdActivity.class));
        fill("", "old123", "new123", "new123");
        assertEquals("用户名不能为空", driver.toast());
        fill("13712340004", "", "new123", "new123");
        assertEquals("旧密码不能为空", driver.toast());
        fill("13712340004", "old123", "", "new123");
        assertEquals("新密码不能为空", driver.toast());
        fill("13712340004", "old123", "new123", "");
        assertEquals("重复新密码不能为空", driver.toast());
        fill("13712340004", "old123", "new123", "new124");
        assertEquals("新密码输入不一致", driver.toast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** After the face check, the ID photos are uploaded as they are picked and the name and number are certified again. */
    @Test
    public void theRealNameFormIsSubmitted() throws Exception {
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.CERTIFY_STATUS, "0");
        driver.certify("张三", "110105194912310003");

        RealmeActivity form = fillRealName();
        assertTrue(driver.waitUntil(WAIT, form::isFinishing));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(form).getResultCode());
        assertEquals("3", SharedPreferencesUtils.getIfCertify(driver.app));
    }

    /** Without a face check the server refuses the certification: its word is shown and the form stays. */
    @Test
    public void theRealNameFormNeedsTheFaceCheck() throws Exception {
        RealmeActivity form = fillRealName();
        assertTrue(driver.waitUntil(WAIT, () -> "请先完成人脸核身".equals(driver.toast())));
        assertFalse(form.isFinishing());
    }

    /** Without the photos nothing is sent; a number with letters is refused. */
    @Test
    public void theRealNameFormChecksItsFields() {
        driver.start(new Intent(driver.app, RealmeActivity.class));
        driver.type(R.id.user_name, "张三").type(R.id.user_name1, "110105194912310003").click(R.id.next);
        assertEquals("请上传身份证正面", driver.toast());
        driver.type(R.id.user_name1, "11010519491231000X").click(R.id.next);
        assertEquals("格式错误", driver.toast());
        assertFalse(driver.current().isFinishing());
    }

    /** Opens the old real-name form, picks both sides (each uploaded), types the name and number and submits. */
    private RealmeActivity fillRealName() throws Exception {
        driver.start(new Intent(driver.app, RealmeActivity.class));
        RealmeActivity form = (RealmeActivity) driver.current();
        pick(R.id.take1, "front.png");
        assertTrue(driver.waitUntil(WAIT, () -> !form.frontId.isEmpty()));
        pick(R.id.take2, "back.png");
        assertTrue(driver.waitUntil(WAIT, () -> !form.backId.isEmpty()));
        driver.type(R.id.user_name, "张三").type(R.id.user_name1, "110105194912310003").click(R.id.next);
        return form;
    }

    private void fill(String user, String old, String pwd, String repeat) {
        driver.type(R.id.et_user_name, user).type(R.id.et_old_pwd, old).type(R.id.et_new_pwd, pwd).type(R.id.et_new_rpwd, repeat)
                .click(R.id.bt_change_pwd);
    }

    /** Taps the side's picker and picks one image there. */
    private void pick(int side, String name) throws Exception {
        File image = new File(driver.app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", image);
        driver.click(side);
        Activity picker = driver.current();
        assertTrue(picker instanceof PhotoPickerActivity);
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(image.getPath()))));
        picker.finish();
        driver.settle();
    }
}
