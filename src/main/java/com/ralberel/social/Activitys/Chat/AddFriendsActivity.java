/*
 * Shows another user's profile card with friend actions (add friend or open a private chat, edit a
 * remark, delete the friend) and two tabs listing that user's dynamic posts and blog posts, each
 * with pull-to-refresh and load-more. The profile lives in the static SearchList, and every action
 * reads its first entry. Either the launching screen fills it, or lookIsMyFriend fetches it; that
 * call's success handler fills the list and calls showData, which then starts the dynamic tab's
 * first load. Each network action shows a loading dialog and calls a presenter, and the matching
 * success or failure callback dismisses the dialog. Response data is decrypted with DataUtil and
 * parsed with Gson.
 */
package com.ralberel.social.Activitys.Chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Activitys.Community.CommunityDetailsActivity;
import com.ralberel.social.Activitys.Community.CommunityNewDetailsActivity;
import com.ralberel.social.Activitys.Community.ReportAddContentActivity;
import com.ralberel.social.Activitys.Me.EditMarkActivity;
import com.ralberel.social.Adapter.CommunitySubClassAdapter;
import com.ralberel.social.Adapter.DynamicListAdapter;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Model.Community.LikeAndCommentInfoListener;
import com.ralberel.social.Presenter.Community.CancelLikeTopicPresenter;
import com.ralberel.social.Presenter.Community.UserDynamicPresenter;
import com.ralberel.social.Presenter.chat.AddFriendPresenter;
import com.ralberel.social.Presenter.chat.DeleteFriendPresenter;
import com.ralberel.social.Presenter.chat.LookIsMyFriendPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.BottomAnimDialog;
import com.ralberel.social.Utils.CustomSelectDialog;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.ShareUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.ToastView;
import com.ralberel.social.View.Community.CancelLikeTopicView;
import com.ralberel.social.View.Community.ShareDynamicWindow;
import com.ralberel.social.View.Community.UserDynamicView;
import com.ralberel.social.View.chat.AddFriendView;
import com.ralberel.social.View.chat.DeleteFriendView;
import com.ralberel.social.View.chat.LookIsMyFriendView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Dialogs.DialogListener;

public class AddFriendsActivity extends BaseActivity implements AddFriendView, DeleteFriendView, UserDynamicView, LikeAndCommentInfoListener, CancelLikeTopicView, LookIsMyFriendView {

