/*
 * Runs the form for adding or editing one education entry: school, degree, major, time span,
 * remark and a certificate image. School, degree and major are each chosen in
 * SchoolInfoSelectedActivity, which is started with a "title" extra; onActivityResult matches the
 * returned title against each field's title to decide which field to fill. The chosen numeric ids
 * collect in schoolInfoBean, and the certificate url collects in imageUrl. A photo is rotated,
 * Base64-encoded and uploaded, and the url in the response is what save sends. The "EducId" extra
 * of the launching intent is -1 for a new entry and otherwise names the entry that is edited or
 * deleted. Each request shows loadingAlertDialog, and the matching presenter callback dismisses
 * it.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralberel.social.Beans.DataBaseBeans.SchoolInfoVos;
import com.ralberel.social.Beans.Me.EducationInfoBean;
import com.ralberel.social.Beans.Me.MajorInfoBean;
import com.ralberel.social.Beans.Me.SchooSelectedInfoBean;
import com.ralberel.social.Beans.Me.SchoolInfoBean;
import com.ralberel.social.Beans.Me.SchoolMajorVos;
import com.ralberel.social.Beans.Me.SchoolNameInfoBean;
import com.ralberel.social.Presenter.Me.EditSchoolInfoPresenter;
import com.ralberel.social.Presenter.Me.SchoolInfoListPresenter;
import com.ralberel.social.Presenter.Me.UpdateEducDeletePresenter;
import com.ralberel.social.Presenter.Me.UploadPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.Base64Utils;
import com.ralberel.social.Utils.CustomSelectDialog;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.EditSchoolInfoView;
import com.ralberel.social.View.Me.InformationSelectedView;
import com.ralberel.social.View.Me.SchoolInfoListView;
import com.ralberel.social.View.Me.UpdateEducDeleteView;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Dialogs.DialogListener;
import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;

public class AddSchoolActivity extends BaseActivity implements EditSchoolInfoView, SchoolInfoListView, UpdateEducDeleteView, UploadView {
    /**
     * Request code for the photo picker; a result with this code is passed to upload.
     */
    private static final int REQUEST_PREVIEW_tip = 30;
    /**
     * Request code for SchoolInfoSelectedActivity. All three pickers share it, so onActivityResult
     * tells them apart by the returned "title" extra, not by this code.
     */
    private static final int SCHOOLINFOSET = 40;
    /**
     * While a field shows the placeholder "请输入", it counts as unset; Click and save both check for
     * that exact text.
     */
    InformationSelectedView et_education;
    InformationSelectedView et_school;
    InformationSelectedView et_major;
    InformationSelectedView et_time;
    ImageView iv_add_certificate;
    EditText et_remark;

    TitleView titleView;

    LinearLayout tv_deleteText;
    /**
     * Set only when a school is picked in this session. When an existing entry is being edited, it
     * stays null until the user picks a school again, so Click falls back to the ids in
     * schoolInfoBean.
     */
    private SchoolInfoVos currentSchoolInfoVo;
    private SchoolMajorVos currentSchoolMajor;
    /**
     * Public and static, so it outlives this activity. It becomes true after a successful save,
     * and nothing in this class sets it back to false.
     */
    public static boolean updateSchoolInfoflag = false;
    private EditSchoolInfoPresenter editSchoolInfoPresenter;
    public UpdateEducDeletePresenter updateEducDeletePresenter;
    LoadingAlertDialog loadingAlertDialog;

    List<EducationInfoBean> educInfoList;
    List<SchoolNameInfoBean> schNameList;
    List<MajorInfoBean> majorInfoList;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Holds the numeric ids that save sends: school id, degree code and major id. initData
     * replaces the whole object when an existing entry is edited.
     */
    private SchoolInfoBean schoolInfoBean = new SchoolInfoBean();
    /**
     * An empty value means no certificate is attached yet; save refuses to send until upload or
     * initData fills it.
     */
    public String imageUrl = "";
    public UploadPresenter uploadPresenter = new UploadPresenter();




    /**
     * Binds the views and wires the title bar and delete row. It calls initData last because
     * initData writes into the views bound here.
     */
    @Override
    protected void initView() {
        et_education=(InformationSelectedView)findViewById(R.id.et_education);
        et_school=(InformationSelectedView)findViewById(R.id.et_school);
        et_major=(InformationSelectedView)findViewById(R.id.et_major);
        et_time=(InformationSelectedView)findViewById(R.id.et_time);
        iv_add_certificate=(ImageView)findViewById(R.id.iv_add_certificate);
        // Turns the time field into a time-range picker. Its text is what save checks for length
        // and splits into the start and end values.
        et_time.setIsTime(true);
        et_time.setTime();
        et_education.setOnClickListener(this::Click);
        et_school.setOnClickListener(this::Click);
        et_major.setOnClickListener(this::Click);
        et_remark=(EditText)findViewById(R.id.et_remark);
        tv_deleteText=(LinearLayout)findViewById(R.id.deleteText);
        titleView=(TitleView)findViewById(R.id.title);
        // The right title button triggers save; the left one does nothing here.
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                save();
            }
        });
        // The delete row asks for confirmation first; only the right button ("确定") sends the
        // delete request.
        tv_deleteText.setOnClickListener(v -> {
            String content = "确认要删除这段经历吗？删除后将无法恢复";
            CustomSelectDialog dialog = new CustomSelectDialog(this, content, "", "取消", "确定");
            dialog.setListener(new DialogListener() {
                @Override
                public void selLeft() {

                }

                @Override
                public void selRight() {
                        // Sends the EducId from the launching intent. getUpdateEducDeleteSuccess
                        // closes the screen; getUpdateEducDeleteFailure only logs.
                        loadingAlertDialog = LoadingAlertDialog.getInstance(AddSchoolActivity.this);
                        loadingAlertDialog.show();
                        updateEducDeletePresenter = new UpdateEducDeletePresenter();
                        updateEducDeletePresenter.attachView(AddSchoolActivity.this);
                        Intent intent = getIntent();
                        int EducId=intent.getIntExtra("EducId",-1);
                        updateEducDeletePresenter.UpdateEducDelete(AddSchoolActivity.this,EducId);
                }
            });
            dialog.show();
        });
        initData();
    }

    /**
     * Builds one intent to SchoolInfoSelectedActivity for every picker. The "title" extra it
     * carries comes back in the result and selects which field gets filled.
     */
    @Override
    public void Click(View view){
        Intent intent=new Intent(this,SchoolInfoSelectedActivity.class);
        switch (view.getId()){
            case R.id.et_education:
                    // Degree and major depend on the school, so both are blocked while the school
                    // field still shows the placeholder.
                    if(et_school.getContentText().equals("请输入")){
                        Toast.makeText(this, "请先选择学校", Toast.LENGTH_SHORT).show();
                        return;
                    }
                // Cleared on every tap so that opening the degree picker again does not append the
                // options a second time.
                educStrInfoList.clear();

                if(currentSchoolInfoVo!=null) {
                    String Education = currentSchoolInfoVo.getEducation();
                    if (Education != null && !Education.equals("")) {
                        // The school's degrees arrive as a comma-separated list of codes. For
                        // example, "1,3" becomes ["博士", "本科"]. A code other than 1 to 4 is passed
                        // through unchanged.
                        String[] educations16 = Education.split("[,]");
                        for (int i = 0; i < educations16.length; i++) {
                            if (educations16[i].equals("1")) {
                                educations16[i] = "博士";
                            } else if (educations16[i].equals("2")) {
                                educations16[i] = "硕士";
                            } else if (educations16[i].equals("3")) {
                                educations16[i] = "本科";
                            } else if (educations16[i].equals("4")) {
                                educations16[i] = "专科";
                            }
                            educStrInfoList.add(educations16[i]);
                        }
                        et_education.setDatas(educations16);
                        intent.putStringArrayListExtra("datas", educStrInfoList);
                    }
                }else {
                    // With no school object, only the school name is sent, and no "datas" list is
                    // sent for the picker.
                    intent.putExtra("schoolName",schoolInfoBean.getSchoolName());
                }
                intent.putExtra("title",et_education.getTitleStr());
                startActivityForResult(intent,SCHOOLINFOSET);
                break;
            case R.id.et_school:
                intent.putExtra("title",et_school.getTitleStr());
                startActivityForResult(intent,SCHOOLINFOSET);
                break;
            case R.id.et_major:
                    if(et_school.getContentText().equals("请输入")){
                        Toast.makeText(this, "请先选择学校", Toast.LENGTH_SHORT).show();
                        return;
                    }
                intent.putExtra("title",et_major.getTitleStr());
                // The major picker always gets a school object: either the picked one, or a
                // minimal one built from the stored school id and name.
                if(currentSchoolInfoVo!=null){
                    intent.putExtra("majorInfo",currentSchoolInfoVo);
                }else{
                    SchoolInfoVos schoolInfoVos=new SchoolInfoVos();
                    schoolInfoVos.setSchoolCode(schoolInfoBean.getSchoolId());
                    schoolInfoVos.setSchoolName(schoolInfoBean.getSchoolName());
                    intent.putExtra("majorInfo",schoolInfoVos);
                }
                startActivityForResult(intent,SCHOOLINFOSET);
                break;
            case R.id.iv_add_certificate:
                PhotoPickerIntent intent1 = new PhotoPickerIntent(AddSchoolActivity.this);
                // Multi-select mode, but the maximum total is 1, so at most one path comes back.
                // The camera option is shown, and imagePaths is passed as the preselection.
                intent1.setSelectModel(SelectModel.MULTI);
                intent1.setShowCarema(true); // 是否显示拍照
                intent1.setMaxTotal(1);
                intent1.setSelectedPaths(imagePaths);
                startActivityForResult(intent1, REQUEST_PREVIEW_tip);
                break;
        }
    }
    ArrayList<String> educStrInfoList=new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns a code other than RESULT_OK and changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PREVIEW_tip) {
                try {
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    // Any failure here, such as a null result intent or an empty list, is caught
                    // and only printed.
                    upload(paths.get(0));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(requestCode==SCHOOLINFOSET){
                try {
                    if(data==null){
                        return;
                    }
                    String title=data.getStringExtra("title");
                    String selectedContent=data.getStringExtra("selectedContent");
                    // Routes on title equality, so the titles returned by the picker must match
                    // the titles of these fields exactly.
                    if(title.equals(et_education.getTitleStr())){
                        et_education.setContentText(selectedContent);
                            // Reverses the code mapping in Click; for example, "硕士" stores 2. Any
                            // other text leaves the earlier code in place but still overwrites the
                            // education name.
                            if(selectedContent.equals("博士")){
                                schoolInfoBean.setEducation(1);
                            }else if (selectedContent.equals("硕士")){
                                schoolInfoBean.setEducation(2);
                            }else if (selectedContent.equals("本科")){
                                schoolInfoBean.setEducation(3);
                            }else if (selectedContent.equals("专科")){
                                schoolInfoBean.setEducation(4);
                            }
                        schoolInfoBean.setEducationName(selectedContent);
                    }else if(title.equals(et_school.getTitleStr())){
                        //获取对应的schoolCode
                        SchoolInfoVos schoolInfoBean= (SchoolInfoVos) data.getSerializableExtra("schoolInfoBean");
                        // This local variable hides the field of the same name; the calls
                        // qualified with this. below write to the field.
                        if(schoolInfoBean!=null){
                            this.currentSchoolInfoVo=schoolInfoBean;
                            et_school.setContentText(selectedContent);
                            this.schoolInfoBean.setSchoolName(currentSchoolInfoVo.getSchoolName());
                            this.schoolInfoBean.setSchoolId(currentSchoolInfoVo.getSchoolCode());
                        }
                        // Choosing a school resets major and degree to the placeholder, because
                        // they belong to the previous school. The fallback ids for major and
                        // degree are not cleared.
                        et_school.setContentText(selectedContent);
                        et_major.setContentText("请输入");
                        et_education.setContentText("请输入");
                    }else if(title.equals(et_major.getTitleStr())){
                        SchoolMajorVos schoolMajorVo= (SchoolMajorVos) data.getSerializableExtra("majorInfoBean");
                        // Stores only the major id; the major name that save sends comes from the
                        // field's text.
                        if(schoolMajorVo!=null){
                            this.currentSchoolMajor=schoolMajorVo;
                            this.schoolInfoBean.setMajor(currentSchoolMajor.getId());
                        }
                        et_major.setContentText(selectedContent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    //上传图片
    public void upload(String imagePath) {
        // Rotates the bitmap by the angle Base64Utils reports, but only when that angle is
        // nonzero, then Base64-encodes it. The reply arrives at getUploadViewSuccess or
        // getUploadViewFailure.
        int angle = Base64Utils.getRotateAngle(imagePath);
        Bitmap bitmap = Base64Utils.openImage(imagePath);
        if (angle != 0) {
            bitmap = Base64Utils.setRotateAngle(angle, bitmap);
        }
        String state = Base64Utils.bitmapToBase64(bitmap);
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        uploadPresenter.attachView(this);
        uploadPresenter.Upload(this, state, 0);
    }

    /**
     * An EducId of -1 means a new entry, so the delete row is hidden. Otherwise the serialized
     * "SchoolData" fills every field.
     */
    private void initData(){
        Intent intent=getIntent();
        int EducId=intent.getIntExtra("EducId",-1);
        if(EducId!=-1){
            tv_deleteText.setVisibility(View.VISIBLE);
            schoolInfoBean= (SchoolInfoBean) intent.getSerializableExtra("SchoolData");
            et_education.setContentText(schoolInfoBean.getEducationName());
            et_school.setContentText(schoolInfoBean.getSchoolName());
            et_major.setContentText(schoolInfoBean.getMajorName().toString());
            // The time is shown as start and end joined by "-". For example, 2015 and 2019 give
            // "2015-2019", nine characters, which passes the length check in save.
            et_time.setContentText(schoolInfoBean.getFormTime()+"-"+schoolInfoBean.getToTime());
            et_remark.setText(schoolInfoBean.getRemark());
            // Reuses the stored certificate url, so an edited entry can be saved without uploading
            // a new image.
            imageUrl=schoolInfoBean.getCertifyAddress();
            KLog.e(schoolInfoBean.getCertifyAddress());
            Glide.with(this)
                    .load(imageUrl)
                    .centerCrop()
                    .into(iv_add_certificate);
        }else {
            tv_deleteText.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUploadViewSuccess(BaseBean data) {
        // The dialog is dismissed before parsing, so it closes even if the response cannot be
        // read.
        loadingAlertDialog.dismiss();
        try {
            // The response data is a JSON string. Its url replaces the value held in
            // imageUrl, and that url is what save sends. A parse failure is only printed.
            String Path = data.getData();
            KLog.e(Path);
            PhotoAlbumBean photoAlbumBean = new Gson().fromJson(Path, PhotoAlbumBean.class);
            imageUrl=photoAlbumBean.getUrl();
            Glide.with(this)
                    .load(imageUrl)
                    .centerCrop()
                    .into(iv_add_certificate);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getUploadViewFailure(String msg) {
        loadingAlertDialog.dismiss();
        // Passes the raw message through ErrorTipUtils before showing it.
        Toast.makeText(this, ErrorTipUtils.errorMsg(msg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getUpdateEducDeleteSuccess(BaseBean data) {
        loadingAlertDialog.dismiss();
        // Closes the screen once the entry has been deleted.
        finish();
    }

    @Override
    public void getUpdateEducDeleteFailure(String msg) {
        loadingAlertDialog.dismiss();
        // On failure, the screen stays open and the user sees no message.
        KLog.e(msg);
    }


    @Override
    protected int setXml() {
        return R.layout.activity_add_school;
    }

    public SchoolInfoListPresenter schoolInfoListPresenter;

    /**
     * Loads the degree, school and major lists for the user id kept in SharedPreferencesUtils;
     * parseInt throws if that id is not numeric. The reply arrives at getSchoolInfoListViewSuccess
     * or getSchoolInfoListViewFailure.
     */
    private void getSchoolInfo() {
        //获取学校专业信息
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        schoolInfoListPresenter = new SchoolInfoListPresenter();
        schoolInfoListPresenter.attachView(this);
        int useId = Integer.parseInt(SharedPreferencesUtils.getUseId(this));
        schoolInfoListPresenter.SchoolinfoList(this, useId);

    }
    /**
     * Checks the fields in this order: any picker still on the placeholder, then a time text that
     * is not exactly nine characters (such as "2015-2019"), then a missing certificate url. Only
     * the first failing check is reported.
     */
    public void save(){
        String edu=et_education.getContentText();
        String school=et_school.getContentText();
        String mojor=et_major.getContentText();
        if(et_education.getContentText().equals("请输入")||et_school.getContentText().equals("请输入")||et_major.getContentText().equals("请输入")){
            Toast.makeText(this, "学历信息未填写完成", Toast.LENGTH_SHORT).show();
        }else if(et_time.getContentText().length()!=9){
            Toast.makeText(this, "学历时间未填写完成", Toast.LENGTH_SHORT).show();
        }
        else if(imageUrl.equals("")){
            Toast.makeText(this, "学历资料未填写完成", Toast.LENGTH_SHORT).show();
        }
        else{
            loadingAlertDialog = LoadingAlertDialog.getInstance(this);
            loadingAlertDialog.show();
            editSchoolInfoPresenter=new EditSchoolInfoPresenter();
            editSchoolInfoPresenter.attachView(this);
            int EducId=getIntent().getIntExtra("EducId",-1);
            // Sends the ids from schoolInfoBean next to the display texts of the fields. EducId is
            // -1 for a new entry or the id of the entry being edited.
            editSchoolInfoPresenter.EditSchoolinfo(this,EducId,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),schoolInfoBean.getSchoolId(),school,schoolInfoBean.getEducation(),edu,schoolInfoBean.getMajor(),mojor,et_time.getFormContentText(),et_remark.getText().toString(),et_time.getEndContentText(),imageUrl);
        }
    }

    @Override
    public void getEditSchoolInfoViewSuccess(BaseBean data) {
        // Guarded by a null check because this callback can run without a dialog having been
        // created by this instance.
        if(loadingAlertDialog!=null)
        loadingAlertDialog.dismiss();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
        // Set after finish; finish does not stop this method, so the flag is still written.
        updateSchoolInfoflag=true;
    }

    @Override
    public void getEditSchoolInfoViewFailure(String msg) {
        if(loadingAlertDialog!=null)
        loadingAlertDialog.dismiss();
        // Unlike the upload failure, the message is shown as it arrives, without ErrorTipUtils.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        KLog.e(msg);
    }

    @Override
    public void getSchoolInfoListViewSuccess(BaseBean data) {
        loadingAlertDialog.dismiss();
        try {
            // The payload is decrypted with the client private key before it is parsed.
            String list4 = DataUtil.decryptByPrivateKey(data.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("SchoolInfo", list4);
            Gson gson2 = new Gson();
            SchooSelectedInfoBean schooSelectedInfoBean = gson2.fromJson(list4, SchooSelectedInfoBean.class);
            // Each part is written back to JSON and read again with a TypeToken, turning Gson's
            // generic result into typed lists.
            String educ = gson2.toJson(schooSelectedInfoBean.getEduc());
            String school = gson2.toJson(schooSelectedInfoBean.getSchool());
            String major = gson2.toJson(schooSelectedInfoBean.getMajor());
            educInfoList = gson2.fromJson(educ, new TypeToken<List<EducationInfoBean>>() {
            }.getType());
            schNameList = gson2.fromJson(school, new TypeToken<List<SchoolNameInfoBean>>() {
            }.getType());
            majorInfoList = gson2.fromJson(major, new TypeToken<List<MajorInfoBean>>() {
            }.getType());
            setDatas();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getSchoolInfoListViewFailure(String msg) {
        loadingAlertDialog.dismiss();
        KLog.e(msg);
    }

    /**
     * Copies the display name of each list item into arrays, in list order. It needs all three
     * lists to be non-null, which holds when getSchoolInfoListViewSuccess has parsed all three
     * before calling it.
     */
    private void setDatas(){
        String[] educDatas=new String[educInfoList.size()];
        String[] majorDatas=new String[majorInfoList.size()];
        String[] nameDatas=new String[schNameList.size()];
        for (int i=0;i<educDatas.length;i++){
            educDatas[i]=educInfoList.get(i).getEdname();
        }
        for (int j=0;j<majorDatas.length;j++){
            majorDatas[j]=majorInfoList.get(j).getMajorName();
        }
        for (int k=0;k<nameDatas.length;k++){
            nameDatas[k]=schNameList.get(k).getSname();
        }
        et_education.setDatas(educDatas);
        et_school.setDatas(nameDatas);
        et_major.setDatas(majorDatas);
        et_time.setTime();
    }

}
