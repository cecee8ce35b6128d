/*
 * Runs the user's own profile screen: it fetches profile, school, community-post and blog data
 * through presenters, decrypts the replies with PRIVATE_KEY where needed, and fills the views.
 * Presenters are attached to this fragment just before each request and report back through the
 * view-interface methods implemented here. Three panels (information, posts, blogs) share one
 * SmartRefreshLayout, and whichever panel is visible decides what a refresh or load-more requests.
 * Each list keeps its own page counter, paging flag, refresh flag and last-item cursor. Child
 * screens report back through onActivityResult request codes, which trigger reloads, row removals
 * or a profile redraw. Selected photos are read from disk, JPEG-compressed, base64-encoded and
 * uploaded one at a time, and the album update is sent once the whole batch has come back.
 */
package com.ralberel.social.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Activitys.Chat.EditUserInfoForMatchActivity;
import com.ralberel.social.Activitys.Community.CommunityDetailsActivity;
import com.ralberel.social.Activitys.Community.CommunityNewDetailsActivity;
import com.ralberel.social.Activitys.Community.WritePublishActivity;
import com.ralberel.social.Activitys.Me.AddPhotoAlbum;
import com.ralberel.social.Activitys.Me.AddSchoolActivity;
import com.ralberel.social.Activitys.Me.AddTagsActivity;
import com.ralberel.social.Activitys.Me.CommunityViewActivity;
import com.ralberel.social.Activitys.Me.EditUserInfo;
import com.ralberel.social.Activitys.Me.MessageCenterActivity;
import com.ralberel.social.Activitys.Me.SettingActivity;
import com.ralberel.social.Adapter.CommunitySubClassAdapter;
import com.ralberel.social.Adapter.DynamicListAdapter;
import com.ralberel.social.Adapter.PhotoAlbumAdapter;
import com.ralberel.social.Adapter.SchoolInfoListAdapter;
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Beans.Me.SchoolInfoBean;
import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Beans.main.LoginTipEvent;
import com.ralberel.social.Model.Community.LikeAndCommentInfoListener;
import com.ralberel.social.Presenter.Community.CancelLikeTopicPresenter;
import com.ralberel.social.Presenter.Community.DeleteDynamicPresenter;
import com.ralberel.social.Presenter.Community.UserDynamicPresenter;
import com.ralberel.social.Presenter.Me.SchoolInfoPresenter;
import com.ralberel.social.Presenter.Me.UpdatePhotoPresenter;
import com.ralberel.social.Presenter.Me.UpdatePortraitPresenter;
import com.ralberel.social.Presenter.Me.UploadPortraitPresenter;
import com.ralberel.social.Presenter.Me.UploadPresenter;
import com.ralberel.social.Presenter.Me.UserInfoPresenter;
import com.ralberel.social.Presenter.main.UpdataTotenPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.BottomAnimDialog;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.StatusBarUtils;
import com.ralberel.social.View.Community.CancelLikeTopicView;
import com.ralberel.social.View.Community.DeleteDynamicView;
import com.ralberel.social.View.Community.UserDynamicView;
import com.ralberel.social.View.Me.SchoolInfoView;
import com.ralberel.social.View.Me.TagView;
import com.ralberel.social.View.Me.UpdatePhotoView;
import com.ralberel.social.View.Me.UpdatePortraitView;
import com.ralberel.social.View.Me.UploadPortraitView;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.View.Me.UserInfoView;
import com.ralberel.social.View.main.UpdateTokenView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.ralberel.social.http.PortraitBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

import brasaro.example.com.simplify.Utils.JSONUtils;
import brasaro.example.com.simplify.Utils.ScreenUtil;
import brasaro.example.com.simplify.intent.PhotoPreviewIntent;

