/*
 * Abstract activity base that lets the user pick or capture a photo or video, optionally crops
 * photos, and passes results to subclass hooks. initView requests permissions on API 23+, creates
 * a folder under external storage and builds two PhotoPopupWindow menus. showPhotoDialog and
 * showVideoDialog open these menus, and each choice launches a gallery, camera or video intent
 * with its request code. onActivityResult dispatches on that code: photos go to cropPhoto when
 * setIsCrop() returned true and otherwise to setResultFile. Videos also yield a first frame
 * through setFirstPic, and crop results are re-encoded and passed to resuleImg and setResultFile.
 * Pending capture and crop files survive recreation through the saved instance state.
 */
package brasaro.example.com.simplify.Base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import brasaro.example.com.simplify.Dialogs.PhotoPopupWindow;
import brasaro.example.com.simplify.R;
import brasaro.example.com.simplify.Utils.FileCompatUtil;
import brasaro.example.com.simplify.View.CallBack;

/**
 * description ：基于BaseActivity扩展的选择文件Activity基类
 * 包括相册,相机,裁剪, 需要AndroidManifest中指定FileProider, 并且编写相对应的xml中的rootpath
 */

public abstract class BasePhotoActivity extends  BaseActivity{

    /**
     * description :
     * setIsCrop()用于计算是否需要裁剪;
     * setFirstPic(Bitmap bitmap)返回视频第一针图片;
     * setResultFile(File file, String Suffix)返回结果文件;
     * resuleImg(Bitmap bm)返回图片;
     * 注意自己编写裁剪图片存放的位置
     **/

    //是否需要裁剪
    private boolean isCrop = false;
    //照相
    protected static final int PHOTO = 1;
    //选择相册
    protected static final int SEL_PHOTO = 2;
    //裁剪
    protected static final int CROP = 3;
    //拍视频
    protected static final int VIDEO = 4;
    //选择视频
    protected static final int SEL_VIDEO = 5;
    //文件后缀
    public final String JPG = ".jpg";
    public final String MP4 = ".mp4";
    //FileProider
    protected abstract String getProvider();
    //返回结果图片
    protected abstract void resuleImg(Bitmap bm);
    //返回视频第一针图片
    protected void setFirstPic(Bitmap bitmap){}
    //设置返回文件
    protected void setResultFile(File file, String Suffix){}
    //计算是否需要裁剪
    protected abstract boolean setIsCrop();
    //拍照和录像 文件
    private File captureFile, videoFile;
    //裁剪文件
    private File cropFile;
    //相对应的view
    private View contentView;
    //弹出选择框拍照
    private PhotoPopupWindow photoWindow;
    //弹出选择框 视频
    private PhotoPopupWindow videoWindow;
    //权限值
    private static final int REQUEST_PERMISSIONS = 9;
    //百度地图值
    private static final int BAIDU_READ_PHONE_STATE = 100;
    //图片文件夹路径,将所有文件都存放一个文件夹
    protected File rootFile;

