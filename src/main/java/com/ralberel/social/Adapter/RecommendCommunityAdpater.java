/*
 * Shows community tags as cards that switch between two color schemes on each tap. The choice is
 * stored in each ComInfoVo's isSelect value, where 1 means selected and any other value means
 * unselected. Because the caller's list objects are changed in place, the caller can read the
 * choices back from its list, and a rebind redraws the same state.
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

import com.ralberel.social.Beans.Chat.ComInfoVo;
import com.ralberel.social.R;

import java.util.ArrayList;

public class RecommendCommunityAdpater extends RecyclerView.Adapter<RecommendCommunityAdpater.Holder> {
    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<ComInfoVo> mData;

    public RecommendCommunityAdpater(Context context, ArrayList<ComInfoVo> data) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mData = data;
    }

    @NonNull
    @Override
    public RecommendCommunityAdpater.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.tag_item_layout, viewGroup, false);
        return new RecommendCommunityAdpater.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecommendCommunityAdpater.Holder holder, final int position) {
        holder.tagName.setText(mData.get(position).getCommunityName());
        // Every bind sets both the background and the text color, so a recycled card never keeps
        // the previous row's scheme.
        if(mData.get(position).getIsSelect()==1){
            holder.cv_tag.setCardBackgroundColor(Color.parseColor("#FF06C573"));
            holder.tagName.setTextColor(Color.parseColor("#FFFFFFFF"));
        }else {
            holder.cv_tag.setCardBackgroundColor(Color.parseColor("#FFF7F7F7"));
            holder.tagName.setTextColor(Color.parseColor("#FF222222"));
        }
        // A tap flips the model value and repaints the card directly instead of notifying the
        // adapter; any value other than 1 becomes 1.
        holder.cv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mData.get(position).getIsSelect()==1){
                    mData.get(position).setIsSelect(0);
                    holder.cv_tag.setCardBackgroundColor(Color.parseColor("#FFF7F7F7"));
                    holder.tagName.setTextColor(Color.parseColor("#FF222222"));
                }else{
                    mData.get(position).setIsSelect(1);
                    holder.cv_tag.setCardBackgroundColor(Color.parseColor("#FF06C573"));
                    holder.tagName.setTextColor(Color.parseColor("#FFFFFFFF"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tags.
        return (mData==null)?0:mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tagName;
        CardView cv_tag;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tagName = itemView.findViewById(R.id.tv_tagName);
            cv_tag = itemView.findViewById(R.id.cv_tag);
            // Cards start with the same background that bind uses for unselected tags, until the
            // first bind sets their actual scheme.
            cv_tag.setCardBackgroundColor(Color.parseColor("#FFF7F7F7"));
        }
    }
}
