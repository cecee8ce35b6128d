/*
 * Lists incoming friend requests, each showing sender name, message, circular portrait, time and
 * an add button. The button's look depends on whether the request is already accepted. Clicking
 * the button on a pending request passes the sender's id to the AgreeAddFriendListener given to
 * the constructor; clicks on accepted requests do nothing. The list is used as given and must not
 * be null, since getItemCount reads its size directly.
 */
package com.ralberel.social.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.ralberel.social.Beans.Chat.RequestAddFriendsBean;
import com.ralberel.social.Model.Community.AgreeAddFriendListener;
import com.ralberel.social.R;

import java.util.List;

public class RequestAddAdapter extends RecyclerView.Adapter<RequestAddAdapter.ViewHolder> {
    private Context context;
    private List<RequestAddFriendsBean> requestData;
    private AgreeAddFriendListener listener;

    /**
     * The listener is called without a null check, so a non-null one must be supplied.
     */
    public RequestAddAdapter(Context context, List<RequestAddFriendsBean> requestData,AgreeAddFriendListener listener) {
        this.context = context;
        this.requestData = requestData;
        this.listener=listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.request_add_list_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }



    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String name=requestData.get(position).getSenderName();
        holder.tv_name.setText(name);
        holder.tv_tipTxt.setText(requestData.get(position).getContent());
        // CircleCrop crops the portrait to a circle.
        Glide.with(context)
                .load(requestData.get(position).getSendePortrait())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.iv_portrait);

        holder.tv_showTime.setText(requestData.get(position).getShowTime());

        // A getIsAgreeFri value of 0 means pending and shows the green add button; any other value
        // shows the accepted state, with grey text on white.
        if(requestData.get(position).getIsAgreeFri()==0){
            holder.tv_add.setText("添加");
            holder.tv_add.setBackgroundResource(R.drawable.bt_green1);
            holder.tv_add.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.tv_add.setText("已添加");
            holder.tv_add.setBackgroundResource(R.color.white);
            holder.tv_add.setTextColor(context.getResources().getColor(R.color.textColor_grey));
        }

        // The listener is replaced on every bind and re-reads the flag at click time, so a request
        // accepted after binding ignores further clicks. The position it uses is the one captured
        // at bind time.
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestData.get(position).getIsAgreeFri()==0){
                    listener.Useid(requestData.get(position).getSenderId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_portrait;
        TextView tv_name,tv_tipTxt,tv_add,tv_showTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_add=itemView.findViewById(R.id.tv_add);
            iv_portrait=itemView.findViewById(R.id.iv_portrait);
            tv_tipTxt=itemView.findViewById(R.id.tv_tipTxt);
            tv_showTime=itemView.findViewById(R.id.tv_showTime);
        }
    }
}
