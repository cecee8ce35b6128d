/*
 * Settings screen built on BaseMVPActivity with a SettingPresenter. It shows the cache size,
 * routes row taps by view id to clearing the cache, dialing help or opening other settings pages,
 * and handles logout and app updates. Logout asks for confirmation, then lets the presenter clear
 * its data, opens LoginActivity and wipes the stored session values, local database rows, unread
 * count and the RongIM session. showUpdateDialog builds a download URL from a base-url string
 * resource plus the bean's install path and hands it to DownloadManager when the left button is
 * chosen.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Beans.UpDateBean;
import com.ralberel.social.Presenter.SettingPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataClearUtils;
import com.ralberel.social.Utils.DataSqlUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.ToastView;
import com.ralberel.social.Utils.UnreadCountUtils;

import io.rong.imlib.RongIMClient;

import brasaro.example.com.simplify.Base.BaseMVPActivity;
import brasaro.example.com.simplify.Base.BasePresenter;
import brasaro.example.com.simplify.Dialogs.DialogListener;
import brasaro.example.com.simplify.Dialogs.MyDialog;
import brasaro.example.com.simplify.Dialogs.UpDateDialog;
import brasaro.example.com.simplify.Utils.JumpPageUtil;

//设置页面
public class SettingActivity extends BaseMVPActivity<SettingPresenter> {
    TextView tv_cacheShow;

    @Override
    protected int creatXml() {
        return R.layout.setting_layout;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public BasePresenter creatPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initView() {
        // The size string comes from DataClearUtils; if reading it throws, the label keeps
        // whatever text the layout gave it.
        tv_cacheShow = (TextView) findViewById(R.id.tv_cacheShow);
        try {
            String totalCacheSize = DataClearUtils.getTotalCacheSize(this);
            tv_cacheShow.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Click(View v) {
        // Dispatches on view id; an id with no case here is ignored.
        switch (v.getId()) {
            //退出登录
            case R.id.reat_clear:
                ShowDialog();
                break;
            //帮助与反馈
            case R.id.rl_help:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000")));
                break;
            //关于app模块部分
            case R.id.rl_about_app:
                startActivity(new Intent(this, AboutAppActivity.class));
                break;
            //消息设置
            case R.id.rl_notification_setting:
                startActivity(new Intent(this, SystermNotificationActivity.class));
                break;
            //清理缓存
            case R.id.rl_clear_cache:
                try {
                    // The cache is cleared first and then measured again, so the label shows what
                    // is left; if either step throws, the label update and the success toast are
                    // both skipped.
                    DataClearUtils.clearAllCache(this);
                    String totalCacheSize = DataClearUtils.getTotalCacheSize(this);
                    tv_cacheShow.setText(totalCacheSize);
                    ToastView.show(this, "清理成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //地址库
            case R.id.rl_editAddress:
                //跳转地址库设置页面
                startActivity(new Intent(this, EditAddressActivity.class));
                break;
            case R.id.rl_account_security:
                //账号安全
                startActivity(new Intent(this, SecurityActivity.class));
                break;
        }
    }

    //更新App的显示
    public void showUpdateDialog(UpDateBean upDateBean) {
        //版本更新
        UpDateDialog upDateDialog = new UpDateDialog(this, "发现新版本", "版本号:" + upDateBean.version, upDateBean.updateRemark);
        // installUrl is appended directly to the base URL string with no separator added, so it
        // must be a path that fits right after that base.
        String updateUrl = getString(R.string.request_base_url) + upDateBean.installUrl;
        upDateDialog.setListener(new DialogListener() {
            @Override
            public void selLeft() {
                // Only the left button starts the download; the right button's handler is empty.
                downloadApk(updateUrl,"zslaw.apk");
            }
            @Override
            public void selRight() {
            }
        });
        upDateDialog.show();
    }

    /**
     * @param url     最新的APK地址
     * @param apkName apk名字
     */
    public void downloadApk(String url, String apkName) {
        // Uses a default UpdateConfiguration; the authority string is handed to the download
        // library, which needs it to match a FileProvider the app declares so the saved APK can be
        // opened for install.
        UpdateConfiguration configuration = new UpdateConfiguration();
        DownloadManager.getInstance(this)
                .setAuthorities("com.ralberel.social.provider")
                .setSmallIcon(R.drawable.app_icon)
                .setApkName(apkName)
                .setApkUrl(url)
                .setConfiguration(configuration)
                .download();
    }

    //退出登录确认弹窗
    public void ShowDialog() {
        // Confirmation dialog; only the left button triggers the logout steps.
        MyDialog myDialog = new MyDialog(this, "退出登陆", "是否确认退出登陆");
        myDialog.setListener(new DialogListener() {
            @Override
            public void selLeft() {
                // Presenter cleanup runs first, then LoginActivity is opened, then the static
                // logout wipes the session values.
                presenter.clearInfo();
                JumpPageUtil.jumpPage(SettingActivity.this, LoginActivity.class);
                logout(SettingActivity.this);
            }

            @Override
            public void selRight() {
            }
        });
        myDialog.show();
    }

    /**
     * Static and needing only a Context, so it can be called from any screen; each session key is
     * saved as an empty string.
     */
    public static void logout(Context context) {
        SharedPreferencesUtils.save(context, "connectToken", "");
        SharedPreferencesUtils.save(context, "rongToken", "");
        SharedPreferencesUtils.save(context, "useId", "");
        SharedPreferencesUtils.save(context, "userName", "");
        SharedPreferencesUtils.save(context, "userAvatar", "");
        SharedPreferencesUtils.save(context, "back_id", "");
        SharedPreferencesUtils.save(context, "front_id", "");
        SharedPreferencesUtils.save(context, "photo_ablum", "");
        SharedPreferencesUtils.save(context, "location_code", "");
        SharedPreferencesUtils.save(context, "card_index", "");
        DataSqlUtils.deleteAllSchoolInfo();//清除数据库
        UnreadCountUtils.clearCount(context.getApplicationContext());//清除未读数
        // Ends the session on the shared RongIMClient instance after local data has been cleared.
        RongIMClient.getInstance().logout();
    }
}
