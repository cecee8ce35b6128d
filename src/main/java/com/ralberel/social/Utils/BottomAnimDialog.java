/*
 * Builds a dialog anchored to the bottom of the screen at full width, from a layout with four text
 * rows: three options and a cancel row. The constructor inflates the layout and hides any row
 * whose text is null or empty, along with its divider. It routes every row click through one inner
 * listener, which maps the clicked view id to the matching callback. Taps do nothing until
 * setClickListener supplies a listener, and this class never dismisses the dialog on a click.
 */
package com.ralberel.social.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralberel.social.R;

/**
 * 底部弹出的菜单：最多三个选项加一个取消，文字为空的选项不显示。
 */
public class BottomAnimDialog extends Dialog {
    /**
     * Kept only so initView can inflate the layout.
     */
    private Context mContext;
    private BottonAnimDialogListener mListener;
    private TextView tv_item1;
    private TextView tv_item2;
    private TextView tv_item3;
    private TextView tv_item4;

    public BottomAnimDialog(Context context, String item1, String item2, String item3, String item4) {
        // R.style.dialog supplies the window theme, and initView runs only after the superclass is
        // constructed.
        super(context, R.style.dialog);
        this.mContext = context;
        initView(item1, item2, item3, item4);
    }

    private void initView(String item1, String item2, String item3, String item4) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_anim_dialog, null);
        tv_item1 = view.findViewById(R.id.tv_item1);
        tv_item2 = view.findViewById(R.id.tv_item2);
        tv_item3 = view.findViewById(R.id.tv_item3);
        tv_item4 = view.findViewById(R.id.tv_item4);
        // Each of the first three rows has its own divider, which is hidden together with the row.
        setItem(tv_item1, view.findViewById(R.id.line_item1), item1);
        setItem(tv_item2, view.findViewById(R.id.line_item2), item2);
        setItem(tv_item3, view.findViewById(R.id.line_item3), item3);
        // The cancel row has no divider, so null is passed and setItem skips that step.
        setItem(tv_item4, null, item4);
        // Each row gets its own listener object, but all of them read the shared mListener, so a
        // listener set later still takes effect.
        tv_item1.setOnClickListener(new clickListener());
        tv_item2.setOnClickListener(new clickListener());
        tv_item3.setOnClickListener(new clickListener());
        tv_item4.setOnClickListener(new clickListener());
        setContentView(view);

        //底部全宽显示
        Window window = getWindow();
        // getWindow can be null, and in that case the bottom placement, animation and width
        // settings are skipped.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    //文字为空时隐藏该项及其分隔线
    private void setItem(TextView item, View line, String text) {
        // A hidden row keeps its click listener but is GONE, so it cannot be tapped.
        if (text == null || text.equals("")) {
            item.setVisibility(View.GONE);
            if (line != null) {
                line.setVisibility(View.GONE);
            }
        } else {
            item.setText(text);
        }
    }

    /**
     * Only rows 2 and 3 have colour setters; the views exist from the constructor on, so these can
     * be called at any time after construction.
     */
    public void setItem2TextColor(int color) {
        tv_item2.setTextColor(color);
    }

    public void setItem3TextColor(int color) {
        tv_item3.setTextColor(color);
    }

    public void setClickListener(BottonAnimDialogListener listener) {
        this.mListener = listener;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // With no listener set, a tap is ignored.
            if (mListener == null) {
                return;
            }
            // The dispatch compares the clicked view's id with each row's layout id.
            switch (view.getId()) {
                case R.id.tv_item1:
                    mListener.onItem1Listener();
                    break;
                case R.id.tv_item2:
                    mListener.onItem2Listener();
                    break;
                case R.id.tv_item3:
                    mListener.onItem3Listener();
                    break;
                case R.id.tv_item4://取消
                    mListener.onItem4Listener();
                    break;
            }
        }
    }

    /**
     * Implementers must provide all four callbacks; onItem4Listener belongs to the cancel row.
     */
    public interface BottonAnimDialogListener {
        void onItem1Listener();

        void onItem2Listener();

        void onItem3Listener();

        void onItem4Listener();
    }
}
