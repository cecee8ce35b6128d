/*
 * Second login step: reads the phone number and expected code from the starting intent, shows the
 * number's last digits and starts a countdown on the resend label. The code input view enables the
 * login button when filled and greys it on any edit. A tap compares the typed code with the
 * expected one before calling VerifyCodePresenter. Verify success decrypts a JSON user profile,
 * stores its fields in shared preferences and jumps to MainActivityT. A resend replaces the
 * expected code when its callback succeeds.
 */
package com.ralberel.social.Activitys.Main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Presenter.main.SendCodePresenter;
import com.ralberel.social.Presenter.main.VerifyCodePresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.CustomDialog;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.main.SendCodeView;
import com.ralberel.social.View.main.VerifyCodeView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Dialogs.DialogListener;
import brasaro.example.com.simplify.Utils.CountDownTimerUtils;
import brasaro.example.com.simplify.Utils.ToastUtil;
import brasaro.example.com.simplify.View.VerificationCodeView;

public  class LoginVerificationActivity extends BaseActivity implements SendCodeView, VerificationCodeView.OnCodeFinishListener,VerifyCodeView  {
    public TextView tv_number;
    public String Number;
    public Button btn_login;
    public TextView tv_VerificationCode;
    public ImageView close;
    private VerificationCodeView verificationcodeview;
    public boolean isOnCilck = false;
    public LoadingAlertDialog loadingAlertDialog;
    private SendCodePresenter sendCodePresenter;
    private VerifyCodePresenter presenter=new VerifyCodePresenter();
    /**
     * Expected code, first taken from the intent and replaced by each successful resend.
     */
    private String code;

    @Override
    protected int setXml() {
        return R.layout.activity_login_verification;
    }

    @Override
    protected void initView() {
        Number=getIntent().getStringExtra("Number");
        code=getIntent().getStringExtra("Code");
        tv_number = (TextView) findViewById(R.id.tv_Number_verification);
        verificationcodeview = findViewById(R.id.verificationcodeview);
        btn_login = findViewById(R.id.btn_login);
        tv_VerificationCode = findViewById(R.id.tv_VerificationCode);
        close=findViewById(R.id.close);
        verificationcodeview.setOnCodeFinishListener(this);

        // Keeps everything after the seventh character, so "13800001234" shows as "1234".
        String phone_number=Number.substring(7);
        tv_number.setText("已向您的手机"+phone_number+"发送验证码");

        // Created with 60000 and 1000 and started on entry; the same instance is restarted on each
        // resend tap.
        final CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_VerificationCode,  60000, 1000);
        mCountDownTimerUtils.start();

