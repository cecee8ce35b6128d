/*
 * Shows the signed-in user's joined city communities as a horizontal list above a two-page tab
 * pager, and chooses which communities to load from a device location lookup.
 * startLocationForCommunity is the entry point; it runs from initView, from onHiddenChanged, after
 * the settings screen returns, after a permission grant and after a login event. It resolves an
 * area code and calls either initEnterCommunityInfo, which fetches the joined communities, or
 * initEnterCommunityByLocate, which joins communities by area. Both success callbacks decrypt the
 * response, replace moduleInfos, refill communityinifList, build the tabs and list, then post a
 * CommunityDataEvent. Later tab or community taps move the static topPosition and position indices
 * into moduleInfos and communityinifList and post further events, so both lists must be filled
 * before those indices are used.
 */
package com.ralberel.social.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.ralberel.social.Activitys.Community.CommunityMaterialActivity;
import com.ralberel.social.Activitys.Community.WritePublishActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.Activitys.Main.StartActivity;
import com.ralberel.social.Adapter.AddedCommunityListAdapter;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.Community.CommunityDataEvent;
import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.Beans.Community.ModuleInfo;
import com.ralberel.social.Beans.main.FirstEvent;
import com.ralberel.social.Beans.main.LoginTipEvent;
import com.ralberel.social.Fragments.Community.BoZhuClassFragment;
import com.ralberel.social.Fragments.Community.CommunitySubClassFragment;
import com.ralberel.social.Model.Community.CommunityListener;
import com.ralberel.social.Presenter.Community.CSDUpdatingPresenter;
import com.ralberel.social.Presenter.Community.CommunityInfoEnterPresenter;
import com.ralberel.social.Presenter.Community.CommunityListPresenter;
import com.ralberel.social.Presenter.Community.CommunityLocationPresenter;
import com.ralberel.social.Presenter.LogPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.CustomSelectDialog;
import com.ralberel.social.Utils.DataSqlUtils;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.LocationUtil;
import com.ralberel.social.Utils.PermissionUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.StatusBarUtils;
import com.ralberel.social.View.Community.AddCommunityByCodeView;
import com.ralberel.social.View.Community.AddCommunityByCoordView;
import com.ralberel.social.View.Community.CSDUpdatingView;
import com.ralberel.social.View.Community.CommunityInfoEnterView;
import com.ralberel.social.View.Community.CommunityLocationView;
import com.ralberel.social.View.Community.SwitchCommunityView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import brasaro.example.com.simplify.Base.BaseMVPFragment;
import brasaro.example.com.simplify.Base.BasePresenter;
import brasaro.example.com.simplify.Dialogs.DialogListener;

/**
 * 社区
 *
 * @ClassName CommunityFragment
 */

