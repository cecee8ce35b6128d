/*
 * Shows community names as a RecyclerView list and marks the row at index num with an extra
 * indicator view. Rows whose bean has isShow equal to 1 are collapsed by hiding all three of their
 * views. Tapping a name makes that row current: num is updated, every row is rebound so the
 * indicator moves, and the listener is then given the tapped index.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.Model.Community.CommunityListener;
import com.ralberel.social.R;

import java.util.List;

public class AddedCommunityListAdapter extends RecyclerView.Adapter<AddedCommunityListAdapter.ViewHolder> {
    /**
     * Holds the caller's list reference as passed, so later changes to that list show up after a
     * notify call. It must be non-null, because getItemCount reads its size without a check.
     */
    public  List<CommunityinifVo> CommunityListData;
    /**
     * Index of the highlighted row. It starts at 0, so the first row carries the indicator before
     * any tap.
     */
    public  int num=0;
    //上下文
    private Context context;
    private CommunityListener listener;
    //构造方法
    public AddedCommunityListAdapter(Context context, List<CommunityinifVo> List, CommunityListener listener){
        this.context = context;
        this.listener = listener;
        this.CommunityListData = List;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //设置布局文件
        View itemsView = LayoutInflater.from(context).inflate(R.layout.community_class_circle_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemsView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A hidden row sets no click listener, and with its text view gone it cannot be tapped.
        if (CommunityListData.get(position).getIsShow() == 1) {
            holder.ll_container_communityItem.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
            holder.community_text1.setVisibility(View.GONE);
        } else {
            holder.ll_container_communityItem.setVisibility(View.VISIBLE);
            holder.community_text1.setVisibility(View.VISIBLE);
            if (position == num) {
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.view.setVisibility(View.GONE);
            }
            holder.community_text1.setText(CommunityListData.get(position).getCommunityName());
            holder.community_text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position was captured when the row was bound. The full
                    // notifyDataSetChanged that follows rebinds every row, so each listener is
                    // rebuilt with its current index.
                    num = position;
                    notifyDataSetChanged();
                    listener.setCommunitylist(position);
                }
            });
        }


    }

    @Override
    public int getItemCount () {
        return CommunityListData.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView community_text1;
        View view;
        LinearLayout ll_container_communityItem;
        public ViewHolder(View itemView){
            super(itemView);
            ll_container_communityItem = (LinearLayout) itemView.findViewById(R.id.ll_container_communityItem);
            community_text1 = (TextView) itemView.findViewById(R.id.community_text1);
            view = (View) itemView.findViewById(R.id.view);
        }
    }
}
