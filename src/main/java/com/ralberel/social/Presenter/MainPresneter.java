/*
 * Presenter for MainActivity that checks for an app update and sets the shared user bean. update
 * asks MainModel for version data and, on a code-0 reply, parses it into an UpDateBean.
 * checkUpdate then reads the installed versionName and compares it with the server version.
 */
package com.ralberel.social.Presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralberel.social.Activitys.Main.MainActivity;
import com.ralberel.social.Beans.UpDateBean;
import com.ralberel.social.Data;
import com.ralberel.social.Model.MainModel;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.Base.BasePresenter;
import brasaro.example.com.simplify.NetWork.RequestCallBack;
import brasaro.example.com.simplify.NetWork.ResultBean;
import brasaro.example.com.simplify.Utils.JSONUtils;
import brasaro.example.com.simplify.Utils.UpDateUtil;

public class MainPresneter extends BasePresenter<MainActivity, MainModel> {
    @Override
    protected BaseModle creatModle() {
        return new MainModel();
    }

    //    检查更新
    public void update() {
        modle.update(new RequestCallBack() {
            // Only onSuccess is overridden, so failures go to RequestCallBack's own onFail.
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (resultBean.code == 0) {
                    UpDateBean updateBean = JSONUtils.jsonToBean(resultBean.data, UpDateBean.class);
                    checkUpdate(updateBean);
                }
            }
        });
    }

    public void checkUpdate(UpDateBean updateBean) {
        try {
            PackageInfo packageInfo = iView.getPackageManager().getPackageInfo(iView.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int i = UpDateUtil.compareVersion(updateBean.version, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //    设置用户信息
    public void setUserBean() {
        // Writes to the static Data.userBean, so every screen that reads it sees the bean the
        // model parses.
        Data.userBean = modle.parseBean();
    }
}