        // Each resend tap makes a fresh SendCodePresenter, whose success callback overwrites code,
        // so only the latest sent code matches.
        tv_VerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LoginVerificationActivity.this, "重新获取", Toast.LENGTH_SHORT).show();
                sendCodePresenter = new SendCodePresenter();
                sendCodePresenter.attachView(LoginVerificationActivity.this);
                sendCodePresenter.sendCode(LoginVerificationActivity.this,Number);
                mCountDownTimerUtils.start();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to a new LoginActivity and finishes this screen.
                Intent intent = new Intent(LoginVerificationActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }


    @Override
    public void onTextChange(View view, String content) {
        if (view == verificationcodeview) {

            // Any edit marks the input incomplete, so a tap shows the "fill in" toast until
            // onComplete runs again.
            isOnCilck=false;
            btn_login.setBackgroundResource(R.color.colorgray);
            btn_login.setTextColor(getResources().getColor(R.color.textColor_grey));
        }
    }

    @Override
    public void onComplete(View view, final String content) {
        KLog.e("-----callback-----");
        if (view == verificationcodeview){
            btn_login.setBackgroundResource(R.color.btn_back);
            btn_login.setTextColor(getResources().getColor(R.color.white));
            isOnCilck=true;
        }
        // The listener is replaced on every completion, so it always checks the latest entered
        // content; before the first completion, this class sets no click handling on the button.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnCilck) {
                    String code=content.toString().trim();
                    // A mismatch with the expected code shows a dialog whose buttons do nothing,
                    // and the user edits and completes the input again.
                    if (!code.equals(LoginVerificationActivity.this.code)) {
                        CustomDialog customDialog=new CustomDialog(LoginVerificationActivity.this,"提示","验证码错误，请重新输入");
                        customDialog.setListener(new DialogListener() {
                            @Override
                            public void selLeft() {

                            }

                            @Override
                            public void selRight() {

                            }
                        });
                        customDialog.show();
                    } else {
                        accessLogin();
                    }
                } else {
                    ToastUtil.showToast("请填写完成验证码");
                }
            }
        });
    }
    /**
     * Shows the loading dialog, which both verify callbacks dismiss, and sends the number with the
     * stored expected code to the server.
     */
    public void accessLogin(){
        KLog.e("-----click------");
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        presenter.attachView(this);
        presenter.verifyCode(LoginVerificationActivity.this,Number,code);
    }
    @Override
    public void getVerifyCodeSuccess(BaseBean mResultBean) {
        loadingAlertDialog.dismiss();
        KLog.e("校验成功",mResultBean.getCode()+"");
        try {
            // The data is decrypted with the client private key into JSON, then parsed into a
            // VerifyCodeBean.
            String result = DataUtil.decryptByPrivateKey(mResultBean.getData(),com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            Gson gson=new Gson();
            VerifyCodeBean verifyCodeBean = gson.fromJson(result,VerifyCodeBean.class);
            SharedPreferencesUtils.save(this,"connectToken",verifyCodeBean.getToken());
            SharedPreferencesUtils.save(this,"rongToken",verifyCodeBean.getRyToken());
            SharedPreferencesUtils.save(this,"useId",String.valueOf(verifyCodeBean.getId()));
            SharedPreferencesUtils.save(this,"userName",verifyCodeBean.getName());
            SharedPreferencesUtils.save(this,"tel_phone",verifyCodeBean.getTel());
            // Clears any visitor token, since a real account is now logged in.
            SharedPreferencesUtils.save(this,"visitorToken","");
            // The photo_ablum flag is "1" only when the album is non-null, is not the literal
            // "[]", and yields a non-empty list after conversion; otherwise it is "0".
            if (verifyCodeBean.getPhotoAlbum()!=null && !verifyCodeBean.getPhotoAlbum().equals("[]")){
                // Serialising the album back to JSON and parsing it as a List<PhotoAlbumBean>
                // turns whatever form Gson gave it into typed beans.
                List<PhotoAlbumBean> list=gson.fromJson(gson.toJson(verifyCodeBean.getPhotoAlbum()),new TypeToken<List<PhotoAlbumBean>>() {}.getType());
                if (list.size()>0){
                    SharedPreferencesUtils.save(this,"photo_ablum","1");
                }else {
                    SharedPreferencesUtils.save(this,"photo_ablum","0");
                }
            }else {
                SharedPreferencesUtils.save(this,"photo_ablum","0");
            }
            SharedPreferencesUtils.save(this,"certify_status",String.valueOf(verifyCodeBean.getIfCertify()));
            SharedPreferencesUtils.save(this,"userAvatar",verifyCodeBean.getPortrait());
            loadingAlertDialog.dismiss();
            Intent intent = new Intent(LoginVerificationActivity.this, MainActivityT.class);
            // Tells the main screen this entry follows a fresh login.
            intent.putExtra("firstLogin",true);
            JumpPageUtils.jumpPage(intent,LoginVerificationActivity.this);
        } catch (Exception e) {
            // Any failure while decrypting, parsing or saving keeps the user here with a retry
            // toast; values saved before the failure stay saved.
            e.printStackTrace();
            Toast.makeText(LoginVerificationActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getVerifyCodeFailure(String msg) {
        loadingAlertDialog.dismiss();
        KLog.e("校验验证码出错",msg);
        // The error text is mapped through ErrorTipUtils, unlike a resend failure, which shows msg
        // as is.
        Toast.makeText(LoginVerificationActivity.this, ErrorTipUtils.errorMsg(msg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getSendCodeSuccess(BaseBean mResultListBean) {
        try {
            String code = DataUtil.decryptByPrivateKey(mResultListBean.getData(),
                    com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY)
                    .replace("\"", "");
            KLog.e("验证成功");
            // Replaces the expected code, so the comparison in onComplete checks against the code
            // just sent.
            this.code=code;
        } catch (Exception e) {
            // On a decryption failure the previous expected code stays in use and only a stack
            // trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public void getSendCodeFailure(String msg) {
        KLog.e("发送验证码出错",msg);
        Toast.makeText(LoginVerificationActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is built with the field, so it is detached unconditionally; the resend
        // presenter exists only after a resend tap.
        presenter.detachView();
        if (sendCodePresenter != null) {
            sendCodePresenter.detachView();
        }
    }

    protected void initListener() {

    }

    public void VerificationCode(View v) {
        // Starts a new timer on the resend label, separate from the instance created in initView.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_VerificationCode,  60000, 1000);
        mCountDownTimerUtils.start();

    }
}
