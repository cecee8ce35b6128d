/*
 * Collects real-name verification: the user picks one photo for each side of an identity card, and
 * each pick is shown in its slot, rotated if needed, compressed to JPEG, Base64-encoded and sent
 * through UploadPresenter. The field take, set when a slot is tapped, decides both which ImageView
 * shows the picture and whether the returned URL lands in frontId or backId. Submitting from the
 * title bar or the next button checks those two URLs, the name and the digits-only ID number
 * before UpdateCertigicationPresenter sends the user id, ID number and name. A successful
 * submission stores a new certify_status, returns RESULT_OK and closes the screen.
 */
package com.ralberel.social.Activitys.Me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralberel.social.Presenter.Me.UpdateCertigicationPresenter;
import com.ralberel.social.Presenter.Me.UploadPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.Base64Utils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.UpdateCertigicationView;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.ImageCaptureManager;
import brasaro.example.com.simplify.ImageGridAdapter;
import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;

public class RealmeActivity extends BaseActivity implements UploadView, UpdateCertigicationView {
    private TitleView titleView;
    private ImageCaptureManager captureManager;
    private GridView gridView;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; both photo
     * slots use REQUEST_PREVIEW_tip and are told apart by take, not by the code.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int REQUEST_PREVIEW_tip = 30;
    private static final int ACTION_VIDEO_CAPTURE = 40;
    private ImageGridAdapter gridAdapter;
    public UploadPresenter uploadPresenter = new UploadPresenter();
    /**
     * Paths handed to the picker as its preselection; only loadAdpater fills it, and it then
     * always ends with a "paizhao" entry.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> imagePathsOne = new ArrayList<>();
    private ArrayList<String> imagePathsTwo = new ArrayList<>();
    private UpdateCertigicationPresenter updateCertigicationPresenter;
    public LinearLayout next;
    /**
     * 标记用于是否是编辑认证信息
     */
    public static boolean isEditCertigication = false;
    public LoadingAlertDialog loadingAlertDialog;
    public ImageView Iv_realmeone, Iv_realmetwo;
    public EditText name_input1, name_input2;

    /**
     * Which card side is being picked: 1 for the front, 2 for the back. It is read both when the
     * picker returns and when the upload answers, so a result goes to whichever side was tapped
     * most recently.
     */
    public int take;

    @Override
    protected int setXml() {
        return R.layout.activity_realname_authentication;
    }

