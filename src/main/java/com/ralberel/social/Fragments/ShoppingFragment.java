/*
 * Shows the shopping web page in a WebView inside MainActivityT and links that page to native
 * screens. initView binds the views and then calls initOrginWebview. initOrginWebview loads the
 * shopping URL, sets up settings, cookies and storage, and registers a JavaScript bridge. The
 * bridge's callbacks open a URL screen or one of three community pages for a result. Those pages
 * answer through onActivityResult with the shared request code JUMP_LOCATION_PAGE, and a RESULT_OK
 * reloads the shopping URL and flags MainActivityT to refresh its community. The WebView clients
 * keep http(s) navigation inside the WebView and pass other schemes to outside apps.
 */
package com.ralberel.social.Fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.ralberel.social.Activitys.Community.CommunityManagerActivity;
import com.ralberel.social.Activitys.Community.JoinCityActivity;
import com.ralberel.social.Activitys.Community.JoinSchoolActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.Activitys.Shopping.ShowUrlActivity;
import com.ralberel.social.Presenter.MessagePresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.JavaScriptInterface;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.socks.library.KLog;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import brasaro.example.com.simplify.Base.BaseMVPFragment;
import brasaro.example.com.simplify.Base.BasePresenter;

public class ShoppingFragment extends BaseMVPFragment {
    /**
     * This field is never written in this class; getDataToken reads the user id into its own local
     * variable instead.
     */
    public String userId = "";
    private static String TAG = "shopping_fragment";
    @BindView(R.id.wv_shopping)
    WebView wv_shopping;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.et_urlSearch)
    EditText et_urlSearch;
    @BindView(R.id.tv_SearchBtn)
    TextView tv_SearchBtn;
    @BindView(R.id.ll_search_container)
    LinearLayout ll_search_container;
    AMapLocationClient locationClient;
    MainActivityT mainActivityT;
    /**
     * One request code is shared by the city, school and setting pages, so onActivityResult treats
     * a result from any of them the same way.
     */
    private static final int JUMP_LOCATION_PAGE = 10;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        Resources res = super.getResources();
        // Forces the font scale back to 1 so the system font-size setting does not enlarge this
        // screen. setTextZoom(100) in initOrginWebview does the same for page text.
        if (res != null && res.getConfiguration().fontScale != 1) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        // Binding must come before initOrginWebview, which dereferences wv_shopping straight away.
        ButterKnife.bind(this, view);
        initOrginWebview();
    }

    @Override

    protected int creatXml() {
        return R.layout.shopping_fragment;
    }



    @Override
    protected void initListener() {
    }
    @OnClick({R.id.tv_SearchBtn})
    void OnViewClick(View view){
        switch (view.getId()){
            case R.id.tv_SearchBtn:
                String urlStr = et_urlSearch.getText().toString();
                // An empty entry loads nothing, but the search bar is still hidden below.
                if (!TextUtils.isEmpty(urlStr)) {
                    wv_shopping.loadUrl(urlStr);
                }
                ll_search_container.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivityT, or this cast throws ClassCastException;
        // onActivityResult relies on this reference.
        mainActivityT = (MainActivityT) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every visibility change, both hide and show; passing true also deletes the disk
        // cache files, not only the in-memory cache.
        wv_shopping.clearCache(true);
    }


    public WebView getWebView() {
        return wv_shopping;
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            // The assistant location is stopped before the client is destroyed and then cleared,
            // so a second onDestroy skips this block.
            locationClient.stopAssistantLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Epoch milliseconds: start is taken when the first load begins, and end is overwritten each
     * time any page finishes.
     */
    long start;
    long end;

    private void initOrginWebview() {
        locationClient = new AMapLocationClient(getContext());
        // The location client is attached to this WebView so that it serves location for the page;
        // onDestroy releases it.
        locationClient.startAssistantLocation(wv_shopping);
        wv_shopping.loadUrl(getString(R.string.shopping_url));
        start = System.currentTimeMillis();
        KLog.e(TAG, "开始加载界面：" + start);
        if (Build.VERSION.SDK_INT >= 19) {
            ApplicationInfo applicationInfo = getContext().getApplicationInfo();
            // Remote WebView debugging is switched on only for builds whose manifest marks the app
            // debuggable.
            wv_shopping.setWebContentsDebuggingEnabled((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        wv_shopping.getSettings().setSupportZoom(true);
        wv_shopping.getSettings().setBuiltInZoomControls(true);
        wv_shopping.getSettings().setUseWideViewPort(true);
        wv_shopping.getSettings().setTextZoom(100);//文字缩放
        wv_shopping.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //setLoadWithOverviewMode   setUseWideViewPort  联合使用  比例适配浏览器
        wv_shopping.getSettings().setLoadWithOverviewMode(true);
        wv_shopping.getSettings().setJavaScriptEnabled(true);
        // The bridge gets the JSON built by getDataToken, which holds the token, user id and app
        // version, or an empty string if building it failed.
        JavaScriptInterface jsi = new JavaScriptInterface(getDataToken(), getActivity());
        jsi.setLoadUrl(url -> {
            // A null or empty URL from the page is ignored.
            if (url != null && !url.equals("")) {
                Intent intent = new Intent(getActivity(), ShowUrlActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        jsi.setJumpLocatePage(json -> {
            try {
                KLog.e(json);
                JSONObject jsonObject = new JSONObject(json);
                // getString throws JSONException when "flag" is missing or the text is not JSON;
                // the catch below logs it. Any flag other than city, school or setting opens
                // nothing.
                String flag = jsonObject.getString("flag");
                if (flag.equals("city")) {
                    JumpPageUtils.jumpFragmentForCode(new Intent(getContext(), JoinCityActivity.class), this, JUMP_LOCATION_PAGE);
                } else if (flag.equals("school")) {
                    JumpPageUtils.jumpFragmentForCode(new Intent(getContext(), JoinSchoolActivity.class), this, JUMP_LOCATION_PAGE);
                } else if (flag.equals("setting")) {
                    JumpPageUtils.jumpFragmentForCode(new Intent(getContext(), CommunityManagerActivity.class), this, JUMP_LOCATION_PAGE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Page scripts reach the bridge's methods through the global name AndroidPostToken.
        wv_shopping.addJavascriptInterface(jsi, "AndroidPostToken");
        wv_shopping.getSettings().setDatabaseEnabled(true);
        final String dir = getContext().getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        wv_shopping.getSettings().setGeolocationDatabasePath(dir);
        wv_shopping.getSettings().setGeolocationEnabled(true);
        wv_shopping.getSettings().setBlockNetworkImage(false);
        wv_shopping.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_shopping.getSettings().setLoadsImagesAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookies can only be set from API 21 onward, so older devices accept just
            // first-party cookies.
            CookieManager.getInstance().setAcceptThirdPartyCookies(wv_shopping, true);
        }
        /**
         * DOM存储API是新的html5标准，有两种存储
         * localstorage 和 sessionstorage
         */
        wv_shopping.getSettings().setDomStorageEnabled(true);
        //以下为Application Cache的API接口
        wv_shopping.getSettings().setAppCacheEnabled(true);
        wv_shopping.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 只允许本应用的购物页面获取定位
                callback.invoke(origin, getString(R.string.shopping_url).startsWith(origin.endsWith("/") ? origin : origin + "/"), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                KLog.e(TAG," :"+progress);
                // FEATURE_PROGRESS expects 0 to 10000 while WebView reports 0 to 100, so a value
                // of 50 becomes 5000.
                getActivity().getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
                progressBar.setProgress(progress);
                super.onProgressChanged(view, progress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true with confirm() suppresses the alert dialog and lets the script go
                // on at once.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Each JavaScript confirm() gets false at once and no dialog is shown.
                result.cancel();
                return true;
            }

        });
        wv_shopping.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // tel: links go to the system dialer through ACTION_VIEW instead of loading in the
                // page.
                if (request.getUrl().toString().startsWith("tel:")) {
                    KLog.e("电话：" + request.getUrl().toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    startActivity(intent);
                    return true;
                }
                // Any URL that does not begin with "http", which also covers https, is handed to
                // an outside app, and a missing handler is only logged. Returning true stops the
                // WebView from trying to load the scheme itself.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        KLog.e(TAG, e.getMessage());
                    }
                    return true;
                } else {
                    // The default implementation forwards to the String overload below, which
                    // loads http(s) URLs in this same WebView.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                    return true;
                } else if (!url.startsWith("http") && !url.startsWith("https")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        KLog.e(TAG, e.getMessage());
                    }
                    return true;
                } else {
                    // http(s) URLs are loaded here directly, and true is returned so the WebView
                    // does not start a second load of the same URL.
                    wv_shopping.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                KLog.e(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                end = System.currentTimeMillis();
                KLog.e(url);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case JUMP_LOCATION_PAGE:
             // Any result other than RESULT_OK, including a cancelled page, leaves the WebView
             // unchanged.
             if (resultCode==Activity.RESULT_OK){
                 wv_shopping.loadUrl(getString(R.string.shopping_url));
                 mainActivityT.setUpdateCommunityOnShopping(true);
             }
                break;


        }
    }

    private String getDataToken() {
        String token = "";
        try {
            // getPackageInfo can throw NameNotFoundException; the catch then returns the empty
            // string.
            String version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            String connectToken = SharedPreferencesUtils.getConnectToken(getContext());
            String userId = SharedPreferencesUtils.getUseId(getContext());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", connectToken);
            jsonObject.put("userId", userId);
            jsonObject.put("version", version);
            token = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Installs a default TLS socket factory that uses the platform's certificate checks
     */
    public static void trustAllHosts() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Passing null key and trust managers makes the context use the defaults of the
            // installed security providers. The new factory then applies to every
            // HttpsURLConnection in the process.
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void init() {
    }

    @Override
    public BasePresenter creatPresenter() {
        return new MessagePresenter();
    }

}
