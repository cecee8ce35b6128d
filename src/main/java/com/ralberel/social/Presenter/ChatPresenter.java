/*
 * Presenter for ChatFragment that drives three ChatModel requests: the schedule, the next week's
 * dates and placing an order. Each call shows the loading indicator first and dismisses it in both
 * the success and failure callbacks, so every path ends with the indicator hidden. In request and
 * getNextWeekDate, a non-zero result code shows the server's data text as a toast.
 */
package com.ralberel.social.Presenter;

import com.ralberel.social.Beans.ScheduBean;
import com.ralberel.social.Fragments.ChatFragment;
import com.ralberel.social.Model.ChatModel;

import java.util.List;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.Base.BasePresenter;
import brasaro.example.com.simplify.NetWork.RequestCallBack;
import brasaro.example.com.simplify.NetWork.ResultBean;
import brasaro.example.com.simplify.Utils.JSONUtils;
import brasaro.example.com.simplify.Utils.XMLUtil;

public class ChatPresenter extends BasePresenter<ChatFragment, ChatModel> {

    //   获取数据的键
    public final String order_key = "isAddOrder";

    @Override
    protected BaseModle creatModle() {
        return new ChatModel();
    }


    public void request(String userId, String token) {
        iView.showLoading();
        modle.request(userId, token, new RequestCallBack() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (resultBean.code == 0){
                    ScheduBean scheduBean = JSONUtils.jsonToBean(resultBean.data,ScheduBean.class);
                }else {
                    iView.showToast(resultBean.data);
                }
                iView.dimissLoading();
            }

            @Override
            public void onFail(String errorMsg) {
                // The base RequestCallBack onFail runs with the error message before the indicator
                // is dismissed.
                super.onFail(errorMsg);
                iView.dimissLoading();
            }
        });
    }

//    请求下一周的数据
    public void getNextWeekDate(String token){
        iView.showLoading();
        modle.getNextWeek(token, new RequestCallBack() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                if (resultBean.code == 0){
                    List<String> serverData = JSONUtils.jsonToBeans(resultBean.data,String.class);
                }else {
                    iView.showToast(resultBean.data);
                }
                // The pull-to-refresh is finished on both success and failure, so the refresh
                // animation stops whatever the outcome.
                iView.refresh.finishRefresh();
                iView.dimissLoading();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                iView.refresh.finishRefresh();
                iView.dimissLoading();
            }
        });
    }

    //    请求下单
    public void addOrder(String userId, String token, String orderId) {
        iView.showLoading();
        modle.addOrder(userId, token, orderId, new RequestCallBack() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                int code = resultBean.code;
                iView.dimissLoading();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                iView.dimissLoading();
                iView.showToast("异常");
                // On failure the saved order flag is cleared, after the indicator is dismissed and
                // the error toast is shown.
                XMLUtil.saveBool("info", order_key, false);
            }
        });
    }
}
