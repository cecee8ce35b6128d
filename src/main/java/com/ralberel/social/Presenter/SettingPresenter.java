/*
 * Presenter for SettingActivity that checks for updates and clears the user's data. update fetches
 * version data, and on a code-0 reply checkUpdate compares the server version with the installed
 * versionName. It shows the update dialog when compareVersion returns 1 and a no-update toast
 * otherwise.
 */
package com.ralberel.social.Presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralberel.social.Activitys.Me.SettingActivity;
import com.ralberel.social.Beans.UpDateBean;
import com.ralberel.social.Data;
import com.ralberel.social.Model.SettingModel;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.Base.BasePresenter;
import brasaro.example.com.simplify.NetWork.RequestCallBack;
import brasaro.example.com.simplify.NetWork.ResultBean;
import brasaro.example.com.simplify.Utils.JSONUtils;
import brasaro.example.com.simplify.Utils.UpDateUtil;

public class SettingPresenter extends BasePresenter<SettingActivity, SettingModel> {
    @Override
    protected BaseModle creatModle() {
        return new SettingModel();
    }

    public void update() {
        modle.update(new RequestCallBack() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (resultBean.code == 0) {
                    UpDateBean dateBean = JSONUtils.jsonToBean(resultBean.data, UpDateBean.class);
                    checkUpdate(dateBean);
                }
            }
        });
    }

    public void checkUpdate(UpDateBean dateBean) {
//    检查版本号
        try {
            PackageInfo packageInfo = iView.getPackageManager().getPackageInfo(iView.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int i = UpDateUtil.compareVersion(dateBean.version, versionName);
            // Only a result of 1 opens the dialog; every other result shows the toast.
            if (i == 1) {
                iView.showUpdateDialog(dateBean);
            } else {
                iView.showToast("暂无更新");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //    清空数据
    public void clearInfo() {
        // The static user bean is cleared before the model clears its stored info.
        Data.userBean = null;
        modle.clearInfo();
    }
}
