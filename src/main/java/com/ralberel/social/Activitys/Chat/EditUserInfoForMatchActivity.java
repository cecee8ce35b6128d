/*
 * Loads the user's matching preferences from the server, shows them in editable widgets, and saves
 * them back with a photo album. initShow binds the views, builds one adapter per list, and then
 * starts the load; getConditionByIdSuccess decrypts the result into conditionsVos and showData
 * pushes it into the widgets. Photos go through picker (request 10), UCrop cropping (69), rotation
 * correction and base64 upload, and land in an 8-slot grid. Saving validates the widgets and then
 * sends two requests, album and conditions. Both success callbacks share the isFinish flag, so the
 * screen closes only after the second one succeeds.
 */
package com.ralberel.social.Activitys.Chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.Activitys.Me.EditSignaActivity;
import com.ralberel.social.Adapter.EditPhotoAlbumAdapter;
import com.ralberel.social.Adapter.InterestListAdatper;
import com.ralberel.social.Adapter.OnItemClickListener;
import com.ralberel.social.Adapter.RecommendCommunityAdpater;
import com.ralberel.social.Adapter.RecommendGenderAdapter;
import com.ralberel.social.Adapter.RecycleItemTouchHelper;
import com.ralberel.social.Beans.Chat.ComInfoVo;
import com.ralberel.social.Beans.Chat.ConditionsVos;
import com.ralberel.social.Beans.Chat.InterestBean;
import com.ralberel.social.Presenter.Me.GetConditionsByIdPresenter;
import com.ralberel.social.Presenter.Me.UpdateConditionPresenter;
import com.ralberel.social.Presenter.Me.UpdatePhotoPresenter;
import com.ralberel.social.Presenter.Me.UploadPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.Base64Utils;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.GetConditionsByUidView;
import com.ralberel.social.View.Me.UpdateConditionView;
import com.ralberel.social.View.Me.UpdatePhotoView;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.socks.library.KLog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.Utils.ScreenUtil;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;

/**
 * 编辑用户匹配信息
 */

public class EditUserInfoForMatchActivity extends BaseActivity implements View.OnClickListener,GetConditionsByUidView,UpdateConditionView,UploadView,UpdatePhotoView{
    private static final String TAG = "EditUserInfoForMatchAct";
    TitleView titleView;
    Switch sw_recommed;
    RecyclerView rl_recommendForMe,rl_recommendByMe,rl_recommendCommunityForMe, rl_recommendCommunityByMe;
    /**
     * The order of this list is a contract: position 0, 1 and 2 map to server codes 1, 2 and 0 in
     * both showData and updateUserConditions.
     */
    ArrayList<String> genders= new ArrayList<String>(){{add("男生");add("女生");add("不限");}};
    RecommendGenderAdapter recommendGenderAdapterForMe,recommendGenderAdapterByMe = null;
    TextView tv_ageAround,tv_photoTip,tv_schemeTip,tv_signTip,tv_interestTip,tv_tagTip,tv_signContent;
    //所有的兴趣标签
    RecyclerView rl_interest_tags,rl_show_tag;
    /**
     * The five lists from here to intersetTagCategory are parallel, so index i of each describes
     * one interest category. initInterest zips them by index, showData fills interestBeans by the
     * same index order, and onActivityResult finds a category by its position in
     * intersetTagCategory. Adding a category means extending all five lists together.
     */
    ArrayList<String> interestTitle = new ArrayList<>(Arrays.asList(
            "我喜欢的运动","我喜欢的音乐","我喜欢的食物","我喜欢的电影",
            "我喜欢的书和动漫","我的旅行足迹","我的社团和职业"));
    ArrayList<Integer> interestIcon = new ArrayList<>(Arrays.asList(
            R.mipmap.ic_interest_sport,R.mipmap.ic_interest_music,R.mipmap.ic_interest_food,R.mipmap.ic_interest_movie,
            R.mipmap.ic_interest_book,R.mipmap.ic_interest_travel,R.mipmap.ic_interest_job));
    ArrayList<Integer> interestTagBackground = new ArrayList<>(Arrays.asList(
            R.color.green_background,R.color.blue_background,R.color.red_background,R.color.blue_background,
            R.color.yellow_background,R.color.blue_background_1,R.color.green_background));
    ArrayList<Integer> interestTagColor = new ArrayList<>(Arrays.asList(
            R.color.green_text,R.color.blue_text,R.color.red_text,R.color.blue_text,
            R.color.yellow_text,R.color.blue_text_1,R.color.green_text));
    ArrayList<String> intersetTagCategory = new ArrayList<>(Arrays.asList(
            "SPORTS","MUSIC","FOOD","MOVIE","ACGN","TRIP","ASSOCIATION"
    ));
    /**
     * interestBeans holds the seven category beans and tagsBeans holds the single personal-tag
     * bean. Their tag lists are mutated in place and shown through the adapters built in
     * showInterest.
     */
    ArrayList<InterestBean> interestBeans = new ArrayList<>();
    ArrayList<InterestBean> tagsBeans = new ArrayList<>();
    //所有的兴趣标签适配器
    InterestListAdatper interestListAdatper,tagsListAdatper;
    //双拖动条
    RangeSeekBar rangeSeekBar;
    //显示相册
    RecyclerView rl_photoAlbum;
    //个性签名布局
    LinearLayout ll_sign_container;
    //相册图片
    ArrayList<PhotoAlbumBean> photoAlbumBeans = new ArrayList<>();
    /**
     * This is the request code used by both interest lists; onActivityResult handles it as case
     * 100.
     */
    public static final int FLAG_INTEREST_TAG     = 100;;
    //相册适配器
    EditPhotoAlbumAdapter editPhotoAlbumAdapter;
    //当前要显示的图片
    private ArrayList<PhotoAlbumBean> currentImagePaths = new ArrayList<>();
    //加载dialog
    LoadingAlertDialog loadingAlertDialog;
    //更新用户配置信息
    UpdateConditionPresenter updateConditionPresenter = new UpdateConditionPresenter();
    //获得用户配置信息
    GetConditionsByIdPresenter getConditionsByIdPresenter = new GetConditionsByIdPresenter();
    //上传
    public UploadPresenter uploadPresenter = new UploadPresenter();
    //更新相册
    public UpdatePhotoPresenter updatePhotoPresenter = new UpdatePhotoPresenter();
    //用户筛选系统所有的配置
    ConditionsVos conditionsVos = new ConditionsVos();
    //给用户看的社区
    ArrayList<ComInfoVo> commForMeList = new ArrayList<>();
    //给社区的用户看我
    ArrayList<ComInfoVo> commByMeList = new ArrayList<>();
    /**
     * Each community adapter keeps a reference to its list, so showData refills commForMeList and
     * commByMeList in place rather than reassigning them.
     */
    RecommendCommunityAdpater recommendCommunityAdpaterForMe,recommendCommunityAdpaterByMe;
    /**
     * Holds the paths returned by the picker. cutHeading and loadAdpater both read element 0, so
     * this must be filled before the crop result comes back.
     */
    ArrayList<String> imagLocationUrls = new ArrayList<>();
    //是否完成
    public boolean isFinish = false;
    @Override
    protected int setXml() {
        return R.layout.activity_edit_user_info_for_match;
    }
    @Override
    protected void initView() {
        // initShow must run in full before any server data arrives, because showData notifies the
        // adapters created here.
        initShow();
    }

