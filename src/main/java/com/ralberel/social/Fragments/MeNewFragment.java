/*
 * Shows the signed-in user's profile page: a collapsing header with name, signature,
 * constellation, generation, gender icon and round avatar, above a tab pager holding one community
 * tab. initView binds the views, styles the status bar and builds the tabs, then asks
 * UserInfoPresenter for the user record while a loading dialog shows. The success callback
 * decrypts the payload, hands it to UserInfoBean, caches some fields in shared preferences and
 * calls showUserInfo to fill the views. Header buttons open settings, the profile editor, a share
 * popup that can save a QR image, and a QR scanner whose result opens either a download link or an
 * add-friend screen. An EventBus subscription, active between onStart and onStop, reloads the
 * profile when flag 10 arrives.
 */
package com.ralberel.social.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Activitys.Chat.AddFriendsActivity;
import com.ralberel.social.Activitys.Chat.SharePreViewActivity;
import com.ralberel.social.Activitys.Me.EditUserInfo;
import com.ralberel.social.Activitys.Me.SettingActivity;
import com.ralberel.social.Adapter.MeFragmentPagerAdapter;
import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Fragments.Me.CommunityInfoFragment;
import com.ralberel.social.Presenter.Me.UserInfoPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.MainEvent;
import com.ralberel.social.Utils.PermissionUtils;
import com.ralberel.social.Utils.QCCodeUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.StatusBarUtils;
import com.ralberel.social.Utils.ToastUtils;
import com.ralberel.social.Utils.zxingUtils.android.CaptureActivity;
import com.ralberel.social.Utils.zxingUtils.bean.ZxingConfig;
import com.ralberel.social.View.Me.UserInfoView;
import com.ralberel.social.View.chat.ShareImageView;
import com.ralberel.social.View.chat.SharePopupWindow;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class MeNewFragment extends BaseLazyLoadFragment implements UserInfoView {


    @BindView(R.id.me_viewpager)
    ViewPager me_viewpager;
    @BindView(R.id.me_tablayout)
    TabLayout me_tablayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.iv_exit)
    ImageView iv_exit;
    @BindView(R.id.ll_setting_container)
    LinearLayout ll_setting_container;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_autograph)
    TextView tv_autograph;
    @BindView(R.id.tv_constellationName)
    TextView tv_constellationName;
    @BindView(R.id.tv_generationName)
    TextView tv_generationName;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.Iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_shareBtn)
    ImageView iv_shareBtn;

    public static final String TAG="MeFragment";
    /**
     * Pager pages, filled by initTabLayout in the same order as the titles in modules and handed
     * to the adapter together with them.
     */
    private List<Fragment> meFragments=new ArrayList<>();

    /**
     * Tab titles; the single entry pairs with the single CommunityInfoFragment added in
     * initTabLayout.
     */
    public String[] modules = {"社区"};
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    /**
     * Shared by the profile request and the QR image save; it is fetched again from
     * LoadingAlertDialog.getInstance before each show and dismissed in the matching success,
     * failure or error path.
     */
    public LoadingAlertDialog loadingAlertDialog;
    /**
     * attachView is called in getUserInfoData just before each request, so the presenter's
     * callbacks land on this fragment.
     */
    UserInfoPresenter userInfoPresenter=new UserInfoPresenter();
    /**
     * Left empty; the profile is loaded from initView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLazyLoad() {

    }


    @Override
    public int setLayoutResourceID() {
        return R.layout.activity_bli_demo;
    }

    /**
     * Holds the bindings made in initView; onDestroyView releases them, after which the view
     * fields are null until initView binds again.
     */
    Unbinder unbinder;
    @Override
    public void initView() {
        // Binding uses getView(), so initView has to run after the fragment's view exists and
        // before any field below is touched.
        unbinder= ButterKnife.bind(this,getView());
        //沉浸式状态栏
        StatusBarUtils.setStatusViewAttr(mViewStatusBar,getActivity());
        initTabLayout();
        getUserInfoData();
    }



    /**
     * Shows the loading dialog and requests the profile of the user whose id is read from shared
     * preferences. The stored id goes through Integer.parseInt, so a missing or non-numeric value
     * throws NumberFormatException here. Results come back through getUserInfoViewSuccess or
     * getUserInfoViewFailure.
     */
    public void getUserInfoData(){
        loadingAlertDialog=LoadingAlertDialog.getInstance(getActivity());
        loadingAlertDialog.show();
        userInfoPresenter.attachView(this);
        userInfoPresenter.Userinfo(getActivity(),Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())));
    }


    /**
     * Copies the UserInfoBean instance into the header views and caches the name, the avatar URL
     * and a flag for whether any album photos exist in shared preferences.
     */
    public void showUserInfo(){
        Gson gson=new Gson();
        tv_name.setText(UserInfoBean.getInstance().getName());
        tv_nickName.setText(UserInfoBean.getInstance().getName());
        SharedPreferencesUtils.save(getActivity(),"userName",UserInfoBean.getInstance().getName());
        // The signature is trimmed and set only when present; a null signature leaves the previous
        // text in place.
        if (UserInfoBean.getInstance().getSignature()!=null){
            tv_autograph.setText(UserInfoBean.getInstance().getSignature().trim());
        }
        tv_constellationName.setText(UserInfoBean.getInstance().getConstellationName());
        tv_generationName.setText(UserInfoBean.getInstance().getGenerationName());
        // Gender 0 shows the female icon and 1 the male icon; any other value leaves the icon
        // unchanged.
        if (UserInfoBean.getInstance().getGender()==0){
            iv_gender.setImageResource(R.mipmap.ic_female);
        }else if (UserInfoBean.getInstance().getGender()==1){
            iv_gender.setImageResource(R.mipmap.ic_male);
        }
        String url= UserInfoBean.getInstance().getPortrait();
        SharedPreferencesUtils.save(getActivity(),"userAvatar",UserInfoBean.getInstance().getPortrait());

        // Glide loads the avatar URL and crops it to a circle before placing it in iv_image.
        Glide.with(getActivity())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_image);


        // The album's string form is compared with "[]" to skip parsing when it is empty;
        // otherwise "photo_ablum" is stored as "1" when at least one PhotoAlbumBean results and
        // "0" when none do.
        String photo_albums= UserInfoBean.getInstance().getPhotoAlbum().toString();
        if (!photo_albums.equals("[]")){
            // Serializing and then deserializing with Gson converts whatever element type the bean
            // holds into PhotoAlbumBean objects.
            List<PhotoAlbumBean> photoAlbumBeansList=gson.fromJson(gson.toJson(UserInfoBean.getInstance().getPhotoAlbum()), new TypeToken<List<PhotoAlbumBean>>(){}.getType());
            if (photoAlbumBeansList.size()>0){
                SharedPreferencesUtils.save(getContext(),"photo_ablum","1");
            }else {
                SharedPreferencesUtils.save(getContext(),"photo_ablum","0");
            }
        }else {
            SharedPreferencesUtils.save(getContext(),"photo_ablum","0");
        }
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard keeps repeated onStart calls from registering twice, which EventBus rejects
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means events posted while the fragment is stopped, including the
        // reload flag, are not received.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Builds the single community tab, links the tab strip to the pager, and toggles the header
     * between a collapsed title and the expanded top view.
     */
    public void initTabLayout(){
        meFragments.add(new CommunityInfoFragment());
        // Keeps pages up to one position away from the current one alive.
        me_viewpager.setOffscreenPageLimit(1);
        me_viewpager.setAdapter(new MeFragmentPagerAdapter(getFragmentManager(),modules,meFragments));
        me_viewpager.setCurrentItem(0);
        // setupWithViewPager creates tabs from the adapter's page titles, so the adapter is set
        // first.
        me_tablayout.setupWithViewPager(me_viewpager);

        // Only the fully collapsed and fully expanded states change visibility, and IDLE keeps
        // whatever was last shown. Collapsed shows the nickname and hides the top view; expanded
        // does the reverse, using INVISIBLE so the nickname keeps its space.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListeners() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (State.COLLAPSED == state) {
                    tv_nickName.setVisibility(View.VISIBLE);
                    view_top.setVisibility(View.GONE);
                } else if (State.EXPANDED == state){
                    tv_nickName.setVisibility(View.INVISIBLE);
                    view_top.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    /**
     * Turns raw AppBarLayout offsets into three states and calls onStateChanged only when the
     * state differs from the last one, not on every scroll step.
     */
    public abstract static class AppBarStateChangeListeners implements AppBarLayout.OnOffsetChangedListener {
        /**
         * Starts as IDLE, so a first offset of 0 reports EXPANDED at once.
         */
        private State mCurrentState = State.IDLE;

        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // An offset of 0 means fully expanded; offsets are negative while collapsing, so their
            // absolute value is compared with the total scroll range. Example: with a range of
            // 300, offset -300 gives COLLAPSED, -120 gives IDLE and 0 gives EXPANDED.
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }


    /**
     * One handler for the four header buttons, dispatched on view id.
     */
    @OnClick({R.id.iv_exit, R.id.ll_setting_container, R.id.iv_shareBtn, R.id.iv_scanBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scanBtn:
                // When camera permission is missing it is requested and the scanner is not started
                // on this tap.
                boolean showContacts = PermissionUtils.checkCameraPermissions(getActivity());
                if (!showContacts){
                    PermissionUtils.setCameraPermissions(getActivity());
                }else {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，是否播放提示音  震动等动能*/
                    ZxingConfig config = new ZxingConfig();
                    config.setPlayBeep(false);//是否播放扫描声音
                    config.setShake(false);//是否震动
                    config.setDecodeBarCode(false);//是否扫描条形码
                    config.setShowFlashLight(false);//是否显示手电筒
                    config.setShowAlbum(false);//是否显示相册
                    config.setFullScreenScan(false);//是否全屏扫描
                    // The config travels in the intent under "zxingConfig"; request code 111
                    // routes the scan result to onActivityResult.
                    intent.putExtra("zxingConfig", config);
                    startActivityForResult(intent, 111);
                }
                break;
            case R.id.iv_shareBtn:

                SharePopupWindow sharePopupWindow = new SharePopupWindow(getContext(), getActivity());
                sharePopupWindow.submitPrivacyGrantResult(true);//设置签署同意
                // Preview opens SharePreViewActivity; download renders a ShareImageView to a
                // bitmap and writes it as a JPEG at quality 100 into the file supplied by
                // QCCodeUtils.
                sharePopupWindow.setOnGotoPreViewClickListener(new SharePopupWindow.OnGotoPreViewClickListener() {
                    @Override
                    public void onPreViewClick() {
                        Intent intenta = new Intent(getActivity(), SharePreViewActivity.class);
                        startActivity(intenta);
                    }

                    @Override
                    public void onDownLoadClick() {
                        try {
                            loadingAlertDialog=LoadingAlertDialog.getInstance(getActivity());
                            loadingAlertDialog.show();
                            File imageFileToSaveQCCode = QCCodeUtils.createImageFileToSaveQCCode();
                            try {
                                FileOutputStream outputStream =
                                        new FileOutputStream(imageFileToSaveQCCode);
                                // The finally block closes the stream even when rendering or
                                // compressing fails; file and IO errors then dismiss the dialog,
                                // show a failure toast and return before the success toast.
                                try {
                                    Bitmap bitmap=QCCodeUtils.generatBitmap(new ShareImageView(getActivity()));
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                    outputStream.flush();
                                } finally {
                                    outputStream.close();
                                }
                            } catch (FileNotFoundException e) {
                                loadingAlertDialog.dismiss();
                                Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                                return;
                            } catch (IOException e) {
                                loadingAlertDialog.dismiss();
                                Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                                return;
                            }

                            Toast.makeText(getActivity(), "图片保存成功", Toast.LENGTH_SHORT).show();
                            loadingAlertDialog.dismiss();
                        }catch (Exception e){
                            loadingAlertDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
                sharePopupWindow.show();
                break;
            case R.id.ll_setting_container:
                // Request code 60 brings the editor's result back to onActivityResult, which
                // redraws the header.
                Intent intent = new Intent(getActivity(),EditUserInfo.class);
                startActivityForResult(intent, 60);
                break;
            case R.id.iv_exit:
                Intent Settingintent = new Intent(getActivity(), SettingActivity.class);
                startActivity(Settingintent);
                break;
        }
    }




    /**
     * Only flag 10 is handled, and it fetches the profile again from the server; any other flag is
     * ignored.
     */
    @Subscribe
    public void onMainEvent(MainEvent event) {
        switch (event.getFlag()) {
            case 10:
                getUserInfoData();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results are ignored for both request codes.
        if (resultCode==-1){
            switch (requestCode){
                case 60:
                    // Redraws from the current UserInfoBean contents without sending a new
                    // request.
                    showUserInfo();
                    break;
                case 111:
                    if (data != null) {
                        //返回扫描结果
                        String codedContent = data.getStringExtra("codedContent");
                        KLog.e(codedContent);
                        // Only scanned text containing QCCodeUtils.DOWNLOADURL is acted on. An
                        // exact match opens in a browser via ACTION_VIEW; a longer text is split
                        // on '?' and the segment after the first '?', with "uid=" removed, goes to
                        // AddFriendsActivity as "uid". Example: DOWNLOADURL followed by "?uid=42"
                        // yields uid "42".
                        if (codedContent.contains(QCCodeUtils.DOWNLOADURL)){
                            if (codedContent.equals(QCCodeUtils.DOWNLOADURL)){
                                //浏览器打开下载地址
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(codedContent);   //浏览器地址
                                intent.setData(content_url);
                                startActivity(intent);
                            }else {
                                String[] str_code=codedContent.split("[?]");
                                if (str_code.length > 1) {
                                    Intent intent=new Intent(getActivity(), AddFriendsActivity.class);
                                    intent.putExtra("uid",str_code[1].replace("uid=",""));
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Decrypts the response data with the client private key via DataUtil, parses it with Gson
     * into a UserInfoBean and passes that to UserInfoBean.getInstance. It then caches the certify
     * status and phone number before showUserInfo reads the instance back. Any exception while
     * decrypting or parsing is printed, and the views stay as they were.
     */
    @Override
    public void getUserInfoViewSuccess(BaseBean bean) {
        loadingAlertDialog.dismiss();
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }

        try{
            String enStr= bean.getData();
            //解密返回的用户信息
            String data = null;
            data = DataUtil.decryptByPrivateKey(enStr,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("UserInfo",data);
            Gson gson=new Gson();
            UserInfoBean.getInstance(gson.fromJson(data, UserInfoBean.class));
            KLog.e("用户获取审核",UserInfoBean.getInstance().getIfCertify()+"");
            // The certify value is stored as its string form, for example "1" for the int 1.
            SharedPreferencesUtils.save(getActivity(),"certify_status", String.valueOf(UserInfoBean.getInstance().getIfCertify()));
            SharedPreferencesUtils.save(getActivity(),"tel_phone",UserInfoBean.getInstance().getTel());
            showUserInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getUserInfoViewFailure(String errorMsg) {
        loadingAlertDialog.dismiss();
        new ToastUtils.ToastBuilder(getContext())
                .setDuration(0)
                .setMessage(ErrorTipUtils.errorMsg(errorMsg))
                .setGravity(Gravity.CENTER)
                .build()
                .show();
    }
}
