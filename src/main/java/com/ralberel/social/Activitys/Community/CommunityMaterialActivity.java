/*
 * Lets the user fill in an education record (school, education level, major, study period,
 * certificate photo) on one tab and manage membership in up to three city communities on another.
 * Choosing a school, level or major opens SchoolInfoSelectedActivity, and onActivityResult writes
 * the choice back into the field and into the current school or major object that send later
 * reads. The certificate photo is picked, rotated, Base64-encoded and uploaded, and the URL the
 * server returns is required before send will submit. The city list is fetched from the server,
 * joined through a province/city picker, and left by tapping a row. Each request shows a shared
 * loading dialog that the matching View callback dismisses, and isUpdate makes leaving the screen
 * report RESULT_OK after any membership change.
 */
package com.ralberel.social.Activitys.Community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.ralberel.social.Activitys.Me.SchoolInfoSelectedActivity;
import com.ralberel.social.Adapter.CityCommunityListAdapter;
import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.Beans.DataBaseBeans.SchoolInfoVos;
import com.ralberel.social.Beans.Me.EducationInfoBean;
import com.ralberel.social.Beans.Me.MajorInfoBean;
import com.ralberel.social.Beans.Me.SchooSelectedInfoBean;
import com.ralberel.social.Beans.Me.SchoolMajorVos;
import com.ralberel.social.Beans.Me.SchoolNameInfoBean;
import com.ralberel.social.Presenter.Community.CommunityExitCityPresenter;
import com.ralberel.social.Presenter.Community.CommunityJoinCityPresenter;
import com.ralberel.social.Presenter.Community.ShowCommunityUsePresenter;
import com.ralberel.social.Presenter.Me.EditSchoolInfoPresenter;
import com.ralberel.social.Presenter.Me.SchoolInfoListPresenter;
import com.ralberel.social.Presenter.Me.UploadPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.Base64Utils;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.ProvinceDataUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Community.CommunityExitCityView;
import com.ralberel.social.View.Community.CommunityJoinCityView;
import com.ralberel.social.View.Community.ShowCommunityUseView;
import com.ralberel.social.View.Me.EditSchoolInfoView;
import com.ralberel.social.View.Me.InformationSelectedView;
import com.ralberel.social.View.Me.SchoolInfoListView;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;

/**
 * Implements the callback interfaces of the six presenters, so every request started here finishes
 * in one of the success or failure methods below.
 */
