/*
 * Reads images from a content uri or a file path and subsamples them by powers of two so the
 * longer side is at most 800 pixels. It can also rotate a bitmap by the EXIF orientation angle and
 * encode a bitmap as PNG Base64. Each subsampling reader decodes twice: a bounds-only pass gets
 * the dimensions, then a real decode uses the chosen sample size. The helpers are independent, and
 * rotation and encoding accept any Bitmap.
 */
package com.ralberel.social.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传前的图片处理：读取并缩小图片、按拍摄方向旋转、转成 Base64 文本（上传的 content）。
 */
public class Base64Utils {

    //读取后图片的长边不超过这个像素数
    private static final int MAX_SIDE = 800;

    /**
     * 读取 uri 指向的图片，按 2 的倍数缩小到长边不超过 MAX_SIDE
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels and fills only outWidth and outHeight.
        options.inJustDecodeBounds = true;
        // The stream is opened twice because the first decode consumes it.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, options);
        }
        int sampleSize = 1;
        // Example: a 3000x2000 image gives 3000, then 1500, then 750, so sampleSize is 4 and the
        // result is about 750x500. If the bounds could not be read, the sizes are -1 and the loop
        // does not run.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Fresh options reset inJustDecodeBounds to false for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            // A null bitmap becomes an IOException, so callers handle one failure path for
            // unreadable streams and undecodable data.
            if (bitmap == null) throw new IOException("无法读取图片 " + uri);
            return bitmap;
        }
    }

    /**
     * 读取图片文件，按 2 的倍数缩小到长边不超过 MAX_SIDE，读不到时为 null
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Same halving rule as getBitmapFormUri; for a missing file the sizes stay -1, sampleSize
        // stays 1 and the final decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 图片压成 png 后的 Base64 文本（带换行）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 照片文件记录的拍摄方向（0、90、180、270 度），读不到时为 0
     */
    public static int getRotateAngle(String path) {
        try {
            // A missing tag falls back to ORIENTATION_NORMAL and gives 0; mirrored and transposed
            // orientations also give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 顺时针旋转 angle 度后的图片
     */
    public static Bitmap setRotateAngle(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering smooths the rotated pixels; at 90 or 270 the width and height are swapped, and
        // at 0 the source bitmap itself may be returned.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读出图片文件，读不到时为 null
     */
    public static Bitmap openImage(String path) {
        // Decodes at full size with no subsampling, unlike the two readers above.
        return BitmapFactory.decodeFile(path);
    }
}