    @Override
    protected void initView() {
        name_input1 = (EditText) findViewById(R.id.user_name);
        name_input2 = (EditText) findViewById(R.id.user_name1);
        next = (LinearLayout) findViewById(R.id.next);
        Iv_realmeone = (ImageView) findViewById(R.id.Iv_realmeone);
        Iv_realmetwo = (ImageView) findViewById(R.id.Iv_realmetwo);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                upLoadData();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upLoadData();
            }
        });
    }

    /**
     * Server URLs of the uploaded front and back images; an empty string means that side has no
     * upload yet, and upLoadData refuses to submit until both are set.
     */
    String frontId = "";
    String backId = "";

    /**
     * 提交实名认证数据
     */
    public void upLoadData() {
        updateCertigicationPresenter = new UpdateCertigicationPresenter();
        updateCertigicationPresenter.attachView(this);
        // The pattern accepts only ASCII digits and also the empty string, and it is applied to
        // the untrimmed text, so "123 " is rejected as a format error while an empty field passes
        // here and is caught by the id check below.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(name_input2.getText().toString());
        if (m.matches()) {
            String name = name_input1.getText().toString().trim();
            String id = name_input2.getText().toString().trim();
            // Checks run in the order front image, back image, name, ID number; the first that
            // fails shows its message and stops the submission.
            if (frontId.equals("")) {
                Toast.makeText(this, "请上传身份证正面", Toast.LENGTH_SHORT).show();
                return;
            }
            if (backId.equals("")) {
                Toast.makeText(this, "请上传身份证背面", Toast.LENGTH_SHORT).show();
                return;
            }
            if (name.equals("")) {
                Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (id.equals("")) {
                Toast.makeText(this, "请输入正确身份证", Toast.LENGTH_SHORT).show();
                return;
            }
            loadingAlertDialog = LoadingAlertDialog.getInstance(this);
            loadingAlertDialog.show();
            // The stored user id is parsed to int; the answer arrives in
            // getUpdateCertigicationSuccess or getUpdateCertigicationFailure, both of which
            // dismiss the dialog shown above.
            updateCertigicationPresenter.UpdateCertigication(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), id, name);
        } else {
            Toast.makeText(this, "格式错误", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.take1:
                // The slot is recorded before the picker starts, and the picker is limited to one
                // photo with the camera option shown.
                take = 1;
                PhotoPickerIntent intent2 = new PhotoPickerIntent(RealmeActivity.this);
                intent2.setSelectModel(SelectModel.MULTI);
                intent2.setShowCarema(true); // 是否显示拍照
                intent2.setMaxTotal(1); // 最多选择照片数量
                intent2.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent2, REQUEST_PREVIEW_tip);

                break;
            case R.id.take2:
                take = 2;
                PhotoPickerIntent intent3 = new PhotoPickerIntent(RealmeActivity.this);
                intent3.setSelectModel(SelectModel.MULTI);
                intent3.setShowCarema(true); // 是否显示拍照
                intent3.setMaxTotal(1); // 最多选择照片数量
                intent3.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent3, REQUEST_PREVIEW_tip);

                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照返回
                case 1:

                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        captureManager.getCurrentPhotoPath();
                    }
                    break;

                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
                case REQUEST_PREVIEW_tip:
                    // With at most one selection allowed, the first entry is the chosen photo; it
                    // is displayed in the slot matching take and uploaded right away.
                    ArrayList<String> ListExtra1 = data.getStringArrayListExtra("select_result");
                    if (take == 1) {
                        Glide.with(this).load(ListExtra1.get(0)).centerCrop().into(Iv_realmeone);
                        upload(ListExtra1.get(0));

                    } else {
                        Glide.with(this).load(ListExtra1.get(0)).centerCrop().into(Iv_realmetwo);
                        upload(ListExtra1.get(0));

                    }

                    break;
            }
        }
    }

    /**
     * Replaces imagePaths with the given paths and rebinds the grid. One "paizhao" entry is moved
     * or added to the end, so ["a","paizhao","b"] becomes ["a","b","paizhao"]; the list passed in
     * is itself modified.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (paths.contains("paizhao")) {
            paths.remove("paizhao");
        }
        paths.add("paizhao");
        imagePaths.addAll(paths);

        gridAdapter = new ImageGridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        try {
            JSONArray array = new JSONArray(imagePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file at path into a Bitmap; a missing file or undecodable data yields null,
     * since decodeStream returns null for bad data and exceptions are only printed.
     */
    public static Bitmap openImage(String path) {
        BufferedInputStream in = null;
        Bitmap bitmap = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Compresses the bitmap to JPEG at quality 50 and returns the bytes as Base64 text with
     * Android's default line wrapping; a null bitmap gives null.
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                //读取图片到ByteArrayOutputStream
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
                // The stream is closed again in finally so it is released even when compression
                // throws; closing a ByteArrayOutputStream twice has no effect.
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

    public void upload(String url) {
        // When the angle reported for the file is not zero, the decoded bitmap is rotated by that
        // angle before it is encoded.
        int orientation = Base64Utils.getRotateAngle(url);
        Bitmap bmp = openImage(url);
        if (orientation != 0) {
            bmp = Base64Utils.setRotateAngle(orientation, bmp);
        }
        String uploadBuffer = bitmapToBase64(bmp);
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        uploadPresenter.attachView(this);
        // The upload answer comes back in getUploadViewSuccess, which reads take at that moment to
        // decide which side the URL belongs to.
        uploadPresenter.Upload(this, uploadBuffer, 0);
    }

    @Override
    public void getUploadViewSuccess(BaseBean bean) {
        loadingAlertDialog.dismiss();
        try {
            // The data field is JSON for a PhotoAlbumBean whose url is kept; a parse error is
            // printed and leaves the previous URL in place, so a side that was empty still blocks
            // submission.
            String replace = bean.getData();
            PhotoAlbumBean pab = new Gson().fromJson(replace, PhotoAlbumBean.class);
            if (take == 1) {
                KLog.e("正面为" + pab.getUrl());
                frontId = pab.getUrl();
            } else if (take == 2) {
                KLog.e("反面为" + pab.getUrl());
                backId = pab.getUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUploadViewFailure(String msg) {

    }

    @Override
    public void getUpdateCertigicationSuccess(BaseBean bean) {
        loadingAlertDialog.dismiss();
        // Only a successful response closes the screen; otherwise the dialog is dismissed and the
        // form stays open without a message.
        if (bean.isSuccess()) {
            setResult(RESULT_OK);
            Toast.makeText(this, "实名认证信息已提交", Toast.LENGTH_SHORT).show();
            // 修改证件认证状态
            SharedPreferencesUtils.save(this, "certify_status", "3");
            finish();
        }
    }

    @Override
    public void getUpdateCertigicationFailure(String msg) {
        loadingAlertDialog.dismiss();
        //显示错误信息
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        KLog.e(msg);
    }
}
