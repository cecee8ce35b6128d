/*
 * Shows one community post with its images, author, like and comment counts, and a paged comment
 * list, and lets the signed-in user like, comment, reply, report, share or delete. The post first
 * comes from the launching intent, then is replaced by server data. Each server request goes
 * through a presenter that reports back to the get…Success and get…Failure callbacks here, which
 * decrypt the payload with DataUtil.decryptByPrivateKey and update the views. The flags isRefresh,
 * isExpandComment and likeFlag, together with position and chridPosition, are set just before a
 * request and tell the shared success callbacks what the reply means.
 */
package com.ralberel.social.Activitys.Community;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ralberel.social.Presenter.Me.ReportAddPresenter;
import com.ralberel.social.Presenter.main.getSubmitTokenPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.BottomAnimDialog;
import com.ralberel.social.Utils.CustomSelectDialog;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.DoubleClickUtils;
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
import com.ralberel.social.View.Me.ReportAddView;
import com.ralberel.social.View.main.getSubmitTokenView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Dialogs.DialogListener;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

/**
 * Implements one view interface per presenter it drives, so that each presenter can call back into
 * this activity. It also implements LikeAndCommentInfoListener, which CommentListAdapter uses to
 * hand back comment taps through setCommentTemp and setReport.
 */
public class CommunityNewDetailsActivity extends BaseActivity implements ShowDynameicCommentView, getSubmitTokenView, CommentView, LikeAndCommentInfoListener, CancelLikeTopicView, ReportAddView, DeleteCommentView, DeleteDynamicView {

    // RSA private key used to decrypt server responses
    private static final String PRIVATE_KEY = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;

    TitleView titleView;
    ImageView use_image;
    TextView use_name;
    TextView comunity_tiem;
    RecyclerView rvCommunityGrid;
    TextView content;
    RecyclerView rl_comment;
    BottomAnimDialog dialog;
    ImageView Tv_like;
    TextView tv_likeNum;
    TextView tv_commentNum;
    LinearLayout comment;

    /**
     * When true, the next comment-list success is treated as the replies under the top-level
     * comment at position, not as a page of top-level comments.
     */
    private boolean isExpandComment = false;
    /**
     * Chooses how a comment-list success is applied: true clears and replaces the list and reloads
     * the post header, false appends to the existing list.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number. Refresh and a posted comment reset it to 1, and load more increments
     * it before requesting.
     */
    private int page = 1;
    /**
     * Id of the last comment currently in dynamicCommentList, sent as the cursor when loading
     * more. It is recomputed after every list update that has items.
     */
    private int mOldCommentId;
    private int mNewCommentId;
    /**
     * Index of the top-level comment targeted by the last expand or comment-like request, read
     * back in the matching success callback.
     */
    private int position = 0;
    /**
     * Index of the reply inside a top-level comment for a comment like. It is null when the like
     * targets the top-level comment itself, which is why it is an Integer.
     */
    private Integer chridPosition = 0;
    /**
     * Set to 1 before a like on the post and to 2 before a like on a comment;
     * getCancelLikeTopicSuccess branches on it. With 0, the success callback changes nothing.
     */
    private int likeFlag = 0;

    /**
     * The same list instance is handed to CommentListAdapter. The code only clears, refills or
     * appends to it in place before notifying the adapter, so the activity and the adapter keep
     * working on one list.
     */
    List<CommentBean> dynamicCommentList = new ArrayList<>();
    public CommentPresenter commentPresenter = new CommentPresenter();
    /**
     * Loads post info, top-level comment pages, and replies to a single comment, depending on the
     * arguments.
     */
    public ShowDynameicCommentPresenter showDynameicCommentPresenter = new ShowDynameicCommentPresenter(); //获取评论回复列表
    /**
     * Fetches the submit token that Comment and deleteComment send with their requests.
     */
    private getSubmitTokenPresenter getSubmitTokenPresenter = new getSubmitTokenPresenter();
    CommunityItmeGridAdapter gridAdapter;
    public LoadingAlertDialog loadingAlertDialog;
    /**
     * Used for both like and unlike. The success callback flips the local state rather than being
     * told the direction.
     */
    public CancelLikeTopicPresenter cancelLikeTopicPresenter = new CancelLikeTopicPresenter(); //取消点赞
    /**
     * Post id taken from the intent extra "communityDynamicId", or -1 when the extra is absent.
     */
    private int communityDynamicId;
    /**
     * Filled by getSubmitTokenSuccess with the raw response data. Comment and deleteComment send
     * whatever value it holds when they are called.
     */
    public String SubmitToken;
    /**
     * Comment input popup, created on the first showPop call and reused after that.
     */
    private BaseSelectPopupWindow popWiw;
    /**
     * Remembered so that showPop can remove the previous watcher before adding a new one.
     * TextWatchers add up on an EditText, unlike single-listener setters.
     */
    private TextWatcher mInputWatcher;
    ImageView iv_dynamicSetting;
    /**
     * Author id from the intent extra "userId" (-1 if absent), used as the report target from the
     * top-right menu.
     */
    private int dynamicUserId;
    /**
     * Read from the "isMySetting" extra; it selects the owner menu (view communities, share,
     * delete) or the visitor menu (share, report).
     */
    boolean isMysetting;
    CommentListAdapter adapter;
    /**
     * The reply picked in setCommentTemp, or null when a top-level comment was picked.
     * getDeleteCommentViewSuccess uses it to choose how the adapter removes the deleted item.
     */
    CommentChridBean chridBeanTemp;
    /**
     * Top-level comment last picked in setCommentTemp. It is always the parent, even when a reply
     * was picked.
     */
    CommentBean commentBeanTemp;
    /**
     * Adapter position of the picked top-level comment, kept for the delete success callback.
     */
    int commentPosition;
    /**
     * Index of the picked reply inside its parent, or 0 when a top-level comment was picked.
     */
    int commentChridPosition;
    TextView tv_showCommentNum;
    String[] communityIds;
    /**
     * Community id string from the intent. It is normalised to an empty string when missing, so
     * later string calls do not meet null.
     */
    private String communityId;

    LinearLayout community_item;
    /**
     * 底部布局
     */

