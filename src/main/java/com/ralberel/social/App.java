/*
 * Application entry point that keeps a static reference to itself and starts the SDKs once per
 * process in onCreate: the shared request layer, Bugly upgrade checks, RongIM messaging, MobSDK
 * and the zoom-preview image loader. instance is assigned before any init call, so getInstance
 * returns non-null for code those calls run; it is null only before onCreate.
 */
package com.ralberel.social;

import android.app.Application;
import android.content.Intent;

import com.ralberel.social.Activitys.Main.UpgradeActivity;
import com.ralberel.social.http.Constant;
import com.mob.MobSDK;
import com.previewlibrary.ZoomMediaLoader;
import com.ralberel.social.Custom.chat.MyExtensionModule;
import com.ralberel.social.Custom.chat.ShoppingMessage;
import com.ralberel.social.Custom.chat.ShoppingMsgProvider;
import com.ralberel.social.Utils.CustomPrivateConversationProvider;
import com.ralberel.social.Utils.TestImageLoader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import com.ralberel.social.NetWork.TypeUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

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
        initBugly();
        initRong();
        MobSDK.init(this);
        //大图预览使用的图片加载
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
    }

    /**
     * 融云: 自定义消息类型与模板, 私聊会话模板(聊天页会转换为CustomPrivateConversationProvider), 去掉文件插件的扩展模块
     */
    private void initRong() {
        // RongIM.init comes first, so the message type, its provider and the conversation template
        // are registered on an initialised instance.
        RongIM.init(this, Constant.RONG_KEY);
        RongIM.registerMessageType(ShoppingMessage.class);
        RongIM.registerMessageTemplate(new ShoppingMsgProvider());
        RongIM.getInstance().registerConversationTemplate(new CustomPrivateConversationProvider());
        // Replaces the first DefaultExtensionModule with MyExtensionModule and breaks at once.
        // Only one replacement happens, and the loop stops going over a module list it has just
        // changed. If no default module is found, nothing is registered.
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            if (module instanceof DefaultExtensionModule) {
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
                break;
            }
        }
    }

    /**
     * Bugly: 有新版本时打开自定义的升级页, 强制升级时不能取消
     */
    private void initBugly() {
        // The listener is assigned before Bugly.init, so it is already set when Bugly reports an
        // upgrade.
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                // When the strategy is null, no activity is opened.
                if (strategy != null) {
                    Intent intent = new Intent(getApplicationContext(), UpgradeActivity.class);
                    // ForceUpdate is true only when upgradeType is 2. NEW_TASK is required because
                    // the activity is started from the application context rather than from an
                    // Activity.
                    intent.putExtra("ForceUpdate", strategy.upgradeType == 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        };
        Bugly.init(getApplicationContext(), Constant.BUGLY_APP_ID, false);
    }
}