public class CommunityFragment extends BaseMVPFragment<LogPresenter> implements View.OnClickListener, SwitchCommunityView, AddCommunityByCodeView, AddCommunityByCoordView,
        CommunityInfoEnterView, CSDUpdatingView,
         CommunityListener, CommunityLocationView {

    /**
     * Presenter for loading the joined communities; initEnterCommunityInfo creates a new one and
     * attaches this view on every call.
     */
    public CommunityInfoEnterPresenter communityInfoEnterPresenter;
    /**
     * Set by getInstance in initEnterCommunityInfo and initEnterCommunityByLocate, then dismissed
     * in the callbacks; the switch and CSDUpdating callbacks dismiss it too, so one of those two
     * methods must have run first.
     */
    public LoadingAlertDialog loadingAlertDialog;

    /**
     * Holds the pager's pages; it stays empty until Community_classification adds exactly two, and
     * that size check is what keeps the pager from being built twice.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mViewStatusBar;
    private Context mContext;

    public RecyclerView rv_add_community;
    public LinearLayout ll_setting;
    public LinearLayout circle_layout;
    public TextView btn_release;
    public TextView tv_setting;

    public CommunityListPresenter presenter;

    //定位
    public CommunityLocationPresenter communityLocationPresenter = new CommunityLocationPresenter();

    /**
     * Created and attached in initView; CSDUpatings uses it, so that method needs initView to have
     * run.
     */
    public CSDUpdatingPresenter csdUpdatingPresenter;

    /**
     * Request code for the publish screen; onActivityResult handles it alongside request code 1,
     * which the settings screen uses.
     */
    public static final int COMMUNITY_RELEASE = 100;
    /**
     * One-shot flag: the first onHiddenChanged call only flips it from "1" to "2"; reloading on
     * show happens from the second call on.
     */
    public String HIDD = "1";

    public AddedCommunityListAdapter addedCommunityListAdapter;

    /**
     * 是否游客(当未登录的时候为true)
     */
    public boolean isVisitor = false;
    /**
     * 当前页面的头部位置
     */
    public static int topPosition = 0;
    /**
     * 当前社区所在的位置
     */
    public static int position = 0;
    /**
     * 当前页面的社区ID
     */
    public int Communityid = 0;
    /**
     * 当前页面的类别id
     */
    public int moduleId = 0;
    /**
     * 是否是第一次加载
     */
    public boolean isFristLoad=true;

    /**
     * Shared scratch holder, reassigned for every tab whose custom label is styled; it keeps no
     * state between calls.
     */
    private ViewHolder holder;

    /**
     * Layout inflated by the base fragment; initView looks up its child views.
     */
    @Override
    protected int creatXml() {
        return R.layout.community_fragment;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        // The host activity is cached as the context used for toasts in callbacks.
        mContext = getActivity();
        mViewPager = view.findViewById(R.id.vp_view);
        mTabLayout = view.findViewById(R.id.tabs);
        circle_layout = view.findViewById(R.id.circle_layout);
        btn_release = view.findViewById(R.id.btn_release);
        tv_setting = view.findViewById(R.id.tv_setting);
        ll_setting = view.findViewById(R.id.ll_setting);

        rv_add_community = view.findViewById(R.id.rv_add_community);
        mViewStatusBar = view.findViewById(R.id.view_status_bar);
        // Sizes the placeholder view under the status bar for the host activity.
        StatusBarUtils.setStatusViewAttr(mViewStatusBar, getActivity());
        //定位后上报
        csdUpdatingPresenter = new CSDUpdatingPresenter();
        // Attached before any location result can arrive, so CSDUpatings can report through it.
        csdUpdatingPresenter.attachView(this);


        // isFristLoad becomes false only after a response decrypts to non-null, so a failed or
        // empty first load is retried when the page is shown again.
        if (isFristLoad) {
            startLocationForCommunity();
        }
        // Visitor when the visitor token is "-1" or the connect token is empty. This is computed
        // in initView and again on each click.
        if (SharedPreferencesUtils.getVisitorToken(getContext()).equals("-1") || SharedPreferencesUtils.getConnectToken(getContext()).equals("")) {
            isVisitor = true;
        } else {
            isVisitor = false;
        }
    }


    public MainActivityT mainActivityT;

    @Override
    public void onAttach(Context context) {
        // The host must be MainActivityT; any other activity makes this cast throw
        // ClassCastException. onHiddenChanged uses this reference to clear the update flag.
        mainActivityT = (MainActivityT) context;
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first hide/show change is consumed here without reloading; in the later branch only
        // becoming visible (hidden false) triggers work.
        if (HIDD.equals("1")) {
            HIDD = "2";
        } else {
            if (!hidden) {
                KLog.e("第二次");
                // Retries the load if no response has succeeded yet.
                if (isFristLoad) {
                    startLocationForCommunity();
                }
                // The host activity can ask for a reload; the flag is read and then cleared, so a
                // request triggers at most one reload per show.
                if (((MainActivityT) getActivity()).isUpdateCommunityOnShopping()) {
                    startLocationForCommunity();
                    mainActivityT.setUpdateCommunityOnShopping(false);
                }
            }
        }
    }

    /**
     * 监听事件
     */
    @Override
    protected void initListener() {
        // onClick's switch has cases for btn_release and ll_setting; a tv_setting tap only goes
        // through the visitor check at the top of onClick.
        btn_release.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
    }


    /**
     * Tab modules from the latest response, indexed by topPosition and by tab index; each success
     * callback replaces the whole list object.
     */
    List<ModuleInfo> moduleInfos = new ArrayList<>();
    /**
     * Visible communities (isShow == 0), indexed by position. The list object is kept, and
     * callbacks clear and refill it; this same object goes to the adapter and into the publish
     * intent.
     */
    public List<CommunityinifVo> communityinifList = new ArrayList<>();


    /**
     * 社区分类
     */
    public void Community_classification() {
        // Runs once: later responses replace moduleInfos but keep the pager, whose tab titles read
        // moduleInfos again through TabAdapter.getPageTitle.
        if (fragments.size() == 0) {
            fragments.add(new CommunitySubClassFragment());
            fragments.add(new BoZhuClassFragment());
            // With only two pages, a limit of 1 keeps both pages alive while the user swipes
            // between them.
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.setAdapter(new TabAdapter(getFragmentManager()));
            // setupWithViewPager creates one tab per adapter page, so initTabView must come after
            // it, because it reads those tabs with getTabAt.
            mTabLayout.setupWithViewPager(mViewPager);
            initTabView();

        }

    }

    /**
     * Gives each tab a custom label holding the module's service name, highlights the first (22sp,
     * click colour), and installs the listener that swaps styles on selection. The tab count comes
     * from the two-page adapter, so moduleInfos must not be longer than that, or getTabAt returns
     * null. The listener is added only here, and this runs once through the guarded
     * Community_classification.
     */
    private void initTabView() {
        holder = null;
        for (int i = 0; i < moduleInfos.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.community_class_item);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemTime.setText(String.valueOf(moduleInfos.get(i).getCommunityServiceName()));
            if (i == 0) {
                holder.mTabItemTime.setSelected(true);
                holder.mTabItemTime.setTextSize(22);
                holder.mTabItemTime.setTextColor(getResources().getColor(R.color.chatText_click));
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // The selected style (22sp, highlight colour) mirrors what initTabView applies to
                // tab 0.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemTime.setSelected(true);
                holder.mTabItemTime.setTextSize(22);
                holder.mTabItemTime.setTextColor(getResources().getColor(R.color.chatText_click));


                // Moves the pager and stores the tab index in the static topPosition, which
                // setPostEvent, onClick and onActivityResult later read.
                mViewPager.setCurrentItem(tab.getPosition());
                topPosition = tab.getPosition();
                // Reads communityinifList at the static position only when a visible community
                // is there.
                if (position < communityinifList.size()) {
                    KLog.e("当前设置：" +communityinifList.get(position).getCommunityName() + "    " + moduleInfos.get(topPosition).getCommunityServiceName());
                }

                //界面需要的参数
                moduleId = moduleInfos.get(topPosition).getId();
                if (position < communityinifList.size()) {
                    // Posts the tab change with empty data; the first-load events send the
                    // received payload instead.
                    setPostEvent(communityinifList.get(position).getId(), moduleInfos.get(topPosition).getId());
                }

                // The tab text is the page title from getPageTitle, so a module whose service name
                // equals "签到" hides circle_layout, and any other module shows it.
                if (tab.getText().toString().equals("签到")) {
                    circle_layout.setVisibility(View.GONE);
                } else {
                    circle_layout.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

                // Unselected tabs fall back to 16sp and the plain chat text colour.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemTime.setSelected(false);
                holder.mTabItemTime.setTextSize(16);
                holder.mTabItemTime.setTextColor(getResources().getColor(R.color.chatText));
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
            }
        });
    }





    /**
     * ViewPager适配器
     */
    class TabAdapter extends FragmentPagerAdapter {
        /**
         * Pages come from the enclosing fragment's list, so the adapter sees whatever
         * Community_classification added.
         */
        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instance already in the list; no new fragment is created per
            // call.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Always two once set up, which fixes the number of tabs.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The title reads moduleInfos at the page index, so moduleInfos needs at least as many
            // entries as there are pages.
            return moduleInfos.get(position).getCommunityServiceName();

        }
    }


    /**
     * 切换社区成功
     *
     * @param res
     */
    @Override
    public void getSwitchCommunitySuccess(BaseBean res) {
        try {
            // The dialog is dismissed before decrypting, so it closes even if decryption throws.
            loadingAlertDialog.dismiss();
            String Data = DataUtil.decryptByPrivateKey(res.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            // Subscribers receive the decrypted text; an exception is only printed and posts
            // nothing.
            EventBus.getDefault().post(new FirstEvent(Data));
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 切换社区失败
     *
     * @param res
     */
    @Override
    public void getSwitchCommunityFailure(String res) {
        // Closes the dialog and logs; the user sees no message.
        loadingAlertDialog.dismiss();
        KLog.e("切换社区", res);
    }


    /**
     * 根据社区邀请码加入社区成功
     *
     * @param res
     */
    @Override
    public void getAddCommunityByCodeSuccess(BaseBean res) {
        try {
            // Decrypts and logs only; no UI or field changes here.
            String Data = DataUtil.decryptByPrivateKey(res.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(Data);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 根据社区邀请码加入社区失败
     *
     * @param res
     */
    @Override
    public void getAddCommunityByCodeFailure(String res) {
        KLog.e("加入社区", res);
    }


    /**
     * 根据地图坐标加入社区成功
     *
     * @param res
     */
    @Override
    public void getAddCommunityByCoordSuccess(BaseBean res) {
        try {
            // Same as the invite-code path: decrypt and log only.
            String Data = DataUtil.decryptByPrivateKey(res.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(Data);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 根据地图坐标加入社区失败
     *
     * @param res
     */
    @Override
    public void getAddCommunityByCoordFailure(String res) {
        KLog.e("经纬度加社区", res);
    }



    /**
     * 更换社区(跟新界面)
     *
     * @param res
     */
    @Override
    public void setCommunitylist(int res) {
        // Receives an index into communityinifList, which must be in range. Example: with visible
        // communities [A, B], res = 1 selects B, sets Communityid to B's id, keeps the current
        // tab's moduleId and posts B with that module.
        position = res;
        Communityid=communityinifList.get(position).getId();
        //界面需要的参数
        moduleId = moduleInfos.get(topPosition).getId();
        KLog.e("当前设置：" +communityinifList.get(position).getCommunityName() + "    " + moduleInfos.get(topPosition).getCommunityServiceName());

        setPostEvent(communityinifList.get(position).getId(), moduleInfos.get(topPosition).getId());
    }


    @Override
    public BasePresenter creatPresenter() {
        // Gives the base fragment its presenter; the community presenters here are made and
        // attached separately.
        return new LogPresenter();
    }




    @Override
    public void onClick(View v) {
        // Checked again on each click, so a login after initView counts: visitor means the visitor
        // token is "-1" or the connect token is empty.
        isVisitor = SharedPreferencesUtils.getVisitorToken(getContext()).equals("-1") || SharedPreferencesUtils.getConnectToken(getContext()).equals("");
        if (isVisitor) {
            // Visitors are sent to StartActivity with the "tourist" extra, and the tapped action
            // does not run.
            Intent intent = new Intent(getActivity(), StartActivity.class);
            intent.putExtra("tourist",true);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.btn_release://发布
                    // The certification flag is parsed as an int, so a non-numeric value throws
                    // NumberFormatException. For 0 or 2 a LoginTipEvent(1) is posted, which this
                    // fragment's own subscriber ignores. 3 shows the under-review toast; any other
                    // value opens the publisher.
                    switch (Integer.parseInt(SharedPreferencesUtils.getIfCertify(getActivity()))) {
                        case 0:
                        case 2:
                            EventBus.getDefault().post(new LoginTipEvent(1));
                            break;
                        case 3:
                            Toast.makeText(mContext, "实名认证审核中", Toast.LENGTH_SHORT).show();
                            return;
                        default:
                            // Communityid is 0 when no community is visible (see the success
                            // callbacks); then the tap does nothing.
                            if (Communityid != 0) {
                                Intent publish = new Intent(getContext(), WritePublishActivity.class);
                                publish.putExtra("communityId", Communityid);
                                // Passes the current community, the visible list, and the selected
                                // tab's module id and name. The field is created as an ArrayList,
                                // which makes the Serializable cast hold.
                                publish.putExtra("CommunityList", (Serializable) communityinifList);
                                publish.putExtra("moduleId",moduleId);
                                publish.putExtra("moduleName",moduleInfos.get(topPosition).getCommunityServiceName());
                                // The result comes back to onActivityResult under
                                // COMMUNITY_RELEASE.
                                JumpPageUtils.jumpFragmentForCode(publish, this, COMMUNITY_RELEASE);
                            }
                            return;

                    }
                    break;
                case R.id.ll_setting://设置
                    Intent setting = new Intent(getActivity(), CommunityMaterialActivity.class);
                    // Request code 1 is also used by the 5001 dialog in joinLocationFailure; both
                    // re-run location on RESULT_OK.
                    JumpPageUtils.jumpFragmentForCode(setting, this, 1);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Communities may have changed in settings, so the whole location and load
                    // flow runs again.
                    startLocationForCommunity();

                    break;
                case COMMUNITY_RELEASE:
                    // After publishing, the current community and tab are posted again with empty
                    // data; this needs both lists non-empty, and the case then falls into default,
                    // which only breaks.
                    KLog.e("当前设置：" +communityinifList.get(position).getCommunityName() + "    " + moduleInfos.get(topPosition).getCommunityServiceName());
                    setPostEvent(communityinifList.get(position).getId(), moduleInfos.get(topPosition).getId());
                default:
                    break;
            }
        }

    }

    /**
     * 初始化
     */
    public void initEnterCommunityInfo() {
        //初始化数据
        topPosition=0;
        // Both static indices reset to the first tab and community, matching the reset the success
        // callback applies.
        position=0;

        loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
        loadingAlertDialog.show();
        communityInfoEnterPresenter = new CommunityInfoEnterPresenter();
        communityInfoEnterPresenter.attachView(this);
        // The stored user id must parse as an int; the last two arguments are passed as null.
        communityInfoEnterPresenter.communityInfoEnter(getContext(), Integer.parseInt(SharedPreferencesUtils.getUseId(getContext())), null, null);
    }


    /**
     * Last resolved area code; the dialog's join button and the fallback branches read it.
     */
    private String adCodeTemp="";//临时定位城市

    /**
     * 用于重新定位
     */
    public void startLocationForCommunity() {
        // An empty saved code means no earlier location. Then the device is located and the user
        // joins by area without being asked. Otherwise the new code is compared with the saved
        // one.
        String locationCode = SharedPreferencesUtils.getLocationCode(getContext());

        // Without permission it only asks for it; onRequestPermissionsResult, on request code 1,
        // either retries this method or uses the fallback code.
        if (PermissionUtils.checkLocationPermissions(getContext())) {//判断是否有定位权限
            if (locationCode.equals("")) { //判断是否是第一次定位
                KLog.e("启动定位");
                LocationUtil.getInstance().startLocationTrain(getActivity(), "null", new LocationUtil.OnLocationTrain() {
                    @Override
                    public void back(AMapLocation aMapLocation, String time) {

                        KLog.e("location", aMapLocation.getAdCode());
                        // The ad code keeps its first four characters and ends in "00", e.g.
                        // "123456" becomes "123400"; a code shorter than four characters makes
                        // substring throw.
                        adCodeTemp = (aMapLocation.getAdCode()).substring(0, 4) + "00";
                        SharedPreferencesUtils.save(getContext(), "location_code",adCodeTemp);
                        initEnterCommunityByLocate(adCodeTemp);
                    }
                    @Override
                    public void LocationFail(String time) {
                        KLog.e(time);
                        // When locating fails, the fixed code "440400" is used for joining.
                        initEnterCommunityByLocate("440400");
                        adCodeTemp="440400";
                    }
                });
            } else {
                LocationUtil.getInstance().startLocationTrain(getActivity(), "null", new LocationUtil.OnLocationTrain() {
                    @Override
                    public void back(AMapLocation a, String time) {
                        // The same four-characters-plus-"00" rule applies, so codes inside one
                        // city compare equal to the saved one.
                        String aMapLocation = (a.getAdCode()).substring(0, 4) + "00";
                        adCodeTemp =aMapLocation;
                        KLog.e(aMapLocation+"  "+locationCode);
                        // The new code is saved before comparing; the comparison uses
                        // locationCode, which was captured before this save.
                        SharedPreferencesUtils.save(getContext(), "location_code",adCodeTemp);

                        // The database helper is set up before isExistCommunity is queried, as
                        // getCommunityInfoEnterSuccess also does before it writes.
                        DataSqlUtils.getLitePalInstance();

                        // 定位城市有变化且数据库中没有该城市的社区时，提示是否加入该城市
                        if (!adCodeTemp.equals(locationCode) && !DataSqlUtils.isExistCommunity(adCodeTemp)) {
                            // The dialog cannot be cancelled, so the user must choose: the left
                            // button loads the joined communities as before, and the right button
                            // joins by the new code.
                            CustomSelectDialog customSelectDialog = new CustomSelectDialog(getContext(),
                                    "你已到达新的城市",
                                    "需要加入该城市吗",
                                    "取消", "加入");
                            customSelectDialog.setListener(new DialogListener() {
                                @Override
                                public void selLeft() {
                                    initEnterCommunityInfo();
                                }

                                @Override
                                public void selRight() {
                                    initEnterCommunityByLocate(adCodeTemp);

                                }
                            });
                            customSelectDialog.setCancelable(false);
                            customSelectDialog.setContentSize(12);
                            customSelectDialog.show();
                        } else {
                            // Same city, or the new area code is already in the local store: the
                            // joined communities load with no prompt.
                            initEnterCommunityInfo();
                        }
                    }

                    @Override
                    public void LocationFail(String time) {
                        KLog.e(time);
                        initEnterCommunityByLocate("440400");
                        adCodeTemp="440400";
                    }
                });

            }

        } else {
            PermissionUtils.setLocationPermissions(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only a non-empty grant result re-enters the location flow; a denial falls back
                // to the fixed code "440400".
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    startLocationForCommunity();
                } else {
                    initEnterCommunityByLocate("440400");
                    adCodeTemp = "440400";
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过定位加入社区
     *
     * @param areaCode
     */
    public void initEnterCommunityByLocate(String areaCode) {
        //初始化重要的两个位置
        topPosition=0;
        // Resets both indices and re-styles the existing tab labels so tab 0 looks selected; on
        // the first load moduleInfos is empty and the loop does nothing.
        position = 0;
        holder=null;

        //初始化布局
        for (int i = 0; i < moduleInfos.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.community_class_item);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemTime.setText(String.valueOf(moduleInfos.get(i).getCommunityServiceName()));
            if (i == 0) {
                holder.mTabItemTime.setSelected(true);
                holder.mTabItemTime.setTextSize(22);
                holder.mTabItemTime.setTextColor(getResources().getColor(R.color.chatText_click));
            }
        }

        loadingAlertDialog = LoadingAlertDialog.getInstance(getContext());
        loadingAlertDialog.show();
        communityLocationPresenter.attachView(this);
        // The area code and the parsed user id go to the location presenter together with the
        // fixed arguments 6 and 1; the answer arrives in joinLocationSuccess or
        // joinLocationFailure.
        communityLocationPresenter.communityLocate(getContext(), 6, areaCode, Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())), 1);
    }

    @Override
    public void getCommunityInfoEnterSuccess(BaseBean res) {
        // The dialog is dismissed first, so it closes even when parsing below fails.
        loadingAlertDialog.dismiss();
        try {
            Gson gson = new Gson();
            String Data = DataUtil.decryptByPrivateKey(res.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            // A null decryption leaves isFristLoad true, so the next time the page is shown it
            // loads again.
            if (Data==null){
                return;
            }
            isFristLoad=false;
            CommunityCBList bean = gson.fromJson(Data, CommunityCBList.class);

            // The tab modules are replaced; the existing tabs keep their labels until the next
            // re-styling.
            moduleInfos = bean.getModuleInfo();

            List<CommunityinifVo> communitylist = bean.getCommunity();

            /**
             * 将获得的数据储存到数据库作为来备份当前存储数据
             */
            DataSqlUtils.getLitePalInstance();
            // The local store is cleared and then gets one row per community, keyed by its area
            // code and holding JSON of the whole list. These area codes are what
            // startLocationForCommunity's isExistCommunity check is given. A null list keeps the
            // old rows.
            if (communitylist != null) {
                DataSqlUtils.deleteAllCommunity();
                for (int i = 0; i < communitylist.size(); i++) {
                    DataSqlUtils.addCommunity(communitylist.get(i).getAreaCode(), gson.toJson(communitylist));
                }
            }


            // Only isShow == 0 communities are kept. Example: three communities with isShow 0, 1,
            // 0 leave the first and third, and position 0 points at the first.
            communityinifList.clear();
            for (int i = 0; bean.getCommunity() != null && i < bean.getCommunity().size(); i++) {
                if (bean.getCommunity().get(i).getIsShow() == 0) {//不隐藏
                    communityinifList.add(bean.getCommunity().get(i));
                }
            }
            // An adapter from a previous load is told the list changed, although a new adapter
            // replaces it below.
            if (addedCommunityListAdapter != null) {
                addedCommunityListAdapter.notifyDataSetChanged();
            }

            // With no modules, nothing in the UI is set up and no event is posted, though both
            // lists have already been updated.
            if (moduleInfos.size() > 0) {
                Community_classification();
                mViewPager.setCurrentItem(topPosition);

                // The publish button is shown active only when at least one community is visible;
                // otherwise it is greyed out.
                if (communityinifList.size() > 0) {
                    btn_release.setBackgroundResource(R.color.btn_back);
                    btn_release.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btn_release.setBackgroundResource(R.color.colorgray);
                    btn_release.setTextColor(getResources().getColor(R.color.textColor_grey));
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rv_add_community.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_add_community.setItemAnimator(new DefaultItemAnimator());
                rv_add_community.setNestedScrollingEnabled(false);
                addedCommunityListAdapter = new AddedCommunityListAdapter(getActivity(), communityinifList, this);
                // The adapter's num is set to the reset position, so the first community starts
                // selected.
                position = 0;
                addedCommunityListAdapter.num = position;
                rv_add_community.setAdapter(addedCommunityListAdapter);

                //传递参数
                Communityid = communityinifList.size() > 0 ? communityinifList.get(position).getId() : 0;
                //界面需要的参数
                moduleId = moduleInfos.get(topPosition).getId();

                // Unlike tab and community events, this first event carries res.getData() exactly
                // as received, before decryption.
                setPostEventWithData(Communityid, moduleId, res.getData());

            }


        } catch (Exception e) {
            // Any decryption, JSON or index error is only printed; the dialog is already closed.
            e.printStackTrace();
        }
    }

    @Override
    public void getCommunityInfoEnterFailure(String res) {
        loadingAlertDialog.dismiss();
        // The raw failure text goes through ErrorTipUtils before being shown as a toast.
        Toast.makeText(mContext, ErrorTipUtils.errorMsg(res), Toast.LENGTH_SHORT).show();
        KLog.e(res);

    }

    @Override
    public void joinLocationSuccess(BaseBean res) {
        // Same flow as getCommunityInfoEnterSuccess (filtering, tabs, adapter, first event) but
        // does not write the local community store.
        loadingAlertDialog.dismiss();
        try {
            Gson gson = new Gson();
            String Data = DataUtil.decryptByPrivateKey(res.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(Data);
            if(Data==null){
                return;
            }
            isFristLoad=false;
            CommunityCBList bean = gson.fromJson(Data, CommunityCBList.class);
            moduleInfos = bean.getModuleInfo();

            List<CommunityinifVo> communitylist = new ArrayList<>();
            for (int i = 0; bean.getCommunity() != null && i < bean.getCommunity().size(); i++) {
                if (bean.getCommunity().get(i).getIsShow() == 0) {//不隐藏
                    communitylist.add(bean.getCommunity().get(i));
                }
            }

            communityinifList.clear();
            for (int i = 0; bean.getCommunity() != null && i < bean.getCommunity().size(); i++) {
                if (bean.getCommunity().get(i).getIsShow() == 0) {//不隐藏
                    communityinifList.add(bean.getCommunity().get(i));
                }
            }
            if (addedCommunityListAdapter != null) {
                addedCommunityListAdapter.notifyDataSetChanged();
            }

            if (moduleInfos.size() > 0) {
                KLog.e("初始化");
                Community_classification();
                mViewPager.setCurrentItem(topPosition);

                if (communityinifList.size() > 0) {
                    btn_release.setBackgroundResource(R.color.btn_back);
                    btn_release.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btn_release.setBackgroundResource(R.color.colorgray);
                    btn_release.setTextColor(getResources().getColor(R.color.textColor_grey));
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rv_add_community.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_add_community.setItemAnimator(new DefaultItemAnimator());
                rv_add_community.setNestedScrollingEnabled(false);
                addedCommunityListAdapter = new AddedCommunityListAdapter(getActivity(), communityinifList, this);
                position = 0;
                addedCommunityListAdapter.num = position;
                rv_add_community.setAdapter(addedCommunityListAdapter);

                //传递参数
                Communityid = communityinifList.size() > 0 ? communityinifList.get(position).getId() : 0;
                //界面需要的参数
                moduleId = moduleInfos.get(topPosition).getId();

                setPostEventWithData(Communityid, moduleId, res.getData());

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void joinLocationFailure(String res) {
        // A failure text without "code" is shown as a mapped toast; otherwise it is parsed as a
        // BaseBean to pick a case.
        loadingAlertDialog.dismiss();
        Gson gson = new Gson();
        KLog.e(res);
        //先判断是否存在code
        if (!res.contains("code")) {
            Toast.makeText(mContext, ErrorTipUtils.errorMsg(res), Toast.LENGTH_SHORT).show();
            return;
        }
        BaseBean baseBean = gson.fromJson(res, BaseBean.class);

        if (baseBean != null) {

            /**
             * 不同的状态
             */
            switch (baseBean.getCode()) {
                // Code 5001 opens a dialog saying three city communities is the limit. The left
                // button reloads the joined communities. The right button opens settings with
                // "deleteCity" under request code 1, so a RESULT_OK return re-runs location.
                case 5001:
                    CustomSelectDialog customSelectDialog = new CustomSelectDialog(getContext(), "最多可以加入三个城市社区", "如果需要加入到当前定位城市社区，你需要先删除一个城市社区", "不加入", "去删除");
                    customSelectDialog.setListener(new DialogListener() {
                        @Override
                        public void selLeft() {
                            initEnterCommunityInfo();
                        }

                        @Override
                        public void selRight() {
                            //跳转删除已加入社区
                            Intent setting = new Intent(getContext(), CommunityMaterialActivity.class);
                            setting.putExtra("deleteCity",true);
                            startActivityForResult(setting,1);
                        }
                    });
                    customSelectDialog.setCancelable(false);
                    customSelectDialog.setContentSize(12);
                    customSelectDialog.show();
                    break;

                default:
                    // For other codes, the bean's data text is mapped through ErrorTipUtils and
                    // shown as a toast.
                    String msg = baseBean.getData();
                    Toast.makeText(mContext, ErrorTipUtils.errorMsg(msg), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


    /**
     * The event title is the current tab's service name, so moduleInfos must contain topPosition;
     * the data is empty.
     */
    private void setPostEvent(int id, int moduleId) {
        CommunityDataEvent communityDataEvent = new CommunityDataEvent();
        communityDataEvent.setTitle(moduleInfos.get(topPosition).getCommunityServiceName());
        communityDataEvent.setId(id);
        communityDataEvent.setModelId(moduleId);
        communityDataEvent.setData("");
        EventBus.getDefault().post(communityDataEvent);
    }

    /**
     * Same as setPostEvent, but it carries a data string; the success callbacks pass the received
     * payload.
     */
    private void setPostEventWithData(int id, int moduleId, String data) {
        CommunityDataEvent communityDataEvent = new CommunityDataEvent();
        communityDataEvent.setTitle(moduleInfos.get(topPosition).getCommunityServiceName());
        communityDataEvent.setId(id);
        communityDataEvent.setModelId(moduleId);
        communityDataEvent.setData(data);
        EventBus.getDefault().post(communityDataEvent);
    }


    /**
     * 定位后上报
     *
     * @param areaCode
     * @param province
     * @param city
     * @param distric
     * @param createUserId
     * @param createNick
     * @param summitTime
     */
    public void CSDUpatings(Context context, Integer areaCode, Integer province, Integer city, Integer distric, Integer createUserId, Integer createNick, Integer summitTime) {
        // Forwards to the presenter attached in initView; the result comes back to
        // getCSDUpdatingSuccess or getCSDUpdatingFailure.
        csdUpdatingPresenter.CSDUpdating(context, areaCode, province, city, distric, createUserId, createNick, summitTime);
    }

    @Override
    public void getCSDUpdatingSuccess(BaseBean res) {
        // Closes the dialog, then wraps the decrypted text in a FirstEvent tagged with the current
        // tab's module name; exceptions are only printed.
        loadingAlertDialog.dismiss();
        try {
            String Data = DataUtil.decryptByPrivateKey(res.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            FirstEvent firstEvent = new FirstEvent(Data);
            String communityModel = moduleInfos.get(topPosition).getCommunityServiceName();
            firstEvent.setCommunityModel(communityModel);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void getCSDUpdatingFailure(String res) {
        // Closes the dialog and logs only.
        loadingAlertDialog.dismiss();
        KLog.e(res);
    }


    @Override
    protected void lazyLoad() {

    }

    /**
     * Registers only when not yet registered, so repeated starts don't register twice; onStop
     * unregisters, and events arrive only between start and stop.
     */
    @Override
    public void onStart() {
        //需要在需要注册的位置添加如下代码即可
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    /**
     * 订阅函数
     *
     * @param event
     */
    @Subscribe
    public void onMessageEvent(LoginTipEvent event) {
        // The work runs on the UI thread. Only message 5 with flag "pass" acts here, restarting
        // the location flow after login; messages 1 to 4 are ignored.
        getActivity().runOnUiThread(() -> {
            switch (event.getMsg()) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5: //登录成功通知
                    if (event.getFlag().equals("pass")) {

                        startLocationForCommunity();
                    }
                    break;
            }
        });

    }

    @Override
    public void onStop() {
        // Matches the registration in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    class ViewHolder {

        TextView mTabItemTime;

        public ViewHolder(View view) {
            // Looks up the label inside the inflated community_class_item custom tab view.
            mTabItemTime = view.findViewById(R.id.community_text);
        }
    }

}