    TextView et_comment_input;
    /**
     * Current user's id parsed from stored preferences once in initData, and sent with
     * comment-list and delete-comment requests.
     */
    private int requestUserId;

    public ReportAddPresenter reportAddPresenter = new ReportAddPresenter(); //举报
    private DeleteCommentPresenter deleteCommentPresenter = new DeleteCommentPresenter(); //删除评论
    public DeleteDynamicPresenter deleteDynamicPresenter = new DeleteDynamicPresenter(); //删除动态

    ImageView et_tv_like;
    TextView et_tv_likeNum;
    TextView et_tv_commentNum;
    /**
     * 点按钮布局
     */
    ImageView et_iv_comment;
    /**
     * Module id from the intent extra "moduleId", or -1 when absent. It is passed on to most
     * presenter calls.
     */
    private int moduleId;

    /**
     * Supplies the layout resource that BaseActivity inflates for this screen.
     */
    @Override
    protected int setXml() {
        return R.layout.activity_community_new_details;
    }


    /**
     * Binds every view before wiring listeners. The order matters: initData needs
     * iv_dynamicSetting already bound, and requestComment needs the ids that initData reads from
     * the intent.
     */
    @Override
    protected void initView() {
        titleView = findViewById(R.id.title);
        use_image = findViewById(R.id.use_image);
        use_name = findViewById(R.id.use_name);
        comunity_tiem = findViewById(R.id.comunity_tiem);
        rvCommunityGrid = findViewById(R.id.rv_itme_image);
        content = findViewById(R.id.content);
        rl_comment = findViewById(R.id.rv_showComment);
        Tv_like = findViewById(R.id.Tv_like);
        tv_commentNum = findViewById(R.id.commentNum);
        comment = findViewById(R.id.comment);
        tv_likeNum = findViewById(R.id.likeNum);
        community_item = findViewById(R.id.community_item);
        tv_showCommentNum = findViewById(R.id.tv_showCommentNum);
        iv_dynamicSetting = findViewById(R.id.iv_dynamicSetting);

        et_comment_input = findViewById(R.id.et_comment_input);
        et_tv_like = findViewById(R.id.tv_like);
        et_tv_likeNum = findViewById(R.id.tv_likeNum);
        et_tv_commentNum = findViewById(R.id.tv_commentNum);
        et_iv_comment = findViewById(R.id.et_iv_comment);

        // Pull-to-refresh and load-more are both enabled. Their listeners are set in
        // initLinstener, and both ends are closed in the comment-list callbacks.
        mRefresh = findViewById(R.id.view_refresh);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);

        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {
                finish();
            }
        });

        // Listeners only read fields when clicked, so they can be set before initData fills those
        // fields.
        initLinstener();

        initData();

        // Runs after initData so that moduleId, communityDynamicId, communityId and requestUserId
        // already hold intent values.
        requestComment();
    }

    /**
     * 添加点击事件
     */
    public void initLinstener() {
        // 点击底部输入框
        et_comment_input.setOnClickListener(view -> {
            // Requests a fresh submit token, which getSubmitTokenSuccess stores in SubmitToken.
            // showPop is called right after the request, whether or not the token has arrived yet.
            getSubmitTokenPresenter.attachView(this);
            getSubmitTokenPresenter.getSubmitToken(this);
            // The post can still be null when the intent carried no post and the server has not
            // answered yet; the tap is then ignored.
            if (communityDynamicInfo == null) return;

            // Status 0 with null comment ids targets a new top-level comment on the post. A null
            // nickName gives the default hint in showPop.
            showPop(null, et_comment_input, moduleId,
                    communityDynamicInfo.getUserId(),
                    0,
                    communityDynamicInfo.getId(),
                    null,
                    null,
                    communityDynamicInfo.getCommunityId());
        });

        //多页展示
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh goes back to page 1 with null cursor arguments and flag 0. isRefresh
                // makes the success callback replace the list and reload the post header.
                page = 1;
                isExpandComment = false;
                isRefresh = true;
                showDynameicCommentPresenter.attachView(CommunityNewDetailsActivity.this);
                showDynameicCommentPresenter.ShowDynameicComment(CommunityNewDetailsActivity.this, moduleId, null, null,
                        communityDynamicId, 0, null,
                        communityId, requestUserId, page);
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more asks for the next page, passing mOldCommentId as the cursor with flag
                // 1. Example: after a first page, the call sends page 2 and the id of the last
                // comment shown; the reply is appended because isRefresh is false.
                page++;
                isExpandComment = false;
                isRefresh = false;
                showDynameicCommentPresenter.attachView(CommunityNewDetailsActivity.this);
                // Logs the cursor id that is about to be sent.
                KLog.e("最旧的评论id为" + String.valueOf(mOldCommentId));
                showDynameicCommentPresenter.ShowDynameicComment(CommunityNewDetailsActivity.this, moduleId, mOldCommentId, 0,
                        communityDynamicId, 1, null,
                        communityId, requestUserId, page);
            }

        });

        //右上角按钮
        iv_dynamicSetting.setOnClickListener(view -> {
            // A visitor token of "-1" marks a guest. The guest is sent to StartActivity with the
            // tourist flag, and only when DoubleClickUtils reports the tap as allowed. The menu is
            // never opened for a guest.
            if (SharedPreferencesUtils.getVisitorToken(this).equals("-1")) {
                if (DoubleClickUtils.isFastClick()) {
                    Intent intent = new Intent(this, StartActivity.class);
                    intent.putExtra("tourist", true);
                    startActivity(intent);
                }
                return;
            }
            // The owner gets four labels and a visitor three plus an empty slot. Each item
            // listener below checks isMysetting again to map its slot to the right action.
            if (isMysetting) {
                dialog = new BottomAnimDialog(this, "查看发布社区", "分享", "删除", "取消");

            } else {
                dialog = new BottomAnimDialog(this, "分享", "举报", "", "取消");
            }

            dialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
                @Override
                public void onItem1Listener() {
                    if (isMysetting) {
                        Intent intent = new Intent(CommunityNewDetailsActivity.this, CommunityViewActivity.class);//跳转到查看发布社区
                        // When the community name equals "[]" a toast is shown, but the activity
                        // is still started with the same extra.
                        if (communityDynamicInfo.getCommunityName().equals("[]"))
                            Toast.makeText(CommunityNewDetailsActivity.this, "仅自己可见", Toast.LENGTH_SHORT).show();
                        intent.putExtra("communityNames", (Serializable) communityDynamicInfo.getCommunityName());
                        startActivity(intent);
                        dialog.dismiss();


                    } else {
                        showBottomShareWindow();
                        dialog.dismiss();
                    }

                }

                @Override
                public void onItem2Listener() {
                    if (isMysetting) {
                        showBottomShareWindow();
                        dialog.dismiss();
                    } else {
                        // Reports the post author using dynamicUserId from the intent, not the
                        // user id inside communityDynamicInfo.
                        reportUser(dynamicUserId);
                        dialog.dismiss();
                    }
                }

                @Override
                public void onItem3Listener() {
                    if (isMysetting) {
                        // Parses the stored user id; a non-numeric stored value makes parseInt
                        // throw here. deleteDynamic receives the post id in its first parameter
                        // and the community id string in its second.
                        int useId = Integer.parseInt(SharedPreferencesUtils.getUseId(CommunityNewDetailsActivity.this));
                        deleteDynamic(communityDynamicInfo.getId(), communityDynamicInfo.getCommunityId(), useId, moduleId);
                    }
                    // The dialog is dismissed in both branches, so a visitor's empty third slot
                    // simply closes it.
                    dialog.dismiss();
                }

                @Override
                public void onItem4Listener() {
                    dialog.dismiss();
                }
            });
            dialog.show();


        });

        // The comment icon in the header opens the same top-level comment popup as the bottom
        // input.
        comment.setOnClickListener(view -> {
            getSubmitTokenPresenter.attachView(this);
            getSubmitTokenPresenter.getSubmitToken(this);
            if (communityDynamicInfo != null) {
                showPop(null, et_comment_input, moduleId,
                        communityDynamicInfo.getUserId(),
                        0,
                        communityDynamicInfo.getId(),
                        null,
                        null,
                        communityDynamicInfo.getCommunityId());
            }
        });

        // The bottom-bar comment icon follows the same path: request a token, then open the
        // top-level comment popup.
        et_iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSubmitTokenPresenter.attachView(CommunityNewDetailsActivity.this);
                getSubmitTokenPresenter.getSubmitToken(CommunityNewDetailsActivity.this);
                if (communityDynamicInfo == null) return;
                showPop(null, et_comment_input, moduleId,
                        communityDynamicInfo.getUserId(),
                        0,
                        communityDynamicInfo.getId(),
                        null,
                        null,
                        communityDynamicInfo.getCommunityId());
            }
        });
    }


    //分享
    public void showBottomShareWindow() {
        // The share window reports the chosen entry as a label string, which is compared against
        // the three labels below.
        ShareDynamicWindow mWindow = new ShareDynamicWindow(this);
        mWindow.setOnSwitchShareListener((view, shareType) -> {
            if (shareType.equals("微信")) { //打开微信好友
                // Shares a link built from the community, module and post ids, with the post text.
                // The sixth argument is 1 here and 2 for the next branch.
                ShareUtils.shareCommunityByUrl(this, communityId, String.valueOf(moduleId), String.valueOf(communityDynamicId), ShareUtils.COMMUNITY_SHARE_FLAG, 1, communityDynamicInfo.getContent());

            }
            if (shareType.equals("朋友圈")) { //打开微信朋友圈
                ShareUtils.shareCommunityByUrl(this, communityId, String.valueOf(moduleId), String.valueOf(communityDynamicId), ShareUtils.COMMUNITY_SHARE_FLAG, 2, communityDynamicInfo.getContent());
            }
            if (shareType.equals("复制链接")) { //复制链接
                // The toast is shown before copying, and is shown even when the clipboard service
                // is unavailable.
                Toast.makeText(this, "复制链接成功", Toast.LENGTH_SHORT).show();
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the URL from ShareUtils.getShareUrl.
                ClipData mClipData = ClipData.newPlainText(null, ShareUtils.getShareUrl());
                if (cmb != null) {
                    cmb.setPrimaryClip(mClipData);
                }
            }

        });

        mWindow.show();
    }

    //删除动态
    public void deleteDynamic(int communityId, String communityName, int useId, int moduleId) {

        // The loading dialog stays up until one of the delete-post callbacks dismisses it.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        deleteDynamicPresenter.attachView(this);
        deleteDynamicPresenter.DeleteDynamic(this, communityId, communityName, useId, moduleId, null);
    }

    @Override
    public void getDeleteDynamicViewSuccess(BaseBean bean) {
        // Null-checked because this callback only dismisses a dialog created by an earlier
        // request.
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            // The decrypted body is only logged. If decryption throws, the toast, the result and
            // finish are all skipped, though the dialog is already gone.
            String s = DataUtil.decryptByPrivateKey(bean.getData(), PRIVATE_KEY);
            KLog.e(s);
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            // When the launcher passed a list "position", the same position is returned with
            // result code -1, which equals Activity.RESULT_OK.
            int pos = getIntent().getIntExtra("position", -1);
            if (pos!=-1){
                Intent intent = new Intent();
                intent.putExtra("position",pos);
                setResult(-1,intent);
            }
            // Closes the screen after a successful delete, whether or not a result was set.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDeleteDynamicViewFailure(String s) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }


    /**
     * Called by CommentListAdapter when a comment or reply is tapped. The user must pass the
     * certification check: "0", "2" or empty opens the verify screen, and "3" shows a pending
     * toast. After that it fetches a token, remembers the target for a later delete, and opens a
     * menu whose third item, delete, appears only when the stored user id equals the author of the
     * tapped item.
     */
    @Override
    public void setCommentTemp(CommentBean commentBeanTemp, CommentChridBean chridBeanTemp, Integer position, Integer chridPos) {

        String ifCertify = SharedPreferencesUtils.getIfCertify(this);

        if (ifCertify.equals("0") || ifCertify.equals("2") || ifCertify.equals("")) {
            Intent intent = new Intent(this, ChatTipDialog.class);
            intent.putExtra("title", "去验证");
            startActivity(intent);
            return;
        } else if (ifCertify.equals("3")) {
            Toast.makeText(this, "实名认证审核中", Toast.LENGTH_SHORT).show();
            return;
        }

        getSubmitTokenPresenter.attachView(this);
        getSubmitTokenPresenter.getSubmitToken(this);

        // These fields outlive the dialog: getDeleteCommentViewSuccess reads them to remove the
        // right row once the server confirms.
        this.commentBeanTemp = commentBeanTemp;
        if (chridBeanTemp != null) {
            this.chridBeanTemp = chridBeanTemp;
            this.commentChridPosition = chridPos;
        } else {
            this.chridBeanTemp = null;
            this.commentChridPosition = 0;
        }
        this.commentPosition = position;

        // 二级评论传二级评论的信息，一级评论传一级评论的信息
        Integer byUserId = chridBeanTemp == null ? commentBeanTemp.getUserId() : chridBeanTemp.getUserId();
        // Status 1 replies to a top-level comment and 2 replies to a reply.
        Integer status = chridBeanTemp == null ? 1 : 2;
        Integer commentId = chridBeanTemp == null ? commentBeanTemp.getId() : chridBeanTemp.getId();
        // The parent id is sent in both cases, so a reply to a reply still names its thread.
        Integer topCommentId = commentBeanTemp.getId();
        // The Integer byUserId is unboxed for this comparison. Example: a stored id "42" and a
        // comment by user 42 give the four-item menu with delete.
        if (Integer.parseInt(SharedPreferencesUtils.getUseId(this)) == byUserId) {
            dialog = new BottomAnimDialog(this, "回复", "举报", "删除", "取消");

        } else {
            dialog = new BottomAnimDialog(this, "回复", "举报", "", "取消");

        }
        // Only the third item, delete, is coloured red; in the non-owner menu that slot has an
        // empty label.
        dialog.setItem3TextColor(Color.parseColor("#FFFF3B30"));
        dialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                // The empty nickName is non-null, so the popup hint reads "回复:" rather than the
                // default text.
                showPop("", et_comment_input, moduleId, byUserId, status, communityDynamicInfo.getId(), commentId, topCommentId, communityDynamicInfo.getCommunityId());
                dialog.dismiss();
            }

            @Override
            public void onItem2Listener() {
                reportUser(byUserId);
                dialog.dismiss();
            }

            @Override
            public void onItem3Listener() {
                dialog.dismiss();
                // The menu is closed first, then a confirmation dialog decides whether the delete
                // request is sent.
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
     * Asks for confirmation. Only the right button sends the delete, using the current post id and
     * whatever token SubmitToken holds at that moment.
     */
    public void ShowDialog(int commentId) {
        CustomSelectDialog dialog = new CustomSelectDialog(this, "提示", "确认删除此评论?", "取消", "确定");
        dialog.setListener(new DialogListener() {
            @Override
            public void selRight() {
                deleteComment(communityDynamicInfo.getId(), commentId, requestUserId, moduleId, SubmitToken);
            }

            @Override
            public void selLeft() {
            }
        });
        dialog.show();
    }


    //删除评论
    public void deleteComment(int communityId, int communityDynamicCommentId, int requestUserId, int moduleId, String token) {


        // Shows a loading dialog that one of the delete-comment callbacks dismisses.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        deleteCommentPresenter.attachView(this);
        deleteCommentPresenter.DeleteComment(this, communityId, communityDynamicCommentId, requestUserId, moduleId, token);


    }

    @Override
    public void getDeleteCommentViewSuccess(BaseBean bean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            String s = DataUtil.decryptByPrivateKey(bean.getData(), PRIVATE_KEY);
            KLog.e(s);

            // chridBeanTemp, set in setCommentTemp, chooses between removing a whole top-level
            // comment and removing one reply inside it. The adapter mutates the shared list
            // itself.
            if (chridBeanTemp == null)
                adapter.deleteTopeCommentUpdate(commentBeanTemp, commentPosition);
            else
                adapter.deleteChridCommentUpdate(chridBeanTemp, commentPosition, commentChridPosition);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDeleteCommentViewFailure(String str) {
        // Dismisses the dialog, then shows and logs the server message.
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        KLog.e(str);
    }

    /**
     * Called by the adapter with a user id. It offers a single report action; the red colour is
     * set on the second slot, which has an empty label here.
     */
    @Override
    public void setReport(Integer tid) {
        dialog = new BottomAnimDialog(this, "举报", "", "", "取消");

        // Colours the empty second slot red.
        dialog.setItem2TextColor(Color.parseColor("#FFFF3B30"));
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


    //举报
    public void reportUser(int tid) {

        // Opens the report form with the reported user id as "tid". The report itself is submitted
        // from that screen.
        Intent intent = new Intent(CommunityNewDetailsActivity.this, ReportAddContentActivity.class);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    /**
     * These report callbacks only close a loading dialog if one is showing.
     */
    @Override
    public void getReportAddViewSuccess(BaseBean bean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
    }

    @Override
    public void getReportAddViewFailure(String str) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }


    /**
     * Opens the comment popup for a top-level comment (status 0) or a reply (status 1 or 2).
     * Guests are redirected and uncertified users are stopped first. The popup is created once,
     * but the send button and editor listeners are reattached on every call, so they always use
     * the arguments of the latest call.
     */
    private void showPop(String nickName,
                         TextView viewAnchor,
                         Integer moduleId,
                         Integer byUserId,
                         Integer status,
                         Integer dynamicId,
                         Integer commentId,
                         Integer topCommentId,
                         String communityId) {
        // Guest check, same rule as the menu button: a "-1" token redirects, behind the fast-click
        // guard, and always returns.
        if (SharedPreferencesUtils.getVisitorToken(this).equals("-1")) {
            if (DoubleClickUtils.isFastClick()) {
                Intent intent = new Intent(this, StartActivity.class);
                intent.putExtra("tourist", true);
                JumpPageUtils.jumpActivity(intent, this);
            }
            return;
        }

        // Same certification rule as setCommentTemp: "0", "2" or empty opens the verify screen,
        // and "3" shows a pending toast.
        String ifCertify = SharedPreferencesUtils.getIfCertify(this);

        if (ifCertify.equals("0") || ifCertify.equals("2") || ifCertify.equals("")) {
            Intent intent = new Intent(this, ChatTipDialog.class);
            intent.putExtra("title", "去验证");
            startActivity(intent);
            return;
        } else if (ifCertify.equals("3")) {
            Toast.makeText(this, "实名认证审核中", Toast.LENGTH_SHORT).show();
            return;
        }

        if (SharedPreferencesUtils.getVisitorToken(this).equals("-1")) {
            if (DoubleClickUtils.isFastClick()) {
                Intent intent = new Intent(this, StartActivity.class);
                intent.putExtra("tourist", true);
                startActivity(intent);
            }
            return;
        }

        // The popup, its content view and its two widgets are reused between calls.
        if (popWiw == null) {
            popWiw = new BaseSelectPopupWindow(this, R.layout.edit_data);
            popWiw.setOpenKeyboard(true);
            popWiw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWiw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWiw.setShowTitle(false);
        }
        popWiw.setFocusable(true);
        // Opens the soft keyboard together with the popup.
        popWiw.openKeyboard();

        Button send = popWiw.getContentView().findViewById(R.id.btn_send);
        EditText edt = popWiw.getContentView().findViewById(R.id.edt_content);

        // A non-null nickName turns the hint into "回复<name>:"; null keeps the default prompt.
        if (nickName != null) {
            edt.setHint("回复" + nickName + ":");
        } else {
            edt.setHint("点赞是喜欢，评论是真爱");
        }
        edt.requestFocus();
        edt.setFocusable(true);
        edt.setInputType(InputType.TYPE_CLASS_TEXT);
        edt.setImeOptions(EditorInfo.IME_ACTION_SEND);

        // Removes the watcher from the previous call so that only one watcher toggles the send
        // button.
        if (mInputWatcher != null) edt.removeTextChangedListener(mInputWatcher);
        mInputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Send is enabled only while the field has text. This runs only on edits, so the
                // button's state before the first keystroke is whatever the layout or the last use
                // left.
                if (TextUtils.isEmpty(edt.getText())) {
                    send.setEnabled(false);
                } else {
                    send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        edt.addTextChangedListener(mInputWatcher);

        // setOnEditorActionListener replaces any listener from an earlier call, so no stale
        // arguments remain.
        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Handles only the IME send action or an Enter key event. Anything else returns
                // false so the default behaviour runs.
                if (i != EditorInfo.IME_ACTION_SEND && (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                // Trimmed empty input is consumed (true is returned) without sending anything.
                if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                    String comment = edt.getText().toString().trim();
                    replyDynamic(nickName, comment);
                    // When the reply targets the post author and the post type is 1, commentType 2
                    // is sent; otherwise commentType is null.
                    if (byUserId == communityDynamicInfo.getUserId() && communityDynamicInfo.getCommunityDynamicType() == 1)
                        Comment(moduleId, byUserId, status, comment, dynamicId, commentId, topCommentId, communityId, 2);
                    else
                        Comment(moduleId, byUserId, status, comment, dynamicId, commentId, topCommentId, communityId, null);
                    // The popup is closed and the field cleared so that the next showPop starts
                    // empty.
                    popWiw.dismiss();
                    edt.getText().clear();
                }
                return true;
            }
        });

        // The send button repeats the editor-action path, closing the popup before sending rather
        // than after.
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(edt.getText().toString().trim())) {

                    String comment = edt.getText().toString().trim();
                    replyDynamic(nickName, comment);
                    popWiw.dismiss();
                    if (!comment.equals("")) {
                        if (byUserId == communityDynamicInfo.getUserId() && communityDynamicInfo.getCommunityDynamicType() == 1)
                            Comment(moduleId, byUserId, status, comment, dynamicId, commentId, topCommentId, communityId, 2);
                        else
                            Comment(moduleId, byUserId, status, comment, dynamicId, commentId, topCommentId, communityId, null);
                    }
                    edt.getText().clear();
                }
            }
        });

        popWiw.setTitle("回复" + nickName);
        // Anchored at the bottom centre of the given view with no offset.
        popWiw.showAtLocation(viewAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * The sender id is parsed from stored preferences, and SubmitToken is read at call time, so a
     * token that has not arrived yet is sent as whatever value the field holds.
     */
    public void Comment(Integer moduleId, Integer byUserId, Integer status, String commentContent,
                        Integer dynamicId, Integer commentId, Integer topCommentId, String communityId, Integer commentType) {


        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        commentPresenter.attachView(this);
        commentPresenter.Comment(this, moduleId, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), byUserId, status, commentContent,
                dynamicId, commentId, topCommentId, communityId, SubmitToken, commentType);


    }

    @Override
    public void getCommentViewSuccess(BaseBean bean) {
        // Closes the dialog opened in Comment before showing a new one for the reload.
        loadingAlertDialog.dismiss();
        try {
            String s = DataUtil.decryptByPrivateKey(bean.getData(), PRIVATE_KEY);
            KLog.e(s);

            // After a successful post, page 1 is reloaded as a refresh so that the new comment and
            // the updated counts come from the server. The new dialog is closed by the
            // comment-list callbacks.
            loadingAlertDialog = LoadingAlertDialog.getInstance(this);
            loadingAlertDialog.show();
            page = 1;
            isExpandComment = false;
            isRefresh = true;
            showDynameicCommentPresenter.attachView(CommunityNewDetailsActivity.this);
            showDynameicCommentPresenter.ShowDynameicComment(CommunityNewDetailsActivity.this, moduleId, null, null,
                    communityDynamicId, 0, null,
                    communityId, requestUserId, page);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommentViewFailure(String str) {
        // Shows and logs the server message after closing the dialog.
        loadingAlertDialog.dismiss();
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        KLog.e(str);
    }

    @Override
    public void getSubmitTokenSuccess(BaseBean bean) {
        try {
            KLog.e("获取token成功");
            // The token is stored as the raw response data, without the decryption the other
            // callbacks apply.
            SubmitToken = bean.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSubmitTokenFailure(String str) {
        KLog.e(str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only defers to BaseActivity.
        super.onCreate(savedInstanceState);
    }

    public void initData() {
        // Reads the post and the ids passed by the launching screen; every int extra falls back to
        // -1.
        Intent intent = getIntent();
        DynamicInfoList dynamicInfoList = (DynamicInfoList) intent.getSerializableExtra("dynamicInfoList");
        moduleId = intent.getIntExtra("moduleId", -1);
        communityDynamicId = intent.getIntExtra("communityDynamicId", -1);
        dynamicUserId = intent.getIntExtra("userId", -1);
        communityId = intent.getStringExtra("communityId");
        // A missing or empty id becomes an empty string, so split and the presenter calls receive
        // a non-null value.
        if (communityId == null || communityId.equals("")) {
            communityId = "";
        }

        // Example: "a,b" splits to two entries, and "" splits to a single empty entry.
        communityIds = communityId.split(",");

        // Parsed once; a non-numeric stored id makes parseInt throw here.
        requestUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(this)); //用户id，请求该界面时的用户id
        // The flag itself is what later selects the menu contents in initLinstener.
        isMysetting = getIntent().getBooleanExtra("isMySetting", false);
        if (isMysetting) {
            iv_dynamicSetting.setVisibility(View.VISIBLE);
        } else {
            iv_dynamicSetting.setVisibility(View.VISIBLE);
        }

        // Shows the post from the intent right away; showDataTemp returns early when no post was
        // passed.
        showDataTemp(dynamicInfoList);
    }

    /**
     * First load: refresh mode with the current page, which is 1 at startup, behind a loading
     * dialog.
     */
    public void requestComment() {
        isRefresh = true;
        isExpandComment = false;


        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        showDynameicCommentPresenter.attachView(CommunityNewDetailsActivity.this);
        showDynameicCommentPresenter.ShowDynameicComment(CommunityNewDetailsActivity.this, moduleId, null, null,
                communityDynamicId, 0, null,
                communityId, requestUserId, page);
    }

    @Override
    public void Click(View v) {
        super.Click(v);

    }

    // 动态信息
    DynamicInfoList communityDynamicInfo;
    /**
     * Image addresses for the grid, cleared and refilled by each showDataTemp call.
     */
    ArrayList<String> Context_Image = new ArrayList<>();
    SmartRefreshLayout mRefresh;

    /**
     * Handles the three kinds of comment-list replies. Both refresh ends are closed first so that
     * the spinner stops whatever the payload is.
     */
    @Override
    public void getShowDynameicCommentSuccess(BaseBean bean) {
        try {

            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();

            Gson gson = new Gson();
            String data = DataUtil.decryptByPrivateKey(bean.getData(), PRIVATE_KEY);
            KLog.e(data);
            // An empty payload only shows a toast. Processing continues, and a "{}" body leaves
            // the lists unchanged because Gson leaves missing fields null.
            if (data == null || data.equals("{}")) {
                if (isRefresh)
                    Toast.makeText(this, "没有最新动态啦", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, "没有更多动态啦", Toast.LENGTH_SHORT).show();
            }
            // The loading dialog is closed before parsing, so a parse error does not leave it
            // showing.
            if (loadingAlertDialog != null) {
                loadingAlertDialog.dismiss();
            }
            // Expansion replies are read from the "dynamicCommentList" array as reply beans and
            // passed to the adapter for the top-level comment at position.
            if (isExpandComment) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    List<CommentChridBean> list = gson.fromJson(jsonObject.getJSONArray("dynamicCommentList").toString(), new TypeToken<List<CommentChridBean>>() {
                    }.getType());
                    adapter.updateExpandComment(list, position);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Load more appends the page to the shared list and moves the cursor to the new
                // last item. A null list leaves both the list and the cursor unchanged.
                if (!isRefresh) {  //更多评论

                    CommentInfoList commentInfoList = gson.fromJson(data, CommentInfoList.class);

                    List<CommentBean> commentList = new ArrayList<>();

                    if (commentInfoList.getDynamicCommentList() != null) {
                        commentList.addAll(commentInfoList.getDynamicCommentList());
                        dynamicCommentList.addAll(commentList);
                        adapter.notifyDataSetChanged();
                        // Safe to index here because the list has just been extended with a
                        // non-null page.
                        mNewCommentId = dynamicCommentList.get(0).getId();
                        mOldCommentId = dynamicCommentList.get(dynamicCommentList.size() - 1).getId();

                        adapter.notifyDataSetChanged();
                    }

                } else {    //更新评论
                    // Refresh replaces the post info only when the server sends it, and clears the
                    // list only when a new list is present; otherwise the previous comments stay.
                    CommentInfoList commentInfoList = gson.fromJson(data, CommentInfoList.class);
                    if (commentInfoList.getCommunityDynamicInfo() != null)
                        communityDynamicInfo = commentInfoList.getCommunityDynamicInfo();

                    //当评论列表不为空时，加载数据
                    List<CommentBean> commentList = new ArrayList<>();
                    if (commentInfoList.getDynamicCommentList() != null) {
                        commentList.addAll(commentInfoList.getDynamicCommentList());
                        dynamicCommentList.clear();
                        dynamicCommentList.addAll(commentList);
                    }

                    // showData redraws the header from the post info and creates or notifies the
                    // comment adapter.
                    if (communityDynamicInfo != null)
                        showData();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getShowDynameicCommentFailure(String s) {
        // Closes any dialog and both refresh ends, then shows the message.
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        KLog.e(s);
    }


    /**
     * 将emojiCode转换为emoji表情字符串
     *
     * @param unicode 16进制Unicode
     * @return emoji
     */
    private String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Fills the header from a post: images, name, text, counts, time, avatar and like state. It
     * also re-registers both like buttons, replacing earlier listeners. A null post stores null
     * and returns.
     */
    public void showDataTemp(DynamicInfoList info) {
        this.communityDynamicInfo = info;
        if (this.communityDynamicInfo == null) {
            return;
        }
        KLog.e("展示数据");

        //动态的图片内容
        String fileAddress = this.communityDynamicInfo.getFileAddress();

        // Cleared first because this method runs again on every refresh.
        Context_Image.clear();
        GridLayoutManager gridLayoutManager;
        // Image addresses are joined with "&". Example: "a&b&c" gives three entries in two
        // columns; one entry uses one column, five or more use three, and an empty string uses one
        // column with no images.
        if (!fileAddress.equals("")){
            String[] fileAddressArr = fileAddress.split("&");
            for (String item:fileAddressArr){
                Context_Image.add(item);
            }
            if (fileAddressArr.length == 1) {
                gridLayoutManager = new GridLayoutManager(CommunityNewDetailsActivity.this, 1);
            } else if (1 < fileAddressArr.length&&fileAddressArr.length <= 4) {
                gridLayoutManager = new GridLayoutManager(CommunityNewDetailsActivity.this, 2);
            } else {
                gridLayoutManager = new GridLayoutManager(CommunityNewDetailsActivity.this, 3);
            }
        }else {
            gridLayoutManager = new GridLayoutManager(CommunityNewDetailsActivity.this, 1);
        }

        rvCommunityGrid.setLayoutManager(gridLayoutManager);
        // A new adapter is built each call, bound to the refilled Context_Image list.
        gridAdapter = new CommunityItmeGridAdapter(CommunityNewDetailsActivity.this, Context_Image);
        rvCommunityGrid.setAdapter(gridAdapter);
        // A non-null mark is shown in place of the user name.
        if (communityDynamicInfo.getMark() != null) {
            use_name.setText(communityDynamicInfo.getMark());
        } else {
            use_name.setText(communityDynamicInfo.getUserName());
        }
        content.setText(communityDynamicInfo.getContent());

        // The header and the bottom bar each show the like and comment counts, and both are set
        // from the same values.
        et_tv_likeNum.setText(String.valueOf(communityDynamicInfo.getLikeNum()));
        tv_likeNum.setText(String.valueOf(communityDynamicInfo.getLikeNum()));
        et_tv_commentNum.setText(String.valueOf(communityDynamicInfo.getCommentNum()));
        tv_commentNum.setText(String.valueOf(communityDynamicInfo.getCommentNum()));
        tv_showCommentNum.setText("全部评论 " + String.valueOf(communityDynamicInfo.getCommentNum()));

        comunity_tiem.setText(communityDynamicInfo.getTime().toString());
        Glide.with(this)
                .load(communityDynamicInfo.getHeadAddress())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(use_image);

        //底部点赞
        if (!communityDynamicInfo.isLike()) {
            Tv_like.setImageResource(R.mipmap.bg_unlike_comment);
            et_tv_like.setImageResource(R.mipmap.bg_unlike_comment);
        } else {
            Tv_like.setImageResource(R.mipmap.bg_like);
            et_tv_like.setImageResource(R.mipmap.bg_like);
        }

        Tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //权限判断
                if (SharedPreferencesUtils.getVisitorToken(CommunityNewDetailsActivity.this).equals("-1")) {
                    if (DoubleClickUtils.isFastClick()) {
                        Intent intent = new Intent(CommunityNewDetailsActivity.this, StartActivity.class);
                        intent.putExtra("tourist", true);
                        startActivity(intent);
                    }
                    return;
                }
                // gotobyIfCertify returning false stops the like.
                if (!SharedPreferencesUtils.gotobyIfCertify(CommunityNewDetailsActivity.this))
                    return;

                // Tells getCancelLikeTopicSuccess that the post itself was toggled.
                likeFlag = 1;

                loadingAlertDialog = LoadingAlertDialog.getInstance(CommunityNewDetailsActivity.this);
                loadingAlertDialog.show();
                cancelLikeTopicPresenter.attachView(CommunityNewDetailsActivity.this);
                // The same request is sent whether the post is currently liked or not; the success
                // callback flips the local state.
                cancelLikeTopicPresenter.CancelLikeTopic(CommunityNewDetailsActivity.this, Integer.parseInt(SharedPreferencesUtils.getUseId(CommunityNewDetailsActivity.this)),
                        communityDynamicInfo.getUserId(), moduleId, communityDynamicId, String.valueOf(communityId), null);

            }
        });

        //底部点赞
        et_tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //权限判断
                if (SharedPreferencesUtils.getVisitorToken(CommunityNewDetailsActivity.this).equals("-1")) {
                    if (DoubleClickUtils.isFastClick()) {
                        Intent intent = new Intent(CommunityNewDetailsActivity.this, StartActivity.class);
                        intent.putExtra("tourist", true);
                        JumpPageUtils.jumpActivity(intent, CommunityNewDetailsActivity.this);
                    }
                    return;
                }
                if (!SharedPreferencesUtils.gotobyIfCertify(CommunityNewDetailsActivity.this))
                    return;

                likeFlag = 1;

                loadingAlertDialog = LoadingAlertDialog.getInstance(CommunityNewDetailsActivity.this);
                loadingAlertDialog.show();
                cancelLikeTopicPresenter.attachView(CommunityNewDetailsActivity.this);
                cancelLikeTopicPresenter.CancelLikeTopic(CommunityNewDetailsActivity.this, Integer.parseInt(SharedPreferencesUtils.getUseId(CommunityNewDetailsActivity.this)),
                        communityDynamicInfo.getUserId(), moduleId, communityDynamicId, String.valueOf(communityId), null);

            }
        });

    }


    /**
     * Refreshes the header, then either builds the comment list and its adapter on first use or
     * just notifies the existing adapter. In both cases it resets the paging cursor from the
     * list's last item.
     */
    public void showData() {

        showDataTemp(communityDynamicInfo);

        // The adapter, its layout manager and its listeners are created only once and keep the
        // author id that communityDynamicInfo held at that moment.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rl_comment.setLayoutManager(linearLayoutManager);
            rl_comment.setHasFixedSize(true);
            rl_comment.setFocusable(false);
            rl_comment.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is turned off so that the list scrolls with the surrounding refresh
            // layout.
            rl_comment.setNestedScrollingEnabled(false);
            adapter = new CommentListAdapter(this, dynamicCommentList, this);
            adapter.setAuthorUserId(communityDynamicInfo.getUserId());
            adapter.setModuleId(7363);
            // Expanding replies marks the target row in position and sets isExpandComment. It then
            // requests the replies under that comment's id with no page number.
            adapter.setExpanListener(pos -> {
                position = pos;
                isExpandComment = true;

                loadingAlertDialog = LoadingAlertDialog.getInstance(CommunityNewDetailsActivity.this);
                loadingAlertDialog.show();
                showDynameicCommentPresenter.attachView(CommunityNewDetailsActivity.this);
                showDynameicCommentPresenter.ShowDynameicComment(CommunityNewDetailsActivity.this, moduleId, null, 1,
                        communityDynamicId, 0, dynamicCommentList.get(pos).getId(),
                        communityId, Integer.parseInt(SharedPreferencesUtils.getUseId(CommunityNewDetailsActivity.this)), null);
            });

            // Records which comment or reply was liked (pos is null for a top-level comment) and
            // sets likeFlag 2. It passes the adapter's j where other calls pass moduleId, along
            // with the adapter's likeId.
            adapter.setCommentLikeClickListener(new CommentListAdapter.CommentLikeClickListener() {
                @Override
                public void commentLikeClick(View view, Integer position, Integer pos, String text, int i, int j, Integer likeId) {
                    if (!SharedPreferencesUtils.gotobyIfCertify(CommunityNewDetailsActivity.this))
                        return;

                    CommunityNewDetailsActivity.this.position = position;
                    chridPosition = pos;
                    likeFlag = 2;

                    loadingAlertDialog = LoadingAlertDialog.getInstance(CommunityNewDetailsActivity.this);
                    loadingAlertDialog.show();
                    cancelLikeTopicPresenter.attachView(CommunityNewDetailsActivity.this);
                    cancelLikeTopicPresenter.CancelLikeTopic(CommunityNewDetailsActivity.this, Integer.parseInt(SharedPreferencesUtils.getUseId(CommunityNewDetailsActivity.this)),
                            communityDynamicInfo.getUserId(), j, communityDynamicId, communityId, likeId);
                }
            });

            rl_comment.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Guarded because an empty list has no first or last item.
            if (dynamicCommentList.size() > 0) {
                mNewCommentId = dynamicCommentList.get(0).getId();
                mOldCommentId = dynamicCommentList.get(dynamicCommentList.size() - 1).getId();
            }

        } else {
            adapter.notifyDataSetChanged();
            if (dynamicCommentList.size() > 0) {
                mNewCommentId = dynamicCommentList.get(0).getId();
                mOldCommentId = dynamicCommentList.get(dynamicCommentList.size() - 1).getId();
            }
        }
    }


    @Override
    public void setList(DynamicInfoList info, String requestId, int moduleId, int idForDelete, Integer mMyUserId) {

    }

    /**
     * Applies a confirmed like toggle locally. Example with likeFlag 1 and the counter showing 5:
     * a liked post becomes unliked and shows 4, an unliked post becomes liked and shows 6, and an
     * unlike at 0 stays 0.
     */
    @Override
    public void getCancelLikeTopicSuccess(BaseBean bean) {

        loadingAlertDialog.dismiss();
        try {
            String s = DataUtil.decryptByPrivateKey(bean.getData(), PRIVATE_KEY);
            KLog.e(s);
            if (likeFlag == 1) {
                // The count is read back from the bottom-bar text, so both counters move from the
                // displayed value rather than from the bean.
                int likeNum = Integer.parseInt(et_tv_likeNum.getText().toString());
                if (communityDynamicInfo.isLike()) {
                    communityDynamicInfo.setLike(false);
                    et_tv_like.setImageResource(R.mipmap.bg_unlike_comment);
                    Tv_like.setImageResource(R.mipmap.bg_unlike_comment);
                    if (likeNum == 0) {
                        et_tv_likeNum.setText(String.valueOf(likeNum));
                        tv_likeNum.setText(String.valueOf(likeNum));

                    } else {
                        et_tv_likeNum.setText(String.valueOf(likeNum - 1));
                        tv_likeNum.setText(String.valueOf(likeNum - 1));

                    }

                } else {
                    communityDynamicInfo.setLike(true);
                    et_tv_like.setImageResource(R.mipmap.bg_like);
                    Tv_like.setImageResource(R.mipmap.bg_like);
                    et_tv_likeNum.setText(String.valueOf(likeNum + 1));
                    tv_likeNum.setText(String.valueOf(likeNum + 1));
                }
            } else if (likeFlag == 2) {

                // A null chridPosition means the top-level comment itself was liked.
                if (chridPosition == null) {
                    if (dynamicCommentList.get(position).isLike()) {
                        dynamicCommentList.get(position).setLike(false);
                        Integer likeNum = dynamicCommentList.get(position).getLikeNum();
                        // The count is lowered only when it is non-null and above 0, so it never
                        // goes negative.
                        if (likeNum != null && dynamicCommentList.get(position).getLikeNum() > 0)
                            dynamicCommentList.get(position).setLikeNum(likeNum - 1);
                    } else {
                        dynamicCommentList.get(position).setLike(true);
                        Integer likeNum = dynamicCommentList.get(position).getLikeNum();
                        if (likeNum != null)
                            dynamicCommentList.get(position).setLikeNum(likeNum + 1);
                    }
                    // Redraws only the row of the affected top-level comment.
                    adapter.notifyItemChanged(position);

                } else {
                    // A reply lives inside its top-level comment's list, so it is looked up
                    // through position and then chridPosition.
                    if (dynamicCommentList.get(position).getDynamicComment().get(chridPosition).isLike()) {
                        dynamicCommentList.get(position).getDynamicComment().get(chridPosition).setLike(false);
                        Integer likeNum = dynamicCommentList.get(position).getDynamicComment().get(chridPosition).getLikeNum();
                        if (likeNum != null && likeNum > 0) {
                            dynamicCommentList.get(position).getDynamicComment().get(chridPosition).setLikeNum(likeNum - 1);
                        }

                    } else {
                        dynamicCommentList.get(position).getDynamicComment().get(chridPosition).setLike(true);
                        Integer likeNum = dynamicCommentList.get(position).getDynamicComment().get(chridPosition).getLikeNum();
                        if (likeNum != null) {
                            dynamicCommentList.get(position).getDynamicComment().get(chridPosition).setLikeNum(likeNum + 1);
                        }
                    }
                    // The parent row is refreshed because the reply is drawn inside it.
                    adapter.notifyItemChanged(position);

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCancelLikeTopicFailure(String s) {
        // Closes the dialog and shows and logs the server message; the like state is left
        // unchanged.
        loadingAlertDialog.dismiss();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        KLog.e(s);
    }

    private void replyDynamic(String nickName, String text) {

    }

}
