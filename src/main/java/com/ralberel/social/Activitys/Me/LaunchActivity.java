/*
 * Launch screen that first clears the stored isAddOrder flag when DateUtil.compare_date returns
 * true for today's date against the saved OrderDate, then routes the user. With a network
 * connection it waits 500 ms and opens the main screen if the stored isLogin flag is set, or the
 * login screen otherwise. Without a connection it shows a toast and closes after two seconds.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.os.Handler;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DateUtil;

import java.util.Date;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Utils.NetworkUtils;
import brasaro.example.com.simplify.Utils.ToastUtil;
import brasaro.example.com.simplify.Utils.XMLUtil;

/**
 * Description: 程序启动界面
 */
public class LaunchActivity extends BaseActivity {


    @Override
    protected int setXml() {
        return R.layout.launch_layout;
    }

    @Override
    protected void initView() {

        //判断订单是否过期，更新订单生成状态
        if (DateUtil.compare_date(DateUtil.DateToStr(new Date()), XMLUtil.getStr("info", "OrderDate"))) {
            XMLUtil.saveBool("info", "isAddOrder", false);
        }

        if (NetworkUtils.iConnected(this)) {
            runMain();
        } else {
            ToastUtil.showToast("网络未连接,2秒后退出");
            finishPage();
        }
    }

    //结束当前
    private void finishPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);//2秒后退出
    }

    //跳转相关页面
    private void runMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (XMLUtil.getBool("info", "isLogin")) {
                    startActivity(new Intent(LaunchActivity.this, MainActivityT.class));
                } else {
                    startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
                }
                // Finishing removes the launch screen from the back stack, so pressing Back on the
                // next screen does not return here.
                finish();
            }
        }, 500);
    }
}
