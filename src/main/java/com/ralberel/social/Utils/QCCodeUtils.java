/*
 * Produces QR code images and view snapshots. createQRImage encodes text with ZXing, paints the
 * bit matrix into a bitmap and writes it as a JPEG. showThreadImage adds a cache kept in
 * SharedPreferences through SPUtil: it reuses the saved file when the text matches the last stored
 * content, and otherwise generates a new file under getFileRoot on a background thread. The other
 * helpers pick a storage directory, name a picture file and render a RelativeLayout into a bitmap.
 */
package com.ralberel.social.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *实现二维码软件内的分享，通过sharedPreferences 保存分享的链接，
 *如果相连接直接读取文件，如果变化了就重新生成二维码文件。
 */
public class QCCodeUtils {

    public static String DOWNLOADURL = "https://www.app-download.example/app/";
    //将文本信息转化成bitmap
    public static boolean createQRImage(String url, final int width, final int height,
                                        Bitmap logoBm, String filePath) {
        try {
            // Null or empty text returns false before any encoding starts or any file is opened.
            if (url == null || "".equals(url)) {
                return false;
            }
            // 配置参数
            Map<EncodeHintType, Object> hs = new HashMap<>();
            // The hints are UTF-8, so non-ASCII text survives encoding, the highest
            // error-correction level H, and a quiet-zone margin of 2 modules.
            hs.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hs.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hs.put(EncodeHintType.MARGIN, 2);

            // 生成二维码
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix m = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hs);
            // Pixels are stored row by row, so point (x, y) goes to index y * width + x. With
            // width 300, x 10 and y 2, that is index 610. Set points become opaque black and unset
            // points opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (m.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //生成了长宽 相等的图片信息
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                // The result is whatever compress reports. The stream is closed in finally even if
                // compress throws, and encoding or I/O errors end in false.
                return (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out));
            } finally {
                out.close();
            }
        } catch (IOException | WriterException e) {
            e.printStackTrace();
        }
        return false;
    }

    //显示二维码图片，内容未变时直接读取已保存的文件
    public static void showThreadImage(final Activity mContext, final String text, final ImageView imageView, final int centerPhoto) {
        // When the text matches exactly, the file at the stored path is decoded directly and
        // nothing is regenerated.
        if (text.equals(SPUtil.getString("share_code_content", ""))) {
            String path = SPUtil.getString("share_code_filePath", "");
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            final String filePath = getFileRoot(mContext) + File.separator
                    + "qr_" + System.currentTimeMillis() + ".jpg";

            // Encoding and file writing run off the main thread. The view and the preferences are
            // touched only inside runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean success = createQRImage(text, 300, 300,
                            BitmapFactory.decodeResource(mContext.getResources(), centerPhoto), filePath);
                    if (success) {//UI主线程运行结果
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both keys are saved only after a successful write, so a failed
                                // attempt leaves the previous cache entry in place and the next
                                // call tries again.
                                SPUtil.putString("share_code_content", text);
                                SPUtil.putString("share_code_filePath", filePath);
                                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }).start();
        }

    }


    // 获取保存图片的目录
    public static String getFileRoot(Context context) {
        // Uses the app-specific external files directory when external storage is mounted and that
        // directory exists; otherwise it uses internal file storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
//            外部存储：SDCard存在，并且读写权限
            File external = context.getExternalFilesDir(null);
            if (external != null){
                return external.getAbsolutePath();
            }
        }
//        内部：data/data/com.ralberel.social/files
        return context.getFilesDir().getAbsolutePath();
    }

    // 生成用来保存二维码的文件
    public static File createImageFileToSaveQCCode() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Only a File pointing into the public Pictures directory is built. The directory is
        // created if missing, but the image file itself is not. Names have one-second resolution,
        // so two calls within the same second get the same name.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists() && !storageDir.mkdir()) {
            throw new IOException();
        }
        File image = new File(storageDir, imageFileName + ".jpg");
        return image;
    }

    //截屏
    public static Bitmap generatBitmap(RelativeLayout view){
        view.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the view take its own preferred size, and layout applies
        // that size so the drawing cache has dimensions to render.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
        view.buildDrawingCache();
        // The cache is copied into a new bitmap before caching is turned off, because turning it
        // off releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        // Gravity is changed after the capture, so it affects only later layouts and not the
        // returned bitmap.
        view.setGravity(Gravity.CENTER);
        return bitmap;
    }

}
