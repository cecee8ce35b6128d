/*
 * Titled vertical list of editable rows whose views come from a MultInputListAdapter. Setting an
 * adapter shows one default row, and the add button appends another. showDataList rebuilds the
 * rows from beans, and getDatas asks the adapter to turn each row back into a bean. itemViews
 * mirrors the children of inputGrout in order, so row indices match positions in both.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.R;

import java.util.ArrayList;
import java.util.List;

public class MultInputListView<B> extends LinearLayout{
    private MultInputListAdapter<B> adapter = null;
    private View view;
    private LinearLayout inputGrout;
    private TextView titleV;
    private TextView btn_add;
    private List<View> itemViews = new ArrayList<>();

    public MultInputListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context,R.layout.mult_input_list_view,this);
        inputGrout = view.findViewById(R.id.input_group);
        titleV = view.findViewById(R.id.miv_title);
        btn_add = view.findViewById(R.id.btn_add);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MultInputListView);
        // The title is read from the first attribute of the MultInputListView styleable.
        titleV.setText(typedArray.getString(0));
        typedArray.recycle();

        //给加号添加功能
        btn_add.findViewById(R.id.btn_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current row count is passed as the index, so the new row gets the next
                // position. For example, 2 existing rows give index 2.
                addItem(itemViews.size());
            }
        });
    }

    public void setTitle(String title){
        titleV.setText(title);
    }

    public void setAdapter(MultInputListAdapter<B> adapter){
        this.adapter = adapter;
        // Replacing the adapter discards existing rows and starts again with a single row at index
        // 0.
        showDefault();
    }

    /**
     * 添加一行资料
     */
    private void addItem(int index){
        View view = adapter.getView(index);
        inputGrout.addView(view);
        itemViews.add(view);
    }

    /**
     * 显示数据
     * @param beanList
     */
    public void showDataList(List<B> beanList){
        if(adapter == null || beanList == null)
            return;
        // Clearing first keeps itemViews index i aligned with beanList index i for the setView
        // call below.
        clear();
        for (int i = 0; i < beanList.size(); i++) {
            addItem(i);

            adapter.setView(i, beanList.get(i), itemViews.get(i));
        }
    }

    /**
     * 显示默认资料
     */
    public void showDefault(){
        if(adapter == null)
            return;
        clear();
        addItem(0);
    }

    private void clear() {
        inputGrout.removeAllViews();
        // Removing the list from itself empties it, in step with removeAllViews above.
        itemViews.removeAll(itemViews);
    }

    /**
     * @return 获取当前列表的资料
     */
    public List<B> getDatas() {
        int index = 0;
        List<B> datas = new ArrayList<>();
        if (adapter != null)
            for (View itemView : itemViews) {
                // One entry per row in display order. Entries are null when the adapter keeps the
                // default getBean.
                datas.add(adapter.getBean(itemView));
                Log.e("View_Index", "" + index++);
            }
        return datas;
    }
}
