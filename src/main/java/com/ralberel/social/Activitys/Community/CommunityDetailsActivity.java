/*
 * Shows one community post and its comment thread: an image banner, author details, a like toggle,
 * and a list of comments that can be refreshed, paged and expanded. Each network action goes
 * through a presenter that is attached to this activity just before the request, and the result
 * comes back as one of its success or failure callbacks. The activity first renders the post
 * passed in the launching intent, then replaces it with the post and comments from the first
 * response. Several shared fields (isRefresh, isExpandComment, isPage, page, position,
 * chridPosition, likeFlag and the comment temp fields) are set before a request and read in its
 * callback to decide how the response is applied. Posting or deleting a comment sends a submit
 * token, which is requested each time the comment input or a comment's menu opens.
 */
package com.ralberel.social.Activitys.Community;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Activitys.Main.StartActivity;
import com.ralberel.social.Activitys.Me.ChatTipDialog;
import com.ralberel.social.Activitys.Me.CommunityViewActivity;
import com.ralberel.social.Adapter.CommentListAdapter;
import com.ralberel.social.Adapter.CommunityItmeGridAdapter;
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.Beans.Community.CommentInfoList;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Model.Community.LikeAndCommentInfoListener;
import com.ralberel.social.Presenter.Community.CancelLikeTopicPresenter;
import com.ralberel.social.Presenter.Community.CommentPresenter;
import com.ralberel.social.Presenter.Community.DeleteCommentPresenter;
import com.ralberel.social.Presenter.Community.DeleteDynamicPresenter;
import com.ralberel.social.Presenter.Community.ShowDynameicCommentPresenter;
import com.ralberel.social.Presenter.main.getSubmitTokenPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.BottomAnimDialog;
import com.ralberel.social.Utils.CustomSelectDialog;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.DoubleClickUtils;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.ShareUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.BaseSelectPopupWindow;
import com.ralberel.social.View.Community.CancelLikeTopicView;
import com.ralberel.social.View.Community.CommentView;
import com.ralberel.social.View.Community.DeleteCommentView;
import com.ralberel.social.View.Community.DeleteDynamicView;
import com.ralberel.social.View.Community.ShareDynamicWindow;
import com.ralberel.social.View.Community.ShowDynameicCommentView;
import com.ralberel.social.View.main.getSubmitTokenView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.indicator.CircleIndicatorView;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Dialogs.DialogListener;

/**
 * Acts as the view for every presenter it uses, so each request's outcome arrives here as a pair
 * of success and failure methods rather than through return values.
 */
public class CommunityDetailsActivity extends BaseActivity implements View.OnClickListener, ShowDynameicCommentView, getSubmitTokenView, CommentView, LikeAndCommentInfoListener, CancelLikeTopicView, DeleteCommentView, DeleteDynamicView {
    // 解密接口返回数据所用的私钥
    private static final String vateKey = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;

    ImageView iv_cancel;
    RecyclerView rv_image;
    ImageView iv_head;
    TextView tv_name;
    TextView tv_community;
    TextView tv_content;
    TextView et_tv_likeNum;
    TextView tv_date;
    TextView tv_comment_num;
    TextView et_tv_commentNum;
    TextView et_comment_input;
    ImageView et_iv_comment;
    ImageView et_tv_like;
    SmartRefreshLayout mRefresh;
    RecyclerView rl_comment;
    LinearLayout ll_private_show;
    ImageView iv_blogSetting;
    /**
     * Image addresses for the banner, rebuilt in showDataTemp by splitting the post's file address
     * on "&"; it is cleared first so a second render does not add the same pages again.
     */
    public ArrayList<String> Context_Image = new ArrayList<>();
    /**
     * One presenter serves the first load, pull-to-refresh, load-more, reloading after a new
     * comment, and expanding replies; the mode flags set before each call tell
     * getShowDynameicCommentSuccess which of these the response belongs to.
     */
    public ShowDynameicCommentPresenter showDynameicCommentPresenter = new ShowDynameicCommentPresenter();
    ImageView iv_me_setting;
    LoadingAlertDialog loadingAlertDialog;
    /**
     * Created on the first showPop and then reused, so each later showPop rewires its send button,
     * editor action and text watcher.
     */
    private BaseSelectPopupWindow popWiw;
    /**
     * Held so the watcher from the previous showPop can be removed before a new one is added;
     * otherwise watchers would pile up on the reused EditText.
     */
    private TextWatcher sendWatcher;
    private getSubmitTokenPresenter getSubmitTokenPresenter = new getSubmitTokenPresenter();
    /**
     * Only assigned in getSubmitTokenSuccess, so it is null until the first token arrives and
     * otherwise holds the most recent one; Comment and deleteComment send whatever value it has
     * when they run.
     */
    public String SubmitToken;
    private DeleteCommentPresenter deleteCommentPresenter = new DeleteCommentPresenter();
    public CancelLikeTopicPresenter cancelLikeTopicPresenter = new CancelLikeTopicPresenter();
    public DeleteDynamicPresenter deleteDynamicPresenter = new DeleteDynamicPresenter();
    CommunityItmeGridAdapter gridAdapter;

    @Override
    protected int setXml() {
        return R.layout.activity_community_details;
    }

    CircleIndicatorView indicatorView;
    private BannerViewPager<String, NetViewHolder> mBannerViewPager;
    TextView tv_addfriend;

