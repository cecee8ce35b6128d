/*
 * Shows the current user's own posts for the module fixed by BLOGID as a two-column grid, with
 * pull-to-refresh and load-more. Every load goes through UserDynamicPresenter with the user id
 * read from SharedPreferencesUtils. Results arrive in getUserDynamicSuccess, which decrypts and
 * parses them, then replaces or extends blogInfoList depending on isMBlogRefresh. blogPage,
 * isMBlogRefresh and mBlogOldDynamicId are shared between the request paths and that callback. Row
 * taps and the empty-state panel start activities whose results come back through
 * onActivityResult, either to remove a row or to reload from page one.
 */
package com.ralberel.social.Fragments.Me;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralberel.social.Activitys.Community.CommunityDetailsActivity;
import com.ralberel.social.Activitys.Community.WritePublishActivity;
import com.ralberel.social.Adapter.DynamicListAdapter;
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Beans.main.LoginTipEvent;
import com.ralberel.social.Fragments.BaseLazyLoadFragment;
import com.ralberel.social.Model.Community.LikeAndCommentInfoListener;
import com.ralberel.social.Presenter.Community.CancelLikeTopicPresenter;
import com.ralberel.social.Presenter.Community.UserDynamicPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.MainEvent;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.ToastUtils;
import com.ralberel.social.View.Community.CancelLikeTopicView;
import com.ralberel.social.View.Community.UserDynamicView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 博主
 */
public class MeBozhuFragment extends BaseLazyLoadFragment implements UserDynamicView, LikeAndCommentInfoListener, CancelLikeTopicView {

