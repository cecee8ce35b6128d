/*
 * Shows the account's bound phone number and verification state, both read from SharedPreferences
 * when the view is set up. A verify value of "1" shows verified, "3" shows in progress, and any
 * other value shows unverified. Only that last state makes the verify row clickable; a tap opens
 * ChatTipDialog with a title extra.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import brasaro.example.com.simplify.Base.BaseActivity;

//账号与安全界面
public class SecurityActivity extends BaseActivity {
    TextView tv_verifyTip, tv_telPhone;
    LinearLayout ll_verify;
    String verify;
    String telPhone;

    @Override
    protected int setXml() {
        return R.layout.activity_security;
    }

    @Override
    protected void initView() {
        tv_telPhone = (TextView) findViewById(R.id.tv_telPhone);
        tv_verifyTip = (TextView) findViewById(R.id.tv_verifyTip);
        ll_verify = (LinearLayout) findViewById(R.id.ll_verify);
        //获取本地保存数据
        verify = SharedPreferencesUtils.getIfCertify(this);
        telPhone = SharedPreferencesUtils.getTelphone(this);
        // An empty stored phone shows the not-bound label instead of a blank field.
        if (!telPhone.equals("")) {
            tv_telPhone.setText(telPhone);
        } else {
            tv_telPhone.setText("未绑定");
        }
        // Checked in order "1", then "3"; every other value, including an empty string, counts as
        // unverified.
        if (verify.equals("1")) {
            tv_verifyTip.setText("已认证");
        } else if (verify.equals("3")) {
            tv_verifyTip.setText("认证中");
        } else {
            tv_verifyTip.setText("未认证");
            // The listener is attached only in this branch, so for verified and pending accounts a
            // tap on the row has no handler.
            ll_verify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //调转dialog界面去验证窗口
                    Intent intent = new Intent(SecurityActivity.this, ChatTipDialog.class);
                    intent.putExtra("title", "去验证");
                    startActivity(intent);
                }
            });
        }
    }
}
