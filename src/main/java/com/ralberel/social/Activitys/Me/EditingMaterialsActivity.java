/*
 * Screen with a single image and a complete button. On creation it asks for storage and camera
 * permissions. Tapping the image opens the photo picker, and the picked photo is shown
 * circle-cropped. The complete button only closes the screen; nothing is saved.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.R;
import com.ralberel.social.Utils.PermissionUtils;

import java.util.ArrayList;

import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;

public class EditingMaterialsActivity extends AppCompatActivity {
    public TextView Tv_complete;
    public ImageView Iv_image;
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * Handed to the picker as its preselected paths.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing_materials);
        Tv_complete=(TextView)findViewById(R.id.Tv_complete);
        Iv_image=(ImageView)findViewById(R.id.Iv_image);
        PermissionUtils.setStoragePermissions(this);//读取存储权限
        PermissionUtils.setCameraPermissions(EditingMaterialsActivity.this);//读取相机权限


        //完成
        Tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选择图片
        Iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickerIntent intent = new PhotoPickerIntent(EditingMaterialsActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                // The picker runs in multi mode, but the limit of one means at most one path comes
                // back.
                intent.setMaxTotal(1);
                intent.setSelectedPaths(imagePaths);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });
    }

    //处理返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; only the first path from select_result is loaded into the
        // image.
        if (resultCode == -1) {
            if (requestCode == REQUEST_CAMERA_CODE) {
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");//获取选中的图片
                String image = paths.get(0);
                Glide.with(EditingMaterialsActivity.this).load(image).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(Iv_image);
            }
        }
    }
}
