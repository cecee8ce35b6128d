/*
 * Edit screen for the user's basic profile. It shows the name, gender, birth date, portrait and
 * usual address passed in by the caller. The user can pick a new portrait, and can pick an address
 * from a province and city list loaded from assets. Tapping the title's right button saves. Saving
 * always sends the address update, and when the portrait is a local file it also runs a two-step
 * chain: upload the image as base64, then save the returned URL. The presenters report back
 * through the view-interface callbacks below, and the shared isFinishUpdate flag lets whichever
 * request finishes last store the results in UserInfoBean, set RESULT_OK and close the page.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Fragments.MeFragment;
import com.ralberel.social.Presenter.Me.UpdatePortraitPresenter;
import com.ralberel.social.Presenter.Me.UpdateUsualAddrPresenter;
import com.ralberel.social.Presenter.Me.UploadPortraitPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.InformationSelectedView;
import com.ralberel.social.View.Me.UpdatePortraitView;
import com.ralberel.social.View.Me.UpdateUsualAddrView;
import com.ralberel.social.View.Me.UploadPortraitView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PortraitBean;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;

/**
 * Description: 编辑个人信息
 */
public class EditUserBasicInfo extends BaseActivity implements UpdatePortraitView,UploadPortraitView,UpdateUsualAddrView, View.OnClickListener {
    ImageView iv_poriait;
    ImageView iv_add_protait;
    TextView tv_trueNameText;
    TextView tv_genderText;
    TextView tv_birthText;
    /**
     * Two-level province and city picker; its content text is what updateUsualAddr sends and what
     * is stored in UserInfoBean once saving completes.
     */
    InformationSelectedView selectedView;//常住地
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Request code of the portrait picker, the only code onActivityResult acts on.
     */
    private static final int REQUEST_PREVIEW_tip=30;//头像选取
    /**
     * Handed to the picker as its preselected paths.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    TitleView titleView;
    public UpdateUsualAddrPresenter updateUsualAddrPresenter;//更新常住地（保存）
    public UploadPortraitPresenter uploadPortraitPresenter = new UploadPortraitPresenter();//上传头像
    public UpdatePortraitPresenter updatePortraitPresenter = new UpdatePortraitPresenter();//保存头像
    /**
     * Set from the upload response and read again by the portrait-save and address callbacks.
     */
    PortraitBean portraitBean;//头像地址模型
    LoadingAlertDialog loadingAlertDialog;
    /**
     * Holds the server URL from the bundle, empty when there is none, or a local file path once
     * the user picks a photo; updateUserInfo tells these apart.
     */
    private String image_url;//头像url
    /**
     * Flag shared by the two requests started in updateUserInfo: whichever success callback runs
     * first sets it, and the one that finds it already true closes the page. For example, with a
     * local photo it starts false, the address callback sets it true, and the later portrait save
     * then finishes the activity.
     */
    private boolean isFinishUpdate = false;//判断是否结束信息编辑

    /**
     * Province names; entry i lines up with entry i of cityList.
     */
    ArrayList<String> proviceBeanList = new ArrayList<>();//省份数据源
    /**
     * Scratch list, rebuilt for each province during parsing.
     */
    ArrayList<String> cities = new ArrayList<>();//市临时数据源
    /**
     * City names per province, parallel to proviceBeanList.
     */
    ArrayList<List<String>> cityList = new ArrayList<>();//市数据源

    @Override
    protected int setXml() {
        return R.layout.activity_edit_user_basic_info;
    }

