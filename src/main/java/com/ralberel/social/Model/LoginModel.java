/*
 * Sends the login request and records a login locally. login posts the phone number to Api.Login
 * through OkRequest with SignatureInterceptor attached, and the result goes to the callback.
 * saveLogin writes the user's id, account and isLeader and the given password into the userinfo
 * store, then sets the isLogin flag. MainModel.parseBean reads those same keys, and
 * SettingModel.clearInfo resets them.
 */
package com.ralberel.social.Model;

import com.ralberel.social.Beans.UserBean;
import com.ralberel.social.NetWork.Api;
import com.ralberel.social.NetWork.SignatureInterceptor;

import java.util.HashMap;
import java.util.Map;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.NetWork.OkRequest;
import brasaro.example.com.simplify.NetWork.OkRequestInfo;
import brasaro.example.com.simplify.NetWork.RequestCallBack;
import brasaro.example.com.simplify.Utils.XMLUtil;

/**
 * 用于获取数据和信息保存
 */
public class LoginModel implements BaseModle {
    public static String str_tel;
    @Override
    public void loadData(Map<String, String> request, RequestCallBack back) {

    }

    public void login(String tel, RequestCallBack back){
        OkRequestInfo info = new OkRequestInfo();
        info.addInterceptor(SignatureInterceptor.getInstance());
        info.addParams("tel",tel);
        OkRequest.Post(Api.Login,info,back);
    }
    public void saveLogin(UserBean bean,String psw){
        Map<String, String> mapinfo = new HashMap<>();
        mapinfo.put("id",bean.id);
        mapinfo.put("account",bean.account);
        mapinfo.put("password",psw);
        mapinfo.put("isLeader",bean.isLeader);
        // The user fields are written before the flag, so isLogin becomes true only after the
        // profile is stored.
        XMLUtil.saveStrs("userinfo", mapinfo);
        XMLUtil.saveBool("info", "isLogin", true);
    }
}
