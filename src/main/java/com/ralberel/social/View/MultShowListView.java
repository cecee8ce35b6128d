/*
 * Titled vertical list that shows one adapter-built row per bean. show replaces all previous rows,
 * and it does nothing without an adapter or a list.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.R;

import java.util.List;

public class MultShowListView<B> extends LinearLayout{
    private MultShowListAdapter<B> adapter = null;
    private View view;
    private LinearLayout inputGrout;
    private TextView titleV;

    public MultShowListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context,R.layout.mult_show_list_view,this);
        inputGrout = view.findViewById(R.id.input_group);
        titleV = view.findViewById(R.id.miv_title);
    }
    public void setTitle(String title){
        titleV.setText(title);
    }
    /**
     * Setting the adapter draws nothing. Rows appear only on the next call to show.
     */
    public void setAdapter(MultShowListAdapter<B> adapter){
        this.adapter = adapter;
    }
    public void show(List<B> beanList){
        if(adapter == null || beanList == null)
            return;
        // Removing old rows first means repeated calls replace the list rather than append to it.
        // An empty list leaves no rows.
        inputGrout.removeAllViews();
        for (int i = 0; i < beanList.size(); i++) {
            // The adapter creates a new view for each bean, and rows are added in list order.
            View itemView = adapter.setView(i,beanList.get(i));
            inputGrout.addView(itemView);
        }
    }
}
