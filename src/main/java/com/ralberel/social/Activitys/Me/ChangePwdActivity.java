/*
 * Password-change screen. initView pre-fills the account name from Data.userBean, check validates
 * the four fields in order, and change assembles the request parameters with the signature
 * interceptor before showing the progress dialog. The title bar's left action finishes the
 * activity.
 */
package com.ralberel.social.Activitys.Me;

import android.view.View;
import android.widget.EditText;

import com.ralberel.social.Data;
import com.ralberel.social.NetWork.SignatureInterceptor;
import com.ralberel.social.R;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.NetWork.OkRequestInfo;
import brasaro.example.com.simplify.Utils.ToastUtil;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public class ChangePwdActivity extends BaseActivity{
    private String username="";
    private TitleView titleView;
    private EditText et_username,et_oldpwd,et_newpwd,et_newrpwd;
    @Override
    protected int setXml() {
        return R.layout.change_pwd_layout;
    }

    @Override
    protected void initView() {
        // Data.userBean must already be set when this screen opens, since its account is read
        // without a null check.
        username= Data.userBean.account;
        titleView=(TitleView)findViewById(R.id.change_pwd_titleV);
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {
                ChangePwdActivity.this.finish();
            }
        });
        et_username=(EditText)findViewById(R.id.et_user_name);
        et_oldpwd=(EditText)findViewById(R.id.et_old_pwd);
        et_newpwd=(EditText)findViewById(R.id.et_new_pwd);
        et_newrpwd=(EditText)findViewById(R.id.et_new_rpwd);
        et_username.setText(username);
    }

    @Override
    public void Click(View view) {
        check();
    }
    /**
     * Fields are trimmed and checked in order, and the first failing rule shows its toast and
     * stops. change is called only when all fields are non-empty and the two new passwords are
     * equal, e.g. "abc1" and "abc1".
     */
    private void check(){
        String user=et_username.getText().toString().trim();
        String oldpwd=et_oldpwd.getText().toString().trim();
        String newpwd=et_newpwd.getText().toString().trim();
        String rnewpwd=et_newrpwd.getText().toString().trim();
        if(user.isEmpty()){
            ToastUtil.showToast("用户名不能为空");
            return;
        }
        if(oldpwd.isEmpty()){
            ToastUtil.showToast("旧密码不能为空");
            return;
        }
        if(newpwd.isEmpty()){
            ToastUtil.showToast("新密码不能为空");
            return;
        }
        if(rnewpwd.isEmpty()){
            ToastUtil.showToast("重复新密码不能为空");
            return;
        }
        if(!newpwd.equals(rnewpwd)){
            ToastUtil.showToast("新密码输入不一致");
            return;
        }
        change(user,oldpwd,newpwd);
    }
    /**
     * The account, old password and new password arrive as the trimmed strings from check and are
     * added under the keys account, oldPassword and password.
     */
    private void change(String username, String oldpwd, String newpwd){
        OkRequestInfo requestInfo = new OkRequestInfo();
        requestInfo.addInterceptor(SignatureInterceptor.getInstance());
        requestInfo.addParams("account",username);
        requestInfo.addParams("oldPassword",oldpwd);
        requestInfo.addParams("password",newpwd);
        dialog.show();


    }
}
