/*
 * Shows the signed-in user's own community posts in a paged, refreshable list and lets them add,
 * view, share and delete posts. Each action shows a loading dialog, attaches this fragment to a
 * presenter and starts a request. The result comes back through the view callbacks near the end,
 * which dismiss the dialog, decrypt and parse the payload, then change dynamicInfoList and notify
 * the adapter. Request methods and callbacks share dynamicPage, isMDynamicRefresh,
 * mCommunityOldDynamicId and deletePostion, so each value must be set before its request starts.
 * Views must be bound in initView before initDynamicList touches them.
 */
package com.ralberel.social.Fragments.Me;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralberel.social.Activitys.Community.CommunityNewDetailsActivity;
import com.ralberel.social.Activitys.Community.WritePublishActivity;
import com.ralberel.social.Activitys.Me.CommunityViewActivity;
import com.ralberel.social.Adapter.CommunitySubClassAdapter;
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Beans.main.LoginTipEvent;
import com.ralberel.social.Fragments.BaseLazyLoadFragment;
import com.ralberel.social.Model.Community.LikeAndCommentInfoListener;
import com.ralberel.social.Presenter.Community.CancelLikeTopicPresenter;
import com.ralberel.social.Presenter.Community.DeleteDynamicPresenter;
import com.ralberel.social.Presenter.Community.UserDynamicPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.BottomAnimDialog;
import com.ralberel.social.Utils.CustomSelectDialog;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.MainEvent;
import com.ralberel.social.Utils.ShareUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.ToastUtils;
import com.ralberel.social.View.Community.CancelLikeTopicView;
import com.ralberel.social.View.Community.DeleteDynamicView;
import com.ralberel.social.View.Community.ShareDynamicWindow;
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

import brasaro.example.com.simplify.Dialogs.DialogListener;

/**
 * Acts as the view for the list, delete and like presenters. It also receives the adapter's like
 * and comment callbacks through LikeAndCommentInfoListener.
 */
public class MeCommunitySubFragment extends BaseLazyLoadFragment implements UserDynamicView, LikeAndCommentInfoListener, DeleteDynamicView, CancelLikeTopicView {


    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;


    /**
     * Reassigned on every request and dismissed by whichever callback answers. The callbacks
     * null-check it because they only dismiss it.
     */
    private LoadingAlertDialog loadingAlertDialog;

    private BottomAnimDialog dialog;

    private CommunitySubClassAdapter dynamicAdapter;
    /**
     * Backing list handed to the adapter. The success callbacks clear, append to and remove from
     * it, then notify the adapter.
     */
    private List<DynamicInfoList> dynamicInfoList = new ArrayList<>();

    private UserDynamicPresenter userDynamicPresenter = new UserDynamicPresenter();
    private DeleteDynamicPresenter deleteDynamicPresenter = new DeleteDynamicPresenter();
    private CancelLikeTopicPresenter cancelLikeTopicPresenter = new CancelLikeTopicPresenter();
    /**
     * Chosen by the caller before a list request and read in getUserDynamicSuccess. True clears
     * the list before appending the response, and false appends to it.
     */
    private boolean isMDynamicRefresh = false;
    /**
     * Page to request next. Set to 1 for a reload and incremented only when a response carries a
     * non-null post list. The first load sends 1 and this becomes 2, so the next load-more sends
     * page 2.
     */
    int dynamicPage = 1;
    /**
     * Id of the last post currently in the list, sent as the cursor for load-more.
     */
    int mCommunityOldDynamicId;

    @BindView(R.id.rl_dynamicList)
    public RecyclerView mRv_dynamic_list;
    @BindView(R.id.ll_addDynamic)
    public RelativeLayout ll_addDynamic;
    /**
     * Module id sent with every list, delete and share call, and passed to the adapter and the
     * detail screen.
     */
    public static final int DYNAMIC = 7363;//模块ID

    private Unbinder unbinder;

