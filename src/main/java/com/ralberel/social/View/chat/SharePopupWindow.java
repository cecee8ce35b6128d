/*
 * Builds a bottom-sheet dialog for sharing the app, either as a rendered image card (QR code,
 * avatar, name) or as a webpage link, sent to the Wechat or WechatMoments platform through
 * ShareSDK. A four-column grid of tiles also copies DOWNLOADURL or asks the host to save the
 * image. The constructor runs initView, which finds the views, creates and registers the shared
 * App.api, fills content via showData, sizes the window and then sets the content view. The field
 * shareTypeflag links the toggle clicks to the share methods, which read it to pick the share
 * type.
 */
package com.ralberel.social.View.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Adapter.SharePlatformListAdapter;
import com.ralberel.social.App;
import com.ralberel.social.Beans.Chat.ShareItemBean;
import com.ralberel.social.R;
import com.ralberel.social.Utils.QCCodeUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SharePopupWindow extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View popView;
    private View view;
    private Activity activity;
    private RecyclerView rv_share_platform;
    private ImageView iv_share_photo_flag;
    private ImageView iv_share_link_flag;
    private RelativeLayout rl_share_link;
    private RelativeLayout rl_share_photo;
    private TextView tv_btn_share_photo;
    private TextView tv_btn_share_link;

    private TextView tv_head;
    private ImageView iv_qr_code;

    private TextView tv_userName;
    private ImageView iv_sharephoto_portrait;
    private ImageView iv_sharelink_portrait;

    private Bitmap qr_code;
    private SharePlatformListAdapter adapter;
    /**
     * Index i pairs with icons[i]; the tile click handler matches these exact strings, so renaming
     * a title means changing the matching literal in showData too.
     */
    private String[] titles = {"微信", "朋友圈", "复制链接", "保存图片"};
    private ArrayList<ShareItemBean> shareItemBeans = new ArrayList<>();
    /**
     * showData loops up to icons.length and reads titles[i], so titles needs at least as many
     * entries as this array.
     */
    private int[] icons = {R.mipmap.icon_wechat, R.mipmap.icon_friends_group, R.mipmap.icon_link, R.mipmap.icon_download,};

    /**
     * One URL serves three uses: the QR code content, the text copied by the copy tile, and the
     * URL set on every share.
     */
    public String DOWNLOADURL = "https://www.share-app.example/app/";
    private TextView tv_btn_cancel;
    /**
     * 1 selects image sharing, 2 selects webpage sharing, -1 is set on cancel; the share methods
     * show a toast and return for any value other than 1 or 2, including the initial 0.
     */
    private int shareTypeflag = 0;
    /**
     * The fourth tile calls onDownLoadClick on this field without a null check, so the host sets
     * it before that tile can be tapped.
     */
    private OnGotoPreViewClickListener onGotoPreViewClickListener;

    /**
     * context inflates the layout, reads resources and loads images, while activity is passed to
     * QCCodeUtils and used to build each ShareImageView.
     */
    public SharePopupWindow(@NonNull Context context, Activity activity) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.activity = activity;
        initView();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setContentView at the end of initView attaches it to
        // the dialog window.
        popView = mLayoutInflater.inflate(R.layout.me_sharedlink, null);

        tv_btn_cancel = (TextView) popView.findViewById(R.id.tv_btn_cancel);
        iv_share_photo_flag = (ImageView) popView.findViewById(R.id.iv_share_photo_flag);
        iv_share_link_flag = (ImageView) popView.findViewById(R.id.iv_share_link_flag);
        tv_btn_share_photo = (TextView) popView.findViewById(R.id.tv_btn_share_photo);
        tv_btn_share_link = popView.findViewById(R.id.tv_btn_share_link);

        iv_sharephoto_portrait = (ImageView) popView.findViewById(R.id.iv_sharephoto_portrait);
        iv_sharelink_portrait = (ImageView) popView.findViewById(R.id.iv_sharelink_portrait);

        rl_share_link = (RelativeLayout) popView.findViewById(R.id.rl_share_link);
        rl_share_photo = (RelativeLayout) popView.findViewById(R.id.rl_share_photo);

        rv_share_platform = popView.findViewById(R.id.rv_share_platform);

        iv_qr_code = (ImageView) popView.findViewById(R.id.iv_qr_code);
        tv_userName = (TextView) popView.findViewById(R.id.tv_userName);

        rl_share_photo.setOnClickListener(this);
        rl_share_link.setOnClickListener(this);
        tv_btn_share_photo.setOnClickListener(this);
        tv_btn_cancel.setOnClickListener(this);
        // App.api is static and shared; each new dialog recreates and registers it, and the cancel
        // button unregisters it.
        App.api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        App.api.registerApp("YOUR_WECHAT_APP_ID");
        // Runs after every findViewById above, since showData writes into those views and the
        // grid.
        showData();
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setWindowAnimations(R.style.AnimBottom);
            // Zero decor padding together with MATCH_PARENT width lets the sheet reach both screen
            // edges at the bottom.
            window.getDecorView().setPadding(0, 0, 0, 0);
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
        setContentView(popView);

    }

    private void showData() {
        QCCodeUtils.showThreadImage(activity, DOWNLOADURL, iv_qr_code, R.mipmap.ic_launcher);
        tv_userName.setText(SharedPreferencesUtils.getUserName(mContext));
        // The same stored avatar is loaded twice: circle-cropped for the image preview and
        // center-cropped for the link preview.
        Glide.with(mContext).load(SharedPreferencesUtils.getUserAvatar(mContext)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_sharephoto_portrait);
        Glide.with(mContext).load(SharedPreferencesUtils.getUserAvatar(mContext)).centerCrop().into(iv_sharelink_portrait);
        // Appends to shareItemBeans, so only the single call from initView keeps the list at four
        // tiles.
        for (int i = 0; i < icons.length; i++) {
            ShareItemBean shareItemBean = new ShareItemBean(titles[i], icons[i]);
            shareItemBeans.add(shareItemBean);
        }
        adapter = new SharePlatformListAdapter(mContext, shareItemBeans);
        // The handler reads the tapped bean's title rather than the position; for example position
        // 2 holds the third title and copies DOWNLOADURL.
        adapter.setOnSharePlatFormClickLisenter((view, position) -> {

            if (shareItemBeans.get(position).getShareName().equals("微信")) {
                showWeChatShare();
            }
            if (shareItemBeans.get(position).getShareName().equals("朋友圈")) {
                showCOFShare();
            }
            if (shareItemBeans.get(position).getShareName().equals("复制链接")) {
                Toast.makeText(mContext, "复制链接成功", Toast.LENGTH_SHORT).show();
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is null and the clip holds only the plain URL text.
                ClipData mClipData = ClipData.newPlainText(null, DOWNLOADURL);
                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                }
            }
            if (shareItemBeans.get(position).getShareName().equals("保存图片")) {
                onGotoPreViewClickListener.onDownLoadClick();
            }
        });

        // A span count of 4 puts all four tiles on one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rv_share_platform.setLayoutManager(gridLayoutManager);
        rv_share_platform.setItemAnimator(new DefaultItemAnimator());
        rv_share_platform.setNestedScrollingEnabled(false);
        rv_share_platform.setAdapter(adapter);

        // Starts in image mode with the same colors as the rl_share_photo click, so a tile tap
        // works before the user picks a mode.
        shareTypeflag = 1;
        iv_share_photo_flag.setImageResource(R.mipmap.share_selected);
        iv_share_link_flag.setImageResource(R.mipmap.share_unselectd);
        tv_btn_share_photo.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_btn_share_link.setTextColor(Color.parseColor("#FF222222"));
        tv_btn_share_photo.setBackgroundColor(Color.parseColor("#FF06C573"));
        tv_btn_share_link.setBackgroundColor(Color.parseColor("#FFDEDEDE"));

    }

    public void setOnGotoPreViewClickListener(OnGotoPreViewClickListener onGotoPreViewClick) {
        this.onGotoPreViewClickListener = onGotoPreViewClick;
    }

    @Override
    public void onClick(View v) {
        // Only the four views given this listener in initView reach this switch.
        switch (v.getId()) {

            case R.id.tv_btn_cancel:
                // Setting -1 before dismissing makes any later share call on this instance show
                // the choose-a-mode toast instead of sharing.
                shareTypeflag = -1;
                dismiss();
                App.api.unregisterApp();

                break;
            case R.id.rl_share_photo:
                shareTypeflag = 1;
                iv_share_photo_flag.setImageResource(R.mipmap.share_selected);
                iv_share_link_flag.setImageResource(R.mipmap.share_unselectd);

                tv_btn_share_photo.setTextColor(Color.parseColor("#FFFFFFFF"));
                tv_btn_share_link.setTextColor(Color.parseColor("#FF222222"));
                tv_btn_share_photo.setBackgroundColor(Color.parseColor("#FF06C573"));
                tv_btn_share_link.setBackgroundColor(Color.parseColor("#FFDEDEDE"));

                break;
            // The mirror of the image branch: selected marker and green background move to the
            // link side, grey to the image side.
            case R.id.rl_share_link:
                shareTypeflag = 2;
                iv_share_photo_flag.setImageResource(R.mipmap.share_unselectd);
                iv_share_link_flag.setImageResource(R.mipmap.share_selected);

                tv_btn_share_photo.setTextColor(Color.parseColor("#FF222222"));
                tv_btn_share_link.setTextColor(Color.parseColor("#FFFFFFFF"));
                tv_btn_share_photo.setBackgroundColor(Color.parseColor("#FFDEDEDE"));
                tv_btn_share_link.setBackgroundColor(Color.parseColor("#FF06C573"));

                break;
            // Same selection as rl_share_photo, plus a preview request to the host when a listener
            // is set.
            case R.id.tv_btn_share_photo:
                shareTypeflag = 1;
                iv_share_photo_flag.setImageResource(R.mipmap.share_selected);
                iv_share_link_flag.setImageResource(R.mipmap.share_unselectd);

                tv_btn_share_photo.setTextColor(Color.parseColor("#FFFFFFFF"));
                tv_btn_share_link.setTextColor(Color.parseColor("#FF222222"));
                tv_btn_share_photo.setBackgroundColor(Color.parseColor("#FF06C573"));
                tv_btn_share_link.setBackgroundColor(Color.parseColor("#FFDEDEDE"));

                if (onGotoPreViewClickListener != null) {
                    onGotoPreViewClickListener.onPreViewClick();
                }
                break;
            default:
                break;
        }

    }


    /**
     * 快捷分享
     *
     * @param platform 分享平台名，为 null 时不指定平台
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTitle("标题");
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("我是分享文本");
        // Displays the ShareSDK chooser using the MobSDK global context, not this dialog's
        // context.
        oks.show(MobSDK.getContext());
    }


    /**
     * Builds the share parameters from shareTypeflag: image mode renders a new ShareImageView into
     * a bitmap through QCCodeUtils.generatBitmap, link mode uses the app icon bitmap with the
     * DOWNLOADURL page; any other flag value stops with a toast.
     */
    public void showWeChatShare() {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("校了么");
        sp.setText("来校了么认识我");
        sp.setUrl(DOWNLOADURL);
        if (shareTypeflag == 1) {
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageData(QCCodeUtils.generatBitmap(new ShareImageView(activity)));
        } else if (shareTypeflag == 2) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon));
        } else {
            Toast.makeText(mContext, "请选择分享方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Logs the full parameter map before sharing.
        Log.d("ShareSDK", sp.toMap().toString());

        // Targets the Wechat platform; the listener only logs success, error and cancel, so the
        // user gets no on-screen result.
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  " + "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  " + "分享失败" + android.util.Log.getStackTraceString(throwable));
                Log.d("ShareSDK", "onError ---->  " + "分享失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareSDK", "onCancel ---->  " + "分享取消");
            }
        });
        // The outcome is reported only through the listener set above.
        weChat.share(sp);
    }

    /**
     * Same steps as showWeChatShare except that it targets WechatMoments, so changes to one
     * usually belong in both.
     */
    private void showCOFShare() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("校了么");
        sp.setText("来校了么认识我");
        sp.setUrl(DOWNLOADURL);
        if (shareTypeflag == 1) {
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageData(QCCodeUtils.generatBitmap(new ShareImageView(activity)));
        } else if (shareTypeflag == 2) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon));
        } else {
            Toast.makeText(mContext, "请选择分享方式", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d("ShareSDK", sp.toMap().toString());

        Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  " + "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  " + "分享失败" + android.util.Log.getStackTraceString(throwable));
                Log.d("ShareSDK", "onError ---->  " + "分享失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareSDK", "onCancel ---->  " + "分享取消");
            }
        });
        weChat.share(sp);
    }

    /**
     * 将隐私协议授权结果提交给 mob
     *
     */
    public void submitPrivacyGrantResult(boolean granted) {
        // The callback only logs the submission outcome; neither branch changes state or informs
        // the caller.
        MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                android.util.Log.d("ContentValues", "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                android.util.Log.d("ContentValues", "隐私协议授权结果提交：失败");
            }
        });
    }

    /**
     * onPreViewClick fires from the share-photo button, onDownLoadClick from the fourth grid tile.
     */
    public interface OnGotoPreViewClickListener {

        void onPreViewClick();

        void onDownLoadClick();
    }

    private static final int THUMB_SIZE = 150;
}
