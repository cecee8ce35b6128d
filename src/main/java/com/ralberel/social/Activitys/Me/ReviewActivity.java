/*
 * Shows the signed-in user's comments as a paged list, ten per request. initCommentList loads page
 * 1 with a loading dialog, pull-to-refresh resets to page 1, and load-more advances page; all
 * three build the same JSON body and go through getCommentList to GetCommentlistPresenter. The
 * callbacks decrypt and parse the response, replace or extend commentData, which the adapter
 * shares, and keep page and ismRefresh in step so a failed load-more can be retried. Tapping an
 * item opens one of two community detail screens chosen by its module id.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralberel.social.Activitys.Community.CommunityDetailsActivity;
import com.ralberel.social.Activitys.Community.CommunityNewDetailsActivity;
import com.ralberel.social.Adapter.SystemInforRBAdapter;
import com.ralberel.social.Beans.Me.SystemInforLRBean;
import com.ralberel.social.Presenter.Me.GetCommentlistPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.GetCommentListView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import brasaro.example.com.simplify.Base.BaseActivity;

/**
 * 评论中心界面
 */
public class ReviewActivity extends BaseActivity implements View.OnClickListener, GetCommentListView {

    public LoadingAlertDialog loadingAlertDialog;
    public RecyclerView re_review;
    public TextView tv_null;
    /**
     * Page number of the last request, starting at 1; ismRefresh records whether that request was
     * a refresh rather than a load-more.
     */
    public int page = 1;
    public boolean ismRefresh, ispage = false;
    /**
     * 下拉刷新控件
     */
    public SmartRefreshLayout srl_refresh;
    public SystemInforRBAdapter adapter;
    public GetCommentlistPresenter getCommentlistPresenter = new GetCommentlistPresenter();
    /**
     * Backing list handed to the adapter, so positions reported by item clicks index directly into
     * it.
     */
    public List<SystemInforLRBean> commentData = new ArrayList<>();

    @Override
    protected int setXml() {
        return R.layout.review_center;
    }

    @Override
    protected void initView() {
        re_review = (RecyclerView) findViewById(R.id.re_review);
        tv_null = (TextView) findViewById(R.id.tv_null);
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        srl_refresh.setEnableRefresh(true);
        srl_refresh.setEnableLoadMore(true);

        initListener();
        initCommentList();
    }

    public void initCommentList() {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // On first entry the body is {"requestUserId": stored id, "page": 1, "limit": 10},
            // since page starts at 1.
            jsonObject.put("requestUserId", Integer.parseInt(SharedPreferencesUtils.getUseId(ReviewActivity.this)));
            jsonObject.put("page", page);
            jsonObject.put("limit", 10);
            getCommentList(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    public void initListener() {
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so the success callback replaces the list
                // instead of appending.
                page = 1;
                ismRefresh = true;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("requestUserId", Integer.parseInt(SharedPreferencesUtils.getUseId(ReviewActivity.this)));
                    jsonObject.put("page", page);
                    jsonObject.put("limit", 10);
                    getCommentList(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if building the body throws, it is
                // stepped back so the next load-more asks for the same page.
                page++;
                ismRefresh = false;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("requestUserId", Integer.parseInt(SharedPreferencesUtils.getUseId(ReviewActivity.this)));
                    jsonObject.put("page", page);
                    jsonObject.put("limit", 10);
                    getCommentList(jsonObject.toString());
                } catch (Exception e) {
                    page--;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取评论列表
     */
    public void getCommentList(String params) {
        // Attaching before each request binds this activity as the view that receives
        // getCommentListSuccess or getCommentListFailure.
        getCommentlistPresenter.attachView(this);
        getCommentlistPresenter.getCommentList(this, params);
    }

    /**
     * 分页获取评论列表内容数据返回成功回调方法
     */
    @Override
    public void getCommentListSuccess(BaseBean bean) {
        // Both indicators are finished whichever gesture started the request; the dialog is only
        // created by initCommentList, hence the null check.
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore();
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            // The data field is decrypted with the client private key and parsed as a JSON array
            // of SystemInforLRBean; any exception in this block is swallowed, leaving the list as
            // it was.
            String s = DataUtil.decryptByPrivateKey(bean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(s);
            List<SystemInforLRBean> hrblist = new Gson().fromJson(s, new TypeToken<List<SystemInforLRBean>>() {
            }.getType());
            // A null list for page 1 empties the list, refreshes the adapter if one exists and
            // shows the empty view.
            if (hrblist == null && page == 1) {
                commentData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                tv_null.setVisibility(View.VISIBLE);
                return;
            }
            tv_null.setVisibility(View.GONE);
            // The first successful response builds the adapter and sets up the RecyclerView; later
            // responses only change commentData and notify the adapter.
            if (adapter == null) {
                commentData.clear();
                commentData.addAll(hrblist);
                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
                re_review.setLayoutManager(gridLayoutManager);
                re_review.setHasFixedSize(true);
                re_review.setFocusable(false);
                re_review.setItemAnimator(new DefaultItemAnimator());
                re_review.setNestedScrollingEnabled(false);
                adapter = new SystemInforRBAdapter(this, commentData);
                //设置点击监听
                adapter.setOnItemClickListener(new SystemInforRBAdapter.onItemClickListener() {
                    @Override
                    public void onItemClickGotoListener(View view, int pos) {
                        String communityId = commentData.get(pos).getCommunityId();
                        int moduleId = commentData.get(pos).getModuleId();
                        int communityDynamicId = commentData.get(pos).getDynamicId();
                        // The module id picks the detail screen: 7365 opens
                        // CommunityDetailsActivity, 7363 opens CommunityNewDetailsActivity, and
                        // any other value does nothing. Both screens receive the same three
                        // extras.
                        if (commentData.get(pos).getModuleId() == 7365) {
                            Intent intent = new Intent(ReviewActivity.this, CommunityDetailsActivity.class);
                            intent.putExtra("moduleId", moduleId);
                            intent.putExtra("communityDynamicId", communityDynamicId);
                            intent.putExtra("communityId", communityId);
                            startActivity(intent);
                        } else if (commentData.get(pos).getModuleId() == 7363) {
                            Intent intent = new Intent(ReviewActivity.this, CommunityNewDetailsActivity.class);
                            intent.putExtra("moduleId", moduleId);
                            intent.putExtra("communityDynamicId", communityDynamicId);
                            intent.putExtra("communityId", communityId);
                            startActivity(intent);
                        }
                    }
                });
                re_review.setAdapter(adapter);
            } else {
                // Page 1 replaces the list and later pages append, so after a refresh and one
                // load-more the list holds the page 1 items followed by the page 2 items.
                if (page == 1) {
                    commentData.clear();
                }
                commentData.addAll(hrblist);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getCommentListFailure(String msg) {
        srl_refresh.finishRefresh();
        srl_refresh.finishLoadMore();
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        // A failed load-more steps the page back so the same page is requested again.
        if (!ismRefresh && page > 1) {
            page--;
        }
        // The empty view is shown on failure only when no items are listed.
        if (commentData.isEmpty()) {
            tv_null.setVisibility(View.VISIBLE);
        }
        KLog.e(msg);
    }
}
