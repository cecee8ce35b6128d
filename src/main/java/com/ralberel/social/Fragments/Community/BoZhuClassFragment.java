/*
 * Shows one community module's blog posts as a two-column grid and keeps the list, an empty panel
 * and a verification-status panel in step with server replies. A CommunityDataEvent received over
 * EventBus starts a fresh load through CSDUpdatingPresenter. Pull-to-refresh, load-more and a
 * return from EditUserInfo all go through LoadingDynamicPresenter with a JSON-serialized
 * PLoadingDynamicBean. Each reply is decrypted and parsed. Then the community at
 * CommunityFragment.position and the module at CommunityFragment.topPosition are picked out, and
 * the verification flag decides which panel is visible. The fields mCommunityId, mModuleId,
 * mOldDynamicId, page and ismRefresh carry state from one reply to the next request, and
 * blogInfoList is the shared list behind the adapter.
 */
package com.ralberel.social.Fragments.Community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralberel.social.Activitys.Community.CommunityDetailsActivity;
import com.ralberel.social.Activitys.Main.StartActivity;
import com.ralberel.social.Activitys.Me.EditUserInfo;
import com.ralberel.social.Adapter.DynamicListAdapter;
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.Community.CommunityDataEvent;
import com.ralberel.social.Beans.Community.CommunityDynamicInfoBean;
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
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.DoubleClickUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.BaseSelectPopupWindow;
import com.ralberel.social.View.Community.CSDUpdatingView;
import com.ralberel.social.View.Community.CancelLikeTopicView;
import com.ralberel.social.View.Community.CommentView;
import com.ralberel.social.View.Community.CommunityListView;
import com.ralberel.social.View.Community.LikeDynameicInfoView;
import com.ralberel.social.View.Community.LoadingDynamicView;
import com.ralberel.social.http.BaseBean;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import brasaro.example.com.simplify.Base.BaseMVPFragment;
import brasaro.example.com.simplify.Base.BasePresenter;

/**
 * The LogPresenter from creatPresenter is the base-class presenter. The community presenters are
 * separate fields that are attached and detached by hand, and each one reports back through the
 * matching get...Success/get...Failure pair below.
 */
public class BoZhuClassFragment extends BaseMVPFragment<LogPresenter> implements CommunityListView, LikeAndCommentInfoListener, LikeDynameicInfoView, CommentView, LoadingDynamicView, CancelLikeTopicView, CSDUpdatingView {


