/*
 * Lets the user edit a photo album shown in a four-column grid, where a trailing "addPhoto" entry
 * in the shared path list stands for the add button and the picker caps the album at eight. Paths
 * arrive through the launching intent and are later replaced by results from the picker or preview
 * screens. Saving uploads each local (non-"http") path as Base64 through UploadPresenter and
 * counts the success callbacks. When that count reaches the expected total, or when nothing needed
 * uploading, the hosted URLs and the new upload results are merged into one JSON list and sent
 * through UpdatePhotoPresenter; on success the activity finishes with RESULT_OK.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.ralberel.social.Adapter.PhotoAlbumAdapter;
import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Presenter.Me.UpdatePhotoPresenter;
import com.ralberel.social.Presenter.Me.UploadPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.Base64Utils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.UpdatePhotoView;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;
import brasaro.example.com.simplify.intent.PhotoPreviewIntent;

/**
 * Acts as the view for both presenters, so upload and album-update results come back through the
 * four callback methods below.
 */
public class AddPhotoAlbum extends BaseActivity implements UploadView, UpdatePhotoView {

    @Override
    protected int setXml() {
        return R.layout.activity_add_photo_album;
    }

    RecyclerView mPhotoAlbumView;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;//显示选中图片
    private static final int REQUEST_PREVIEW_tip = 30;//显示提示图片
    TitleView titleView;
    public LoadingAlertDialog loadingAlertDialog;
    /**
     * This same list object is handed to the adapter, so it is always changed in place
     * (clear/add/remove) and never reassigned after the adapter is built.
     */
    ArrayList<String> mImagePathList = new ArrayList<>();
    /**
     * Parallel lists from the intent: the file id for the URL at index i is at index i of
     * imageFileIdList, and mergeAlbum relies on that pairing.
     */
    ArrayList<String> imageUrlPathsList = new ArrayList<>();
    ArrayList<String> imageFileIdList = new ArrayList<>();
    /**
     * Beans returned by successful uploads, in the order the responses arrive; cleared at the
     * start of each save.
     */
    ArrayList<PhotoAlbumBean> mImageUrlList = new ArrayList<>();
    ArrayList<PhotoAlbumBean> mImageOldUrlList = new ArrayList<>();

    PhotoAlbumAdapter mainAdapter;
    public int num = 0;
    /**
     * Number of upload callbacks that must succeed before the merge runs; 0 also means no loading
     * dialog has been shown for this save.
     */
    public int sum = 0;
    public boolean isUpdate = false;
    public UploadPresenter uploadPresenter = new UploadPresenter();
    public UpdatePhotoPresenter updatePhotoPresenter = new UpdatePhotoPresenter();

