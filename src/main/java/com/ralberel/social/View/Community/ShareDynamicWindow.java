/*
 * A bottom-anchored share dialog that lists share targets in a four-column grid and reports the
 * tapped target's name to an OnSwitchShareListener. The constructor runs initView once. initView
 * inflates the layout, fills the grid through showData, and creates and registers a WeChat API
 * object in the shared static App.api. It then sizes the window, sets the content view and submits
 * a granted privacy result to MobSDK. Each new dialog therefore replaces App.api for the whole
 * app.
 */
package com.ralberel.social.View.Community;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralberel.social.Adapter.SharePlatformListAdapter;
import com.ralberel.social.App;
import com.ralberel.social.Beans.Chat.ShareItemBean;
import com.ralberel.social.R;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 分享的弹出框
 */
public class ShareDynamicWindow extends Dialog implements View.OnClickListener{
    private Context mContext;
    private View popView;
    private RecyclerView rv_share_platform;
    private SharePlatformListAdapter adapter;
    /**
     * Titles pair with icons by index, and showData walks icons, so titles needs at least as many
     * entries or it throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {"微信", "朋友圈","复制链接",};
    private ArrayList<ShareItemBean> shareItemBeans = new ArrayList<>();
    private int[] icons = {R.mipmap.icon_wechat, R.mipmap.icon_friends_group,R.mipmap.icon_link};
    public ShareDynamicWindow(@NonNull Context context) {
        super(context, R.style.dialog);
        mContext = context;
        initView();
    }

    private void initView(){
        // Inflated with a null root, so layout params on the XML root are dropped; the window
        // attributes below decide width and height instead.
        popView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.community_share_link_layout, null);

        rv_share_platform = popView.findViewById(R.id.rv_share_platform);
        showData();

        //微信认证
        App.api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        App.api.registerApp("YOUR_WECHAT_APP_ID");

        // getWindow can return null, in which case the dialog keeps its default position, size and
        // animation.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            // Zero decor padding together with MATCH_PARENT width lets the sheet span the screen
            // from edge to edge.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        setContentView(popView);
        //提交隐私协议授权结果，true 为授权，false 为未授权
        submitPrivacyGrantResult(true);
    }

    /**
     * Lets callers look up views inside the inflated content.
     */
    public View getPopView() {
        return popView;
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Null until set, and taps on a platform are then ignored.
     */
    private OnSwitchShareListener onSwitchShareListener;

    public void setOnSwitchShareListener(OnSwitchShareListener onSwitchShareListener) {
        this.onSwitchShareListener = onSwitchShareListener;
    }

    public interface OnSwitchShareListener {
        void onSwitchShare(View view, String shareName);
    }

    /**
     * 提交隐私协议授权结果
     * @param isGrant
     */
    public void submitPrivacyGrantResult(boolean isGrant) {
        // The outcome is only logged, so callers get no result and the dialog is built the same
        // way either way.
        MobSDK.submitPolicyGrantResult(isGrant, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Log.d("ContentValues", "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("ContentValues", "隐私协议授权结果提交：失败");
            }
        });
    }

    private void showData(){
        int i = 0;
        for (int icon : icons) {
            ShareItemBean itemBean = new ShareItemBean(titles[i],icon);
            shareItemBeans.add(itemBean);
            i++;
        }

        //点击事件
        adapter = new SharePlatformListAdapter(mContext, shareItemBeans); //获取实例
        // position is looked up in shareItemBeans, the list handed to the adapter, to get the name
        // passed on.
        adapter.setOnSharePlatFormClickLisenter((view, position) -> {
            if (onSwitchShareListener != null) {
                onSwitchShareListener.onSwitchShare(view, shareItemBeans.get(position).getShareName());
            }
        });
        // With three entries, the four-column grid fills one row and leaves one cell empty.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);//Grid布局，显示为四列
        rv_share_platform.setLayoutManager(gridLayoutManager);//配置布局
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        rv_share_platform.setItemAnimator(defaultItemAnimator);
        rv_share_platform.setNestedScrollingEnabled(false);//关闭嵌套滚动
        rv_share_platform.setAdapter(adapter);
    }
}
