/*
 * Presenter for CommunityFragment that loads the daily templates through LogModel. getDatas shows
 * the loading indicator and parses a code-0 reply into DailyTemplateBean objects. It hands them to
 * showPickerList, which stores them in the static Dailydatas list, and the indicator is dismissed
 * on every outcome.
 */
package com.ralberel.social.Presenter;

import com.ralberel.social.Beans.DailyTemplateBean;
import com.ralberel.social.Fragments.CommunityFragment;
import com.ralberel.social.Model.LogModel;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.Base.BasePresenter;
import brasaro.example.com.simplify.NetWork.RequestCallBack;
import brasaro.example.com.simplify.NetWork.ResultBean;
import brasaro.example.com.simplify.Utils.JSONUtils;
import brasaro.example.com.simplify.Utils.ToastUtil;

public class LogPresenter extends BasePresenter<CommunityFragment, LogModel> {

    //数据
    public static List<DailyTemplateBean> Dailydatas;
    public CommunityFragment logFragment;

    @Override
    protected BaseModle creatModle() {
        return new LogModel();
    }

    public void showPickerList(List<DailyTemplateBean> data) {
        // A null or empty list shows a toast and leaves Dailydatas holding its previous value.
        if (data == null || data.size() == 0) {
            ToastUtil.showToast("没有数据");
            return;
        }
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            tabList.add(data.get(i).templateName);
        }
        Dailydatas = data;
    }

    //    获取每日模板数据
    public void getDatas() {
        iView.showLoading();
        modle.getDatas(new RequestCallBack() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // A non-zero code skips parsing with no message, but the indicator is still
                // hidden.
                if (resultBean.code == 0) {
                    List<DailyTemplateBean> data = JSONUtils.jsonToBeans(resultBean.data, DailyTemplateBean.class);
                    showPickerList(data);
                }
                iView.dimissLoading();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                iView.dimissLoading();
            }
        });
    }
}
