/*
 * Shows the current user's profile for editing and sends each row to its editor page. initView
 * wires the rows and requests the profile. The success callback hands the parsed bean to
 * UserInfoBean and calls showUserInfo, which renders every field from UserInfoBean.getInstance().
 * Editors are started for a result, and any RESULT_OK redraws the page and marks this page's own
 * result as RESULT_OK. Education entries are fetched again in every onResume into schoolList,
 * which the school adapter displays.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.social.Adapter.SchoolInfoListAdapter;
import com.ralberel.social.Beans.Me.SchoolInfoBean;
import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Presenter.Me.SchoolInfoPresenter;
import com.ralberel.social.Presenter.Me.UserInfoPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.SchoolInfoView;
import com.ralberel.social.View.Me.UserInfoView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.Constant;
import com.ralberel.social.http.PhotoAlbumBean;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;

/**
 * 编辑资料：头像和常住地、昵称、签名、毕业情况、关键字、相册、教育经历，各项点开对应的编辑页。
 * 打开时从服务器取资料和教育经历；编辑页保存后写回 UserInfoBean，这里据此重新显示，并返回 RESULT_OK，打开它的页面据此刷新。
 */
public class EditUserInfo extends BaseActivity implements UserInfoView, SchoolInfoView {

    /**
     * Request codes for the editors. onActivityResult treats them all alike and checks only
     * resultCode.
     */
    private static final int EDIT_SIGNATURE = 1;
    private static final int EDIT_BASIC = 2;
    private static final int EDIT_NAME = 3;
    private static final int EDIT_LEARNING_STAGE = 4;
    private static final int EDIT_TAGS = 5;
    private static final int EDIT_ALBUM = 6;

    private ImageView iv_portrait;
    private TextView tv_name;
    private TextView tv_signature;
    private TextView tv_usualAddress;
    private TextView tv_learningStage;
    private TextView tv_tags;
    private TextView tv_photoAlbum;
    /**
     * Backing list of the school adapter, refilled in place on each fetch.
     */
    private final List<SchoolInfoBean> schoolList = new ArrayList<>();
    private SchoolInfoListAdapter schoolAdapter;
    private final UserInfoPresenter userInfoPresenter = new UserInfoPresenter();
    private final SchoolInfoPresenter schoolInfoPresenter = new SchoolInfoPresenter();

    @Override
    protected int setXml() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initView() {
        iv_portrait = findViewById(R.id.iv_portrait);
        tv_name = findViewById(R.id.tv_name);
        tv_signature = findViewById(R.id.tv_signature);
        tv_usualAddress = findViewById(R.id.tv_usualAddress);
        tv_learningStage = findViewById(R.id.tv_learningStage);
        tv_tags = findViewById(R.id.tv_tags);
        tv_photoAlbum = findViewById(R.id.tv_photoAlbum);
        RecyclerView rv_school_list = findViewById(R.id.rv_school_list);
        rv_school_list.setLayoutManager(new LinearLayoutManager(this));
        rv_school_list.setNestedScrollingEnabled(false);
        schoolAdapter = new SchoolInfoListAdapter(this, schoolList);
        rv_school_list.setAdapter(schoolAdapter);

        // 头像和常住地在同一个编辑页
        View.OnClickListener basicInfo = v -> {
            UserInfoBean user = UserInfoBean.getInstance();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(user.getTruename())) {
                bundle.putString("trueName", user.getTruename());
            }
            // Gender 1 is sent as 男 and 0 as 女; any other value leaves gender out.
            if (user.getGender() == 0 || user.getGender() == 1) {
                bundle.putString("gender", user.getGender() == 1 ? "男" : "女");
            }
            if (!TextUtils.isEmpty(user.getBirth())) {
                bundle.putString("birth", user.getBirth());
            }
            bundle.putString("portrait", user.getPortrait() == null ? "" : user.getPortrait());
            if (!TextUtils.isEmpty(user.getUsualAddr())) {
                bundle.putString("usualAddress", user.getUsualAddr());
            }
            Intent intent = new Intent(this, EditUserBasicInfo.class);
            // The editor receives all of these as one Bundle under bundleData.
            intent.putExtra("bundleData", bundle);
            startActivityForResult(intent, EDIT_BASIC);
        };
        // Both rows open the same editor, because the portrait and the usual address are edited
        // together.
        findViewById(R.id.ll_basic_info).setOnClickListener(basicInfo);
        findViewById(R.id.ll_basic_address).setOnClickListener(basicInfo);
        findViewById(R.id.ll_name).setOnClickListener(v -> {
            Intent intent = new Intent(this, EditNameActivity.class);
            // The current name is passed under the key Mark.
            intent.putExtra("Mark", UserInfoBean.getInstance().getName());
            startActivityForResult(intent, EDIT_NAME);
        });
        findViewById(R.id.ll_signature).setOnClickListener(v -> {
            String signature = UserInfoBean.getInstance().getSignature();
            Intent intent = new Intent(this, EditSignaActivity.class);
            Bundle bundle = new Bundle();
            // When no signature is set, the editor is given the prompt text in its place, nested
            // in a Bundle under TextContext.
            bundle.putString("TextContext", TextUtils.isEmpty(signature) ? "填写签名更容易获得好友哦，点击此处填写\uD83D\uDC48" : signature);
            intent.putExtra("TextContext", bundle);
            startActivityForResult(intent, EDIT_SIGNATURE);
        });
        findViewById(R.id.ll_learningStage).setOnClickListener(v -> {
            Intent intent = new Intent(this, EditGraduSituationActivity.class);
            intent.putExtra("learningStage", UserInfoBean.getInstance().getLearningStage());
            startActivityForResult(intent, EDIT_LEARNING_STAGE);
        });
        // AddTagsActivity is started with no extras.
        findViewById(R.id.ll_tags).setOnClickListener(v -> startActivityForResult(new Intent(this, AddTagsActivity.class), EDIT_TAGS));
        findViewById(R.id.ll_photoAlbum).setOnClickListener(v -> {
            // 已上传的图片：地址和文件 id 一一对应
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> fileIds = new ArrayList<>();
            // urls and fileIds are filled in the same pass, so index i of each refers to the same
            // photo.
            for (PhotoAlbumBean photo : UserInfoBean.getInstance().getPhotoAlbum()) {
                urls.add(photo.getUrl());
                fileIds.add(String.valueOf(photo.getFileId()));
            }
            Intent intent = new Intent(this, AddPhotoAlbum.class);
            intent.putStringArrayListExtra("mImagePathsList", urls);
            // The second extra gets its own copy of urls, so the two lists are separate objects in
            // the intent.
            intent.putStringArrayListExtra("imageUrlPathsList", new ArrayList<>(urls));
            intent.putStringArrayListExtra("imageFileIdList", fileIds);
            startActivityForResult(intent, EDIT_ALBUM);
        });
        findViewById(R.id.rl_addSchoolInfor).setOnClickListener(v -> {
            Intent intent = new Intent(this, AddSchoolActivity.class);
            intent.putExtra("EducId", -1);
            // This editor is started without a result request; the school list is reloaded by
            // onResume when this page comes back to the front.
            startActivity(intent);
        });

