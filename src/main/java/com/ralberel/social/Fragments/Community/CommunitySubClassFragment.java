/*
 * Shows one community's feed of posts in a RecyclerView, with pull-to-refresh and load-more. A
 * CommunityDataEvent posted on EventBus either carries the encrypted community data or, when its
 * data is empty, makes the fragment fetch it through CSDUpdatingPresenter. The data is decrypted
 * with the client private key and parsed by Gson into CommunityCBList. The community at
 * CommunityFragment.position gives a verify status, which chooses between a pending or rejected
 * panel, an empty placeholder and the list. showCommunityData records the module id, community id
 * and last post id, which the refresh and load-more listeners then send through
 * LoadingDynamicPresenter. getLoadingDynamicSuccess replaces the list on refresh or appends to it
 * on load-more, steered by ismRefresh, page and isPage.
 */
package com.ralberel.social.Fragments.Community;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralberel.social.Activitys.Community.CommunityNewDetailsActivity;
import com.ralberel.social.Activitys.Community.ReportAddContentActivity;
import com.ralberel.social.Activitys.Me.EditUserInfo;
import com.ralberel.social.Adapter.CommunitySubClassAdapter;
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.Community.CommunityDataEvent;
import com.ralberel.social.Beans.Community.CommunityDynamicVo;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Beans.Community.PLoadingDynamicBean;
import com.ralberel.social.Fragments.CommunityFragment;
import com.ralberel.social.Model.Community.LikeAndCommentInfoListener;
import com.ralberel.social.Presenter.Community.CSDUpdatingPresenter;
import com.ralberel.social.Presenter.Community.CancelLikeTopicPresenter;
import com.ralberel.social.Presenter.Community.CommunityListPresenter;
import com.ralberel.social.Presenter.Community.LikeDynameicInfoPresenter;
import com.ralberel.social.Presenter.Community.LoadingDynamicPresenter;
import com.ralberel.social.Presenter.LogPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.BottomAnimDialog;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.ShareUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Community.CSDUpdatingView;
import com.ralberel.social.View.Community.CancelLikeTopicView;
import com.ralberel.social.View.Community.CommentView;
import com.ralberel.social.View.Community.CommunityListView;
import com.ralberel.social.View.Community.LikeDynameicInfoView;
import com.ralberel.social.View.Community.LoadingDynamicView;
import com.ralberel.social.View.Community.ShareDynamicWindow;
import com.ralberel.social.View.main.getSubmitTokenView;
import com.ralberel.social.http.BaseBean;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import brasaro.example.com.simplify.Base.BaseMVPFragment;
import brasaro.example.com.simplify.Base.BasePresenter;

/**
 * Implements the callback interfaces of several presenters so that each one reports success or
 * failure straight to this fragment. creatPresenter supplies LogPresenter as the base presenter,
 * while the other presenters are fields that are attached and detached by hand.
 */
public class CommunitySubClassFragment extends BaseMVPFragment<LogPresenter> implements CommunityListView, LikeAndCommentInfoListener, LikeDynameicInfoView, CommentView, LoadingDynamicView, getSubmitTokenView, CancelLikeTopicView, CSDUpdatingView {

    //解密返回数据用的私钥
    private static final String PRIVATE_KEY = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;

