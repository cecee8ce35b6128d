/*
 * Sets up the main tabbed screen and the RongIM chat connection for the user whose id, name,
 * avatar and Rong token are stored in shared preferences. BaseMainActivity drives the lifecycle
 * and calls creatPresenter, init, initView, initListener and setPages. setPages supplies the four
 * tabs. After the connection succeeds, a user-info provider is registered so the chat screens can
 * resolve other users. downloadApk is a separate entry point that hands an APK URL and file name
 * to the download library.
 */
package com.ralberel.social.Activitys.Main;

import android.net.Uri;
import android.util.Log;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.ralberel.social.Data;
import com.ralberel.social.Fragments.ChatFragment;
import com.ralberel.social.Fragments.CommunityFragment;
import com.ralberel.social.Fragments.MeNewFragment;
import com.ralberel.social.Fragments.ShoppingFragment;
import com.ralberel.social.Presenter.MainPresneter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.UserInfoProvider;
import com.socks.library.KLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseMainActivity;
import brasaro.example.com.simplify.Base.BasePresenter;
import brasaro.example.com.simplify.Bean.BaseMainBean;

public class MainActivity extends BaseMainActivity<MainPresneter> {

    /**
     * Gives the base class the presenter it stores in the presenter field, which init and initView
     * then call.
     */
    @Override
    public BasePresenter creatPresenter() {
        return new MainPresneter();
    }

    @Override
    protected void init() {
        // The presenter loads the current user bean before any view work begins.
        presenter.setUserBean();
    }

    @Override
    protected void initView() {
        super.initView();

        presenter.update();

        String id = Data.userBean.id;
        // Builds the local user's profile from the saved id, name and avatar URI, then pushes it
        // into RongIM's cache. This lets chat views show the current user without a lookup.
        UserInfo userInfo = new UserInfo(SharedPreferencesUtils.getUseId(MainActivity.this), SharedPreferencesUtils.getUserName(MainActivity.this), Uri.parse(SharedPreferencesUtils.getUserAvatar(MainActivity.this)));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        // Connects with the saved Rong token. Each callback runs later, after initView has already
        // returned.
        RongIM.connect(SharedPreferencesUtils.getRongToken(this), new RongIMClient.ConnectCallback() {
            @Override
            //成 功 连 接 融 云 服 务 时
            public void onSuccess(String s) {
                Log.e("融云连接成功", s);
                // The provider is registered only after a successful connect. If the connection
                // fails, other users' names and avatars are never resolved through it.
                new UserInfoProvider(MainActivity.this).setUserInfoProvider();
            }

            @Override
            //连 接 融 云 失 败
            public void onError(RongIMClient.ConnectionErrorCode e) {
                // A failed connection is only logged; no retry or user message happens here.
                KLog.e(e.toString());
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });


    }


    @Override
    protected void initListener() {

    }

    @Override
    protected List<BaseMainBean> setPages() {

        // List order sets the tab order: chat, community, shopping, me. Each entry holds an
        // unselected icon, a selected icon, a label and the fragment for that tab.
        List<BaseMainBean> list = new ArrayList<>();
        list.add(new BaseMainBean(R.mipmap.chat, R.drawable.chat_click, "聊天", new ChatFragment()));
        list.add(new BaseMainBean(R.mipmap.community, R.mipmap.community_click, "社区", new CommunityFragment()));
        list.add(new BaseMainBean(R.drawable.shopping, R.drawable.shopping_click, "购物", new ShoppingFragment()));
        list.add(new BaseMainBean(R.mipmap.me, R.mipmap.me_click, "我", new MeNewFragment()));
        return list;
    }

    public void downloadApk(String urlApk, String nameApk) {

        // Uses a default configuration. The authority is the content-provider name the download
        // library uses to expose the downloaded file, and it has to match a provider the app
        // declares.
        UpdateConfiguration configuration = new UpdateConfiguration();
        DownloadManager manager = DownloadManager.getInstance(this);
        manager.setAuthorities("com.ralberel.social.provider");
        manager.setSmallIcon(R.drawable.app_icon);
        // The builder calls return the manager, so download() starts the transfer with the name,
        // URL and configuration set just before it.
        manager.setApkName(nameApk) //
                .setApkUrl(urlApk) //
                .setConfiguration(configuration)
                .download();
    }
}
