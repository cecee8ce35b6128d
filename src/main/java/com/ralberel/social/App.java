package com.ralberel.social;

import android.app.Application;

import com.ralberel.social.NetWork.TypeUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import brasaro.example.com.simplify.NetWork.RequestInit;
import brasaro.example.com.simplify.SimplifySDK;

/**
 * 应用入口：保存全局 Context，初始化 UI 库与其网络框架。
 */
public class App extends Application {

    private static App instance;
    //微信分享，由分享弹窗创建并注册
    public static IWXAPI api;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SimplifySDK.init(this);
        RequestInit.getInstance().init(TypeUtil.getInstance());
    }
}