    /**
     * Order matters: views are bound first because initData changes their visibility and renders
     * the intent's post, and requestComment runs after initData because it sends the ids that
     * initData reads.
     */
    @Override
    protected void initView() {
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        rv_image = (RecyclerView) findViewById(R.id.rv_image);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_community = (TextView) findViewById(R.id.tv_community);
        rl_comment = (RecyclerView) findViewById(R.id.rv_comment);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_date = (TextView) findViewById(R.id.tv_date);
        indicatorView = (CircleIndicatorView) findViewById(R.id.indicator_view);
        iv_blogSetting = (ImageView) findViewById(R.id.iv_blogSetting);
        ll_private_show = (LinearLayout) findViewById(R.id.ll_private_show);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.view_refresh);
        // Both gestures stay enabled; the refresh listener reloads page 1 and the load-more
        // listener asks for older comments.
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        et_comment_input = (TextView) findViewById(R.id.et_comment_input);
        et_tv_like = (ImageView) findViewById(R.id.tv_like);
        et_tv_likeNum = (TextView) findViewById(R.id.tv_likeNum);
        et_tv_commentNum = (TextView) findViewById(R.id.tv_commentNum);
        et_iv_comment = (ImageView) findViewById(R.id.et_iv_comment);
        iv_me_setting = (ImageView) findViewById(R.id.iv_me_setting);
        tv_addfriend = (TextView) findViewById(R.id.tv_addfriend);
        initLinstener();
        initData();
        // Shows the loading dialog and fetches the post with its first page of comments; the
        // dialog is dismissed in either the success or the failure callback.
        requestComment();
        communityDynamicId = getIntent().getIntExtra("communityDynamicId", -1);
    }

    public void initLinstener() {
        iv_cancel.setOnClickListener(this);
        et_comment_input.setOnClickListener(this);
        et_iv_comment.setOnClickListener(this);
        // Pull-to-refresh resets paging (page 1, isPage false) and sets isRefresh, so the success
        // callback replaces the comment list and the post details instead of appending.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                page = 1;
                isPage = false;
                isExpandComment = false;
                isRefresh = true;
                showDynameicCommentPresenter.attachView(CommunityDetailsActivity.this);
                // Passes null where load-more passes the oldest comment id and 0 where load-more
                // passes 1, together with the current page.
                showDynameicCommentPresenter.ShowDynameicComment(CommunityDetailsActivity.this, moduleId, null, null, communityDynamicId, 0, null, communityId, requestUserId, page);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The first load-more after a refresh keeps page at 1 and only sets isPage; later
                // ones add 1. Example: refresh, then three load-mores request pages 1, 2 and 3,
                // each also carrying mOldCommentId as a cursor.
                if (isPage) {
                    page = page + 1;
                } else {
                    page = 1;
                    isPage = true;
                }
                isExpandComment = false;
                // isRefresh false makes the success callback append the returned comments to the
                // existing list.
                isRefresh = false;
                showDynameicCommentPresenter.attachView(CommunityDetailsActivity.this);
                KLog.e("最旧的评论id为" + String.valueOf(mOldCommentId));
                showDynameicCommentPresenter.ShowDynameicComment(CommunityDetailsActivity.this, moduleId, mOldCommentId, 0, communityDynamicId, 1, null, communityId, requestUserId, page);
            }
        });
        tv_addfriend.setOnClickListener(this);
        iv_me_setting.setOnClickListener(this);
        iv_blogSetting.setOnClickListener(this);
    }

    /**
     * Sets the flags for a full reload, so the response replaces both the post and the comment
     * list.
     */
    public void requestComment() {
        isRefresh = true;
        isExpandComment = false;
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        showDynameicCommentPresenter.attachView(this);
        showDynameicCommentPresenter.ShowDynameicComment(this, moduleId, null, null, communityDynamicId, 0, null, communityId, requestUserId, page);
    }

    /**
     * Reads the post identity from intent extras, using -1 when an int extra is missing; the same
     * values are reused by every later request from this screen.
     */
    public void initData() {
        Intent intent = getIntent();
        moduleId = intent.getIntExtra("moduleId", -1);
        communityDynamicId = intent.getIntExtra("communityDynamicId", -1);
        communityId = intent.getStringExtra("communityId");
        dynamicUserId = intent.getIntExtra("userId", -1);
        // Integer.parseInt throws NumberFormatException if the stored user id is not a number, and
        // that would end initData before anything is rendered.
        requestUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(this));
        // May be null; showDataTemp then returns early and the header stays empty until the first
        // network response supplies the post.
        DynamicInfoList bean = (DynamicInfoList) intent.getSerializableExtra("dynamicInfoList");
        // Stored for onClick, where it decides which entries the post menu offers.
        isMysetting = getIntent().getBooleanExtra("isMySetting", false);
        if (isMysetting) {
            iv_blogSetting.setVisibility(View.VISIBLE);
        } else {
            iv_blogSetting.setVisibility(View.VISIBLE);
        }
        // A communityId of "-1" shows ll_private_show and any other value hides it.
        if (communityId.equals("-1")) {
            ll_private_show.setVisibility(View.VISIBLE);
        } else {
            ll_private_show.setVisibility(View.GONE);
        }
        // Renders the post from the intent immediately so the header is filled before the network
        // answers.
        showDataTemp(bean);
    }

    /**
     * The post currently displayed: first the intent's copy, then whatever getBlogInfo returns in
     * each full reload. A reload that does not return a post keeps the previous one.
     */
    DynamicInfoList blogInfo;

    /**
     * Opens the bottom input for a new comment or a reply. A visitor (stored visitor token "-1")
     * is sent to StartActivity instead. Certification states "0", "2" or empty open ChatTipDialog,
     * and "3" shows a pending-review toast; only other states reach the input.
     */
    private void showPop(String nickname, TextView view, Integer moduleId, Integer byUserId, Integer status,
                         Integer dynamicId, Integer commentId, Integer topCommentId, String communityId) {
        if (SharedPreferencesUtils.getVisitorToken(this).equals("-1")) {
            // DoubleClickUtils.isFastClick gates the jump, so only taps that pass that check open
            // the login screen, which avoids launching it twice from rapid taps.
            if (DoubleClickUtils.isFastClick()) {
                Intent intent = new Intent(this, StartActivity.class);
                intent.putExtra("tourist", true);
                JumpPageUtils.jumpActivity(intent, this);
            }
            return;
        }
        String ifCertify = SharedPreferencesUtils.getIfCertify(this);
        if (ifCertify.equals("0") || ifCertify.equals("2") || ifCertify.equals("")) {
            Intent intent = new Intent(CommunityDetailsActivity.this, ChatTipDialog.class);
            intent.putExtra("title", "去验证");
            startActivity(intent);
            return;
        }
        if (ifCertify.equals("3")) {
            Toast.makeText(this, "实名认证审核中", Toast.LENGTH_SHORT).show();
            return;
        }
        // First use configures the popup to keep the keyboard open and resize the window, so the
        // input stays above the soft keyboard.
        if (popWiw == null) {
            popWiw = new BaseSelectPopupWindow(this, R.layout.edit_data);
            popWiw.setOpenKeyboard(true);
            popWiw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWiw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWiw.setShowTitle(false);
        }
        popWiw.setFocusable(true);
        popWiw.openKeyboard();
        // Views are looked up on every call because the popup is reused and these listeners are
        // replaced each time.
        Button send = (Button) popWiw.getContentView().findViewById(R.id.btn_send);
        EditText edt = (EditText) popWiw.getContentView().findViewById(R.id.edt_content);
        if (nickname != null) {
            edt.setHint("点赞是喜欢，评论是真爱");
        } else {
            edt.setHint("点赞是喜欢，评论是真爱");
        }
        edt.requestFocus();
        edt.setFocusable(true);
        edt.setInputType(InputType.TYPE_CLASS_TEXT);
        edt.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Removes the watcher from the previous opening before a new one is created, so only the
        // current one toggles the button.
        edt.removeTextChangedListener(sendWatcher);
        sendWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled for any non-empty text, including spaces only; the send
                // handlers trim, so such text is never sent.
                if (TextUtils.isEmpty(edt.getText())) {
                    send.setEnabled(false);
                } else {
                    send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edt.addTextChangedListener(sendWatcher);

        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key; any other action
                // returns false so the editor handles it normally.
                if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                    String content = edt.getText().toString().trim();
                    replyDynamic(nickname, content);
                    // authorFlag is 2 only when the post has a type, that type is 1, and the
                    // comment is addressed to the post's author; in every other case it is null.
                    // Example: on a type-1 post by user 42, a comment to user 42 sends 2 and a
                    // reply to user 7 sends null.
                    if (blogInfo.getCommunityDynamicType() == null) {
                        Comment(moduleId, byUserId, status, content, dynamicId, commentId, topCommentId, communityId, null);
                    } else {
                        if (byUserId != blogInfo.getUserId() || blogInfo.getCommunityDynamicType() != 1) {
                            Comment(moduleId, byUserId, status, content, dynamicId, commentId, topCommentId, communityId, null);
                        } else {
                            Comment(moduleId, byUserId, status, content, dynamicId, commentId, topCommentId, communityId, 2);
                        }
                    }
                    // Dismissing and clearing means the reused popup opens empty next time.
                    popWiw.dismiss();
                    edt.getText().clear();
                }
                return true;
            }
        });
        // Same rule as the editor action, except the popup is dismissed before the comment request
        // is started.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                    String content = edt.getText().toString().trim();
                    replyDynamic(nickname, content);
                    popWiw.dismiss();
                    if (!content.equals("")) {
                        if (blogInfo.getCommunityDynamicType() == null) {
                            Comment(moduleId, byUserId, status, content, dynamicId, commentId, topCommentId, communityId, null);
                        } else {
                            if (byUserId != blogInfo.getUserId() || blogInfo.getCommunityDynamicType() != 1) {
                                Comment(moduleId, byUserId, status, content, dynamicId, commentId, topCommentId, communityId, null);
                            } else {
                                Comment(moduleId, byUserId, status, content, dynamicId, commentId, topCommentId, communityId, 2);
                            }
                        }
                    }
                    edt.getText().clear();
                }
            }
        });
        popWiw.setTitle("回复" + nickname);
        // Shown at the bottom of the window, centred horizontally; the view only provides the
        // window token.
        popWiw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends a comment or reply, taking the sender from the stored user id and attaching the
     * current SubmitToken. The loading dialog shown here is dismissed by the comment-list reload
     * that getCommentViewSuccess starts, or by getCommentViewFailure.
     */
    public void Comment(Integer moduleId, Integer byUserId, Integer status, String content, Integer dynamicId
            , Integer commentId, Integer topCommentId, String communityId, Integer authorFlag) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        commentPresenter.attachView(this);
        commentPresenter.Comment(CommunityDetailsActivity.this, moduleId, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), byUserId,
                status, content, dynamicId, commentId, topCommentId, communityId, SubmitToken, authorFlag);
    }

    /**
     * After a successful post the thread is reloaded from page 1 with the same flags as
     * pull-to-refresh, so the new comment appears and the comment count is updated. If decryption
     * throws, the reload is skipped.
     */
    @Override
    public void getCommentViewSuccess(BaseBean bean) {
        //调取详情刷新页面接口
        try {
            KLog.e(DataUtil.decryptByPrivateKey(bean.getData(), vateKey));
            page = 1;
            isPage = false;
            isExpandComment = false;
            isRefresh = true;
            showDynameicCommentPresenter.attachView(CommunityDetailsActivity.this);
            showDynameicCommentPresenter.ShowDynameicComment(CommunityDetailsActivity.this, moduleId, null, null, communityDynamicId, 0, null, communityId, requestUserId, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommentViewFailure(String msg) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getSubmitTokenSuccess(BaseBean bean) {
        try {
            KLog.e("获取token成功");
            // The token is stored as returned; unlike the other responses it is not decrypted.
            this.SubmitToken = bean.getData();
        } catch (Exception e) {
        }
    }

    @Override
    public void getSubmitTokenFailure(String msg) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    BottomAnimDialog dialog;

    /**
     * For a visitor the back button still finishes; any tap that passes
     * DoubleClickUtils.isFastClick also opens StartActivity with the tourist flag, and no other
     * action runs.
     */
    @Override
    public void onClick(View v) {
        if (SharedPreferencesUtils.getVisitorToken(this).equals("-1")) {
            if (v.getId() == R.id.iv_cancel) {
                finish();
            }
            if (DoubleClickUtils.isFastClick()) {
                Intent intent = new Intent(this, StartActivity.class);
                intent.putExtra("tourist", true);
                startActivity(intent);
            }
            return;
        }
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.et_comment_input:
            case R.id.et_iv_comment:
                // The token is requested before the input opens, so it can arrive while the user
                // types. If blogInfo is still null, the token is fetched but no input appears.
                getSubmitTokenPresenter.attachView(CommunityDetailsActivity.this);
                getSubmitTokenPresenter.getSubmitToken(CommunityDetailsActivity.this);
                if (blogInfo == null) break;
                // A top-level comment is sent with status 0 and no comment ids, addressed to the
                // post's author; replies from setCommentTemp use status 1 or 2 instead.
                showPop(null, et_comment_input, moduleId, blogInfo.getUserId(), 0, blogInfo.getId(), null, null, blogInfo.getCommunityId());
                break;
            case R.id.iv_blogSetting:
                // The owner's menu offers view community, share and delete; anyone else gets share
                // and report, with an empty third entry.
                if (isMysetting == true) {
                    dialog = new BottomAnimDialog(this, "查看发布社区", "分享", "删除", "取消");
                } else {
                    dialog = new BottomAnimDialog(this, "分享", "举报", "", "取消");
                }
                dialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
                    @Override
                    public void onItem1Listener() {
                        if (isMysetting) {
                            Intent intent = new Intent(CommunityDetailsActivity.this, CommunityViewActivity.class);
                            intent.putExtra("communityNames", (Serializable) blogInfo.getCommunityName());
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            showShare();
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onItem2Listener() {
                        if (isMysetting) {
                            showShare();
                            dialog.dismiss();
                        } else {
                            reportUser(dynamicUserId);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onItem3Listener() {
                        // Only the owner's menu deletes; for others the third entry has no label
                        // and just closes the dialog.
                        if (isMysetting) {
                            int useID = Integer.parseInt(SharedPreferencesUtils
                                    .getUseId(CommunityDetailsActivity.this));
                            deleteDynamic(blogInfo.getId(), blogInfo.getCommunityId(), useID, moduleId);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onItem4Listener() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.iv_me_setting:
                // The menu for iv_me_setting: view published communities, delete (shown in red)
                // and cancel; the third entry is blank.
                dialog = new BottomAnimDialog(this, "查看发布的社区", "删除", "", "取消");
                dialog.setItem2TextColor(0xFFFF3B30);
                dialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
                    @Override
                    public void onItem1Listener() {
                        dialog.dismiss();
                        Intent intent = new Intent(CommunityDetailsActivity.this, CommunityViewActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onItem2Listener() {
                        dialog.dismiss();
                        int useID = Integer.parseInt(SharedPreferencesUtils
                                .getUseId(CommunityDetailsActivity.this));
                        // Deletes the displayed post as the current user; success finishes this
                        // screen.
                        deleteDynamic(blogInfo.getId(), blogInfo.getCommunityId(), useID, moduleId);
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
                break;
        }
    }

    /**
     * Each option is matched by its label. The two WeChat options call the same share helper and
     * differ only in the 1 or 2 argument; copy link puts ShareUtils.getShareUrl() on the
     * clipboard.
     */
    public void showShare() {
        ShareDynamicWindow window = new ShareDynamicWindow(this);
        window.setOnSwitchShareListener((view, item) -> {
            if (item.equals("微信")) {
                ShareUtils.shareCommunityByUrl(CommunityDetailsActivity.this,
                        communityId,
                        String.valueOf(moduleId),
                        String.valueOf(communityDynamicId),
                        ShareUtils.BOZHU_SHARE_FALG, 1,
                        blogInfo.getContent());
            }
            if (item.equals("朋友圈")) {
                ShareUtils.shareCommunityByUrl(CommunityDetailsActivity.this, communityId,
                        String.valueOf(moduleId),
                        String.valueOf(communityDynamicId),
                        ShareUtils.BOZHU_SHARE_FALG, 2,
                        blogInfo.getContent());
            }
            if (item.equals("复制链接")) {
                Toast.makeText(this, "复制链接成功", Toast.LENGTH_SHORT).show();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, ShareUtils.getShareUrl());
                // getSystemService can return null, so the copy is skipped in that case although
                // the success toast has already appeared.
                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                }
            }
        });
        window.show();
    }

    /**
     * Shows the loading dialog, which is dismissed by either delete callback.
     */
    public void deleteDynamic(int blogId, String communityId, int userId, int moduleId) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        deleteDynamicPresenter.attachView(this);
        deleteDynamicPresenter.DeleteDynamic(CommunityDetailsActivity.this, blogId, communityId, userId, moduleId, null);
    }

    @Override
    public void getDeleteDynamicViewSuccess(BaseBean bean) {
        if (loadingAlertDialog != null) {

            loadingAlertDialog.dismiss();
        }
        try {
            KLog.e(DataUtil.decryptByPrivateKey(bean.getData(), vateKey));
            Toast.makeText(CommunityDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            // If the caller supplied a "position" extra, it is returned with RESULT_OK so the
            // caller can identify the deleted item. Without it the screen still finishes, just
            // without a result.
            int position = getIntent().getIntExtra("position", -1);
            if (position != -1) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDeleteDynamicViewFailure(String msg) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(CommunityDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setList(DynamicInfoList item, String FlageToken, int position, int flage, Integer moduleId) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null until the first full reload that returns a post; showData creates it once and later
     * only notifies it. Expand and comment-like callbacks exist only after that.
     */
    CommentListAdapter adapter;
    /**
     * 1 means the last like request was for the post and 2 means it was for a comment;
     * getCancelLikeTopicSuccess reads it to decide what to toggle.
     */
    public int likeFlag = 0;


    /**
     * Applies a comment response in one of three modes chosen by the flags set before the request:
     * expand replies, append an older page, or replace everything. Refresh and load-more spinners
     * are stopped first, whichever mode it is.
     */
    @Override
    public void getShowDynameicCommentSuccess(BaseBean bean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        /**刷新完成**/
        try {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
            Gson gson = new Gson();
            String data = DataUtil.decryptByPrivateKey(bean.getData(), vateKey);
            KLog.e(data);
            // A "{}" body means there is nothing new. The toast wording depends on whether this
            // was a refresh or a load-more, and parsing continues afterwards.
            if ("{}".equals(data)) {
                if (isRefresh) {
                    Toast.makeText(CommunityDetailsActivity.this, "没有最新动态啦", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CommunityDetailsActivity.this, "没有更多动态啦", Toast.LENGTH_SHORT).show();
                }
            }
            // In expand mode only the reply list is read; position is the top comment's index in
            // blogCommentList, saved by onExpandChridComment.
            if (isExpandComment) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray JsonArrayString = jsonObject.getJSONArray("blogCommentList");
                    List<CommentChridBean> bean_child = gson.fromJson(JsonArrayString.toString(), new TypeToken<List<CommentChridBean>>() {
                    }.getType());
                    adapter.updateExpandComment(bean_child, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!isRefresh) {
                CommentInfoList bean_recomand = gson.fromJson(data, CommentInfoList.class);
                List<CommentBean> recomanlist = new ArrayList<>();
                if (bean_recomand.getBlogCommentList() != null) {
                    recomanlist.addAll(bean_recomand.getBlogCommentList());
                    // Older comments go to the end of the list. Example: 10 shown, 5 returned, so
                    // 15 remain and mOldCommentId becomes the id of the 15th, which is the cursor
                    // for the next load-more.
                    blogCommentList.addAll(recomanlist);
                    adapter.notifyDataSetChanged();
                    mNewCommentId = blogCommentList.get(0).getId();
                    mOldCommentId = blogCommentList.get(blogCommentList.size() - 1).getId();
                    adapter.notifyDataSetChanged();
                }
            } else {
                CommentInfoList bean_recomand = gson.fromJson(data, CommentInfoList.class);
                if (bean_recomand.getBlogInfo() != null) {
                    blogInfo = bean_recomand.getBlogInfo();
                }
                List<CommentBean> recomanlist = new ArrayList<>();
                // The list is replaced only when the response includes one; otherwise the comments
                // already shown stay.
                if (bean_recomand.getBlogCommentList() != null) {
                    recomanlist.addAll(bean_recomand.getBlogCommentList());
                    blogCommentList.clear();
                    blogCommentList.addAll(recomanlist);
                }
                // showData rebuilds the header and creates the adapter on first use, so it waits
                // until a post is known.
                if (blogInfo != null) {
                    showData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handed to CommentListAdapter when it is created and mutated in place afterwards, with a
     * notify call after each change; it is never reassigned.
     */
    List<CommentBean> blogCommentList = new ArrayList<>();

    /**
     * The signed-in user's id, parsed once in initData and sent with list and delete requests.
     */
    private int requestUserId;
    /**
     * The post author's id from the intent, used when the post menu reports the author.
     */
    private int dynamicUserId;
    private String communityId;
    private int communityDynamicId;
    private int moduleId;
    private boolean isMysetting;

    /**
     * Renders the header from a post; called with the intent's copy and again on every full
     * reload. Example: a file address "a&b&c" gives three banner pages labelled 1/3, 2/3 and 3/3.
     */
    public void showDataTemp(DynamicInfoList blogInfo) {
        KLog.e("展示数据");
        this.blogInfo = blogInfo;
        if (this.blogInfo == null) {
            return;
        }
        String context_Image = this.blogInfo.getFileAddress();
        Context_Image.clear();
        String Address[] = context_Image.split("&");
        for (String adderss : Address) {
            Context_Image.add(adderss);
        }
        initViewPager();
        //设置了备注则显示备注，否则显示用户名
        if (this.blogInfo.getMark() != null) {
            tv_name.setText(this.blogInfo.getMark());
        } else {
            tv_name.setText(this.blogInfo.getUserName());
        }
        tv_content.setText(this.blogInfo.getContent());
        et_tv_likeNum.setText(String.valueOf(this.blogInfo.getLikeNum()));
        et_tv_commentNum.setText(String.valueOf(this.blogInfo.getCommentNum()));

        tv_comment_num.setText(String.valueOf(this.blogInfo.getCommentNum()));
        // Only the first community name is shown, and only when the list exists and is not empty.
        if (this.blogInfo.getCommunityName() != null && this.blogInfo.getCommunityName().size()>0)
            tv_community.setText(this.blogInfo.getCommunityName().get(0));
        tv_date.setText(this.blogInfo.getTime());
        Glide.with(this).load(this.blogInfo.getHeadAddress()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head);
        if (!this.blogInfo.isLike()) {
            et_tv_like.setImageResource(R.mipmap.bg_unlike_comment);
        } else {
            et_tv_like.setImageResource(R.mipmap.bg_like);
        }

        // Replaced on each render so it always refers to the current post. The same request is
        // used to like and unlike; the success handler flips the local state according to the
        // current isLike.
        et_tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtils.getVisitorToken(CommunityDetailsActivity.this).equals("-1")) {
                    if (DoubleClickUtils.isFastClick()) {
                        Intent intent = new Intent(CommunityDetailsActivity.this, StartActivity.class);
                        intent.putExtra("tourist", true);
                        JumpPageUtils.jumpActivity(intent, CommunityDetailsActivity.this);
                    }
                    return;
                }
                // gotobyIfCertify returning false stops the request.
                if (!SharedPreferencesUtils.gotobyIfCertify(CommunityDetailsActivity.this)) {
                    return;
                }
                likeFlag = 1;
                loadingAlertDialog = LoadingAlertDialog.getInstance(CommunityDetailsActivity.this);
                loadingAlertDialog.show();
                cancelLikeTopicPresenter.attachView(CommunityDetailsActivity.this);
                cancelLikeTopicPresenter.CancelLikeTopic(CommunityDetailsActivity.this,
                        Integer.parseInt(SharedPreferencesUtils.getUseId(CommunityDetailsActivity.this)),
                        CommunityDetailsActivity.this.blogInfo.getUserId(), moduleId, communityDynamicId, communityId, null);
            }
        });
    }

    /**
     * The adapter is built on first use and needs blogInfo for the author id. After that only
     * notifications are sent, because the adapter already holds blogCommentList.
     */
    public void showData() {
        showDataTemp(blogInfo);
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rl_comment.setLayoutManager(linearLayoutManager);
            rl_comment.setHasFixedSize(true);
            rl_comment.setFocusable(false);
            rl_comment.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is disabled, so the list scrolls together with its enclosing
            // layout.
            rl_comment.setNestedScrollingEnabled(false);
            adapter = new CommentListAdapter(this, blogCommentList, this);
            adapter.setModuleId(7365);
            adapter.setAuthorUserId(blogInfo.getUserId());
            adapter.setExpanListener(new CommentListAdapter.ExpandChridCommentLisenter() {
                @Override
                public void onExpandChridComment(int topCommentID) {
                    // topCommentID is an index into blogCommentList. It is kept in position for
                    // the success callback, while the request sends that comment's server id, 1 in
                    // the slot refreshes leave null, and no page.
                    position = topCommentID;
                    isExpandComment = true;
                    loadingAlertDialog = LoadingAlertDialog.getInstance(CommunityDetailsActivity.this);
                    loadingAlertDialog.show();
                    showDynameicCommentPresenter.attachView(CommunityDetailsActivity.this);
                    showDynameicCommentPresenter.ShowDynameicComment(CommunityDetailsActivity.this,
                            moduleId, null, 1, communityDynamicId, 0, blogCommentList.get(topCommentID).getId(),
                            communityId, Integer.parseInt(SharedPreferencesUtils.getUseId(CommunityDetailsActivity.this)), null);
                }
            });
            adapter.setCommentLikeClickListener(new CommentListAdapter.CommentLikeClickListener() {
                @Override
                public void commentLikeClick(View view, Integer commentID, Integer chridCommentId,
                                             String commentUser, int blogId, int moduleID, Integer topMoudleId) {
                    if (!SharedPreferencesUtils.gotobyIfCertify(CommunityDetailsActivity.this)) {
                        return;
                    }
                    // commentID indexes blogCommentList and chridCommentId indexes that comment's
                    // reply list, or is null for a top-level comment; both are read back in
                    // getCancelLikeTopicSuccess.
                    position = commentID;
                    chridPosition = chridCommentId;
                    likeFlag = 2;
                    loadingAlertDialog = LoadingAlertDialog.getInstance(CommunityDetailsActivity.this);
                    loadingAlertDialog.show();
                    cancelLikeTopicPresenter.attachView(CommunityDetailsActivity.this);
                    cancelLikeTopicPresenter.CancelLikeTopic(CommunityDetailsActivity.this,
                            Integer.parseInt(SharedPreferencesUtils.getUseId(CommunityDetailsActivity.this)),
                            CommunityDetailsActivity.this.blogInfo.getUserId(), moduleID, communityDynamicId, communityId, topMoudleId);
                }
            });
            rl_comment.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Cursors are updated only when the list has items, since index 0 and size-1 would
            // throw on an empty list.
            if (blogCommentList.size() > 0) {
                mNewCommentId = blogCommentList.get(0).getId();
                mOldCommentId = blogCommentList.get(blogCommentList.size() - 1).getId();
            }
        } else {
            adapter.notifyDataSetChanged();
            if (blogCommentList.size() > 0) {
                mNewCommentId = blogCommentList.get(0).getId();
                mOldCommentId = blogCommentList.get(blogCommentList.size() - 1).getId();
            }
        }
    }

    /**
     * Shared by reply expansion and comment likes; starting a new request of either kind
     * overwrites the index the previous one will use.
     */
    private Integer position = 0;
    private Integer chridPosition = 0;

    /**
     * Updates the like state locally instead of reloading. The post count is parsed from the
     * displayed text and never goes below 0. Example: "5" while liked becomes "4", and "0" while
     * liked stays "0".
     */
    @Override
    public void getCancelLikeTopicSuccess(BaseBean bean) {
        loadingAlertDialog.dismiss();
        try {
            KLog.e(DataUtil.decryptByPrivateKey(bean.getData(), vateKey));
            if (likeFlag == 1) {
                int likeNum = Integer.parseInt(et_tv_likeNum.getText().toString());
                if (blogInfo.isLike()) {
                    blogInfo.setLike(false);
                    et_tv_like.setImageResource(R.mipmap.bg_unlike_comment);
                    if (likeNum == 0) {
                        et_tv_likeNum.setText(String.valueOf(likeNum));
                    } else {
                        et_tv_likeNum.setText(String.valueOf(likeNum - 1));
                    }
                } else {
                    blogInfo.setLike(true);

                    et_tv_like.setImageResource(R.mipmap.bg_like);
                    et_tv_likeNum.setText(String.valueOf(likeNum + 1));
                }
            } else if (likeFlag == 2) {
                // A null chridPosition targets the top comment itself; otherwise the reply at that
                // index is toggled. In both cases the parent row is refreshed, because replies are
                // drawn inside it.
                if (chridPosition == null) {
                    if (blogCommentList.get(position).isLike()) {
                        blogCommentList.get(position).setLike(false);
                        Integer likeCount = blogCommentList.get(position).getLikeNum();
                        // A null count leaves the number unchanged but still flips the like flag;
                        // a count of 0 is not decreased.
                        if (likeCount != null && blogCommentList.get(position).getLikeNum() > 0) {
                            blogCommentList.get(position).setLikeNum(likeCount - 1);
                        }
                    } else {
                        blogCommentList.get(position).setLike(true);
                        Integer likeCount = blogCommentList.get(position).getLikeNum();
                        if (likeCount != null) {
                            blogCommentList.get(position).setLikeNum(likeCount + 1);
                        }
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    if (blogCommentList.get(position).getBlogComment().get(chridPosition).isLike()) {
                        blogCommentList.get(position).getBlogComment().get(chridPosition).setLike(false);
                        Integer likeCount = blogCommentList.get(position).getBlogComment().get(chridPosition).getLikeNum();
                        if (likeCount != null && likeCount > 0) {
                            blogCommentList.get(position).getBlogComment().get(chridPosition).setLikeNum(likeCount - 1);
                        }
                    } else {
                        blogCommentList.get(position).getBlogComment().get(chridPosition).setLike(true);
                        Integer likeCount = blogCommentList.get(position).getBlogComment().get(chridPosition).getLikeNum();
                        if (likeCount != null) {
                            blogCommentList.get(position).getBlogComment().get(chridPosition).setLikeNum(likeCount + 1);
                        }
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCancelLikeTopicFailure(String msg) {
        // Only logs, so the icon and count stay as they were.
        loadingAlertDialog.dismiss();
        KLog.e(msg);
    }

    /**
     * Remember which comment a menu was opened for, so getDeleteCommentViewSuccess can remove it
     * from the adapter after the server confirms.
     */
    CommentBean commentBeanTemp;
    CommentChridBean chridBeanTemp;

    int commentPosition;
    int commentChridPosition;

    /**
     * Opens the menu for a tapped comment or reply after the same certification checks as showPop.
     * A reply to a top comment uses status 1 and one to a reply uses status 2. Example: a reply by
     * user 42 under top comment 7 gives byUserId 42, status 2, the reply's own id, and
     * topCommentId 7.
     */
    @Override
    public void setCommentTemp(CommentBean bean, CommentChridBean chridBean, Integer position, Integer chridPosition) {
        String ifCertify = SharedPreferencesUtils.getIfCertify(this);
        if (ifCertify.equals("0") || ifCertify.equals("2") || ifCertify.equals("")) {
            Intent intent = new Intent(CommunityDetailsActivity.this, ChatTipDialog.class);
            intent.putExtra("title", "去验证");
            startActivity(intent);
            return;
        }
        if (ifCertify.equals("3")) {
            Toast.makeText(this, "实名认证审核中", Toast.LENGTH_SHORT).show();
            return;
        }
        getSubmitTokenPresenter.attachView(CommunityDetailsActivity.this);
        getSubmitTokenPresenter.getSubmitToken(CommunityDetailsActivity.this);
        this.commentBeanTemp = bean;
        if (chridBean != null) {
            this.chridBeanTemp = chridBean;
            this.commentChridPosition = chridPosition;
        } else {
            this.chridBeanTemp = null;
            this.commentChridPosition = 0;
        }
        this.commentPosition = position;
        Integer byUserId = (chridBean == null ? bean.getUserId() : chridBean.getUserId());
        Integer status = (chridBean == null ? 1 : 2);
        Integer commentId = (chridBean == null ? bean.getId() : chridBean.getId());
        Integer topCommentId = bean.getId();
        // Delete is offered only when the tapped comment was written by the signed-in user;
        // otherwise the third entry is blank.
        if (Integer.parseInt(SharedPreferencesUtils.getUseId(this)) == byUserId) {
            dialog = new BottomAnimDialog(CommunityDetailsActivity.this, "回复", "举报", "删除", "取消");
        } else {
            dialog = new BottomAnimDialog(CommunityDetailsActivity.this, "回复", "举报", "", "取消");
        }
        dialog.setItem3TextColor(0xFFFF3B30);
        dialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                // Passes an empty nickname, so the popup title reads "回复" with nothing after it.
                showPop("", et_comment_input, moduleId, byUserId, status, blogInfo.getId(), commentId, topCommentId, blogInfo.getCommunityId());
                dialog.dismiss();
            }

            @Override
            public void onItem2Listener() {
                dialog.dismiss();
                reportUser(byUserId);
            }

            @Override
            public void onItem3Listener() {
                dialog.dismiss();
                ShowDialog(commentId);
            }

            @Override
            public void onItem4Listener() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation; only the right button deletes, and the left just closes.
     */
    public void ShowDialog(int commentId) {
        CustomSelectDialog dialog = new CustomSelectDialog(CommunityDetailsActivity.this, "提示",
                "确认删除此评论?", "取消", "确定");
        dialog.setListener(new DialogListener() {
            @Override
            public void selRight() {
                // Uses the latest SubmitToken, which the menu requested when it opened.
                deleteComment(blogInfo.getId(), commentId, requestUserId, moduleId, SubmitToken);
            }

            @Override
            public void selLeft() {

            }
        });
        dialog.show();
    }


    /**
     * A menu with only a report entry; the other entries just close it.
     */
    @Override
    public void setReport(Integer tid) {
        dialog = new BottomAnimDialog(this, "举报", "", "", "取消");
        dialog.setItem2TextColor(0xFFFF3B30);
        dialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                dialog.dismiss();
                reportUser(tid);
            }

            @Override
            public void onItem2Listener() {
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

    /**
     * Opens the report screen for the given user id, passed as "tid".
     */
    public void reportUser(int tid) {
        Intent intent = new Intent(this, ReportAddContentActivity.class);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    /**
     * Page cursors recalculated after each change to blogCommentList; mOldCommentId is sent with
     * each load-more.
     */
    private int mNewCommentId;//最新的评论id
    private int mOldCommentId;//最旧的评论id
    private boolean isExpandComment = false;
    private boolean isRefresh = true;
    /**
     * The page sent with refresh and load-more requests; reset to 1 by every refresh.
     */
    private int page = 1;
    /**
     * False right after a refresh, so the next load-more asks for page 1 before counting upward.
     */
    private boolean isPage;
    public CommentPresenter commentPresenter = new CommentPresenter();

    private void replyDynamic(String nickname, String replyContent) {
    }

    /**
     * The loading dialog shown here is dismissed by either delete-comment callback.
     */
    public void deleteComment(int dynamicId, int deleteCommentID, int userID, int moduleiD, String token) {
        //调用删除接口
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        deleteCommentPresenter.attachView(this);
        deleteCommentPresenter.DeleteComment(CommunityDetailsActivity.this, dynamicId, deleteCommentID, userID, moduleiD, token);
    }

    /**
     * Removes the comment locally using the temp fields from the last setCommentTemp: a top
     * comment when no reply was chosen, otherwise the reply at commentChridPosition under
     * commentPosition.
     */
    @Override
    public void getDeleteCommentViewSuccess(BaseBean bean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            String data = DataUtil.decryptByPrivateKey(bean.getData(), vateKey);
            bean.getCode();
            KLog.e(bean.getCode() + data);
            if (chridBeanTemp == null) {
                adapter.deleteTopeCommentUpdate(commentBeanTemp, commentPosition);
            } else {
                adapter.deleteChridCommentUpdate(chridBeanTemp, commentPosition, commentChridPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDeleteCommentViewFailure(String msg) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        KLog.e(msg);
    }

    /**
     * Builds one banner page: createView inflates the layout and keeps its views, and onBind fills
     * them.
     */
    public class NetViewHolder implements ViewHolder<String> {
        private ImageView mImageView;
        private TextView tv_pageNum;

        @Override
        public View createView(ViewGroup viewGroup, final Context context, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, viewGroup, false);
            mImageView = view.findViewById(R.id.banner_image);
            tv_pageNum = view.findViewById(R.id.tv_pageNum);
            return view;
        }

        @Override
        public void onBind(Context context, String data, int position, int size) {
            // Shows a one-based counter, e.g. position 0 of 3 shows "1/3".
            tv_pageNum.setText(position + 1 + "/" + size);
            Glide.with(context).load(data).centerCrop().into(mImageView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from every showDataTemp, so create rebuilds the banner from the current
     * Context_Image. Pages loop, do not auto-play, and use the indicator bound in initView.
     */
    private void initViewPager() {
        mBannerViewPager = findViewById(R.id.banner_view);
        mBannerViewPager.showIndicator(true).setIndicatorView(indicatorView);
        mBannerViewPager.setCanLoop(true)
                .setAutoPlay(false)
                .setIndicatorMargin(1, 5, 2, 2)
                .setIndicatorRadius(BannerUtils.dp2px(2))
                .setIndicatorColor(Color.parseColor("#FFDEDEDE"), Color.parseColor("#FFD81E06"))
                .setHolderCreator(() -> new NetViewHolder())
                .setPageStyle(0)
                .setOnPageClickListener(position -> {
                    String imag = mBannerViewPager.getList().get(position);
                })
                .create(Context_Image);
    }

    /**
     * Stops both spinners, because the failure may come from a refresh, a load-more or an
     * expansion, and shows the message mapped by ErrorTipUtils.
     */
    @Override
    public void getShowDynameicCommentFailure(String msg) {
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();

        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(msg), Toast.LENGTH_SHORT).show();
        KLog.e("评论", msg);
    }
}