    /**
     * This overrides BaseActivity's initView, so it runs at the end of onCreate; subclasses that
     * override it again must call super, since the popup windows and rootFile are created here.
     */
    @Override
    protected void initView() {
        // requestPermissions returns at once, so the mkdirs below runs before the user answers;
        // onRequestPermissionsResult calls mkdirs again if the folder still does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            initPermission();
        }
        // setIsCrop() is read only once here; whatever it returns later has no effect until
        // initView runs again.
        isCrop = setIsCrop();
        //文件夹路径名称, 以及配置文件
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "brasaro.com.issure";
        rootFile = new File(filePath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        //拍照所用pop
        contentView = LayoutInflater.from(this).inflate(R.layout.base_photo_layout, null);
        photoWindow = new PhotoPopupWindow(this,new String[]{"相册","拍照"});
        photoWindow.setOutsideTouchable(true);
        photoWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        //视频文件所用pop
        videoWindow = new PhotoPopupWindow(this,new String[]{"相册","拍视频"});
        videoWindow.setOutsideTouchable(true);
        videoWindow.setAnimationStyle(R.style.PopupWindowAnimation);

        photoWindow.setListener(new CallBack.SelectOnListener() {
            @Override
            public void SelectOn(int index) {
                // Index 0 is the first label, the gallery, and 1 is the second, the camera; the
                // order must match the String array given to the constructor.
                if (index == 0){
                    choosePhoto();
                }
                if (index == 1){
                    takePhoto();
                }
            }
        });

        videoWindow.setListener(new CallBack.SelectOnListener() {
            @Override
            public void SelectOn(int index) {
                if (index == 0){
                    chooseVideo();
                }
                if (index == 1){
                    //录制视频
                    takeVideo();
                }
            }
        });
    }
    //显示相机对话框
    protected void showPhotoDialog(){
        // contentView, inflated in initView without a parent, only serves as the anchor for
        // showAtLocation; the window appears at the bottom with no offset.
        photoWindow.showAtLocation(contentView, Gravity.BOTTOM,0,0);
    }
    //显示视频选择框
    protected void showVideoDialog(){
        videoWindow.showAtLocation(contentView,Gravity.BOTTOM,0,0);
    }
    //相册中选择视频
    private void chooseVideo(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,"video/*");
        }else{
            intent.setType("video/*");
        }
        startActivityForResult(intent, SEL_VIDEO);
    }
    //从相册中选取照片
    private void choosePhoto() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } else {
            intent.setType("image/*");
        }
        startActivityForResult(intent, SEL_PHOTO);
    }
    //拍视频
    private void takeVideo(){
        //判断sd卡是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // If external storage is not mounted, the method returns silently and no intent is
            // launched.
            return;
        }
        // videoFile is stored so the VIDEO result can find the recording that the camera app
        // writes to the EXTRA_OUTPUT URI.
        videoFile = new File(rootFile, createFileName(MP4));
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri videoUri = FileProvider.getUriForFile(this,getProvider(),videoFile);
            // 设置视频的存储路径，建议使用FileProvider方式
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        }else{
            Uri videoUri = Uri.fromFile(videoFile);
            // 设置视频的存储路径，建议使用FileProvider方式
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

        }
        // 设置视频录制的最长时间
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        // EXTRA_DURATION_LIMIT is in seconds, so recordings are capped at 30 s.
        startActivityForResult(intent, VIDEO);
    }
    //拍照
    private void takePhoto() {
        //判断sd卡是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // captureFile must last until onActivityResult(PHOTO), and onSaveInstanceState saves it in
        // case the activity is recreated while the camera runs.
        captureFile = new File(rootFile, createFileName(JPG));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            // Write permission lets the camera app store the image through the FileProvider URI.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri imageUri = FileProvider.getUriForFile(this,getProvider(),captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(captureFile));
        }
        startActivityForResult(intent, PHOTO);
    }
    //剪裁照片
    private void cropPhoto(Uri uri) {
        // Each crop gets a new file in rootFile; the cropper writes there through EXTRA_OUTPUT,
        // and the CROP result reads it back.
        cropFile = new File(rootFile, createFileName(JPG));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect ratio of 1 to 1 requests a square crop, and outputX/outputY ask for a 300 by
        // 300 px result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // outputX,outputY 是剪切的大小;
        intent.putExtra("return-data", false);
        //返回数据;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        // The cropper is asked for PNG, but saveImage re-encodes the CROP result as JPEG into the
        // same file.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);// face detection
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CROP);
    }
    //生成文件名称, 一般用于拍照
    private String createFileName( String suffix) {
        // Timestamps have second resolution, so two names created within the same second are
        // identical.
        return  "YJ_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date())+suffix;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip all handling but still reach super.
        if (resultCode == RESULT_OK) {
            Uri originalUri;
            switch (requestCode) {
                //打开媒体库
                case SEL_PHOTO:
                    //从相册中选择图片
                    if(isCrop){
                        //需要裁剪
                        originalUri = data.getData();
                        cropPhoto(originalUri);
                        break;
                    }
                    originalUri = data.getData();
                    // The picked content URI is converted to a filesystem path so the hook
                    // receives a File.
                    String originalPath = FileCompatUtil.UriToFilePath(this, originalUri);
                    File file = new File(originalPath);
                    setResultFile(file,JPG);
                    break;
                case SEL_VIDEO:
                    //选择视频
                    originalUri = data.getData();
                    String originalPathV = FileCompatUtil.UriToFilePath(this, originalUri);
                    File fileV = new File(originalPathV);
                    setResultFile(fileV,MP4);
                    // The subclass receives the file through setResultFile first, then the frame
                    // extracted from that same file.
                    Bitmap bitmap = getVideoFirstPhoto(fileV);
                    setFirstPic(bitmap);
                    break;
                case PHOTO:
                    if (isCrop){
                        //判断版本
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                            originalUri = FileProvider.getUriForFile(this,getProvider(),captureFile);
                        }else{
                            originalUri = Uri.fromFile(captureFile);
                        }
                        cropPhoto(originalUri);
                        break;
                    }
                    setResultFile(captureFile,JPG);
                    // captureFile is cleared after delivery so onSaveInstanceState no longer saves
                    // a finished capture.
                    captureFile = null;
                    break;
                case VIDEO:
                    setResultFile(videoFile,MP4);
                    Bitmap bit = getVideoFirstPhoto(videoFile);
                    setFirstPic(bit);
                    videoFile = null;
                    break;
                case CROP:
                    //剪切
                    saveImage(cropFile.getAbsolutePath());
                    Bitmap bm = BitmapFactory.decodeFile(cropFile.getPath());
                    resuleImg(bm);
                    setResultFile(cropFile,JPG);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null files are written, under the keys that onRestoreInstanceState reads back.
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getPath());
        }
        if (videoFile != null) {
            outState.putString("videoFile", videoFile.getPath());
        }
        if (cropFile != null) {
            outState.putString("cropFile", cropFile.getPath());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key yields null, which leaves the field unchanged.
        String path = savedInstanceState.getString("captureFile");
        if (path != null) {
            captureFile = new File(path);
        }
        path = savedInstanceState.getString("videoFile");
        if (path != null) {
            videoFile = new File(path);
        }
        path = savedInstanceState.getString("cropFile");
        if (path != null) {
            cropFile = new File(path);
        }
    }
    //取视频第一帧
    protected Bitmap getVideoFirstPhoto(File f){
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(f.getPath());
            // getFrameAtTime() with no time argument returns a representative frame chosen by the
            // retriever, not necessarily the frame at time 0.
            Bitmap bitmap = media.getFrameAtTime();
            return bitmap;
        } finally {
            // release() runs in finally, so the retriever is freed even when setDataSource throws;
            // that exception still reaches the caller.
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //保存图片
    private String saveImage( String filePath) {
        // When storage is not mounted, this returns null without writing, and the crop file keeps
        // the cropper's own output.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return null;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        FileOutputStream fos = null;
        try {
            // The output goes to cropFile rather than to filePath; the CROP case passes cropFile's
            // own path, so the file is decoded and overwritten in place.
            fos = new FileOutputStream(cropFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG,
                    100, fos);
            // Closing here and again in finally is harmless, because a second close on a
            // FileOutputStream has no effect.
            fos.flush();
            fos.close();
            return cropFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //加载权限
    protected void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // Only CAMERA is checked, but when it is missing, all three permissions are requested in
        // one dialog under REQUEST_PERMISSIONS.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 两种情况下都直接请求权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // The folder is created again after the answer, since initView may have tried
                // before storage permission was granted.
                if (rootFile != null && !rootFile.exists()) {
                    rootFile.mkdirs();
                }
                // Only the first result, CAMERA, is checked. A denial, or an empty array from an
                // interrupted request, opens the app details settings screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 已授权, 无需处理
                } else {
                    // 跳到权限设置页面
                    this.startActivity(getAppDetailSettingIntent(this));
                }
                return;
            case BAIDU_READ_PHONE_STATE:
                return;
            default: {
            }
        }

    }

    /** 启动到app详情界面
     * context
     */
    protected static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK allows the intent to be started from a non-activity Context.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9+ uses the APPLICATION_DETAILS_SETTINGS action with a package URI naming this app;
        // older versions target the settings InstalledAppDetails class with the package name as an
        // extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }
}
