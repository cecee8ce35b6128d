/*
 * Shows a list of image paths as a RecyclerView, loading each one through Glide from a server URL
 * built per row. The adapter keeps the caller's list by reference, and the item count follows its
 * size, so the owner needs a notify call before changes to that list appear.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ralberel.social.R;

import java.util.List;

public class CommunityDetailsImageListAdapter extends RecyclerView.Adapter<CommunityDetailsImageListAdapter.ViewHolder> {

    private List<String> ContextImageData;
    private Context context;


    public CommunityDetailsImageListAdapter(Context context, List<String> ContextImageData) {
        this.context = context;
        this.ContextImageData = ContextImageData;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.community_datails_image_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // The stored entry is appended after the base URL resource and "/file", so an entry
        // "/a.jpg" becomes base + "/file/a.jpg"; entries need their own leading slash to form a
        // separate path segment.
        String url = context.getString(R.string.request_base_url) + "/file" + ContextImageData.get(i);
        // If the load fails, the default error image is shown; a cross-fade is used when the image
        // arrives.
        Glide.with(context).load(url)
                .error(R.mipmap.default_error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.context_image);
    }

    @Override
    public int getItemCount() {
        return ContextImageData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView context_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            context_image = itemView.findViewById(R.id.context_image);
        }
    }
}
