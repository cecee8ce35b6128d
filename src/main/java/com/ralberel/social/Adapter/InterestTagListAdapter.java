/*
 * Adapter for tag chips in a RecyclerView, each showing a TagBean title in either a rounded
 * colored card or an outlined card. In display mode (setIsSelected(true)), every chip takes the
 * configured tag and background colors and no delete icon shows. Otherwise, a chip's color follows
 * its tag's selection flag and its delete icon follows getIfPrivate. addItem and deleteItem change
 * the shared list and notify RecyclerView. Taps on a chip or its delete icon go to one listener
 * with the holder's current position.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.R;

import java.util.ArrayList;

import brasaro.example.com.simplify.Utils.ScreenUtil;

public class InterestTagListAdapter extends RecyclerView.Adapter<InterestTagListAdapter.Holder> {
    LayoutInflater mInflager;
    Context mContext;
    /**
     * Held by reference, so addItem and deleteItem change the caller's list too.
     */
    ArrayList<TagBean> mData;
    /**
     * 只做展示效果
     */
    private boolean isSelected = false;
    public void setIsSelected(boolean isSelected){
        this.isSelected = isSelected;
    }


    /**默认微gree*/
    private int tagColor = R.color.green_text;
    private int backgroundColor = R.color.green_background;
    public  void setTagColor(int tagColor,int backgroundColor){
        this.tagColor = tagColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * -1 means no override: the delete icon keeps the image from the item layout.
     */
    private int closeRes = -1;
    public void setCloseRes(int closeRes){
        this.closeRes = closeRes;
    }

    public InterestTagListAdapter(Context context, ArrayList<TagBean> data){
        mContext = context;
        mInflager = LayoutInflater.from(mContext);
        mData = data;
    }


    /**
     * 点击监听
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onItemDeleteClick(View view,int position);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    //添加
    public void addItem(TagBean tagBean){
        mData.add(tagBean);
        // Example: with three tags, adding one makes the size 4 and notifies an insert at index 3.
        notifyItemInserted(mData.size()-1);
        notifyItemRangeChanged(mData.size()-1,1);
    }

    //删除
    public void deleteItem(int index){
        // index must be within 0..size-1, or ArrayList.remove throws before any notification is
        // sent.
        mData.remove(index);
        notifyItemRemoved(index);
        // Rebinds from index onward so the remaining rows refresh; the count passed is the new
        // list size.
        notifyItemRangeChanged(index,mData.size());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflager.inflate(R.layout.interest_tag_item_layout,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        holder.tv_tag_name.setText(mData.get(position).getTitle());

        if(closeRes != -1){
            holder.iv_deleteTag.setImageResource(closeRes);
        }
        if(!isSelected){
            // Unselected tags get black text on the stroke_1 outline. Selected ones (getIsSelect()
            // == 1) get a GradientDrawable with 4dp corners, converted to pixels by
            // ScreenUtil.dpToPx.
            if(mData.get(position).getIsSelect() == 1){
                holder.tv_tag_name.setTextColor(mContext.getResources().getColor(tagColor));
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(ScreenUtil.dpToPx(mContext,4f));
                gd.setColor(mContext.getResources().getColor(backgroundColor));
                holder.cv_tag_background.setBackground(gd);
            }else {
                holder.tv_tag_name.setTextColor(mContext.getResources().getColor(R.color.text_black));
                holder.cv_tag_background.setBackgroundResource(R.drawable.stroke_1);
            }
        }else{
            holder.tv_tag_name.setTextColor(mContext.getResources().getColor(tagColor));
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ScreenUtil.dpToPx(mContext,4f));
            gd.setColor(mContext.getResources().getColor(backgroundColor));
            holder.cv_tag_background.setBackground(gd);
        }
        holder.cv_tag_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    // getAdapterPosition is read at tap time, so after deleteItem the index still
                    // matches the list.
                    onItemClickListener.onItemClick(view,holder.getAdapterPosition());
                }
            }
        });

        // Visibility is set on every bind in both branches, so a reused holder does not keep an
        // older icon state.
        if(!isSelected){
            if(mData.get(position).getIfPrivate()==2){//我自定义的标签
                holder.iv_deleteTag.setVisibility(View.VISIBLE);
            }else
                holder.iv_deleteTag.setVisibility(View.GONE);
        }else {
            holder.iv_deleteTag.setVisibility(View.GONE);
        }
        holder.iv_deleteTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemDeleteClick(view,holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if(mData == null) return 0;
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are only reused for the same position.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        CardView cv_tag_background;
        TextView tv_tag_name;
        ImageView iv_deleteTag;
        public Holder(@NonNull View view) {
            super(view);
            tv_tag_name = view.findViewById(R.id.tv_tag_name);
            cv_tag_background = view.findViewById(R.id.cv_tag_background);
            iv_deleteTag = view.findViewById(R.id.iv_deleteTag);
        }
    }
}
