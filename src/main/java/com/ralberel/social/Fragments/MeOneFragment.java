/*
 * Shows the signed-in user's profile on the "me" screen and starts the scan, share, settings,
 * profile-edit and community screens from it. initView binds the views and calls getUserInfoData,
 * which shows a loading dialog and asks UserInfoPresenter for the user's data. The presenter
 * answers through getUserInfoViewSuccess or getUserInfoViewFailure. On success the response is
 * decrypted into the UserInfoBean singleton, and showUserInfo copies that singleton into the views
 * and SharedPreferences. A refetch is triggered by a MainEvent with flag 10 while the fragment is
 * started. Returning from the edit screen re-renders the singleton without a new request.
 */
package com.ralberel.social.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.ralberel.social.Activitys.Community.CommunitysActivity;
import com.ralberel.social.Activitys.Me.EditUserInfo;
import com.ralberel.social.Activitys.Me.SettingActivity;
import com.ralberel.social.Beans.Me.UserInfoBean;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import brasaro.example.com.simplify.Utils.ScreenUtil;

public class MeOneFragment extends BaseLazyLoadFragment implements UserInfoView {


    private static final String TAG = "MeOneFragment";
    /**
     * Set in initView only when the root view exists, and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @Override
    public int setLayoutResourceID() {
        return R.layout.me_module_layout;
    }
    @BindView(R.id.iv_shareBtn)
    ImageView iv_shareBtn;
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
    @BindView(R.id.tv_vip_name)
    TextView tv_vip_name;
    /**
     * Shared by the profile fetch and the QR image save. Each of them takes it again from
     * getInstance before showing it and dismisses it when done.
     */
    LoadingAlertDialog loadingAlertDialog;
    /**
     * Created together with the fragment. The fragment attaches itself as the view again on every
     * fetch, before the request is made.
     */
    UserInfoPresenter userInfoPresenter=new UserInfoPresenter();
    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {
        super.initView();
        // Binding needs the inflated root view; without it the @BindView fields stay null.
        if(getView()!=null){
            unbinder = ButterKnife.bind(this, getView());
        }
        StatusBarUtils.setStatusViewAttr(mViewStatusBar,getActivity());
        // 获取用户的数据信息
        getUserInfoData();
    }

    @Override
    protected void lazyLoad() {

    }
    /**
     * Each of these six ids is wired to this method by MeOneFragment_ViewBinding, which switches
     * on the clicked view's id.
     */
    @OnClick({R.id.iv_scanBtn,R.id.iv_shareBtn,R.id.ll_setting_container,R.id.tv_communityBtn,R.id.tv_bozhuBtn,R.id.tv_settingBtn
})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scanBtn:

                // 摄像头权限
                if (!PermissionUtils.checkCameraPermissions(getActivity())){
                    // Without camera permission this tap only asks for it; the scanner is not
                    // opened, so the user has to tap again once it is granted.
                    PermissionUtils.setCameraPermissions(getActivity());
                }else {
                    // 跳转页面
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    /*ZxingConfig是配置类
                     *可以设置是否显示底部布局，闪光灯，相册，
                     * 是否播放提示音  震动
                     * 设置扫描框颜色等
                     * */
                    ZxingConfig config = new ZxingConfig();
                    //是否播放扫描声音
                    config.setPlayBeep(false);
                    //是否震动
                    config.setShake(false);
                    //是否解析条形码
                    config.setDecodeBarCode(false);
                    //是否显示闪光灯
                    config.setShowFlashLight(false);
                    //是否显示相册
                    config.setShowAlbum(false);
                    //是否支持全屏扫描
                    config.setFullScreenScan(false);
                    // The scanner reads its options under the "zxingConfig" key; request code 111
                    // is matched in onActivityResult to handle the scanned text.
                    intent.putExtra("zxingConfig", config);
                    startActivityForResult(intent, 111);
                }
                break;
            case R.id.iv_shareBtn:
                SharePopupWindow sharePopupWindow=new SharePopupWindow(getContext(),getActivity());
                // Passes true to the popup's privacy grant result before it is shown.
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
                            loadingAlertDialog=LoadingAlertDialog.getInstance(getActivity());
                            loadingAlertDialog.show();
                            // The file is created before the stream is opened, so a failure here
                            // goes to the outer catch and shows no "save failed" toast.
                            File file = QCCodeUtils.createImageFileToSaveQCCode();
                            try {
                                // 将二维码生成图像，写入文件
                                FileOutputStream fos = new FileOutputStream(file);
                                // Becomes true only after compress and flush both return, so the
                                // finally block can tell a complete file from a partial one.
                                boolean saved = false;
                                try {
                                    Bitmap bitmap = QCCodeUtils.generatBitmap(new ShareImageView(getActivity()));
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                    saved = true;
                                } finally {
                                    try {
                                        fos.close();
                                    } finally {
                                        // Runs even if close throws, so a half-written image is
                                        // never left behind after a failed write.
                                        if (!saved) {
                                            file.delete();
                                        }
                                    }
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
            case R.id.tv_settingBtn:
                Intent intent =new Intent(getActivity(),SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting_container:
                //编辑页面
                Intent intent2=new Intent(getActivity(), EditUserInfo.class);
                // Request code 60 makes onActivityResult re-render the profile when the edit
                // screen returns OK.
                startActivityForResult(intent2,60);
                break;
            case R.id.tv_communityBtn:
                Intent intent1 = new Intent(getActivity(), CommunitysActivity.class);
                intent1.putExtra("communityModule","community");
                startActivity(intent1);
                break;
            case R.id.tv_bozhuBtn:

                Intent intent3 = new Intent(getActivity(), CommunitysActivity.class);
                intent3.putExtra("communityModule","bozhu");
                startActivity(intent3);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 两个返回：二维码扫描，修改个人信息
        if (resultCode == -1) {
            switch (requestCode) {
                case 111:
                    if (data != null) {
                        String content = data.getStringExtra("codedContent");
                        KLog.e(content);
                        // 再通过唯一标识符进行跳转，
                        if (content.contains(QCCodeUtils.DOWNLOADURL)) {
                            // 内容就是下载地址时直接打开
                            if (content.equals(QCCodeUtils.DOWNLOADURL)) {
                                Uri uri = Uri.parse(content);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                // Splits at the first and any later '?'. For example
                                // "<address>?uid=42" gives ["<address>", "uid=42"], and removing
                                // "uid=" leaves "42" as the friend id. Only the second piece is
                                // used.
                                String[] strMac = content.split("[?]");
                                if (strMac.length > 1) {
                                    Intent intent = new Intent(getActivity(), AddFriendsActivity.class);
                                    intent.putExtra("uid", strMac[1].replace("uid=", ""));
                                    startActivity(intent);
                                }
                            }
                        }

                    }
                    break;
                case 60:
                    // Re-reads the UserInfoBean singleton without a network call, so the singleton
                    // must already hold the edited values.
                    showUserInfo();
                    break;
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // The guard keeps repeated onStart calls from registering twice. onStop unregisters, so
        // events posted while the fragment is stopped are not received.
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

    @Subscribe
    public void onMainEvent(MainEvent mainEvent) {
        switch (mainEvent.getFlag()) {
            // Flag 10 is the only event handled; it refetches the profile so a changed avatar or
            // other data is shown.
            case 10:
                // 刷新用户的头像 或者其他数据信息
                getUserInfoData();
                break;
        }
    }

    @Override
    public void onLazyLoad() {

    }
    public void getUserInfoData() {
        // The dialog instance is stored so that getUserInfoViewSuccess and getUserInfoViewFailure
        // can dismiss it.
        loadingAlertDialog=LoadingAlertDialog.getInstance(getActivity());
        loadingAlertDialog.show();
        userInfoPresenter.attachView(this);
        // The stored user id is parsed as an int, so a stored id that is not a number throws
        // NumberFormatException here, before any request is sent.
        userInfoPresenter.Userinfo(getActivity(), Integer.parseInt(SharedPreferencesUtils.getUseId(getActivity())));
    }

    public void showUserInfo() {
        Gson gson = new Gson();
        tv_name.setText(UserInfoBean.getInstance().getName());

        // Inserts the name into the vip_extra_name format string.
        String userName= String.format(getResources().getString(R.string.vip_extra_name),UserInfoBean.getInstance().getName());
        SpannableString spanText = new SpannableString(userName);
        // Sets 16sp, converted to pixels, on the first name.length() characters. For a 3-character
        // name that is indices 0 to 2, which matches the name only if the format string starts
        // with it.
        spanText.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(getContext(),16f)), 0, UserInfoBean.getInstance().getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
        tv_vip_name.setText(spanText);

        // Stores the name and, below, the avatar address so other screens can read them from
        // preferences.
        SharedPreferencesUtils.save(getActivity(),"userName",UserInfoBean.getInstance().getName());

        // A null signature leaves the autograph view with its previous text.
        if (UserInfoBean.getInstance().getSignature() != null) {
            tv_autograph.setText(UserInfoBean.getInstance().getSignature().trim());
        }

        tv_constellationName.setText(UserInfoBean.getInstance().getConstellationName());
        tv_generationName.setText(UserInfoBean.getInstance().getGenerationName());

        // 0 shows the female icon and 1 the male icon; any other value leaves the current icon
        // unchanged.
        if (UserInfoBean.getInstance().getGender() == 0) {
            iv_gender.setImageResource(R.mipmap.ic_female);
        } else if (UserInfoBean.getInstance().getGender() == 1) {
            iv_gender.setImageResource(R.mipmap.ic_male);
        }

        String picUrl=UserInfoBean.getInstance().getPortrait();
        SharedPreferencesUtils.save(getActivity(),"userAvatar",UserInfoBean.getInstance().getPortrait());

        // Loads the avatar into iv_image, cropped to a circle.
        Glide.with(getActivity()).load(picUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_image);
        // The value is compared with the JSON text "[]". If it differs, it is serialised and
        // parsed back as a List<PhotoAlbumBean>. "photo_ablum" is saved as "1" when the list has
        // entries and "0" otherwise.
        if (!UserInfoBean.getInstance().getPhotoAlbum().equals("[]")) {
            List<PhotoAlbumBean> photoAblum=gson.fromJson(gson.toJson(UserInfoBean.getInstance().getPhotoAlbum()),new TypeToken<List<PhotoAlbumBean>>(){}.getType());
            if (photoAblum.size() > 0) {
                SharedPreferencesUtils.save(getContext(), "photo_ablum","1");
            } else {
                SharedPreferencesUtils.save(getContext(), "photo_ablum","0");
            }

        }else {
            SharedPreferencesUtils.save(getContext(), "photo_ablum","0");
        }


    }


    @Override
    public void getUserInfoViewSuccess(BaseBean data) {
        // The dialog is dismissed before decryption, so a failure below still leaves no spinner on
        // screen.
        if(loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        try {
            // The response payload is decrypted with the client private key, and the result is
            // JSON text for UserInfoBean.
            String decryptData = DataUtil.decryptByPrivateKey(data.getData(),com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("UserInfo",decryptData);
            // Replaces the singleton that showUserInfo and onActivityResult read, so the saves
            // below must come after this line.
            UserInfoBean.getInstance((new Gson()).fromJson(decryptData,UserInfoBean.class));
            KLog.e("用户获取审核",String.valueOf(UserInfoBean.getInstance().getIfCertify()));
            SharedPreferencesUtils.save(getActivity(),"certify_status",String.valueOf(UserInfoBean.getInstance().getIfCertify()));

            SharedPreferencesUtils.save(getActivity(),"tel_phone" ,UserInfoBean.getInstance().getTel());
            showUserInfo();
        } catch (Exception e) {
            // A decryption or parse error is only printed. The views keep whatever they showed
            // before.
            e.printStackTrace();
        }


    }

    @Override
    public void getUserInfoViewFailure(String errorMessage) {
        loadingAlertDialog.dismiss();
        // The server message is mapped through ErrorTipUtils and shown as a centred toast.
        new ToastUtils.ToastBuilder(getContext()).setDuration(0).setMessage(ErrorTipUtils.errorMsg(errorMessage)).setGravity(Gravity.CENTER).build().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners so the destroyed view hierarchy is not kept
        // by the fragment.
        unbinder.unbind();
    }
}
