/*
 * Runs a three-tab chat screen: a swipeable deck of recommended users, a conversation list, and an
 * A to Z friend directory. Each request goes through a presenter that calls back into one of this
 * fragment's view methods, and those callbacks decrypt the response with RSAKEY before parsing it
 * with Gson or JSONObject. Swiped ids collect in leftUid and rightUid as comma-joined strings.
 * They are sent by slideMatch and trimmed only after the server accepts them. Unread totals are
 * stored in UnreadCountUtils and announced with LoginTipEvent(7), which this fragment also
 * receives while it is started. The recommendation page cursor index persists across launches
 * under "card_index".
 */
package com.ralberel.social.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.Activitys.Chat.AddFriendsActivity;
import com.ralberel.social.Activitys.Chat.RecommendedSettingActivity;
import com.ralberel.social.Activitys.Chat.SearchActivity;
import com.ralberel.social.Activitys.Chat.SearchFriendsActivity;
import com.ralberel.social.Activitys.Chat.SharePreViewActivity;
import com.ralberel.social.Activitys.Main.StartActivity;
import com.ralberel.social.Adapter.CardItemTouchHelperCallback;
import com.ralberel.social.Adapter.CardLayoutManager;
import com.ralberel.social.Adapter.RecommendViewHolder;
import com.ralberel.social.Adapter.RecommendViewListAdapter;
import com.ralberel.social.Adapter.SortAdapter;
import com.ralberel.social.Beans.Chat.ChatMatchUnreadVos;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.Beans.RecommendFriendVo;
import com.ralberel.social.Beans.main.LoginTipEvent;
import com.ralberel.social.Fragments.Community.MyConversationListFragment;
import com.ralberel.social.Presenter.ChatPresenter;
import com.ralberel.social.Presenter.Me.GetCommentUnReadNumPresenter;
import com.ralberel.social.Presenter.chat.GetChatUnreadPresenter;
import com.ralberel.social.Presenter.chat.GetMatchingListPresenter;
import com.ralberel.social.Presenter.chat.GetUserCountPresenter;
import com.ralberel.social.Presenter.chat.MatchingFriendPresenter;
import com.ralberel.social.Presenter.chat.RecommendPresenter;
import com.ralberel.social.Presenter.chat.SlideMatchPresenter;
import com.ralberel.social.Presenter.main.FriendListPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.CustomPrivateConversationProvider;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.PermissionUtils;
import com.ralberel.social.Utils.PinyinUtils;
import com.ralberel.social.Utils.QCCodeUtils;
import com.ralberel.social.Utils.RecommendGuidanceDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.StatusBarUtils;
import com.ralberel.social.Utils.ToastUtils;
import com.ralberel.social.Utils.UnreadCountUtils;
import com.ralberel.social.Utils.zxingUtils.android.CaptureActivity;
import com.ralberel.social.Utils.zxingUtils.bean.ZxingConfig;
import com.ralberel.social.View.Me.GetCommentUnReadNumView;
import com.ralberel.social.View.PinyinComparator;
import com.ralberel.social.View.RsaClass;
import com.ralberel.social.View.SideBar;
import com.ralberel.social.View.chat.GetChatUnreadView;
import com.ralberel.social.View.chat.GetMatchingListView;
import com.ralberel.social.View.chat.GetUserCountView;
import com.ralberel.social.View.chat.MatchingFriendView;
import com.ralberel.social.View.chat.RecommendView;
import com.ralberel.social.View.chat.ShareImageView;
import com.ralberel.social.View.chat.SharePopupWindow;
import com.ralberel.social.View.chat.SlideMatchView;
import com.ralberel.social.View.main.FriendListView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import brasaro.example.com.simplify.Base.BaseMVPFragment;
import brasaro.example.com.simplify.Base.BasePresenter;

/**
 * Implements one view interface per presenter, so every presenter reports success or failure
 * straight to this fragment. Only ChatPresenter comes from creatPresenter. The other presenters
 * are fields that are attached just before each request they make.
 */
public class ChatFragment extends BaseMVPFragment<ChatPresenter> implements View.OnClickListener, FriendListView, RecommendView, GetMatchingListView, GetUserCountView, MatchingFriendView, GetCommentUnReadNumView, GetChatUnreadView, SlideMatchView {
    public TextView Friends_text,Chat_text,Mail_list_text;//标题栏文本
    public ImageView search_btn,btn_close,btn_add_friends;//搜索按钮、关闭按钮、添加好友按钮
    public RelativeLayout layout_view, layout_tops;//分享布局
    private ImageView dislikeImageView,likeImageView;//卡片喜欢、不喜欢图片
    public FrameLayout mail_list; //通讯录界面布局
    private FrameLayout frameLayout; //会话列表填充布局
    private TextView dialog;//通讯录列表中显示第一个字母的TextView
    private RecyclerView mRecyclerView;//通讯录列表
    private BannerViewPager<RecommendFriendVo, RecommendViewHolder> mBannerViewPager;
    /**
     * Request code for RecommendedSettingActivity. On RESULT_OK, onActivityResult reloads the card
     * deck from the stored card index.
     */
    private static final int EDITUSERINFO_FLAG = 100;//推荐设置活动标识
    public LinearLayout layout_addfriends,layout_invite_friend,layout_scan;//分享布局的添加好友、邀请好友、扫一扫布局
    private LinearLayout tv_mailNull,ll_side_container;
    public LinearLayout ll_conversationList_container;
    public SmartRefreshLayout refresh;//下拉刷新
    private View mViewStatusBar,loading_View;//状态栏、视频窗口父布局
    private RelativeLayout rl_recommendFri, ll_recommend_failure;//推荐界面主布局
    private RecyclerView rl_card_recommendFri;//卡片
    private Context mContext;
    public String userId = "";
    private TextView tv_reload_recommend, tv_complete_tip, tv_redTip;//重新加载按钮、引导语、未读消息提示
    private PinyinComparator pinyinComparator;//拼音比较器
    private RecommendViewListAdapter recommendViewListAdapter;//推荐列表适配器
    private TextView tv_btn_recommend_setting;
    private LoadingAlertDialog loadingAlertDialog;//浮动加载框
    private SideBar sideBar;//A~Z排序
    public RsaClass rsaClass;
    public GetCommentUnReadNumPresenter getCommentUnReadNumPresenter = new GetCommentUnReadNumPresenter();//获取用户未读消息数
    LinearLayoutManager manager;//通讯录列表布局管理器
    private SortAdapter adapter;//通讯录列表适配器
    private FriendListPresenter presenter;//通讯列表Presenter
    private static String TAG = "chatFragment_flag";
    /**
     * Private key that DataUtil.decryptByPrivateKey uses on every response payload before anything
     * is parsed from it.
     */
    private static final String RSAKEY = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;//响应数据解密私钥
    private MediaPlayer mediaPlayer;//视频播放器
    private SurfaceHolder surfaceHolder;//保存SurfaceView信息
    private SurfaceView loading_surfaceView;//视频窗口
    /**
     * One conversation-list instance, reused. initConversationList embeds it in conversation_list,
     * and the unread, friend-list and swipe callbacks push header counts and filter lists into it.
     */
    MyConversationListFragment fragment = new MyConversationListFragment();
    public RecommendPresenter recommendPresenter = new RecommendPresenter();//获取推荐列表Presenter
    public SlideMatchPresenter slideMatchPresenter = new SlideMatchPresenter();//提交推荐结果Presenter
    public GetMatchingListPresenter getMatchingListPresenter = new GetMatchingListPresenter();//获取双向喜欢通讯列表
    public GetUserCountPresenter getUserCountPresenter = new GetUserCountPresenter();//获取可匹配用户总数

