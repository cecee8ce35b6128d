/*
 * Shows a single-choice list of text tags as cards. selectPosition holds the chosen index.
 * onBindViewHolder paints the matching card green with white text and every other card grey with
 * dark text. Each card's click listener moves the selection and redraws the whole list through
 * notifyDataSetChanged. getItemViewType returns the position, so each row has its own view type
 * and RecyclerView only reuses a view for the same position.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.social.R;

import java.util.ArrayList;

public class RecommendGenderAdapter extends RecyclerView.Adapter<RecommendGenderAdapter.Holder> {
    /**
     * -1 matches no index, so every row starts unselected until a tap or setSelectPosition chooses
     * one.
     */
    int selectPosition = -1;
    Context mContext;
    LayoutInflater mInflager;//使用该对象获得布局管理器的各种视图
    ArrayList<String>  mData;

    public  RecommendGenderAdapter(Context context, ArrayList<String> itemData){
        this.mContext = context;
        mInflager = LayoutInflater.from(mContext);
        mData = itemData;
    }

    /**
     * 为单个选择设置变量
     * @param selectPosition
     */
    public  void  setSelectPosition(int selectPosition){
         // Only stores the index; the caller must notify the adapter before the new colors appear
         // on screen.
         this.selectPosition = selectPosition;
    }
    public int getSelectPosition(){
        return selectPosition;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflager.inflate(R.layout.tag_item_layout,viewGroup,false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        holder.tagName.setText(mData.get(i));
        // Both branches set the background and the text color because a row that was bound as
        // selected must be turned back to grey when it is rebound.
        if (selectPosition == i){
           //设置选中状态
            holder.cv_tag.setCardBackgroundColor(Color.parseColor("#FF06C573"));
            holder.tagName.setTextColor(Color.parseColor("#FFFFFFFF"));
        }else {
            //设置背景
            holder.cv_tag.setCardBackgroundColor(Color.parseColor("#FFF7F7F7"));
            holder.tagName.setTextColor(Color.parseColor("#FF222222"));
        }
        holder.cv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected row does nothing. For example, with row 2 selected,
                // tapping row 0 sets selectPosition to 0, and the full refresh turns row 0 green
                // and row 2 grey.
                if (selectPosition != i){
                  selectPosition = i;
                  notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing on size().
        if (mData == null){
            return 0;
        }
        return mData.size() ;
    }

    @Override
    public int getItemViewType(int position) {
         return position;
    }

    public class  Holder extends  RecyclerView.ViewHolder{
        TextView tagName;
        CardView cv_tag;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tagName = itemView.findViewById(R.id.tv_tagName);
            cv_tag = itemView.findViewById(R.id.cv_tag);
            // Gives the card its unselected grey before the first bind sets its colors.
            cv_tag.setCardBackgroundColor(Color.parseColor("#FFF7F7F7"));
        }
    }
}
