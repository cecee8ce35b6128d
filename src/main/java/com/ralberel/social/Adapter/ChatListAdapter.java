/*
 * Fills a RecyclerView with a fixed 100 rows, each inflated from chat_list_item with no per-row
 * data written into it.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.social.R;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    private Context context;
    private List<String> teamData;
    public ChatListAdapter(Context context, List<String> teamData){
        this.context = context;
        this.teamData = teamData;
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the row's layout params are resolved
        // against the RecyclerView without adding it yet.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_list_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // The row count is a constant and does not come from the list passed to the constructor.
        return 100;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View view){
            super(view);
        }
    }
}
