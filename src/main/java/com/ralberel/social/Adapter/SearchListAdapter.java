/*
 * Shows friend search results in a RecyclerView, grouped by each entry's sort class type, with a
 * header over the first row of each group. onBindViewHolder loads the round-cropped portrait with
 * Glide. It uses getSectionForPosition and getPositionForSection to decide whether the row starts
 * a group, shows the remark or falls back to the name, and forwards container clicks to the
 * registered OnItemClickListener. addData swaps the contents of the shared list and redraws every
 * row. Only the first row of each type gets a header, so a group reads as one block only when its
 * rows sit next to each other.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.R;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.Holder> {
    Context mContext;
    LayoutInflater mInflater;
    ArrayList<FriendListBean> mData;
    /**
     * Sort class type for contacts; only this type gets a header label.
     */
    public static final int FRIEND = 1;
    public SearchListAdapter(Context context, ArrayList<FriendListBean> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = data;
    }
    OnItemClickListener listener;
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.search_list_item_layout, parent,false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        Glide.with(mContext).load(mData.get(position).getPortrait()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iv_portrait);

        // A row starts a group when it is the first index holding its type. For types [1, 1, 2],
        // rows 0 and 2 show the header and divider, and row 1 hides them.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tv_sortName.setVisibility(View.VISIBLE);
            holder.view_devider.setVisibility(View.VISIBLE);
            // For other types the header is visible and its text is cleared, since no label for
            // them is set here.
            if (mData.get(position).getSortClassType() == FRIEND) {
                holder.tv_sortName.setText("联系人");
            } else {
                holder.tv_sortName.setText("");
            }
        } else {
            holder.view_devider.setVisibility(View.GONE);
            holder.tv_sortName.setVisibility(View.GONE);
        }
        // A non-empty remark replaces the name; a null or empty remark falls back to the name.
        if (mData.get(position).getMark()!=null){
            if (!mData.get(position).getMark().equals("")) {
                holder.name.setText(mData.get(position).getMark());
            } else {
                holder.name.setText(mData.get(position).getName());
            }
        }else {
            holder.name.setText(mData.get(position).getName());
        }

        // The listener is read at click time, so one set after binding still receives clicks; the
        // position is the one captured at bind time.
        holder.ll_searchItem_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View item) {
                if (listener != null) {
                    listener.onItemClick(item,position);
                }
            }
        });
    }
    public int getSectionForPosition(int position) {
        return mData.get(position).getSortClassType();
    }
    /**
     * Scans from the start on every call, so each bind costs time in proportion to the list
     * length. Returns -1 when no row has the type.
     */
    public int getPositionForSection(int sortClassType) {
        for (int i = 0; i < getItemCount(); i++) {
            if (mData.get(i).getSortClassType() == sortClassType) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Clears and refills the list given to the constructor instead of replacing the reference, so
     * the caller's list changes too. notifyDataSetChanged then rebinds every row.
     */
    public void addData(ArrayList<FriendListBean> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mData == null){
            return 0;
        }
        return mData.size();
    }
    /**
     * Looks up each view once per inflated row, so binds only set text, images and visibility.
     */
    public class Holder extends RecyclerView.ViewHolder{
       TextView tv_sortName;
       ImageView iv_portrait;
       TextView name;
       LinearLayout ll_searchItem_contain;
       View view_devider;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_sortName = itemView.findViewById(R.id.tv_sortName);
            iv_portrait = itemView.findViewById(R.id.iv_portrait);
            name = itemView.findViewById(R.id.name);
            ll_searchItem_contain = itemView.findViewById(R.id.ll_searchItem_contain);
            view_devider = itemView.findViewById(R.id.view_devider);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View item,int position);
    }

}
