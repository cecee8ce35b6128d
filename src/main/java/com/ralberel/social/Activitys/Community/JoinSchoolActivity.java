/*
 * Collects a user's school record (school, major, education level, study period and one
 * certificate image) and submits it through EditSchoolInfoPresenter. Tapping a selector field
 * opens SchoolInfoSelectedActivity with a "title" extra. onActivityResult compares the returned
 * title with each field's title to decide which field and which part of schoolInfoBean to update.
 * The certificate must be picked and uploaded first; the URL from the upload response is kept in
 * imageUrl. send checks that every field and imageUrl are filled, and a result code of 0 closes
 * the screen with RESULT_OK.
 */
package com.ralberel.social.Activitys.Community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralberel.social.Activitys.Me.SchoolInfoSelectedActivity;
import com.ralberel.social.Beans.DataBaseBeans.SchoolInfoVos;
import com.ralberel.social.Beans.Me.SchoolInfoBean;
import com.ralberel.social.Beans.Me.SchoolMajorVos;
import com.ralberel.social.Presenter.Me.EditSchoolInfoPresenter;
import com.ralberel.social.Presenter.Me.UploadPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.Base64Utils;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.ToastUtils;
import com.ralberel.social.View.Me.EditSchoolInfoView;
import com.ralberel.social.View.Me.InformationSelectedView;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;

/**
 * 学校信息填写界面
 */

public class JoinSchoolActivity extends BaseActivity implements UploadView,EditSchoolInfoView {
    @BindView(R.id.tv_btn_send)
    TextView tv_btn_send;
    @BindView(R.id.et_education)                InformationSelectedView et_education;
    @BindView(R.id.et_school)                   InformationSelectedView et_school;
    @BindView(R.id.et_major)                    InformationSelectedView et_major;
    @BindView(R.id.et_time)                     InformationSelectedView et_time;
    @BindView(R.id.iv_add_certificate)          ImageView iv_add_certificate;

    /**
     * 图片选择
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Request code shared by all three selector launches; the returned "title" extra, not this
     * code, tells the results apart.
     */
    private final static int SCHOOLINFOSET = 40;
    /**
     * 图片上传的
     */
    private UploadPresenter uploadPresenter = new UploadPresenter();
    /**
     * Replaced by a fresh instance on each send before the view is attached.
     */
    private EditSchoolInfoPresenter editSchoolInfoPresenter = new EditSchoolInfoPresenter();
    /**
     * Shared by upload and send: each call replaces it with LoadingAlertDialog.getInstance, and
     * each presenter callback dismisses it.
     */
    private LoadingAlertDialog loadingAlertDialog;
    /**
     * Empty means no certificate yet. getUploadViewSuccess sets it to the URL parsed from the
     * response.
     */
    private String imageUrl = "";//获取图片上传的url
    /**
     * 学历信息集合
     */
    private ArrayList<String> educStrInfoList = new ArrayList<>();
    /**
     * 当前选中的学校信息
     */
    private SchoolInfoVos currentSchoolInfoVo;
    /**
     * Only the id and name of this major are copied into schoolInfoBean.
     */
    private SchoolMajorVos currentSchoolMajor;
    /**
     * Holds the ids behind the displayed texts: school id and name, education code and name, and
     * major id and name. send reads the ids from here and the display names from the views.
     */
    private SchoolInfoBean schoolInfoBean = new SchoolInfoBean();
    @Override
    protected int setXml() {
        return R.layout.activity_join_school;
    }

