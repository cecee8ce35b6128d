/*
 * Full-width popup that wraps a caller-supplied layout in a shared frame with a title. It closes
 * on an outside touch, and it always hides the soft keyboard when dismissed. The constructor
 * inflates the frame, inflates layoutId into its content slot and sets the sizes. Callers show the
 * window themselves, then call openKeyboard if they enabled it with setOpenKeyboard.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralberel.social.R;

/**
 * 底部弹出的输入框：标题栏加上调用方给的布局，getContentView() 可以找到该布局里的控件。
 */
public class BaseSelectPopupWindow extends PopupWindow {
    /**
     * Kept so openKeyboard and dismiss can reach the input method service after construction.
     */
    private Context mContext;
    private TextView tv_title;
    private boolean isOpenKeyboard = false;//弹出时是否打开软键盘

    public BaseSelectPopupWindow(Context context, int layoutId) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.base_select_popup_window, null);
        tv_title = view.findViewById(R.id.tv_popup_title);
        FrameLayout fl_content = view.findViewById(R.id.fl_popup_content);
        // attachToRoot true adds the caller's views inside fl_content, so they become part of the
        // content view.
        LayoutInflater.from(context).inflate(layoutId, fl_content, true);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部消失
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Works together with the non-null background set above; without a background, older
        // platform versions don't dismiss on an outside touch.
        setOutsideTouchable(true);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setShowTitle(boolean showTitle) {
        // GONE, unlike INVISIBLE, also removes the title's space from the layout.
        tv_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    public void setOpenKeyboard(boolean openKeyboard) {
        isOpenKeyboard = openKeyboard;
    }

    /**
     * 打开软键盘（仅在 setOpenKeyboard(true) 之后）
     */
    public void openKeyboard() {
        if (!isOpenKeyboard) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the current state, so if the keyboard is already showing, this
            // call hides it instead.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void dismiss() {
        //关闭时收起软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Needs the content view's window token, so it must run before super.dismiss()
            // detaches the view and the token is lost.
            imm.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
        }
        super.dismiss();
    }
}
