/*
 * Shows a fixed set of three recommendation portraits in a RecyclerView. onCreateViewHolder
 * inflates the row layout and wraps it in a ViewHolder that caches the portrait ImageView, and
 * onBindViewHolder picks a drawable by position. getItemCount fixes the row count at 3 without
 * reading the list given to the constructor.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralberel.social.R;

import java.util.List;

public class RecommendFriendsAdapter extends RecyclerView.Adapter<RecommendFriendsAdapter.ViewHolder> {

    private  List<String> teamData;
    private Context context;
    public RecommendFriendsAdapter(Context context, List<String> teamData){
        this.context =context;
        this.teamData = teamData;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      View view= LayoutInflater.from(context).inflate(R.layout.recommend_friends_item,viewGroup,false);
      ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Positions 0, 1 and 2 each map to one drawable, and getItemCount keeps every bound
        // position inside that range.
        if (i == 0){
            viewHolder.goudian_image.setImageResource( R.drawable.test7);
        } else  if (i == 1){
            viewHolder.goudian_image.setImageResource(R.drawable.test6);
        } else   if (i == 2){
            viewHolder.goudian_image.setImageResource(R.drawable.test1);
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView goudian_image;
        public ViewHolder(View view) {
            super(view);
            // Looked up once per inflated view, so binding only has to call setImageResource.
            goudian_image = view.findViewById(R.id.iv_re_portrait);
        }
    }
}
