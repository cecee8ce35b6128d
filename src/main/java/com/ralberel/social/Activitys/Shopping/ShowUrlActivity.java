/*
 * Shows the web page named by the launching Intent's "url" extra in a WebView set up for zoom,
 * wide viewport, DOM storage and JavaScript, and puts each page title the WebView reports into the
 * TitleView. The back key walks back through the WebView history while there is any, and otherwise
 * goes to the activity's own key handling. Link navigation is checked by both
 * shouldOverrideUrlLoading overloads with the same rule, so it behaves alike whichever one the
 * platform calls.
 */
package com.ralberel.social.Activitys.Shopping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralberel.social.R;
import com.socks.library.KLog;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;

public class ShowUrlActivity extends BaseActivity {
    WebView wv_show;
    TitleView titleView;

    @Override
    protected int setXml() {
        return R.layout.activity_show_url;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title);
        wv_show = (WebView) findViewById(R.id.wv_show);
        // Read here but loaded only at the end of initView, after every client and listener is
        // attached, so the first page load already reports its title and routes its links through
        // them.
        String url = getIntent().getStringExtra("url");
        // The true argument also deletes cached files on disk, so the page is fetched fresh on
        // each visit.
        wv_show.clearCache(true);
        wv_show.getSettings().setSupportZoom(true);
        wv_show.getSettings().setBuiltInZoomControls(true);
        wv_show.getSettings().setUseWideViewPort(true);
        // Pins text scaling at 100 percent, so page text keeps its size whatever text zoom the
        // WebView would otherwise apply.
        wv_show.getSettings().setTextZoom(100);
        wv_show.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_show.getSettings().setLoadWithOverviewMode(true);
        wv_show.getSettings().setDomStorageEnabled(true);
        wv_show.getSettings().setJavaScriptEnabled(true);
        wv_show.getSettings().setBlockNetworkImage(false);
        wv_show.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_show.getSettings().setLoadsImagesAutomatically(true);
        wv_show.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setTitle(title);
                super.onReceivedTitle(view, title);
            }
        });
        wv_show.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Both the down and the up event of back are consumed while history exists, but
                // goBack runs only on ACTION_DOWN, so one press steps back exactly one page and
                // the up event never reaches the activity.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_show.canGoBack()) {
                    //返回键退回
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        wv_show.goBack();
                    }
                    return true;
                }
                // Any other key, or back with no history left, goes to the activity's onKeyDown
                // for both down and up events, so back then closes the screen as usual.
                return ShowUrlActivity.super.onKeyDown(keyCode, keyEvent);
            }
        });
        wv_show.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    // http(s) stays in the WebView, other schemes go to an external app
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                request.getUrl());
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning false, for example when no app can handle the scheme and
                    // startActivity throws, lets the WebView try the URL itself.
                    return false;
                }
                // Returning true marks the URL as handled here; for http(s) the explicit loadUrl
                // above has already started the load.
                return true;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KLog.e(url);
                try {
                    // http(s) stays in the WebView, other schemes go to an external app
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    } else {
                        KLog.e(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        });
        wv_show.loadUrl(url);
    }
}
