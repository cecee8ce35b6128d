/*
 * Lists friends as rows with a name, a circular portrait and a chat button, and reports
 * chat-button taps to one listener set from outside. Each portrait string is parsed into a Uri and
 * loaded by Glide with a CircleCrop transform.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.R;

import java.util.ArrayList;

public class LikeConversationListAdapter extends RecyclerView.Adapter<LikeConversationListAdapter.Holder> {
    /**
     * Held by reference, so changes to the caller's list show after the adapter is notified.
     */
    private ArrayList<FriendListBean> mData;
    private LayoutInflater mInflater;
    private OnItemConversationClickListener mListener;
    private Context mContext;
    public LikeConversationListAdapter(Context context, ArrayList<FriendListBean> data){
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }
    public interface OnItemConversationClickListener{
        void onConversationClick(View view, int position);
    }
    public void setConversationListener(OnItemConversationClickListener listener){
        mListener = listener;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.like_conversation_item_layout,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.tv_name.setText(mData.get(position).getName());
        // CircleCrop crops the loaded bitmap to a circle before it is set into iv_portrait.
        Glide.with(mContext)
                .load(Uri.parse(mData.get(position).getPortrait()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.iv_portrait);
        // A new listener replaces the old one on each bind and reports the position captured at
        // bind time. Only the chat button is clickable this way, not the whole row.
        holder.tv_btn_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if(mListener != null){
                    mListener.onConversationClick(view,position);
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
        // Each position is its own view type, so a holder is only reused for the row it was made
        // for.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_btn_chat,tv_name;
        ImageView iv_portrait;
        public Holder(@NonNull View view) {
            super(view);
            iv_portrait = view.findViewById(R.id.iv_portrait);
            tv_name = view.findViewById(R.id.tv_name);
            tv_btn_chat = view.findViewById(R.id.tv_btn_chat);
        }
    }
}
