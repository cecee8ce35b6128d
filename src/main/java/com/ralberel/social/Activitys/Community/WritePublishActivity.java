/*
 * Lets the user write a post with text and up to nine images, choose which communities may see it,
 * and send it to the server. onCreate asks for a submit token, reads the intent extras and builds
 * the image grid. The grid shows imagePaths with a "paizhao" sentinel kept last, which is drawn as
 * the add button. Picked images pass through Luban compression before the grid is rebuilt. On
 * submit, each image is Base64-encoded and uploaded on its own thread, and a CountDownLatch counts
 * the successful upload callbacks; at zero, the URLs are joined with "&" and sent with the text
 * through AddComDynamicAllPresenter, whose success closes the screen.
 */
package com.ralberel.social.Activitys.Community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.Presenter.Community.ShowCommunityUsePresenter;
import com.ralberel.social.Presenter.Community.WritePublishPresenter;
import com.ralberel.social.Presenter.Me.AddComDynamicAllPresenter;
import com.ralberel.social.Presenter.Me.UploadPresenter;
import com.ralberel.social.Presenter.main.getSubmitTokenPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.Base64Utils;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.PermissionUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Community.ShowCommunityUseView;
import com.ralberel.social.View.Community.WritePublishView;
import com.ralberel.social.View.Me.AddComDynamicAllView;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.View.main.getSubmitTokenView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.View.RightSelectView;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;
import brasaro.example.com.simplify.intent.PhotoPreviewIntent;

