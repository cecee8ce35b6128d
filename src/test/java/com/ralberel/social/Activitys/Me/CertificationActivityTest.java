package com.ralberel.social.Activitys.Me;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.main.SendCodeModel;
import com.ralberel.social.Model.main.VerifyCodeModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.Constant;
import com.ralberel.social.http.DataCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * M22: a logged-in user enters a real name and ID number, passes the face check and is certified.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {
    private static final String TEL = "13800138000";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        VerifyCodeBean user = login();
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.CONNECT_TOKEN, user.getToken());
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.USE_ID, String.valueOf(user.getId()));
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.CERTIFY_STATUS, String.valueOf(user.getIfCertify()));
        driver.start(new Intent(driver.app, CertificationActivity.class));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void nameAndValidIdNumberAfterTheFaceCheckCertifyTheUser() throws Exception {
        Activity screen = driver.current();
        driver.type(R.id.et_name, "张三").type(R.id.et_idNo, "11010519491231002x").click(R.id.tv_btn_certificate);

        assertTrue(driver.waitUntil(10000, () -> "1".equals(SharedPreferencesUtils.getIfCertify(driver.app))));
        assertTrue(screen.isFinishing());
        assertEquals(1, login().getIfCertify());
    }

    @Test
    public void invalidIdNumberIsRefused() throws Exception {
        driver.type(R.id.et_name, "张三").type(R.id.et_idNo, "110105194912310021").click(R.id.tv_btn_certificate);

        assertEquals("用户证件号错误", driver.toast());
        assertNotEquals("1", SharedPreferencesUtils.getIfCertify(driver.app));
        assertEquals(0, login().getIfCertify());
    }

    /** Logs in through the app's own login models, as the login screens do. */
    private VerifyCodeBean login() throws Exception {
        String code = new Gson().fromJson(decrypt(call(callBack -> SendCodeModel.sendCode(driver.app, TEL, callBack))), String.class);
        return new Gson().fromJson(decrypt(call(callBack -> VerifyCodeModel.verifyCode(driver.app, TEL, code, callBack))), VerifyCodeBean.class);
    }

    private BaseBean call(Consumer<DataCallBack<BaseBean>> request) {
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
                reply[0].setData(String.valueOf(e));
            }
        });
        assertTrue(driver.waitUntil(10000, () -> reply[0] != null));
        assertEquals(reply[0].getData(), 0, reply[0].getCode());
        return reply[0];
    }

    private static String decrypt(BaseBean bean) throws Exception {
        return DataUtil.decryptByPrivateKey(bean.getData(), Constant.CLIENT_PRIVATE_KEY);
    }
}
