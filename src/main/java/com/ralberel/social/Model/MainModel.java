/*
 * Reads the stored user profile back and prepares an update request. parseBean rebuilds a UserBean
 * from the id, account and isLeader keys that saveLogin writes, and it does not read the password
 * key. update only creates an OkRequestInfo with SignatureInterceptor.
 */
package com.ralberel.social.Model;

import com.ralberel.social.Beans.UserBean;
import com.ralberel.social.NetWork.SignatureInterceptor;

import java.util.Map;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.NetWork.OkRequestInfo;
import brasaro.example.com.simplify.NetWork.RequestCallBack;
import brasaro.example.com.simplify.Utils.XMLUtil;

/**
 * 用于获取数据和信息保存
 */
public class MainModel implements BaseModle {
    @Override
    public void loadData(Map<String, String> request, RequestCallBack back) {

    }

    public void update(RequestCallBack back){
        OkRequestInfo info = new OkRequestInfo();
        info.addInterceptor(SignatureInterceptor.getInstance());
    }

    public UserBean parseBean(){
        UserBean bean = new UserBean();
        Map<String, String> mapinfo = XMLUtil.getStrs("userinfo", new String[]{"id", "account", "isLeader"});
        bean.id = mapinfo.get("id");
        bean.account = mapinfo.get("account");
        bean.isLeader = mapinfo.get("isLeader");
        return bean;
    }
}