    public void initShow()
    {
        titleView = findViewById(R.id.title);
        sw_recommed = findViewById(R.id.sw_recommed);
        rl_recommendForMe = findViewById(R.id.rl_recommendForMe);
        rl_recommendByMe = findViewById(R.id.rl_recommendByMe);
        rl_recommendCommunityForMe = findViewById(R.id.rl_recommendCommunityForMe);
        rl_recommendCommunityByMe = findViewById(R.id.rl_recommendCommunityByMe);
        rl_interest_tags = findViewById(R.id.rl_interest_tags);
        rl_show_tag = findViewById(R.id.rl_show_tag);
        tv_schemeTip = findViewById(R.id.tv_schemeTip);
        rl_photoAlbum = findViewById(R.id.rl_photoAlbum);
        tv_ageAround = findViewById(R.id.tv_ageAround);
        tv_photoTip = findViewById(R.id.tv_photoTip);
        tv_signTip = findViewById(R.id.tv_signTip);
        tv_interestTip = findViewById(R.id.tv_interestTip);
        tv_tagTip = findViewById(R.id.tv_tagTip);
        ll_sign_container = findViewById(R.id.ll_sign_container);
        tv_signContent = findViewById(R.id.tv_signContent);
        rangeSeekBar = findViewById(R.id.rangeSeekBar);
        initRecommendFor();
        initRecommendBy();
        initRecommendCommunityForMe();
        initRecommendCommunityByMe();
        initDoubleSeekBar();
        initShowPhoto();
        initInterest();
        showInterest();
        // The ImageGetter treats the img src as an integer resource id. A non-numeric src would
        // make Integer.parseInt throw.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                int imgResouceId = Integer.parseInt(source);
                Drawable drawable = getResources().getDrawable(imgResouceId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        // The text from the layout is saved first and re-appended, so the inline image ends up in
        // front of it.
        String str = tv_schemeTip.getText().toString();
        tv_schemeTip.setText("");
        // The src value is passed unchanged to imageGetter above, which resolves it through
        // getResources.
        tv_schemeTip.append(Html.fromHtml("<img src=\"2131624017\"> ", imageGetter, null));
        tv_schemeTip.append(str);
        initListener();
        showUserConditions();
    }

    public void initListener()
    {
        ll_sign_container.setOnClickListener(this);
        // Only the right title button does anything here; it runs the save flow in
        // updateUserConditions.
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                updateUserConditions();
            }
        });

        // The switch writes straight into conditionsVos. The calls to setChecked in showData also
        // reach this listener, so the loaded value is written back unchanged.
        sw_recommed.setOnCheckedChangeListener((buttonView, isChecked)->{
            if(isChecked)
            {
                conditionsVos.setRecommend(1);
            }else
            {
                conditionsVos.setRecommend(0);
            }
        });
    }


    public void initRecommendFor()
    {
        // A row with wrap lets the chips flow left to right and break onto new lines when the row
        // is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
//主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
//按正常方向换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
//主轴的起点对齐。
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rl_recommendForMe.setLayoutManager(flexboxLayoutManager);
        // Both gender adapters share the genders list, but each keeps its own selected position,
        // and that position is read at save time.
        recommendGenderAdapterForMe = new RecommendGenderAdapter(this,genders);
        rl_recommendForMe.setAdapter(recommendGenderAdapterForMe);
    }



    public void initRecommendBy()
    {

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
//主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
//按正常方向换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
//主轴的起点对齐。
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rl_recommendByMe.setLayoutManager(flexboxLayoutManager);
        recommendGenderAdapterByMe = new RecommendGenderAdapter(this,genders);

        rl_recommendByMe.setAdapter(recommendGenderAdapterByMe);
    }
    public void initRecommendCommunityForMe()
    {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
//主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
//按正常方向换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
//主轴的起点对齐。
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rl_recommendCommunityForMe.setLayoutManager(flexboxLayoutManager);
        // This adapter starts empty; showData fills commForMeList once the conditions have loaded.
        recommendCommunityAdpaterForMe = new RecommendCommunityAdpater(this,commForMeList);
        rl_recommendCommunityForMe.setAdapter(recommendCommunityAdpaterForMe);
    }

    public void initRecommendCommunityByMe()
    {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
//主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
//按正常方向换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
//主轴的起点对齐。
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rl_recommendCommunityByMe.setLayoutManager(flexboxLayoutManager);
        recommendCommunityAdpaterByMe = new RecommendCommunityAdpater(this,commByMeList);
        rl_recommendCommunityByMe.setAdapter(recommendCommunityAdpaterByMe);
    }

    public void initDoubleSeekBar()
    {
        // The bar shows the default 18 to 55 until showData overwrites it with the stored range.
        rangeSeekBar.setRange(18,55);
        rangeSeekBar.setProgress(18,55);
        tv_ageAround.setText("18-55+");
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                StringBuilder stringBuilder = new StringBuilder();
                // The label gets a trailing plus when the right thumb sits at the maximum. For
                // example, 25 and 55 give "25-55+", and 25 and 40 give "25-40".
                // updateUserConditions later parses this label back apart.
                if(rangeSeekBar.getMaxProgress() == rightValue)
                {
                    stringBuilder.append((int)leftValue);
                    stringBuilder.append("-");
                    stringBuilder.append((int)rightValue);
                    stringBuilder.append("+");
                }
                else {
                    stringBuilder.append((int)leftValue);
                    stringBuilder.append("-");
                    stringBuilder.append((int)rightValue);
                }

                tv_ageAround.setText(stringBuilder);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * 显示用户的图片
     */
    public void initShowPhoto()
    {
        // The grid always shows 8 cells. A fileId of -1 marks an empty slot, and the delete
        // handler, upload success and updatePhoto all filter on that value.
        for(int i = 0; i <8;i++)
        {
            PhotoAlbumBean photoAlbumBean = new PhotoAlbumBean();
            photoAlbumBean.setFileId(-1);
            photoAlbumBeans.add(photoAlbumBean);
        }
        if(currentImagePaths.size() > 0)
        {
            tv_photoTip.setVisibility(View.GONE);
        }else
        {
            tv_photoTip.setVisibility(View.VISIBLE);
        }
        editPhotoAlbumAdapter = new EditPhotoAlbumAdapter(this,photoAlbumBeans);
        //删除图像
        editPhotoAlbumAdapter.setOnItemPhotoDeleteClickListener((view, position) -> {
            // The handler first collects the real photos in display order. It then removes the one
            // whose url matches the tapped slot and pads back to 8 slots.
            currentImagePaths.clear();
            for(int i = 0; i < photoAlbumBeans.size();i++)
            {
                if(photoAlbumBeans.get(i).getFileId() != -1)
                {
                    currentImagePaths.add(photoAlbumBeans.get(i));
                }
            }
            int selectPosition = 0;
            for(int i = 0; i < currentImagePaths.size();i++)
            {
                // The match is by url, and the scan stops at the first photo with an equal url.
                if(photoAlbumBeans.get(position).getUrl().equals(currentImagePaths.get(i).getUrl())) {
                    selectPosition = i;
                    break;
                }
            }
            currentImagePaths.remove(selectPosition);
            photoAlbumBeans.clear();
            photoAlbumBeans.addAll(currentImagePaths);
            // Padding fills the grid back up; for example, with 3 photos left this adds 5
            // placeholders.
            for(int i = 0; i < 8 - currentImagePaths.size();i++)
            {
                PhotoAlbumBean photoAlbumBean = new PhotoAlbumBean();
                photoAlbumBean.setFileId(-1);
                photoAlbumBeans.add(photoAlbumBean);
            }
            editPhotoAlbumAdapter.notifyDataSetChanged();

        });
        editPhotoAlbumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //添加照片
                PhotoPickerIntent intent = new PhotoPickerIntent(EditUserInfoForMatchActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true); // 是否显示拍照
                intent.setMaxTotal(1); // 总共选择的图片数量
                intent.setSelectedPaths(new ArrayList<>());
                startActivityForResult(intent, 10);
            }
        });
        // With 4 columns, the 8 slots form two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);//4列,纵向
        rl_photoAlbum.setLayoutManager(gridLayoutManager);
        rl_photoAlbum.setAdapter(editPhotoAlbumAdapter);
        //长按事件
        RecycleItemTouchHelper helperCallback = new RecycleItemTouchHelper(new RecycleItemTouchHelper.ItemTouchHelperCallback() {
            @Override
            public void onMove(int srcPosition, int targetPosition) {

                //更换数据
                //判断当前操作的是往上拖还是往下拖
                if (srcPosition < targetPosition) {
                    for (int i = srcPosition; i < targetPosition; i++) {
                        Collections.swap(photoAlbumBeans, i, i + 1);
                    }
                } else {
                    for (int i = srcPosition; i > targetPosition; i--) {
                        Collections.swap(photoAlbumBeans, i, i - 1);
                    }
                }
                //更换数据需要更新适配器
                editPhotoAlbumAdapter.notifyItemMoved(srcPosition, targetPosition);
            }

            @Override
            public void onSelectedChaged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //  更新适配器
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    editPhotoAlbumAdapter.notifyDataSetChanged();
                }
            }

        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(helperCallback);
        itemTouchHelper.attachToRecyclerView(rl_photoAlbum);//要与rv绑定
    }

    public void initInterest()
    {
        // This loop builds one bean per category from the parallel lists, in SPORTS to ASSOCIATION
        // order.
        for(int i = 0; i < interestTitle.size();i++)
        {
            InterestBean interestBean = new InterestBean();
            interestBean.setIcon(interestIcon.get(i));
            interestBean.setTitle(interestTitle.get(i));
            interestBean.setTagColor(interestTagColor.get(i));
            interestBean.setBackgroundColor(interestTagBackground.get(i));
            interestBean.setCategory(intersetTagCategory.get(i));
            interestBeans.add(interestBean);
        }
        // Personal tags get their own bean in tagsBeans with category PERSONAL, which
        // onActivityResult uses to route results.
        InterestBean interestBean = new InterestBean();
        interestBean.setIcon(R.mipmap.ic_tag);
        interestBean.setTitle("我的个性标签");
        interestBean.setTagColor(R.color.black_text_1);
        interestBean.setBackgroundColor(R.color.black_background_1);
        interestBean.setCategory("PERSONAL");
        tagsBeans.add(interestBean);

    }

    public void showInterest()
    {
        // Tapping a category opens ShowInterestTagActivity with the serialized bean. The edited
        // bean comes back under the same extra key, with request code FLAG_INTEREST_TAG.
        interestListAdatper = new InterestListAdatper(this,interestBeans);
        interestListAdatper.setShowIntersetDetail(false);
        interestListAdatper.setOnItemClickListener(((view, i) ->{
            Intent intent = new Intent(EditUserInfoForMatchActivity.this,ShowInterestTagActivity.class);
            intent.putExtra("interestBean",interestBeans.get(i));
            intent.putExtra("title",interestBeans.get(i).getTitle());
            EditUserInfoForMatchActivity.this.startActivityForResult(intent,FLAG_INTEREST_TAG);
        }));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_interest_tags.setLayoutManager(linearLayoutManager);
        rl_interest_tags.setAdapter(interestListAdatper);

        // The personal tag list uses the same activity and request code, so onActivityResult tells
        // the two apart only by the returned category.
        tagsListAdatper = new InterestListAdatper(this,tagsBeans);
        tagsListAdatper.setShowIntersetDetail(false);
        tagsListAdatper.setOnItemClickListener(new InterestListAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(EditUserInfoForMatchActivity.this,ShowInterestTagActivity.class);
                intent.putExtra("interestBean",tagsBeans.get(i));
                intent.putExtra("title",tagsBeans.get(i).getTitle());
                EditUserInfoForMatchActivity.this.startActivityForResult(intent,FLAG_INTEREST_TAG);
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rl_show_tag.setLayoutManager(linearLayoutManager1);
        rl_show_tag.setAdapter(tagsListAdatper);

    }


    private void showData()
    {
        // Every widget is set from conditionsVos. An exception here propagates to the catch in
        // getConditionByIdSuccess, which leaves the later sections unfilled.
        if(conditionsVos.getRecommend() == 1)
        {
            sw_recommed.setChecked(true);
        }else{
            sw_recommed.setChecked(false);
        }
        // Server codes map to positions as 0 to 2 (no limit), 1 to 0 and 2 to 1. Any other code
        // leaves the previous selection in place.
        switch (conditionsVos.getSexToMe())
        {
            case 0:
                recommendGenderAdapterForMe.setSelectPosition(2);
                break;
            case 1:
                recommendGenderAdapterForMe.setSelectPosition(0);
                break;
            case 2:
                recommendGenderAdapterForMe.setSelectPosition(1);
                break;
        }
        recommendGenderAdapterForMe.notifyDataSetChanged();
        switch (conditionsVos.getSexToOther())
        {
            case 0:
                recommendGenderAdapterByMe.setSelectPosition(2);
                break;
            case 1:
                recommendGenderAdapterByMe.setSelectPosition(0);
                break;
            case 2:
                recommendGenderAdapterByMe.setSelectPosition(1);
                break;
        }
        recommendGenderAdapterByMe.notifyDataSetChanged();
        try {
            // The stored range is split on a comma or plus. For example, "20,40" becomes
            // ["20","40"], the label becomes "20-40+" and the thumbs move to 20 and 40. A parse
            // failure, or fewer than two parts, is caught here and leaves the previous label.
            String[] range = conditionsVos.getAgeRange().split("[,]|[+]");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(range[0]).append("-").append(range[1]).append("+");
            tv_ageAround.setText(stringBuilder);
            rangeSeekBar.setProgress(Float.parseFloat(range[0]),Float.parseFloat(range[1]));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        //给用户看到的社区
        commForMeList.clear();
        commForMeList.addAll(conditionsVos.getCommToMe());
        recommendCommunityAdpaterForMe.notifyDataSetChanged();
        //给社区用户看到的我
        commByMeList.clear();
        commByMeList.addAll(conditionsVos.getCommToOther());
        recommendCommunityAdpaterByMe.notifyDataSetChanged();
        //显示相册
        currentImagePaths.clear();
        // Photos from the server are copied as they are, and the grid is padded to 8 with
        // placeholders after them.
        currentImagePaths.addAll(conditionsVos.getPhotoAlbum());
        photoAlbumBeans.clear();
        photoAlbumBeans.addAll(currentImagePaths);
        if(currentImagePaths.size() > 0)
        {
            tv_photoTip.setVisibility(View.GONE);
        }else
        {
            tv_photoTip.setVisibility(View.VISIBLE);
        }
        for( int i = 0; i < 8 - currentImagePaths.size();i++)
        {
            PhotoAlbumBean dragImage = new PhotoAlbumBean();
            dragImage.setFileId(-1);
            photoAlbumBeans.add(dragImage);
        }
        editPhotoAlbumAdapter.notifyDataSetChanged();

        //显示签名
        if(!conditionsVos.getSignature().equals(""))
        {
            tv_signContent.setText(conditionsVos.getSignature());
            tv_signTip.setVisibility(View.GONE);
        }else
        {
            tv_signContent.setText("填写签名更容易获得好友哦，点击此处填写👈");
            tv_signTip.setVisibility(View.VISIBLE);

        }
        //显示我的兴趣爱好
        interestBeans.get(0).getTagBeans().addAll(conditionsVos.getSports());
        interestBeans.get(1).getTagBeans().addAll(conditionsVos.getMusic());
        interestBeans.get(2).getTagBeans().addAll(conditionsVos.getFood());
        interestBeans.get(3).getTagBeans().addAll(conditionsVos.getMovie());
        interestBeans.get(4).getTagBeans().addAll(conditionsVos.getAcgn());
        interestBeans.get(5).getTagBeans().addAll(conditionsVos.getTrip());
        interestBeans.get(6).getTagBeans().addAll(conditionsVos.getAssociation());
        interestListAdatper.notifyDataSetChanged();
        // The interest tip is hidden when any category has tags. The save flow then treats a
        // visible tip as missing interests.
        if(conditionsVos.getSports().size() > 0 ||
                conditionsVos.getMusic().size() > 0||
                conditionsVos.getFood().size() > 0||
                conditionsVos.getMovie().size() > 0||
                conditionsVos.getAcgn().size() > 0||
                conditionsVos.getTrip().size() > 0||
                conditionsVos.getAssociation().size() > 0)
        {
            tv_interestTip.setVisibility(View.GONE);
        }else
        {
            tv_interestTip.setVisibility(View.VISIBLE);
        }
        tagsBeans.get(0).getTagBeans().addAll(conditionsVos.getPersonal());
        tagsListAdatper.notifyDataSetChanged();
        if(conditionsVos.getPersonal().size() > 0)
        {
            tv_tagTip.setVisibility(View.GONE);
        }else
        {
            tv_tagTip.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示用户个性信息
     */
    public void showUserConditions()
    {
        // The user id is read from preferences and parsed as an int, so a non-numeric stored id
        // throws here. The reply comes back in getConditionByIdSuccess or getConditionByIdFailure.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        getConditionsByIdPresenter.attachView(this);
        getConditionsByIdPresenter.getConditiaonsById(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)));

    }

    /**
     * 更新用户的个性化信息和寻找爱好者的信息
     */
    public void updateUserConditions()
    {
            // This reverses the mapping in showData: position 0 maps to 1, 1 to 2 and 2 to 0. It
            // is written into conditionsVos before any validation can return.
            switch (recommendGenderAdapterForMe.getSelectPosition())
            {
                case 0:
                    conditionsVos.setSexToMe(1);
                    break;
                case 1:
                    conditionsVos.setSexToMe(2);
                    break;
                case 2:
                    conditionsVos.setSexToMe(0);
                    break;
            }

            switch (recommendGenderAdapterByMe.getSelectPosition())
            {
                case 0:
                    conditionsVos.setSexToOther(1);
                    break;
                case 1:
                    conditionsVos.setSexToOther(2);
                    break;
                case 2:
                    conditionsVos.setSexToOther(0);
                    break;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                // Both id and uid carry the logged-in user's id.
                jsonObject.put("id",Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
                jsonObject.put("uid",Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
                jsonObject.put("recommend",conditionsVos.getRecommend());
                jsonObject.put("sexToMe",conditionsVos.getSexToMe());
                jsonObject.put("sexToOther",conditionsVos.getSexToOther());
                StringBuilder stringBuilder = new StringBuilder();
                // The selected community ids are joined with commas, and the trailing comma is cut
                // off below. For example, ids 3 and 7 give "3,7," and then "3,7".
                for(int i = 0; i < commForMeList.size();i++)
                {
                    if(commForMeList.get(i).getIsSelect() == 1) {
                        stringBuilder.append(String.valueOf(commForMeList.get(i).getCommunityId()));
                        stringBuilder.append(",");
                    }
                }
                // An empty selection stops the save before any request is sent; the same holds for
                // the second community list below.
                if(stringBuilder.toString().equals("")) {
                    Toast.makeText(this, "只推荐给社区用户选项不能为空", Toast.LENGTH_SHORT).show();
                    return ;
                }
                jsonObject.put("commToMe",stringBuilder.substring(0,stringBuilder.length() - 1));
                stringBuilder = new StringBuilder();
                for(int i = 0; i < commByMeList.size();i++)
                {
                    if(commByMeList.get(i).getIsSelect() == 1) {
                        stringBuilder.append(String.valueOf(commByMeList.get(i).getCommunityId()));
                        stringBuilder.append(",");
                    }
                }
                if(stringBuilder.toString().equals("")) {
                    Toast.makeText(this, "只把我推荐给该社区用户选择不能为空", Toast.LENGTH_SHORT).show();
                    return ;
                }
                jsonObject.put("commToOther",stringBuilder.substring(0,stringBuilder.length() - 1));
                // The label is split on a dash or plus to rebuild the stored form. For example,
                // "25-55+" gives ["25","55"] and then "25,55".
                String[] ageRange = tv_ageAround.getText().toString().split("[-]|[+]");
                jsonObject.put("ageRange",ageRange[0] + "," + ageRange[1]);
                KLog.e(jsonObject.toString());
                // Tip visibility stands in for emptiness. These checks run after the JSON is built
                // but before any network call.
                if(tv_tagTip.getVisibility() == View.VISIBLE || tv_interestTip.getVisibility() == View.VISIBLE)
                {
                    Toast.makeText(this,"请填写兴趣或标签",Toast.LENGTH_SHORT).show();
                    return ;
                }
                if(tv_signTip.getVisibility() == View.VISIBLE)
                {
                    Toast.makeText(this,"请填写签名",Toast.LENGTH_SHORT).show();
                    return ;
                }
                // updatePhoto sends the album request itself and returns true only after sending
                // it. The conditions request then follows, and both completions meet through
                // isFinish.
                if(!updatePhoto())
                {
                    return ;
                }
                loadingAlertDialog = LoadingAlertDialog.getInstance(this);
                loadingAlertDialog.show();
                updateConditionPresenter.attachView(this);
                updateConditionPresenter.updateConditiion(this,jsonObject.toString());
            }catch (Exception e)
            {
                e.printStackTrace();
            }

    }
    
    //更新图像和照片
    public boolean updatePhoto()
    {
        // Only real photos are kept, in their current grid order, so the order after dragging is
        // the order that is saved. They are sent as a Gson JSON array together with the user id.
        Gson gson = new Gson();
        currentImagePaths.clear();
        for(int i = 0; i < photoAlbumBeans.size();i++)
        {
            if(photoAlbumBeans.get(i).getFileId() != -1)
            {
                currentImagePaths.add(photoAlbumBeans.get(i));
            }
        }
        if(currentImagePaths.size() == 0)
        {
            Toast.makeText(this,"请完善相册(至少添加一张)",Toast.LENGTH_SHORT).show();
            return false;
        }
        String photo = gson.toJson(currentImagePaths);
        KLog.e(photo);
        // The flag is reset before the two requests start, so the first success always waits for
        // the second.
        isFinish = false;
        updatePhotoPresenter.attachView(this);
        updatePhotoPresenter.UpdatePhoto(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),photo);
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is detached so that a late network reply does not call back into a
        // destroyed activity.
        getConditionsByIdPresenter.detachView();
        updateConditionPresenter.detachView();
        uploadPresenter.detachView();
        updatePhotoPresenter.detachView();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ll_sign_container)
        {
            // The current signature is wrapped in a Bundle under "TextContext", and that bundle is
            // then stored under the same key. The edited text returns as request 60 in the
            // "signature" extra.
            Intent intent = new Intent(this, EditSignaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TextContext", tv_signContent.getText().toString().trim());
            intent.putExtra("TextContext", bundle);
            startActivityForResult(intent,60);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop errors are checked regardless of request code, and the result-OK switch below still
        // runs afterwards.
        if(resultCode == UCrop.RESULT_ERROR)
        {
            Throwable cropError = data != null ? UCrop.getError(data) : null;
            KLog.e(TAG, "crop error: " + cropError);
            Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
        }
        if(resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // 69 is the request code that UCrop's start uses. The cropped image's Uri is
                // forwarded for rotation and upload.
                case 69:
                    if(data != null) {

                        // 获得剪切图后的URI地址
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            ArrayList<String> file = new ArrayList<>();
                            file.add(resultUri.toString());
                            loadAdpater(file,resultUri);
                        }
                    }
                    break;
                case 96:
                    UCrop.getError(data);
                    break;
                case 10:
                    if(data == null)
                    {
                        return ;
                    }
                    imagLocationUrls.clear();
                    // The field is reassigned to the picker's list. Only element 0 is used, and it
                    // stays needed until the crop result is handled in loadAdpater.
                    imagLocationUrls = data.getStringArrayListExtra("select_result");
                    KLog.e(imagLocationUrls.toString());
                    KLog.e(TAG,"原图旋转设置为："+Base64Utils.getRotateAngle(imagLocationUrls.get(0)));
                    //生成Uri并截取
                    Uri mImageUri = Uri.fromFile(new File(getCacheDir(), "cropped_"+System.currentTimeMillis()+".jpg"));
                    //切割图像
                    cutHeading(mImageUri);
                    break;
                case 100:
                    if(data == null)
                    {
                        return ;
                    }
                    // The returned category decides the target. PERSONAL updates the personal tag
                    // bean, and any other category updates the interest bean at the same index.
                    // The tips here are only hidden, never shown again.
                    InterestBean interestBean = (InterestBean)data.getSerializableExtra("interestBean");
                    if(interestBean.getTagBeans().size() > 0 && interestBean.getCategory().equals("PERSONAL")) {
                        tv_tagTip.setVisibility(View.GONE);
                    }
                    if(interestBean.getTagBeans().size() > 0 && !interestBean.getCategory().equals("PERSONAL")) {
                        tv_interestTip.setVisibility(View.GONE);
                    }
                    // PERSONAL is not in intersetTagCategory, so at i = 0 the first check fails
                    // and the second one matches, which writes to tagsBeans.get(0), the only
                    // personal bean.
                    for(int i = 0; i < intersetTagCategory.size();i++)
                    {
                        if(interestBean.getCategory().equals(intersetTagCategory.get(i)))
                        {
                            interestBeans.get(i).getTagBeans().clear();
                            interestBeans.get(i).getTagBeans().addAll(interestBean.getTagBeans());
                            break;
                        }
                        if(interestBean.getCategory().equals("PERSONAL"))
                        {
                            tagsBeans.get(i).getTagBeans().clear();
                            tagsBeans.get(i).getTagBeans().addAll(interestBean.getTagBeans());
                            break;
                        }
                    }

                    interestListAdatper.notifyDataSetChanged();
                    tagsListAdatper.notifyDataSetChanged();
                    break;
                case 60:
                    if(data == null)
                    {
                        return ;
                    }
                    // The new signature is stored in conditionsVos, and the tip visibility is
                    // updated to match for the save check.
                    String text = data.getStringExtra("signature");
                    conditionsVos.setSignature(text);
                    if(!conditionsVos.getSignature().equals(""))
                    {

                        tv_signContent.setText(conditionsVos.getSignature());
                        tv_signTip.setVisibility(View.GONE);
                    }else
                    {
                        tv_signContent.setText("填写签名更容易获得好友哦，点击此处填写👈");
                        tv_signTip.setVisibility(View.VISIBLE);

                    }
                    break;
            }
        }
    }


    /**
     * 截取需要的图像
     * @param mImageUri 剪切结果保存的位置
     */
    private void cutHeading(Uri mImageUri)
    {
        // The crop screen allows scale, rotate and all gestures, hides its bottom controls and
        // shows a grid.
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setShowCropGrid(true);
        //   声明一个高和宽的限制
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        // The aspect ratio is screen width minus 12dp on each side, by that width times 286/352.
        // For example, 1080px at density 3 gives 1080 - 72 = 1008 and a height of 1008 * 286 / 352
        // = 819.
        float targetWidth = widthPixels - 2 * ScreenUtil.dpToPx(this,12);
        float targetHeight = targetWidth * 286 / 352;
        Uri source = Uri.fromFile(new File(imagLocationUrls.get(0)));
        UCrop.of(source, mImageUri)
                .withOptions(options)
                .withAspectRatio(targetWidth, targetHeight)
                .start(this);
    }
    /**
     * The rotation angle is read from the original picked file, not from the cropped Uri, and the
     * decoded crop is rotated by that angle before it is encoded and uploaded. Any failure shows a
     * toast and nothing is uploaded.
     */
    private void loadAdpater(ArrayList<String> paths,Uri uri)
    {
        //按原图的旋转角度纠正图片后上传
        int rotateAngle = Base64Utils.getRotateAngle(imagLocationUrls.get(0));
        KLog.e(TAG,"原图旋转设置为："+rotateAngle);
        try {
            Bitmap bitmap = Base64Utils.getBitmapFormUri(this,uri);
            if(rotateAngle != 0) {
                bitmap = Base64Utils.setRotateAngle(rotateAngle,bitmap);
            }
            String base64 = Base64Utils.bitmapToBase64(bitmap);
            upload(base64);
        }catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
        }

    }

    public void upload(String base64)
    {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        uploadPresenter.attachView(this);
        // The last argument is 0 when currentImagePaths already holds photos and 1 when it is
        // empty. currentImagePaths reflects the most recent rebuild of the album.
        if( currentImagePaths.size() > 0)
        {
            uploadPresenter.Upload(this,base64,0);
        }else {
            uploadPresenter.Upload(this,base64,1);
        }
    }

    @Override
    public void getUploadViewSuccess(BaseBean resultObj) {
        loadingAlertDialog.dismiss();
        try {
            String data = resultObj.getData();
            KLog.e(data);
            Gson gson = new Gson();
            // The server's reply is parsed as the new photo, which is appended after the existing
            // real photos and padded back to 8 slots.
            PhotoAlbumBean photoAlbumBean = gson.fromJson(data, PhotoAlbumBean.class);
            currentImagePaths.clear();
            for(int i = 0; i < photoAlbumBeans.size();i++)
            {
                if(photoAlbumBeans.get(i).getFileId() != -1)
                {
                    currentImagePaths.add(photoAlbumBeans.get(i));
                }
            }
            photoAlbumBeans.clear();
            currentImagePaths.add(photoAlbumBean);
            photoAlbumBeans.addAll(currentImagePaths);
            // With 8 or more real photos the count is zero or negative, so no placeholder is
            // added.
            for(int i = 0; i < 8 - currentImagePaths.size();i++)
            {
                PhotoAlbumBean dragImage = new PhotoAlbumBean();
                dragImage.setFileId(-1);
                photoAlbumBeans.add(dragImage);
            }
            editPhotoAlbumAdapter.notifyDataSetChanged();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void getUpdatePhotoSuccess(BaseBean basebean) {
        // The first success of the two save requests only sets the flag. The second one dismisses
        // the dialog, records "photo_ablum" as "1", returns RESULT_OK and closes the screen.
        if(isFinish) {
            if(loadingAlertDialog != null) {
                loadingAlertDialog.dismiss();
            }
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            SharedPreferencesUtils.save(this, "photo_ablum","1");
            isFinish = false;
            EditUserInfoForMatchActivity.this.setResult(RESULT_OK);
            EditUserInfoForMatchActivity.this.finish();
        }else {
            isFinish = true;
        }
    }

    @Override
    public void getUploadViewFailure(String error) {
        // Upload failures leave the album unchanged and only show the mapped error text.
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(error),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getUpdatePhotoFailure(String error) {
        if(loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(error),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getConditionByIdSuccess(BaseBean resultObj) {
        if(loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        try {
            // The payload is decrypted with the client key constant, parsed by Gson into a new
            // ConditionsVos that replaces the field, and then shown. Any failure is only printed,
            // with the dialog already dismissed.
            String content = DataUtil.decryptByPrivateKey(resultObj.getData(),com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(content);
            Gson gson = new Gson();
            conditionsVos = gson.fromJson(content,ConditionsVos.class);
            showData();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void getConditionByIdFailure(String error) {
        if(loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(error),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateConditionSuccess(BaseBean resultObj) {
        // This mirrors getUpdatePhotoSuccess, so whichever of the two save replies arrives second
        // finishes the screen.
        if(isFinish) {
            if(loadingAlertDialog != null) {
                loadingAlertDialog.dismiss();
            }
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            SharedPreferencesUtils.save(this, "photo_ablum","1");
            isFinish = false;
            EditUserInfoForMatchActivity.this.setResult(RESULT_OK);
            EditUserInfoForMatchActivity.this.finish();
        }else {
            isFinish = true;
        }
    }

    @Override
    public void updateConditionFailure(String error) {
        if(loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        // A failed conditions update keeps the screen open; isFinish is left as it stands.
        Toast.makeText(EditUserInfoForMatchActivity.this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }


}
