package com.ralberel.social.Activitys.Main;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.Activitys.Me.ChatTipDialog;
import com.ralberel.social.Beans.main.LoginTipEvent;
import com.ralberel.social.Fragments.ChatFragment;
import com.ralberel.social.Fragments.CommunityFragment;
import com.ralberel.social.Fragments.MeOneFragment;
import com.ralberel.social.Fragments.ShoppingFragment;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.UnreadCountUtils;

import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brasaro.example.com.simplify.Base.BaseActivity;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 主界面: 底部导航栏(聊天/社区/购物/我)切换标签页, 游客登录提示条, 未读消息数
 */
public class MainActivityT extends BaseActivity {
    public static final int TAB_CHAT = 0;
    public static final int TAB_COMMUNITY = 1;
    public static final int TAB_SHOPPING = 2;
    public static final int TAB_ME = 3;

    public ImageView view_chat1, view_community1, view_shopping1, view_me1;
    public TextView text_chat, text_community, text_shopping, text_me;
    public ImageView iv_close;
    public Button btn_login;
    public LinearLayout ll_loginTip;
    public TextView tv_redTipNum_chat, tv_redTipNum_me;
    public LinearLayout ll_navigationBar;

    /** 各标签页的Fragment, 下标为标签页; 为null的标签页显示空白 */
    private final Fragment[] pages = new Fragment[4];
    /** 购物页换了位置后, 社区页再显示时要重新定位 */
    private boolean updateCommunityOnShopping = false;

    @Override
    protected int setXml() {
        return R.layout.activity_main_t;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        //首次登录: 聊天页显示推荐引导
        if (getIntent().getBooleanExtra("firstLogin", false)) {
            SharedPreferencesUtils.save(this, SharedPreferencesUtils.FIRST_USE, "1");
        }
        //游客显示登录提示条
        if (SharedPreferencesUtils.getVisitorToken(this).equals("-1")) {
            ll_loginTip.setVisibility(View.VISIBLE);
        } else {
            ll_loginTip.setVisibility(View.GONE);
        }
        setPages();
        selectTab(TAB_CHAT);
        showRedTipNum();
        EventBus.getDefault().register(this);
        connectRong();
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver, Conversation.ConversationType.PRIVATE);
    }

    /**
     * 融云未读消息数变化: 记为聊天未读数, 刷新角标和导航栏红点
     */
    private final IUnReadMessageObserver unReadMessageObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            UnreadCountUtils.setUnreadChatCount(count);
            UnreadCountUtils.refrenshUnreadCount(MainActivityT.this);
            EventBus.getDefault().post(new LoginTipEvent(LoginTipEvent.UNREADNUM));
        }
    };

    /**
     * 连接融云, 当前用户的名字和头像先放入缓存
     */
    private void connectRong() {
        UserInfo userInfo = new UserInfo(SharedPreferencesUtils.getUseId(this), SharedPreferencesUtils.getUserName(this), Uri.parse(SharedPreferencesUtils.getUserAvatar(this)));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        RongIM.connect(SharedPreferencesUtils.getRongToken(this), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                KLog.e("融云连接成功", s);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                KLog.e(e.toString());
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });
    }

    /**
     * 各标签页的Fragment, 每页一行
     */
    private void setPages() {
        pages[TAB_CHAT] = new ChatFragment();
        pages[TAB_COMMUNITY] = new CommunityFragment();
        pages[TAB_SHOPPING] = new ShoppingFragment();
        pages[TAB_ME] = new MeOneFragment();
    }

    @OnClick({R.id.iv_close, R.id.btn_gotoLogin, R.id.ll_loginTip, R.id.view_chat, R.id.view_community, R.id.view_shopping, R.id.view_me})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_close://关闭登录提示条
                ll_loginTip.setVisibility(View.GONE);
                break;
            case R.id.btn_gotoLogin:
            case R.id.ll_loginTip://游客去登录
                Intent intent = new Intent(this, StartActivity.class);
                intent.putExtra("tourist", true);
                startActivity(intent);
                break;
            case R.id.view_chat:
                selectTab(TAB_CHAT);
                break;
            case R.id.view_community:
                selectTab(TAB_COMMUNITY);
                break;
            case R.id.view_shopping:
                selectTab(TAB_SHOPPING);
                break;
            case R.id.view_me:
                selectTab(TAB_ME);
                break;
        }
    }

    /**
     * 显示选中的标签页(首次选中时才加入), 隐藏其他页, 并切换导航栏的图标和文字颜色
     */
    public void selectTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == null) continue;
            if (!pages[i].isAdded()) {
                if (i == tab) transaction.add(R.id.fl_main_content, pages[i]);
            } else if (i == tab) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        transaction.commitNow();

        view_chat1.setImageResource(tab == TAB_CHAT ? R.drawable.chat_click : R.mipmap.chat);
        view_community1.setImageResource(tab == TAB_COMMUNITY ? R.mipmap.community_click : R.mipmap.community);
        view_shopping1.setImageResource(tab == TAB_SHOPPING ? R.drawable.shopping_click : R.drawable.shopping);
        view_me1.setImageResource(tab == TAB_ME ? R.mipmap.me_click : R.mipmap.me);
        text_chat.setTextColor(getResources().getColor(tab == TAB_CHAT ? R.color.tab_selected : R.color.tab_unselected));
        text_community.setTextColor(getResources().getColor(tab == TAB_COMMUNITY ? R.color.tab_selected : R.color.tab_unselected));
        text_shopping.setTextColor(getResources().getColor(tab == TAB_SHOPPING ? R.color.tab_selected : R.color.tab_unselected));
        text_me.setTextColor(getResources().getColor(tab == TAB_ME ? R.color.tab_selected : R.color.tab_unselected));
    }

    /**
     * 未读数: 聊天页为聊天、喜欢、好友请求和系统通知, 我的页为评论和点赞; 为0时隐藏
     */
    public void showRedTipNum() {
        UnreadCountUtils.refrenshUnreadCount(this);
        setRedTipNum(tv_redTipNum_chat, UnreadCountUtils.getUnreadChatCount() + UnreadCountUtils.getUnreadLikeCount());
        setRedTipNum(tv_redTipNum_me, UnreadCountUtils.getUnreadCommentCount());
    }

    private void setRedTipNum(TextView textView, int num) {
        if (num > 0) {
            textView.setText(String.valueOf(num));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginTipEvent event) {
        switch (event.getMsg()) {
            case LoginTipEvent.VERIFIED://未实名认证: 去验证
                Intent intent = new Intent(this, ChatTipDialog.class);
                intent.putExtra("title", "去验证");
                startActivity(intent);
                break;
            case LoginTipEvent.UNREADNUM://未读消息数变化
                showRedTipNum();
                break;
            default:
                break;
        }
    }

    public boolean isUpdateCommunityOnShopping() {
        return updateCommunityOnShopping;
    }

    public void setUpdateCommunityOnShopping(boolean updateCommunityOnShopping) {
        this.updateCommunityOnShopping = updateCommunityOnShopping;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver);
        super.onDestroy();
    }
}