    public GetChatUnreadPresenter getChatUnreadPresenter = new GetChatUnreadPresenter();
    public MatchingFriendPresenter matchingFriendPresenter = new MatchingFriendPresenter();//点击结对Presenter
    /**
     * initRecommendCard hands this same list object to RecommendViewListAdapter and to
     * CardItemTouchHelperCallback. Swipes remove from it in place, and refills append to it in
     * place, so both of those see the changes.
     */
    private List<RecommendFriendVo> list = new ArrayList<>();//推荐列表数组
    /**
     * Holds only the most recently fetched page. Its first element's idex becomes the cursor for
     * the next request.
     */
    private List<RecommendFriendVo> nextList = new ArrayList<>();//推荐列表数组
    /**
     * Stays true until the first non-empty page arrives. While true, a loading dialog is shown
     * before requests, and a success replaces list instead of appending to it.
     */
    private boolean isFirstGetRecommend = true;
    /**
     * Stops onSwiped from starting a second refill request while one is pending. Both
     * getRecommendSuccess and getRecommendFailure clear it, so a failed refill can be retried on
     * the next swipe.
     */
    private boolean isRefillingRecommend = false;
    /**
     * Static, so every instance of this fragment shares one directory list. SortAdapter is built
     * over this same object, which is why updates clear and refill it rather than replace it.
     */
    public static ArrayList<FriendListBean> FriendList = new ArrayList<>();//通讯录展示列表
    public boolean isupdata = false;
    /**
     * True when the stored visitor token is "-1". In that state every click opens StartActivity
     * instead of its normal action.
     */
    public boolean isVisitor = false;
    public boolean isChatVisible = true;

    public int matchScout = 0;
    public int matchNum = 0;
    /**
     * Pending swipe results as comma-joined ids, for example "12,40,7". onSwiped appends to them,
     * and removeSubmittedUid trims them after a successful submit.
     */
    StringBuilder leftUid = new StringBuilder();
    StringBuilder rightUid = new StringBuilder();
    /**
     * Snapshots of exactly what the last slideMatch sent. Success then removes only those ids,
     * even if more swipes were appended while the request was in flight.
     */
    private String submittedLeftUid = "";
    private String submittedRightUid = "";
    public ChatMatchUnreadVos chatMatchUnreadVos;
    /**
     * Filled in slideMatchSuccess with right-swiped ids that were not yet in the conversation
     * fragment's from-me list.
     */
    ArrayList<FriendListBean> likeUid = new ArrayList<>();
    /**
     * Mirrors the last onHiddenChanged value. onResume restarts the loading video only while this
     * is false.
     */
    boolean isHidden = false;
    RecommendGuidanceDialog recommendGuidanceDialog;
    /**
     * Page cursor for recommendation requests. initView restores it from card_index,
     * getRecommendSuccess advances it, and the reload buttons reuse it.
     */
    int index = 0;
    /**
     * Position of the banner card last clicked. getMatchFriendSuccess reads it to open that user's
     * chat and remove them from list.
     */
    public int matchPosition;
    int totalUnRead,tidUnRead;
    @Override
    protected int creatXml() {
        return R.layout.chat_fragment;
    }

    @Override
    protected void init() {

    }