public class CommunityMaterialActivity extends BaseActivity implements SchoolInfoListView, EditSchoolInfoView, UploadView
        , ShowCommunityUseView, CommunityJoinCityView, CommunityExitCityView {

    /**
     * Each presenter is attached to this activity right before its request is sent, so that its
     * result is delivered to the matching callback here.
     */
    SchoolInfoListPresenter schoolInfoListPresenter = new SchoolInfoListPresenter();
    EditSchoolInfoPresenter editSchoolInfoPresenter = new EditSchoolInfoPresenter();
    ShowCommunityUsePresenter showCommunityUsePresenter = new ShowCommunityUsePresenter();
    CommunityJoinCityPresenter communityJoinCityPresenter = new CommunityJoinCityPresenter();
    CommunityExitCityPresenter communityExitCityPresenter = new CommunityExitCityPresenter();
    UploadPresenter uploadPresenter = new UploadPresenter();
    ImageView iv_add_certificate;
    InformationSelectedView et_education;
    InformationSelectedView et_school;
    InformationSelectedView et_major;
    InformationSelectedView et_time;
    TextView tv_joinCity;
    TextView tv_joinSchool;
    View line_joinCity;
    View line_joinSchool;
    //城市社区

    CityCommunityListAdapter cityCommunityListAdapter;
    RecyclerView rl_city_community_list;
    LinearLayout ll_container_joinSchool;
    LinearLayout ll_container_joinCity;
    TitleView titleView;
    /**
     * Bean lists from the school info response, each paired with a list of display names; setDatas
     * fills both halves of each pair.
     */
    List<EducationInfoBean> educInfoList = new ArrayList<>();
    ArrayList<String> educStrInfoList = new ArrayList<>();
    List<SchoolNameInfoBean> schNameList = new ArrayList<>();
    ArrayList<String> schStrInfoList = new ArrayList<>();
    List<MajorInfoBean> majorInfoList = new ArrayList<>();
    ArrayList<String> majorStrInfoList = new ArrayList<>();
    /**
     * This same list object is handed to the adapter, so clearing, adding or editing it and then
     * notifying the adapter is what refreshes the city rows; the add button reads its size to
     * enforce the three-city limit.
     */
    ArrayList<CommunityinifVo> cityCommunityVos = new ArrayList<>();
    LoadingAlertDialog loadingAlertDialog;
    /**
     * Holds the picked local path only until the upload starts, then the server URL from
     * getUploadViewSuccess; send refuses to submit while it is empty.
     */
    public String imageUrl = "";
    /**
     * Passed to the photo picker as its preselected paths.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Request code for the photo picker; onActivityResult tells it apart from SCHOOLINFOSET (40)
     * and the community manager's code 1.
     */
    private static final int REQUEST_PREVIEW_tip = 30;
    /**
     * Row position of the community whose exit request is pending; exitCitySuccess removes this
     * row, and it is -1 until a row is tapped.
     */
    private int deletePosition = -1;
    /**
     * Cleared only after the city list loads successfully, so later switches to the city tab do
     * not refetch, while a failed load is retried on the next switch.
     */
    private boolean isFirstShowCityList = true;
    private boolean isFirstShowSchoolInfo = true;
    /**
     * Set after a successful join or exit; the back key and the title's left button then return
     * RESULT_OK so the caller knows memberships changed.
     */
    private boolean isUpdate = false;
    private OptionsPickerView<String> pickerView;

    /**
     * Set by the picker callback and read again in joinCitySuccess to build the new row, so they
     * must still describe the join that is pending.
     */
    private String province;//省
    private String city;//市
    private String areaCode;//编码
    private ArrayList<SchoolInfoVos> schoolInfoVos = new ArrayList<>();
    private ArrayList<SchoolMajorVos> schoolMajorVos = new ArrayList<>();
    @Override
    protected int setXml() {
        return R.layout.activity_community_material;
    }

    /**
     * Numeric education code 1 to 4, set when a level is chosen and sent with the record in send.
     */
    public int education_text;
    public int major_text;
    public String school_text;
    private static final int SCHOOLINFOSET = 40;
    /**
     * Set when a school is chosen. The education case reads its comma-separated codes, the major
     * case passes it to the selection screen, and send takes its school code.
     */
    private SchoolInfoVos currentSchoolInfoVo;
    /**
     * Set when a major is chosen; send submits its id.
     */
    private SchoolMajorVos currentSchoolMajor;
    /**
     * initData must run before the deleteCity check, because the city-list callback updates the
     * adapter that initData creates. With the deleteCity extra set to true, the screen opens
     * straight on the city tab and loads the list.
     */
    @Override
    protected void initView() {
        iv_add_certificate = findViewById(R.id.iv_add_certificate);
        et_education = findViewById(R.id.et_education);
        et_school = findViewById(R.id.et_school);
        et_major = findViewById(R.id.et_major);
        et_time = findViewById(R.id.et_time);
        // Puts the study-period field into time mode before its time is set.
        et_time.setIsTime(true);
        et_time.setTime();
        et_education.setOnClickListener(this::Click);
        et_school.setOnClickListener(this::Click);
        et_major.setOnClickListener(this::Click);
        tv_joinCity = findViewById(R.id.tv_joinCity);
        tv_joinSchool = findViewById(R.id.tv_joinSchool);
        line_joinCity = findViewById(R.id.line_joinCity);
        line_joinSchool = findViewById(R.id.line_joinSchool);
        ll_container_joinSchool = findViewById(R.id.ll_container_joinSchool);
        ll_container_joinCity = findViewById(R.id.ll_container_joinCity);
        rl_city_community_list = findViewById(R.id.rl_city_community_list);
        titleView = findViewById(R.id.title);
        initData();
        if (getIntent().getBooleanExtra("deleteCity", false)) {
            if (isFirstShowCityList) {
                getShowCommunity();
            }
            ll_container_joinSchool.setVisibility(View.GONE);
            ll_container_joinCity.setVisibility(View.VISIBLE);
            line_joinCity.setVisibility(View.VISIBLE);
            line_joinSchool.setVisibility(View.INVISIBLE);
            tv_joinCity.setTextColor(getResources().getColor(R.color.text_black));
            tv_joinSchool.setTextColor(getResources().getColor(R.color.textColor_grey));
        }
    }

    /**
     * Dispatches every tap by view id. The intent to SchoolInfoSelectedActivity is built up front
     * and used only by the three field cases. Its "title" extra comes back in the result and tells
     * onActivityResult which field to fill.
     */
    @Override
    public void Click(View v) {
        Intent intent = new Intent(this, SchoolInfoSelectedActivity.class);
        switch (v.getId()) {
            case R.id.iv_add_certificate:
                PhotoPickerIntent intent1 = new PhotoPickerIntent(CommunityMaterialActivity.this);
                intent1.setSelectModel(SelectModel.MULTI);
                intent1.setShowCarema(true); // 是否显示拍照
                intent1.setMaxTotal(1); // 最多选择照片数量
                intent1.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent1, REQUEST_PREVIEW_tip);
                break;
            case R.id.ll_add_cityCommunity:

                // The province/city picker opens only while fewer than three communities are
                // listed; otherwise a toast reports that at most three cities may be joined.
                if (cityCommunityVos.size() < 3) {
                    pickerView.show();
                }else {
                    Toast.makeText(this,"最多加入三个城市",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_btn_send:
                send();
                break;
            case R.id.ll_community_set:
                // Request code 1; on RESULT_OK, onActivityResult only passes RESULT_OK on to this
                // screen's caller.
                startActivityForResult(new Intent(this, CommunityManagerActivity.class), 1);
                break;
            // The two tabs are switched by swapping which container is visible, which underline
            // shows and which label is black rather than grey.
            case R.id.ll_joinSchool:
                ll_container_joinSchool.setVisibility(View.VISIBLE);
                ll_container_joinCity.setVisibility(View.GONE);
                line_joinSchool.setVisibility(View.VISIBLE);
                line_joinCity.setVisibility(View.INVISIBLE);
                tv_joinSchool.setTextColor(getResources().getColor(R.color.text_black));
                tv_joinCity.setTextColor(getResources().getColor(R.color.textColor_grey));

                break;
            case R.id.ll_joinCity:
                // The city list is fetched only the first time the tab opens, or again after a
                // failed fetch.
                if (isFirstShowCityList) {
                    getShowCommunity();
                }
                ll_container_joinSchool.setVisibility(View.GONE);
                ll_container_joinCity.setVisibility(View.VISIBLE);
                line_joinCity.setVisibility(View.VISIBLE);
                line_joinSchool.setVisibility(View.INVISIBLE);
                tv_joinCity.setTextColor(getResources().getColor(R.color.text_black));
                tv_joinSchool.setTextColor(getResources().getColor(R.color.textColor_grey));
                break;
            case R.id.et_education:
                // "请输入" is the text a field shows while nothing is chosen, so this checks that a
                // school has been picked before its education levels are offered.
                if(!et_school.getContentText().equals("请输入")) {
                    this.educStrInfoList.clear();
                    String education = this.currentSchoolInfoVo.getEducation();
                    // The school's education string holds codes separated by commas. For example
                    // "2,3" splits into "2" and "3", which become the names for codes 2 and 3; any
                    // other code is kept as it is. With no codes, the list sent as "datas" stays
                    // empty because it was just cleared.
                    if (education != null && !education.equals("")) {
                        String[] split = education.split("[,]");
                        // 学历 1：博士；2：硕士；3：本科；4：专科
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].equals("1")) {
                                split[i] = "博士";
                            } else if (split[i].equals("2")) {
                                split[i] = "硕士";
                            } else if (split[i].equals("3")) {
                                split[i] = "本科";
                            } else if (split[i].equals("4")) {
                                split[i] = "专科";
                            }
                            educStrInfoList.add(split[i]);
                        }
                        et_education.setDatas(split);
                    }
                    intent.putExtra("title", et_education.getTitleStr());
                    intent.putStringArrayListExtra("datas", educStrInfoList);
                    startActivityForResult(intent, SCHOOLINFOSET);
                }else {
                    Toast.makeText(this,"请先选择学校",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.et_school:
                intent.putExtra("title",et_school.getTitleStr());
                startActivityForResult(intent,SCHOOLINFOSET);
                break;
            case R.id.et_major:
                if(!et_school.getContentText().equals("请输入")) {
                    intent.putExtra("title", et_major.getTitleStr());
                    // Hands the whole current school object to the selection screen under
                    // "majorInfo".
                    intent.putExtra("majorInfo", currentSchoolInfoVo);
                    startActivityForResult(intent, SCHOOLINFOSET);
                }else {
                    Toast.makeText(this,"请先选择学校",Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                break;
        }
    }

    /**
     * setResult has to come before super.onBackPressed, which finishes the activity; RESULT_OK is
     * set only when isUpdate is true.
     */
    @Override
    public void onBackPressed() {
        if (isUpdate) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();

    }

    /**
     * The title's left button does the same as the back key, returning RESULT_OK after any
     * membership change before finishing.
     */
    private void initData() {
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {
                if (isUpdate) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        rl_city_community_list.setLayoutManager(new LinearLayoutManager(this));
        cityCommunityListAdapter = new CityCommunityListAdapter(this, cityCommunityVos, false);
        // Tapping a row stores its position for exitCitySuccess and asks the server to leave that
        // community by id.
        cityCommunityListAdapter.setItemClickListener((view, position) -> {
            deletePosition = position;
            exitCityCommunity(cityCommunityVos.get(position).getId());

        });
        rl_city_community_list.setAdapter(cityCommunityListAdapter);
        initProvicePickerView();
        et_time.setTime();
    }
    /**
     * Province data must be loaded before the picker is built, because the picker's two columns
     * are the province list and the per-province city lists.
     */
    private void initProvicePickerView() {
        ProvinceDataUtils.initPrivinceData(this);
        pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            this.province = ProvinceDataUtils.getProviceBeanList().get(options1);
            // options1 picks the province and options2 the city within it. The area code is the
            // city's lookup value followed by "00", so a lookup value of "4401" becomes "440100",
            // and that code is sent to join.
            this.city = ProvinceDataUtils.getCityList().get(options1).get(options2);
            this.areaCode = ProvinceDataUtils.getAreaByCity().get(city) + "00";
            KLog.e(areaCode + " " + city);
            joinCityCommunity(areaCode);

        }).build();
        pickerView.setPicker(ProvinceDataUtils.getProviceBeanList(), ProvinceDataUtils.getCityList());

    }

    //编辑学生信息完成
    public void send() {
        String education = et_education.getContentText();
        String school = et_school.getContentText();
        String major = et_major.getContentText();
        if (et_education.getContentText().equals("请输入")
                || et_school.getContentText().equals("请输入") || et_major.getContentText().equals("请输入")) {
            Toast.makeText(this, "学历信息未填写完成", Toast.LENGTH_SHORT).show();
        } else if (et_time.getContentText().length() != 9) {
            Toast.makeText(this, "学历时间未填写完成", Toast.LENGTH_SHORT).show();
        } else if (imageUrl.equals("")) {
            Toast.makeText(this, "学历资料未填写完成", Toast.LENGTH_SHORT).show();
        } else {
            loadingAlertDialog = LoadingAlertDialog.getInstance(this);
            loadingAlertDialog.show();
            editSchoolInfoPresenter = new EditSchoolInfoPresenter();
            editSchoolInfoPresenter.attachView(this);
            // EducId is -1 when the caller passed no record id. The user id comes from shared
            // preferences parsed as an int, and the level and major are sent both as codes or ids
            // and as display text.
            int educId = getIntent().getIntExtra("EducId", -1);
            editSchoolInfoPresenter.EditSchoolinfo(this, educId,
                    Integer.parseInt(SharedPreferencesUtils.getUseId(this)), currentSchoolInfoVo.getSchoolCode(), school,
                    education_text, education, currentSchoolMajor.getId(), major, et_time.getFormContentText(),
                    "", et_time.getEndContentText(),
                    imageUrl);
        }
    }

    /**
     * Requests the school, education and major option lists; the response is handled by
     * getSchoolInfoListViewSuccess.
     */
    private void getSchoolInfo() {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        schoolInfoListPresenter.attachView(this);
        schoolInfoListPresenter.SchoolinfoList(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
    }

    /**
     * code is the area code built in the picker callback; the result arrives in joinCitySuccess or
     * joinCityFailure.
     */
    private void joinCityCommunity(String code) {
        KLog.e(code);
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        communityJoinCityPresenter.attachView(this);
        communityJoinCityPresenter.communityJoinCity(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), code);
    }

    /**
     * Fetches the user's communities; getShowCommunityUseViewSuccess keeps only the city entries.
     */
    private void getShowCommunity() {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        showCommunityUsePresenter.attachView(this);
        showCommunityUsePresenter.AddCommunityByCode(this,
                Integer.parseInt(SharedPreferencesUtils.getUseId(getApplicationContext())));
    }

    /**
     * The result arrives in exitCitySuccess, which removes the row at deletePosition.
     */
    private void exitCityCommunity(Integer communityId) {
        KLog.e(String.valueOf(communityId));
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        communityExitCityPresenter.attachView(this);
        communityExitCityPresenter.communityExitCity(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)),
                communityId);
    }

    /**
     * The payload is decrypted with the client private key and parsed into SchooSelectedInfoBean.
     * Each sub-list is written back to JSON and parsed again with a TypeToken so its elements get
     * their bean types. If any step throws, the trace is printed and the lists and flag stay as
     * they were.
     */
    @Override
    public void getSchoolInfoListViewSuccess(BaseBean baseBeanResp) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            String privateKeyJieMi = DataUtil.decryptByPrivateKey(baseBeanResp.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("SchoolInfo", privateKeyJieMi);
            Gson gson = new Gson();
            SchooSelectedInfoBean schooSelectedInfoBean = gson.fromJson(privateKeyJieMi, SchooSelectedInfoBean.class);
            String educ = gson.toJson(schooSelectedInfoBean.getEduc());
            String school = gson.toJson(schooSelectedInfoBean.getSchool());
            String major = gson.toJson(schooSelectedInfoBean.getMajor());
            this.educInfoList = gson.fromJson(educ, new TypeToken<List<EducationInfoBean>>() {
            }.getType());
            this.schNameList = gson.fromJson(school, new TypeToken<List<SchoolNameInfoBean>>() {
            }.getType());
            this.majorInfoList = gson.fromJson(major, new TypeToken<List<MajorInfoBean>>() {
            }.getType());
            setDatas();
            this.isFirstShowSchoolInfo = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getSchoolInfoListViewFailure(String error) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();

    }

    /**
     * Only response code 0 confirms, returns RESULT_OK and closes the screen; any other code just
     * dismisses the dialog.
     */
    @Override
    public void getEditSchoolInfoViewSuccess(BaseBean baseBeanResp) {
        loadingAlertDialog.dismiss();
        KLog.e(baseBeanResp.getCode() + "");
        if (baseBeanResp.getCode() == 0) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void getEditSchoolInfoViewFailure(String error) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }

    /**
     * The photo's rotation angle is read first and the bitmap rotated when it is not 0, so the
     * uploaded Base64 image is in that orientation; 0 is passed as the upload's third argument.
     */
    public void upload(String img) {
        int rotateAngle = Base64Utils.getRotateAngle(img);
        Bitmap bitmap;
        bitmap = Base64Utils.openImage(img);
        if (rotateAngle != 0) {
            bitmap = Base64Utils.setRotateAngle(rotateAngle, bitmap);
        }
        String picture = Base64Utils.bitmapToBase64(bitmap);
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        uploadPresenter.attachView(this);
        uploadPresenter.Upload(this, picture, 0);
    }

    /**
     * Unlike the other responses, this payload is parsed as plain JSON without decryption. Its URL
     * replaces imageUrl and is loaded into the certificate image with a centre crop.
     */
    @Override
    public void getUploadViewSuccess(BaseBean baseBeanResp) {
        loadingAlertDialog.dismiss();
        try {

            KLog.e(baseBeanResp.getData());
            Gson gson = new Gson();
            PhotoAlbumBean photoAlbumBean = gson.fromJson(baseBeanResp.getData(), PhotoAlbumBean.class);
            imageUrl = photoAlbumBean.getUrl();
            Glide.with(this).load(imageUrl).centerCrop().into(iv_add_certificate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUploadViewFailure(String error) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one name array per list in response order and gives each to its field, while also
     * appending the same names to the string lists.
     */
    private void setDatas() {
        String[] educStr = new String[this.educInfoList.size()];
        String[] majorStr = new String[this.majorInfoList.size()];
        String[] schoolStr = new String[this.schNameList.size()];
        for (int i = 0; i < educStr.length; i++) {
            educStr[i] = this.educInfoList.get(i).getEdname();
            this.educStrInfoList.add(this.educInfoList.get(i).getEdname());
        }
        for (int i = 0; i < majorStr.length; i++) {
            majorStr[i] = this.majorInfoList.get(i).getMajorName();
            this.majorStrInfoList.add(this.majorInfoList.get(i).getMajorName());
        }
        for (int i = 0; i < schoolStr.length; i++) {
            schoolStr[i] = this.schNameList.get(i).getSname();
            this.schStrInfoList.add(this.schNameList.get(i).getSname());
        }
        this.et_education.setDatas(educStr);
        this.et_school.setDatas(schoolStr);
        this.et_major.setDatas(majorStr);

    }

    /**
     * Only RESULT_OK results are handled, routed by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PREVIEW_tip) {
                try {
                    // The first path in "select_result" is taken and uploaded at once; if the
                    // result is missing, the exception is only printed.
                    List<String> toArray = data.getStringArrayListExtra("select_result");
                    imageUrl = toArray.get(0);
                    upload(imageUrl);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

            } else if (requestCode == SCHOOLINFOSET) {
                try {
                    if(data!=null){
                        String title = data.getStringExtra("title");
                        String content = data.getStringExtra("selectedContent");
                        if(title.equals(et_education.getTitleStr())){
                            et_education.setContentText(content);
                            // The chosen level name is mapped back to its code, so "硕士" gives 2; a
                            // name outside the four leaves the previous code in place.
                            for (int i = 0; i < this.educStrInfoList.size(); i++) {
                                if(content.equals("博士")){
                                    education_text = 1;
                                }else if(content.equals("硕士")){
                                    education_text = 2;
                                }else if(content.equals("本科")){
                                    education_text = 3;
                                }else if(content.equals("专科")){
                                    education_text = 4;
                                }
                            }
                        }else if(title.equals(et_school.getTitleStr())){
                            SchoolInfoVos schoolInfoVos = (SchoolInfoVos) data.getSerializableExtra("schoolInfoBean");
                            if (schoolInfoVos != null) {
                                KLog.e(schoolInfoVos.toString());
                                currentSchoolInfoVo = schoolInfoVos;
                            }
                            // Education and major are reset to the placeholder because their
                            // options depend on the school that was just chosen.
                            et_school.setContentText(content);
                            et_major.setContentText("请输入");
                            et_education.setContentText("请输入");

                        }else if(title.equals(et_major.getTitleStr())){
                            SchoolMajorVos majorInfoBean = (SchoolMajorVos) data.getSerializableExtra("majorInfoBean");
                            // If the selection screen returns no major object, the previous major
                            // is kept while the displayed text still changes.
                            if (majorInfoBean != null) {
                                currentSchoolMajor = majorInfoBean;
                            }
                            et_major.setContentText(content);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1) {
                try {
                    setResult(RESULT_OK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The row removed is the one tapped most recently, through the adapter that shares
     * cityCommunityVos.
     */
    @Override
    public void exitCitySuccess(BaseBean baseBeanResp) {
        loadingAlertDialog.dismiss();
        cityCommunityListAdapter.removeData(deletePosition);
        if (!isUpdate) {
            isUpdate = true;
        }
    }

    @Override
    public void exitCityFailure(String error) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }

    /**
     * The decrypted payload is the community id as text. If a listed community has that id, its
     * position is set to 1 when it already has one, and no row is added. Otherwise a new row is
     * built from the picked city and area code, hidden flag 0 and position 1, and added through
     * the adapter. For example, payload "12" with a row of id 12 already present only updates that
     * row.
     */
    @Override
    public void joinCitySuccess(BaseBean baseBeanResp) {
        loadingAlertDialog.dismiss();
        try {
            String privateKeyJieMi = DataUtil.decryptByPrivateKey(baseBeanResp.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(privateKeyJieMi);
            for (int i = 0; i < cityCommunityVos.size(); i++) {
                if (privateKeyJieMi.equals(String.valueOf(cityCommunityVos.get(i).getId()))) {
                    if (cityCommunityVos.get(i).getPosition() != null) {
                        cityCommunityVos.get(i).setPosition(1);
                        cityCommunityListAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
            CommunityinifVo communityinifVo = new CommunityinifVo();
            communityinifVo.setCityName(city);
            communityinifVo.setCommunityName(city);
            // Throws if the payload is not an integer; the exception is caught below and no row is
            // added.
            communityinifVo.setId(Integer.parseInt(privateKeyJieMi));
            communityinifVo.setAreaCode(areaCode);
            communityinifVo.setIsShow(0);
            communityinifVo.setPosition(1);
            cityCommunityListAdapter.addData(communityinifVo);
            if (!isUpdate) {
                isUpdate = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other failure handlers, the error text is parsed as a BaseBean and its data field
     * is what gets turned into the message.
     */
    @Override
    public void joinCityFailure(String error) {
        loadingAlertDialog.dismiss();
        BaseBean baseBean = new Gson().fromJson(error, BaseBean.class);
        Toast.makeText(this, ErrorTipUtils.errorMsg(baseBean.getData()), Toast.LENGTH_SHORT).show();
    }

    /**
     * The decrypted JSON list is copied, the shared list is cleared, and only entries whose mold
     * is 0 are kept; molds 0, 1, 0 leave two rows. isFirstShowCityList is cleared only when this
     * whole path succeeds.
     */
    @Override
    public void getShowCommunityUseViewSuccess(BaseBean baseBeanResp) {
        loadingAlertDialog.dismiss();
        try {
            String privateKeyJieMi = DataUtil.decryptByPrivateKey(baseBeanResp.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("CommunityName", privateKeyJieMi);
            Gson gson = new Gson();
            ArrayList<CommunityinifVo> communityinifVos = gson.fromJson(privateKeyJieMi, new TypeToken<List<CommunityinifVo>>() {
            }.getType());
            ArrayList<CommunityinifVo> communityinifVos1 = new ArrayList<>();
            communityinifVos1.addAll(communityinifVos);
            cityCommunityVos.clear();
            for (int i = 0; i < communityinifVos1.size(); i++) {
                if (communityinifVos1.get(i).getMold() == 0) {
                    cityCommunityVos.add(communityinifVos1.get(i));
                }
            }
            cityCommunityListAdapter.notifyDataSetChanged();
            this.isFirstShowCityList = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first-load flag stays set, so the next switch to the city tab fetches the list again.
     */
    @Override
    public void getShowCommunityUseViewFailure(String error) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();

        KLog.e(error);
    }
}
