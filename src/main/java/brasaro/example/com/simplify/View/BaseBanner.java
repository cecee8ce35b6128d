/*
 * An image loader for the banner library that hands each banner path to Glide to load into the
 * given ImageView.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 *  Banner加载图片组件
 *
 */
public class BaseBanner extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // The path must be a String; any other type throws ClassCastException at this cast.
        Glide.with(context).load((String) path).into(imageView);
    }
}