    /**
     * Views must be bound before state() runs, because state() restyles the tab titles and starts
     * the video. initRecommendCard must come before getCommunityRecommend, so that the card
     * adapter exists when the success callback notifies it.
     */
    @Override
    protected void initView() {
        // Kept for toasts and adapters. It is the hosting activity at the time initView runs.
        mContext = getActivity();
        //浅色状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtils.setTranslucentForImageViewInFragment(getActivity(),0, null);//透明模式
        StatusBarUtils.setLightMode(getActivity());
        mViewStatusBar = view.findViewById(R.id.view_status_bar);
        // Sizes the placeholder view to the status bar height so the content below is not drawn
        // under the translucent bar.
        StatusBarUtils.setStatusViewAttr(mViewStatusBar, getActivity());
        Friends_text = (TextView) view.findViewById(R.id.Friends_text);
        Chat_text = (TextView) view.findViewById(R.id.Chat_text);
        Mail_list_text = (TextView) view.findViewById(R.id.Mail_list_text);
        search_btn = (ImageView) view.findViewById(R.id.search_btn);
        mail_list = (FrameLayout) view.findViewById(R.id.mail_list);
        btn_close = (ImageView) view.findViewById(R.id.btn_close);
        layout_tops = (RelativeLayout) view.findViewById(R.id.layout_tops);
        layout_view = (RelativeLayout) view.findViewById(R.id.layout_view);
        btn_add_friends = (ImageView) view.findViewById(R.id.btn_add_friends);
        frameLayout = (FrameLayout) view.findViewById(R.id.conversation_list);
        layout_addfriends = (LinearLayout) view.findViewById(R.id.layout_addfriends);
        mBannerViewPager = (BannerViewPager<RecommendFriendVo, RecommendViewHolder>) view.findViewById(R.id.banner_view);
        rl_recommendFri = (RelativeLayout) view.findViewById(R.id.rl_recommendFri);
        ll_side_container =  (LinearLayout) view.findViewById(R.id.ll_side_container);
        layout_invite_friend = (LinearLayout)view.findViewById(R.id.layout_invite_friend);
        layout_scan = (LinearLayout)view.findViewById(R.id.layout_scan);
        rl_card_recommendFri = (RecyclerView) view.findViewById(R.id.rl_card_recommendFri);
        ll_conversationList_container = (LinearLayout)view.findViewById(R.id.ll_conversationList_container);

        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        tv_redTip = (TextView) view.findViewById(R.id.tv_redTip);
        dislikeImageView = (ImageView) view.findViewById(R.id.dislikeImageView);
        likeImageView = (ImageView) view.findViewById(R.id.likeImageView);
        ll_recommend_failure = (RelativeLayout) view.findViewById(R.id.ll_recommend_failure);
        tv_reload_recommend = (TextView) view.findViewById(R.id.tv_reload_recommend);
        loading_surfaceView = (SurfaceView) view.findViewById(R.id.loading_surfaceView);//渐变视频窗口
        loading_View = (View) view.findViewById(R.id.loading_View);//视频窗口父布局
        tv_complete_tip = (TextView) view.findViewById(R.id.tv_complete_tip);
        tv_btn_recommend_setting = (TextView) view.findViewById(R.id.tv_btn_recommend_setting);
        tv_mailNull = (LinearLayout) view.findViewById(R.id.tv_mailNull);
        // Pull-to-refresh is enabled here. Its listener below reloads only the friend directory.
        refresh.setEnableRefresh(true);
        //设置按钮点击监听
        btn_add_friends.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        Friends_text.setOnClickListener(this);
        Chat_text.setOnClickListener(this);
        Mail_list_text.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        layout_addfriends.setOnClickListener(this);
        layout_invite_friend.setOnClickListener(this);
        layout_scan.setOnClickListener(this);
        layout_view.setOnClickListener(this);
        layout_tops.setOnClickListener(this);
        tv_reload_recommend.setOnClickListener(this);
        tv_btn_recommend_setting.setOnClickListener(this);
        ll_recommend_failure.setOnClickListener(this);
        rsaClass = new RsaClass();

        /*【RongIM】
         * 初始状态:推荐页
         * */
        state();

        dialog = (TextView) view.findViewById(R.id.dialog);

        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为一个垂直滚动的列表

        mRecyclerView = (RecyclerView) view.findViewById(R.id.fc_mail_list);
        // 设置LinearLayoutManager
        mRecyclerView.setLayoutManager(manager);
        // The adapter wraps the static FriendList itself. getFriendListSuccess changes that object
        // and then calls notifyDataSetChanged to redraw.
        adapter = new SortAdapter(mContext, FriendList);

        // An empty certification value leaves the adapter's default unchanged. A stored "0" marks
        // the user as uncertified. Any non-numeric value would make parseInt throw here.
        if(!SharedPreferencesUtils.getIfCertify(getActivity()).equals("")){
            if (Integer.parseInt(SharedPreferencesUtils.getIfCertify(getActivity())) == 0){
                adapter.setCertify(false);
            }
        }
        KLog.e("friendList:"+FriendList.size());
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 根据a-z进行排序源数据
        pinyinComparator = new PinyinComparator();
        // Both friend-list callbacks call finishRefresh, so the spinner stops whether the request
        // succeeds or fails.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Mail_list();

            }

        });
        // The visitor flag is read once here. onClick then uses it to redirect every tap.
        if (SharedPreferencesUtils.getVisitorToken(getContext()).equals("-1")){
            isVisitor = true;
        }else{
            isVisitor = false;
        }
        // Restores the saved cursor so a relaunch continues from the last page fetched. When
        // nothing is stored, index stays 0.
        if (!SharedPreferencesUtils.getCardIndex(getContext()).equals("")) {
            index = Integer.parseInt(SharedPreferencesUtils.getCardIndex(getContext()));
        }
        initRecommendCard();
        getCommunityRecommend(index);

    }

    /**
     * Running it twice is harmless, because an existing player makes it return.
     * stopVideoBackground nulls the field so the next call builds a new one. Playback itself only
     * starts once the surface exists: surfaceCreated resets the player, loads the raw clip, and
     * calls prepare(), and the prepared listener starts it.
     */
    private void startVideoBackground() {
        if (mediaPlayer != null) {
            return;
        }
        // 创建 mediaPlayer 对象
        mediaPlayer = new MediaPlayer();
        // 获取 SurfaceHolder 用于保存 SurfaceView 信息
        surfaceHolder = loading_surfaceView.getHolder();
        loading_surfaceView.clearAnimation();
        loading_surfaceView.clearFocus();
        // A transparent surface format, together with the clear background, keeps the surface from
        // showing black before the first frame.
        loading_surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        loading_surfaceView.setBackgroundColor(Color.parseColor("#00000000"));
        surfaceHolder.setKeepScreenOn(true);
        // 添加一个 callback，用于监听 SurfaceHolder 的生命周期
        surfaceHolder.addCallback(
                new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        // 将 SurfaceView 设置在最高层显示
                        loading_surfaceView.setBackgroundColor(Color.WHITE);
                        // Places the video surface above other surfaces in the window, so the clip
                        // is drawn over the card area.
                        loading_surfaceView.setZOrderMediaOverlay(true);
                        // 如果 mediaPlayer 为空，退出方法
                        if (mediaPlayer == null) {
                            return;
                        }
                        // 设置音频流类型
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // 添加准备事件的监听器
                        mediaPlayer.setOnPreparedListener(
                                mp -> {
                                    mp.setOnInfoListener(
                                            new MediaPlayer.OnInfoListener() {
                                                @Override
                                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                                    // The first rendered frame is the earliest point at
                                                    // which real video is visible. Only then are the
                                                    // white background and the loading_View cover
                                                    // removed, so no blank frame shows.
                                                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                                        //这里来判断何时视频真正开始播放，并将封面移除
                                                        loading_surfaceView.setBackgroundColor(Color.TRANSPARENT);

                                                        loading_View.setVisibility(View.GONE);
                                                    }
                                                    return true;
                                                }
                                            });
                                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                                        // 开始播放
                                        mediaPlayer.start();
                                    }
                                });
                        try {
                            // 以资源文件的方式打开 raw 目录下的 recommend_loading 视频文件
                            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.recommend_loading);
                            // 使用MediaPlayer加载指定的视频文件
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(
                                    afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            // The player takes its own reference during setDataSource, so the
                            // descriptor can be closed right after that call.
                            afd.close();

                            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                            mediaPlayer.setDisplay(loading_surfaceView.getHolder());
                            // Looping keeps the clip running for as long as the failure panel
                            // stays up, until stop or release.
                            mediaPlayer.setLooping(true);
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void surfaceChanged(
                            SurfaceHolder holder, int format, int width, int height) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        // 如果 mediaPlayer 不为空，并且正在播放，停止播放
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            loading_surfaceView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }




    /**
     * 停止播放视频，释放资源
     */
    private void stopVideoBackground() {
        // 如果 MediaPlayer 对象不为空，并且正在播放，停止播放并释放资源
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            mediaPlayer.release();
            // 将 mediaPlayer 置为空
            mediaPlayer = null;
        }
    }

    /**
     * Only reveals the failure panel. The video is left untouched.
     */
    private void hiddenVideoBackground(){
        ll_recommend_failure.setVisibility(View.VISIBLE);
    }
    /*
     * 订阅事件 onStart方法
     * */
    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice when onStart runs again without a matching onStop.
        // EventBus rejects a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) { //注册Greenrobo订阅者
            EventBus.getDefault().register(this);
        }
    }

    /*
     * 订阅事件 onStop方法
     * */
    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means events posted while the fragment is stopped are not delivered
        // to it, including its own event 7.
        if(EventBus.getDefault().isRegistered(this)) { //解锁Greenrobo订阅者
            EventBus.getDefault().unregister(this);
        }
    }

    /*
     * 订阅事件方法
     * */
    @Subscribe
    public void onMessageEvent(LoginTipEvent event) {
        // Event codes: 6 with flag "pass" reloads the friend directory. 7 syncs the red dot with
        // the combined unread total. 8 requests both unread counts, and their success callbacks
        // post 7 in turn.
        switch (event.getMsg()){
            case 6:
                if (event.getFlag().equals("pass")) {
                    Mail_list();
                }
                break;
            case 7:
                // Any positive total shows the dot. Zero or below hides it.
                if (UnreadCountUtils.getUnreadCount() > 0) {
                    tv_redTip.setVisibility(View.VISIBLE);
                } else {
                    tv_redTip.setVisibility(View.GONE);
                }

                break;

            case 8:
               getCommentUnReadUnReadNum();
               getRecommondUnReadNum();
                break;
            default:
                break;

        }
    }

    //【EventBus】获取评论区未读消息请求接口
    public void getCommentUnReadUnReadNum(){
        // Attached again before each request, because the presenter is shared and may have been
        // detached in onDestroy. The stored user id must be numeric for parseInt.
        getCommentUnReadNumPresenter.attachView(this);
        getCommentUnReadNumPresenter.getCommentUnReadNum(getContext(), Integer.parseInt(SharedPreferencesUtils.getUseId(getContext())));
    }

    //【EventBus】获取聊天区未读消息数接口
    public void getRecommondUnReadNum(){
        // Same pattern as the comment count: attach, then request with the stored numeric user id.
        // The callback is getChatUnreadSuccess.
        getChatUnreadPresenter.attachView(this);
        getChatUnreadPresenter.getChatUnread(getContext(), Integer.parseInt(SharedPreferencesUtils.getUseId(getContext())));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video player first. Then it detaches the four presenters whose callbacks
        // update views on this fragment.
        stopVideoBackground();
        getCommentUnReadNumPresenter.detachView();
        getChatUnreadPresenter.detachView();
        slideMatchPresenter.detachView();
        recommendPresenter.detachView();
    }

    /**
     * 【GetCommentUnReadNumPresenter】获取评论区的未读消息总条数
     * @param baseBean
     */
    @Override
    public void getCommentUnReadNumSuccess(BaseBean baseBean) {//获取评论区未读消息总条数成功
        // Both counts start at 0 and are overwritten only if parsing succeeds. Any exception skips
        // the cache update and the event.
        int newLikeNum = 0,newCommentNum = 0;
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        try {
            // Runs first inside the try, so the refresh spinner stops even when decryption or
            // parsing fails afterwards.
            refresh.finishRefresh();
            String data = DataUtil.decryptByPrivateKey(baseBean.getData(), RSAKEY);
            KLog.e(data);
            JSONObject object = new JSONObject(data);
            // The payload carries both counts as strings under "common" and "like". For example,
            // "3" and "2" give an unread comment count of 5.
            newCommentNum = Integer.parseInt(object.getString("common"));
            newLikeNum = Integer.parseInt(object.getString("like"));
            fragment.updateHeaderViewByHead(newCommentNum,newLikeNum);
            UnreadCountUtils.setUnreadCommentCount(newCommentNum+newLikeNum);
            // Event 7 is handled by onMessageEvent here, which redraws the red dot from the
            // updated cached total.
            LoginTipEvent event = new LoginTipEvent(7);
            EventBus.getDefault().post(event);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommentUnReadNumFailure(String error) {//获取评论区未读消息总条数失败
        refresh.finishRefresh();
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }

        KLog.e(error);
        Toast.makeText(mContext, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }


    /**
     * 【GetChatUnreadPresenter】获取聊天区的未读消息总条数
     * @param baseBean
     */
    @Override
    public void getChatUnreadSuccess(BaseBean baseBean) {//获取聊天区未读消息总条数成功

        // The like total adds four counters from ChatMatchUnreadVos. For example, matchToMe 2,
        // matchFromMe 1, newfrinum 0 and newSysNum 4 give 7.
        try {
            String data = DataUtil.decryptByPrivateKey(baseBean.getData(), RSAKEY);
            KLog.e(data);
            // Kept in a field as well as passed to the conversation fragment, so later code can
            // read the latest breakdown.
            chatMatchUnreadVos = new Gson().fromJson(data, ChatMatchUnreadVos.class);
            fragment.updateHeaderViewByItem(chatMatchUnreadVos);

            int matchAddFriUnread = chatMatchUnreadVos.getNewfrinum();
            int sysUnreadNum = chatMatchUnreadVos.getNewSysNum();
            int unreadLikeCount = chatMatchUnreadVos.getMatchToMe()
                    + chatMatchUnreadVos.getMatchFromMe()
                    + matchAddFriUnread
                    + sysUnreadNum;
            UnreadCountUtils.setUnreadLikeCount(unreadLikeCount);
            LoginTipEvent event = new LoginTipEvent(7);
            EventBus.getDefault().post(event);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void getChatUnreadFailure(String error) {//获取聊天区未读消息总条失败
        Toast.makeText(mContext, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }

    /**
     * 【FriendListPresenter】获取通讯列表
     *
     * @param baseBean
     */

    @Override
    public void getFriendListSuccess(BaseBean baseBean) {//获取通讯录成功
        // Stops the spinner before parsing, so a bad payload cannot leave it running.
        refresh.finishRefresh();
        try {
            String data = DataUtil.decryptByPrivateKey(baseBean.getData(), RSAKEY);
            KLog.e(data);
            Gson gson = new Gson();
            ArrayList<FriendListBean> list = gson.fromJson(data, new TypeToken<List<FriendListBean>>() {
            }.getType());
            // Toggles the empty-directory placeholder from the size of the fresh response, not
            // from the previous contents.
            if (list.size()>0){
                tv_mailNull.setVisibility(View.GONE);
            }else{
                tv_mailNull.setVisibility(View.VISIBLE);
            }


            // Clearing and refilling, instead of assigning a new list, keeps SortAdapter and every
            // other holder of this static list looking at the updated data.
            FriendList.clear();
            FriendList.addAll(list);

            /*【RongIM】
             * 缓存融云昵称和头像
             * */
            for (FriendListBean item:FriendList){
                // The cached display name is the user's remark when it is non-empty, and the plain
                // name otherwise. Chat screens then show the same label as the directory.
                if (item.getMark()!=null && !item.getMark().equals("")){
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(item.getId()),
                            item.getMark(), Uri.parse(item.getPortrait())));
                }else{
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(item.getId()),
                            item.getName(), Uri.parse(item.getPortrait())));
                }
            }
            // 根据a-z进行排序
            filledData(FriendList);
            Collections.sort(FriendList, pinyinComparator);


            // Distinct letters in first-seen order after sorting. For example, entries lettered A,
            // A, B, # give [A, B, #].
            ArrayList<String> letters = new ArrayList<>();//索引列表
            for (int i = 0; i < FriendList.size(); i++) {
                if (!letters.contains(FriendList.get(i).getLetters())) {
                    letters.add(FriendList.get(i).getLetters());
                }
            }
            // The old bar is removed so exactly one SideBar exists, built from the current
            // letters. Its width is 20 pixels, and it fills the container's height.
            ll_side_container.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(20, ViewGroup.LayoutParams.MATCH_PARENT);
            sideBar =  new SideBar(getContext(),letters);
            sideBar.setTextView(dialog);

            //设置右侧触摸监听
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    //该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        manager.scrollToPositionWithOffset(position, 0);
                    }
                }
            });
            ll_side_container.addView(sideBar,params);
            adapter.notifyDataSetChanged();//通知刷新
            /*【CustomPrivateConversationProvider】
             * 将好友列表传给会话列表进行数据过滤
             * */
            KLog.e(TAG,"更新会话列表时，获取过滤的通讯列表");
            // Hands the sorted directory to the conversation fragment, which uses it to filter its
            // conversation data.
            fragment.getFilterMailFriendData(FriendList);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getFriendListFailure(String error) {//获取通讯录失败
        // The dialog may never have been created, hence the null check.
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }

        refresh.finishRefresh();
        Toast.makeText(mContext, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
        // Keeps the placeholder in line with whatever directory data is still held from an earlier
        // load.
        if(FriendList.size()>0){
            tv_mailNull.setVisibility(View.GONE);
        }else{
            tv_mailNull.setVisibility(View.VISIBLE);
        }


        KLog.e("好友列表出错",error);

    }

    /**
     * 为通讯录数据填充首字母
     *
     * @param date
     */
    private void filledData(List<FriendListBean> date) {
        // Builds the index letter for each entry from the remark, or from the name when the remark
        // is empty. The first pinyin character is upper-cased and kept if it is A to Z; anything
        // else becomes "#". For example, "wang" gives "W" and "8ball" gives "#". An empty pinyin
        // string would make substring throw, and the caller's catch would then skip the rest of
        // the update.
        for (int i = 0; i < date.size(); i++) {
            String pinyin;
            //汉字转换成拼音
            if(date.get(i).getMark()!=null && !date.get(i).getMark().equals("")){
                pinyin = PinyinUtils.getPingYin(date.get(i).getMark());
            }else{
                pinyin = PinyinUtils.getPingYin(date.get(i).getName());
            }
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                date.get(i).setLetters(sortString.toUpperCase());
            } else {
                date.get(i).setLetters("#");
            }
        }
    }


    @Override
    public BasePresenter creatPresenter() {
        // Main presenter for BaseMVPFragment. The request-specific presenters are separate fields.
        return new ChatPresenter();
    }

    @Override
    public void onClick(View view) {
        // Visitors are sent to StartActivity with "tourist" set, whichever view was tapped.
        if(isVisitor){
            KLog.e("chufang");
            Intent intent = new Intent(getActivity(), StartActivity.class);
            intent.putExtra("tourist", true);
            startActivity(intent);
        }else{
            // Any click other than the recommend tab first flushes pending swipes. Leaving the
            // deck, or opening another screen, then sends them to the server.
            if(view.getId() != R.id.Friends_text){
                if (!leftUid.toString().equals("") || !rightUid.toString().equals("")) {
                    slideMatch(leftUid.toString(),rightUid.toString());
                }
            }
            switch (view.getId()) {
                // Shows the conversation list and refreshes both unread counts, so the list header
                // and the red dot are current.
                case R.id.Chat_text:
                    Friends_text.setTextSize(18);
                    Chat_text.setTextSize(22);
                    Mail_list_text.setTextSize(18);
                    Friends_text.setTextColor(getResources().getColor(R.color.chatText));
                    Chat_text.setTextColor(getResources().getColor(R.color.chatText_click));
                    Mail_list_text.setTextColor(getResources().getColor(R.color.chatText));
                    ll_conversationList_container.setVisibility(View.VISIBLE);
                    mail_list.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    rl_recommendFri.setVisibility(View.GONE);
                    getCommentUnReadUnReadNum();
                    getRecommondUnReadNum();
                    break;
                // Shows the deck. If the failure panel is up, the video cover is hidden and
                // playback is restarted.
                case R.id.Friends_text:
                    Friends_text.setTextSize(22);
                    Chat_text.setTextSize(18);
                    Mail_list_text.setTextSize(18);
                    Friends_text.setTextColor(getResources().getColor(R.color.chatText_click));
                    Chat_text.setTextColor(getResources().getColor(R.color.chatText));
                    Mail_list_text.setTextColor(getResources().getColor(R.color.chatText));
                    mail_list.setVisibility(View.GONE);
                    ll_conversationList_container.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    rl_recommendFri.setVisibility(View.VISIBLE);
                    if(ll_recommend_failure.getVisibility()==View.VISIBLE){
                        loading_View.setVisibility(View.GONE);
                        loading_surfaceView.setVisibility(View.VISIBLE);
                        startVideoBackground();
                    }
                    break;
                // Shows only the directory. The conversation list and the deck are hidden.
                case R.id.Mail_list_text:
                    Friends_text.setTextSize(18);
                    Chat_text.setTextSize(18);
                    Mail_list_text.setTextSize(22);
                    Friends_text.setTextColor(getResources().getColor(R.color.chatText));
                    Chat_text.setTextColor(getResources().getColor(R.color.chatText));
                    Mail_list_text.setTextColor(getResources().getColor(R.color.chatText_click));
                    mail_list.setVisibility(View.VISIBLE);
                    ll_conversationList_container.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    rl_recommendFri.setVisibility(View.GONE);
                    break;
                // Opens the add-friends overlay and recolors the status bar placeholder to match
                // it.
                case R.id.btn_add_friends:
                    layout_view.setVisibility(View.VISIBLE);
                    layout_tops.setVisibility(View.VISIBLE);
                    StatusBarUtils.setStatusViewAttr(mViewStatusBar, getActivity(), R.color.DividerItem_1);
                    break;
                case R.id.btn_close:
                // The close button and a tap on the overlay background share this branch, which
                // hides the overlay and restores the status bar.
                case R.id.layout_view:
                    layout_view.setVisibility(View.GONE);
                    layout_tops.setVisibility(View.GONE);
                    StatusBarUtils.setStatusViewAttr(mViewStatusBar, getActivity());
                    break;
                //添加好友
                case R.id.layout_addfriends:
                    // The overlay is closed after launching search, so it is not showing on
                    // return.
                    startActivity(new Intent(getActivity(), SearchFriendsActivity.class));
                    layout_view.setVisibility(View.GONE);
                    layout_tops.setVisibility(View.GONE);
                    StatusBarUtils.setStatusViewAttr(mViewStatusBar, getActivity());
                    break;
                //邀请好友
                case R.id.layout_invite_friend:
                    layout_view.setVisibility(View.GONE);
                    layout_tops.setVisibility(View.GONE);
                    StatusBarUtils.setStatusViewAttr(mViewStatusBar, getActivity());
                    // The popup is built fresh on each tap. Its preview callback opens
                    // SharePreViewActivity, and its download callback saves a share image.
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(getContext(),getActivity());
                    sharePopupWindow.submitPrivacyGrantResult(true);
                    sharePopupWindow.setOnGotoPreViewClickListener(new SharePopupWindow.OnGotoPreViewClickListener() {
                        @Override
                        public void onPreViewClick() {
                            Intent intent = new Intent(getActivity(), SharePreViewActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onDownLoadClick() {
                            try {
                                // Stored in the field, so other callbacks that dismiss
                                // loadingAlertDialog act on this dialog while the save is running.
                                loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
                                loadingAlertDialog.show();
                                File file = QCCodeUtils.createImageFileToSaveQCCode();
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(file);
                                    Bitmap bitmap = QCCodeUtils.generatBitmap(new ShareImageView(getActivity()));
                                    // Renders a ShareImageView to a bitmap and writes it as JPEG
                                    // at quality 100 into the file from QCCodeUtils.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                } catch (FileNotFoundException e) {
                                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    loadingAlertDialog.dismiss();
                                    return;
                                } catch (IOException e) {
                                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException ignored) {
                                        }
                                    }
                                    loadingAlertDialog.dismiss();
                                    return;
                                }
                                Toast.makeText(getActivity(), "图片保存成功", Toast.LENGTH_SHORT).show();
                                loadingAlertDialog.dismiss();
                            } catch (Exception e) {
                                loadingAlertDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    });
                    sharePopupWindow.show();
                    break;
                //扫一扫
                case R.id.layout_scan:
                    // Without camera permission it only requests it and returns, so the user has
                    // to tap again after granting.
                    if (!PermissionUtils.checkCameraPermissions(getActivity())) {
                        PermissionUtils.setCameraPermissions(getActivity());
                        return;
                    }

                    //打开扫码界面
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    ZxingConfig config = new ZxingConfig();
                    config.setPlayBeep(false);//是否播放扫描声音
                    config.setShake(false);//是否震动
                    config.setDecodeBarCode(false);//是否扫描条形码
                    config.setShowFlashLight(false);//显示手电筒按钮
                    config.setShowAlbum(false);//显示从相册选择按钮
                    config.setFullScreenScan(false);//全屏扫描 设为false则只会在扫描框中扫描
                    intent.putExtra("zxingConfig", config);
                    // Request code 111 matches the scan branch in onActivityResult, which reads
                    // "codedContent" from the result.
                    startActivityForResult(intent, 111);
                    break;

                //重新获取推荐列表
                case R.id.tv_reload_recommend:
                case R.id.ll_recommend_failure:
                    // Retries with the current cursor, so a reload asks for the same page that
                    // failed.
                    getCommunityRecommend(index);

                    break;
                //搜索跳转
                case R.id.search_btn:
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                    break;
                //推荐设置按钮
                case R.id.tv_btn_recommend_setting:
                    // Certification codes: 0 or 2 post LoginTipEvent(1), 1 opens the
                    // recommendation settings, 3 shows a pending notice. Any other value does
                    // nothing.
                    switch (Integer.parseInt(SharedPreferencesUtils.getIfCertify(getActivity()))){

                        case 0://0未认证
                        case 2://2认证失败

                            EventBus.getDefault().post(new LoginTipEvent(1));
                            break;

                        case 1://1 已认证
                            startActivityForResult(new Intent(getActivity(), RecommendedSettingActivity.class), EDITUSERINFO_FLAG);
                            break;
                        case 3://审核中
                            Toast.makeText(mContext, "实名认证审核中", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;

            }
        }
    }
    //通讯管理加载
    public void Mail_list() {
        //请求好友列表
        presenter = new FriendListPresenter();
        presenter.attachView(this);
        presenter.friendList(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())));

    }

    //聊天列表加载
    public void chat_list() {//加载聊天列表
        // Visitors get no conversation list. For others, the user's own name and avatar are cached
        // first, so their messages render with them.
        if (!SharedPreferencesUtils.getVisitorToken(getActivity()).equals("-1")) {
            UserInfo userInfo = new UserInfo(SharedPreferencesUtils.getUseId(getContext()),
                    SharedPreferencesUtils.getUserName(getContext()),
                    Uri.parse(SharedPreferencesUtils.getUserAvatar(getContext())));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            initConversationList();
        }

    }

    //设置主页面为会话列表
    public void initConversationList() {
        /*【CustomPrivateConversationProvider】
         * 关闭私聊会话模板的自定义视图
         * */
        KLog.e(TAG,"初始化会话列表");
        final IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(Conversation.ConversationType.PRIVATE.getName());
        if (provider == null) {
            RLog.e("ConversationListAdapter", "provider is null");
        } else {
            ((CustomPrivateConversationProvider) provider).setCustomView(false);
        }
        /*【MyConversationListFragment】
         * 添加头部LikeAndCommentView
         * */
        fragment.setAddHeaderView(true);

        fragment.setCustomView(false);
        // Requests page 1 of both match lists, so the header built into the conversation fragment
        // has data.
        fragment.getMatchListToMe(getContext(),1);
        fragment.getMatchListFromMe(getContext(),1);
        // The URI scheme uses the application info name. Each type set to "false" lists those
        // conversations one by one instead of grouping them.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().name).buildUpon()//设置会话列表URI
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号与应用号设置为非聚合
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统信息设置为非聚合
                .build();

        //设置会话列表
        fragment.setUri(uri);
        // The child fragment manager is used because the conversation list lives inside this
        // fragment.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();//Fragment嵌套使用
        fragmentTransaction.replace(R.id.conversation_list, fragment);
        fragmentTransaction.commit();

    }


    /**
     * Applies the recommend-tab styling, hides the directory and conversation frame, starts the
     * loading video, and loads both lists.
     */
    public void state() {
        Friends_text.setTextSize(22);
        Chat_text.setTextSize(18);
        Mail_list_text.setTextSize(18);
        Friends_text.setTextColor(getResources().getColor(R.color.chatText_click));
        Chat_text.setTextColor(getResources().getColor(R.color.chatText));
        Mail_list_text.setTextColor(getResources().getColor(R.color.chatText));
        mail_list.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        startVideoBackground();
        chat_list();
        Mail_list();

    }




    @Override
    public void onResume() {
        super.onResume();

        // The video restarts only when all three hold: the failure panel is showing, the fragment
        // is not hidden, and the deck tab is the visible one.
        if (ll_recommend_failure.getVisibility() == View.VISIBLE ){
            if(!isHidden){
                if(rl_recommendFri.getVisibility() == View.VISIBLE){
                    loading_View.setVisibility(View.GONE);
                    loading_surfaceView.setVisibility(View.VISIBLE);
                    startVideoBackground();
                }
            }
        }
        // Marks the fragment as visible to the user on every resume.
        setUserVisibleHint(true);
        // Either way the method ends with isupdata true. The early return only applies once a
        // visitor has resumed before.
        if (isupdata && isVisitor){
            return;
        }
        isupdata = true;

    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding flushes pending swipes and covers the video with loading_View. Showing reveals
        // the surface again and removes the cover.
        super.onHiddenChanged(hidden);
        if(hidden){ //如果hidden是true，表明它被隐藏了,反之它显示了。
            if (!leftUid.toString().equals("") || !rightUid.toString().equals("")) {
                slideMatch(leftUid.toString(),rightUid.toString());
            }
            loading_View.setVisibility(View.VISIBLE);
            isHidden = true;
        }else{
            loading_surfaceView.setVisibility(View.VISIBLE);
            loading_View.setVisibility(View.GONE);
            isHidden = false;
        }
    }

    /**
     * 获取推荐用户列表
     */
    public void getCommunityRecommend(int index) {
        // The dialog is only shown before the first non-empty page. Refills from onSwiped can only
        // happen after cards exist, and by then this flag is false.
        if (isFirstGetRecommend){
            loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
            loadingAlertDialog.show();
        }
        // The index parameter shadows the field. Callers pass the cursor they want, and
        // getRecommendSuccess moves the field forward afterwards.
        recommendPresenter.attachView(this);
        int uid = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
        recommendPresenter.Recommend(getActivity(), uid, index);
    }

    /**
     * 滑动推荐卡片提交
     */
    public void slideMatch(String leftIds, String rightIds) {
        // The exact strings sent are recorded, so slideMatchSuccess removes only these ids from
        // the buffers.
        submittedLeftUid = leftIds;
        submittedRightUid = rightIds;
        slideMatchPresenter.attachView(this);
        int uid = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
        slideMatchPresenter.slideMatch(getActivity(), uid, leftIds, rightIds);
    }

    /**
     * 获取双向喜欢推荐通讯列表
     */
    public void getMatchingList() {
        // Shows a loading dialog, attaches the presenter, and requests with the stored user id.
        // getMatchingListSuccess dismisses the dialog.
        loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
        loadingAlertDialog.show();
        getMatchingListPresenter.attachView(this);
        int uid = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
        getMatchingListPresenter.getMatchingList(getActivity(), uid, 100, 1);
    }

    /**
     * 获取可匹配用户总数
     */
    public void getUserCount() {
        // Its result, matchNum, is set only in getUserCountSuccess. The card callback received its
        // copy of matchNum when initRecommendCard ran.
        loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
        loadingAlertDialog.show();
        getUserCountPresenter.attachView(this);
        int uid = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
        getUserCountPresenter.getUserCount(getActivity(), uid);
    }

    /**
     * 点击结对
     *
     * @param aUid 被点击的用户ID
     */
    public void getMatchingFriend(String aUid) {
        // aUid is the id of the clicked card's user. On success, getMatchFriendSuccess uses
        // matchPosition, not this id, to find the card.
        matchingFriendPresenter.attachView(this);
        int uid = Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity()));
        matchingFriendPresenter.matchingFriend(getActivity(), uid, aUid);
    }

    /**
     * 获取推荐列表成功
     *
     * @param baseBean
     */
    @Override
    public void getRecommendSuccess(BaseBean baseBean) {
        // Cleared first, so the next swipe under five cards can ask again even if parsing below
        // fails.
        isRefillingRecommend = false;

        try {
            KLog.e("获取推荐列表");
            Gson gson = new Gson();
            String data = DataUtil.decryptByPrivateKey(baseBean.getData(), RSAKEY);
            KLog.e("recommend",data);
            // A payload ending in "[]" is treated as no candidates. The current cards and panels
            // are left as they are.
            if(data.endsWith("[]")){
                loadingAlertDialog.dismiss();
                Toast.makeText(mContext, "暂无匹配对象", Toast.LENGTH_SHORT).show();
            }else{
                ll_recommend_failure.setVisibility(View.GONE);
                rl_recommendFri.setVisibility(View.VISIBLE);
                List<RecommendFriendVo> beanList = gson.fromJson(data, new TypeToken<List<RecommendFriendVo>>() {
                }.getType());
                nextList.clear();
                nextList.addAll(beanList);
                // The first page replaces list. Later pages are appended, so cards not yet swiped
                // stay in front of the new ones.
                if(isFirstGetRecommend){
                    list.clear();
                    list.addAll(nextList);
                    isFirstGetRecommend = false;
                }else{
                    list.addAll(nextList);
                    rl_card_recommendFri.getAdapter().notifyDataSetChanged();
                }

                if(list.size()>0){
                    // The cursor comes from the first element of the page just fetched, not of the
                    // whole deck. For example, a page starting with idex 40 saves "40" as
                    // card_index, and the next request uses 40.
                    index = nextList.get(0).getIdex();
                    KLog.e("获取推荐列表"+String.valueOf(index));
                    SharedPreferencesUtils.save(getContext(), "card_index", String.valueOf(index));
                }

                rl_card_recommendFri.getAdapter().notifyDataSetChanged();



                loadingAlertDialog.dismiss();
                // The guidance dialog is shown only while the stored first-use flag is "1".
                if (SharedPreferencesUtils.getIsFirstUse(getContext()).equals("1")) {
                    recommendGuidanceDialog = RecommendGuidanceDialog.getInstance(getContext());
                    recommendGuidanceDialog.show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getRecommendFailure(String error) {//获取推荐列表失败
        // Cleared so a later swipe can retry the refill.
        isRefillingRecommend = false;
        loadingAlertDialog.dismiss();
        // A message equal to finish_info_by_match is shown in tv_complete_tip for about two
        // seconds. Any other error appears as a toast with gravity 17, which is the center.
        if (!ErrorTipUtils.errorMsg(error).equals(getResources().getString(R.string.finish_info_by_match))){
            new ToastUtils
                    .ToastBuilder(getContext())
                    .setDuration(0)
                    .setGravity(17)
                    .setMessage(ErrorTipUtils.errorMsg(error)).build().show();
        }else{
            tv_complete_tip.setVisibility(View.VISIBLE);
            tv_complete_tip.setText(ErrorTipUtils.errorMsg(error));
            // A background thread sleeps 2000 ms, then hands back to the UI thread to hide the tip
            // and restore its text.
            new Thread(()->{
                try {
                    Thread.sleep(2000);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_complete_tip.setVisibility(View.GONE);
                            tv_complete_tip.setText(R.string.finish_info_by_match);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
        // Every failure path ends with the failure panel and its looping video showing.
        ll_recommend_failure.setVisibility(View.VISIBLE);
        startVideoBackground();

        KLog.e("recommend",error);

    }

    /**
     * 滑动推荐卡片提交结果成功
     *
     * @param baseBean
     */
    @Override
    public void slideMatchSuccess(BaseBean baseBean) {
        // Example: if the ids from getFromMeId() read "3,12" and submittedRightUid is "12,40",
        // only 40 is added to likeUid, and the filter list becomes the existing from-me list plus
        // 40.
        try {
            likeUid.clear();
            // submittedRightUid holds the right-swiped ids of this batch joined by commas, for
            // example "12,40,7". Every element becomes a friend entry and a greeting target below.
            String[] fidArray = submittedRightUid.isEmpty() ? new String[0] : submittedRightUid.split("[,]");//将多个按语义符号提取出来
            ArrayList<FriendListBean> sendList = new ArrayList<>();
            sendList.addAll(fragment.getMatchFromList());
            String fids = fragment.getFromMeId().toString();
            int length = fidArray.length;
            for (int i = 0; i < length; i++) {
                // This compares whole ids against the joined ids from getFromMeId(). An id is
                // only added when it does not appear among them.
                if(!Arrays.asList(fids.split("\\D+")).contains(fidArray[i])){
                    FriendListBean item = new FriendListBean();
                    item.setId(Integer.parseInt(fidArray[i]));
                    likeUid.add(item);
                }
            }
            sendList.addAll(likeUid);

            KLog.e(TAG,"滑动数据进行过滤");
            fragment.getFilterMatchFromMeData(sendList);
            // A greeting is sent to every right-swiped id in the batch, including ids already in
            // the from-me list. The send callbacks are empty, so a send error has no visible
            // effect.
            for (int i = 0; i < fidArray.length; i++) {
                TextMessage textContent = TextMessage.obtain("茫茫人海遇见你，期待你的回复");
                Message message = Message.obtain(fidArray[i], Conversation.ConversationType.PRIVATE, textContent);
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
            // The submitted ids only leave the buffers after the server accepts the batch. After
            // slideMatchFailure they keep their ids, and the next click or hide resubmits them.
            removeSubmittedUid(leftUid, submittedLeftUid);
            removeSubmittedUid(rightUid, submittedRightUid);
            // The payload is only decrypted and logged. Nothing in it is used.
            String data = DataUtil.decryptByPrivateKey(baseBean.getData(), RSAKEY);
            KLog.e(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滑动推荐卡片提交结果失败
     *
     * @param error
     */
    @Override
    public void slideMatchFailure(String error) {
        // The buffers are left intact here, so the same ids are sent again on the next flush.
        KLog.e(error);
        Toast.makeText(mContext, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }

    private void removeSubmittedUid(StringBuilder buffer, String submitted) {
        // Removes the submitted prefix only if the buffer still starts with it and the prefix ends
        // on an id boundary. Buffer "5,9,14" with submitted "5,9" becomes "14". Buffer "5,91" with
        // submitted "5,9" is left alone. When buffer and submitted are equal, the buffer becomes
        // empty, because min() caps the delete at its length.
        if (!submitted.isEmpty() && buffer.toString().startsWith(submitted)
                && (buffer.length() == submitted.length() || buffer.charAt(submitted.length()) == ',')) {
            buffer.delete(0, Math.min(buffer.length(), submitted.length() + 1));
        }
    }

    /**
     * Wires the deck: an adapter over list, a swipe callback over that same list, and a card
     * layout manager driven by the ItemTouchHelper. matchNum is copied into the callback at this
     * point, so later changes to the field do not reach it.
     */
    public void initRecommendCard() {


        recommendViewListAdapter = new RecommendViewListAdapter(getContext(),list);
        recommendViewListAdapter.setGotoRecommendSettingLisenter((holder, position) -> {

        });
        rl_card_recommendFri.setAdapter(recommendViewListAdapter);
        CardItemTouchHelperCallback cardCallback = new CardItemTouchHelperCallback<>(rl_card_recommendFri.getAdapter(), list);
        cardCallback.setMatchNum(matchNum);
        cardCallback.setOnSwipedListener(new CardItemTouchHelperCallback.OnSwipeListener() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float dX, int direction) {
                // While dragging, the completion tip shows unless the photo album flag is "1". The
                // same check in onSwiped decides whether the swipe counts.
                if (SharedPreferencesUtils.getPhotoAblum(getActivity()).equals("1")) {
                    tv_complete_tip.setVisibility(View.GONE);
                } else {
                    tv_complete_tip.setVisibility(View.VISIBLE);
                }
                // The card fades as it moves. For example, dX of 0.5 gives alpha 1 - 0.5 * 0.2 =
                // 0.9.
                viewHolder.itemView.setAlpha(1 - Math.abs(dX) * 0.2f);
                // Direction 4 fades in the dislike icon and 8 fades in the like icon. Any other
                // direction hides both.
                if (direction == 4) {
                    dislikeImageView.setAlpha(Math.abs(dX));
                } else if (direction == 8) {
                    likeImageView.setAlpha(Math.abs(dX));
                } else {
                    dislikeImageView.setAlpha(0.0f);
                    likeImageView.setAlpha(0.0f);
                }
            }


            @Override
            public void onSwipedClear() {

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, Object item, int direction, int limit) {

                // Read before the list is changed, so it indexes the card that was just swiped.
                int pos = viewHolder.getLayoutPosition();

                int includeCertification = Integer.parseInt(SharedPreferencesUtils.getIfCertify(getActivity()));
                String photoAblum = SharedPreferencesUtils.getPhotoAblum(getActivity());
                // Only certified users (code 1) with photo album flag "1" remove the card and
                // record the id. Otherwise list is unchanged, and the refresh below redraws the
                // card.
                if (includeCertification == 2 || includeCertification == 0) {
                    EventBus.getDefault().post(new LoginTipEvent(1));
                } else {
                    if (includeCertification == 3) {
                        Toast.makeText(mContext, "实名认证审核中", Toast.LENGTH_SHORT).show();
                    } else {
                        if (photoAblum.equals("1")) {
                            tv_complete_tip.setVisibility(View.GONE);
                            list.remove(pos);
                            // Direction 1 adds to leftUid and 4 adds to rightUid. Each id is added
                            // once. For example, leftUid "5,9" swiped with id 9 stays "5,9", while
                            // id 12 makes it "5,9,12".
                            if (direction == 1) {
                                String uidLeft = leftUid.toString();
                                RecommendFriendVo vo = (RecommendFriendVo) item;
                                if (!Arrays.asList(uidLeft.split("[,]")).contains(String.valueOf(vo.getId()))) {
                                    if (leftUid.toString().equals("")) {
                                        leftUid.append(vo.getId());
                                    } else leftUid.append(",").append(vo.getId());
                                }
                            } else if (direction == 4) {
                                String uidRight = rightUid.toString();
                                RecommendFriendVo vo = (RecommendFriendVo) item;
                                if (!Arrays.asList(uidRight.split("[,]")).contains(String.valueOf(vo.getId()))) {
                                    if (rightUid.toString().equals("")) {
                                        rightUid.append(vo.getId());
                                    } else rightUid.append(",").append(vo.getId());
                                }
                            }
                        } else {
                            tv_complete_tip.setVisibility(View.VISIBLE);
                        }

                    }
                }
                recommendViewListAdapter.notifyDataSetChanged();

                // Resets the card and both icons, because the drag fade values stay on those
                // views.
                viewHolder.itemView.setAlpha(1f);
                dislikeImageView.setAlpha(0f);
                likeImageView.setAlpha(0f);
                KLog.e("列表大小为：" + String.valueOf(list.size()));
                // Fewer than five cards left triggers one background refill with the current
                // cursor. The flag blocks more requests until a callback clears it.
                if(list.size()<5 && !isRefillingRecommend){
                    isRefillingRecommend = true;
                    KLog.e("获取卡片列表");
                    new Thread(()->{
                        getCommunityRecommend(index);
                    }).start();
                }

                // split on an empty buffer yields one empty element, so each empty side counts as
                // 1. With leftUid holding 10 ids and rightUid empty, 10 + 1 = 11 triggers a
                // submit. With both sides non-empty, 11 ids are needed.
                if ((rightUid.toString().split("[,]").length + leftUid.toString().split("[,]").length > 10)) {
                    KLog.e("滑动列表上传");
                    slideMatch(leftUid.toString(), rightUid.toString());
                }

            }
        });
        // The touch helper is given to the layout manager and to the adapter, and attached last,
        // once the layout manager is set.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(cardCallback);
        CardLayoutManager cardLayoutManager = new CardLayoutManager(rl_card_recommendFri, itemTouchHelper);
        recommendViewListAdapter.setmItemTouchHelper(itemTouchHelper, rl_card_recommendFri);

        rl_card_recommendFri.setLayoutManager(cardLayoutManager);
        itemTouchHelper.attachToRecyclerView(rl_card_recommendFri);
    }

    /**
     * 获取可匹配用户总数成功
     *
     * @param baseBean
     */
    @Override
    public void getUserCountSuccess(BaseBean baseBean) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        try {
            String data = DataUtil.decryptByPrivateKey(baseBean.getData(), RSAKEY);
            KLog.e("userCount", data);
            // The decrypted payload must be a bare integer. Otherwise parseInt throws, the catch
            // logs it, and matchNum keeps its old value.
            matchNum = Integer.parseInt(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取可匹配用户总数失败
     *
     * @param error
     */
    @Override
    public void getUserCountFailure(String error) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(mContext, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();

        KLog.e("userCount", ErrorTipUtils.errorMsg(error));
    }

    /**
     * 点击结对成功
     *
     * @param baseBean
     */
    @Override
    public void getMatchFriendSuccess(BaseBean baseBean) {
        try {
            String data = DataUtil.decryptByPrivateKey(baseBean.getData(), RSAKEY);

            Toast.makeText(mContext, "匹配成功", Toast.LENGTH_SHORT).show();
            KLog.e(data);

            // Uses the clicked card's position in list, set in initViewPager's click handler. The
            // chat opens before the card is removed.
            RongIM.getInstance().startPrivateChat(getContext(), String.valueOf(list.get(matchPosition).getId()),
                    list.get(matchPosition).getName());
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(list.get(matchPosition).getId()),list.get(matchPosition).getName(),Uri.parse(list.get(matchPosition).getPortrait())));
            // Caches both the matched user and the current user, so the chat shows names and
            // avatars right away.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(SharedPreferencesUtils.getUseId(getContext()),SharedPreferencesUtils.getUserName(getContext()),Uri.parse(SharedPreferencesUtils.getUserAvatar(getContext()))));


            list.remove(matchPosition);
            // With cards left, the banner is rebuilt in pairing mode 0. With none left, the
            // recommend-tab styling is reapplied and every panel is hidden. The getContext check
            // covers a detached fragment.
            if (list.size() > 0) {
                initViewPager(0);
            } else {
                Friends_text.setTextSize(22);
                Chat_text.setTextSize(18);
                Mail_list_text.setTextSize(18);
                if (getContext() != null) {
                    Friends_text.setTextColor(getContext().getResources().getColor(R.color.chatText_click));
                    Chat_text.setTextColor(getContext().getResources().getColor(R.color.chatText));
                    Mail_list_text.setTextColor(getContext().getResources().getColor(R.color.chatText));
                    mail_list.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    rl_recommendFri.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取双向喜欢推荐通讯列表成功
     *
     * @param baseBean
     */
    @Override
    public void getMatchingListSuccess(BaseBean baseBean) {
        try {
            // Dismissed first, because getMatchingList always shows the dialog before requesting.
            loadingAlertDialog.dismiss();
            String data = DataUtil.decryptByPrivateKey(baseBean.getData(), RSAKEY);
            // An empty array only shows a toast. Otherwise the deck panel is shown and list takes
            // the parsed users.
            if(data.endsWith("[]")){
                Toast.makeText(mContext, "没有被选同学，赶快去匹配吧", Toast.LENGTH_SHORT).show();
            }else{
                rl_recommendFri.setVisibility(View.VISIBLE);
                KLog.e("getMatchingListSuccess", data);
                Gson gson = new Gson();
                list = gson.fromJson(data, new TypeToken<List<RecommendFriendVo>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击结对失败
     *
     * @param error
     */
    @Override
    public void getMatchFriendFailure(String error) {
        // Dismisses the dialog before showing the error toast.
        loadingAlertDialog.dismiss();
        Toast.makeText(mContext, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();

    }

    /**
     * 获取双向喜欢推荐通讯列表失败
     *
     * @param error
     */
    @Override
    public void getMatchingListFailure(String error) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(mContext, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();

        KLog.e("userCount", ErrorTipUtils.errorMsg(error));
    }

    /**
     * chatOrMatch 0 makes a banner click request pairing through getMatchingFriend. Any other
     * value opens a private chat with the clicked user directly and caches their info.
     */
    private void initViewPager(int chatOrMatch) {
        RecommendViewHolder mHolder = new RecommendViewHolder(chatOrMatch);
        mHolder.clearImageView();
        mHolder.setOnitemClickListener(new RecommendViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int id, String name, String portrait) {
                KLog.e(String.valueOf(position));
                matchPosition = position;
                KLog.e(name + "  " + String.valueOf(position));
                if (chatOrMatch == 0) {
                    getMatchingFriend(String.valueOf(id));
                } else {
                    RongIM.getInstance().startPrivateChat(getContext(), String.valueOf(id), name);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(id),name,Uri.parse(portrait)));
                }
            }

            @Override
            public void onRefreshClick() {

            }
        });
        // The banner is built over list as a non-looping, manually paged, multi-page view with 10
        // dp margins and reveal width, and no indicator.
        mBannerViewPager
                .setCanLoop(false)   //是否可以无限轮播
                .setAutoPlay(false)//是否自动播放
                .setPageStyle(1)//设置为多页显示形式
                .showIndicator(false)//设置是否显示指示器
                .setIndicatorVisibility(View.GONE)
                .setPageMargin(BannerUtils.dp2px(10))//设置ViewPager的margin值 左右覆盖的宽度
                .setRevealWidth(BannerUtils.dp2px(10))//设置预览宽度 左右预留的宽度
                .setHolderCreator(() -> mHolder).create(list);
        mBannerViewPager.setCurrentItem(0);//设置起始伪页索引 默认从0开始
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case EDITUSERINFO_FLAG:
                    // Falls back to page 0 when no cursor has been saved, then reloads the deck.
                    if(!SharedPreferencesUtils.getCardIndex(getContext()).equals("")){
                        index = Integer.parseInt(SharedPreferencesUtils.getCardIndex(getContext()));
                    }else{
                        index = 0;
                    }
                    getCommunityRecommend(index);
                    break;
                case 111://扫码结果
                    if(data!=null){
                        String content = data.getStringExtra("codedContent");
                        KLog.e(content);

                        // Only codes containing QCCodeUtils.DOWNLOADURL are handled. The exact URL
                        // opens in a viewer, and anything longer is treated as a friend invite.
                        if(content.contains(QCCodeUtils.DOWNLOADURL)){
                            if(content.equals(QCCodeUtils.DOWNLOADURL)){
                                startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(content)));
                            }
                            else{
                                // For a code like DOWNLOADURL + "?uid=42", the part after '?' is
                                // "uid=42", and removing "uid=" passes "42" to AddFriendsActivity.
                                // A code without '?' does nothing.
                                String[] sourceArray = content.split("[?]");
                                if (sourceArray.length > 1) {
                                    Intent intent = new Intent(getActivity(),AddFriendsActivity.class);
                                    intent.putExtra("uid",sourceArray[1].replace("uid=",""));
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                    break;
            }
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }
}
