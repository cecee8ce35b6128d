/*
 * Gives a RecyclerView 100 rows, each inflated from topic_of_conversation_class_item, with nothing
 * bound into them. The holder class declares a nested RecyclerView field but leaves it unassigned.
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

public class TopicOfConversationClassAdapter extends RecyclerView.Adapter<TopicOfConversationClassAdapter.ViewHolder> {
    private Context context;
    private List<String> CommunityListData;

    public TopicOfConversationClassAdapter(Context context, List<String> CommunityListData) {
        this.context = context;
        this.CommunityListData = CommunityListData;

    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.topic_of_conversation_class_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }
    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvCommunityGrid;
        public ViewHolder(View view) {
            super(view);

        }
    }

    @Override
    public int getItemCount() {
        // The row count is the constant 100, independent of the list given to the constructor.
        return 100;
    }
}