    /**
     * Holds the bindings made in initView; onDestroyView releases them.
     */
    private Unbinder unbinder;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.ll_addblogs)
    public RelativeLayout ll_addblogs;
    @BindView(R.id.rl_blogList)
    public RecyclerView mRv_blog_list;
    //博文
    private DynamicListAdapter blogAdapter;
    /**
     * Passed to blogAdapter, and read by position when a row is tapped and when the load-more
     * cursor is recorded.
     */
    private List<DynamicInfoList> blogInfoList = new ArrayList<>();
    /**
     * Module id sent with every list request, the detail and publish intents, and the adapter.
     */
    public static final int BLOGID = 7365;
    private UserDynamicPresenter userDynamicPresenter = new UserDynamicPresenter();//获取用户动态接口
    private CancelLikeTopicPresenter cancelLikeTopicPresenter = new CancelLikeTopicPresenter();
    private boolean isMBlogRefresh = false;//动态列表的刷新
    /**
     * Set after each successful non-empty load and sent with flag 1 on load-more, where the first
     * load and refreshes send null and 0 instead.
     */
    private int mBlogOldDynamicId;//列表最后一条动态的ID
    private LoadingAlertDialog loadingAlertDialog;
    private int blogPage = 1;//默认获取的页数（方便请求分页）

    @Override
    public int setLayoutResourceID() {
        return R.layout.me_community_bozhu;
    }


    /**
     * Binding must come before initBlogList, which uses mRv_blog_list and starts the first
     * request.
     */
    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, getView());
        initBlogList();

    }

    /**
     * Shows the loading dialog and requests page 1 with no cursor; isMBlogRefresh stays false, so
     * the result is appended to the list that was just cleared.
     */
    public void initBlogList() {
        //获取博客数据
        blogInfoList.clear();
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRv_blog_list.setLayoutManager(manager);
        mRv_blog_list.setItemAnimator(new DefaultItemAnimator());
        mRv_blog_list.setNestedScrollingEnabled(false);
        blogAdapter = new DynamicListAdapter(getActivity(), blogInfoList, this);
        blogAdapter.setMySetting(true);
        // Uses request code 40 and sends the row position, so the detail screen can return which
        // row to remove.
        blogAdapter.setOnitemClickListener(new DynamicListAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(getContext(), CommunityDetailsActivity.class);
                intent.putExtra("moduleId", BLOGID);
                intent.putExtra("communityDynamicId", blogInfoList.get(position).getId());
                intent.putExtra("communityId", blogInfoList.get(position).getCommunityId());
                intent.putExtra("dynamicInfoList", (Serializable) blogInfoList.get(position));
                intent.putExtra("isMySetting", true);
                intent.putExtra("position", position);
                startActivityForResult(intent, 40);
            }
        });
        blogAdapter.setmModuleId(BLOGID);
        mRv_blog_list.setAdapter(blogAdapter);
        loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
        loadingAlertDialog.show();
        userDynamicPresenter.attachView(this);
        // parseInt throws NumberFormatException if the stored id is not numeric; the same id is
        // sent as both user arguments.
        int userId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
        userDynamicPresenter.userDynamic(getContext(), BLOGID, null, 0, userId, userId, 1);
    }


    /**
     * Uses refresh, which is only set once the binding in initView has run.
     */
    @Override
    protected void initListener() {

        refresh.setEnableRefresh(true);//是否启用下拉刷新功能
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // MainEvent(10) goes to any EventBus subscriber on every pull-down.
                EventBus.getDefault().post(new MainEvent(10));
                loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
                loadingAlertDialog.show();
                // Page 1 with isMBlogRefresh true makes the success callback clear the list before
                // adding the new items.
                blogPage = 1;
                isMBlogRefresh = true;
                userDynamicPresenter.attachView(MeBozhuFragment.this);
                int userId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                userDynamicPresenter.userDynamic(getContext(), BLOGID, null, 0, userId, userId, blogPage);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
                loadingAlertDialog.show();
                // Clearing isMBlogRefresh makes the results append, and the last item's id is sent
                // as the cursor.
                blogPage += 1;
                isMBlogRefresh = false;
                userDynamicPresenter.attachView(MeBozhuFragment.this);
                int userId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                userDynamicPresenter.userDynamic(getContext(), BLOGID, mBlogOldDynamicId, 1, userId, userId, blogPage);
            }
        });


    }

    /**
     * The dialog and both refresh animations are stopped before parsing, so they end even if
     * parsing throws.
     */
    @Override
    public void getUserDynamicSuccess(BaseBean baseBean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        refresh.finishLoadMore();
        refresh.finishRefresh();
        try {
            // Data is decrypted with the client private key and parsed by Gson; any exception is
            // only printed, and the list is left unchanged.
            String decryptByPrivateKey = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(decryptByPrivateKey);
            CommunityCBList community = new Gson().fromJson(decryptByPrivateKey, CommunityCBList.class);
            // A null parse keeps the existing items; the add panel appears only when nothing is
            // shown.
            if (community == null) {
                if (blogInfoList.size() == 0) {
                    ll_addblogs.setVisibility(View.VISIBLE);
                }
                return;
            }

//        结果是对象类型，依次解析
            if (community.getBlogInfoList() != null) {//博客模块
                blogPage += 1;
                ll_addblogs.setVisibility(View.GONE);
                List<DynamicInfoList> infoLists = community.getBlogInfoList();
                // For example, with 10 items shown and 5 returned, a refresh leaves 5 and a
                // load-more leaves 15.
                if (isMBlogRefresh) {//刷新
                    blogInfoList.clear();
                }
                blogInfoList.addAll(infoLists);
                blogAdapter.notifyDataSetChanged();
                // An empty list after the merge brings back the add panel and leaves the cursor at
                // its previous value.
                if (blogInfoList.size() == 0) {
                    ll_addblogs.setVisibility(View.VISIBLE);
                } else {
                    mBlogOldDynamicId = this.blogInfoList.get(this.blogInfoList.size() - 1).getId();//记录最后一个ID值用作传参
                }
            } else {//博客模块
                if (blogInfoList.size() == 0) {
                    ll_addblogs.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the dialog and both animations, then shows a short centred toast with the message
     * mapped by ErrorTipUtils; the list is left as it was.
     */
    @Override
    public void getUserDynamicFailure(String msg) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        refresh.finishLoadMore();
        refresh.finishRefresh();
        new ToastUtils.ToastBuilder(getContext()).setDuration(Toast.LENGTH_SHORT).setGravity(Gravity.CENTER).setMessage(ErrorTipUtils.errorMsg(msg)).build().show();
    }

    /**
     * Sends the current user id, the item's author id, the module, position, content and isReply
     * to CancelLikeTopicPresenter; the outcome arrives in getCancelLikeTopicSuccess or
     * getCancelLikeTopicFailure.
     */
    @Override
    public void setList(DynamicInfoList dynamicInfoList, String content, int position, int moduleId, Integer isReply) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
        loadingAlertDialog.show();
        cancelLikeTopicPresenter.attachView(this);
        cancelLikeTopicPresenter.CancelLikeTopic(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())), dynamicInfoList.getUserId(), moduleId, position, content, isReply);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLazyLoad() {

    }


    @Override
    public void setCommentTemp(CommentBean commentBean, CommentChridBean commentChirdBean, Integer from, Integer position) {
    }

    @Override
    public void setReport(Integer position) {

    }

    /**
     * Tapping the add panel branches on the stored certification status.
     */
    @OnClick({R.id.ll_addblogs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_addblogs:
                // parseInt throws if the stored status is not numeric.
                int isCertifyInt = Integer.parseInt(SharedPreferencesUtils.getIfCertify(getActivity()));
                switch (isCertifyInt) {
                    // Statuses 0 and 2 post LoginTipEvent(1) instead of opening the editor.
                    case 0:
                    case 2:
                        EventBus.getDefault().post(new LoginTipEvent(1));
                        break;
                    // Statuses 1, 4 and any unlisted value open WritePublishActivity with request
                    // code 100.
                    case 1:
                    case 4:
                    default:
                        Intent intent = new Intent(getActivity(), WritePublishActivity.class);
                        intent.putExtra("moduleName", "博主");
                        intent.putExtra("moduleId", BLOGID);
                        startActivityForResult(intent, 100);
                        break;
                    // Status 3 only shows a toast saying real-name verification is under review.
                    case 3:
                        Toast.makeText(getContext(), "实名认证审核中", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled; other result codes change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 40://删除自己的帖子
                    // -1 is the fallback when no position was returned, and then no row is
                    // removed.
                    int position = data.getIntExtra("position", -1);
                    if (position != -1) {
                        blogAdapter.deleteData(position);
                        // The size check after removal brings back the add panel once the last
                        // post is gone.
                        if (blogInfoList.size() == 0) {
                            ll_addblogs.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 100://发表完界面返回刷新
                    // Reloads the same way as pull-to-refresh, but does not post MainEvent.
                    loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
                    loadingAlertDialog.show();
                    blogPage = 1;
                    isMBlogRefresh = true;
                    userDynamicPresenter.attachView(this);
                    int userId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                    userDynamicPresenter.userDynamic(getContext(), BLOGID, null, 0, userId, userId, blogPage);
                    break;
            }
        }

    }

    @Override
    public void getCancelLikeTopicSuccess(BaseBean baseBean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
    }

    /**
     * notifyDataSetChanged rebinds every row from the current data after the request fails.
     */
    @Override
    public void getCancelLikeTopicFailure(String msg) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        //取消点赞失败，刷新列表
        if (blogAdapter != null) {
            blogAdapter.notifyDataSetChanged();
        }
        new ToastUtils.ToastBuilder(getContext()).setDuration(Toast.LENGTH_SHORT).setGravity(Gravity.CENTER).setMessage(ErrorTipUtils.errorMsg(msg)).build().show();
    }


    /**
     * unbind throws IllegalStateException on a second call, so the bind made in initView must be
     * released exactly once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