    @Override
    protected void initListener() {
        // Pull-down reloads from page 1 and replaces the list. Pull-up requests the next page
        // after the last loaded post and appends to the list.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new MainEvent(10));
                //下拉刷新
                loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
                loadingAlertDialog.show();
                dynamicPage = 1;
                isMDynamicRefresh = true;
                userDynamicPresenter.attachView(MeCommunitySubFragment.this);
                // The stored user id is sent as both user arguments. Integer.parseInt throws
                // NumberFormatException if the stored value is null or not numeric.
                int useId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));

                // Null cursor and mode 0 mark a fresh first-page load. Compare the load-more call,
                // which sends the last post id and mode 1.
                userDynamicPresenter.userDynamic(getContext(), DYNAMIC, null, 0, useId, useId, dynamicPage);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载
                loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
                loadingAlertDialog.show();
                // Append mode, so the success callback keeps the posts already shown.
                isMDynamicRefresh = false;
                userDynamicPresenter.attachView(MeCommunitySubFragment.this);
                int useId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                userDynamicPresenter.userDynamic(getContext(), DYNAMIC, mCommunityOldDynamicId, 1, useId, useId, dynamicPage);

            }
        });
    }

    /**
     * Left empty because the first load is started from initView through initDynamicList.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.me_community_community;
    }

    @Override
    public void initView() {
        // Binding needs getView(), so initView must run after the fragment's view exists. The
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, getView());
        initDynamicList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * 点击添加动态
     */
    @OnClick({R.id.ll_addDynamic
    })
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_addDynamic:
                // Verification state decides the action: 0 and 2 post a LoginTipEvent, 3 shows a
                // toast saying verification is under review, and any other value opens the editor.
                // A non-numeric stored value makes parseInt throw before any branch runs.
                int ifCertify = Integer.parseInt(SharedPreferencesUtils.getIfCertify(getActivity()));
                switch (ifCertify) {
                    case 0:
                    case 2:
                        // 未提交和未通过实名认证的，不能进行添加活动的操作
                        EventBus.getDefault().post(new LoginTipEvent(1));
                        break;
                    //  待审核
                    case 3:
                        Toast.makeText(getContext(),"实名认证审核中",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Intent intent = new Intent(getActivity(), WritePublishActivity.class);
                        intent.putExtra("moduleName","社区");
                        intent.putExtra("moduleId",7363);
                        // Request code 100 is matched in onActivityResult to reload the list after
                        // a successful publish.
                        startActivityForResult(intent, 100);
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KLog.e("点击");
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled editor or detail screen
        // leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Back from the publish screen: reload page 1 in replace mode so the new post
                // appears at the place the server puts it.
                case 100: {
                    loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
                    loadingAlertDialog.show();
                    dynamicPage = 1;
                    isMDynamicRefresh = true;
                    userDynamicPresenter.attachView(MeCommunitySubFragment.this);
                    int useId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                    userDynamicPresenter.userDynamic(getContext(), DYNAMIC, null, 0, useId, useId, dynamicPage);
                }
                break;
                // Back from the detail screen started with request code 50. A position extra other
                // than -1 asks for that row to be removed, and -1 leaves the list as it is.
                case 50:
                    //从社区跳转回来的，动态详情页面回来的
                    int position1 = data.getIntExtra("position", -1);

                    if (position1 != -1) {
                        dynamicAdapter.deleteData(position1
                        );
                        // Shows the add-post button once the last row has gone.
                        if (dynamicInfoList.size() == 0) {
                            ll_addDynamic.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    //动态
    public void initDynamicList() {
        //设置RecyclerView布局方式为线性布局，设置为垂直布局，这也是默认的
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRv_dynamic_list.setLayoutManager(linearLayoutManager);

        mRv_dynamic_list.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so this list does not take part in nested scrolling with
        // its parent.
        mRv_dynamic_list.setNestedScrollingEnabled(false);
        //设置Adapter
        dynamicAdapter = new CommunitySubClassAdapter(getContext(), dynamicInfoList, this);
        // Puts the adapter in my-settings mode, used for a list that shows only the user's own
        // posts.
        dynamicAdapter.setMySetting(true);  // 我的设置传递参数
        dynamicAdapter.setOnItemClickListener(new CommunitySubClassAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(View view, final int position) {
                // Tapping a row opens a four-option sheet. Items 1 to 4 map to view communities,
                // share, delete and cancel.
                dialog = new BottomAnimDialog(getActivity(), "查看发布社区", "分享", "删除", "取消");
                dialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
                    @Override
                    public void onItem1Listener() {
                        List<String> communityName = dynamicInfoList.get(position).getCommunityName();
                        // 复制一份，避免重复点击时向原数据中反复追加
                        communityName = communityName != null ? new ArrayList<>(communityName) : new ArrayList<>();
                        // A community id of "-1" is the only case that appends the
                        // only-visible-to-me label.
                        if (dynamicInfoList.get(position).getCommunityId().equals("-1")) {
                            communityName.add("仅自己可见");
                        }

                        Intent intent = new Intent(getActivity(), CommunityViewActivity.class);
                        intent.putExtra("communityNames", (Serializable) communityName);
                        startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onItem2Listener() {
                        //点击分享

                        showBottomShareWindow(position);

                        // 关闭窗口
                        dialog.dismiss();
                    }

                    @Override
                    public void onItem3Listener() {
                        //点击删除
                        CustomSelectDialog customSelectDialog = new CustomSelectDialog(getContext(),
                                "提示", "确认删除此动态?", "取消", "确定");
                        // Left does nothing; right dismisses the sheet and starts the delete
                        // request.
                        customSelectDialog.setListener(new DialogListener() {
                            @Override
                            public void selLeft() {

                            }

                            @Override
                            public void selRight() {
                                dialog.dismiss();
                                int useId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                                deleteDynamic(dynamicInfoList.get(position).getId(), dynamicInfoList.get(position).getCommunityId(), useId, DYNAMIC);
                                // Stored for getDeleteDynamicViewSuccess, which removes this index
                                // once the server confirms the delete.
                                deletePostion = position;
                            }
                        });
                        customSelectDialog.show();
                        // 对删除, 需进行窗口提示
                        dialog.dismiss();
                    }

                    @Override
                    public void onItem4Listener() {
                        //点击取消
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }

            // Tapping the post text opens the detail screen. It passes the position back so a
            // result with request code 50 can remove the row.
            @Override
            public void onItemClickGotoListener(View view, int position) {
                //点击动态穿透文字

                Intent intent = new Intent(getContext(), CommunityNewDetailsActivity.class);
                intent.putExtra("moduleId", DYNAMIC);
                intent.putExtra("communityDynamicId", dynamicInfoList.get(position).getId());
                intent.putExtra("communityId", dynamicInfoList.get(position).getCommunityId());
                intent.putExtra("dynamicInfoList", (Serializable) dynamicInfoList.get(position));
                // Tells the detail screen it was opened from this user's own list and not from the
                // all-communities list.
                intent.putExtra("isMySetting", true);   //表示是我的设置社区页面过来的，false：所有社区过来的
                intent.putExtra("position", position);
                startActivityForResult(intent, 50);


            }
        });
        dynamicAdapter.setmModuleId(DYNAMIC);
        mRv_dynamic_list.setAdapter(dynamicAdapter);
        // First load. isMDynamicRefresh is still false here, which is harmless because the list
        // starts empty.
        loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
        loadingAlertDialog.show();
        userDynamicPresenter.attachView(this);
        int useId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
        userDynamicPresenter.userDynamic(getContext(), DYNAMIC, null, 0, useId, useId, 1);

    }

    /**
     * 显示底部弹窗
     */
    public void showBottomShareWindow(int position) {
        ShareDynamicWindow mShareDynamicWindow = new ShareDynamicWindow(getContext());
        // Share types are matched against the sheet's labels: WeChat sends target 1, Moments sends
        // target 2, and copy link puts ShareUtils.getShareUrl() on the clipboard. Any other label
        // does nothing.
        mShareDynamicWindow.setOnSwitchShareListener((view, shareType) -> {

            if (shareType.equals("微信")) {
                //点击微信
                ShareUtils.shareCommunityByUrl(getActivity(), dynamicInfoList.get(position).getCommunityId(), String.valueOf(DYNAMIC),
                        String.valueOf(dynamicInfoList.get(position).getId()), ShareUtils.COMMUNITY_SHARE_FLAG, 1, dynamicInfoList.get(position).getContent());

            }
            if (shareType.equals("朋友圈")) {
                //点击朋友圈
                ShareUtils.shareCommunityByUrl(getActivity(), dynamicInfoList.get(position).getCommunityId(), String.valueOf(DYNAMIC),
                        String.valueOf(dynamicInfoList.get(position).getId()), ShareUtils.COMMUNITY_SHARE_FLAG, 2, dynamicInfoList.get(position).getContent());
            }

            if (shareType.equals("复制链接")) {
                //点击复制链接
                Toast.makeText(getActivity(), "复制链接成功", Toast.LENGTH_SHORT).show();
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, ShareUtils.getShareUrl());
                if (cmb != null) {
                    cmb.setPrimaryClip(clip);
                }


            }
        });
        mShareDynamicWindow.show();
    }

    /**
     * 删除:  需要社区ID、动态ID、userId(自己的)、type
     * @param communityDynamicId
     * @param communityId
     * @param userId
     * @param moduleId
     */
    public void deleteDynamic(int communityDynamicId, String communityId, int userId, int moduleId) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
        loadingAlertDialog.show();
        deleteDynamicPresenter.attachView(this);
        // The trailing null is passed as the presenter's last argument.
        deleteDynamicPresenter.DeleteDynamic(getContext(), communityDynamicId, communityId, userId, moduleId, null);
    }


    /**
     * Row index to remove when the pending delete succeeds. It is set in the confirm handler and
     * is never cleared.
     */
    int deletePostion;

    @Override
    public void getUserDynamicSuccess(BaseBean baseBean) {
        // Dismissing and finishing both refresh states before parsing ensures a parse failure
        // cannot leave the spinner or refresh header stuck.
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        refresh.finishLoadMore();
        refresh.finishRefresh();
        try {
            // The response data is decrypted with the client private key and parsed by Gson into
            // CommunityCBList. Any exception in this block is only printed, and the list stays
            // unchanged.
            String decrypt = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(decrypt);
            CommunityCBList communityCBList = new Gson().fromJson(decrypt, CommunityCBList.class);
            if (communityCBList == null) {
                if (dynamicInfoList.size() == 0) {
                    //没有数据显示添加动态按钮
                    ll_addDynamic.setVisibility(View.VISIBLE);
                }
                return;
            }
            // A null post list is treated as no more data: dynamicPage is not advanced and the
            // list is kept. An empty but non-null list still advances dynamicPage.
            if (communityCBList.getDynamicInfoList() != null) {
                dynamicPage++;
                ll_addDynamic.setVisibility(View.GONE);
                List<DynamicInfoList> dynamicInfoLists = communityCBList.getDynamicInfoList();
                if (isMDynamicRefresh) {
                    dynamicInfoList.clear();
                }
                dynamicInfoList.addAll(dynamicInfoLists);
                dynamicAdapter.notifyDataSetChanged();
                if (dynamicInfoList.size() == 0) {
                    //没有数据显示添加动态按钮
                    ll_addDynamic.setVisibility(View.VISIBLE);
                } else {
                    // Records the last post's id as the next load-more cursor. With ids 90, 85 and
                    // 80 loaded, the next load-more sends 80.
                    mCommunityOldDynamicId = dynamicInfoList.get(dynamicInfoList.size() - 1).getId();
                }

            } else {

                if (dynamicInfoList.size() == 0) {
                    //没有数据显示添加动态按钮
                    ll_addDynamic.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getUserDynamicFailure(String msg) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // ErrorTipUtils turns the raw message into the toast text, shown centred.
        new ToastUtils.ToastBuilder(getContext()).setDuration(Toast.LENGTH_SHORT)
                .setGravity(Gravity.CENTER)
                .setMessage(ErrorTipUtils.errorMsg(msg)).build().show();
    }

    @Override
    public void getDeleteDynamicViewSuccess(BaseBean baseBean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            String decrypt = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(decrypt);
            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
            // Removes the stored index from the backing list and then tells the adapter.
            dynamicInfoList.remove(deletePostion);
            //RecyclerView 执行删除
            dynamicAdapter.notifyItemRemoved(deletePostion);
            // Rebinds every row after the removed one so their position-based click handlers use
            // the new indexes. With 5 rows and deletePostion 1, 4 rows remain and rows 1 to 3 are
            // rebound (start 1, count 4 - 1 = 3).
            dynamicAdapter.notifyItemRangeChanged(deletePostion, dynamicInfoList.size() - deletePostion);
            if (dynamicInfoList.size() == 0) {
                //没有数据显示添加动态按钮
                ll_addDynamic.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly so the button's state matches the list after each delete.
                ll_addDynamic.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDeleteDynamicViewFailure(String msg) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        new ToastUtils.ToastBuilder(getContext()).setDuration(Toast.LENGTH_SHORT)
                .setGravity(Gravity.CENTER)
                .setMessage(ErrorTipUtils.errorMsg(msg)).build().show();
    }

    @Override
    public void setCommentTemp(CommentBean entity, CommentChridBean data, Integer communityId, Integer dynamicId) {
    }

    /**
     * Like or cancel-like request raised by the adapter. The current user's stored id is sent
     * first, then the post author's id, the given userId, type, member number and row position.
     */
    @Override
    public void setList(DynamicInfoList dynamicInfoList, String MEMBER_NO, int type, int userId, Integer postion) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
        loadingAlertDialog.show();
        cancelLikeTopicPresenter.attachView(this);
        cancelLikeTopicPresenter.CancelLikeTopic(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())),
                dynamicInfoList.getUserId(), userId, type, MEMBER_NO, postion);
    }

    @Override
    public void setReport(Integer userId) {
    }

    @Override
    public void getCancelLikeTopicSuccess(BaseBean baseBean) {
        // Success only dismisses the dialog and does not touch the list or the adapter.
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }


    }

    @Override
    public void getCancelLikeTopicFailure(String msg) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        if (dynamicAdapter != null) {
            // Rebinds every row on failure so the rows show the adapter's current data again.
            dynamicAdapter.notifyDataSetChanged();
        }
        new ToastUtils.ToastBuilder(getContext()).setDuration(Toast.LENGTH_SHORT)
                .setGravity(Gravity.CENTER)
                .setMessage(ErrorTipUtils.errorMsg(msg)).build().show();
    }
}
