/*
 * Exposes three methods to page script. getToken returns the string given to the constructor;
 * loadUrl and jumpLocatePage forward to the listeners set through setLoadUrl and
 * setJumpLocatePage. Only methods marked @JavascriptInterface can be called from the page.
 */
package com.ralberel.social.Utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 购物H5与原生之间的桥，页面里名为 AndroidPostToken。
 * 页面从这里取登录信息（token、userId、版本号的JSON），并请求打开链接或跳转加入城市/学校/社区设置页；
 * 页面的调用在WebView的JS线程上到达，回调转到界面主线程执行。
 */
public class JavaScriptInterface {

    private final String token;
    private final Activity activity;
    private LoadUrl loadUrl;
    private JumpLocatePage jumpLocatePage;

    public JavaScriptInterface(String token, Activity activity) {
        this.token = token;
        this.activity = activity;
    }

    /**
     * 登录信息：{"token":..,"userId":..,"version":..}
     */
    @JavascriptInterface
    public String getToken() {
        // Returns the constructor argument unchanged; building that JSON is the job of whoever
        // creates this object.
        return token;
    }

    /**
     * 在新页面（ShowUrlActivity）打开链接
     */
    @JavascriptInterface
    public void loadUrl(final String url) {
        // When no listener has been set, the page's request is dropped silently.
        if (loadUrl != null) {
            // Work is posted to the UI thread because the page's calls arrive off the main thread
            // and the listeners may touch views.
            activity.runOnUiThread(() -> loadUrl.loadUrl(url));
        }
    }

    /**
     * 跳转定位页，json 如 {"flag":"city"}，flag 为 city、school 或 setting
     */
    @JavascriptInterface
    public void jumpLocatePage(final String json) {
        if (jumpLocatePage != null) {
            activity.runOnUiThread(() -> jumpLocatePage.jumpLocatePage(json));
        }
    }

    public void setLoadUrl(LoadUrl loadUrl) {
        this.loadUrl = loadUrl;
    }

    public void setJumpLocatePage(JumpLocatePage jumpLocatePage) {
        this.jumpLocatePage = jumpLocatePage;
    }

    public interface LoadUrl {
        void loadUrl(String url);
    }

    public interface JumpLocatePage {
        void jumpLocatePage(String json);
    }
}
