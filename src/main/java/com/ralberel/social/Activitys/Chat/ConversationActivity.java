/*
 * Hosts a one-to-one RongIM chat screen. It reads the header title and the target id from the
 * launching Uri, shows the SDK's ConversationFragment, and asks a presenter whether the chat
 * partner is a friend. The activity is the view for three presenters. Each presenter is attached
 * just before its request and detached in onDestroy, and their callbacks update the add-friend
 * card, the isFriend flag and the loading dialog. blackStatus holds the label of the first item in
 * the "more" menu. It is set from the SDK's blacklist status and flipped after each successful add
 * or remove, so the menu action and its label stay in step.
 */
package com.ralberel.social.Activitys.Chat;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberel.social.Activitys.Community.ReportAddContentActivity;
import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Presenter.chat.AddFriendPresenter;
import com.ralberel.social.Presenter.chat.DeleteFriendPresenter;
import com.ralberel.social.Presenter.chat.LookIsMyFriendPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.BottomAnimDialog;
import com.ralberel.social.Utils.CustomSelectDialog;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.ToastView;
import com.ralberel.social.View.chat.AddFriendLayout;
import com.ralberel.social.View.chat.AddFriendView;
import com.ralberel.social.View.chat.DeleteFriendView;
import com.ralberel.social.View.chat.LookIsMyFriendView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.socks.library.KLog;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Dialogs.DialogListener;

public class ConversationActivity extends BaseActivity implements LookIsMyFriendView, DeleteFriendView, AddFriendView {

    @BindView(R.id.tv_chat_name)
    TextView chatNameTV;
    @BindView(R.id.ll_card_tip)
    LinearLayout cardTipLL;
    @BindView(R.id.v_card_tip)
    AddFriendLayout cardTipV;

    /**
     * uid is the signed-in user's id from shared preferences; tid is the chat partner's id, taken
     * from the Uri's "targetId" parameter, or "" when there is no Uri.
     */
    String uid, tid;
    /**
     * Stays empty until getBlacklistStatus answers; while empty, getMore shows an empty first item
     * and onItem1Listener matches neither branch, so tapping it only dismisses the menu.
     */
    String blackStatus = "";
    /**
     * Set only by getLookIsMyFriendSuccess from the server's msg field; onItem3Listener refuses
     * deletion while it is false.
     */
    boolean isFriend = false;
    /**
     * Created by LoadingAlertDialog.getInstance right before a delete or add request and dismissed
     * in that request's success or failure callback.
     */
    public LoadingAlertDialog loadingAlertDialog;
    private LookIsMyFriendPresenter lookIsMyFriendPresenter = new LookIsMyFriendPresenter();
    private DeleteFriendPresenter deleteFriendPresenter = new DeleteFriendPresenter();
    private AddFriendPresenter presenter = new AddFriendPresenter();

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Uri uri = getIntent().getData();
        // The Uri may be absent; the header then falls back to a fixed label, and tid becomes ""
        // below.
        if (uri == null) {
            chatNameTV.setText("聊天中");
        } else {
            String title = uri.getQueryParameter("title");
            chatNameTV.setText(title);
        }
        uid = SharedPreferencesUtils.getUseId(this);
        tid = uri == null ? "" : uri.getQueryParameter("targetId");
        // Registers the current user's id, name and avatar with RongIM so the local side of the
        // conversation has profile data.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(SharedPreferencesUtils.getUseId(this), SharedPreferencesUtils.getUserName(this), Uri.parse(SharedPreferencesUtils.getUserAvatar(this))));

