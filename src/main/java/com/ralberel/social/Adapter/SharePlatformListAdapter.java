/*
 * Shows share targets as icon-and-name rows in a RecyclerView and reports taps to one listener.
 * Each ShareItemBean supplies a drawable resource id for the icon and a display name. Binding sets
 * both and attaches a click listener that passes the row's position to
 * OnSharePlatFormClickLisenter if one is set. setDatas and refresh both replace the contents of
 * the list given to the constructor in place and redraw every row.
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

import com.ralberel.social.Beans.Chat.ShareItemBean;
import com.ralberel.social.R;

import java.util.ArrayList;

public class SharePlatformListAdapter extends RecyclerView.Adapter<SharePlatformListAdapter.ShareItmeHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ShareItemBean> mDatas;
    /**
     * Optional: clicks are dropped while it is null, and it is read at click time, so it can be
     * set after binding.
     */
    private OnSharePlatFormClickLisenter onSharePlatFormClickLisenter;

    public void setOnSharePlatFormClickLisenter(OnSharePlatFormClickLisenter onSharePlatFormClickLisenter) {
        this.onSharePlatFormClickLisenter = onSharePlatFormClickLisenter;
    }

    public SharePlatformListAdapter(Context mContext, ArrayList<ShareItemBean> mDatas) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public SharePlatformListAdapter.ShareItmeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.share_item_layout, parent, false);
        return new ShareItmeHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull SharePlatformListAdapter.ShareItmeHolder holder, final int position) {

        // getIcon must return a drawable resource id, since setImageResource resolves it from the
        // app's resources.
        holder.shareIcon.setImageResource(mDatas.get(position).getIcon());
        holder.shareName.setText(mDatas.get(position).getShareName());


        // The listener captures the bound position, so a click reports the index the row had when
        // it was last bound.
        holder.ll_shareItem_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSharePlatFormClickLisenter != null) {
                    onSharePlatFormClickLisenter.onShareClickLisenter(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    public class ShareItmeHolder extends RecyclerView.ViewHolder {
        ImageView shareIcon;
        TextView shareName;
        LinearLayout ll_shareItem_container;

        public ShareItmeHolder(@NonNull View itemView) {
            super(itemView);
            shareIcon = itemView.findViewById(R.id.iv_shareIcon);
            shareName = itemView.findViewById(R.id.tv_shareName);
            ll_shareItem_container = itemView.findViewById(R.id.ll_shareItem_container);
        }
    }

    public void setDatas(ArrayList<ShareItemBean> mDatas) {
        // Calling removeAll with the list itself empties it. The object stays the same, so the
        // caller that passed it to the constructor sees the new contents.
        this.mDatas.removeAll(this.mDatas);
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Does the same as setDatas: empties the shared list, adds the new items and rebinds every
     * row.
     */
    public void refresh(ArrayList<ShareItemBean> list){
        this.mDatas.removeAll(this.mDatas);
        this.mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The position indexes the adapter's list as it was when the row was bound.
     */
    public interface OnSharePlatFormClickLisenter {
        void onShareClickLisenter(View v, int position);
    }
}
