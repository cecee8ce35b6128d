/*
 * Prepares request parameter sets for chat-related calls. Each public method builds its own
 * OkRequestInfo, adds SignatureInterceptor, then adds the caller's values as named parameters. The
 * three methods differ only in which parameter names they add, and loadData is empty.
 */
package com.ralberel.social.Model;

import com.ralberel.social.NetWork.SignatureInterceptor;

import java.util.Map;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.NetWork.OkRequestInfo;
import brasaro.example.com.simplify.NetWork.RequestCallBack;

public class ChatModel implements BaseModle {
    @Override
    public void loadData(Map<String, String> request, RequestCallBack back) {

    }

    public void request(String date, String employeeId, RequestCallBack back){
        OkRequestInfo info = new OkRequestInfo();
        info.addInterceptor(SignatureInterceptor.getInstance());
        info.addParams("date",date);
        info.addParams("employeeId",employeeId);
    }

    public void getNextWeek(String id, RequestCallBack back){
        OkRequestInfo info = new OkRequestInfo();
        info.addInterceptor(SignatureInterceptor.getInstance());
        info.addParams("id",id);
    }

    /**
     * num arrives as a string like the other values, and nothing here parses it or checks its
     * range.
     */
    public void addOrder(String date, String accountId, String num, RequestCallBack back){
        OkRequestInfo info = new OkRequestInfo();
        info.addInterceptor(SignatureInterceptor.getInstance());
        info.addParams("date",date);
        info.addParams("accountId",accountId);
        info.addParams("num",num);
    }

}