        // The blacklist answer arrives asynchronously, so blackStatus may still be empty if the
        // user opens the menu first.
        RongIMClient.getInstance().getBlacklistStatus(tid, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                // Each status maps to the label of the opposite action: a blacklisted partner gets
                // the remove label, any other partner gets the add label.
                switch (blacklistStatus) {
                    case IN_BLACK_LIST:
                        blackStatus = "移出黑名单";
                        break;
                    case NOT_IN_BLACK_LIST:
                        blackStatus = "加入黑名单";
                        break;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                KLog.e(errorCode.getMessage());
            }
        });

        // Puts RongIM's ConversationFragment into R.id.container so the SDK renders the message
        // list.
        ConversationFragment fragment = new ConversationFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();

        //查询是否是好友
        lookIsMyFriend();
    }

    @Override
    protected int setXml() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three presenters are detached here, matching the attachView calls made just before
        // each request.
        deleteFriendPresenter.detachView();
        lookIsMyFriendPresenter.detachView();
        presenter.detachView();
    }

    /**
     * Quit finishes the activity; the more icon opens the action menu.
     */
    @OnClick({R.id.iv_more, R.id.ll_quit_conversation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_quit_conversation:
                finish();
                break;
            case R.id.iv_more:
                getMore();
                break;
        }
    }

    private void getMore() {
        // Four items in order: blacklist toggle labelled by blackStatus, report, delete friend,
        // cancel.
        BottomAnimDialog dialog = new BottomAnimDialog(this, blackStatus, "举报", "删除", "取消");
        dialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                // The label doubles as state: the remove label means tid is currently blacklisted.
                // On success the label flips, so the next menu offers the opposite action; on
                // error it is only logged and stays unchanged.
                if (blackStatus.equals("移出黑名单")) {
                    RongIMClient.getInstance().removeFromBlacklist(tid, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(ConversationActivity.this, "移出黑名单成功", Toast.LENGTH_SHORT).show();
                            blackStatus = "加入黑名单";
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            KLog.e(errorCode.getMessage());
                        }
                    });
                } else if (blackStatus.equals("加入黑名单")) {
                    RongIMClient.getInstance().addToBlacklist(tid, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(ConversationActivity.this, "加入黑名单成功", Toast.LENGTH_SHORT).show();
                            blackStatus = "移出黑名单";
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            KLog.e(errorCode.getMessage());
                        }
                    });
                }
                // The menu closes at once, before the async blacklist call finishes, so the toast
                // appears after the menu is gone.
                dialog.dismiss();
            }

            @Override
            public void onItem2Listener() {
                // tid is parsed to an int here, so it must be numeric.
                reportUser(Integer.parseInt(tid));
                dialog.dismiss();

            }

            @Override
            public void onItem3Listener() {
                dialog.dismiss();
                // Deletion proceeds only after the friendship lookup has reported msg "1".
                if (!isFriend) {
                    Toast.makeText(ConversationActivity.this, "非好友", Toast.LENGTH_SHORT).show();
                    return;
                }
                CustomSelectDialog customSelectDialog = new CustomSelectDialog(ConversationActivity.this, "确定删除好友吗", "", "取消", "确定");
                customSelectDialog.setListener(new DialogListener() {
                    @Override
                    public void selLeft() {
                        customSelectDialog.dismiss();
                    }

                    @Override
                    public void selRight() {
                        // Shows the loading dialog, attaches the delete presenter and sends both
                        // ids as ints; getDeleteFriendSuccess or getDeleteFriendFailure later
                        // dismisses the dialog.
                        loadingAlertDialog = LoadingAlertDialog.getInstance(ConversationActivity.this);
                        loadingAlertDialog.show();
                        deleteFriendPresenter.attachView(ConversationActivity.this);
                        deleteFriendPresenter.deleteFriend(ConversationActivity.this, Integer.parseInt(SharedPreferencesUtils.getUseId(ConversationActivity.this)), Integer.parseInt(tid));
                    }
                });
                customSelectDialog.show();

            }

            @Override
            public void onItem4Listener() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void lookIsMyFriend() {
        // When tid equals "1" the lookup is skipped, so the card keeps its layout visibility and
        // isFriend stays false.
        if (!tid.equals("1")) {
            lookIsMyFriendPresenter.attachView(this);
            lookIsMyFriendPresenter.lookIsMyFriend(this, uid, tid);
        }
    }

    @Override
    public void getLookIsMyFriendSuccess(BaseBean baseBean) {
        try {
            // The response's data field is decrypted with the client private key and then parsed
            // as a UserInfoBean holding the partner's profile and a msg flag.
            String key = baseBean.getData();
            String privateKey = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;
            key = DataUtil.decryptByPrivateKey(key, privateKey);
            Gson gson = new Gson();
            UserInfoBean userInfo = gson.fromJson(key, UserInfoBean.class);
            String userPortrait = userInfo.getPortrait();
            String curPortrait = SharedPreferencesUtils.getUserAvatar(this);
            // Shows both avatars on the card; tapping add sends a friend request for the id from
            // the decoded bean.
            cardTipV.setPortrait(curPortrait, userPortrait);
            cardTipV.setOnAddFriendClick(() -> {
                loadingAlertDialog = LoadingAlertDialog.getInstance(this);
                loadingAlertDialog.show();
                presenter.attachView(this);
                presenter.addFriend(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), userInfo.getId());
            });
            String name;
            // A non-empty mark overrides the name in RongIM's user-info cache: mark null or ""
            // uses getName(), while any other mark is shown instead.
            if (userInfo.getMark() == null || userInfo.getMark().equals("")) {
                name = userInfo.getName();
            } else {
                name = userInfo.getMark();
            }
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(userInfo.getId()), name, Uri.parse(userInfo.getPortrait())));
            // msg "0" shows the add-friend card and clears isFriend, and "1" hides it and sets
            // isFriend; any other value leaves both unchanged.
            if (TextUtils.equals(userInfo.getMsg(), "0")) {
                cardTipLL.setVisibility(View.VISIBLE);
                isFriend = false;
            } else if (TextUtils.equals(userInfo.getMsg(), "1")) {
                cardTipLL.setVisibility(View.GONE);
                isFriend = true;
            }
        } catch (Exception e) {
            // Any failure while decrypting, parsing or reading a null field is only printed, so
            // the card and isFriend keep their previous state.
            e.printStackTrace();
        }
    }

    @Override
    public void getLookIsMyFriendFailure(String s) {
        KLog.e(s);
    }

    @Override
    public void getDeleteFriendSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        // A successful deletion closes the chat screen after the toast.
        finish();
    }

    @Override
    public void getDeleteFriendFailure(String s) {
        loadingAlertDialog.dismiss();
        // ErrorTipUtils maps the raw error string to the message shown to the user.
        Toast.makeText(this, ErrorTipUtils.errorMsg(s), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAddFriendSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        // Hides the card once the request is sent; isFriend is not changed, because the request
        // has only been sent.
        cardTipLL.setVisibility(View.GONE);
        ToastView.show(ConversationActivity.this, "已发送");
    }

    @Override
    public void getAddFriendFailure(String s) {
        loadingAlertDialog.dismiss();
        KLog.e(s);
    }

    /**
     * The parameter named uid receives the partner's id (tid), not the signed-in user's id; it
     * travels to the report screen under extra "tid".
     */
    public void reportUser(int uid) {
        Intent intent = new Intent(this, ReportAddContentActivity.class);
        intent.putExtra("tid", uid);
        startActivity(intent);
    }
}