    /**
     * 点击事件
     * @param view
     */
    @OnClick({R.id.iv_add_certificate,R.id.et_school,R.id.et_major,R.id.et_education,R.id.tv_btn_send})
    void onClick(View view){
        // Built on every click but started only in the three selector cases, which share one
        // target activity and differ by "title".
        Intent intent = new Intent(this,SchoolInfoSelectedActivity.class);
        switch (view.getId()){
            case R.id.tv_btn_send:
                //此处应该判断学校信息有没有选差不填写或者没有点击完成按钮的情况
                send();
                break;
            case R.id.iv_add_certificate:
                //添加图片
                PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(this);
                photoPickerIntent.setSelectModel(SelectModel.MULTI);
                photoPickerIntent.setShowCarema(true);
                // With the limit at 1, onActivityResult reads only paths.get(0).
                photoPickerIntent.setMaxTotal(1);
                photoPickerIntent.setSelectedPaths(imagePaths);
                // Request code 30 is handled by the first case of onActivityResult.
                startActivityForResult(photoPickerIntent,30);
                break;
            case R.id.et_school:
                //进入选择学校
                intent.putExtra("title",et_school.getTitleStr());
                startActivityForResult(intent,SCHOOLINFOSET);
                break;
            case R.id.et_major:
                //进入选择专业
                if(et_school.getContentText().equals("\u8bf7\u8f93\u5165")){
                    Toast.makeText(this,"\u8bf7\u5148\u9009\u62e9\u5b66\u6821",Toast.LENGTH_SHORT).show();
                }else{
                    intent.putExtra("title",et_major.getTitleStr());
                    // Passes the chosen school so the selector can offer that school's majors.
                    intent.putExtra("majorInfo",currentSchoolInfoVo);
                    startActivityForResult(intent,SCHOOLINFOSET);
                }

                break;
            case R.id.et_education:
                if(et_school.getContentText().equals("\u8bf7\u8f93\u5165")){
                    Toast.makeText(this,"\u8bf7\u5148\u9009\u62e9\u5b66\u6821",Toast.LENGTH_SHORT).show();
                }else{
                    // Cleared so reopening the selector does not append the previous levels a
                    // second time.
                    educStrInfoList.clear();
                    String edStr = currentSchoolInfoVo.getEducation();
                    if(edStr!=null&&!edStr.equals("")){
                        // The school's education value is a comma-separated list of codes. For
                        // example, "3,4" gives two entries, and each is replaced by its fixed
                        // label. Codes other than 1 to 4 pass through unchanged.
                        String str[] = edStr.split("[,]");
                        //将学历编号转换为名称
                        for(int i = 0 ; i <str.length;i++){
                            if(str[i].equals("1")){
                                str[i]="\u535a\u58eb";
                            }else if(str[i].equals("2")){
                                str[i]="\u7855\u58eb";
                            }else if(str[i].equals("3")){
                                str[i]="\u672c\u79d1";
                            }else if(str[i].equals("4")){
                                str[i]="\u4e13\u79d1";
                            }
                            educStrInfoList.add(str[i]);
                        }
                        et_education.setDatas(str);
                    }

                    //进入选择学历
                    intent.putExtra("title",et_education.getTitleStr());
                    // If the school has no education string, the list stays empty and the selector
                    // receives an empty "datas".
                    intent.putStringArrayListExtra("datas", educStrInfoList);
                    startActivityForResult(intent,SCHOOLINFOSET);
                }

                break;
            default:
                break;
        }
    }


