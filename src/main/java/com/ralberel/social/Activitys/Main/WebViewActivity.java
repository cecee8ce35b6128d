/*
 * Shows one of two legal pages in a WebView. The caller passes a tag in the "WEB" extra; initView
 * sets up the WebView and loads the string-resource address that matches the tag. getResources
 * keeps the font scale at 1, so this screen's text does not follow the system font-size setting.
 */
package com.ralberel.social.Activitys.Main;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralberel.social.R;

import brasaro.example.com.simplify.Base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    /**
     * These are the tag values a caller puts in the "WEB" extra. initView compares the extra to
     * them with equals to decide which page to load.
     */
    public static final String URL_UA = "User_Agreement";//用户协议
    public static final String URL_PP = "Privacy_Policy";//隐私协议

    public static final String URL_AGREE = "https://www.app.example/agreement.html";//用户协议
    public static final String URL_PRI = "https://www.app.example/privacy.html";//隐私协议

    WebView wv_show;

    @Override
    protected int setXml() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        wv_show = (WebView) findViewById(R.id.wv_show);

        String Web_show_tag = getIntent().getStringExtra("WEB");

        wv_show.getSettings().setJavaScriptEnabled(true);//开启js支持功能
        wv_show.getSettings().setSupportZoom(true);// 可缩放
        wv_show.getSettings().setBuiltInZoomControls(true);//显示缩放组件
        // A wide viewport together with overview mode lets the page lay out at its own width and
        // then zoom out to fit the WebView.
        wv_show.getSettings().setUseWideViewPort(true);
        //设置字体放大系数，默认100
        wv_show.getSettings().setTextZoom(100);
        //设置布局
        wv_show.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_show.getSettings().setLoadWithOverviewMode(true);//根据webview大小automatically zoom
        wv_show.getSettings().setDomStorageEnabled(true);

        // If the tag matches neither constant, no URL is loaded and the WebView stays blank.
        if (Web_show_tag.equals(URL_UA)) {
            wv_show.loadUrl(getString(R.string.user_agreement_url));
        }else if (Web_show_tag.equals(URL_PP)){
            wv_show.loadUrl(getString(R.string.privacy_policy_url));
        }
    }

    @Override
    public Resources getResources() {//让程序的字体大小不随设置字体大小变化
        Resources res = super.getResources();
        if (res != null) {
            // The configuration is only rewritten when the scale is not 1. A system scale of 1.3,
            // for example, is reset to 1 before the Resources are returned; at the default of 1
            // this is a plain pass-through.
            if(res.getConfiguration().fontScale != 1)
            {
                Configuration conf = res.getConfiguration();
                conf.fontScale = 1;
                res.updateConfiguration(conf,res.getDisplayMetrics());
            }
        }
        return res;
    }

}
