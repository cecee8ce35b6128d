/*
 * Lets the user view and replace one material image tied to the record id passed in the "EducId"
 * extra. Tapping the image opens a one-photo picker once the storage and camera permissions are
 * granted; the picked path is shown and kept in materialUrl. Commit encodes that file as Base64
 * and sends it through UploadPresenter, then parses the URL the server returns. That URL is sent
 * with the id through UpdateEducAddressPresenter, and the screen closes on success. A "verify"
 * extra of 1 blocks both picking and committing.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralberel.social.Fragments.MeFragment;
import com.ralberel.social.Presenter.Me.UpdateEducAddressPresenter;
import com.ralberel.social.Presenter.Me.UploadPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.Base64Utils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.PermissionUtils;
import com.ralberel.social.View.Me.UpdateEducAddressView;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;

public class AddMaterialActivity extends BaseActivity implements UploadView,UpdateEducAddressView {
    Button bt_commit;
    ImageView iv_material;
    LoadingAlertDialog loadingAlertDialog;
    /**
     * This comes from the "verify" extra and is -1 when the extra is missing; 1 locks the screen
     * against changes.
     */
    int verify;

    public UploadPresenter uploadPresenter = new UploadPresenter();
    public UpdateEducAddressPresenter updateEducAddressPresenter = new UpdateEducAddressPresenter();

    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Holds the local path picked in this session and is empty until a photo is chosen. After a
     * successful upload it holds the server URL instead.
     */
    private String materialUrl="";
    /**
     * Starts as the "certifyAddress" extra, which may be null, and is set equal to materialUrl
     * after each pick or upload.
     */
    private String oldUrl="";

    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * This is the request code for the photo picker, and onActivityResult checks for it.
     */
    private static final int REQUEST_PREVIEW_tip = 30;

    @Override
    protected int setXml() {
        return R.layout.activity_add_material;
    }

    @Override
    protected void initView() {
        bt_commit = (Button) findViewById(R.id.bt_commit);
        iv_material = (ImageView) findViewById(R.id.iv_addMaterial);

        bt_commit.setOnClickListener(v -> {
            if (verify == 1) {
                Toast.makeText(this, "已审核通过，不能修改", Toast.LENGTH_SHORT).show();
                return;
            }

            // An existing remote image with no new pick means nothing has changed, so commit does
            // nothing. For example, an oldUrl starting with "http" and an empty materialUrl
            // returns here. After a pick, both fields hold the local path and the upload goes
            // ahead.
            if (oldUrl != null && oldUrl.contains("http") && materialUrl.equals("")) {
                return;
            }

            // No image at all, neither stored nor picked: nothing to upload either.
            if ((oldUrl == null || oldUrl.equals(""))&&materialUrl.equals("")){
                return;
            }
            upload(materialUrl);
        });

        iv_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (verify == 1) {
                    Toast.makeText(AddMaterialActivity.this, "已审核通过，不能修改", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 点击选择材料图片
                if (PermissionUtils.checkStoragePermissions(AddMaterialActivity.this) && PermissionUtils.checkCameraPermissions(AddMaterialActivity.this)) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(AddMaterialActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(1); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_PREVIEW_tip);
                } else {
                    PermissionUtils.setStoragePermissions(AddMaterialActivity.this);
                    PermissionUtils.setCameraPermissions(AddMaterialActivity.this);
                }
            }
        });

        oldUrl=getIntent().getStringExtra("certifyAddress");
        KLog.e(oldUrl);

        verify = getIntent().getIntExtra("verify", -1);

        if (oldUrl != null) {
            // Any non-null extra goes to Glide as it is, so an empty string does not get the
            // placeholder.
            Glide.with(this).load(oldUrl).centerCrop().into(iv_material);
        } else {
            iv_material.setImageResource(R.mipmap.bg_upload);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves all state unchanged.
        if (resultCode==RESULT_OK&&requestCode==REQUEST_PREVIEW_tip){
            ArrayList<String> photos = data.getStringArrayListExtra("select_result");

            // The picker is limited to one photo, so the first path is the whole selection.
            materialUrl=photos.get(0);
            oldUrl=materialUrl;
            bitmapToBase64(MeFragment.openImage(materialUrl));
            Glide.with(this).load(materialUrl).into(iv_material);
        }
    }

    /**
     * Encodes at JPEG quality 100. It returns null for a null bitmap or when an IOException
     * occurs.
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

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

    //上传图片
    public void upload(String url) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();

        // The bitmap is rotated by the angle getRotateAngle reports for the path before it is
        // encoded; an angle of 0 skips the rotation.
        Bitmap bitmap = Base64Utils.openImage(url);
        int angle = Base64Utils.getRotateAngle(url);
        if (angle != 0) {
            bitmap = Base64Utils.setRotateAngle(angle, bitmap);
        }

        String base64 = Base64Utils.bitmapToBase64(bitmap);

        uploadPresenter.attachView(this);
        uploadPresenter.Upload(this, base64, 0);
    }

    @Override
    public void getUploadViewSuccess(BaseBean data) {
        String result=data.getData();
        KLog.e("uploadMatial",result);
        updateCertifyMaterial(result);
    }

    @Override
    public void getUploadViewFailure(String error) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    void updateCertifyMaterial(String result){
        Gson gson = new Gson();
        PhotoAlbumBean bean = gson.fromJson(result, PhotoAlbumBean.class);
        // Both fields now hold the server URL that the upload returned.
        materialUrl=bean.getUrl();
        oldUrl=materialUrl;
        KLog.e("uploadMatial",materialUrl);

        updateEducAddressPresenter.attachView(this);
        // If the "EducId" extra is missing, -1 is sent as the id.
        int id=getIntent().getIntExtra("EducId",-1);
        KLog.e("uploadMatial",String.valueOf(id));
        updateEducAddressPresenter.UpdateEducAddress(this,id,bean.getUrl());
    }

    @Override
    public void getUpdateEducAddressSuccess(BaseBean jsonObject) {
        // Dismisses the dialog shown in upload, which ends the two-step request.
        loadingAlertDialog.dismiss();
        Toast.makeText(this, "上传成功了", Toast.LENGTH_SHORT).show();
        Glide.with(this).load(materialUrl).into(iv_material);
        finish();
    }

    @Override
    public void getUpdateEducAddressFailure(String error) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