    /**
     * 提交学历信息
     */
    public void send(){
        String education,schoolName,majorName;
        education = et_education.getContentText();
        schoolName = et_school.getContentText();
        majorName = et_major.getContentText();
        // Each of the three selector fields must no longer show its unfilled text; otherwise a
        // toast is shown and nothing is sent.
        if(et_education.getContentText().equals("\u8bf7\u8f93\u5165")||(et_school.getContentText().equals("\u8bf7\u8f93\u5165"))||
                (et_major.getContentText().equals("\u8bf7\u8f93\u5165"))){
            Toast.makeText(this,"\u5b66\u5386\u4fe1\u606f\u672a\u586b\u5199\u5b8c\u6210",Toast.LENGTH_SHORT).show();
            return;
        }
        // The time text must be exactly 9 characters long; any other length counts as incomplete.
        if(et_time.getContentText().length()!=9){
            Toast.makeText(this,"\u5b66\u5386\u65f6\u95f4\u672a\u586b\u5199\u5b8c\u6210",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only checks that a certificate was uploaded.
        if(imageUrl.equals("")){
            Toast.makeText(this,"\u5b66\u5386\u8d44\u6599\u672a\u586b\u5199\u5b8c\u6210",Toast.LENGTH_SHORT).show();
            return;
        }
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        editSchoolInfoPresenter = new EditSchoolInfoPresenter();
        editSchoolInfoPresenter.attachView(this);
        // EducId comes from the launching intent and is -1 when the extra is absent.
        int EducId=getIntent().getIntExtra("EducId",-1);
        // Ids come from schoolInfoBean, which onActivityResult fills in, while names come from the
        // displayed texts. The user id is parsed with Integer.parseInt, which throws
        // NumberFormatException on a non-numeric stored value.
        editSchoolInfoPresenter.EditSchoolinfo(this,
                EducId,
                Integer.parseInt(SharedPreferencesUtils.getUseId(this)),
                schoolInfoBean.getSchoolId(),
                schoolName,
                schoolInfoBean.getEducation(),
                education,
                schoolInfoBean.getMajor(),
                majorName,
                et_time.getFormContentText(),
                "",
                et_time.getEndContentText(),
                imageUrl
       );
    }
    @Override
    protected void initView() {
        // Must run before et_time is configured, because the bound fields are null until binding.
        ButterKnife.bind(this);
        //默认设置当前时间
        et_time.setIsTime(true);
        et_time.setTime();

    }

    /**
     * 结果返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case 30:
                    try {
                        // Only the first selected path is used. Any failure while reading,
                        // rotating or encoding is caught and printed, and imageUrl keeps its
                        // previous value.
                        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                        int rotate = Base64Utils.getRotateAngle(paths.get(0));
                        Bitmap bitmap = Base64Utils.openImage(paths.get(0));
                        // A nonzero rotation angle makes the bitmap turn by that angle before
                        // Base64 encoding.
                        if(rotate!=0){
                            upload(Base64Utils.bitmapToBase64(Base64Utils.setRotateAngle(rotate, bitmap)));
                        }else{
                            upload(Base64Utils.bitmapToBase64(bitmap));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SCHOOLINFOSET:
                    if (data == null)
                        return;
                    try{
                        // The title identifies which field launched the selector and is compared
                        // with each field's title in turn.
                        String title = data.getStringExtra("title");
                        String str = data.getStringExtra("selectedContent");
                        if(title.equals(et_education.getTitleStr())){
                            et_education.setContentText(str);
                            //暂时处理
                            for(int i = 0; i < educStrInfoList.size();i++){
                                if(str.equals("\u535a\u58eb")){
                                    schoolInfoBean.setEducation(1);
                                }else if(str.equals("\u7855\u58eb")){
                                    schoolInfoBean.setEducation(2);
                                }else if(str.equals("\u672c\u79d1")){
                                    schoolInfoBean.setEducation(3);
                                }else if(str.equals("\u4e13\u79d1")){
                                    schoolInfoBean.setEducation(4);
                                }
                            }
                            schoolInfoBean.setEducationName(str);
                        }else if(title.equals(et_school.getTitleStr())){
                            SchoolInfoVos schoolInfoVos = (SchoolInfoVos) data.getSerializableExtra("schoolInfoBean");
                            // If no school object came back, only the dependent fields below are
                            // reset.
                            if(schoolInfoVos!=null) {
                                currentSchoolInfoVo = schoolInfoVos;
                                et_school.setContentText(str);
                                schoolInfoBean.setSchoolName(currentSchoolInfoVo.getSchoolName());
                                schoolInfoBean.setSchoolId(currentSchoolInfoVo.getSchoolCode());
                            }
                            // Changing the school resets major and education to the unfilled text,
                            // so send rejects the form until both are chosen again for the new
                            // school.
                            et_major.setContentText("\u8bf7\u8f93\u5165");
                            et_education.setContentText("\u8bf7\u8f93\u5165");
                        }else if(title.equals(et_major.getTitleStr())){
                            et_major.setContentText(str);
                           // The displayed major text is set even if no major object is returned,
                           // in which case schoolInfoBean keeps the old major id.
                           SchoolMajorVos schoolMajorVos = (SchoolMajorVos) data.getSerializableExtra("majorInfoBean");
                            if(schoolMajorVos!=null){
                                currentSchoolMajor = schoolMajorVos;
                                schoolInfoBean.setMajor(currentSchoolMajor.getId());
                                schoolInfoBean.setMajorName(currentSchoolMajor.getMajorName());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Shows the loading dialog, attaches this view and sends the Base64 string. The outcome
     * arrives in getUploadViewSuccess or getUploadViewFailure.
     */
    public void upload(String flie){
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        uploadPresenter.attachView(this);
        uploadPresenter.Upload(this,flie,0);
    }

    /**
     * 图片上传成功回调
     * @param object
     */
    @Override
    public void getUploadViewSuccess(BaseBean object) {
        loadingAlertDialog.dismiss();
        try {
            // The data is a JSON string parsed into PhotoAlbumBean; its url becomes imageUrl and
            // is shown as the certificate thumbnail.
            String data = object.getData();
            KLog.e(data);
            Gson gson = new Gson();
            PhotoAlbumBean bean = gson.fromJson(data, PhotoAlbumBean.class);
            // If parsing fails, imageUrl keeps its old value.
            imageUrl = bean.getUrl();
            Glide.with(this).load(imageUrl).centerCrop().into(iv_add_certificate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUploadViewFailure(String error) {
        loadingAlertDialog.dismiss();
        // The error string is turned into a message by ErrorTipUtils and shown centred on screen.
        new ToastUtils.ToastBuilder(this).setDuration(Toast.LENGTH_SHORT).setGravity(Gravity.CENTER).setMessage(ErrorTipUtils.errorMsg(error)).build().show();
    }

    @Override
    public void getEditSchoolInfoViewSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        KLog.e(String.valueOf(baseBean.getCode()));
        // Only code 0 closes the screen. Any other code just dismisses the dialog and leaves the
        // form open for another try.
        if (baseBean.getCode() == 0) {
            Toast.makeText(this,"\u63d0\u4ea4\u6210\u529f",Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the caller the record was accepted.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void getEditSchoolInfoViewFailure(String info) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(info), Toast.LENGTH_SHORT).show();
    }
}