    @Override
    protected void initView() {
        iv_poriait = (ImageView) findViewById(R.id.iv_portrait);
        iv_add_protait = (ImageView) findViewById(R.id.iv_add_portrait);
        tv_trueNameText = (TextView) findViewById(R.id.tv_trueNameText);
        tv_genderText = (TextView) findViewById(R.id.tv_genderText);
        tv_birthText = (TextView) findViewById(R.id.tv_birthText);
        selectedView = (InformationSelectedView) findViewById(R.id.tv_usualAddressText);
        titleView = (TitleView) findViewById(R.id.title);
        // The right title button starts saving; the left one does nothing here.
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectRight() {
                updateUserInfo();

            }

            @Override
            public void selectLeft() {

            }
        });
        // Both portrait views open the same picker.
        iv_add_protait.setOnClickListener(this);
        iv_poriait.setOnClickListener(this);
        initDatas();
    }

    //上传头像
    public void uploadPortrait(String img) {
        // Registers this activity to receive the upload callbacks, then sends the base64 image.
        uploadPortraitPresenter.attachView(this);
        uploadPortraitPresenter.UploadPortrait(this, img);
    }

    //修改常住地
    public void updateUsualAddr() {
        // A new presenter is built on every save. The user id is stored as text and parsed here,
        // so a non-numeric stored id makes Integer.parseInt throw.
        updateUsualAddrPresenter = new UpdateUsualAddrPresenter();
        updateUsualAddrPresenter.attachView(this);
        updateUsualAddrPresenter.updateUsualAddr(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), selectedView.getContentText());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_portrait:
            case R.id.iv_portrait:
                // The picker allows up to six photos and offers the camera, but onActivityResult
                // keeps only the first selected path.
                PhotoPickerIntent intent = new PhotoPickerIntent(EditUserBasicInfo.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(6);
                intent.setSelectedPaths(imagePaths);
                startActivityForResult(intent, REQUEST_PREVIEW_tip);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled pick leaves the current portrait unchanged.
        if (resultCode == -1) {
            if (requestCode == REQUEST_PREVIEW_tip) {
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");//获取选中的图片
                String image = photos.get(0);
                // Storing a local path here is what makes updateUserInfo upload the photo on save.
                image_url=image;
                Glide.with(EditUserBasicInfo.this).load(image).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_poriait);
            }
        }
    }



    /**
     * 初始化用户信息
     */
    private void initDatas() {
        // Each value falls back to a placeholder when the caller's bundle lacks it, but the bundle
        // itself must be present.
        Bundle bundleData = getIntent().getBundleExtra("bundleData");
        String trueName = bundleData.getString("trueName", "姓名");
        String gender = bundleData.getString("gender", "未填写");
        String birth = bundleData.getString("birth", "未填写");
        image_url = bundleData.getString("portrait","");
        String usualAddress = bundleData.getString("usualAddress", "未填写");

        // An empty portrait leaves the layout's default image in place.
        if(!image_url.equals("")){
            Glide.with(EditUserBasicInfo.this).load(image_url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_poriait);
        }
        tv_trueNameText.setText(trueName);
        tv_birthText.setText(birth);
        tv_genderText.setText(gender);
        selectedView.setProvince(true);
        selectedView.setTipTxt(usualAddress);
        // Parses the assets file before setTwoDatas so the picker receives filled lists.
        initPrivinceData();
        selectedView.setTwoDatas(proviceBeanList, cityList);
    }

    //上传数据
    private void updateUserInfo() {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        // Reset so that a repeated save starts the two-callback count afresh.
        isFinishUpdate = false;
        // A value with "http" is already a server URL and an empty one means no portrait; neither
        // needs an upload. Anything else is treated as a local file, sent as base64.
        if (!image_url.equals("") && !(image_url.contains("http"))) {
            uploadPortrait(MeFragment.bitmapToBase64(MeFragment.openImage(image_url)));//上传头像
        } else {
            // With no upload, only the address request remains, so its success callback finishes
            // the page straight away.
            isFinishUpdate = true;
        }
        // Sent in every case, alongside any portrait upload.
        updateUsualAddr();//常住地修改
    }


    //初始化省数据源
    private void initPrivinceData() {
        String provicesStr = getJson("province.json");
        parseProvinceJson(provicesStr);
    }

    //获取assets 分类信息json
    private String getJson(String fileName) {
        // Lines are joined without separators, which JSON parsing tolerates; on a read error,
        // whatever was read so far, possibly nothing, is returned.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assets = getAssets();
            bf = new BufferedReader(new InputStreamReader(assets.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    //解析json数据
    private void parseProvinceJson(String json) {
        try {
            // Expects an array of objects, each with a name and a city array of named objects; a
            // parse error stops the loop and keeps what was already added.
            JSONArray jsonArray = new JSONArray(json);
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                String name = jsonObject.getString("name");
                proviceBeanList.add(name);

                JSONArray city = jsonObject.optJSONArray("city");
                // A fresh list per province; reusing one list would give every province the same
                // cities.
                cities = new ArrayList<>();
                for (int j = 0; j < city.length(); j++) {
                    String city_name = city.optJSONObject(j).getString("name");
                    cities.add(city_name);
                }
                cityList.add(cities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //头像上传success
    @Override
    public void getUploadPortraitViewSuccess(BaseBean data) {
        // The upload response's data is JSON holding the stored image URL, and the second request
        // saves that URL as the user's portrait.
        portraitBean = new Gson().fromJson(data.getData(), PortraitBean.class);
        String url = portraitBean.getUrl();
        updatePortraitPresenter.attachView(this);
        updatePortraitPresenter.UpdatePortrait(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), url);
    }

    //头像上传failure
    @Override
    public void getUploadPortraitViewFailure(String message) {
        // A failure ends the save: the dialog closes and the flag is not advanced, so the page
        // stays open even if the address update succeeds.
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(message), Toast.LENGTH_SHORT).show();
    }

    //头像保存success
    @Override
    public void getUpdatePortraitSuccess(BaseBean data) {
        try {
            // The address callback may already have closed the dialog.
            if (loadingAlertDialog != null) {
                loadingAlertDialog.dismiss();
            }
            if (portraitBean.getUrl() != null) {
                // Caches the new avatar URL under userAvatar and shows the server copy.
                SharedPreferencesUtils.save(this, "userAvatar", portraitBean.getUrl());
                Glide.with(EditUserBasicInfo.this).load(portraitBean.getUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_poriait);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finish only if the address update has already succeeded; otherwise leave that to its
        // callback.
        if (isFinishUpdate) {
            UserInfoBean.getInstance().setUsualAddr(selectedView.getContentText());
            if (portraitBean != null) {
                UserInfoBean.getInstance().setPortrait(portraitBean.getUrl());
            }
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            isFinishUpdate = true;
        }
    }

    //头像保存failure
    @Override
    public void getUpdatePortraitFailure(String message) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(message), Toast.LENGTH_SHORT).show();
    }

    //常住地修改success
    @Override
    public void getUpdateUsualAddrViewSuccess(BaseBean baseBean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        KLog.e("常驻地更新成功");
        // Mirrors the portrait-save check: finish only if the portrait side is already done or was
        // never needed.
        if (isFinishUpdate) {
            UserInfoBean.getInstance().setUsualAddr(selectedView.getContentText());
            if (portraitBean != null) {
                UserInfoBean.getInstance().setPortrait(portraitBean.getUrl());
            }
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            isFinishUpdate = true;
        }

    }

    //常住地修改failure
    @Override
    public void getUpdateUsualAddrViewFailure(String message) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(message), Toast.LENGTH_SHORT).show();
    }
}
