/*
 * Shows a share card with a QR code, the user's circular avatar and their name, and saves the card
 * as an image. The QR content comes from the "qcCodeContent" intent extra, or from
 * QCCodeUtils.DOWNLOADURL when that extra is absent. The avatar and name are read from
 * SharedPreferencesUtils. Tapping the download button renders the rl_share_photo container to a
 * bitmap and writes it as a JPEG at quality 100 into a file from QCCodeUtils. It then shows a
 * result toast and finishes on success, and the loading dialog field is dismissed on each exit
 * path.
 */
package com.ralberel.social.Activitys.Chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.R;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.QCCodeUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import brasaro.example.com.simplify.Base.BaseActivity;

public class SharePreViewActivity extends BaseActivity {

    private ImageView iv_qr_code;
    private ImageView iv_sharephoto_portrait;
    private TextView tv_userName;
    private ImageView iv_download_sharephoto;
    private RelativeLayout rl_share_photo;

    @Override
    protected int setXml() {
        return R.layout.activity_share_pre_view;
    }

    @Override
    protected void initView() {
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        iv_sharephoto_portrait = (ImageView) findViewById(R.id.iv_sharephoto_portrait);
        iv_download_sharephoto = (ImageView) findViewById(R.id.iv_download_sharephoto);
        rl_share_photo = (RelativeLayout) findViewById(R.id.rl_share_photo);
        tv_userName = (TextView) findViewById(R.id.tv_userName);

        Intent intent = getIntent();
        String str = intent.getStringExtra("qcCodeContent");
        // A missing extra falls back to the fixed download URL, so a QR code is always requested.
        if (str != null) {
            QCCodeUtils.showThreadImage(this, str, iv_qr_code,R.mipmap.ic_launcher);
        }else{
            QCCodeUtils.showThreadImage(this, QCCodeUtils.DOWNLOADURL, iv_qr_code,R.mipmap.ic_launcher);
        }
        // CircleCrop crops the avatar to a circle before it is shown.
        Glide.with(this)
                .load(SharedPreferencesUtils.getUserAvatar(this))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))//圆形
                .into(iv_sharephoto_portrait);
        tv_userName.setText(SharedPreferencesUtils.getUserName(this));

        iv_download_sharephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    //打开加载框
                    loadingAlertDialog = LoadingAlertDialog.getInstance(SharePreViewActivity.this);
                    loadingAlertDialog.show();
                    //创建保存二维码的文件
                    File file = QCCodeUtils.createImageFileToSaveQCCode();
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        // The whole container is rendered, so the saved image shows the QR code,
                        // avatar and name as laid out on screen.
                        QCCodeUtils
                                .generatBitmap(rl_share_photo)
                                .compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();

                    } catch (FileNotFoundException e) {
                        loadingAlertDialog.dismiss();
                        Toast.makeText(SharePreViewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                        loadingAlertDialog.dismiss();
                        Toast.makeText(SharePreViewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        return;
                    }
                    // Only the success path finishes the activity, after the toast and dismissal.
                    Toast.makeText(SharePreViewActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                    loadingAlertDialog.dismiss();
                    finish();
                } catch (Exception e) {
                    loadingAlertDialog.dismiss();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Stays null until the first download click assigns it.
     */
    LoadingAlertDialog loadingAlertDialog;
}
