/*
 * Adapts Glide to the preview library's IZoomMediaLoader so the zoom viewer can show still and
 * animated images. Both display methods load a path into the given ImageView, scoped to the
 * fragment, with a grey colour as the error image. A listener reports the outcome to the library's
 * MySimpleTarget, so the viewer learns when loading ended. The lifecycle hooks do nothing.
 */
package com.ralberel.social.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralberel.social.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class TestImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(@NonNull Fragment fragment, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {

        // Glide.with(fragment) ties the request to the fragment's lifecycle, so Glide pauses and
        // clears it along with the fragment.
        Glide.with(fragment)
                .load(path)
                .error(R.color.background_grey)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        simpleTarget.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        return false;
                    }
                })
                .into(imageView);

    }

    @Override
    public void displayGifImage(@NonNull Fragment fragment, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // Same flow as displayImage, but it caches the decoded resource on disk and turns off the
        // default transition so animated images start without a fade.
        Glide.with(fragment)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.color.background_grey)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        simpleTarget.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Left empty: cleanup comes from the fragment-scoped Glide request.
     */
    @Override
    public void onStop(@NonNull Fragment fragment) {
    }

    @Override
    public void clearMemory(@NonNull Context c) {
    }

}
