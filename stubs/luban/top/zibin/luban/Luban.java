// Stand-in for Luban (top.zibin.luban), which no registry here serves: only what this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片压缩：在后台线程把每张图缩到长边不超过 1280 像素，以质量 60 另存为 JPEG，放在应用的缓存目录，
 * 原图不动。
 */
public final class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final List<String> sources = new ArrayList<>(paths);
            final File dir = new File(context.getCacheDir(), "luban");
            final OnCompressListener callback = listener;
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                if (callback != null) {
                    main.post(callback::onStart);
                }
                for (String path : sources) {
                    try {
                        File out = compress(path, dir);
                        if (callback != null) {
                            main.post(() -> callback.onSuccess(out));
                        }
                    } catch (IOException e) {
                        if (callback != null) {
                            main.post(() -> callback.onError(e));
                        }
                    }
                }
            }, "luban").start();
        }
    }

    private static File compress(String path, File dir) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("不是可解码的图片：" + path);
        }
        // 先按 2 的幂解码缩小（不小于目标），再精确缩到长边 MAX_SIDE。
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("不是可解码的图片：" + path);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int decodedLong = Math.max(width, height);
        if (decodedLong > MAX_SIDE) {
            float scale = (float) MAX_SIDE / decodedLong;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + SEQUENCE.incrementAndGet() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("JPEG 编码失败：" + path);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