    @BindView(R.id.rv_community_list)
    RecyclerView rvCommunity;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.ll_unPass)
    LinearLayout llUnPass;
    @BindView(R.id.tv_verifyTip)
    TextView tv_verifyTip;
    @BindView(R.id.tv_reCommit)
    Button tv_reCommit;
    @BindView(R.id.iv_pass_status)
    ImageView iv_pass_status;
    /**
     * Looked up with findViewById in init rather than bound, so it is null until init runs. It is
     * the empty-state panel and is mostly toggled opposite to rvCommunity.
     */
    public LinearLayout tv_null;
    /**
     * Replaced by each flow that starts a request (onEventC, onActivityResult, setList) and
     * dismissed in the matching callback. Some callbacks dismiss it without a null check, so they
     * expect the flow that started the request to have created it.
     */
    public LoadingAlertDialog loadingAlertDialog;
    public CommunityListPresenter presenter = new CommunityListPresenter();
    public LikeDynameicInfoPresenter likeDynameicInfoPresenter = new LikeDynameicInfoPresenter();
    public CommunitySubClassAdapter adapter;

    //社区id
    private int mCommunityId;

    /**
     * Filled by getSubmitTokenSuccess with the raw response data; unlike the other results it is
     * not decrypted.
     */
    public String SubmitToken;
    //获取模型id
    private int mModuleId;
    //取消点赞
    public CancelLikeTopicPresenter cancelLikeTopicPresenter = new CancelLikeTopicPresenter();
    //动态刷新的旧
    private int mOldDynamicId;
    //刷新
    public boolean ismRefresh;
    /**
     * Placeholder rows drawn over rvCommunity. init and onEventC bind a new one, and
     * showCommunityData hides it after its delay.
     */
    public RecyclerViewSkeletonScreen skeletonScreen;
    //加载更多的presenter
    private LoadingDynamicPresenter lPresenter = new LoadingDynamicPresenter();
    //切换社区时的presenter
    private CSDUpdatingPresenter csdUpdatingPresenter;
    //社区数据
    CommunityCBList list;
    List<DynamicInfoList> dynamicInfoList = new ArrayList<>();
    /**
     * Page counter for load-more. Trace: refresh sets page 1 and isPage false; the first load-more
     * keeps page 1 and sets isPage true; the second sends page 2. A load that adds nothing lowers
     * page by one again.
     */
    public int page = 1;
    public boolean isPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    //初始化页面
    @Override
    protected void initView() {

    }

    /**
     * 布局文件
     */
    @Override
    protected int creatXml() {
        return R.layout.fragment_community_sub_class;
    }

    @Override
    public BasePresenter creatPresenter() {
        return new LogPresenter();
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        // Binding must come first, because every @BindView field is null until this call.
        ButterKnife.bind(this, view);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        // Attached before the listeners can fire, so load results reach this fragment.
        lPresenter.attachView(this);
        tv_null = view.findViewById(R.id.tv_null);
        // The empty state stays visible until showCommunityData or a load result decides what to
        // show.
        tv_null.setVisibility(View.VISIBLE);
        // Request code 70 is matched in onActivityResult, which refreshes the feed only when the
        // edit screen returns RESULT_OK.
        tv_reCommit.setOnClickListener((View v) -> {
            //这里申请验证
            startActivityForResult(new Intent(getActivity(), EditUserInfo.class), 70);

        });
        initPresenter();
        // initCommunityList has to run before Skeleton.bind, because the skeleton is given the
        // real adapter and that adapter is only created there.
        initCommunityList();
        // The skeleton library puts its placeholder adapter in place while shown and restores the
        // given adapter on hide; frozen(true) stops the placeholder rows from scrolling.
        skeletonScreen = Skeleton.bind(rvCommunity)
                .adapter(adapter)
                .load(R.layout.skeleton_community_item_layout)
                .shimmer(false)
                .frozen(true)
                .angle(20)
                .duration(1000)
                .show();
    }

    /**
     * 初始化presenter
     */
    public void initPresenter() {
        cancelLikeTopicPresenter.attachView(this);
    }

    @Override
    public void onStart() {
        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        likeDynameicInfoPresenter.detachView();
        lPresenter.detachView();
        cancelLikeTopicPresenter.detachView();
        if (csdUpdatingPresenter != null) {
            csdUpdatingPresenter.detachView();
        }
        // 取消注册事件
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Set to true on the first onResume and never reset.
     */
    public boolean isResumed = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isResumed == false) {
            isResumed = true;

        }
    }

    /**
     * 初始化适配器
     */
    public void initCommunityList() {
        // Vertical list with nested scrolling turned off. The adapter gets dynamicInfoList and
        // this fragment as its LikeAndCommentInfoListener, so like actions come back through
        // setList.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvCommunity.setLayoutManager(manager);
        rvCommunity.setItemAnimator(new DefaultItemAnimator());
        rvCommunity.setNestedScrollingEnabled(false);
        adapter = new CommunitySubClassAdapter(getActivity(), dynamicInfoList, this);
        //点击事件
        adapter.setOnItemClickListener(new CommunitySubClassAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(View v, int postion) {
                // The share and report menu only opens when the adapter's isMySetting() is false.
                if (adapter.isMySetting() == false) {
                    // The third label is empty. Only the first two items act (share window, report
                    // screen); the third and fourth only close the dialog.
                    BottomAnimDialog bottonAnimDialog = new BottomAnimDialog(getActivity(), "分享", "举报", "", "取消");
                    bottonAnimDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
                        @Override
                        public void onItem1Listener() {
                            //进入分享的页面
                            showBottomShareWindow(postion);
                            bottonAnimDialog.dismiss();
                        }

                        @Override
                        public void onItem2Listener() {
                            //举报的页面
                            Intent intent = new Intent(getActivity(), ReportAddContentActivity.class);
                            // The report screen receives the post author's user id under the key
                            // "tid", not the post id.
                            intent.putExtra("tid", dynamicInfoList.get(postion).getUserId());
                            startActivity(intent);
                            bottonAnimDialog.dismiss();
                        }

                        @Override
                        public void onItem3Listener() {
                            bottonAnimDialog.dismiss();
                        }

                        @Override
                        public void onItem4Listener() {
                            bottonAnimDialog.dismiss();
                        }
                    });
                    bottonAnimDialog.show();
                }
            }

            @Override
            public void onItemClickGotoListener(View v, int postion) {
                //跳转详情界面
                Intent intent = new Intent(getContext(), CommunityNewDetailsActivity.class);
                intent.putExtra("moduleId", mModuleId);
                intent.putExtra("communityDynamicId", dynamicInfoList.get(postion).getId());
                intent.putExtra("communityId", dynamicInfoList.get(postion).getCommunityId());
                intent.putExtra("dynamicInfoList", dynamicInfoList.get(postion));
                intent.putExtra("userId", dynamicInfoList.get(postion).getUserId());
                startActivity(intent);
            }
        });
        rvCommunity.setAdapter(adapter);
        rvCommunity.setVisibility(View.VISIBLE);
    }

    /**
     * 点击分享之后的页面
     */
    public void showBottomShareWindow(int postion) {
        ShareDynamicWindow shareDynamicWindow = new ShareDynamicWindow(getContext());
        shareDynamicWindow.setOnSwitchShareListener((View v, String name) -> {
            if (name.equals("微信")) {
                //分享微信
                ShareUtils.shareCommunityByUrl(getActivity(), dynamicInfoList.get(postion).getCommunityId(), String.valueOf(mModuleId), String.valueOf(dynamicInfoList.get(postion).getId()), ShareUtils.COMMUNITY_SHARE_FLAG, 1, dynamicInfoList.get(postion).getContent());
            }
            if (name.equals("朋友圈")) {
                //分享朋友圈
                ShareUtils.shareCommunityByUrl(getActivity(), dynamicInfoList.get(postion).getCommunityId(), String.valueOf(mModuleId), String.valueOf(dynamicInfoList.get(postion).getId()), ShareUtils.COMMUNITY_SHARE_FLAG, 2, dynamicInfoList.get(postion).getContent());
            }
            if (name.equals("复制链接")) {
                Toast.makeText(getActivity(), "复制链接成功", Toast.LENGTH_SHORT).show();
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                //将文本内容放到系统剪贴板里。
                ClipData clip = ClipData.newPlainText(null, ShareUtils.getShareUrl());
                // getSystemService may return null, so the clip is only set when a clipboard
                // manager exists.
                if (cmb != null) {
                    cmb.setPrimaryClip(clip);
                }
            }
        });
        shareDynamicWindow.show();

    }

    /**
     * 点击切换引发的事件的订阅
     *
     * @param communityDataEvent
     */
    @Subscribe
    public void onEventC(CommunityDataEvent communityDataEvent) {
        if (TextUtils.equals(communityDataEvent.getTitle(), "社区")) {
            if (communityDataEvent.getData().equals("")) {
                //重新调用接口获取社区外模型
                loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity(), false);
                loadingAlertDialog.show();
                // Hides both status panels and shows the list so that the new skeleton is visible
                // while the request runs.
                tv_null.setVisibility(View.GONE);
                llUnPass.setVisibility(View.GONE);
                rvCommunity.setVisibility(View.VISIBLE);
                // A new skeleton is bound, because the previous one was already hidden by
                // showCommunityData.
                skeletonScreen = Skeleton.bind(rvCommunity)
                        .adapter(adapter)
                        .load(R.layout.skeleton_community_item_layout)
                        .shimmer(false)
                        .frozen(true)
                        .angle(20)
                        .duration(1000)
                        .show();
                // The previous presenter is detached before being replaced, so only the newest
                // switch request reports back.
                if (csdUpdatingPresenter != null) {
                    csdUpdatingPresenter.detachView();
                }
                csdUpdatingPresenter = new CSDUpdatingPresenter();
                csdUpdatingPresenter.attachView(this);
                // The user id saved in preferences is parsed as an int, so a non-numeric value
                // throws NumberFormatException before any request is made.
                csdUpdatingPresenter.CSDUpdating(getActivity(), 0, Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())), 0, communityDataEvent.getId(), communityDataEvent.getModelId(), 1, 6);
            } else {
                showCommunityData(communityDataEvent.getData());
            }

        }
    }

    @Override
    public void getCSDUpdatingSuccess(BaseBean bean) {
        showCommunityData(bean.getData());
    }

    /**
     * Runs the work 800 ms later on rvCommunity's message queue, so the skeleton stays up at least
     * that long. Any decryption, parsing or index error inside is caught and printed after the
     * skeleton and dialog are already gone.
     */
    public void showCommunityData(String data) {
        rvCommunity.postDelayed(() -> {
            skeletonScreen.hide();
            if (loadingAlertDialog != null) {
                loadingAlertDialog.dismiss();
            }
            try {
                String CommunityDataInface = DataUtil.decryptByPrivateKey(data, PRIVATE_KEY);
                // A decrypted "[]" means no community data: the empty state is shown and nothing
                // else is read.
                if (CommunityDataInface.equals("[]")) {
                    llUnPass.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    rvCommunity.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                    return;
                }
                list = new Gson().fromJson(CommunityDataInface, CommunityCBList.class);
                //当前社区是否审核成功
                Integer isVerify;
                // A user id of "-1" and a community with a null isVerify are both treated as
                // verified (1), so only a stored 0 or 2 blocks the feed.
                if (SharedPreferencesUtils.getUseId(getActivity()).equals("-1")) {
                    isVerify = 1;
                } else {
                    if (list.getCommunity().get(CommunityFragment.position).getIsVerify() == null) {
                        isVerify = 1;
                    } else {
                        isVerify = list.getCommunity().get(CommunityFragment.position).getIsVerify();
                    }
                }
                // 0审核中 1审核通过 2审核未通过
                KLog.e(CommunityFragment.topPosition + "   " + CommunityFragment.position + "  " + isVerify);
                //获取模型id
                mModuleId = list.getModuleInfo().get(CommunityFragment.topPosition).getId();
                //获取社区id
                mCommunityId = list.getCommunity().get(CommunityFragment.position).getId();
                if (isVerify == 0 || isVerify == 2) {
                    switch (isVerify) {
                        case 0:
                            rvCommunity.setVisibility(View.GONE);
                            llUnPass.setVisibility(View.VISIBLE);
                            // The re-submit button is shown only for the rejected state (2) and
                            // hidden while verification is pending (0).
                            tv_reCommit.setVisibility(View.GONE);
                            tv_verifyTip.setText(R.string.verifeing);
                            tv_null.setVisibility(View.GONE);
                            iv_pass_status.setImageResource(R.mipmap.bg_passing);
                            break;
                        case 2:
                            //表示审核未通过的状态
                            rvCommunity.setVisibility(View.GONE);
                            llUnPass.setVisibility(View.VISIBLE);
                            tv_reCommit.setVisibility(View.VISIBLE);
                            tv_verifyTip.setText(R.string.un_pass);
                            tv_null.setVisibility(View.GONE);
                            iv_pass_status.setImageResource(R.mipmap.bg_unpass);
                            break;
                    }
                } else {
                    llUnPass.setVisibility(View.GONE);
                    //检测获取的数据是否为空
                    if (CommunityDataInface.equals("[]") || list.getDynamicInfoList() == null) {
                        adapter.notifyDataSetChanged();
                        rvCommunity.setVisibility(View.GONE);
                        tv_null.setVisibility(View.VISIBLE);
                    } else {
                        rvCommunity.setVisibility(View.VISIBLE);
                        tv_null.setVisibility(View.GONE);
                        // Clearing and refilling keeps the same list object the adapter was built
                        // with, so notifyDataSetChanged shows the new items.
                        dynamicInfoList.clear();
                        dynamicInfoList.addAll(list.getDynamicInfoList());
                        if (dynamicInfoList == null || dynamicInfoList.size() == 0) {
                            KLog.e("无数据");
                            rvCommunity.setVisibility(View.GONE);
                            tv_null.setVisibility(View.VISIBLE);
                        } else {
                            // The last item becomes the load-more anchor. For example, six posts
                            // with ids 31 down to 26 set mOldDynamicId to 26.
                            mOldDynamicId = dynamicInfoList.get(dynamicInfoList.size() - 1).getId();
                            adapter.setmModuleId(mModuleId);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 800);
    }

    @Override
    public void getCSDUpdatingFailure(String msg) {
        loadingAlertDialog.dismiss();
        skeletonScreen.hide();
        rvCommunity.setVisibility(View.GONE);
        tv_null.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
        //获取绑定的人
        PLoadingDynamicBean pLoadingDynamicBean = new PLoadingDynamicBean();
        pLoadingDynamicBean.setRequestUserId(Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())));
        Gson gson = new Gson();

        mRefresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // Refresh resets paging and sends type 0 with id 0, which asks for the newest posts
            // rather than posts after an anchor.
            page = 1;
            isPage = false;
            ismRefresh = true;
            pLoadingDynamicBean.setType(0);
            pLoadingDynamicBean.setId(0);
            pLoadingDynamicBean.setCommunityId(mCommunityId);
            pLoadingDynamicBean.setPage(page);
            pLoadingDynamicBean.setLimit(6);
            pLoadingDynamicBean.setModuleId(mModuleId);
            KLog.e("刷新操作：" + gson.toJson(pLoadingDynamicBean));
            lPresenter.loadingDynamic(getActivity(), gson.toJson(pLoadingDynamicBean));

        });
        //加载更多
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The first load-more after a refresh sends page 1 again and only then starts
            // counting. With isPage true and page 3, the request goes out with page 4.
            if (isPage) {
                page++;
            } else {
                page = 1;
                isPage = true;
            }
            ismRefresh = false;
            pLoadingDynamicBean.setType(1);
            // Uses the last shown post's id as the anchor for the next batch.
            pLoadingDynamicBean.setId(mOldDynamicId);
            pLoadingDynamicBean.setCommunityId(mCommunityId);
            KLog.e("当前页数为" + String.valueOf(page));
            pLoadingDynamicBean.setPage(page);
            pLoadingDynamicBean.setLimit(6);
            pLoadingDynamicBean.setModuleId(mModuleId);
            KLog.e("加载操作：" + gson.toJson(pLoadingDynamicBean));
            lPresenter.loadingDynamic(getActivity(), gson.toJson(pLoadingDynamicBean));

        });
    }

    /**
     * 申请结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 70 (the re-submit button) is handled. It sends the same
        // type 0 request as pull-to-refresh and shows a dialog, since no refresh header is
        // visible.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 70:
                    //刷新页面
                    PLoadingDynamicBean pLoadingDynamicBean = new PLoadingDynamicBean();
                    pLoadingDynamicBean.setRequestUserId(Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())));
                    Gson gson = new Gson();
                    page = 1;
                    isPage = false;
                    // With ismRefresh true, the result replaces the list and checks the verify
                    // status again, so the pending or rejected panel can change.
                    ismRefresh = true;
                    pLoadingDynamicBean.setType(0);
                    pLoadingDynamicBean.setId(0);
                    pLoadingDynamicBean.setCommunityId(mCommunityId);
                    pLoadingDynamicBean.setPage(page);
                    pLoadingDynamicBean.setLimit(6);
                    pLoadingDynamicBean.setModuleId(mModuleId);
                    loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
                    loadingAlertDialog.show();
                    lPresenter.loadingDynamic(getActivity(), gson.toJson(pLoadingDynamicBean));
                    break;
            }
        }

    }

    @Override
    public void getCommunityListSuccess(BaseBean bean) {
        loadingAlertDialog.dismiss();
        try {
            String listData = DataUtil.decryptByPrivateKey(bean.getData(), PRIVATE_KEY);
            if (!listData.equals("[]")) {
                CommunityDynamicVo communityDynamicVo = new Gson().fromJson(listData, CommunityDynamicVo.class);
                KLog.e(communityDynamicVo.getList().size() + "");
                if (communityDynamicVo.getList().size() > 0) {
                    rvCommunity.setVisibility(View.VISIBLE);
                } else {
                    tv_null.setVisibility(View.VISIBLE);
                    rvCommunity.setVisibility(View.GONE);
                }
            } else {
                tv_null.setVisibility(View.VISIBLE);
                rvCommunity.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommunityListFailure(String msg) {
        loadingAlertDialog.dismiss();
        tv_null.setVisibility(View.VISIBLE);
        rvCommunity.setVisibility(View.GONE);
        KLog.e("社区列表出错", msg);
    }

    /**
     * 点赞操作
     *
     * @param dynamicInfoList
     * @param content
     */
    @Override
    public void setList(DynamicInfoList dynamicInfoList, String content, int type, int id, Integer isverify) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
        loadingAlertDialog.show();
        // 点赞操作进行的请求数据
        cancelLikeTopicPresenter.CancelLikeTopic(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())), dynamicInfoList.getUserId(), id, type, content, isverify);
    }

    /**
     * The comment and report callbacks from the adapter take no action here.
     */
    @Override
    public void setCommentTemp(CommentBean bean, CommentChridBean commentChridBean, Integer postion, Integer postion2) {

    }

    /**
     * 加载动态的返回数据
     *
     * @param bean
     */
    @Override
    public void getLoadingDynamicSuccess(BaseBean bean) {
        // The dialog only exists when a flow created it, hence the null check. Both finish calls
        // run so that whichever of the refresh and load-more indicators is active stops.
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        KLog.e("刷新加载成功");
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        try {
            //加载普通动态返回的数据
            String lData = DataUtil.decryptByPrivateKey(bean.getData(), PRIVATE_KEY);
            KLog.e("解密Bean", lData);
            CommunityCBList communityCBList = new Gson().fromJson(lData, CommunityCBList.class);
            // "{}" or a missing dynamic list counts as no data; only a toast chosen by ismRefresh
            // appears and the list is left as it is.
            if (lData.equals("{}") || communityCBList.getDynamicInfoList() == null) {
                if (ismRefresh) {
                    Toast.makeText(getActivity(), "没有最新动态啦", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "没有更多动态啦", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!lData.equals("{}")) {
                    List<DynamicInfoList> dynamicInfoList = communityCBList.getDynamicInfoList();
                    // A refresh checks the verify status again against this response's own
                    // community list, using the same rules as showCommunityData.
                    if (ismRefresh) {
                        //刷新
                        Integer isVerify;
                        if (SharedPreferencesUtils.getUseId(getActivity()).equals("-1")) {
                            isVerify = 1;
                        } else {
                            if (communityCBList.getCommunity().get(CommunityFragment.position).getIsVerify() == null) {
                                isVerify = 1;
                            } else {
                                isVerify = communityCBList.getCommunity().get(CommunityFragment.position).getIsVerify();
                            }
                        }
                        KLog.e(CommunityFragment.topPosition + "   " + CommunityFragment.position + "  " + isVerify);
                        if (isVerify == 0 || isVerify == 2) {
                            switch (isVerify) {
                                case 0:
                                    rvCommunity.setVisibility(View.GONE);
                                    llUnPass.setVisibility(View.VISIBLE);
                                    tv_reCommit.setVisibility(View.GONE);
                                    tv_verifyTip.setText(R.string.verifeing);
                                    tv_null.setVisibility(View.GONE);
                                    iv_pass_status.setImageResource(R.mipmap.bg_passing);
                                    break;
                                case 2:
                                    llUnPass.setVisibility(View.VISIBLE);
                                    tv_reCommit.setVisibility(View.VISIBLE);
                                    tv_verifyTip.setText(R.string.un_pass);
                                    tv_null.setVisibility(View.GONE);
                                    rvCommunity.setVisibility(View.GONE);
                                    iv_pass_status.setImageResource(R.mipmap.bg_unpass);
                                    break;
                            }
                        } else {
                            llUnPass.setVisibility(View.GONE);
                            if (dynamicInfoList == null || dynamicInfoList.isEmpty()) {
                                tv_null.setVisibility(View.VISIBLE);
                                // An empty refresh clears the list, so stale posts from an earlier
                                // community or page disappear.
                                this.dynamicInfoList.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                tv_null.setVisibility(View.GONE);
                                rvCommunity.setVisibility(View.VISIBLE);
                                this.dynamicInfoList.clear();
                                this.dynamicInfoList.addAll(dynamicInfoList);
                                adapter.notifyDataSetChanged();
                                //更新老id
                                mOldDynamicId = this.dynamicInfoList.get(this.dynamicInfoList.size() - 1).getId();
                            }
                        }
                    } else {
                        //加载

                        if (tv_null.getVisibility() == View.VISIBLE || llUnPass.getVisibility() == View.VISIBLE) {
                            page--;
                        } else {
                            KLog.e("动态加载");
                            tv_null.setVisibility(View.GONE);
                            rvCommunity.setVisibility(View.VISIBLE);
                            if (dynamicInfoList == null) {
                                return;
                            }
                            // An empty batch also undoes the increment, so the next load-more asks
                            // for the same page number again.
                            if (dynamicInfoList.isEmpty()) {
                                page--;
                                Toast.makeText(getActivity(), "没有更多动态啦", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Appends to the adapter's own CommunityListData, not to
                            // this.dynamicInfoList, before moving the anchor.
                            adapter.CommunityListData.addAll(dynamicInfoList);
                            // An empty page has already returned above, so the last item exists
                            // here.
                            mOldDynamicId = dynamicInfoList.get(dynamicInfoList.size() - 1).getId();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "没有更多动态啦", Toast.LENGTH_SHORT).show();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getLoadingDynamicFailure(String msg) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        KLog.e("刷新加载出错", msg);
        Toast.makeText(getActivity(), ErrorTipUtils.errorMsg(msg), Toast.LENGTH_SHORT).show();
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();

    }

    /**
     * 点赞成功返回
     *
     * @param bean
     */
    @Override
    public void getLikeDynameicInfoSuccess(BaseBean bean) {
        // The decrypted like result is only logged; no item state changes here.
        try {
            String data = DataUtil.decryptByPrivateKey(bean.getData(), PRIVATE_KEY);
            KLog.e("点赞成功", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getLikeDynameicInfoFailure(String msg) {
        KLog.e("社区点赞出错", msg);
    }

    /**
     * 评论成功
     *
     * @param bean
     */
    @Override
    public void getCommentViewSuccess(BaseBean bean) {
        // The success toast appears only when decryption does not throw.
        try {
            String cBeanData = DataUtil.decryptByPrivateKey(bean.getData(), PRIVATE_KEY);
            KLog.e(cBeanData);
            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommentViewFailure(String msg) {
        Toast.makeText(getActivity(), "评论失败" + msg, Toast.LENGTH_SHORT).show();
        KLog.e(msg);
    }

    /**
     * 获取SubmitToken成功
     *
     * @param bean
     */
    @Override
    public void getSubmitTokenSuccess(BaseBean bean) {
        // The token is stored as the raw response string, with no decryption step.
        try {
            SubmitToken = bean.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSubmitTokenFailure(String msg) {

    }

    /**
     * 做赞的取消成功的返回
     *
     * @param bean
     */
    @Override
    public void getCancelLikeTopicSuccess(BaseBean bean) {
        try {
            String data = DataUtil.decryptByPrivateKey(bean.getData(), PRIVATE_KEY);
            KLog.e(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingAlertDialog.dismiss();
    }

    /**
     * 失败的方法的调用的结果
     *
     * @param msg
     */
    @Override
    public void getCancelLikeTopicFailure(String msg) {
        loadingAlertDialog.dismiss();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
        KLog.e(msg);
    }

    @Override
    public void setReport(Integer userId) {

    }
}
