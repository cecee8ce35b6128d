/*
 * Drops a full-width menu panel from the top of the screen, with close, add-friend, invite and
 * scan entries. The constructor inflates the layout and styles the window straight away. Each tap
 * is forwarded by view id to the TopAnimDialogListener given in setClickListener. The dialog never
 * dismisses itself, even on close, so the listener decides what each item does. Two static helpers
 * adjust a window's status bar for immersive layouts and display cutouts.
 */
package com.ralberel.social.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralberel.social.R;

public class TopShareFriendAnimDialog extends Dialog {
    private Context mContext;
    private TopAnimDialogListener mListener;
    private ImageView btn_close;
    private LinearLayout layout_addfriends;
    private LinearLayout layout_invite_friend;
    private LinearLayout layout_scan;
    private View view_status_bar;

    public TopShareFriendAnimDialog(Context context) {
        super(context, R.style.TopDialog);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View friendShareLayout = inflater.inflate(R.layout.friend_share_layout, null);
        final Window window = getWindow();
        if (window != null) {
            // Colours the status bar and makes the window background transparent so only the
            // inflated layout is drawn.
            window.setStatusBarColor(mContext.getResources().getColor(R.color.text_black));
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);

            // The translucent status bar lets content go under it, and clearing FLAG_DIM_BEHIND
            // leaves the screen behind undimmed.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Anchors the dialog to the top; together with the TopDialog style this is what shows
            // it as a top panel.
            lp.gravity=Gravity.TOP;
            window.setAttributes(lp);
        }
        btn_close = friendShareLayout.findViewById(R.id.btn_close);
        layout_addfriends=friendShareLayout.findViewById(R.id.layout_addfriends);
        layout_invite_friend=friendShareLayout.findViewById(R.id.layout_invite_friend);
        layout_scan=friendShareLayout.findViewById(R.id.layout_scan);
        view_status_bar=friendShareLayout.findViewById(R.id.view_status_bar);

        // Each of the four views gets its own clickListener instance; they all dispatch the same
        // way, by view id.
        btn_close.setOnClickListener(new clickListener());
        layout_addfriends.setOnClickListener(new clickListener());
        layout_invite_friend.setOnClickListener(new clickListener());
        layout_scan.setOnClickListener(new clickListener());
        setContentView(friendShareLayout);
    }

    public void setClickListener(TopAnimDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Maps the four view ids to onItem1Listener through onItem4Listener in layout order: close,
     * add friend, invite friend, scan. Taps before setClickListener, or with a null listener, are
     * ignored.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_close://关闭
                    if (mListener != null)
                        mListener.onItem1Listener();
                    break;
                case R.id.layout_addfriends://添加好友
                    if (mListener != null)
                        mListener.onItem2Listener();
                    break;
                case R.id.layout_invite_friend://邀请好友
                    if (mListener != null)
                        mListener.onItem3Listener();
                    break;
                case R.id.layout_scan://扫一扫
                    if (mListener != null)
                        mListener.onItem4Listener();
                    break;
            }
        }
    }

    /**
     * 处理沉浸式状态栏样式
     * @param window
     * @param isLight 是否浅色、 true 浅色 false 非浅色
     * <p>
     * 注意 isLight 是样式 (如果是浅色那么顶部设置是深色)
     */
    public static void setImmersiveStatus(Window window, boolean isLight) {
        // Traced by SDK level: at 23 or above, isLight true gives light-status-bar plus
        // layout-fullscreen, otherwise fullscreen plus stable. From 21 to 22, and below 21, it
        // always uses fullscreen plus stable. On 21 and above it then lets the window draw the bar
        // background and makes the bar transparent, so content shows through.
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flag = isLight ? (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) : (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= 23 ? flag : (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上给状态栏着色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//表示该Window需要和系统的SystemBar兼容处理
        }

        //5.0以上才有
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置让状态栏延伸到刘海屏区域显示, 使用刘海区域
     * @param window
     */
    private static void fitsNotchScreen(Window window) {
        // From Android P on, short-edges mode lets the window lay out into the notch area along
        // the short screen edges; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }
    
    /**
     * Callback for the four menu entries, numbered in the order the click dispatcher uses.
     */
    public interface TopAnimDialogListener {
        void onItem1Listener();
        void onItem2Listener();
        void onItem3Listener();
        void onItem4Listener();
    }
}