    /**
     * Shared profile holder, static so a caller can fill it before starting this screen; only
     * index 0 is read, and it must be non-empty before any list request because those calls use
     * get(0). onDestroy clears it.
     */
    public static List<FriendListBean> SearchList = new ArrayList<>();
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.tv_add_friend)
    TextView tv_add_friend;
    @BindView(R.id.Tv_Editing_materials)
    TextView Tv_Editing_materials;
    @BindView(R.id.ll_blogBt)
    RelativeLayout bt_blog;
    @BindView(R.id.ll_trendsBt)
    RelativeLayout bt_trends;
    @BindView(R.id.rl_blogList)
    RecyclerView mRv_blog_list;
    @BindView(R.id.rl_dynamicList)
    RecyclerView mRv_dynamic_list;

    @BindView(R.id.line_trends)
    View line_trends;
    @BindView(R.id.line_blogs)
    View line_blogs;
    @BindView(R.id.ll_friend_set)
    LinearLayout ll_friend_set;
    @BindView(R.id.ll_trends)
    LinearLayout ll_trends;
    @BindView(R.id.ll_blogs)
    LinearLayout ll_blogs;
    @BindView(R.id.tv_generationName)
    TextView tv_generationName;
    @BindView(R.id.tv_constellationName)
    TextView tv_constellationName;
    @BindView(R.id.iv_delete_friend)
    ImageView iv_delete_friend;
    @BindView(R.id.dynamic_refresh)
    SmartRefreshLayout dynamic_refresh;
    @BindView(R.id.blog_refresh)
    SmartRefreshLayout blog_refresh;


    /**
     * Used only by the add-friend request; its callbacks dismiss it without a null check, so they
     * rely on the click handler having created it first.
     */
    private LoadingAlertDialog loading;
    private AddFriendPresenter presenter = new AddFriendPresenter();
    private DeleteFriendPresenter deleteFriendPresenter = new DeleteFriendPresenter();
    /**
     * This presenter and the next two are attached lazily, right before each of their requests,
     * and all five are detached in onDestroy.
     */
    public UserDynamicPresenter userDynamicPresenter = new UserDynamicPresenter();
    public CancelLikeTopicPresenter cancelLikeTopicPresenter = new CancelLikeTopicPresenter();
    LookIsMyFriendPresenter lookIsMyFriendPresenter = new LookIsMyFriendPresenter();
    public DynamicListAdapter blogAdapter;
    public CommunitySubClassAdapter dynamicAdapter;
    public LoadingAlertDialog loadingAlertDialog;
    int deletePostion;
    List<DynamicInfoList> dynamicInfoList = new ArrayList<>();
    List<DynamicInfoList> blogInfoList = new ArrayList<>();
    int dynamicPage = 1;//动态分页标记
    int blogPage = 1;//博客分页标记
    /**
     * When false, the next dynamic load-more asks for page 1 and sets it true; initDynamicList and
     * pull-to-refresh set it true so load-more increments from page 1.
     */
    boolean isDynamicPage = false;//动态分页标记
    boolean isBlogPage = false;//博客分页标记
    /**
     * When true, the next successful dynamic response replaces dynamicInfoList instead of
     * appending to it; refresh sets it true and load-more sets it false.
     */
    boolean isMDynamicRefresh = false;//动态是否刷新
    boolean isMBlogRefresh = false;//博客是否刷新

    @Override
    protected void initView() {
        // Binding must happen before anything touches the views, including the refresh layouts
        // configured just below.
        ButterKnife.bind(this);
        // Only the add and delete presenters are attached here; the others attach right before
        // their first request.
        presenter.attachView(this);
        deleteFriendPresenter.attachView(this);
        dynamic_refresh.setEnableRefresh(true);//启用刷新
        dynamic_refresh.setEnableLoadMore(true);//启用加载更多
        blog_refresh.setEnableRefresh(true);//启用刷新
        blog_refresh.setEnableLoadMore(true);//启用加载更多
        // Listeners are registered before any profile data exists; each handler checks SearchList
        // and finishes its own animation, so the spinner does not hang when the list is empty.
        initLinsenter();
        // A caller that filled SearchList skips the network lookup; a "uid" intent extra always
        // fetches the profile, which is shown once that call succeeds.
        if (SearchList.size() > 0 && getIntent().getStringExtra("uid") == null) {
            showData();
        } else {
            lookIsMyFriend();
        }

    }

    @Override
    protected int setXml() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because SearchList is static, clearing it here keeps a later launch from showing this
        // profile without a fresh lookup.
        SearchList.clear();
        presenter.detachView();
        deleteFriendPresenter.detachView();
        userDynamicPresenter.detachView();
        cancelLikeTopicPresenter.detachView();
        lookIsMyFriendPresenter.detachView();
    }

    /**
     * One handler serves the back arrow, the two tab buttons, the add/message button, the remark
     * editor and the delete icon.
     */
    @OnClick({R.id.Tv_Editing_materials, R.id.tv_add_friend, R.id.iv_back, R.id.ll_blogBt,
            R.id.ll_trendsBt, R.id.iv_delete_friend})
    public void onClickView(View view) {
        // Every case except back reads SearchList.get(0), so clicks before the profile has loaded
        // are ignored.
        if (SearchList.isEmpty() && view.getId() != R.id.iv_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_add_friend:
                // A msg of "1" opens a chat; any other value sends a friend request.
                if (SearchList.get(0).getMsg().equals("1")) {
                    tv_add_friend.setText("发信息");
                    //调用聊天窗口
                    RongIM.getInstance().startPrivateChat(this, String.valueOf(SearchList.get(0).getId()), SearchList.get(0).getName());
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(SearchList.get(0).getId()), SearchList.get(0).getName(), Uri.parse(SearchList.get(0).getPortrait())));
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(SharedPreferencesUtils.getUseId(this), SharedPreferencesUtils.getUserName(this), Uri.parse(SharedPreferencesUtils.getUserAvatar(this))));

                } else {
                    tv_add_friend.setText("添加好友");
                    loading = LoadingAlertDialog.getInstance(this);
                    loading.show();
                    KLog.e(SharedPreferencesUtils.getUseId(this) + SearchList.get(0).getId());
                    // The stored user id must be numeric text, because parseInt throws
                    // NumberFormatException otherwise; the result arrives in getAddFriendSuccess
                    // or getAddFriendFailure.
                    presenter.addFriend(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), SearchList.get(0).getId());
                }
                break;
            case R.id.ll_trendsBt:
                // Tab switching toggles the two panels and their underlines; initDynamicList
                // fetches only while the list is still empty, so switching back reuses loaded
                // data.
                ll_trends.setVisibility(View.VISIBLE);
                ll_blogs.setVisibility(View.GONE);
                line_trends.setVisibility(View.VISIBLE);
                line_blogs.setVisibility(View.INVISIBLE);
                initDynamicList();
                break;
            case R.id.ll_blogBt:
                ll_trends.setVisibility(View.GONE);
                ll_blogs.setVisibility(View.VISIBLE);
                line_trends.setVisibility(View.INVISIBLE);
                line_blogs.setVisibility(View.VISIBLE);
                // Blog data is first requested only when this tab is opened.
                initBlogList();
                break;
            case R.id.Tv_Editing_materials:
                // Request code 1 is matched in onActivityResult, which puts the returned remark
                // into the name field.
                Intent intent = new Intent(this, EditMarkActivity.class);
                intent.putExtra("targetId", SearchList.get(0).getId());
                intent.putExtra("markContent", SearchList.get(0).getMark());
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_delete_friend:
                // Left button cancels and right confirms; the confirm path does not dismiss the
                // dialog itself, and on success getDeleteFriendSuccess finishes the whole
                // activity.
                CustomSelectDialog dialog = new CustomSelectDialog(AddFriendsActivity.this, "确定删除好友吗", "", "取消", "确定");

                dialog.setListener(new DialogListener() {
                    @Override
                    public void selLeft() {
                        dialog.dismiss();
                    }

                    @Override
                    public void selRight() {
                        loadingAlertDialog = LoadingAlertDialog.getInstance(AddFriendsActivity.this);
                        loadingAlertDialog.show();
                        // Same numeric user-id precondition as the add-friend request.
                        deleteFriendPresenter.deleteFriend(AddFriendsActivity.this, Integer.parseInt(SharedPreferencesUtils.getUseId(AddFriendsActivity.this)), SearchList.get(0).getId());
                    }
                });
                dialog.show();
                break;
        }
    }

    //初始化动态信息
    public void initDynamicList() {
        // The early return makes repeated tab clicks free; an empty response leaves the list
        // empty, so the next click fetches again.
        if (dynamicInfoList.size() > 0) {
            return;
        }
        // Setting the page flag here makes the first load-more request page 2.
        isDynamicPage = true;
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        userDynamicPresenter.attachView(this);
        int  uid=Integer.parseInt(SharedPreferencesUtils.getUseId(this));
        // The null and 0 arguments are the form used for first loads and refreshes; load-more
        // passes the last item id and 1 instead. The last argument is the page number.
        userDynamicPresenter.userDynamic(this, DYNAMIC,null,0, uid, SearchList.get(0).getId(),1);
    }

    //初始化博客数据
    public void initBlogList() {
        if (blogInfoList.size() > 0) {
            return;
        }
        // Same pattern as initDynamicList, for the blog tab and the BLOGID module.
        isBlogPage = true;
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        userDynamicPresenter.attachView(this);
        int  uid=Integer.parseInt(SharedPreferencesUtils.getUseId(this));
        userDynamicPresenter.userDynamic(this, BLOGID, null, 0, uid, SearchList.get(0).getId(),1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the remark editor uses request code 1; the returned mark replaces the displayed
        // name, matching showData's rule that a non-empty remark wins over the name.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String mark = data.getStringExtra("mark");
            tvName.setText(mark);
        }
    }

    @Override
    public void getAddFriendSuccess(BaseBean baseBean) {
        loading.dismiss();
        KLog.e("添加好友请求发送成功");
        ToastView.show(this, "已发送");
        try {
            // Decryption here feeds only the log; any exception is printed and the success toast
            // has already been shown.
            KLog.e("解密Bean", DataUtil.decryptByPrivateKey(baseBean.getData(), RSA_PRIVITE_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAddFriendFailure(String error) {
        loading.dismiss();
        KLog.e("添加好友出错", error);
        // ErrorTipUtils maps the error to a user-facing message, while the other failure handlers
        // toast the raw error text.
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();

    }


    @Override
    public void getDeleteFriendSuccess(BaseBean baseBean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            KLog.e(DataUtil.decryptByPrivateKey(baseBean.getData(), RSA_PRIVITE_KEY));
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The profile screen closes after a successful deletion, whether or not the log decryption
        // succeeded.
        finish();
    }

    @Override
    public void getDeleteFriendFailure(String error) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        KLog.e(error);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void getUserDynamicSuccess(BaseBean baseBean) {
        // One callback serves both tabs, so both refresh layouts are stopped whichever one started
        // the request.
        blog_refresh.finishLoadMore();
        blog_refresh.finishRefresh();
        dynamic_refresh.finishRefresh();
        dynamic_refresh.finishLoadMore();
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {

            String dataResult = DataUtil.decryptByPrivateKey(baseBean.getData(), RSA_PRIVITE_KEY);
            KLog.e(dataResult);
            // A response may carry a dynamic list, a blog list or both; each non-null list is
            // handled separately below.
            CommunityCBList communityCBList = new Gson().fromJson(dataResult, CommunityCBList.class);

            if (communityCBList == null) {
                return;
            }
            if (communityCBList.getDynamicInfoList() != null) {
                List<DynamicInfoList> list = communityCBList.getDynamicInfoList();
                // The first response builds the layout manager and adapter; later responses only
                // change the backing list and notify the adapter, which holds that same list.
                if (dynamicAdapter == null) {
                    dynamicInfoList.clear();
                    dynamicInfoList.addAll(list);
                    LinearLayoutManager mgr = new LinearLayoutManager(this);
                    mRv_dynamic_list.setLayoutManager(mgr);
                    mRv_dynamic_list.setItemAnimator(new DefaultItemAnimator());
                    mRv_dynamic_list.setNestedScrollingEnabled(false);
                    dynamicAdapter = new CommunitySubClassAdapter(this, dynamicInfoList, this);
                    dynamicAdapter.setOnItemClickListener(new CommunitySubClassAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(View view, int position) {
                            // The share/report menu appears only when the adapter is not in its
                            // own-settings mode.
                            if (!dynamicAdapter.isMySetting()) {
                                BottomAnimDialog dialog = new BottomAnimDialog(AddFriendsActivity.this, "分享", "举报", "", "取消");
                                dialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
                                    @Override
                                    public void onItem1Listener() {
                                        showBottomShareWindow(position);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onItem2Listener() {
                                        Intent intent = new Intent(AddFriendsActivity.this, ReportAddContentActivity.class);
                                        // The report screen receives the post author's user id as
                                        // "tid".
                                        intent.putExtra("tid", dynamicInfoList.get(position).getUserId());
                                        startActivity(intent);
                                        dialog.dismiss();

                                    }

                                    @Override
                                    public void onItem3Listener() {
                                        dialog.dismiss();

                                    }

                                    @Override
                                    public void onItem4Listener() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }


                        }

                        @Override
                        public void onItemClickGotoListener(View view, int position) {
                            //点击item进入新详情
                            Intent intent = new Intent(AddFriendsActivity.this, CommunityNewDetailsActivity.class);//跳转到详情页面
                            // The whole item is passed as an extra alongside its ids, so
                            // DynamicInfoList must be Serializable or Parcelable for putExtra to
                            // accept it.
                            intent.putExtra("moduleId", DYNAMIC);
                            intent.putExtra("communityDynamicId", dynamicInfoList.get(position).getId());
                            intent.putExtra("communityId", dynamicInfoList.get(position).getCommunityId());
                            intent.putExtra("dynamicInfoList", dynamicInfoList.get(position));
                            startActivity(intent);


                        }
                    });
                    dynamicAdapter.setmModuleId(DYNAMIC);
                    mRv_dynamic_list.setAdapter(dynamicAdapter);

                } else {

                    // Refresh replaces and load-more appends: with 10 items from page 1, a
                    // load-more returning 10 more gives 20, and a pull-to-refresh returning page 1
                    // brings it back to 10.
                    if (isMDynamicRefresh) {
                        dynamicInfoList.clear();
                    }
                    dynamicInfoList.addAll(list);
                    dynamicAdapter.notifyDataSetChanged();
                }
                // The last item's id becomes the cursor sent with the next dynamic load-more. An
                // empty list makes get(-1) throw here, and the outer catch absorbs it, so the blog
                // section of that response is skipped.
                mCommunityOldDynamicId=dynamicInfoList.get(dynamicInfoList.size()-1).getId();
            }


            if (communityCBList.getBlogInfoList() != null) {
                List<DynamicInfoList> list = communityCBList.getBlogInfoList();
                if (blogAdapter == null) {
                    blogInfoList.clear();
                    blogInfoList.addAll(list);
                    // Blogs are shown in a two-column grid; dynamic posts use a single-column
                    // list.
                    GridLayoutManager mgr = new GridLayoutManager(this, 2);
                    mRv_blog_list.setLayoutManager(mgr);
                    mRv_blog_list.setItemAnimator(new DefaultItemAnimator());
                    mRv_blog_list.setNestedScrollingEnabled(false);
                    blogAdapter = new DynamicListAdapter(this, blogInfoList, this);
                    blogAdapter.setMySetting(true);
                    blogAdapter.setOnitemClickListener(new DynamicListAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(View view, int position) {
                            // Blog items open CommunityDetailsActivity, while dynamic items open
                            // CommunityNewDetailsActivity, each given the same set of extras.
                            Intent intent = new Intent(AddFriendsActivity.this, CommunityDetailsActivity.class);//跳转到详情页面
                            intent.putExtra("moduleId", BLOGID);
                            intent.putExtra("communityDynamicId", blogInfoList.get(position).getId());
                            intent.putExtra("communityId", blogInfoList.get(position).getCommunityId());
                            intent.putExtra("dynamicInfoList", blogInfoList.get(position));
                            startActivity(intent);

                        }
                    });

                    blogAdapter.setmModuleId(BLOGID);
                    mRv_blog_list.setAdapter(blogAdapter);
                } else {

                    // Same replace-or-append rule as the dynamic list, driven by isMBlogRefresh.
                    if (isMBlogRefresh) {
                        blogInfoList.clear();
                    }
                    blogInfoList.addAll(list);
                    blogAdapter.notifyDataSetChanged();
                }
                // Cursor for the next blog load-more, with the same empty-list edge case as the
                // dynamic cursor.
                mBlogOldDynamicId=blogInfoList.get(blogInfoList.size()-1).getId();
            }

        } catch (final Exception e) {
            // Any failure in decryption, parsing or list building is only printed; the lists keep
            // whatever they showed before.
            e.printStackTrace();

        }
    }

    /**
     * 底部分享菜单
     */
    public void showBottomShareWindow(int position) {
        // The position indexes dynamicInfoList, so this menu is only for dynamic items; it is
        // reached from the dynamic adapter's item menu.
        ShareDynamicWindow window = new ShareDynamicWindow(this);
        window.setOnSwitchShareListener((view1, source) -> {
            if (source.equals("微信")) {
                // The first two share targets differ only in the channel argument, 1 or 2; both
                // pass the module, post id and content text.
                ShareUtils.shareCommunityByUrl(this, dynamicInfoList.get(position).getCommunityId(), String.valueOf(DYNAMIC), String.valueOf(dynamicInfoList.get(position).getId()), ShareUtils.COMMUNITY_SHARE_FLAG, 1, dynamicInfoList.get(position).getContent());
            }
            if (source.equals("朋友圈")) {

                ShareUtils.shareCommunityByUrl(this, dynamicInfoList.get(position).getCommunityId(), String.valueOf(DYNAMIC), String.valueOf(dynamicInfoList.get(position).getId()), ShareUtils.COMMUNITY_SHARE_FLAG, 2, dynamicInfoList.get(position).getContent());
            }
            if (source.equals("复制链接")) {
                // The confirmation toast is shown before the copy; getSystemService may return
                // null, hence the check before setting the clip.
                Toast.makeText(this, "复制链接成功", Toast.LENGTH_SHORT).show();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, ShareUtils.getShareUrl());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }

            }

        });
        window.show();
    }

    @Override
    public void getUserDynamicFailure(String error) {
        // Mirrors the success path: both refresh layouts stop and the loading dialog closes, but
        // the lists are left unchanged.
        blog_refresh.finishLoadMore();
        blog_refresh.finishRefresh();
        dynamic_refresh.finishRefresh();
        dynamic_refresh.finishLoadMore();
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        KLog.e(error);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setList(DynamicInfoList dynamicInfo, String resolveType, int targetId, int accessModule, Integer commentId) {
        // Adapter callback for like or cancel-like; nothing is sent when
        // SharedPreferencesUtils.gotobyIfCertify returns false.
        if (!SharedPreferencesUtils.gotobyIfCertify(this)) {
            return;
        }

        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        cancelLikeTopicPresenter.attachView(this);
        // Sends the current user, the post author, the module, the target, the resolve type and an
        // optional comment id; the result arrives in getCancelLikeTopicSuccess or
        // getCancelLikeTopicFailure.
        cancelLikeTopicPresenter.CancelLikeTopic(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), dynamicInfo.getUserId(), accessModule, targetId, resolveType, commentId);


    }

    @Override
    public void setCommentTemp(CommentBean commentBean, CommentChridBean commentChridBean, Integer commentId, Integer commentIsMe) {

    }

    @Override
    public void getCancelLikeTopicSuccess(BaseBean baseBean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            // The decrypted result is only logged; the lists are not changed on success.
            String dataResult = DataUtil.decryptByPrivateKey(baseBean.getData(), RSA_PRIVITE_KEY);
            KLog.e(dataResult);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getCancelLikeTopicFailure(String error) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        // On failure both adapters are redrawn from their current data, whichever list raised the
        // action.
        if (blogAdapter != null) {
            blogAdapter.notifyDataSetChanged();
        }
        if (dynamicAdapter != null) {
            dynamicAdapter.notifyDataSetChanged();
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void setReport(Integer commentId) {

    }

    /**
     * 查询是否是朋友
     */
    public void lookIsMyFriend() {
        // The target id comes from the "uid" extra and is passed unchanged, even when the extra is
        // absent and it is null.
        String uid = SharedPreferencesUtils.getUseId(this);
        String mtid = getIntent().getStringExtra("uid");
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        lookIsMyFriendPresenter.attachView(this);
        lookIsMyFriendPresenter.lookIsMyFriend(this, uid, mtid);
    }

    @Override
    public void getLookIsMyFriendSuccess(BaseBean baseBean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            String dataResult = DataUtil.decryptByPrivateKey(baseBean.getData(), RSA_PRIVITE_KEY);
            KLog.e(dataResult);
            FriendListBean friendListBean = new Gson().fromJson(dataResult, FriendListBean.class);
            if (friendListBean != null) {
                // Replacing rather than appending keeps index 0 pointing at the profile just
                // fetched.
                SearchList.clear();
                SearchList.add(friendListBean);
                // showData runs only after a successful parse, so the tabs and buttons stay empty
                // if this lookup fails.
                showData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getLookIsMyFriendFailure(String error) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 赋值
     */
    public void showData() {
        FriendListBean l = SearchList.get(0);
        // The default avatar is used while loading, on load error and when the portrait URL is
        // null, and the image is cropped to a circle.
        Glide.with(this).load(l.getPortrait()).error(R.mipmap.default_avatar).fallback(R.mipmap.default_avatar).placeholder(R.mipmap.default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
        // A non-empty remark is shown instead of the name; equals on a null mark would throw.
        if (l.getMark().equals("")) {
            tvName.setText(l.getName());
        } else {
            tvName.setText(l.getMark());
        }
        tv_constellationName.setText(l.getConstellationName());
        tv_generationName.setText(l.getGenerationName());
        // Gender 0 shows the female icon and 1 the male icon; any other value leaves the icon as
        // laid out.
        if (l.getGender() == 0) {
            iv_gender.setImageResource(R.mipmap.ic_female);
        } else if (l.getGender() == 1) {
            iv_gender.setImageResource(R.mipmap.ic_male);
        }


        // When the profile is the current user's own, the friend controls and the remark editor
        // are hidden.
        if (l.getId() == Integer.parseInt(SharedPreferencesUtils.getUseId(this))) {
            ll_friend_set.setVisibility(View.GONE);
            Tv_Editing_materials.setVisibility(View.GONE);
        } else {
            Tv_Editing_materials.setVisibility(View.VISIBLE);
            ll_friend_set.setVisibility(View.VISIBLE);
            // A msg of "0" means not yet a friend: the button offers adding and the delete icon is
            // hidden with INVISIBLE, which keeps its layout space.
            if (l.getMsg().equals("0")) {
                tv_add_friend.setText("添加好友");
                iv_delete_friend.setVisibility(View.INVISIBLE);
            } else {
                tv_add_friend.setText("发信息");
                iv_delete_friend.setVisibility(View.VISIBLE);
            }
        }
        // Once the profile is shown, the dynamic tab loads by default.
        initDynamicList();

    }

    /**
     * The two cursors hold the id of the last item in each list; getUserDynamicSuccess sets them
     * and load-more sends them.
     */
    int mCommunityOldDynamicId;
    int mBlogOldDynamicId;

    /**
     * 下拉刷新与上拉加载监听
     */
    public void initLinsenter() {
        blog_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新网络请求
                if (SearchList.isEmpty()) { refreshlayout.finishRefresh(); return; }
                // Refresh restarts at page 1 and marks the next response to replace the blog list.
                blogPage = 1;
                // After a refresh, as after initDynamicList or initBlogList, the page flag is
                // true, so the first load-more asks for page 2.
                isBlogPage = true;
                isMBlogRefresh = true;
                userDynamicPresenter.attachView(AddFriendsActivity.this);
                int  uid=Integer.parseInt(SharedPreferencesUtils.getUseId(AddFriendsActivity.this));
                userDynamicPresenter.userDynamic(AddFriendsActivity.this,BLOGID, null, 0, uid, SearchList.get(0).getId(),blogPage);

            }
        });
        blog_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //上拉加载
                if (SearchList.isEmpty()) { refreshlayout.finishLoadMore(); return; }

                // Before any first load has set the flag, load-more starts at page 1; otherwise it
                // advances, so page 1, then a load-more, requests page 2.
                if (isBlogPage) {
                    blogPage++;
                } else {
                    blogPage = 1;
                    isBlogPage = true;
                }
                isMBlogRefresh = false;
                userDynamicPresenter.attachView(AddFriendsActivity.this);
                int  uid=Integer.parseInt(SharedPreferencesUtils.getUseId(AddFriendsActivity.this));
                // Load-more is the only call that passes the cursor and 1; the response appends
                // because isMBlogRefresh was just cleared.
                userDynamicPresenter.userDynamic(AddFriendsActivity.this, BLOGID, mBlogOldDynamicId, 1, uid, SearchList.get(0).getId(),blogPage);

            }
        });
        dynamic_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新网络请求
                if (SearchList.isEmpty()) { refreshlayout.finishRefresh(); return; }
                // Same refresh rules as the blog list, applied to the dynamic list.
                dynamicPage = 1;
                isDynamicPage = true;
                isMDynamicRefresh = true;
                userDynamicPresenter.attachView(AddFriendsActivity.this);
                int  uid=Integer.parseInt(SharedPreferencesUtils.getUseId(AddFriendsActivity.this));
                userDynamicPresenter.userDynamic(AddFriendsActivity.this, DYNAMIC, null, 0,uid, SearchList.get(0).getId(),dynamicPage);

            }
        });
        dynamic_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //上拉加载
                if (SearchList.isEmpty()) { refreshlayout.finishLoadMore(); return; }

                // Same paging rule as the blog load-more, using dynamicPage and isDynamicPage.
                if (isDynamicPage) {
                    dynamicPage++;
                } else {
                    dynamicPage = 1;
                    isDynamicPage = true;
                }
                isMDynamicRefresh = false;
                userDynamicPresenter.attachView(AddFriendsActivity.this);
                int  uid=Integer.parseInt(SharedPreferencesUtils.getUseId(AddFriendsActivity.this));
                // Sends the dynamic cursor recorded from the last item of the previous response.
                userDynamicPresenter.userDynamic(AddFriendsActivity.this, DYNAMIC, mCommunityOldDynamicId, 1, uid, SearchList.get(0).getId(),dynamicPage);

            }
        });


    }

    /**
     * Module ids, sent to userDynamic and passed as "moduleId" to the detail screens; responses
     * are told apart by which list field is filled, not by these values.
     */
    public static final int DYNAMIC = 7363;
    public static final int BLOGID = 7365;

    /**
     * Key passed to DataUtil.decryptByPrivateKey for every presenter response decoded in this
     * screen.
     */
    private static final String RSA_PRIVITE_KEY = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;

}
