/*
 * An ImageView that clips its drawing to a rounded rectangle and loads images through Glide from a
 * URL, File, resource id or Uri. radius is kept in dp. init converts it into the eight corner
 * radii that onDraw passes to the clip path. Each constructor sets radius first and then calls
 * init, and setRadius repeats that and redraws.
 */
package brasaro.example.com.simplify.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import brasaro.example.com.simplify.R;
import brasaro.example.com.simplify.Utils.ScreenUtil;

@SuppressLint("AppCompatCustomView")
public class NetWorkImgView extends ImageView {
    /**
     * Kept for Glide.with and the dp-to-pixel conversion in init.
     */
    private Context context;
    //设置默认圆角
    private float radius = 0;
    /**
     * Holds an x and a y radius for each of the four corners, in pixels; all eight get the same
     * value, so every corner is rounded equally.
     */
    private float[] rids = null;

    public NetWorkImgView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * radius is given in dp here, the same unit the attribute constructor converts to.
     */
    public NetWorkImgView(Context context, float radius) {
        super(context);
        this.context = context;
        this.radius = radius;
        init();
    }


    public NetWorkImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //获取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NetWorkImgView);
        // Falls back to the current radius, 0, when nciv_radius is absent.
        // getDimension returns pixels; radius is held in dp, as init converts it to pixels.
        radius = ta.getDimension(R.styleable.NetWorkImgView_nciv_radius, radius)
                / getResources().getDisplayMetrics().density;
        ta.recycle();
        //初始化
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        rids = new float[8];
        // With radius 0 every entry is 0 and the clip is a plain rectangle, so the image is drawn
        // with square corners.
        for (int i = 0; i < rids.length; i++)
            rids[i] = ScreenUtil.dpToPx(context, radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The clip is set after save and before super.onDraw, so the image is drawn only inside
        // the rounded shape.
        canvas.save();
        Path path = new Path();
        //圆角矩形边框
        RectF rect = new RectF(0, 0, w, h);
        //float[]数组表示圆角矩形每个角的x和y方向的半径
        path.addRoundRect(rect, rids, Path.Direction.CW);
        // The path is rebuilt from getWidth() and getHeight() on each draw, so the clip follows
        // size changes.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }


    /**
     * 使用glide加载网络图片
     *
     * @param url     网络图片地址
     * @param dis     设置图片下载错误时的默认图片
     * @param nodeUrl 设置图片地址为null的时候默认显示图片
     */
    public void loadUrl(String url, int dis, int nodeUrl) {
        // Glide shows the error image when the load fails and the fallback image when url is null.
        RequestOptions options = new RequestOptions().error(dis).fallback(nodeUrl);
        Glide.with(context).load(url).apply(options).into(this);
    }

    /**
     * 从url加载图片
     */
    public void loadUrl(String url) {
        Glide.with(context).load(url).into(this);
    }

    /**
     * 从file加载图片
     */
    public void loadUrl(File file) {
        Glide.with(context).load(file).into(this);
    }

    /**
     * 从资源加载图片
     */
    public void loadUrl(int resId) {
        Glide.with(context).load(resId).into(this);
    }

    /**
     * 从uri加载图片
     */
    public void loadUrl(Uri uri) {
        Glide.with(context).load(uri).into(this);
    }

    public void setRadius(float radius) {
        // radius is in dp; init must rerun because onDraw reads only the pixel array, not this
        // field.
        this.radius = radius;
        //重新计算圆角半径
        init();
        // invalidate schedules a redraw so the new corners show without waiting for another
        // change.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
