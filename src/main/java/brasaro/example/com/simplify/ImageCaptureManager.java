/*
 * Prepares camera captures. dispatchTakePictureIntent names a new timestamped jpg, remembers its
 * absolute path and returns an ACTION_IMAGE_CAPTURE intent that tells the camera to write there;
 * the file itself is not created here. After a successful result the caller can read that path
 * back with getCurrentPhotoPath and pass it to galleryAddPic, which broadcasts a media scan for
 * it. The stored path is the only state shared between these calls, and it always refers to the
 * most recently named file.
 */
package brasaro.example.com.simplify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * description ：拍照管理
 * dispatchTakePictureIntent()创建照片文件并返回相机Intent;
 * getCurrentPhotoPath()返回最近一次拍照文件路径;
 * galleryAddPic()通知媒体库扫描该照片, 使其出现在相册中
 * 未使用FileProvider, 相机Intent中传入的是文件Uri
 */
public class ImageCaptureManager {

    //拍照请求码
    public static final int REQUEST_TAKE_PHOTO = 1;

    private Context context;
    //最近一次拍照的文件路径
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    /**
     * 在应用的图片目录下新建一个以时间命名的jpg文件
     */
    private File createImageFile() throws IOException {
        // App-specific pictures directory on external storage, which can be null when that storage
        // is unavailable.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // 外部存储不可用时存放在应用内部目录
        if (storageDir == null) {
            storageDir = context.getFilesDir();
        }
        // Creates the directory tree on first use and fails loudly if it cannot, so the camera is
        // never handed a path in a missing folder.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("无法创建目录 " + storageDir);
        }
        // Second precision: two calls within the same second produce the same name and the same
        // file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File image = new File(storageDir, "JPEG_" + timeStamp + ".jpg");
        // Stored before the camera runs, so it stays non-null even if the capture is cancelled;
        // callers check the result code before using it.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * 返回拍照Intent, 照片写入新建的文件, 用 startActivityForResult(intent, REQUEST_TAKE_PHOTO) 打开
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        return takePictureIntent;
    }

    //通知媒体库扫描刚拍的照片
    public void galleryAddPic() {
        // Nothing to scan until a file has been named by createImageFile.
        if (mCurrentPhotoPath == null) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(mCurrentPhotoPath)));
        context.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
