/*
 * Shows system notifications in a pull-to-refresh list and fetches them page by page through a
 * presenter that calls back into this activity. initView sets up the list and its listener, shows
 * a loading dialog and requests page 1. Each pull raises the shared page counter and requests that
 * page. The success callback decrypts the payload, parses it as a JSON array of beans, reverses it
 * and passes it to the adapter. An empty page, a decrypt or parse error, or the failure callback
 * steps the counter back by one.
 */
package com.ralberel.social.Activitys.Chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralberel.social.Adapter.SystemNotificationAdapter;
import com.ralberel.social.Beans.Me.SystemInformationBean;
import com.ralberel.social.Presenter.Me.GetLogSystemListPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.GetLogSystemListView;
import com.ralberel.social.http.BaseBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;

public class SystemNotifiActivity extends BaseActivity implements GetLogSystemListView{
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rl_systemNoti;
    private SystemNotificationAdapter adapter;
    private List<SystemInformationBean> informationBeans=new ArrayList<>();
    private GetLogSystemListPresenter getLogSystemListPresenter=new GetLogSystemListPresenter();
    /**
     * Number of the last page requested; the callbacks undo the increment when a request yields
     * nothing, so the next pull asks for the same page again, e.g. a failed first load leaves 0
     * and the next pull requests 1.
     */
    private int page=1;
    private LoadingAlertDialog loadingAlertDialog;
    @Override
    protected void initView() {
        smartRefreshLayout=findViewById(R.id.refresh);
        rl_systemNoti=findViewById(R.id.rl_systemNotification);
        smartRefreshLayout.setEnableRefresh(true);
        // With load-more disabled, the refresh gesture is the only way further pages are
        // requested.
        smartRefreshLayout.setEnableLoadMore(false);
        initListener();
        initSystemNotificationList();
        loadingAlertDialog=LoadingAlertDialog.getInstance(this);
        // Shown before the first request; both callbacks dismiss it.
        loadingAlertDialog.show();
        getLogSystemList(1);
    }

    @Override
    protected int setXml() {
        return R.layout.activity_system_notifi;
    }

    @Override
    public void Click(View view) {
        super.Click(view);
    }

    private void initListener(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // pulling down fetches the next page of older notifications
                page=page+1;
                getLogSystemList(page);

            }
        });
    }

    private void initSystemNotificationList(){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_systemNoti.setLayoutManager(linearLayoutManager);
        adapter=new SystemNotificationAdapter(this,informationBeans);
        rl_systemNoti.setAdapter(adapter);

    }

    @Override
    public void getLogSystemListSuccess(BaseBean data) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        // Ends the refresh animation before parsing, so it stops even when decryption or parsing
        // throws.
        smartRefreshLayout.finishRefresh();
        try{
            String content= DataUtil.decryptByPrivateKey(data.getData(),com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(content);
            List<SystemInformationBean> result=JSON.parseArray(content,SystemInformationBean.class);
            if (result.size()>0){
                // The page's order is reversed before it reaches the adapter.
                Collections.reverse(result);
                adapter.addDatas(result);
            }else {
                // Empty page, e.g. page 3 returns nothing: page goes back to 2, so the next pull
                // requests 3 again instead of moving past the end.
                page=page-1;
            }
        }catch (Exception e){
            e.printStackTrace();
            // Same rollback as an empty page, applied when decryption or JSON parsing fails.
            page=page-1;
            Toast.makeText(this, ErrorTipUtils.errorMsg(e.getMessage()),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getLogSystemListFailure(String msg) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        smartRefreshLayout.finishRefresh();
        page=page-1;
        Toast.makeText(this, ErrorTipUtils.errorMsg(msg),Toast.LENGTH_SHORT).show();
    }

    public void getLogSystemList(int page){
        // Attached before every request so the presenter has a view to deliver its result to.
        getLogSystemListPresenter.attachView(this);
        // Asks for 10 items per page; the stored user id goes through Integer.parseInt, which
        // throws NumberFormatException if it is not numeric.
        getLogSystemListPresenter.getLogSystemList(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), page, 10);
    }
}
