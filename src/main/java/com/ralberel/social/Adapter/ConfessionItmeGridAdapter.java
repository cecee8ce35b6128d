/*
 * Feeds a RecyclerView grid with one image per string in the given list, each parsed as a Uri and
 * loaded by Glide into a cell inflated from rv_item_community_grid. The list is held by reference
 * and never copied, so the caller must notify the adapter after changing it. A null list shows an
 * empty grid.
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

import com.bumptech.glide.Glide;
import com.ralberel.social.R;

import java.util.List;

/**
 * 表白墙一条的九宫格图片 适配器（无图片时为空）
 */
public class ConfessionItmeGridAdapter extends RecyclerView.Adapter<ConfessionItmeGridAdapter.ViewHolder> {
    private Context context;
    private List<String> imageList;

    public ConfessionItmeGridAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_community_grid, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Runs only for positions below getItemCount, so a null list never reaches this line. The
        // grey colour shows until the image arrives, and centerCrop fills the cell.
        Glide.with(context).load(Uri.parse(imageList.get(i))).placeholder(R.color.background_grey).centerCrop().into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return imageList == null ? 0 : imageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