public class WritePublishActivity extends AppCompatActivity implements ShowCommunityUseView, WritePublishView, getSubmitTokenView,
        UploadView, AddComDynamicAllView {

    /**
     * Request codes that onActivityResult switches on; request code 1 is used for the visibility
     * screen, so these must stay different from 1.
     */
    public final static int REQUEST_CAMERA_CODE = 10;
    public final static int REQUEST_PREVIEW_CODE = 20;
    private int REQUEST_TAKE_PHOTO_PERMISSION = 0x1;

    /**
     * The selected image paths, plus the "paizhao" sentinel at the end while the grid shows them.
     * GridAdapter holds this same list instance, so changes here appear in the grid after
     * notifyDataSetChanged or a new adapter.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Filled by the compression callback only so that completion can be detected by comparing its
     * size with the number of images selected.
     */
    private ArrayList<String> imageCompressPaths = new ArrayList<>();
    /**
     * Server URLs gathered from upload callbacks; cleared before each image submit and again after
     * the post request is sent.
     */
    private ArrayList<String> imageUrlPaths = new ArrayList<>();
    private String TAG = WritePublishActivity.class.getSimpleName();

    public String moduleName;
    public int moduleId;
    /**
     * Comma-joined community ids built by stringMatch, or "-1" when the list is empty or private
     * visibility was chosen; sent unchanged with every post.
     */
    public String communityIds;
    /**
     * Toggled between 1 and 0 by the anonymous row and passed to AddComDynamicAll as the add mode.
     */
    public int addWay = 1;

    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.select_location)
    RightSelectView rs_select_location;
    @BindView(R.id.discernible)
    RightSelectView rs_discernible;
    @BindView(R.id.iv_anonymous)
    ImageView iv_anonymous;
    @BindView(R.id.et_context)
    EditText textView;

    @BindView(R.id.tv_showPeople)
    TextView tv_showPeople;

    public int Communityid;
    /**
     * Stays null until getSubmitTokenSuccess stores the server's value; both submit paths pass
     * whatever it holds.
     */
    public String SubmitToken;
    /**
     * Options for the visibility selector; initView hands them to rs_discernible and shows the
     * first one.
     */
    public String[] isdiscernible = {"所有人可见", "仅自己可见"};
    public LoadingAlertDialog loadingAlertDialog;

    public getSubmitTokenPresenter getSubmitTokenPresenter = new getSubmitTokenPresenter();
    public AddComDynamicAllPresenter addComDynamicAllPresenter = new AddComDynamicAllPresenter();
    public ShowCommunityUsePresenter showCommunityUsePresenter = new ShowCommunityUsePresenter();
    public WritePublishPresenter presenter;
    public List<CommunityinifVo> communityList = new ArrayList<>();
    public UploadPresenter uploadPresenter = new UploadPresenter();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_publish);
        // Binding must follow setContentView and come before initView and initGridView, because
        // both use the @BindView fields.
        ButterKnife.bind(this);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getSubmitTokenPresenter.attachView(this);
        // The token request starts first so the reply can arrive while the user is still
        // composing.
        getSubmitTokenPresenter.getSubmitToken(this);
        initView();
        initGridView();

    }

    /**
     * Handles the close, submit, anonymous-toggle and visibility rows.
     */
    @OnClick({R.id.ll_anonymous, R.id.find_comment_submit, R.id.btn_close, R.id.ll_selected_hide})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.find_comment_submit:
                Submit();
                break;
            case R.id.ll_anonymous:
                // Flips addWay between 1 and 0 and swaps the icon to match; no other value is
                // produced here.
                if (addWay == 1) {
                    //选中状态
                    iv_anonymous.setImageResource(R.mipmap.share_selected);
                    addWay = 0;
                } else if (addWay == 0) {
                    iv_anonymous.setImageResource(R.mipmap.bg_unclick_1);
                    addWay = 1;
                }
                break;
            case R.id.ll_selected_hide:
                // Opens the visibility screen with the current community list; its reply comes
                // back as request code 1 in onActivityResult.
                Intent intent = new Intent(this, PublishLimitActivity.class);
                // The cast works because communityList is always the ArrayList created at its
                // declaration.
                intent.putExtra("CommunityList", (Serializable) communityList);
                startActivityForResult(intent, 1);
                break;
        }
    }

    public void initView() {
        // Both ids fall back to -1 when the caller did not supply the extra.
        Communityid = getIntent().getIntExtra("communityId", -1);
        if (Communityid == -1) {
            Communityid = -1;
        }

        moduleId = getIntent().getIntExtra("moduleId", -1);
        if (moduleId == -1) {
            moduleId = -1;
        }
        // Submit branches on this value being exactly "社区" or "博主"; any other value sends nothing.
        moduleName = getIntent().getStringExtra("moduleName");

        KLog.e("模块为" + moduleName + " " + String.valueOf(moduleId));
        rs_discernible.setContentText("所有人可见");
        rs_discernible.setContentColor("#FF8E8E8E");
        rs_discernible.setContentSize(10);
        rs_discernible.setDatas(isdiscernible);
        rs_select_location.setContentText("");
    }

    /**
     * Shows the loading dialog and asks the server for the current user's communities. The reply
     * goes to getShowCommunityUseViewSuccess, which filters the list and sets communityIds; either
     * callback dismisses the dialog.
     */
    private void getShowCommunity() {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);  //加载进度
        loadingAlertDialog.show();
        showCommunityUsePresenter = new ShowCommunityUsePresenter();
        showCommunityUsePresenter.attachView(this);
        // The stored user id is a string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int userId = Integer.parseInt(SharedPreferencesUtils.getUseId(WritePublishActivity.this));
        showCommunityUsePresenter.AddCommunityByCode(this, userId);
    }


    public void initGridView() {
        //社区列表
        communityList.clear();
        // A list passed by the caller is used as given, with no isShow filtering; only when it is
        // absent is the list fetched from the server.
        List clist = (List) getIntent().getSerializableExtra("CommunityList");

        if (clist == null) {
            getShowCommunity();

        } else if (clist != null) {
            communityList.addAll(clist);
            if (communityList != null) {
                communityIds = stringMatch(communityList, ",");

            }
        }

        int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        int mScreenDensity = getResources().getDisplayMetrics().densityDpi;

        //屏幕宽度（英寸）
        int screenWidth = (mScreenWidth / mScreenDensity);
        int colum = screenWidth < 3 ? 3 : screenWidth;

        gridView.setNumColumns(colum);
        // A tap on the sentinel opens the multi-picker; a tap on a photo opens the preview at that
        // index. Without both storage and camera permission, the tap only requests them.
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            //判断是否是点击的添加图片处
            String currentString = (String) parent.getItemAtPosition(position);
            //检查存储和相机权限
            if (PermissionUtils.checkStoragePermissions(WritePublishActivity.this) && PermissionUtils.checkCameraPermissions(WritePublishActivity.this)) {
                //跳转到 拍照界面
                if ("paizhao".equals(currentString)) {
                    // The sentinel is taken out before imagePaths is handed to the picker, so it
                    // is not treated as a chosen photo; onActivityResult puts it back.
                    imagePaths.remove("paizhao");
                    PhotoPickerIntent intent = new PhotoPickerIntent(WritePublishActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(9); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    imagePaths.remove("paizhao");
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(WritePublishActivity.this);
                    // The tapped grid position matches the index in imagePaths, because the
                    // removed sentinel is always last and no earlier entry shifts.
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    intent.putExtra("showDeleted", false);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
                KLog.e(String.valueOf(imagePaths));
            } else {
                PermissionUtils.setStoragePermissions(WritePublishActivity.this);  //申请存储权限
                PermissionUtils.setCameraPermissions(WritePublishActivity.this); //申请相机权限
            }
        });
        // The grid starts with only the sentinel, so a fresh screen shows just the add button.
        imagePaths.add("paizhao");
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Joins URLs with "&", for example ["a","b","c"] becomes "a&b&c"; a null or empty list gives
     * "".
     */
    private String parseText(List<String> imageUrls) {
        if ((imageUrls != null) && (imageUrls.size() > 0)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < imageUrls.size(); j++) {
                stringBuilder.append(imageUrls.get(j));
                if (j < imageUrls.size() - 1) {
                    stringBuilder.append("&");
                }
            }
            String preparedMessage = stringBuilder.toString();
            KLog.e("发布动态", preparedMessage);
            return preparedMessage;
        } else {
            return "";
        }

    }

    /**
     * 提交发布
     */
    public void Submit() {

        if (imagePaths.contains("paizhao")) {
            imagePaths.remove("paizhao");
        }

        if (moduleName.equals("社区")) {

            if (textView.getText().toString().equals("") && imagePaths.size() == 0) {
                imagePaths.add("paizhao");
                gridAdapter.notifyDataSetChanged();
                return;
            } else if (imagePaths.size() == 0) {
                //只发布文本
                loadingAlertDialog = LoadingAlertDialog.getInstance(this);  //加载进度
                loadingAlertDialog.show();
                addComDynamicAllPresenter.attachView(this);
                // A text-only post goes straight to the server with an empty image string, so no
                // latch or upload is involved.
                addComDynamicAllPresenter.AddComDynamicAll(this, communityIds,
                        textView.getText().toString(), "",
                        Integer.parseInt(SharedPreferencesUtils.getUseId(this)),
                        moduleId, addWay, SubmitToken);
            } else {
                //发布图片
                loadingAlertDialog = LoadingAlertDialog.getInstance(this);  //加载进度
                loadingAlertDialog.show();
                // The latch is sized to the image count before any thread starts. Each successful
                // upload callback counts down once, and the post is sent at zero. For 3 images,
                // the third success sends it; a failed upload never counts down, so that attempt
                // sends nothing.
                imageUrlPaths.clear();  // 上次未发出的图片地址不再发送
                downLatch = new CountDownLatch(imagePaths.size());
                for (int i = 0; i < imagePaths.size(); i++) {
                    // Copied to a local so the lambda captures the path for this index.
                    String s = imagePaths.get(i);
                    new Thread(() -> upload(s)).start();
                }
            }
        } else if (moduleName.equals("博主")) {
            //发布博主
            if (textView.getText().toString().equals("") && imagePaths.size() == 0) { //文字和图片都为空
                //不做任何响应
            } else if (textView.getText().toString().equals("") && imagePaths.size() > 0) { //文字为空
                Toast.makeText(this, "请输入文本", Toast.LENGTH_SHORT).show();
            } else if (imagePaths.size() == 0 && !textView.getText().toString().equals("")) { //选择图片
                Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            } else {
                //要求图片和文字都不能为空
                loadingAlertDialog = LoadingAlertDialog.getInstance(this);  //加载进度
                loadingAlertDialog.show();
                imageUrlPaths.clear();  // 上次未发出的图片地址不再发送
                downLatch = new CountDownLatch(imagePaths.size());
                for (int i = 0; i < imagePaths.size(); i++) {
                    String s = imagePaths.get(i);
                    new Thread(() -> upload(s)).start();
                }
            }
        }

        // Runs right after the upload threads start, so the sentinel is back in the list while
        // uploads run; each upload callback removes it again and the last one re-adds it.
        imagePaths.add("paizhao");
        gridAdapter.notifyDataSetChanged();
        KLog.e("发布动态", String.valueOf(imagePaths.size()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, a picker or preview result replaces the selection through loadAdpater. On
        // cancel, the sentinel that was removed before launch is put back once at the end.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    loadAdpater(data.getStringArrayListExtra("select_result"));
                    break;
                case REQUEST_PREVIEW_CODE:
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
                case 1:
                    String selectStyle = data.getStringExtra("selectStyle");
                    // The style strings must match exactly what PublishLimitActivity returns,
                    // including "PRIUVATE". PUBLIC rebuilds the ids from the current list,
                    // PRIUVATE uses "-1", and SELECT replaces the list with the returned one
                    // before rebuilding.
                    if (selectStyle.equals("PUBLIC")) {
                        communityIds = stringMatch(communityList, ",");
                        tv_showPeople.setText("所有朋友可见");
                    } else if (selectStyle.equals("PRIUVATE")) {
                        communityIds = "-1";
                        tv_showPeople.setText("仅自己可见");
                    } else if (selectStyle.equals("SELECT")) {
                        communityList.clear();
                        communityList.addAll((List<CommunityinifVo>) data.getSerializableExtra("CommunityList"));
                        communityIds = stringMatch(communityList, ",");
                        tv_showPeople.setText("选中的社区不可见");
                    }
                    break;
            }
        } else {
            // 刷新adapter
            if (requestCode == REQUEST_CAMERA_CODE || requestCode == REQUEST_PREVIEW_CODE) {
                // Removing before adding keeps a single sentinel at the end whether or not one was
                // already present.
                imagePaths.remove("paizhao");
                imagePaths.add("paizhao");
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins the community ids with the separator, for example ids 3, 7 and 9 with "," give
     * "3,7,9". An empty list gives "-1", the same value the private choice sets.
     */
    public String stringMatch(List<CommunityinifVo> list, String split) {
        StringBuilder stringBuilder = new StringBuilder();
        if (list.size() > 0) {  //集合有元素
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuilder.append(list.get(i).getId());
                } else {
                    stringBuilder.append(list.get(i).getId());
                    stringBuilder.append(split);
                }

            }
            return stringBuilder.toString();
        } else {
            return "-1";
        }

    }


    /**
     * 加载图片
     *
     * @param selectList
     */
    private void loadAdpater(ArrayList<String> selectList) {
        // The previous selection is dropped; the picker or preview result becomes the whole new
        // selection.
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (selectList.contains("paizhao")) {
            selectList.remove("paizhao");
        }

        imagePaths.remove("paizhao");
        // compressImages strips this sentinel again and adds one back to imagePaths only after
        // every image has compressed.
        selectList.add("paizhao");
        compressImages(selectList);

    }

    private GridAdapter gridAdapter;

    @Override
    public void getFriendListSuccess(BaseBean data) {
        try {
            KLog.e("发布动态", DataUtil.decryptByPrivateKey(data.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY));
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getFriendListFailure(String data) {
        KLog.e("发布动态", data);
        Toast.makeText(this, "发表失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取token
     *
     * @param data
     */
    @Override
    public void getSubmitTokenSuccess(BaseBean data) {
        try {
            // Saved for later AddComDynamicAll calls; a failure callback leaves it null.
            SubmitToken = data.getData();
            KLog.e("获取token", SubmitToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSubmitTokenFailure(String data) {

    }

    /**
     * Created fresh by each image submit in Submit, and counted down in getUploadViewSuccess.
     */
    CountDownLatch downLatch;

    @Override
    public void getUploadViewSuccess(BaseBean data) {

        String jiekou = data.getData();
        KLog.e("writePublic", jiekou);
        Gson gson = new Gson();
        // The response data is JSON holding a PhotoAlbumBean. URLs are appended in callback order,
        // so the final string follows upload completion order rather than selection order.
        PhotoAlbumBean photoAlbumBean = gson.fromJson(jiekou, PhotoAlbumBean.class);
        imageUrlPaths.add(photoAlbumBean.getUrl());
        imagePaths.remove("paizhao");  //移除添加按钮
        downLatch.countDown();
        // Only the callback that brings the count to zero builds and sends the post.
        if (downLatch.getCount() == 0) {
            endTime = System.currentTimeMillis();
            KLog.e(gson.toJson(imageUrlPaths) + "耗时为：" + (endTime - startTime));
            // 以 & 拼接所有图片地址
            StringBuilder urlBuilder = new StringBuilder();
            if (imageUrlPaths.size() > 0) {
                urlBuilder.append(imageUrlPaths.get(0));
                for (int i = 1; i < imageUrlPaths.size(); i++) {
                    urlBuilder.append("&");
                    urlBuilder.append(imageUrlPaths.get(i));
                }
            }
            endTime = System.currentTimeMillis();
            KLog.e(gson.toJson(imageUrlPaths) + "耗时为：" + (endTime - startTime));
            addComDynamicAllPresenter.attachView(this);
            addComDynamicAllPresenter.AddComDynamicAll(this, communityIds, textView.getText().toString(),
                    urlBuilder.toString().trim(),
                    Integer.parseInt(SharedPreferencesUtils.getUseId(this)), moduleId, addWay, SubmitToken);

            // Restores the add button and empties the URL list so a later submit starts with no
            // leftover URLs.
            imagePaths.add("paizhao");
            imageUrlPaths.clear();  // 切记，使用完要清空

        }
    }


    @Override
    public void getUploadViewFailure(String data) {
        // Shows the error and hides the dialog; the latch is not counted down, so the post for
        // this submit is never sent.
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
        loadingAlertDialog.dismiss();
    }

    @Override
    public void getShowCommunityUseViewSuccess(BaseBean data) {
        try {
            loadingAlertDialog.dismiss();

            // The community list arrives encrypted; after decryption it is parsed, only entries
            // with isShow equal to 0 are kept, and communityIds is rebuilt. If decryption throws,
            // communityList keeps its old contents.
            String CommunityName = DataUtil.decryptByPrivateKey(data.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("CommunityName", CommunityName);
            Gson gson = new Gson();
            communityList.clear();
            List<CommunityinifVo> list = gson.fromJson(CommunityName, new TypeToken<List<CommunityinifVo>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsShow() == 0) {
                    communityList.add(list.get(i));
                }
            }
            if (communityList != null) {
                communityIds = stringMatch(communityList, ",");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getShowCommunityUseViewFailure(String data) {
        loadingAlertDialog.dismiss();
        KLog.e(data);
    }

    /**
     * 多图片压缩
     *
     * @param imagePath
     */
    public void compressImages(ArrayList<String> imagePath) {
        // Shows the dialog, replaces imagePaths with the selection without its sentinel, and
        // compresses every image with Luban. Once the number of compressed files equals the
        // selection size, it appends the sentinel, sets a new adapter over imagePaths and hides
        // the dialog; an error only hides the dialog.
        loadingAlertDialog = LoadingAlertDialog.getInstance(WritePublishActivity.this);  //加载进度
        loadingAlertDialog.show();
        imagePath.remove("paizhao");
        // Captured before compression starts so that each onSuccess compares against the number of
        // images selected.
        int count = imagePath.size();
        imagePaths.clear();
        imagePaths.addAll(imagePath);
        imageCompressPaths.clear(); //先清空集合 必须清空
        Luban.with(this)
                .load(imagePath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File pressedFile) {
                        String pressedPath = pressedFile.getAbsolutePath();
                        KLog.e(pressedPath + " " + count);
                        imageCompressPaths.add(pressedPath);
                        if (imageCompressPaths.size() == count) {
                            imagePaths.add("paizhao");
                            gridAdapter = new GridAdapter(imagePaths);
                            Gson gson = new Gson();
                            KLog.e(gson.toJson(imagePaths));

                            KLog.e(gson.toJson(imageCompressPaths));
                            gridAdapter.notifyDataSetChanged();
                            gridView.setAdapter(gridAdapter);

                            loadingAlertDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingAlertDialog.dismiss();
                    }
                }).launch();
    }

    /**
     * 图片上传接口
     *
     * @param image
     */
    public void upload(String image) {
        // Runs on a worker thread started by Submit. It reads the image's rotation angle, decodes
        // the image, rotates it when the angle is non-zero, Base64-encodes it and passes it to
        // uploadPresenter with 0. Any exception is reported on the UI thread through
        // runOnUiThread, because Toast needs the main thread.
        try {
            //step1,旋转角度,处理角度
            int degree = Base64Utils.getRotateAngle(image);
            //step2,打开图片
            Bitmap imageCompressBitmap = Base64Utils.openImage(image);
            //step3,矫正图片
            if (degree != 0) {
                imageCompressBitmap = Base64Utils.setRotateAngle(degree, imageCompressBitmap);
            }
            //step4,base64转码
            String text = Base64Utils.bitmapToBase64(imageCompressBitmap);
            uploadPresenter.attachView(this);
            uploadPresenter.Upload(this, text, 0);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> getUploadViewFailure("图片处理失败"));
        }

    }

    @Override
    public void getAddComDynamicAllViewSuccess(BaseBean data) {
        // setResult comes before finish so the calling activity receives RESULT_OK.
        loadingAlertDialog.dismiss();
        Toast.makeText(this, "发布动态成功", Toast.LENGTH_SHORT).show();
        KLog.e("writePublish", "发布动态成功");
        setResult(RESULT_OK);  //设置返回操作响应码
        finish();
    }

    @Override
    public void getAddComDynamicAllViewFailure(String data) {
        // The screen stays open, and the selection and text are kept, so the user can submit
        // again.
        loadingAlertDialog.dismiss();
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
        KLog.e("writePublish", "发布动态失败：" + data);
    }


    long startTime;
    long endTime;

    /**
     * Wraps the list instance it is given, in practice imagePaths, so list changes reach the grid
     * after notifyDataSetChanged.
     */
    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<String> listUrls;

        private GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(WritePublishActivity.this);
        }


        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and tags a holder only for new rows; recycled rows reuse the tagged holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.publish_release_item,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = listUrls.get(position);
            // The sentinel shows the add_image drawable; real paths load through Glide with a
            // circle crop and an error placeholder.
            if (path.equals("paizhao")) {
                holder.image.setImageResource(R.drawable.add_image);
            } else {
                //加载图片
                Glide.with(WritePublishActivity.this)
                        .load(path)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .error(R.mipmap.default_error)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.image);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView image;
        }

    }
}
