/*
 * Fills a list with a fixed 100 rows, each holding a three-column grid backed by a
 * ConfessionItmeGridAdapter that is given null data. The row count does not depend on the list
 * passed to the constructor.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.social.R;

import java.util.List;

public class ConfessionClassAdapter extends RecyclerView.Adapter<ConfessionClassAdapter.ViewHolder> {

    private List<String> CommunityListData;
    private Context context;

    public ConfessionClassAdapter(Context context, List<String> CommunityListData) {
        this.context = context;
        this.CommunityListData = CommunityListData;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.confession_class_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // Every bind creates a new three-column layout manager and a new grid adapter, with no
        // data specific to the row.
        GridLayoutManager manager;
        //九宫格
        manager = new GridLayoutManager(context, 3);
        viewHolder.rvCommunityGrid.setLayoutManager(manager);
        ConfessionItmeGridAdapter communityItmeGridAdapter = new ConfessionItmeGridAdapter(context, null);
        viewHolder.rvCommunityGrid.setAdapter(communityItmeGridAdapter);
    }

    @Override
    public int getItemCount() {
        // The count is constant, so the RecyclerView shows 100 rows even when the stored list is
        // empty or shorter.
        return 100;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rvCommunityGrid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rvCommunityGrid = itemView.findViewById(R.id.rv_itme_image);
        }
    }
}