    @BindView(R.id.rv_community_list)
    RecyclerView rvCommunity;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_null)
    LinearLayout tv_null;
    @BindView(R.id.ll_unPass)
    LinearLayout llUnPass;
    @BindView(R.id.tv_reCommit)
    Button tv_reCommit;
    @BindView(R.id.tv_verifyTip)
    TextView tv_verifyTip;
    @BindView(R.id.iv_pass_status)
    ImageView iv_pass_status;

    /**
     * Created only in onEventB. getCSDUpdatingSuccess and getCSDUpdatingFailure call hide on it,
     * so those callbacks rely on an event having arrived first.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    private BaseSelectPopupWindow popWiw;
    /**
     * Both ids start at 0 and are filled in from server replies. Every refresh and load-more
     * request sends them, so requests made before the first reply go out with 0.
     */
    private int mCommunityId;
    private int mModuleId;
    /**
     * Holds the id of the last post currently shown. Load-more sends it as the cursor (type 1),
     * and each successful replace or append moves it to the new last post.
     */
    private int mOldDynamicId;
    /**
     * Set just before each LoadingDynamicPresenter request and read in getLoadingDynamicSuccess.
     * true replaces the list and re-checks verification; false appends and shows the "no more"
     * toast on an empty reply.
     */
    public boolean ismRefresh;
    /**
     * Reassigned by each request that shows a dialog, so the callbacks dismiss whichever instance
     * was stored most recently.
     */
    LoadingAlertDialog loadingAlertDialog;

    public CommunityListPresenter presenter = new CommunityListPresenter();
    public LikeDynameicInfoPresenter likeDynameicInfoPresenter = new LikeDynameicInfoPresenter();
    public CancelLikeTopicPresenter cancelLikeTopicPresenter = new CancelLikeTopicPresenter();
    public DynamicListAdapter dynamicListAdapter;
    private LoadingDynamicPresenter lPresenter = new LoadingDynamicPresenter();
    /**
     * Replaced on every matching event, and the previous instance is detached first, so at most
     * one CSDUpdatingPresenter is attached through this field.
     */
    private CSDUpdatingPresenter csdUpdatingPresenter;
    ArrayList<CommunityDynamicInfoBean> beanList = new ArrayList<>();
    /**
     * page is the page number sent with load-more. isPage records whether a load-more has happened
     * since the last refresh, and that decides between restarting at 1 and incrementing.
     */
    public int page = 1;
    public boolean isPage = false;
    public boolean isResume = false;
    public String SubmitToken;
    CommunityCBList list;
    /**
     * The same list instance is handed to DynamicListAdapter. It is only ever cleared and refilled
     * in place, followed by notifyDataSetChanged, which keeps the adapter and the click handler
     * reading the same rows.
     */
    List<DynamicInfoList> blogInfoList = new ArrayList<>();

    @Override
    protected void init() {
        // Registration lets onEventB receive CommunityDataEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Binds the @BindView fields against the fragment's root view. This must run before any of
        // those fields are touched below.
        ButterKnife.bind(this, view);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        // Attached once for the fragment's lifetime. Refresh, load-more and the request after
        // editing user info all reuse this presenter.
        lPresenter.attachView(this);

        tv_reCommit.setOnClickListener(view -> {
            // Request code 70 is matched in onActivityResult, and a RESULT_OK return reloads page
            // 1.
            startActivityForResult(new Intent(getActivity(), EditUserInfo.class), 70);
        });

        // The adapter is set up here while blogInfoList is still empty. Data arrives later through
        // the event or the refresh callbacks.
        initBlogList();


    }

    @Override
    protected int creatXml() {
        return R.layout.fragment_community_sub_class;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        likeDynameicInfoPresenter.detachView();
        lPresenter.detachView();
        if (csdUpdatingPresenter != null) {
            csdUpdatingPresenter.detachView();
        }
        // The check keeps unregister paired with the registration made in init.
        if (EventBus.getDefault().isRegistered(this)) {
            // 关闭EventBus订阅者模式
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isResume) {
            isResume = true;
        }
    }


    @Override
    protected void initView() {


    }


    public void initBlogList() {
        rvCommunity.setItemAnimator(new DefaultItemAnimator());
        rvCommunity.setNestedScrollingEnabled(false);
        // Two columns per row, so the grid lays out posts in pairs.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rvCommunity.setLayoutManager(manager);
        dynamicListAdapter = new DynamicListAdapter(getActivity(), blogInfoList, this);
        // At this point mModuleId is still 0. getCSDUpdatingSuccess pushes the real module id into
        // the adapter once a reply has been parsed.
        dynamicListAdapter.setmModuleId(mModuleId);
        // The position i indexes blogInfoList directly, so this list must be the one the adapter
        // displays. The whole DynamicInfoList item is passed as an extra, which requires it to be
        // Serializable or Parcelable.
        dynamicListAdapter.setOnitemClickListener((view, i) -> {
            Intent intent = new Intent(getContext(), CommunityDetailsActivity.class);
            intent.putExtra("moduleId", mModuleId);
            intent.putExtra("communityDynamicId", blogInfoList.get(i).getId());
            intent.putExtra("communityId", blogInfoList.get(i).getCommunityId());
            intent.putExtra("dynamicInfoList", blogInfoList.get(i));
            startActivity(intent);
        });
        rvCommunity.setAdapter(dynamicListAdapter);

    }


    @Subscribe
    public void onEventB(CommunityDataEvent event) {
        // Events with any other title are ignored, so only events carrying this exact literal
        // start a load here.
        if (!TextUtils.equals(event.getTitle(),"博主"))
            return;
        loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity(), false);
        loadingAlertDialog.show();
        // Clears both status panels and shows the list so the skeleton placeholders are visible
        // while the request runs.
        tv_null.setVisibility(View.GONE);
        llUnPass.setVisibility(View.GONE);
        rvCommunity.setVisibility(View.VISIBLE);
        // Skeleton.bind temporarily replaces the RecyclerView's adapter with placeholder rows
        // built from the skeleton layout. hide() puts dynamicListAdapter back.
        skeletonScreen = Skeleton.bind(rvCommunity)
                .adapter(dynamicListAdapter)
                .angle(30)
                .color(R.color.shimmer_color)
                .load(R.layout.skeleton_bozhu_item_layout)
                .duration(1000)
                .shimmer(false)
                .show();
        // The old presenter is detached before the new one is attached, so the field never holds
        // two live CSDUpdatingPresenter instances.
        if (csdUpdatingPresenter != null) {
            csdUpdatingPresenter.detachView();
        }
        CSDUpdatingPresenter presenter = new CSDUpdatingPresenter();
        csdUpdatingPresenter = presenter;
        presenter.attachView(this);
        // Integer.parseInt throws NumberFormatException if the stored user id is not numeric. A
        // guest id of "-1" parses to -1. The event's id and model id are forwarded unchanged.
        presenter.CSDUpdating(getActivity(), 0, Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())), 0, event.getId(), event.getModelId(), 1, 6);


    }

    @Override
    public void getCSDUpdatingSuccess(BaseBean bean) {
        // Everything runs 500 ms later on the UI thread through the list view's handler, so the
        // skeleton and dialog stay up for at least that long.
        rvCommunity.postDelayed(() -> {
            skeletonScreen.hide();
            loadingAlertDialog.dismiss();
            try {
                // Decrypts the payload with the client private key. Any exception here or later in
                // the block is caught at the end, and the UI is left as it was right after the
                // skeleton was hidden.
                String decrypt = DataUtil.decryptByPrivateKey(bean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
                // A literal "[]" means no data. The empty panel is shown and both lists are
                // cleared. The RecyclerView stays visible, as onEventB left it.
                if (decrypt.equals("[]")) {
                    tv_null.setVisibility(View.VISIBLE);
                    beanList.clear();
                    blogInfoList.clear();
                    dynamicListAdapter.notifyDataSetChanged();
                    return;
                }
                list = new Gson().fromJson(decrypt, CommunityCBList.class);
                // Verification defaults to 1. A guest user id of "-1", or a null flag on the
                // selected community, also yields 1, which takes the approved branch.
                Integer isVerify = 1;
                if (SharedPreferencesUtils.getUseId(getActivity()).equals("-1")) {
                    isVerify = 1;
                } else {
                    if (list.getCommunity().get(CommunityFragment.position).getIsVerify() == null) {
                        isVerify = 1;
                    } else {
                        isVerify = list.getCommunity().get(CommunityFragment.position).getIsVerify();
                    }
                }
                // The indices come from static fields on CommunityFragment. If either list is
                // shorter than the index, get throws and the catch block ends processing.
                mModuleId = list.getModuleInfo().get(CommunityFragment.topPosition).getId();
                mCommunityId = list.getCommunity().get(CommunityFragment.position).getId();
                // 0 shows the pending panel without the resubmit button, and 2 shows the rejected
                // panel with it. default, though written before case 2, only runs for values that
                // match neither, so 1 and any unknown value count as approved.
                switch (isVerify) {
                    case 0:  //审核中
                        rvCommunity.setVisibility(View.GONE);
                        llUnPass.setVisibility(View.VISIBLE);
                        tv_reCommit.setVisibility(View.GONE);
                        tv_verifyTip.setText(R.string.verifeing);
                        tv_null.setVisibility(View.GONE);
                        iv_pass_status.setImageResource(R.mipmap.bg_passing);
                        break;
                    default://审核通过
                        llUnPass.setVisibility(View.GONE);
                        // Approved path: when the parsed blog list is present, its contents
                        // replace blogInfoList. Otherwise the empty panel is shown and both lists
                        // are cleared.
                        if (!decrypt.equals("[]") && list.getBlogInfoList() != null) {
                            tv_null.setVisibility(View.VISIBLE);
                            rvCommunity.setVisibility(View.VISIBLE);
                            if (list.getBlogInfoList() == null) {
                                if (dynamicListAdapter != null) {
                                    blogInfoList.clear();
                                    dynamicListAdapter.notifyDataSetChanged();
                                }
                                rvCommunity.setVisibility(View.GONE);
                                tv_null.setVisibility(View.VISIBLE);
                            } else {
                                rvCommunity.setVisibility(View.VISIBLE);
                                tv_null.setVisibility(View.GONE);
                                blogInfoList.clear();
                                blogInfoList.addAll(list.getBlogInfoList());
                                // The adapter gets the module id parsed from this reply before it
                                // redraws.
                                dynamicListAdapter.setmModuleId(mModuleId);
                                dynamicListAdapter.notifyDataSetChanged();
                                // Assumes at least one post. With an empty list, get(-1) throws
                                // after the adapter has already been notified, and the catch block
                                // swallows the exception.
                                mOldDynamicId = blogInfoList.get(blogInfoList.size() - 1).getId();
                            }
                        } else {
                            tv_null.setVisibility(View.VISIBLE);
                            beanList.clear();
                            blogInfoList.clear();
                            dynamicListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2://未通过
                        rvCommunity.setVisibility(View.GONE);
                        llUnPass.setVisibility(View.VISIBLE);
                        tv_reCommit.setVisibility(View.VISIBLE);
                        tv_verifyTip.setText(R.string.un_pass);
                        tv_null.setVisibility(View.GONE);
                        iv_pass_status.setImageResource(R.mipmap.bg_unpass);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 500);
    }

    @Override
    public void getCSDUpdatingFailure(String error) {
        // Assumes onEventB already created both the skeleton and the dialog.
        skeletonScreen.hide();
        loadingAlertDialog.dismiss();
    }


    @Override
    protected void lazyLoad() {


    }

    @Override
    protected void initListener() {
        // One bean is shared by both listeners. Each listener overwrites every field it needs
        // before serializing, so nothing from the previous call leaks except requestUserId, which
        // is fixed when the listeners are installed.
        PLoadingDynamicBean bean = new PLoadingDynamicBean();
        bean.setRequestUserId(Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())));
        Gson gson = new Gson();
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh asks for the newest posts: page 1, type 0, id 0. It also clears isPage so
            // the next load-more starts again from page 1.
            page = 1;
            isPage = false;
            ismRefresh = true;
            bean.setType(0);
            bean.setId(0);
            bean.setCommunityId(mCommunityId);
            bean.setPage(page);
            bean.setLimit(6);
            bean.setModuleId(mModuleId);
            KLog.e("刷新操作：" + gson.toJson(bean));
            lPresenter.loadingDynamic(getActivity(), gson.toJson(bean));

        });

        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Example: after a refresh isPage is false, so the first load-more sends page 1 and
            // sets isPage. The second sends page 2, the third page 3, each alongside the current
            // mOldDynamicId.
            if (isPage) {
                page++;
            } else {
                page = 1;
                isPage = true;
            }
            ismRefresh = false;
            bean.setType(1);
            // type 1 together with the last shown post id asks the server for posts after that
            // cursor.
            bean.setId(mOldDynamicId);
            bean.setCommunityId(mCommunityId);
            KLog.e("当前页数为" + String.valueOf(page));
            bean.setPage(page);
            bean.setLimit(6);
            bean.setModuleId(mModuleId);
            KLog.e("加载操作：" + gson.toJson(bean));
            lPresenter.loadingDynamic(getActivity(), gson.toJson(bean));
        });
    }


    @Override
    public BasePresenter creatPresenter() {
        return new LogPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for a RESULT_OK return from the EditUserInfo screen opened by the resubmit
        // button with request code 70.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 70) {
                PLoadingDynamicBean bean = new PLoadingDynamicBean();
                bean.setRequestUserId(Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())));
                Gson gson = new Gson();
                page = 1;
                isPage = false;
                // ismRefresh is true, so the reply replaces the list and the verification panel is
                // evaluated again with the updated user info.
                ismRefresh = true;
                bean.setType(0);
                bean.setId(0);
                bean.setCommunityId(mCommunityId);
                bean.setPage(page);
                bean.setLimit(6);
                bean.setModuleId(mModuleId);
                // This dialog is dismissed by getLoadingDynamicSuccess or
                // getLoadingDynamicFailure, both of which guard against null.
                loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
                loadingAlertDialog.show();
                lPresenter.loadingDynamic(getActivity(), gson.toJson(bean));
            }
        }
    }

    @Override
    public void getCommunityListSuccess(BaseBean bean) {
        // Assumes a dialog was created before the request that leads here.
        loadingAlertDialog.dismiss();
        try {
            Toast.makeText(getActivity(), "请求成功", Toast.LENGTH_SHORT).show();
            String decrypt = DataUtil.decryptByPrivateKey(bean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("获取社区列表成功");
            // A "[]" reply hides the list and shows the empty panel without touching blogInfoList.
            if (decrypt.equals("[]")) {
                tv_null.setVisibility(View.VISIBLE);
                rvCommunity.setVisibility(View.GONE);
                return;
            } else {
                CommunityDynamicVo vo = new Gson().fromJson(decrypt, CommunityDynamicVo.class);
                KLog.e("" + vo.getList().size());
                if (vo.getList().size() > 0) {
                    rvCommunity.setVisibility(View.VISIBLE);
                    // Only the ids are taken from this reply: the community id from the element at
                    // CommunityFragment.position, and the cursor from the last element. The
                    // adapter data is not changed.
                    mCommunityId = vo.getList().get(CommunityFragment.position).getCommunityId();
                    mOldDynamicId = vo.getList().get(vo.getList().size() - 1).getId();

                } else {
                    tv_null.setVisibility(View.VISIBLE);
                    rvCommunity.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommunityListFailure(String error) {
        loadingAlertDialog.dismiss();
        tv_null.setVisibility(View.VISIBLE);
        rvCommunity.setVisibility(View.GONE);
        KLog.e("社区列表出错", error);
    }

    @Override
    public void setList(DynamicInfoList list, String replyName, int topicId, int commentId, Integer isLike) {
        // A visitor token of "-1" sends the user to StartActivity with the tourist flag instead of
        // sending a request. The start only happens when DoubleClickUtils.isFastClick() returns
        // true.
        if (SharedPreferencesUtils.getVisitorToken(getActivity()).equals("-1")) {
            if (DoubleClickUtils.isFastClick()) {
                Intent intent = new Intent(getActivity(), StartActivity.class);
                intent.putExtra("tourist", true);
                startActivity(intent);
            }
        } else {
            loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
            loadingAlertDialog.show();
            // Attaches on every call before sending. The request carries the requesting user id,
            // the post author's id, the comment and topic ids, the reply name and the isLike value
            // given by the adapter.
            cancelLikeTopicPresenter.attachView(this);
            cancelLikeTopicPresenter.CancelLikeTopic(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())), list.getUserId(), commentId, topicId, replyName, isLike);
        }
    }

    @Override
    public void getCancelLikeTopicSuccess(BaseBean bean) {
        loadingAlertDialog.dismiss();
        try {
            // On success the decrypted reply is only logged. The list is not redrawn here.
            String decrypt = DataUtil.decryptByPrivateKey(bean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(decrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getCancelLikeTopicFailure(String error) {
        loadingAlertDialog.dismiss();
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        // Redraws every row from the data currently in the adapter after the request failed.
        dynamicListAdapter.notifyDataSetChanged();
        KLog.e(error);
    }


    @Override
    public void setReport(Integer id) {

    }

    @Override
    public void getLoadingDynamicSuccess(BaseBean bean) {
        KLog.e("刷新加载成功");
        // The null check is needed because pull-to-refresh and load-more do not create a dialog,
        // so one may never have been assigned.
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        // Both indicators are finished whichever gesture started the request, so a single reply
        // ends either spinner.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        try {
            String decrypt = DataUtil.decryptByPrivateKey(bean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("解密Bean", decrypt);
            // An empty reply leaves blogInfoList unchanged. Only the toast differs, depending on
            // whether this was a refresh or a load-more.
            if (decrypt.equals("[]")) {
                if (ismRefresh) {
                    Toast.makeText(getActivity(), "没有最新动态啦", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "没有更多动态啦", Toast.LENGTH_SHORT).show();
                }
            } else if (!decrypt.equals("[]")) {
                CommunityCBList bean1 = new Gson().fromJson(decrypt, CommunityCBList.class);
                List<DynamicInfoList> list = bean1.getBlogInfoList();
                // Refresh path. The verification flag is derived exactly as in
                // getCSDUpdatingSuccess. Values 0 and 2 show a status panel and return before the
                // list is touched. 1, and any other value because there is no default, go on to
                // replace the list.
                if (ismRefresh) {
                    int isVerify = 1;
                    if (SharedPreferencesUtils.getUseId(getActivity()).equals("-1")) {
                        isVerify = 1;
                    } else {
                        if (bean1.getCommunity().get(CommunityFragment.position).getIsVerify() == null) {
                            isVerify = 1;
                        } else {
                            isVerify = bean1.getCommunity().get(CommunityFragment.position).getIsVerify();
                        }
                    }
                    KLog.e(CommunityFragment.topPosition + "   " + CommunityFragment.position + "  " + isVerify);
                    switch (isVerify) {
                        case 0:  //审核中
                            rvCommunity.setVisibility(View.GONE);
                            llUnPass.setVisibility(View.VISIBLE);
                            tv_reCommit.setVisibility(View.GONE);
                            tv_verifyTip.setText(R.string.verifeing);
                            tv_null.setVisibility(View.GONE);
                            iv_pass_status.setImageResource(R.mipmap.bg_passing);
                            return;
                        case 1://审核通过
                            break;
                        case 2://未通过
                            rvCommunity.setVisibility(View.GONE);
                            llUnPass.setVisibility(View.VISIBLE);
                            tv_reCommit.setVisibility(View.VISIBLE);
                            tv_verifyTip.setText(R.string.un_pass);
                            tv_null.setVisibility(View.GONE);
                            iv_pass_status.setImageResource(R.mipmap.bg_unpass);
                            return;
                    }
                    // A null blog list shows the empty panel. A non-null list replaces
                    // blogInfoList and moves the cursor to its last post.
                    if (list == null) {
                        tv_null.setVisibility(View.VISIBLE);
                        blogInfoList.clear();
                    } else {
                        tv_null.setVisibility(View.GONE);
                        rvCommunity.setVisibility(View.VISIBLE);
                        blogInfoList.clear();
                        blogInfoList.addAll(list);
                        dynamicListAdapter.notifyDataSetChanged();
                        mOldDynamicId = blogInfoList.get(blogInfoList.size() - 1).getId();
                    }

                } else {
                    //加载更多
                    if (tv_null.getVisibility() == View.VISIBLE || llUnPass.getVisibility() == View.VISIBLE) {
                        // When the empty or status panel is showing, the appended page is
                        // discarded and page is stepped back. Example: a load-more that sent page
                        // 3 leaves page at 2, so the next load-more sends 3 again.
                        page--;
                        return;
                    } else {
                        KLog.e("动态加载");
                        tv_null.setVisibility(View.GONE);
                        rvCommunity.setVisibility(View.VISIBLE);
                        // Appends straight to the adapter's CommunityListData field. If the reply
                        // has no blog list, list is null, addAll throws, and the catch swallows
                        // the exception.
                        dynamicListAdapter.CommunityListData.addAll(list);
                        // Moves the cursor to the last newly appended post so the next load-more
                        // continues from there.
                        mOldDynamicId = list.get(list.size() - 1).getId();

                        dynamicListAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(getActivity(), "没有更多动态啦", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getLoadingDynamicFailure(String error) {
        KLog.e("刷新加载出错", error);
        // The same null guard as on success, because refresh and load-more requests run without a
        // dialog.
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(getActivity(), "稍后再戳一戳~", Toast.LENGTH_SHORT).show();
        // Both indicators are finished here as well, so a failed request does not leave a spinner
        // running.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
    }

    @Override
    public void getLikeDynameicInfoSuccess(BaseBean bean) {

        try {
            // A successful like is only decrypted and logged. The row state is not changed here.
            String decrypt = DataUtil.decryptByPrivateKey(bean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("点赞成功", decrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void getLikeDynameicInfoFailure(String error) {
        KLog.e("社区点赞出错", error);

    }


    public void Comment(int userId, String comment, int parentId, int topicId) {


    }

    private void replyDynamic(String content, String commentContent) {

    }

    @Override
    public void getCommentViewSuccess(BaseBean bean) {
        try {
            // A successful comment reply is decrypted for logging and confirmed with a toast. The
            // list is not reloaded.
            String s = DataUtil.decryptByPrivateKey(bean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(s);
            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getCommentViewFailure(String error) {
        Toast.makeText(getActivity(), "评论失败" + error, Toast.LENGTH_SHORT).show();
        KLog.e(error);
    }

    private void showPop(String content, TextView tv_comment_num, int userId, int parentId, int topicId, int commentNum) {

        if (popWiw == null) {
            popWiw = new BaseSelectPopupWindow(getActivity(), R.layout.edit_data);

            //设置输入法可以点击
            popWiw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            //配置模式,输入时挤压内容而不是挡住
            popWiw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWiw.setShowTitle(false);
        }
        popWiw.setFocusable(true);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button send = popWiw.getContentView().findViewById(R.id.btn_send);
        EditText edt = popWiw.getContentView().findViewById(R.id.edt_content);
        if (content != null) {
            edt.setHint("回复" + content + ":");
        } else {
            edt.setHint("说点什么:");
        }

        edt.setInputType(InputType.TYPE_CLASS_TEXT);
        edt.setImeOptions(EditorInfo.IME_ACTION_SEND);

        edt.addTextChangedListener(new TextWatcher() {
            // 编辑框内容变化时回调
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(edt.getText())) {
                    send.setEnabled(false);
                } else {
                    send.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                    replyDynamic(content, edt.getText().toString().trim());
                    popWiw.dismiss();

                }
                return true;

            }
            return false;
        });
        send.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                String commentContent = edt.getText().toString().trim();
                replyDynamic(content, commentContent);
                popWiw.dismiss();
                if (!commentContent.equals("")) {
                    Comment(userId, commentContent, parentId, topicId);
                    tv_comment_num.setText(String.valueOf(commentNum + 1));
                }
            }
        });
        popWiw.setTitle("回复" + content);
        popWiw.showAtLocation(tv_comment_num, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    @Override
    public void setCommentTemp(CommentBean data, CommentChridBean childData, Integer firstTrial, Integer isFirstComment) {

    }
}
