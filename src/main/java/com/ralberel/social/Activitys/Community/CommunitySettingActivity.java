/*
 * Screen where the user sees their profile basics and education records and sorts their
 * communities into a shown list and a hidden list. Each onResume and each pull-to-refresh starts
 * three presenter requests: user info, school info and communities. Each reply decrypts its
 * payload with the client private key, parses the JSON and fills its views. Three flags track the
 * replies so that only the last one closes the loading dialog and ends the refresh. Tapping the
 * title's right action turns both community lists into one string and submits it; on success the
 * screen returns RESULT_OK and finishes.
 */
package com.ralberel.social.Activitys.Community;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralberel.social.Activitys.Me.AddSchoolActivity;
import com.ralberel.social.Activitys.Me.AddTagsActivity;
import com.ralberel.social.Activitys.Me.ChatTipDialog;
import com.ralberel.social.Activitys.Me.EditGraduSituationActivity;
import com.ralberel.social.Adapter.SchoolInfoListAdapter;
import com.ralberel.social.Adapter.ShowHideCommuniytListAdapter;
import com.ralberel.social.Beans.Community.CommunitySHListBean;
import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.Beans.Me.SchoolInfoBean;
import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Presenter.Community.SetCommunityUsePresenter;
import com.ralberel.social.Presenter.Community.ShowCommunityUsePresenter;
import com.ralberel.social.Presenter.Me.SchoolInfoPresenter;
import com.ralberel.social.Presenter.Me.UserInfoPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.DefaultItemTouchHelpCallback;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.YolandaItemTouchHelper;
import com.ralberel.social.View.Community.SetCommunityUseView;
import com.ralberel.social.View.Community.ShowCommunityUseView;
import com.ralberel.social.View.Me.SchoolInfoView;
import com.ralberel.social.View.Me.UserInfoView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public class CommunitySettingActivity extends BaseActivity implements ShowCommunityUseView, SetCommunityUseView, UserInfoView, SchoolInfoView, View.OnClickListener {
    TitleView titleView;
    TextView tv_back, tv_showCommunityNum, tv_unShowCommunityNum;
    RecyclerView rv_showCommunityList, rv_unShowCommunityList;
    RelativeLayout rl_addSchoolInfor;
    RecyclerView rv_school_list;
    ShowCommunityUsePresenter showCommunityUsePresenter;
    ShowHideCommuniytListAdapter showAdapter, unShowAdapter;
    /**
     * Both lists stay null until the first community reply is parsed. Later replies replace them
     * with new lists, and updateCommunityList reads them in their current on-screen order.
     */
    ArrayList<CommunityinifVo> showCommunity, noShowCommunity;
    SetCommunityUsePresenter setCommunityUsePresenter;
    TextView tv_school_Edit;
    LoadingAlertDialog loadingAlertDialog;
    public SchoolInfoPresenter schoolInfoPresenter;
    public LinearLayout Not_added, Finish_adding;
    /**
     * Collects the ids of the loaded education records as strings. It is appended to on every
     * school reply.
     */
    ArrayList<String> mEducIdList = new ArrayList<>();
    ImageView iv_editUserInfo;
    private TextView tv_addSchool;

    /**
     * Parsed profile from the last user-info reply; it stays null until one succeeds, and onClick
     * ignores profile taps until then.
     */
    UserInfoBean UserList;
    public UserInfoPresenter userInfoPresenter;

    private TextView tv_genderText, tv_birthText, tv_trueNameText;
    LinearLayout ll_basic_info_container;
    SmartRefreshLayout mRefresh;

    /**
     * One flag per request round. Each success or failure callback sets its own flag, and
     * updateFinish clears all three once every one is set.
     */
    boolean updateUser = false, updateSchool = false, updateShowCommunity = false;
    /**
     * Kept so the helpers on the two RecyclerViews can be detached before a new community reply
     * attaches fresh ones.
     */
    DefaultItemTouchHelper showTouchHelper, unShowTouchHelper;

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_showCommunityNum = (TextView) findViewById(R.id.tv_showCommunityNum);
        tv_unShowCommunityNum = (TextView) findViewById(R.id.tv_unShowCommunityNum);
        rv_showCommunityList = (RecyclerView) findViewById(R.id.rv_showCommunityList);
        rv_unShowCommunityList = (RecyclerView) findViewById(R.id.rv_unShowCommunityList);
        iv_editUserInfo = findViewById(R.id.iv_editUserInfo);
        rl_addSchoolInfor = findViewById(R.id.rl_addSchoolInfor);
        tv_school_Edit = findViewById(R.id.tv_school_Edit);
        Not_added = findViewById(R.id.Not_added);
        Finish_adding = findViewById(R.id.Finish_adding);
        tv_addSchool = findViewById(R.id.tv_addSchool);
        rv_school_list = findViewById(R.id.rv_school_list);
        tv_trueNameText = (TextView) findViewById(R.id.tv_trueNameText);
        tv_genderText = (TextView) findViewById(R.id.tv_genderText);
        tv_birthText = (TextView) findViewById(R.id.tv_birthText);
        mRefresh = findViewById(R.id.view_refresh);
        ll_basic_info_container = findViewById(R.id.ll_basic_info_container);

        // Pull-to-refresh repeats the same three loads as onResume (see setListener).
        mRefresh.setEnableRefresh(true);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunitySettingActivity.this.finish();
            }
        });
        // Only the right title action does anything; it submits the current show/hide arrangement.
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                updateCommunityList();
            }
        });
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        // The dialog stays up until updateFinish reports that user, school and community replies
        // have all arrived.
        loadingAlertDialog.show();

        // Presenters must be attached before setListener, since the refresh listener and onResume
        // call through them.
        initPresenter();
        setListener();
    }

    @Override
    protected int setXml() {
        return R.layout.activity_community_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_basic_info_container:
            // Tapping the basic info row and tapping the edit icon do the same thing.
            case R.id.iv_editUserInfo:
                //实名认证
                if (UserList == null) {
                    return;
                }
                // Certification states: "1" returns silently, "3" shows an under-review toast, and
                // any other value opens the ChatTipDialog.
                String ifCertify = String.valueOf(UserList.getIfCertify());
                if (ifCertify.equals("1")){
                    return;
                }else if (ifCertify.equals("3")){
                    Toast.makeText(CommunitySettingActivity.this,"实名认证审核中",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, ChatTipDialog.class);
                intent.putExtra("title","去验证");
                // The dialog is started for a result with request code 1.
                startActivityForResult(intent,1);
                break;
            case R.id.iv_editGraduStatus:
                //编辑毕业状态
                startActivity(new Intent(this, EditGraduSituationActivity.class));
                break;
            case R.id.rl_addSchoolInfor:
                Intent intent2 = new Intent(this, AddSchoolActivity.class);
                // Both the add row and the edit link send the same EducId of -1, so they open
                // AddSchoolActivity the same way.
                intent2.putExtra("EducId", -1);
                startActivity(intent2);
                break;
            case R.id.tv_school_Edit:
                Intent intent3 = new Intent(this, AddSchoolActivity.class);
                intent3.putExtra("EducId", -1);
                startActivity(intent3);
                break;
            case R.id.rl_addTags:
                //添加标签
                startActivity(new Intent(this, AddTagsActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so edits made in AddSchoolActivity or other child
        // screens show up after coming back.
        getUserInfo();
        getSchoolInfo();
        getShowCommunity();
    }

    public void setListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getUserInfo();
                getSchoolInfo();
                getShowCommunity();
            }
        });
        iv_editUserInfo.setOnClickListener(this);
        rl_addSchoolInfor.setOnClickListener(this);
        tv_school_Edit.setOnClickListener(this);
        ll_basic_info_container.setOnClickListener(this);
    }

    public void initPresenter() {
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);
        schoolInfoPresenter = new SchoolInfoPresenter();
        schoolInfoPresenter.attachView(this);
        showCommunityUsePresenter = new ShowCommunityUsePresenter();
        showCommunityUsePresenter.attachView(this);
        setCommunityUsePresenter = new SetCommunityUsePresenter();
        setCommunityUsePresenter.attachView(this);
    }

    /**
     * 请求用户详细信息
     */
    private void getUserInfo() {
        // The stored user id is parsed as an int; a non-numeric stored value throws
        // NumberFormatException here.
        userInfoPresenter.Userinfo(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
    }

    /**
     * 获取已展示社群和隐藏的社群列表
     */
    private void getShowCommunity() {
        // AddCommunityByCode fetches this user's communities, and the reply arrives in
        // getShowCommunityUseViewSuccess or getShowCommunityUseViewFailure.
        showCommunityUsePresenter.AddCommunityByCode(this,
                Integer.parseInt(SharedPreferencesUtils.getUseId(getApplicationContext())));
    }

    /**
     * 加载学历信息
     */
    private void getSchoolInfo() {
        schoolInfoPresenter.Schoolinfo(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
    }

    public void updateCommunityList() {
        // Before the first community reply has been parsed there is nothing to submit, so the
        // title action does nothing.
        if (showCommunity == null || noShowCommunity == null) {
            return;
        }
        // This dialog is dismissed by getCommunityUseSuccess or getCommunityUseFailure, not by
        // updateFinish.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder1 = new StringBuilder();
        // Each community becomes {"id":3,"isShow":0} (isShow 1 = hidden), joined with "&" and no
        // trailing "&", the shown ones first, each list in its on-screen order. An empty list
        // gives an empty string.
        for (int i = 0; i < showCommunity.size(); i++) {
            if (i == showCommunity.size() - 1) {
                stringBuilder1.append("{\"id\":" + showCommunity.get(i).getId() + ",\"isShow\":0}");
            } else {
                stringBuilder1.append("{\"id\":" + showCommunity.get(i).getId() + ",\"isShow\":0}");
                stringBuilder1.append("&");
            }
        }
        for (int i = 0; i < noShowCommunity.size(); i++) {
            if (i == noShowCommunity.size() - 1) {
                stringBuilder.append("{\"id\":" + noShowCommunity.get(i).getId() + ",\"isShow\":1}");
            } else {
                stringBuilder.append("{\"id\":" + noShowCommunity.get(i).getId() + ",\"isShow\":1}");
                stringBuilder.append("&");
            }
        }
        // The "&" between the two groups is added only when both are non-empty. For example, shown
        // ids 3,5 with hidden id 7 gives
        // {"id":3,"isShow":0}&{"id":5,"isShow":0}&{"id":7,"isShow":1}. With no hidden ones it
        // gives just the shown part, with no dangling "&".
        setCommunityUsePresenter.SetCommunityUse(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)),
                stringBuilder1.length() > 0 && stringBuilder.length() > 0 ? stringBuilder1 + "&" + stringBuilder : stringBuilder1.toString() + stringBuilder);
    }

    /**
     * Returns true only for the call that completes the third of the three flags. It then resets
     * them so the next onResume or pull starts a fresh count, and it also stops the refresh
     * animation.
     */
    public boolean updateFinish() {
        if (updateShowCommunity && updateSchool && updateUser) {
            updateUser = false;
            updateSchool = false;
            updateShowCommunity = false;
            mRefresh.finishRefresh();
            return true;
        }
        return false;
    }

    @Override
    public void getShowCommunityUseViewSuccess(BaseBean data) {
        // The flag is set before parsing, so a reply that fails to decrypt or parse still counts
        // toward closing the dialog.
        updateShowCommunity = true;
        if (updateFinish()) {
            loadingAlertDialog.dismiss();
        }
        try {
            // Decryption or JSON errors anywhere below land in the catch, which shows a
            // load-failure toast and leaves the previous lists in place.
            String Communitd = DataUtil.decryptByPrivateKey(
                    data.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("CommunityName", Communitd);
            // showUser answers the user's communities as one list (isShow 1 = hidden), split here into the two groups.
            CommunitySHListBean bean = new CommunitySHListBean();
            bean.setShowCommunity(new ArrayList<CommunityinifVo>());
            bean.setNoShowCommuity(new ArrayList<CommunityinifVo>());
            // Any isShow value other than 1, including 0, goes to the shown group. For example,
            // items with isShow 0,1,0 end up as two shown and one hidden, each group keeping reply
            // order.
            for (CommunityinifVo vo : new Gson().<List<CommunityinifVo>>fromJson(Communitd, new TypeToken<List<CommunityinifVo>>() {
            }.getType())) {
                (vo.getIsShow() == 1 ? bean.getNoShowCommuity() : bean.getShowCommunity()).add(vo);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
            rv_unShowCommunityList.setLayoutManager(layoutManager);
            rv_showCommunityList.setLayoutManager(layoutManager1);
            noShowCommunity = bean.getNoShowCommuity();
            showCommunity = bean.getShowCommunity();

            // The last constructor argument is false for the hidden adapter and true for the shown
            // adapter.
            unShowAdapter = new ShowHideCommuniytListAdapter(this, noShowCommunity, false);
            showAdapter = new ShowHideCommuniytListAdapter(this, showCommunity, true);
            unShowAdapter.setItemClickListener(new ShowHideCommuniytListAdapter.onItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Moving from hidden to shown is always allowed; both counters are then
                    // re-read from the field lists.
                    CommunityinifVo vo = unShowAdapter.removeData(position);
                    showAdapter.addData(vo);
                    tv_showCommunityNum.setText(String.valueOf(showCommunity.size()));
                    tv_unShowCommunityNum.setText(String.valueOf(noShowCommunity.size()));
                }
            });
            showAdapter.setItemClickListener(new ShowHideCommuniytListAdapter.onItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Items whose mold is 0 cannot leave the shown list; tapping one only shows a
                    // toast.
                    if (showCommunity.get(position).getMold() != 0) {
                        CommunityinifVo vo = showAdapter.removeData(position);
                        unShowAdapter.addData(vo);
                        tv_showCommunityNum.setText(String.valueOf(showCommunity.size()));
                        tv_unShowCommunityNum.setText(String.valueOf(noShowCommunity.size()));
                    } else if (showCommunity.get(position).getMold() == 0) {
                        Toast.makeText(CommunitySettingActivity.this,
                                "同城不可移除", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            rv_unShowCommunityList.setAdapter(unShowAdapter);
            rv_showCommunityList.setAdapter(showAdapter);
            // Each reply builds new adapters and helpers. The old helpers are detached first so a
            // RecyclerView never has two helpers attached. Both helpers are always assigned
            // together, so checking one is enough.
            if (showTouchHelper != null) {
                showTouchHelper.attachToRecyclerView(null);
                unShowTouchHelper.attachToRecyclerView(null);
            }
            // Each helper's listener captures the list and adapter built in this reply, so drags
            // reorder exactly the lists that updateCommunityList later sends.
            DefaultItemTouchHelper DefaultItemTouchHelper = new DefaultItemTouchHelper(getInstance(showCommunity, showAdapter));
            DefaultItemTouchHelper.attachToRecyclerView(rv_showCommunityList);
            // Only dragging is turned on; setSwipeEnable is not called here.
            DefaultItemTouchHelper.setDragEnable(true);
            DefaultItemTouchHelper DefaultItemTouchHelper1 = new DefaultItemTouchHelper(getInstance(noShowCommunity, unShowAdapter));
            DefaultItemTouchHelper1.attachToRecyclerView(rv_unShowCommunityList);
            DefaultItemTouchHelper1.setDragEnable(true);
            showTouchHelper = DefaultItemTouchHelper;
            unShowTouchHelper = DefaultItemTouchHelper1;
            tv_unShowCommunityNum.setText(String.valueOf(noShowCommunity.size()));
            tv_showCommunityNum.setText(String.valueOf(showCommunity.size()));
        } catch (Exception exc) {
            exc.printStackTrace();
            Toast.makeText(this, "获取社群失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getShowCommunityUseViewFailure(String err) {
        // A failed community load still counts as finished, so the dialog and the refresh do not
        // hang.
        updateShowCommunity = true;
        if (updateFinish()) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(err), Toast.LENGTH_SHORT).show();
        KLog.e(err);
    }

    @Override
    public void getCommunityUseSuccess(BaseBean data) {
        loadingAlertDialog.dismiss();
        // Tells the caller the arrangement was saved before closing.
        CommunitySettingActivity.this.setResult(Activity.RESULT_OK);
        CommunitySettingActivity.this.finish();
    }

    @Override
    public void getCommunityUseFailure(String err) {
        loadingAlertDialog.dismiss();
        // The failure message is appended to the fixed text as given, while the community-load
        // failure passes its error through ErrorTipUtils.
        Toast.makeText(CommunitySettingActivity.this, "更新失败" + err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a touch listener bound to one list and its adapter, so each RecyclerView's drag and
     * swipe changes land in its own backing list.
     */
    public DefaultItemTouchHelpCallback.OnItemTouchCallbackListener getInstance(final ArrayList<CommunityinifVo> Community, final ShowHideCommuniytListAdapter Adapter) {
        return new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
            @Override
            public void onSwiped(int adapterPosition) {
                if (Community != null) {
                    // Removes from the backing list first, then tells the adapter, so positions
                    // stay in step.
                    Community.remove(adapterPosition);
                    Adapter.notifyItemRemoved(adapterPosition);
                }
            }

            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                if (Community != null) {
                    // Swaps the two entries, for example positions 2 and 3 as one drag step.
                    // notifyItemMoved animates the move, and the two notifyItemChanged calls
                    // rebind both rows so any position-dependent content is redrawn.
                    Collections.swap(Community, srcPosition, targetPosition);
                    Adapter.notifyItemMoved(srcPosition, targetPosition);
                    Adapter.notifyItemChanged(srcPosition);
                    Adapter.notifyItemChanged(targetPosition);
                    return true;
                }
                // With no list the move is refused, so the drag does not go ahead.
                return false;
            }
        };
    }

    @Override
    public void getUserInfoViewSuccess(BaseBean response) {
        // Set before parsing, for the same reason as in the community callback.
        updateUser =true;
        if (updateFinish()) {
            loadingAlertDialog.dismiss();
        }
        try {
            String mUserInfo = DataUtil.decryptByPrivateKey(
                    response.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("UserInfo", mUserInfo);

            UserList = new Gson().fromJson(mUserInfo, UserInfoBean.class);
            String gender = "";
            // A gender of 0 shows one label; any other value shows the other.
            if (UserList.getGender() == 0) {
                gender = ("女");
            } else {
                gender = ("男");

            }
            tv_genderText.setText(gender);
            // An empty name or birth shows the not-filled placeholder instead. A null value would
            // throw and be caught below, leaving the remaining fields unchanged.
            if (UserList.getTruename().equals("")) {
                tv_trueNameText.setText("未填写");
            } else {
                tv_trueNameText.setText(UserList.getTruename());
            }
            if (UserList.getBirth().equals("")) {
                tv_birthText.setText("未填写");
            } else {
                tv_birthText.setText(UserList.getBirth());
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void getUserInfoViewFailure(String err) {
        updateUser =true;
        if (updateFinish()) {
            loadingAlertDialog.dismiss();
        }
        KLog.e(err);
    }

    @Override
    public void getSchoolInfoViewSuccess(BaseBean data) {
        updateSchool = true;
        if (updateFinish()) {
            loadingAlertDialog.dismiss();
        }
        try {
            String mUserInfo = DataUtil.decryptByPrivateKey(
                    data.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("SchoolInfo", "获取学历数据成功");
            // Only the exact text "[]" counts as having no records. It shows the empty-state
            // layout and the add link and hides the record list.
            if (mUserInfo.equals("[]")) {
                Not_added.setVisibility(View.VISIBLE);
                Finish_adding.setVisibility(View.GONE);
                tv_addSchool.setVisibility(View.VISIBLE);
            } else {

                Not_added.setVisibility(View.GONE);
                Finish_adding.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the hidden add link still takes up its space in
                // the layout.
                tv_addSchool.setVisibility(View.INVISIBLE);

                List<SchoolInfoBean> mList = JSON.parseArray(mUserInfo, SchoolInfoBean.class);
                SchoolInfoBean item = null;
                //遍历list所有值

                for (int i = 0; i < mList.size(); i++) {
                    item = mList.get(i);
                    mEducIdList.add(String.valueOf(item.getId()));
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                rv_school_list.setLayoutManager(layoutManager);
                rv_school_list.setItemAnimator(new DefaultItemAnimator());
                // Nested scrolling is off so the list scrolls with the enclosing refresh layout
                // instead of on its own.
                rv_school_list.setNestedScrollingEnabled(false);

                // A new adapter is built on each reply, replacing the whole record list.
                SchoolInfoListAdapter mAdapter = new SchoolInfoListAdapter(CommunitySettingActivity.this, mList);
                rv_school_list.setAdapter(mAdapter);

            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void getSchoolInfoViewFailure(String err) {
        // A failed school load still counts toward finishing the round.
        updateSchool = true;
        if (updateFinish()) {
            loadingAlertDialog.dismiss();
        }
        KLog.e(err);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs each attachView made in initPresenter.
        schoolInfoPresenter.detachView();
        userInfoPresenter.detachView();
        showCommunityUsePresenter.detachView();
        setCommunityUsePresenter.detachView();
    }

    /**
     * Touch helper that wraps the given listener in a DefaultItemTouchHelpCallback and keeps a
     * typed reference to it, so drag and swipe can be switched on after construction.
     */
    public class DefaultItemTouchHelper extends YolandaItemTouchHelper {

        private DefaultItemTouchHelpCallback itemTouchHelpCallback;

        public DefaultItemTouchHelper(DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener) {
            super(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
            // getCallback returns the callback passed to super just above, so this cast matches
            // the type built here.
            itemTouchHelpCallback = (DefaultItemTouchHelpCallback) getCallback();
        }

        /**
         * 设置是否可以被拖拽
         */
        public void setDragEnable(boolean canDrag) {
            itemTouchHelpCallback.setDragEnable(canDrag);
        }

        /**
         * 设置是否可以被滑动
         */
        public void setSwipeEnable(boolean canSwipe) {
            itemTouchHelpCallback.setSwipeEnable(canSwipe);
        }
    }
}
