/*
 * Shows a list of photo paths in which the string "addPhoto" marks an add-button cell instead of a
 * photo. Each bind sets the cell's image and delete icon and, if a listener is set, attaches click
 * handlers that report the bound position. addData and removeData change the list and notify the
 * RecyclerView, so the affected rows are bound again.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralberel.social.R;

import java.util.ArrayList;

public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.ViewHolder> {

    private ArrayList<String> mLists;
    private Context mContext;
    private OnItemClickListener mOnitemClickListener;

    private boolean isEdit = false;

    public PhotoAlbumAdapter(ArrayList<String> mLists, Context context){
        this.mLists = mLists;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 如果是最后一个加号显示图片，不是则加载图片
        final String str = mLists.get(position);
        // The add cell never shows a delete icon, even in edit mode, and it shows a local resource
        // instead of loading through Glide.
        if(mLists.get(position).equals("addPhoto")){
            holder.iv_delete.setVisibility(View.GONE);
            holder.photo.setImageResource(R.mipmap.bg_add);
        }else{
            // Delete icons appear only while isEdit is true; setEdit does not notify the adapter,
            // so rows change only when they are bound again.
            if(!isEdit()){
                holder.iv_delete.setVisibility(View.GONE);
            }else{
                holder.iv_delete.setVisibility(View.VISIBLE);
            }
            Glide.with(mContext).load(str).centerCrop().into(holder.photo);
        }
        // The handlers capture the position from this bind, and they stay correct only because
        // list changes are followed by a rebind through notifyItemRangeChanged.
        if (mOnitemClickListener != null) {
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnitemClickListener.onItemClick(v, position);
                }
            });
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnitemClickListener.onItemDeletedClick(v, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mLists.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void setOnitemClickListener(OnItemClickListener listener){
        this.mOnitemClickListener = listener;
    }

    /**
     * Inserts the add marker at position, which moves later entries down by one, and rebinds from
     * position onward so their captured positions update.
     */
    public void addData(int position){
        mLists.add(position, "addPhoto");
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mLists.size());
    }

    public void removeData(int position){
        mLists.remove(position);
        notifyItemRemoved(position);
        // The count is the number of rows from position to the end: removing index 1 from five
        // entries leaves four, so rows 1 to 3 are bound again.
        notifyItemRangeChanged(position, mLists.size()-position);
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onItemDeletedClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView photo;
        ImageView iv_delete;

        public ViewHolder(View view){
            super(view);
            photo = view.findViewById(R.id.imageView);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
