/*
 * Handles the settings-side logout and an update request. clearInfo writes empty id and isLeader
 * values to the userinfo store and sets isLogin to false. update only builds an OkRequestInfo with
 * SignatureInterceptor.
 */
package com.ralberel.social.Model;

import com.ralberel.social.NetWork.SignatureInterceptor;

import java.util.HashMap;
import java.util.Map;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.NetWork.OkRequestInfo;
import brasaro.example.com.simplify.NetWork.RequestCallBack;
import brasaro.example.com.simplify.Utils.XMLUtil;

/**
 * 用于获取数据
 */
public class SettingModel implements BaseModle {

    @Override
    public void loadData(Map<String, String> request, RequestCallBack back) {

    }


    public void update(RequestCallBack back){
        OkRequestInfo info = new OkRequestInfo();
        info.addInterceptor(SignatureInterceptor.getInstance());
    }

    public void clearInfo(){
        // The map carries only id and isLeader; account and password are not in it.
        Map<String, String> mapinfo = new HashMap<>();
        mapinfo.put("id","");
        mapinfo.put("isLeader","");
        XMLUtil.saveStrs("userinfo", mapinfo);
        XMLUtil.saveBool("info", "isLogin", false);
    }
}