    @Override
    protected void initView() {
        mPhotoAlbumView = (RecyclerView) findViewById(R.id.rv_showPhoto);
        titleView = (TitleView) findViewById(R.id.title);
        Intent intent = getIntent();
        mImagePathList = intent.getStringArrayListExtra("mImagePathsList");
        // The sentinel must sit at the end so the adapter shows an add cell after the real photos.
        mImagePathList.add("addPhoto");
        imageUrlPathsList = intent.getStringArrayListExtra("imageUrlPathsList");
        imageFileIdList = intent.getStringArrayListExtra("imageFileIdList");
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                savePhotoList();
            }
        });
        initPhotoAlbum();
    }

    /**
     * Count of successful upload callbacks for the current save, compared against sum.
     */
    int num1 = 0;

    /**
     * Entry point for the title bar's right button; it resets all per-save state, so a second tap
     * starts the count again.
     */
    public void savePhotoList() {
        num1 = 0;
        sum = 0;
        isUpdate = false;
        mImageUrlList.clear();
        // The sentinel is not a photo and would otherwise be treated as a local file to upload.
        if (mImagePathList.contains("addPhoto")) {
            mImagePathList.remove("addPhoto");
        }
        for (int i = 0; i < mImagePathList.size(); i++) {
            KLog.e(mImagePathList.get(i) + "    " + String.valueOf(i));
            if (!mImagePathList.get(i).contains("http")) {
                isUpdate = true;
                // Only the first local path shows the dialog and fixes sum. For example, with two
                // URLs followed by three local paths (size 5, first local at i = 2), sum = 5 - 2 =
                // 3, matching the three upload calls.
                if (sum == 0) {
                    loadingAlertDialog = LoadingAlertDialog.getInstance(this);
                    loadingAlertDialog.show();
                    sum = mImagePathList.size() - i;
                    KLog.e("需要上传的图片有" + String.valueOf(sum));
                }
                upload(mImagePathList.get(i));
            }
        }
        // With only hosted URLs, the album is sent straight away and no upload callback is
        // awaited.
        if (!isUpdate)
            mergeAlbum();
    }

    /**
     * Fixes EXIF-style rotation before encoding, so the uploaded image is upright; the final
     * argument 0 is passed unchanged to the presenter.
     */
    public void upload(String path) {
        int degree = Base64Utils.getRotateAngle(path);
        Bitmap bitmapFile = Base64Utils.getSmallBitmap(path);
        Bitmap bp = null;
        if (degree != 0)
            bp = Base64Utils.setRotateAngle(degree, bitmapFile);
        else
            bp = bitmapFile;
        String base64 = Base64Utils.bitmapToBase64(bp);
        uploadPresenter.attachView(this);
        uploadPresenter.Upload(this, base64, 0);
    }

    /**
     * Sends hosted URLs first, then newly uploaded images, so the saved order follows the grid
     * order when all URLs come before all local paths.
     */
    private void mergeAlbum() {
        Gson gson = new Gson();
        mImagePathList.remove("addPhoto");
        // 开头的网络路径为已上传的图片，按原始 imageUrlPathsList 中的位置对应 imageFileIdList
        int num = 0;
        for (int k = 0; k < mImagePathList.size(); k++) {
            if (mImagePathList.get(k).contains("http")) {
                num++;
            } else break;
        }
        ArrayList<PhotoAlbumBean> newAlbum = new ArrayList<>();
        for (int j = 0; j < num; j++) {
            PhotoAlbumBean photoAlbumBean = new PhotoAlbumBean();
            // Each leading URL must be present in imageUrlPathsList; its index there selects the
            // matching id, which must parse as an integer.
            int idIndex = imageUrlPathsList.indexOf(mImagePathList.get(j));
            photoAlbumBean.setFileId(Integer.parseInt(imageFileIdList.get(idIndex)));
            photoAlbumBean.setUrl(mImagePathList.get(j));
            newAlbum.add(photoAlbumBean);
        }
        for (int i = 0; i < mImageUrlList.size(); i++) {
            newAlbum.add(mImageUrlList.get(i));
        }
        String postStr = gson.toJson(newAlbum, new TypeToken<List<PhotoAlbumBean>>() {
        }.getType());
        // Updates the in-memory user profile before the server confirms, so the singleton reflects
        // the new album even if the update call fails.
        UserInfoBean.getInstance().getPhotoAlbum().clear();
        UserInfoBean.getInstance().getPhotoAlbum().addAll(newAlbum);
        KLog.e(postStr);
        updatePhotoPresenter.attachView(this);
        // The stored user id must be numeric, since it is parsed with Integer.parseInt.
        updatePhotoPresenter.UpdatePhoto(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), postStr);
    }

    public void initPhotoAlbum() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        mPhotoAlbumView.setLayoutManager(mLayoutManager);
        // The adapter reads mImagePathList directly, so notifyDataSetChanged after editing that
        // list is enough to redraw the grid.
        mainAdapter = new PhotoAlbumAdapter(mImagePathList, this);
        mainAdapter.setEdit(true);
        mainAdapter.setOnitemClickListener(new PhotoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mImagePathList.get(position).equals("addPhoto")) {
                    // The sentinel is taken out while the picker intent is built so it is not
                    // passed along as a selected path, then put back so the grid keeps its add
                    // cell.
                    mImagePathList.remove("addPhoto");
                    PhotoPickerIntent intent = new PhotoPickerIntent(AddPhotoAlbum.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(8); // 最多选择照片数量
                    intent.setSelectedPaths(mImagePathList);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    mImagePathList.add("addPhoto");
                } else {
                    mImagePathList.remove("addPhoto");
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(AddPhotoAlbum.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(mImagePathList);
                    intent.putExtra("showDeleted", false);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                    mImagePathList.add("addPhoto");
                }
            }

            @Override
            public void onItemDeletedClick(View view, int position) {
                // Position 7 is the eighth cell, which is only a photo when the album is full and
                // has no sentinel; the adapter is asked to remove it and add data at the same
                // slot.
                if (position == 7) {//第八位图片被删除时加上
                    mainAdapter.removeData(position);
                    mainAdapter.addData(position);
                } else {
                    mainAdapter.removeData(position);
                    // Deleting from a full album frees a slot, so the add cell is restored if it
                    // was missing.
                    if (!mImagePathList.contains("addPhoto")) {
                        mImagePathList.add("addPhoto");
                        mainAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mPhotoAlbumView.setAdapter(mainAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves the current album untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both the picker and the preview return the complete new path list, so either result
        // replaces the album through updateImage.
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                updateImage(list);
                break;
            case REQUEST_PREVIEW_CODE:
                list = data.getStringArrayListExtra("preview_result");
                updateImage(list);
                break;
        }
    }

    private void updateImage(ArrayList<String> list) {
        // Clearing instead of reassigning keeps the adapter bound to the same list.
        if (mImagePathList != null && mImagePathList.size() > 0) {
            mImagePathList.clear();
        }
        if (list.contains("addPhoto"))
            list.remove("addPhoto");
        mImagePathList.remove("addPhoto");
        // The add cell appears only while there is room: seven photos get a sentinel, eight do
        // not.
        if (list.size() < 8)
            list.add("addPhoto");
        mImagePathList.addAll(list);
        mainAdapter.notifyDataSetChanged();
        try {
            JSONArray jsonArray = new JSONArray(mImagePathList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUploadViewSuccess(BaseBean bean) {
        // Each success is counted even before parsing; the response data is a JSON PhotoAlbumBean
        // holding the new URL and file id.
        num1++;
        String dataStr = bean.getData();
        Gson gson = new Gson();
        PhotoAlbumBean photoAlbumBean = gson.fromJson(dataStr, PhotoAlbumBean.class);
        KLog.e(photoAlbumBean.getUrl());
        mImageUrlList.add(photoAlbumBean);
        // The merge runs once, on the callback that brings the count up to sum; any failure leaves
        // the count short, so nothing is merged for that save.
        if (sum == num1) {
            KLog.e("合拼上传");
            mergeAlbum();
        }
    }

    @Override
    public void getUploadViewFailure(String msg) {
        // A failed upload ends the save attempt from the user's side: the dialog closes and the
        // message is shown.
        if (loadingAlertDialog != null)
            loadingAlertDialog.dismiss();
        KLog.e(msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getUpdatePhotoSuccess(BaseBean bean) {
        Toast.makeText(this, "相册更新成功", Toast.LENGTH_SHORT).show();
        if (loadingAlertDialog != null)
            loadingAlertDialog.dismiss();
        mImageUrlList.clear();
        mImagePathList.clear();
        // Stores a "1" flag under "photo_ablum" in shared preferences as a marker that the album
        // was updated.
        SharedPreferencesUtils.save(this, "photo_ablum", "1");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getUpdatePhotoFailure(String msg) {
        // Only dismisses and logs; the activity stays open, so the user can save again.
        if (loadingAlertDialog != null)
            loadingAlertDialog.dismiss();
        KLog.e(msg);
    }


    /**
     * 打开图片
     */
    public static Bitmap openImage(String bitmapPath) {
        // Returns null when the file is missing, cannot be read or cannot be decoded.
        Bitmap bitmap = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(bitmapPath));
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Re-encodes as JPEG at quality 50; a null bitmap yields a null result rather than
                // an exception.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String imageToBase64(String path){
        // Encodes the raw file bytes without re-encoding the image, and returns null for a null or
        // empty path.
        if(TextUtils.isEmpty(path)){
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try{
            is = new FileInputStream(path);
            //创建一个字节数组
            data = new byte[is.available()];
            //将文件中的内容读入到数组中
            is.read(data);
            //将字节数组转换为String类型的Base64编码
            result = Base64.encodeToString(data,Base64.DEFAULT);
        } catch(IOException e){
            e.printStackTrace();
        } finally{
            //关闭输入流
            try {
                if(is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Decodes only the bounds first, so width and height are known without loading pixels, then
     * decodes again with a sample size that targets roughly 480 by 800.
     */
    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // For example, 3000x2000 gives be = (int)(3000 / 480) = 6, and 2000x4000 gives (int)(4000
        // / 800) = 5. A square image of any size matches neither branch and keeps be = 1.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // A dimension only slightly over its limit still gives at least 1, but this guard keeps
        // the sample size valid in every case.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    /**
     * Re-encodes until the JPEG is at most 100 KB by integer division, then decodes those bytes
     * back into a Bitmap.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The loop's first pass re-encodes at quality 100, and each later pass lowers quality by
        // 10 (90, 80, …); a 101 KB result still passes because 101 * 1024 / 1024 is 101, but 100
        // KB plus 1023 bytes stops.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片


        return bitmap;
    }
}
