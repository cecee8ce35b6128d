/*
 * A data-fetch model. getDatas creates an OkRequestInfo that carries only SignatureInterceptor and
 * no parameters, and loadData is empty.
 */
package com.ralberel.social.Model;

import com.ralberel.social.NetWork.SignatureInterceptor;

import java.util.Map;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.NetWork.OkRequestInfo;
import brasaro.example.com.simplify.NetWork.RequestCallBack;

/**
 * 用于获取数据
 */
public class LogModel implements BaseModle {

    @Override
    public void loadData(Map<String, String> request, RequestCallBack back) {

    }
    public void getDatas(RequestCallBack back){
        OkRequestInfo info = new OkRequestInfo();
        info.addInterceptor(SignatureInterceptor.getInstance());
    }
}