        userInfoPresenter.attachView(this);
        // The profile is fetched once per creation; later edits are redrawn through
        // onActivityResult.
        userInfoPresenter.Userinfo(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
    }

    /**
     * 教育经历在添加、修改、删除、提交证明的页面返回后都重新获取
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after creation, so this covers the first load as well as
        // returns from the school pages.
        schoolInfoPresenter.attachView(this);
        schoolInfoPresenter.Schoolinfo(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
    }

    private void showUserInfo() {
        UserInfoBean user = UserInfoBean.getInstance();
        // An empty portrait leaves the image view unchanged.
        if (!TextUtils.isEmpty(user.getPortrait())) {
            Glide.with(this).load(user.getPortrait()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_portrait);
        }
        tv_name.setText(user.getName());
        tv_signature.setText(TextUtils.isEmpty(user.getSignature()) ? getString(R.string.me_unfilled) : user.getSignature());
        tv_usualAddress.setText(TextUtils.isEmpty(user.getUsualAddr()) ? getString(R.string.me_unfilled) : user.getUsualAddr());
        // Stage 0 shows as student and 1 as working; any other value shows as unfilled.
        if (user.getLearningStage() == 0) {
            tv_learningStage.setText(R.string.me_student);
        } else if (user.getLearningStage() == 1) {
            tv_learningStage.setText(R.string.me_working);
        } else {
            tv_learningStage.setText(R.string.me_unfilled);
        }
        StringBuilder tags = new StringBuilder();
        for (TagBean tag : user.getTags()) {
            // Titles are joined with 、 with no separator before the first, so tags A, B, C render
            // as A、B、C.
            tags.append(tags.length() == 0 ? "" : "、").append(tag.getTitle());
        }
        tv_tags.setText(tags.length() == 0 ? getString(R.string.me_unfilled) : tags);
        // Shows the album size as, for example, "3张". The for-each over getTags above needs a
        // non-null list, as does this size call.
        tv_photoAlbum.setText(user.getPhotoAlbum().size() + "张");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing. RESULT_OK redraws from UserInfoBean and passes
        // RESULT_OK up to whichever page started this one.
        if (resultCode == RESULT_OK) {
            showUserInfo();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void getUserInfoViewSuccess(BaseBean data) {
        try {
            String decrypt = DataUtil.decryptByPrivateKey(data.getData(), Constant.CLIENT_PRIVATE_KEY);
            // The parsed bean goes to UserInfoBean.getInstance before showUserInfo, which reads
            // every field back through UserInfoBean.getInstance().
            UserInfoBean.getInstance(new Gson().fromJson(decrypt, UserInfoBean.class));
            showUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
            // A decrypt or parse failure keeps the previous display and asks the user to retry
            // later.
            Toast.makeText(this, "资料加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getUserInfoViewFailure(String error) {
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getSchoolInfoViewSuccess(BaseBean baseBean) {
        try {
            String decrypt = DataUtil.decryptByPrivateKey(baseBean.getData(), Constant.CLIENT_PRIVATE_KEY);
            List<SchoolInfoBean> schools = new Gson().fromJson(decrypt, new TypeToken<List<SchoolInfoBean>>() {
            }.getType());
            // Cleared and refilled in place because the adapter holds this list.
            schoolList.clear();
            schoolList.addAll(schools);
            schoolAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSchoolInfoViewFailure(String message) {
        Toast.makeText(this, ErrorTipUtils.errorMsg(message), Toast.LENGTH_SHORT).show();
    }
}
