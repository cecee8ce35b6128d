/*
 * Shows a list of strings as a vertical RecyclerView inside a dialog anchored to the bottom of the
 * screen and stretched to full width. The constructor copies the caller's list and then builds the
 * whole view at once, so no later call is needed before show(). The close icon dismisses the
 * dialog.
 */
package com.ralberel.social.Utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralberel.social.Adapter.ShopTimeLineAdapter;
import com.ralberel.social.R;

import java.util.ArrayList;

public class TimeLineViewDialog extends Dialog {
    private Context mContext;
    ShopTimeLineAdapter shopTimeLineAdapter;
    /**
     * The dialog's own copy; later changes to the caller's list are not seen.
     */
    ArrayList<String> shopTimes = new ArrayList<>();
    private ImageView iv_close;
    private RecyclerView rl_shopTimeLineList;

    public TimeLineViewDialog(@NonNull Context context,ArrayList<String> shopTimes) {
        super(context, R.style.dialog);
        mContext=context;
        // A null list is accepted and gives an empty timeline.
        if (shopTimes != null) {
            this.shopTimes.addAll(shopTimes);
        }
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View timelineLayout = inflater.inflate(R.layout.timeline_bottom_view, null);
        // Window attributes are set before setContentView, removing the default decor padding so
        // the layout reaches the screen edges at the bottom.
        final Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        iv_close=timelineLayout.findViewById(R.id.iv_close);
        rl_shopTimeLineList=timelineLayout.findViewById(R.id.rl_shopTimeLineList);
        setContentView(timelineLayout);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is bound to the copied list once; the class exposes no way to refresh it.
        shopTimeLineAdapter=new ShopTimeLineAdapter(mContext, shopTimes);
        rl_shopTimeLineList.setLayoutManager(manager);
        rl_shopTimeLineList.setAdapter(shopTimeLineAdapter);
    }
}
