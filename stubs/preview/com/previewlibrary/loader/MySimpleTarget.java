// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry here serves: only what this app calls.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/**
 * 图片加载结果的回调：加载成功，或失败（可带一张失败时显示的图，没有时为 null）。
 */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
