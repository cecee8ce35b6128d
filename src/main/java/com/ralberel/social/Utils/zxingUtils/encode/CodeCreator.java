/*
 * Renders text as a black-and-white QR code bitmap, optionally with a logo drawn over its centre.
 * The logo is scaled to at most a fifth of the code's size and centred. zxing encodes the content
 * at the requested size with high error correction and no margin. Each pixel is then copied into
 * an ARGB array, with logo pixels taking priority except where the logo is fully transparent.
 * Returns null for empty content or when encoding fails.
 */
package com.ralberel.social.Utils.zxingUtils.encode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CodeCreator {

    /**
     *
     * @param content 要显示的内容
     * @param width 二维码宽
     * @param height 二维码高
     * @param logo 二维码中间的图标
     */
    public static Bitmap createQRCode(String content,int width,int height,Bitmap logo){
        // Null or empty content yields no bitmap, so callers must handle a null return.
        if (TextUtils.isEmpty(content)){
            return null;
        }

        //配置本位置参数
        int srcX,srcY;
        // Default logo origin; replaced below by the centred origin once a scaled logo exists.
        srcX = width/2;
        srcY = height/2;

        //配置logo图标
        Bitmap scaledLogo = null;
        if (null != logo){
            Matrix matrix = new Matrix();
            // The scale is the smaller of the two ratios, so the logo fits within a fifth of both
            // sides. For example, a 500x500 code with a 200x100 logo gives s1 = 0.5 and s2 = 1.0,
            // so s = 0.5 and the logo becomes 100x50.
            float s1 = width * 1.0f / 5 / logo.getWidth();
            float s2 = height * 1.0f / 5 / logo.getHeight();
            float s = Math.min(s1, s2);
            matrix.postScale(s, s);
            scaledLogo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
        }

        int scaledLogoWidth = 0;
        int scaledLogoHeight = 0;
        if (null != scaledLogo){
            scaledLogoWidth = scaledLogo.getWidth();
            scaledLogoHeight = scaledLogo.getHeight();
            // The origin centres the logo. For the 100x50 logo on a 500x500 code this gives srcX =
            // 200 and srcY = 225.
            srcX = (width - scaledLogoWidth) / 2;
            srcY = (height - scaledLogoHeight) / 2;

        }

        Hashtable<EncodeHintType,Object> hashtable = new Hashtable<>();
        hashtable.put(EncodeHintType.CHARACTER_SET,"utf-8");
        // Level H keeps the most redundancy, so the code can still scan with its centre covered by
        // the logo.
        hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Zero margin lets the modules fill the whole requested width and height.
        hashtable.put(EncodeHintType.MARGIN,0);

        try {
            // The BitMatrix matches width x height, so get(x, y) is valid for every pixel in the
            // loop below.
            BitMatrix encode = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //二维码中间有logo
                    if (x >= srcX && x < srcX + scaledLogoWidth
                            && y >= srcY && y < srcY + scaledLogoHeight) {
                        // Logo coordinates are offset by the origin, and the bounds check above
                        // keeps them inside the scaled logo.
                        int pixel = scaledLogo.getPixel(x - srcX, y - srcY);
                        //如果logo图片的对应位置的颜色是透明的,则用QR的对应颜色覆盖
                        if (pixel == 0) {
                            if (encode.get(x, y)) {
                                pixel = 0xff000000; // 此处相当于设置二维码颜色
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        // The array is row-major: row y starts at y * width, matching the stride
                        // passed to setPixels.
                        pixels[y * width + x] = pixel;
                    } else {
                        if (encode.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }

                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            // Encoding errors are printed and the method falls through to return null.
            System.out.print(e);
        }
        return null;
    }
}
