/*
 * Adapter for the image grid inside a post: each path in the list becomes one cell loaded with
 * Glide, and tapping a cell opens a full-screen preview of all the images, starting at that cell.
 * A parallel list of PictureViewInfo is built once in the constructor from the same paths, and the
 * preview receives that list. A post with one image uses a separate image view from posts with
 * several. RotateTransformation is a standalone Glide transformation kept in the same file.
 */
package com.ralberel.social.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ralberel.social.R;
import com.ralberel.social.Utils.PictureViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片集合 适配器
 */
public class CommunityItmeGridAdapter extends RecyclerView.Adapter<CommunityItmeGridAdapter.ViewHolder> {


    /**
     * Holds the caller's list by reference; the initial empty list is replaced in the constructor.
     * Its size decides both the item count and whether the single or the grid view is used.
     */
    private ArrayList<String> communityItmeGridList = new ArrayList<String>();
    private Context context;
    /**
     * Preview data: one PictureViewInfo per path, in the order the paths had at construction.
     */
    private List<PictureViewInfo> mData = new ArrayList<>();

    public CommunityItmeGridAdapter(Context context, ArrayList<String> communityItmeGridList) {
        this.context = context;
        this.communityItmeGridList = communityItmeGridList;
        for (int i = 0; i < this.communityItmeGridList.size(); i++) {
            mData.add(new PictureViewInfo(this.communityItmeGridList.get(i)));
        }
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_community_grid, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {
        String path;
        // With exactly one path, the single-image view is shown and the grid cell view is hidden;
        // thumbnail(0.3f) first loads a preview at 0.3 of the target size.
        if (communityItmeGridList.size() == 1) {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.iv_singleImag.setVisibility(View.VISIBLE);
            path = communityItmeGridList.get(i);
            Glide.with(context).load(Uri.parse(path)).placeholder(R.color.background_grey).error(R.color.DividerItem_1).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()).thumbnail(0.3f).into(viewHolder.iv_singleImag);

        } else if (communityItmeGridList.size() == 0) {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.iv_singleImag.setVisibility(View.GONE);
        } else {
            // With two or more paths, every cell uses the grid view and a smaller 0.2 thumbnail,
            // centre-cropped like the single image.
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.iv_singleImag.setVisibility(View.GONE);
            path = communityItmeGridList.get(i);
            Glide.with(context).load(Uri.parse(path)).placeholder(R.color.background_grey).error(R.color.DividerItem_1).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()).thumbnail(0.2f).into(viewHolder.imageView);

        }

        // Both views get the same listener, so whichever one is visible opens the preview; context
        // must be an Activity because it is cast for GPreviewBuilder, and i selects the starting
        // image in mData.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPreviewBuilder.from((Activity) context)
                        .setData(mData)
                        .setCurrentIndex(i)
                        .setSingleFling(false)
                        .setDrag(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();//启动

            }
        });
        viewHolder.iv_singleImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPreviewBuilder.from((Activity) context)
                        .setData(mData)
                        .setCurrentIndex(i)
                        .setSingleFling(false)
                        .setDrag(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();//启动

            }
        });


    }

    @Override
    public int getItemCount() {
        return communityItmeGridList.size();
    }


    /**
     * Returning the position makes every row its own view type, so holders are not reused between
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.iv_singleImag)
        ImageView iv_singleImag;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 图片旋转的附属类
     * <p>
     * 由两个参数,第一个为上下文,第二个表示当前的角度
     */
    public static class RotateTransformation extends BitmapTransformation {

        private float rotateRotationAngle = 0f;

        public RotateTransformation(Context context, float rotateRotationAngle) {
            this.rotateRotationAngle = rotateRotationAngle;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();

            matrix.postRotate(rotateRotationAngle);

            // Builds a new bitmap from the whole source with the rotation applied and filtering
            // on; Glide's outWidth and outHeight are ignored, so a 90-degree turn of a 400x300
            // bitmap yields 300x400.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }
    }

}