public class MeFragment extends Fragment implements UserInfoView, SchoolInfoView, UploadView, UpdateTokenView, UpdatePhotoView, UploadPortraitView, UpdatePortraitView, UserDynamicView, LikeAndCommentInfoListener, View.OnClickListener, CancelLikeTopicView, DeleteDynamicView {
    // key used to decrypt server responses
    private static final String PRIVATE_KEY = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;
    private View mViewStatusBar;
    private RelativeLayout bt_information;
    private RelativeLayout bt_trends;
    private RelativeLayout bt_blog;
    private TextView tv_btn_community;
    private TextView tv_btn_blog;
    private LinearLayout ll_information;
    private LinearLayout ll_trends;
    private LinearLayout ll_blogs;
    private RelativeLayout ll_addDynamic;
    private RelativeLayout ll_addblogs;
    private View line_info;
    private View line_trends;
    private View line_blogs;
    public TextView tv_name;
    private TextView tv_school_Edit;
    private TextView tv_add_school;
    private ImageView iv_addPhoto;
    private ImageView iv_bg_addPhoto;
    private String photoAlbum;
    private ImageView iv_gender;
    private TextView tv_generationName;
    private TextView tv_constellationName;
    private FlexboxLayout fl_shotTagsList;
    RecyclerView mRv_dynamic_list,mRv_blog_list;
    /**
     * Each presenter is created once per fragment instance; the request paths call
     * attachView(this) before the request so the matching callback below receives the result.
     */
    public UserInfoPresenter userInfoPresenter = new UserInfoPresenter();
    public SchoolInfoPresenter schoolInfoPresenter = new SchoolInfoPresenter();
    public UploadPresenter uploadPresenter = new UploadPresenter();
    public UploadPortraitPresenter uploadPortraitPresenter = new UploadPortraitPresenter();
    public UpdatePhotoPresenter updatePhotoPresenter = new UpdatePhotoPresenter();
    public UpdatePortraitPresenter updatePortraitPresenter = new UpdatePortraitPresenter();
    public UserDynamicPresenter userDynamicPresenter = new UserDynamicPresenter();
    public CancelLikeTopicPresenter cancelLikeTopicPresenter = new CancelLikeTopicPresenter();
    public DeleteDynamicPresenter deleteDynamicPresenter=new DeleteDynamicPresenter();
    public UpdataTotenPresenter updataTotenPresenter = new UpdataTotenPresenter();
    /**
     * Starts as "1". The first onHiddenChanged call only switches it to "2" and skips the redraw;
     * only later calls can redraw the profile.
     */
    public String HIDD = "1";
    /**
     * Backing list of GridAdapter. loadAdpater clears and refills it, and the GridAdapter
     * constructor may also remove its last entry.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private GridAdapter gridAdapter;
    private GridView gridView;
    /**
     * The batch returned by the last photo selection (request 10). updatePhotoAlbum compares the
     * number of finished uploads against its size, so it must hold exactly the paths being
     * uploaded.
     */
    ArrayList<String> mCurrentImagePathsList;
    /**
     * Album entries shown by mainAdapter, which keeps this exact list instance. Code therefore
     * clears and refills it in place instead of assigning a new list. It holds URLs from the
     * profile plus local paths appended by updateImage.
     */
    ArrayList<String> mImagePathsList;
    /**
     * Collects the id of every school entry from each school-info reply; entries are appended, not
     * replaced.
     */
    ArrayList<String> mEducIdList;
    RecyclerView mPhotoAlbumView;
    PhotoAlbumAdapter mainAdapter;
    public ImageView Iv_image;
    private TextView tv_addPhoto;
    private RelativeLayout rl_PhotoAlbum;
    private RelativeLayout rl_SchoolInfor;
    private RelativeLayout rl_Tags;
    private TextView tv_addTags;
    private TextView tv_addSchool;
    public ImageView message_center;
    public ImageView iv_exit;
    public TextView Tv_Editing_materials;
    public TextView tv_autograph;
    public TextView tv_redTip;
    public LinearLayout ll_setting_container;
    /**
     * Upload results gathered by updatePhotoAlbum until their count reaches the size of the
     * current batch; cleared after the batch is sent.
     */
    ArrayList<PhotoAlbumBean> mImageUrlList = new ArrayList<>();
    /**
     * Parallel to mImagePathsList as filled by showUserInfo: index i of the URL list and of
     * imageFileIdList describe the same album photo. The three lists are handed to AddPhotoAlbum
     * together.
     */
    private ArrayList<String> imageUrlPathsList = new ArrayList<>();
    private ArrayList<String> imageFileIdList = new ArrayList<>();
    public LoadingAlertDialog loadingAlertDialog;
    public LinearLayout Not_added;
    public LinearLayout Finish_adding;
    RecyclerView mRv_school_list ;
    public SchoolInfoListAdapter schoolInfoListAdapter;
    public CommunitySubClassAdapter dynamicAdapter;
    /**
     * Backing lists of the post and blog adapters. Each adapter is built on the first non-null
     * reply and keeps a reference to its list, so later replies mutate the list in place and then
     * notify.
     */
    List<DynamicInfoList> dynamicInfoList=new ArrayList<>();
    List<DynamicInfoList> blogInfoList=new ArrayList<>();
    /**
     * Id of the last item in each list, sent as the cursor with load-more requests (direction 1).
     * Refresh requests send null and 0 instead.
     */
    int mCommunityOldDynamicId;
    int mBlogOldDynamicId;
    public DynamicListAdapter blogAdapter;
    /**
     * Page counters start at 1. When the matching is...Page flag is true, load-more increments the
     * counter first. When the flag is false, load-more requests page 1 and sets the flag.
     */
    int dynamicPage=1;
    int blogPage=1;
    boolean isDynamicPage=false;
    boolean isBlogPage=false;
    SmartRefreshLayout mRefresh;
    BottomAnimDialog dialog;
    /**
     * Module id that tells the presenter and the detail screens which list a request belongs to.
     * BLOGID plays the same role for blogs.
     */
    public static final int DYNAMIC = 7363;
    /**
     * True when the next post reply should replace the list (refresh) rather than append to it
     * (load-more). isMBlogRefresh does the same for blogs.
     */
    boolean isMDynamicRefresh=false;
    boolean isMBlogRefresh=false;
    public static final int BLOGID = 7365;
    /**
     * Row chosen for deletion in the post bottom sheet; getDeleteDynamicViewSuccess removes this
     * index from dynamicInfoList.
     */
    int deletePostion;
    /**
     * Stays true until the first profile reply arrives, so onHiddenChanged does not redraw from an
     * empty UserInfoBean.
     */
    private boolean isFristTime=true;
    /**
     * Inflates me_fragment, binds every view, and only then starts the profile request (UseDate)
     * and the first page of posts. Their callbacks write into the views looked up here, so the
     * lookups must stay ahead of those calls.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_fragment, container, false);

        //防止用户点击系统的字体后，应用界面的字体没有控制
        Resources res = super.getResources();
        // Example: a system font scale of 1.3 is reset to 1.0 on the host's Resources, so text
        // sized in sp draws at its default size.
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = (float) 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        Tv_Editing_materials=view.findViewById(R.id.Tv_Editing_materials);
        tv_autograph=view.findViewById(R.id.tv_autograph);
        gridView=view.findViewById(R.id.gridView);
        Iv_image=view.findViewById(R.id.Iv_image);
        message_center=view.findViewById(R.id.message_center);
        tv_name=view.findViewById(R.id.tv_name);
        Not_added=view.findViewById(R.id.Not_added);
        Finish_adding=view.findViewById(R.id.Finish_adding);
        mRv_school_list=view.findViewById(R.id.rv_school_list);
        iv_exit=view.findViewById(R.id.iv_exit);
        bt_information=view.findViewById(R.id.ll_informationBt);
        bt_trends=view.findViewById(R.id.ll_trendsBt);
        bt_blog=view.findViewById(R.id.ll_blogBt);
        tv_btn_community=view.findViewById(R.id.tv_btn_community);
        tv_btn_blog=view.findViewById(R.id.tv_btn_blog);
        ll_information=view.findViewById(R.id.ll_information);
        ll_trends=view.findViewById(R.id.ll_trends);
        ll_blogs=view.findViewById(R.id.ll_blogs);
        line_info=view.findViewById(R.id.line_info);
        line_trends=view.findViewById(R.id.line_trends);
        line_blogs=view.findViewById(R.id.line_blogs);
        tv_school_Edit=view.findViewById(R.id.tv_school_Edit);
        iv_bg_addPhoto=view.findViewById(R.id.iv_addPhoto);
        mPhotoAlbumView=view.findViewById(R.id.rv_photoAlbum);
        // These lists must exist before initPhotoAlbum, which hands mImagePathsList to the
        // adapter.
        mImagePathsList=new ArrayList<>();
        mCurrentImagePathsList=new ArrayList<>();
        mEducIdList = new ArrayList<>();
        iv_addPhoto=view.findViewById(R.id.add_photo);
        ll_setting_container=view.findViewById(R.id.ll_setting_container);
        rl_PhotoAlbum=view.findViewById(R.id.rl_addPhotoAlbum);
        rl_Tags=view.findViewById(R.id.rl_addTags);
        rl_SchoolInfor=view.findViewById(R.id.rl_addSchoolInfor);
        rl_Tags=view.findViewById(R.id.rl_addTags);
        fl_shotTagsList=view.findViewById(R.id.fl_shotTagsList);
        tv_addTags=view.findViewById(R.id.tv_addTags);
        iv_gender=view.findViewById(R.id.iv_gender);
        tv_generationName=view.findViewById(R.id.tv_generationName);
        tv_constellationName=view.findViewById(R.id.tv_constellationName);
        ll_addDynamic=view.findViewById(R.id.ll_addDynamic);
        ll_addblogs=view.findViewById(R.id.ll_addblogs);
        mRefresh=view.findViewById(R.id.mRefresh);
        // Both gestures stay enabled on every panel; the listeners in initListener pick the action
        // from the visible panel, and the information panel ends load-more at once.
        mRefresh.setEnableLoadMore(true);
        mRefresh.setEnableRefresh(true);
        mRv_dynamic_list=view.findViewById(R.id.rl_dynamicList);
        mRv_blog_list=view.findViewById(R.id.rl_blogList);
        initPhotoAlbum();
        tv_addTags=view.findViewById(R.id.tv_addTags);
        tv_addSchool=view.findViewById(R.id.tv_addSchool);
        tv_addPhoto=view.findViewById(R.id.tv_addPhoto);
        mViewStatusBar = view.findViewById(R.id.view_status_bar);
        tv_redTip = view.findViewById(R.id.tv_redTip);
        // StatusBarUtils sets up the placeholder view at the top of the layout for the host
        // activity.
        StatusBarUtils.setStatusViewAttr(mViewStatusBar, getActivity());
        // Shows the loading dialog and requests the profile; getUserInfoViewSuccess dismisses the
        // dialog and calls showUserInfo.
        UseDate();
        // Marks the posts toggle as selected, with black text on a DividerItem_1 background with
        // 2dp corners. This matches the styling onClick applies for tv_btn_community.
        tv_btn_community.setTextColor(getResources().getColor(R.color.text_black));
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(ScreenUtil.dpToPx(getActivity(), 2));
        shape.setColor(getActivity().getResources().getColor(R.color.DividerItem_1));
        tv_btn_community.setBackground(shape);
        // Requests the first page of posts; initDynamicList does nothing if the list already has
        // rows.
        initDynamicList();
        initListener();
        return view;
    }


    /**
     * Routes most clicks to onClick through this. Only the settings and message-center icons get
     * their own listeners, and those simply open their activities. The refresh listeners branch on
     * which of the three panels is VISIBLE.
     */
    public void initListener()
    {
        rl_PhotoAlbum.setOnClickListener(this);
        rl_Tags.setOnClickListener(this);
        rl_SchoolInfor.setOnClickListener(this);
        bt_information.setOnClickListener(this);
        bt_trends.setOnClickListener(this);
        bt_blog.setOnClickListener(this);
        tv_btn_community.setOnClickListener(this);
        tv_btn_blog.setOnClickListener(this);
        iv_addPhoto.setOnClickListener(this);
        tv_school_Edit.setOnClickListener(this);
        Tv_Editing_materials.setOnClickListener(this);
        iv_bg_addPhoto.setOnClickListener(this);
        ll_addDynamic.setOnClickListener(this);
        ll_addblogs.setOnClickListener(this);
        Iv_image.setOnClickListener(this);
        ll_setting_container.setOnClickListener(this);

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);

            }
        });
        message_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);

            }
        });
        // Refresh restarts the visible list. The counter goes back to 1, the paging flag is
        // cleared, and the refresh flag is set so the reply replaces the rows. Sending a null
        // cursor with direction 0 asks for the first page.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (ll_trends.getVisibility() == View.VISIBLE) {
                    dynamicPage = 1;
                    isDynamicPage = false;
                    isMDynamicRefresh=true;
                    userDynamicPresenter.attachView(MeFragment.this);
                    // The stored user id must be a decimal integer string; otherwise
                    // Integer.parseInt throws NumberFormatException here. The same id is passed
                    // for both user arguments.
                    int sUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                    userDynamicPresenter.userDynamic(getContext(), DYNAMIC, null, 0, sUserId, sUserId, dynamicPage);
                }else if (ll_blogs.getVisibility() == View.VISIBLE) {
                    blogPage = 1;
                    isBlogPage = false;
                    isMBlogRefresh=true;
                    userDynamicPresenter.attachView(MeFragment.this);
                    int sUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                    userDynamicPresenter.userDynamic(getContext(), BLOGID, null, 0, sUserId, sUserId, blogPage);
                } else if (ll_information.getVisibility() ==View.VISIBLE) {
                    userInfoPresenter.Userinfo(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())));
                    SchoolDate();
                }
            }
        });
        // Trace for posts: initDynamicList sets isDynamicPage to true, so the first load-more
        // bumps dynamicPage from 1 to 2. After a refresh the flag is false, so the next load-more
        // requests page 1 with the cursor, and the one after that requests page 2.
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (ll_trends.getVisibility() == View.VISIBLE) {

                    if (isDynamicPage) {
                        dynamicPage++;
                    } else {
                        dynamicPage = 1;
                        isDynamicPage = true;
                    }
                    // Clearing the refresh flag makes getUserDynamicSuccess append this page
                    // instead of replacing the list.
                    isMDynamicRefresh=false;
                    userDynamicPresenter.attachView(MeFragment.this);
                    int sUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                    userDynamicPresenter.userDynamic(getContext(), DYNAMIC, mCommunityOldDynamicId, 1, sUserId, sUserId, dynamicPage);
                }else if (ll_blogs.getVisibility() == View.VISIBLE) {
                    if (isBlogPage) {
                        blogPage++;
                    } else {
                        blogPage = 1;
                        isBlogPage = true;
                    }
                    isMBlogRefresh=false;
                    userDynamicPresenter.attachView(MeFragment.this);
                    int sUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                    userDynamicPresenter.userDynamic(getContext(), BLOGID, mBlogOldDynamicId, 1, sUserId, sUserId, blogPage);
                } else if (ll_information.getVisibility() ==View.VISIBLE) {
                    // The information panel has nothing to page, so the load-more spinner is
                    // stopped right away.
                    mRefresh.finishLoadMore();
                }
            }
        });
    }
    /**
     * Loads page 1 of posts only while the list is empty, so switching tabs back does not refetch.
     * Setting isDynamicPage makes the next load-more move on to page 2.
     */
    public void initDynamicList(){
        if (dynamicInfoList.size()>0)return;
        isDynamicPage = true;
        userDynamicPresenter.attachView(MeFragment.this);
        int sUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
        userDynamicPresenter.userDynamic(getContext(), DYNAMIC, null, 0, sUserId, sUserId, 1);
    }
    /**
     * Same as initDynamicList but for blogs, and it also shows the loading dialog, which
     * getUserDynamicSuccess or getUserDynamicFailure dismisses.
     */
    public void initBlogList(){
        if (blogInfoList.size()>0)return;
        isBlogPage = true;
        loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
        loadingAlertDialog.show();
        userDynamicPresenter.attachView(MeFragment.this);
        int sUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
        userDynamicPresenter.userDynamic(getContext(), BLOGID, null, 0, sUserId, sUserId, 1);
    }
    /**
     * Handles replies for both lists. One CommunityCBList may carry a post list, a blog list or
     * both, and each non-null list is handled independently. The first reply for a list builds its
     * RecyclerView setup and adapter. Later replies either replace the list (refresh flag set) or
     * append to it, then update the load-more cursor.
     */
    @Override
    public void getUserDynamicSuccess(BaseBean baseBean) {
        // Both indicators are stopped because the reply does not say which gesture started the
        // request.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        try {

            // Decryption or parsing errors jump to the catch at the end, which leaves both lists
            // and placeholders untouched.
            String mDecyptStr = DataUtil.decryptByPrivateKey(baseBean.getData(), PRIVATE_KEY);
            KLog.e(mDecyptStr);
            CommunityCBList communityCBList=new Gson().fromJson(mDecyptStr,CommunityCBList.class);
            // Gson returns null for an empty body. In that case a placeholder is shown only if
            // neither list has any rows, and only for the visible panel.
            if (communityCBList==null){
                if (dynamicInfoList.size()==0&&blogInfoList.size()==0){
                    if (ll_blogs.getVisibility()==View.VISIBLE){
                        ll_addblogs.setVisibility(View.VISIBLE);
                    }else if (ll_trends.getVisibility()==View.VISIBLE){
                        ll_addDynamic.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }

            if (communityCBList.getDynamicInfoList()!=null) {
                ll_addDynamic.setVisibility(View.GONE);
                List<DynamicInfoList> dynamicInfoListArrayList=communityCBList.getDynamicInfoList();
                // Only the first post reply configures the RecyclerView and creates the adapter;
                // later replies take the else branch.
                if (dynamicAdapter == null) {
                    dynamicInfoList.clear();
                    dynamicInfoList.addAll(dynamicInfoListArrayList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    mRv_dynamic_list.setLayoutManager(layoutManager);
                    mRv_dynamic_list.setItemAnimator(new DefaultItemAnimator());
                    mRv_dynamic_list.setNestedScrollingEnabled(false);

                    // Passing this as the listener lets the adapter call setList and the other
                    // LikeAndCommentInfoListener methods below.
                    dynamicAdapter = new CommunitySubClassAdapter(getContext(), dynamicInfoList, MeFragment.this);
                    dynamicAdapter.setMySetting(true);
                    dynamicAdapter.setOnItemClickListener(new CommunitySubClassAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(View view, final int position) {
                            // Four-item bottom sheet. Item 1 shows the communities the post was
                            // published to, item 2 deletes the post, and items 3 and 4 only
                            // dismiss.
                            dialog = new BottomAnimDialog(getActivity(), "查看发布社区", "删除", "", "取消");
                            dialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
                                @Override
                                public void onItem1Listener() {
                                    // When communityId is "-1", the names are copied into a new
                                    // ArrayList before the extra label is added, so the item's own
                                    // list stays unchanged. A null name list becomes an empty
                                    // list.
                                    List<String> communityName = dynamicInfoList.get(position).getCommunityName();
                                    if (dynamicInfoList.get(position).getCommunityId().equals("-1")) {
                                        communityName = communityName != null ? new ArrayList<>(communityName) : new ArrayList<>();
                                        communityName.add("仅自己可见");
                                    }
                                    Intent intent = new Intent(getActivity(), CommunityViewActivity.class);
                                    // The cast requires the list to be Serializable; the copied
                                    // ArrayList always is.
                                    intent.putExtra("communityNames", (Serializable) communityName);
                                    startActivity(intent);
                                    dialog.dismiss();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onItem2Listener() {
                                    dialog.dismiss();
                                    int sUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                                    // deletePostion records which row getDeleteDynamicViewSuccess
                                    // will remove once the server confirms.
                                    deleteDynamic(dynamicInfoList.get(position).getId(), dynamicInfoList.get(position).getCommunityId(), sUserId, DYNAMIC);
                                    deletePostion=position;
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

                        @Override
                        public void onItemClickGotoListener(View view, int position) {
                            // Opens the post detail screen with request 50. If that screen returns
                            // a position, onActivityResult removes that row.
                            Intent intent=new Intent(getContext(), CommunityNewDetailsActivity.class);
                            intent.putExtra("moduleId",DYNAMIC);
                            intent.putExtra("communityDynamicId",dynamicInfoList.get(position).getId());
                            intent.putExtra("communityId",dynamicInfoList.get(position).getCommunityId());
                            intent.putExtra("dynamicInfoList",dynamicInfoList.get(position));
                            intent.putExtra("isMySetting",true);
                            intent.putExtra("position",position);
                            startActivityForResult(intent,50);
                        }
                    });
                    dynamicAdapter.setmModuleId(DYNAMIC);
                    mRv_dynamic_list.setAdapter(dynamicAdapter);
                } else {
                    // Example: with 10 rows loaded, a refresh reply of 10 rows leaves 10, while a
                    // load-more reply of 10 rows leaves 20.
                    if (isMDynamicRefresh){
                        dynamicInfoList.clear();
                    }
                    dynamicInfoList.addAll(dynamicInfoListArrayList);
                    dynamicAdapter.notifyDataSetChanged();
                }

                // The last row's id becomes the cursor for the next load-more. An empty list shows
                // the add-post placeholder instead.
                if (dynamicInfoList.size()>0) {
                    mCommunityOldDynamicId=dynamicInfoList.get(dynamicInfoList.size()-1).getId();
                } else {
                    ll_addDynamic.setVisibility(View.VISIBLE);
                }

            }else {
                // A reply without a post list keeps the current rows and shows the placeholder
                // only if there are none.
                if (dynamicInfoList.size()==0){
                    ll_addDynamic.setVisibility(View.VISIBLE);

                }
            }
            // Blogs follow the same path as posts, but in a two-column grid; a tap opens the
            // detail screen with request 40.
            if (communityCBList.getBlogInfoList()!=null) {
                ll_addblogs.setVisibility(View.GONE);
                List<DynamicInfoList> blogInfoListArrayList=communityCBList.getBlogInfoList();
                if (blogAdapter == null) {
                    blogInfoList.clear();
                    blogInfoList.addAll(blogInfoListArrayList);
                    GridLayoutManager fullyGridLayoutManager=new GridLayoutManager(getActivity(),2);
                    mRv_blog_list.setLayoutManager(fullyGridLayoutManager);
                    mRv_blog_list.setItemAnimator(new DefaultItemAnimator());
                    mRv_blog_list.setNestedScrollingEnabled(false);
                    blogAdapter = new DynamicListAdapter(getActivity(), blogInfoList, MeFragment.this);
                    blogAdapter.setMySetting(true);
                    blogAdapter.setOnitemClickListener(new DynamicListAdapter.onItemClickListener() {
                        @Override
                        public void onItemClickListener(View view, int position) {
                            Intent intent=new Intent(getContext(), CommunityDetailsActivity.class);
                            intent.putExtra("moduleId",BLOGID);
                            intent.putExtra("communityDynamicId",blogInfoList.get(position).getId());
                            intent.putExtra("communityId",blogInfoList.get(position).getCommunityId());
                            intent.putExtra("dynamicInfoList",blogInfoList.get(position));
                            intent.putExtra("isMySetting",true);
                            intent.putExtra("position",position);
                            startActivityForResult(intent,40);
                        }



                    });
                    blogAdapter.setmModuleId(BLOGID);
                    mRv_blog_list.setAdapter(blogAdapter);
                } else {
                    if (isMBlogRefresh){
                        blogInfoList.clear();
                    }
                    blogInfoList.addAll(blogInfoListArrayList);
                    blogAdapter.notifyDataSetChanged();
                }
                // The id of the last blog row becomes the cursor for the next blog load-more.
                mBlogOldDynamicId=blogInfoList.get(blogInfoList.size()-1).getId();
            }else {
                if (blogInfoList.size()==0){
                    ll_addblogs.setVisibility(View.VISIBLE);

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCommentTemp(CommentBean commentTemp, CommentChridBean childCommentTemp, Integer childCommentLayoutPosition, Integer likenum) {

    }

    /**
     * Sends CancelLikeTopic with the current user, the post owner's id and the adapter's type,
     * position, community id and extra value. Success only logs the decrypted reply. Failure
     * re-binds both adapters from their lists.
     */
    @Override
    public void setList(DynamicInfoList dynamicInfoList, String communityId, int position, int type, Integer integer) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
        loadingAlertDialog.show();
        cancelLikeTopicPresenter.attachView(this);
        cancelLikeTopicPresenter.CancelLikeTopic(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())), dynamicInfoList.getUserId(), type, position, communityId, integer);
    }

    @Override
    public void setReport(Integer integer) {

    }

    /**
     * Shows the loading dialog and asks the server to delete the post in the given module. Both
     * delete callbacks dismiss the dialog.
     */
    public void deleteDynamic(int dynamicId, String communityId, int userId, int moduleId){
        loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
        loadingAlertDialog.show();
        deleteDynamicPresenter.attachView(this);
        deleteDynamicPresenter.DeleteDynamic(getContext(), dynamicId, communityId, userId, moduleId, null);
    }

    /**
     * Removes the row only after decryption succeeds. It always acts on dynamicInfoList, whatever
     * moduleId the delete used. Example: with 5 rows and deletePostion 1, one row is removed and
     * rows 1 to 3 of the remaining 4 are rebound, so their stored positions shift down by one.
     */
    @Override
    public void getDeleteDynamicViewSuccess(BaseBean baseBean) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        try {
            String mDecyptStr = DataUtil.decryptByPrivateKey(baseBean.getData(), PRIVATE_KEY);
            KLog.e(mDecyptStr);
            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
            dynamicInfoList.remove(deletePostion);
            dynamicAdapter.notifyItemRemoved(deletePostion);
            dynamicAdapter.notifyItemRangeChanged(deletePostion, dynamicInfoList.size() - deletePostion);
            if (dynamicInfoList.size()==0){
                ll_addDynamic.setVisibility(View.VISIBLE);
            }else {
                ll_addDynamic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void getDeleteDynamicViewFailure(String s) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void getCancelLikeTopicSuccess(BaseBean baseBean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            String mDecyptStr = DataUtil.decryptByPrivateKey(baseBean.getData(), PRIVATE_KEY);
            KLog.e(mDecyptStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both adapters redraw from their lists, and the server's message is shown as a toast.
     */
    @Override
    public void getCancelLikeTopicFailure(String s) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        if (dynamicAdapter != null) {
            dynamicAdapter.notifyDataSetChanged();
        }
        if (blogAdapter!=null){
            blogAdapter.notifyDataSetChanged();
        }
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops both indicators and the dialog, then shows the message after mapping it through
     * ErrorTipUtils.errorMsg.
     */
    @Override
    public void getUserDynamicFailure(String s) {
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        KLog.e(s);
        Toast.makeText(getContext(), ErrorTipUtils.errorMsg(s), Toast.LENGTH_SHORT).show();
    }

    /**
     * Request codes decide what happens when a child screen returns OK. 60 (album, tags, profile
     * edit) redraws the profile, and 100 (publish) reloads the visible list. The two school
     * entries start AddSchoolActivity without waiting for a result, passing EducId -1.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_addPhotoAlbum:
                intent = new Intent(getActivity(), AddPhotoAlbum.class);
                // The three album lists are passed side by side, so AddPhotoAlbum gets the path,
                // URL and file id for each index.
                KLog.e(mImagePathsList + " " + imageUrlPathsList + " " + imageFileIdList);
                intent.putStringArrayListExtra("mImagePathsList", mImagePathsList);
                intent.putStringArrayListExtra("imageUrlPathsList", imageUrlPathsList);
                intent.putStringArrayListExtra("imageFileIdList", imageFileIdList);
                startActivityForResult(intent, 60);
                break;
            case R.id.rl_addTags:
                startActivityForResult(new Intent(getActivity(), AddTagsActivity.class), 60);
                break;
            case R.id.rl_addSchoolInfor:
                intent = new Intent(getActivity(), AddSchoolActivity.class);
                intent.putExtra("EducId",-1);
                startActivity(intent);
                break;
            case R.id.ll_informationBt:
                ll_trends.setVisibility(View.GONE);
                ll_information.setVisibility(View.VISIBLE);
                ll_blogs.setVisibility(View.GONE);
                line_trends.setVisibility(View.INVISIBLE);
                line_info.setVisibility(View.VISIBLE);
                line_blogs.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_trendsBt:
            // The panel header and the posts toggle share one branch. It restyles both toggles,
            // shows only the posts panel and underline, and loads page 1 if the list is empty.
            case R.id.tv_btn_community:
            tv_btn_blog.setTextColor(getResources().getColor(R.color.textColor_grey));
            tv_btn_blog.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            tv_btn_community.setTextColor(getResources().getColor(R.color.text_black));
            GradientDrawable shape1 = new GradientDrawable();
            shape1.setCornerRadius(ScreenUtil.dpToPx(getActivity(), 2));
            shape1.setColor(getActivity().getResources().getColor(R.color.DividerItem_1));
            tv_btn_community.setBackground(shape1);
            ll_trends.setVisibility(View.VISIBLE);
            ll_information.setVisibility(View.GONE);
            ll_blogs.setVisibility(View.GONE);
            line_trends.setVisibility(View.VISIBLE);
            line_info.setVisibility(View.INVISIBLE);
            line_blogs.setVisibility(View.INVISIBLE);
            initDynamicList();
            break;
            case R.id.ll_blogBt:
            // Mirror of the posts branch for blogs; initBlogList fetches only while blogInfoList
            // is empty.
            case R.id.tv_btn_blog:
            tv_btn_community.setTextColor(getResources().getColor(R.color.textColor_grey));
            tv_btn_community.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            tv_btn_blog.setTextColor(getResources().getColor(R.color.text_black));
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(ScreenUtil.dpToPx(getActivity(), 2));
            shape.setColor(getActivity().getResources().getColor(R.color.DividerItem_1));
            tv_btn_blog.setBackground(shape);
            ll_trends.setVisibility(View.GONE);
            ll_information.setVisibility(View.GONE);
            ll_blogs.setVisibility(View.VISIBLE);
            line_trends.setVisibility(View.INVISIBLE);
            line_info.setVisibility(View.INVISIBLE);
            line_blogs.setVisibility(View.VISIBLE);
            initBlogList();
            break;
            case R.id.tv_school_Edit:
                intent = new Intent(getActivity(), AddSchoolActivity.class);
                intent.putExtra("EducId",-1);
                startActivity(intent);
                break;
            case R.id.Tv_Editing_materials:
            case R.id.Iv_image:
            case R.id.ll_setting_container:
                startActivityForResult(new Intent(getActivity(), EditUserInfo.class), 60);
                break;
            case R.id.ll_addDynamic:
                // certification status decides whether the user may publish
                switch (Integer.parseInt(SharedPreferencesUtils.getIfCertify(getActivity()))) {
                    // Status 0 or 2 posts LoginTipEvent(1) and stops, and 3 shows a toast and
                    // stops. Status 1 opens EditUserInfoForMatchActivity, and because break only
                    // leaves the inner switch, it then also opens the publish screen. Any other
                    // value goes straight to publishing.
                    case 0:
                    case 2:
                        EventBus.getDefault().post(new LoginTipEvent(1));
                    return;
                    case 1:
                    intent = new Intent(getActivity(), EditUserInfoForMatchActivity.class);
                    startActivity(intent);
                    break;
                    case 3:
                    Toast.makeText(getContext(), "实名认证审核中",Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(getActivity(), WritePublishActivity.class);
                intent.putExtra("moduleName", "社区");
                intent.putExtra("moduleId", DYNAMIC);
                // Request 100: on RESULT_OK, onActivityResult reloads page 1 of whichever list
                // panel is visible.
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_addblogs:
                // Same certification gate as for posts, leading to the publish screen for the blog
                // module.
                switch (Integer.parseInt(SharedPreferencesUtils.getIfCertify(getActivity()))) {
                    case 0:
                    case 2:
                        EventBus.getDefault().post(new LoginTipEvent(1));
                    return;
                    case 1:
                    intent = new Intent(getActivity(), EditUserInfoForMatchActivity.class);
                    startActivity(intent);
                    break;
                    case 3:
                    Toast.makeText(getContext(), "实名认证审核中",Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(getActivity(), WritePublishActivity.class);
                intent.putExtra("moduleName", "博主");
                intent.putExtra("moduleId", BLOGID);
                startActivityForResult(intent, 100);
                break;

        }
    }

    /**
     * Four-column album grid. The adapter shares mImagePathsList, so showUserInfo and updateImage
     * only need to mutate the list and call notifyDataSetChanged. Tapping a photo opens a preview
     * without delete at that index, using request 20.
     */
    public void initPhotoAlbum() {
        GridLayoutManager fullyGridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mPhotoAlbumView.setLayoutManager(fullyGridLayoutManager);
        mainAdapter = new PhotoAlbumAdapter(mImagePathsList, getActivity());
        mainAdapter.setOnitemClickListener(new PhotoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(getActivity());
                intent.setCurrentItem(position);
                intent.putExtra("showDeleted", false);
                intent.setPhotoPaths(mImagePathsList);
                MeFragment.this.startActivityForResult(intent, 20);
            }

            @Override
            public void onItemDeletedClick(View view, int position) {
            }
        });
        mPhotoAlbumView.setAdapter(mainAdapter);
    }

    /**
     * Returns null when the file is missing or unreadable, or when BitmapFactory cannot decode it;
     * callers pass that null on to bitmapToBase64.
     */
    public static Bitmap openImage(String imgUrl) {
        Bitmap bitmap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
                    imgUrl));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Compresses to JPEG at quality 50 and encodes with Base64.DEFAULT, which wraps the output
     * with line breaks. A null bitmap returns null. toByteArray still works after close, because
     * closing a ByteArrayOutputStream has no effect.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Thumbnail grid for paths in imagePaths. Binding a real path also starts its upload, at most
     * once per path for each adapter instance.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<String> listUrls;
        private ArrayList<String> uploadedPaths = new ArrayList<>();

        /**
         * Works on the caller's list, not a copy. Example: 6 photos plus the trailing "paizhao"
         * marker make 7 entries, so the last one, the marker, is removed and the add tile
         * disappears.
         */
        public GridAdapter(ArrayList<String> listUrls, Context context) {
            this.listUrls = listUrls;
            if (listUrls.size() >= 7) {
                listUrls.remove(listUrls.size() - 1);
            }
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
            this.context = context;

        }

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The "paizhao" marker shows the add_image tile. Any other path is decoded from disk on
         * every bind. Its first bind also uploads it base64-encoded, and uploadedPaths stops it
         * from being uploaded again by this adapter.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Bitmap bitmap = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.publish_item, null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = listUrls.get(position);
            if (path.equals("paizhao")) {
                holder.image.setImageResource(R.drawable.add_image);
            } else {
                bitmap = openImage(path);
                if (!uploadedPaths.contains(path)) {
                    uploadedPaths.add(path);
                    String data = bitmapToBase64(bitmap);
                    upload(data);
                }
                holder.image.setImageBitmap(bitmap);

            }
            return convertView;
        }

        public class ViewHolder {
            ImageView image;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Draws the profile from the UserInfoBean singleton and saves the name, avatar and album flag
     * to SharedPreferences. Gender 0 and 1 pick an icon, and other values leave the icon as it is.
     */
    public void showUserInfo() {
        Gson gson = new Gson();
        tv_name.setText(UserInfoBean.getInstance().getName());
        SharedPreferencesUtils.save(getActivity(), "userName", UserInfoBean.getInstance().getName());
        if (UserInfoBean.getInstance().getSignature() != null) {
            tv_autograph.setText(UserInfoBean.getInstance().getSignature().toString().trim());
        }
        tv_constellationName.setText(UserInfoBean.getInstance().getConstellationName());
        tv_generationName.setText(UserInfoBean.getInstance().getGenerationName());
        if (UserInfoBean.getInstance().getGender() == 0) {
            iv_gender.setImageResource(R.mipmap.ic_female);
        } else if (UserInfoBean.getInstance().getGender() == 1) {
            iv_gender.setImageResource(R.mipmap.ic_male);
        }
        String portrait = UserInfoBean.getInstance().getPortrait();
        SharedPreferencesUtils.save(getActivity(), "userAvatar", UserInfoBean.getInstance().getPortrait());
        Glide.with(getActivity()).load(portrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(Iv_image);
        // The album value goes through a Gson toJson and fromJson round trip to turn it into
        // PhotoAlbumBean objects. Example: two entries fill each of the three album lists with 2
        // items at matching indexes, save "1" under photo_ablum, and hide iv_addPhoto.
        if (!UserInfoBean.getInstance().getPhotoAlbum().equals("[]")) {
            tv_addPhoto.setVisibility(View.INVISIBLE);
            List<PhotoAlbumBean> photoAlbumBeanList = gson.fromJson(gson.toJson(UserInfoBean.getInstance().getPhotoAlbum()), new TypeToken<List<PhotoAlbumBean>>() {
            }.getType());
            // The lists are cleared in place because mainAdapter holds mImagePathsList, and
            // because repeated redraws would otherwise duplicate entries.
            mImagePathsList.clear();
            imageUrlPathsList.clear();
            imageFileIdList.clear();
            if (photoAlbumBeanList.size() > 0) {
                SharedPreferencesUtils.save(getContext(), "photo_ablum", "1");
            } else {
                tv_addPhoto.setVisibility(View.VISIBLE);
                SharedPreferencesUtils.save(getContext(), "photo_ablum", "0");
            }
            for (int i = 0; i < photoAlbumBeanList.size(); i++) {
                mImagePathsList.add(photoAlbumBeanList.get(i).getUrl());
                imageUrlPathsList.add(photoAlbumBeanList.get(i).getUrl());
                imageFileIdList.add(String.valueOf(photoAlbumBeanList.get(i).getFileId()));
            }
            iv_addPhoto.setVisibility(View.GONE);
            mainAdapter.notifyDataSetChanged();
        } else {
            SharedPreferencesUtils.save(getContext(), "photo_ablum", "0");
            tv_addPhoto.setVisibility(View.VISIBLE);
        }
        // Existing tag views are removed first, so repeated calls from onActivityResult or
        // onHiddenChanged do not stack duplicates.
        fl_shotTagsList.removeAllViews();
        String tags = gson.toJson(UserInfoBean.getInstance().getTags());
        if (!tags.equals("[]")) {
            tv_addTags.setVisibility(View.INVISIBLE);
            List<TagBean> tagBeanList = gson.fromJson(tags, new TypeToken<List<TagBean>>() {
            }.getType());
            for (int i = 0; i < tagBeanList.size(); i++) {
                initTagsList(tagBeanList.get(i).getTitle());
            }
        } else {
            tv_addTags.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop, and the isRegistered checks keep
        // repeated start/stop cycles from double-registering. EventBus needs at least one
        // @Subscribe method, which onMessageEvent provides.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Requests the user's school entries; getSchoolInfoViewSuccess or getSchoolInfoViewFailure
     * handles the reply.
     */
    public void SchoolDate() {

        schoolInfoPresenter.attachView(MeFragment.this);
        schoolInfoPresenter.Schoolinfo(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())));

    }
    /**
     * Resets isFristTime so onHiddenChanged will not redraw until this profile request succeeds.
     */
    public void UseDate(){
        isFristTime=true;
        loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
        loadingAlertDialog.show();
        userInfoPresenter.attachView(MeFragment.this);
        userInfoPresenter.Userinfo(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())));

    }
    /**
     * Trace: the first call, with HIDD "1", only sets it to "2". After that, a call with hidden
     * false redraws from UserInfoBean, but only once the first profile reply has cleared
     * isFristTime.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (HIDD.equals("1")) {
            HIDD = "2";
        } else if (!hidden&&!isFristTime) {
            showUserInfo();
        }
    }

    /**
     * Only RESULT_OK results are handled. 10 uploads newly selected photos, 20 rebuilds the
     * thumbnail grid, 40 and 50 remove a blog or post row, 60 redraws the profile, and 100 reloads
     * the visible list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    mCurrentImagePathsList = data.getStringArrayListExtra("select_result");
                    iv_addPhoto.setVisibility(View.GONE);
                    updateImage(mCurrentImagePathsList);
                    break;
                case 20:
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
                case 40:
                    // -1 is the default when the detail screen sends no position, and it means no
                    // row is removed.
                    int position_ = data.getIntExtra("position",-1);
                    if (position_!=-1){
                        blogAdapter.deleteData(position_);
                        if (blogInfoList.size()==0){
                            ll_addblogs.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 50:
                    int position = data.getIntExtra("position",-1);
                    if (position!=-1){
                        dynamicAdapter.deleteData(position);
                        if (dynamicInfoList.size()==0){
                            ll_addDynamic.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 60:
                    showUserInfo();
                    break;
                case 100:
                    // Same reset as a pull-to-refresh, but with the loading dialog shown and the
                    // blog panel checked first.
                    loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
                    loadingAlertDialog.show();
                    if (ll_blogs.getVisibility()==View.VISIBLE){
                        blogPage = 1;
                        isBlogPage = false;
                        isMBlogRefresh=true;
                        userDynamicPresenter.attachView(MeFragment.this);
                        int sUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                        userDynamicPresenter.userDynamic(getContext(), BLOGID, null, 0, sUserId, sUserId, blogPage);
                    }else if (ll_trends.getVisibility()==View.VISIBLE){
                        dynamicPage = 1;
                        isDynamicPage = false;
                        isMDynamicRefresh=true;
                        userDynamicPresenter.attachView(MeFragment.this);
                        int sUserId = Integer.parseInt(SharedPreferencesUtils.getUseId(getContext()));
                        userDynamicPresenter.userDynamic(getContext(), DYNAMIC, null, 0, sUserId, sUserId, dynamicPage);
                    }
                    break;
            }
        }
    }

    /**
     * The argument is the same list object as mCurrentImagePathsList, so removing the "addPhoto"
     * marker here also fixes the batch size updatePhotoAlbum waits for. Each path is read, encoded
     * and uploaded in order. The paths are then appended to the displayed album.
     */
    private void updateImage(ArrayList<String> mImagePathsList_) {
        if (mImagePathsList_.contains("addPhoto"))
            mImagePathsList_.remove("addPhoto");
        for (int i = 0; i < mImagePathsList_.size(); i++) {
            Bitmap bitmap = openImage(mImagePathsList_.get(i));
            String data = bitmapToBase64(bitmap);
            upload(data);
        }
        mImagePathsList.addAll(mImagePathsList_);
        mainAdapter.notifyDataSetChanged();
        JSONArray fastArray = null;
        try {
            fastArray = new JSONArray(mImagePathsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the "paizhao" marker to the end. Example: [a, paizhao, b] becomes [a, b, paizhao]. A
     * new GridAdapter is then built, which may drop the marker when there are 7 or more entries.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (paths.contains("paizhao")) {
            paths.remove("paizhao");
        }
        paths.add("paizhao");
        imagePaths.addAll(paths);
        gridAdapter = new GridAdapter(imagePaths, MeFragment.this.getActivity());
        gridView.setAdapter(gridAdapter);
        JSONArray fastArray = null;
        try {
            fastArray = new JSONArray(imagePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isFristTime is cleared before the try, so it becomes false even when decryption fails. The
     * parsed bean is handed to UserInfoBean.getInstance(...), the certification status and phone
     * are saved for other screens, and then showUserInfo redraws.
     */
    @Override
    public void getUserInfoViewSuccess(BaseBean baseBean) {
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        isFristTime=false;
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        try {
            String mDecyptStr = DataUtil.decryptByPrivateKey(baseBean.getData(), PRIVATE_KEY);
            KLog.e("UserInfo", mDecyptStr);
            Gson gson = new Gson();
            UserInfoBean.getInstance(gson.fromJson(mDecyptStr, UserInfoBean.class));
            KLog.e("用户获取审核", String.valueOf(UserInfoBean.getInstance().getIfCertify()));
            SharedPreferencesUtils.save(getActivity(),"certify_status",String.valueOf(UserInfoBean.getInstance().getIfCertify()));
            SharedPreferencesUtils.save(getActivity(),"tel_phone",UserInfoBean.getInstance().getTel());
            showUserInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the dialog is dismissed and the message logged; the profile views keep their previous
     * values.
     */
    @Override
    public void getUserInfoViewFailure(String s) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        KLog.e("个人中心",s);
    }

    /**
     * Adds one non-pressable TagView per call. Setting row direction with wrapping each time is
     * harmless because the values never change.
     */
    private void initTagsList(String tags) {
        fl_shotTagsList.setFlexWrap(FlexWrap.WRAP);
        fl_shotTagsList.setFlexDirection(FlexDirection.ROW);

        TagView tagsText = new TagView(getActivity());
        tagsText.changedTagsStyle(true);
        tagsText.setIsPress(false);
        tagsText.setTag(tags);
        fl_shotTagsList.addView(tagsText);


    }

    /**
     * The decrypted text is compared with the literal "[]" to pick the empty-state layout.
     * Otherwise fastjson parses the entries, and a new SchoolInfoListAdapter replaces the previous
     * one on every reply.
     */
    @Override
    public void getSchoolInfoViewSuccess(BaseBean baseBean) {
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        try {
            String mSchoolStr = DataUtil.decryptByPrivateKey(baseBean.getData(), PRIVATE_KEY);
            if (mSchoolStr.equals("[]")){
                Not_added.setVisibility(View.VISIBLE);
                Finish_adding.setVisibility(View.GONE);
                tv_addSchool.setVisibility(View.VISIBLE);
            }else {
                Not_added.setVisibility(View.GONE);
                Finish_adding.setVisibility(View.VISIBLE);
                tv_addSchool.setVisibility(View.INVISIBLE);
                List<SchoolInfoBean> schoolInfoBeans= JSON.parseArray(mSchoolStr,SchoolInfoBean.class);
                for (int i = 0; i < schoolInfoBeans.size(); i++) {
                    mEducIdList.add(String.valueOf(schoolInfoBeans.get(i).getId()));
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                mRv_school_list.setLayoutManager(layoutManager);
                mRv_school_list.setItemAnimator(new DefaultItemAnimator());
                mRv_school_list.setNestedScrollingEnabled(false);
                SchoolInfoListAdapter adapter = new SchoolInfoListAdapter(getActivity(),schoolInfoBeans);
                mRv_school_list.setAdapter(adapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one exact message text, the one containing code=401, triggers a token refresh using the
     * stored connect token. getUpdateTokenSuccess then saves the new token.
     */
    @Override
    public void getSchoolInfoViewFailure(String message) {
        if (message.equals("code=401,无效的token,请重新登录")) {
            updataTotenPresenter.attachView(MeFragment.this);
            updataTotenPresenter.UpdateToken(getContext(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())), SharedPreferencesUtils.getConnectToken(getActivity()));
        }
        KLog.e(message);
    }

    @Override
    public void getUpdatePhotoSuccess(BaseBean baseBean) {

    }

    @Override
    public void getUploadPortraitViewFailure(String message) {

    }

    @Subscribe
    public void onMessageEvent(LoginTipEvent event) {

    }

    /**
     * The upload reply is parsed as-is, without decryption, into a PhotoAlbumBean that is added to
     * the current batch.
     */
    @Override
    public void getUploadViewSuccess(BaseBean baseBean) {
        String mTweetStr = baseBean.getData();
        KLog.e("updatePhotoAlbum", mTweetStr);
        updatePhotoAlbum(mTweetStr);
    }

    @Override
    public void getUploadViewFailure(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Example: with 3 photos selected, the first two replies only accumulate. The third makes the
     * count 3, so the whole list is sent as JSON to UpdatePhoto and the buffer is cleared. Beans
     * are stored in the order the replies arrive.
     */
    private void updatePhotoAlbum(String data) {
        Gson gson = new Gson();
        PhotoAlbumBean photoAlbumBean = gson.fromJson(data, PhotoAlbumBean.class);
        mImageUrlList.add(photoAlbumBean);
        KLog.e("updatePhotoAlbum", data + " " + mImageUrlList.size() + " " + mImagePathsList.size());
        if (mImageUrlList.size() == mCurrentImagePathsList.size()) {
            String json = gson.toJson(mImageUrlList, new TypeToken<List<PhotoAlbumBean>>() {
            }.getType());
            KLog.e("updatePhotoAlbum", json);
            updatePhotoPresenter.attachView(MeFragment.this);
            updatePhotoPresenter.UpdatePhoto(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())), json);
            mImageUrlList.clear();
        }

    }

    /**
     * The decrypted payload is parsed as a JSON string and saved under "connectToken", which
     * getSchoolInfoViewFailure reads for the next refresh.
     */
    @Override
    public void getUpdateTokenSuccess(BaseBean baseBean) {
        try {
            String mTokenStr = DataUtil.decryptByPrivateKey(baseBean.getData(), PRIVATE_KEY);
            String token = JSONUtils.jsonToBean(mTokenStr, String.class);
            SharedPreferencesUtils.save(getActivity(), "connectToken", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUpdateTokenFailure(String message) {
        KLog.e("刷新token失败", message);
    }

    @Override
    public void getUpdatePhotoFailure(String message) {
        KLog.e(message);
    }

    /**
     * Reads the URL from the raw, undecrypted upload reply and sends it to UpdatePortrait for the
     * current user.
     */
    @Override
    public void getUploadPortraitViewSuccess(BaseBean baseBean) {
        String json = baseBean.getData();
        Gson gson = new Gson();
        PortraitBean portraitBean = gson.fromJson(json, PortraitBean.class);
        updatePortraitPresenter.attachView(MeFragment.this);
        updatePortraitPresenter.UpdatePortrait(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())), portraitBean.getUrl());
    }

    @Override
    public void getUpdatePortraitSuccess(BaseBean baseBean) {
        try {
            String mDecyptStr = DataUtil.decryptByPrivateKey(baseBean.getData(), PRIVATE_KEY);
            KLog.e("UpdatePortrait", mDecyptStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = baseBean.getData();
    }

    /**
     * 这里只是简单的给了提示，咱们没有对错误码以及错误信息进行处理。
     */
    @Override
    public void getUpdatePortraitFailure(String message) {
        KLog.e(message);
    }

    /**
     * Sends one base64 image with type 0. Each successful reply goes to getUploadViewSuccess,
     * which counts it toward the current batch.
     */
    public void upload(String imgBase64) {
        uploadPresenter.attachView(MeFragment.this);
        uploadPresenter.Upload(getActivity(), imgBase64, 0);
    }

    /**
     * Uploads a base64 portrait; getUploadPortraitViewSuccess then chains the UpdatePortrait
     * request with the returned URL.
     */
    public void uploadPortrait(String imgBase64) {
        uploadPortraitPresenter.attachView(MeFragment.this);
        uploadPortraitPresenter.UploadPortrait(getActivity(), imgBase64);
    }
}
