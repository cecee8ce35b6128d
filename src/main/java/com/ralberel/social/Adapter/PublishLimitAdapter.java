/*
 * Lists communities with a tap-to-toggle icon and tracks the toggle state in publishData, which
 * starts as a copy of every community. A row shows the selected icon when its community is missing
 * from publishData: tapping an unselected row removes it, and tapping a selected row adds it back.
 * So getPublishDatas returns the communities left unselected, and clearPublishDatas puts every
 * community back.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.R;

import java.util.ArrayList;
import java.util.List;

public class PublishLimitAdapter extends RecyclerView.Adapter<PublishLimitAdapter.ViewHolder> {

    private Context mComtext;
    private List<CommunityinifVo> mData;
    private LayoutInflater mInflater;
    /**
     * Membership checks use CommunityinifVo's equals, both for contains during bind and for remove
     * on tap.
     */
    private List<CommunityinifVo> publishData  = new ArrayList<>();

    public PublishLimitAdapter(Context context, List<CommunityinifVo> data){
        this.mComtext = context;
        this.mData = data;
        // Copying every item at construction makes every row start unselected.
        publishData.addAll(mData);
        mInflater = LayoutInflater.from(mComtext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.publish_limit_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // Each bind restores the row's selection from publishData, both the icon and the holder's flag.
        viewHolder.tv_selectedTxt.setText(mData.get(position).getCommunityName());
        viewHolder.isSelected = !publishData.contains(mData.get(position));
        viewHolder.iv_selectedCommunity.setImageResource(viewHolder.isSelected ? R.mipmap.bg_selected : R.mipmap.bg_unselected);
        // The handler captures this bind's position and holder; the holder flag and publishData
        // are updated together, so a later rebind draws the same icon.
        viewHolder.ll_selected_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewHolder.isSelected){
                    viewHolder.isSelected = false;
                    publishData.add(mData.get(position));
                    viewHolder.iv_selectedCommunity.setImageResource(R.mipmap.bg_unselected);
                }else{
                    publishData.remove(mData.get(position));
                    viewHolder.iv_selectedCommunity.setImageResource(R.mipmap.bg_selected);
                    viewHolder.isSelected = true;
                }
            }
        });
    }

    public List<CommunityinifVo> getPublishDatas(){
        // Returns the live list rather than a copy, so later taps and clearPublishDatas change
        // what the caller holds.
        return publishData;
    }

    public void clearPublishDatas(){
        // Only the list is reset; rows already on screen keep their icons until they are bound
        // again.
        publishData.clear();
        publishData.addAll(mData);
    }

    @Override
    public int getItemCount() {
        if(mData==null) return 0;
        else return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_selectedCommunity;
        TextView tv_selectedTxt;
        LinearLayout ll_selected_item;
        LinearLayout ll_communityName_item;
        boolean isSelected = false;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_selectedCommunity = itemView.findViewById(R.id.iv_selectedCommunity);
            tv_selectedTxt = itemView.findViewById(R.id.tv_selectedTxt);
            ll_selected_item = itemView.findViewById(R.id.ll_selected_item);
            ll_communityName_item = itemView.findViewById(R.id.ll_communityName_item);
        }
    }
}
