// Stand-in for Banner 1.x (com.youth.banner), which no registry here serves: only what this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载器：子类把 path 指向的图片显示到 imageView 上。
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
