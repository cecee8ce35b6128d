/*
 * Shows a list of communities, one name per row, each with a delete icon. The caller owns mData,
 * and can change it through addData and removeData, which notify the RecyclerView. A click on a
 * row's icon reports the row position through onItemClickListener. That happens only if the
 * listener was set before the row was bound.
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

public class CityCommunityListAdapter extends RecyclerView.Adapter<CityCommunityListAdapter.CityViewHolder> {
    private Context mContext;
    /**
     * Public and shared with the caller; changes made without going through addData or removeData
     * also need a notify call.
     */
    public ArrayList<CommunityinifVo> mData;
    private LayoutInflater mInflater;
    /**
     * Read during binding, so rows bound before setItemClickListener keep no click handler until
     * they are bound again.
     */
    public onItemClickListener onItemClickListener;
    boolean isShow;
    public CityCommunityListAdapter(Context context, ArrayList<CommunityinifVo> data,boolean isShow) {
        mContext = context;
        mData = data;
        this.isShow = isShow;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.community_name_item, parent, false);
        CityViewHolder holder = new CityViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, final int position) {
        // The icon is hidden and later shown again in the same pass, so each bound row ends with
        // the delete image visible.
        holder.iv_show_hide_community.setVisibility(View.GONE);
        holder.tv_communityName.setText(mData.get(position).getCommunityName());
        //设置点击事件
        if (onItemClickListener != null) {
            holder.iv_show_hide_community.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound; removeData rebinds
                    // the rows after a removal so this value stays current.
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
        holder.iv_show_hide_community.setVisibility(View.VISIBLE);
       holder.iv_show_hide_community.setImageResource(R.mipmap.ic_community_delete);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_community_item_container;
        TextView tv_communityName;
        ImageView iv_show_hide_community;

        CityViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_show_hide_community = (ImageView) itemView.findViewById(R.id.iv_show_hide_community);
            tv_communityName = (TextView) itemView.findViewById(R.id.tv_communityName);
            ll_community_item_container = itemView.findViewById(R.id.ll_community_item_container);
        }
    }

    //define interface
    public static interface onItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(onItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Appends at the end; e.g. with 4 items the new one becomes index 4 and that row is inserted
     * and refreshed.
     */
    public void addData(CommunityinifVo communityinifVo) {
        mData.add(communityinifVo);
        notifyItemInserted(mData.size() - 1);
        notifyItemRangeChanged(mData.size() - 1, mData.size());
    }

    /**
     * Returns the removed item; a position outside the list makes ArrayList.remove throw before
     * any notify call.
     */
    public CommunityinifVo removeData( int position) {
        CommunityinifVo data = mData.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row from the removed index on, refreshing the positions their click
        // handlers captured.
        notifyItemRangeChanged(position, mData.size());
        return data;
    }
}
