/*
 * Collects a phone number, lights up the login button only while the text matches a mobile-number
 * pattern, and on a tap asks SendCodePresenter to send a code. The send-success callback decrypts
 * the returned code with the client private key. It passes that code and the number to
 * LoginVerificationActivity and closes this screen. The input is prefilled from the saved account.
 * StartActivity.isPermission decides whether permissions are requested when the screen starts, and
 * a successful send sets it true.
 */
package com.ralberel.social.Activitys.Main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberel.social.Presenter.main.SendCodePresenter;
import com.ralberel.social.Presenter.main.getSubmitTokenPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.PermissionUtils;
import com.ralberel.social.View.main.SendCodeView;
import com.ralberel.social.View.main.getSubmitTokenView;
import com.ralberel.social.http.BaseBean;
import com.socks.library.KLog;

import java.util.regex.Pattern;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Utils.XMLUtil;

/**
 *  登录
 */

public  class LoginActivity extends BaseActivity implements SendCodeView, getSubmitTokenView {
    public Button btn_login;
    public ImageView btn_empty;
    public EditText name_input;
    /**
     * Shown when a valid number is submitted and dismissed in both send-code callbacks.
     */
    public LoadingAlertDialog loadingAlertDialog;
    /**
     * Created anew on each valid tap; detached in onDestroy only if one was created.
     */
    private SendCodePresenter presenter;
    public int maxsum = 0;
    public String SubmitToken;
    public getSubmitTokenPresenter getSubmitTokenPresenter=new getSubmitTokenPresenter();
    @Override
    protected int setXml() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The light status bar flag exists only from API 23, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 23)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // 解决包涵FileUri错误
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        //设置应用权限
        if (!StartActivity.isPermission) {
            // Skipped once a code has been sent successfully, because getSendCodeSuccess sets this
            // flag.
            PermissionUtils.setAllPerssions(this);
        }

        ButterKnife.bind(this);
        name_input = (EditText) findViewById(R.id.et_user_name);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_empty = (ImageView) findViewById(R.id.btn_empty);

        btn_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_input.setText("");
            }
        });

        final String account= XMLUtil.getStr("userinfo","account");
        name_input.setText(account);
        name_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                s.toString().trim();
                // For example "13800001234" turns the button to btn_back with white text, while
                // any shorter or non-matching text turns it grey.
                if(isMobile(s.toString().trim())){
                    btn_login.setBackgroundResource(R.color.btn_back);
                    btn_login.setTextColor(getResources().getColor(R.color.white));
                }else{
                    btn_login.setBackgroundResource(R.color.colorgray);
                    btn_login.setTextColor(getResources().getColor(R.color.textColor_grey));
                }

            }
        });


    }

    /**
     * 验证手机格式
     * 手机号正则表达式验证
     */
    public  static boolean isMobile(String number) {
        // Eleven digits: a leading 1, then one of 3, 4, 5, 7, 8 or 9, then nine more digits.
        // "12800001234" fails on the second digit, and a 10-digit number fails on length.
        String num = "^[1][345789][0-9]{9}$";//验证手机号
        return Pattern.compile(num).matcher(number).matches();
    }


    @Override
    public void Click(View v) {

    }

    @OnClick({R.id.btn_login})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // A number that fails the pattern is ignored with no message, matching the grey
                // button state.
                if (isMobile(name_input.getText().toString().trim())) {
                    loadingAlertDialog = LoadingAlertDialog.getInstance(this);
                    loadingAlertDialog.show();
                    presenter = new SendCodePresenter();
                    Log.d("发送信息", "onClickView: " + name_input.getText());
                    presenter.attachView(this);
                    presenter.sendCode( this,name_input.getText().toString());
                }
                break;

        }
    }


    @Override
    public void getSendCodeSuccess(BaseBean mResultListBean) {
        loadingAlertDialog.dismiss();
        try {
            // The payload is decrypted with the client private key and all double quotes are
            // stripped, so a quoted JSON string becomes the bare code that the next screen
            // compares against.
            String code = DataUtil.decryptByPrivateKey(mResultListBean.getData(),
                    com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY)
                    .replace("\"", "");
            KLog.e("验证成功");
            Intent intent = new Intent(this,LoginVerificationActivity.class);
            intent.putExtra("Number",name_input.getText().toString().trim());
            intent.putExtra("Code",code);
            startActivity(intent);
            // Marks permissions as handled so later starts of this screen skip the request.
            StartActivity.isPermission = true;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "验证码获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSendCodeFailure(String result) {
        loadingAlertDialog.dismiss();
        KLog.e("发送验证码出错",result);
        // ErrorTipUtils turns the raw error result into the message shown.
        Toast.makeText(this, ErrorTipUtils.errorMsg(result), Toast.LENGTH_SHORT).show();
    }

    public void accessLogin() {
        Intent intent=new Intent(LoginActivity.this,LoginVerificationActivity.class);
        intent.putExtra("Number",name_input.getText().toString());
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void getSubmitTokenSuccess(BaseBean bean) {
        try {
            // Keeps the raw data string from the response as the submit token.
            SubmitToken=bean.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSubmitTokenFailure(String msg) {
        Toast.makeText(this, "SubmitToken请求失败", Toast.LENGTH_SHORT).show();
    }
}
