/*
 * Binds a list of album photos into a RecyclerView grid for editing, inflating photo_item_layout
 * for each row and loading each URL with Glide. An item with an empty URL is drawn as the add
 * slot, with the add label and the add icon; any other item shows its photo with a delete icon.
 * Taps go to two callbacks set from outside: the delete callback for a filled photo's icon, and
 * the item-click callback for the add slot.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralberel.social.R;
import com.ralberel.social.http.PhotoAlbumBean;

import java.util.ArrayList;

public class EditPhotoAlbumAdapter extends RecyclerView.Adapter<EditPhotoAlbumAdapter.Holder> {
    /**
     * Held by reference, not copied, so a caller that changes this list must notify the adapter
     * itself.
     */
    private ArrayList<PhotoAlbumBean> mData;
    public LayoutInflater mInflater;
    private Context mContext;
    private boolean isEdit = false;
    public EditPhotoAlbumAdapter(Context context, ArrayList<PhotoAlbumBean> data){
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public interface OnItemPhotoDeleteClickListener{
        void onItemPhotoDelete(View view, int position);
    }
    private OnItemPhotoDeleteClickListener mOnItemPhotoDeleteClickListener;
    public void setOnItemPhotoDeleteClickListener(OnItemPhotoDeleteClickListener listener) {
        this.mOnItemPhotoDeleteClickListener = listener;
    }
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.photo_item_layout,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // Only the first row shows the tip card. The else branch resets it because a recycled
        // holder may still carry VISIBLE from row 0.
        if(position == 0){
            holder.card_photoTip.setVisibility(View.VISIBLE);
        }else {
            holder.card_photoTip.setVisibility(View.GONE);
        }


        // getUrl() must be non-null here because equals is called on it; an empty string selects
        // the add-slot look.
        if(mData.get(position).getUrl().equals("")){
            holder.add_photo.setVisibility(View.VISIBLE);
            holder.iv_photo_tip.setImageResource(R.mipmap.ic_community_add);
        }else{
            holder.add_photo.setVisibility(View.GONE);
            holder.iv_photo_tip.setImageResource(R.mipmap.bg_delete_photo);
        }

        holder.iv_photo_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is dispatched unless a delete listener is set, even when the tap would
                // go to the item-click listener.
                if(mOnItemPhotoDeleteClickListener != null){
                    // The add label's visibility, set during binding, tells the two cases apart:
                    // GONE means a real photo to delete. getAdapterPosition is read at tap time,
                    // so the index follows later inserts and removals.
                    if(holder.add_photo.getVisibility() == View.GONE){
                        mOnItemPhotoDeleteClickListener.onItemPhotoDelete(view,holder.getAdapterPosition());
                    }else if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(view,holder.getAdapterPosition());
                    }

                }
            }
        });
        // Glide is asked to load the URL for every row, the add slot included, center-cropped into
        // the photo view.
        Glide.with(mContext)
                .load(mData.get(position).getUrl())
                .centerCrop()
                .into(holder.iv_photo);
        holder.add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    // Uses the position captured at bind time, unlike the icon handler, which
                    // reads the holder's current adapter position.
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mData == null) return 0;
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView add_photo;
        ImageView iv_photo,iv_photo_tip;
        RelativeLayout rl_photo_container;
        CardView card_photoTip;
        public Holder(@NonNull View view) {
            super(view);
            add_photo = view.findViewById(R.id.add_photo);
            iv_photo = view.findViewById(R.id.iv_photo);
            iv_photo_tip = view.findViewById(R.id.iv_photo_tip);
            rl_photo_container = view.findViewById(R.id.rl_photo_container);
            card_photoTip = view.findViewById(R.id.card_photoTip);
        }
    }
}
