/*
 * Implements BaseModle with an empty loadData, so calling it does nothing.
 */
package com.ralberel.social.Model;

import java.util.Map;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.NetWork.RequestCallBack;

/**
 * 用于获取数据
 */
public class MessageModel implements BaseModle {

    @Override
    public void loadData(Map<String, String> request, RequestCallBack back) {

    }
}
