/*
 * Picks one album image, decodes a code from it with ZXing and returns the text to the caller.
 * onCreate reads an optional ZxingConfig and wires the album button to the photo picker.
 * onActivityResult takes the first chosen path and hands it to decode, which loads the pixels and
 * runs MultiFormatReader. A hit finishes the activity with the text. A miss shows a toast and
 * keeps the screen open, so the user can pick another image.
 */
package com.ralberel.social.Utils.zxingUtils.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralberel.social.R;
import com.ralberel.social.Utils.zxingUtils.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import brasaro.example.com.simplify.PhotoPickerActivity;
import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;

/**
 * 扫一扫：本机没有可用的摄像头，改为从相册选一张图片识别其中的二维码（不扫条形码时只认二维码）。
 * 识别到的文字以 "codedContent" 随 RESULT_OK 返回。
 */
public class CaptureActivity extends Activity {
    /**
     * Matches the picker's result in onActivityResult; results carrying any other request code are
     * ignored.
     */
    private static final int REQUEST_PICTURE = 1;
    private ZxingConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // A missing extra falls back to the defaults, which allow barcodes, so decode never sees a
        // null config.
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tv_album = (TextView) findViewById(R.id.tv_album);
        tv_album.setOnClickListener(v -> {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            // Single selection with no camera entry and a maximum of one means the returned list
            // holds at most one path.
            intent.setSelectModel(SelectModel.SINGLE);
            intent.setShowCarema(false);
            intent.setMaxTotal(1);
            startActivityForResult(intent, REQUEST_PICTURE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or getting an empty result, leaves the activity open without a
        // toast.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT);
        // Only the first path is used. A null or empty list is treated the same as an image with
        // no code, so it shows the toast.
        String content = paths == null || paths.isEmpty() ? null : decode(paths.get(0));
        if (content == null) {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("codedContent", content);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * 识别图片中的码，没有时返回 null。
     */
    private String decode(String path) {
        // decodeFile returns null for unreadable or non-image files, and that is reported as no
        // code found.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds the full-resolution image: a 4000x3000 photo needs 12,000,000 ints, about 48 MB,
        // on top of the bitmap itself.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing spend more time searching, which helps with photos where the code
        // is small or skewed.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (!config.isDecodeBarCode()) {
            // With barcodes disabled, the reader tries QR only, so a linear barcode in the image
            // yields null.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        }
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
