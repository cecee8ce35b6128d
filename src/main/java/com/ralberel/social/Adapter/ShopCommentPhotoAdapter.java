/*
 * Shows a grid of comment photos from a list of strings. The literal entry "addPhoto" becomes an
 * add tile, and every other entry is loaded by Glide as an image path or URL. Clicks on the add
 * tile and the delete icon go, with the holder's adapter position, to one
 * OnPhotoDeleteClickListener set by the caller, who can then call deletePhoto to remove an entry.
 * The constructor keeps the caller's list reference, so edits made outside must be followed by a
 * notify call.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralberel.social.R;
import com.socks.library.KLog;

import java.util.ArrayList;

public class ShopCommentPhotoAdapter extends RecyclerView.Adapter<ShopCommentPhotoAdapter.CommentPhotoVolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String>mData;

    public ShopCommentPhotoAdapter(Context context,ArrayList<String>data){
        this.mContext=context;
        this.mInflater=LayoutInflater.from(context);
        this.mData=data;
    }
    @NonNull
    @Override
    public CommentPhotoVolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=mInflater.inflate(R.layout.shop_comment_photo_item,viewGroup,false);
        return new CommentPhotoVolder(view);    }

    @Override
    public void onBindViewHolder(@NonNull CommentPhotoVolder commentPhotoVolder, int i) {
        // The sentinel string chooses which child is visible. Both branches set both views because
        // a recycled holder keeps the visibility of its previous item.
        if(mData.get(i).equals("addPhoto")){
            commentPhotoVolder.fl_addPhoto.setVisibility(View.VISIBLE);
            commentPhotoVolder.id_img_content.setVisibility(View.GONE);
        }else {
            commentPhotoVolder.fl_addPhoto.setVisibility(View.GONE);
            commentPhotoVolder.id_img_content.setVisibility(View.VISIBLE);
            KLog.e(mData.get(i));
            Glide.with(mContext).load(mData.get(i)).centerCrop().into(commentPhotoVolder.id_img_src);
        }
    }

    @Override
    public int getItemCount() {
        if(mData==null){
            return 0;
        }
        return mData.size();
    }
    /**
     * This is an inner class rather than a static one, so onViewClick can read the adapter's
     * listener field.
     */
    class CommentPhotoVolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.fl_addPhoto)
        FrameLayout fl_addPhoto;
        @BindView(R.id.id_img_content)
        FrameLayout id_img_content;
        @BindView(R.id.id_img_src)
        ImageView id_img_src;
        @BindView(R.id.id_imv_dele)
        ImageView id_imv_dele;
        @OnClick({R.id.fl_addPhoto, R.id.id_imv_dele})
        public void onViewClick(View view){
            // getAdapterPosition can be NO_POSITION (-1) while an update is pending, so the
            // listener may receive -1.
            switch (view.getId()){
                case R.id.fl_addPhoto:
                    if(onPhotoDeleteClickListener!=null)
                        onPhotoDeleteClickListener.onAddOrShowClick(view,getAdapterPosition());
                    break;
                case R.id.id_imv_dele:
                    if(onPhotoDeleteClickListener!=null)
                        onPhotoDeleteClickListener.onDeleteClick(view,getAdapterPosition());
                    break;
            }
        }

        CommentPhotoVolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public interface OnPhotoDeleteClickListener{
        void onDeleteClick(View view,int position);
        void onAddOrShowClick(View view,int position);
    }
    private OnPhotoDeleteClickListener onPhotoDeleteClickListener;

    public void setOnPhotoDeleteClickListener(OnPhotoDeleteClickListener onPhotoDeleteClickListener) {
        this.onPhotoDeleteClickListener = onPhotoDeleteClickListener;
    }

    /**
     * position must lie within the list or remove throws. The payload is the count of items after
     * the removed one: deleting index 1 of 4 leaves 3, so the payload is 3 - 1 = 2. This adapter
     * has no payload overload of onBindViewHolder, so the changed item is rebound in full.
     */
    public void deletePhoto(int position){
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemChanged(position,mData.size()-position);
    }
}
