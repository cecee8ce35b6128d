/*
 * Builds an edit screen for the record held in RecommendedSettingActivity.conditionsVos: an
 * eight-slot photo grid, a signature line, seven interest categories and one personal-tag
 * category. onCreateView binds the views, then setPhotoAlbum and setInterestTab create the
 * adapters and the empty category beans, and only then does setDefaultData fill them from
 * conditionsVos. Child screens started for results come back through onActivityResult, which
 * updates conditionsVos or the local lists and shows or hides each section's tip. A cropped photo
 * is Base64 encoded and sent through UploadPresenter, and its success callback rebuilds the grid.
 * The photo lists and the three visibility flags are static, so they are shared at class level
 * rather than per fragment.
 */
package com.ralberel.social.Fragments.Chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberel.social.Activitys.Chat.RecommendedSettingActivity;
import com.ralberel.social.Activitys.Chat.ShowInterestTagActivity;
import com.ralberel.social.Activitys.Me.EditSignaActivity;
import com.ralberel.social.Adapter.EditPhotoAlbumAdapter;
import com.ralberel.social.Adapter.InterestListAdatper;
import com.ralberel.social.Adapter.RecycleItemTouchHelper;
import com.ralberel.social.Beans.Chat.InterestBean;
import com.ralberel.social.Presenter.Me.UploadPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.Base64Utils;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.Utils.ScreenUtil;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;

/**
 * Implements UploadView so that UploadPresenter can report back through getUploadViewSuccess and
 * getUploadViewFailure after uploadImage attaches this fragment.
 */
public class EditDataFragment extends Fragment implements UploadView {

    /**
     * These fields are package-private rather than private because EditDataFragment_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.tv_scheme_tip)
    TextView schemeTipTV;
    @BindView(R.id.tv_photo_tip)
    TextView photoTipTV;
    @BindView(R.id.rv_photo_album)
    RecyclerView photoAlbumRV;
    @BindView(R.id.tv_sign_content)
    TextView signContentTV;
    @BindView(R.id.tv_sign_tip)
    TextView signTipTV;
    @BindView(R.id.tv_interest_tip)
    TextView interestTipTV;
    @BindView(R.id.rv_interest_tag)
    RecyclerView interestTagRV;
    @BindView(R.id.tv_tag_tip)
    TextView tagTipTV;
    @BindView(R.id.rv_tag)
    RecyclerView tagRV;

    /**
     * Reads the img src as an integer resource id, so a non-numeric src throws
     * NumberFormatException, and draws the drawable 5 pixels narrower and shorter than its
     * intrinsic size; for example, a 48x48 icon is drawn at 43x43.
     */
    private Html.ImageGetter imageGetter = source -> {
        int i = Integer.parseInt(source);
        Drawable drawable = getResources().getDrawable(i);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - 5, drawable.getIntrinsicHeight() - 5);
        return drawable;
    };

    /**
     * Each flag is -1 when its section has data and its tip is hidden, and 0 when the tip is
     * shown; setDefaultData and onActivityResult keep them in step with the tip views.
     */
    public static int interestVisi = -1, signVisi = -1, tagVisi = -1;

    private EditPhotoAlbumAdapter editPhotoAlbumAdapter;

    /**
     * photoAlbumBeans backs the grid adapter and holds the real photos followed by placeholder
     * entries with fileId -1, padded to 8 slots; currentImagePaths holds only the real photos.
     */
    public static ArrayList<PhotoAlbumBean> photoAlbumBeans = new ArrayList<>();
    public static ArrayList<PhotoAlbumBean> currentImagePaths = new ArrayList<>();

    private UploadPresenter uploadPresenter = new UploadPresenter();

    private LoadingAlertDialog loadingAlertDialog;

    private InterestListAdatper interestListAdatper;
    private InterestListAdatper tagsListAdatper;
    private ArrayList<InterestBean> interestBeans = new ArrayList<>();
    private ArrayList<InterestBean> tagsBeans = new ArrayList<>();

    /**
     * These five lists are parallel: index i in each one describes the same category, so they must
     * keep the same length and order, and that order matches the conditionsVos getters used in
     * setDefaultData.
     */
    private ArrayList<String> interestTitle = new ArrayList<>(Arrays.asList("我喜欢的运动", "我喜欢的音乐", "我喜欢的食物", "我喜欢的电影", "我喜欢的书和动漫", "我的旅行足迹", "我的社团和职业"));
    private ArrayList<Integer> interestIcon = new ArrayList<>(Arrays.asList(R.mipmap.ic_interest_sport, R.mipmap.ic_interest_music,
            R.mipmap.ic_interest_food, R.mipmap.ic_interest_movie, R.mipmap.ic_interest_book, R.mipmap.ic_interest_travel, R.mipmap.ic_interest_job));
    private ArrayList<Integer> interestTagColor = new ArrayList<>(Arrays.asList(R.color.green_text, R.color.blue_text, R.color.red_text,
            R.color.blue_text, R.color.yellow_text, R.color.blue_text_1, R.color.green_text));
    private ArrayList<Integer> interestTagBackground = new ArrayList<>(Arrays.asList(R.color.green_background, R.color.blue_background, R.color.red_background,
            R.color.blue_background, R.color.yellow_background, R.color.blue_background_1, R.color.green_background));
    private ArrayList<String> interestTagCategory = new ArrayList<>(Arrays.asList("SPORTS", "MUSIC", "FOOD", "MOVIE", "ACGN", "TRIP", "ASSOCIATION"));

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_data, container, false);
        // Binding must happen before the setup calls below, because each of them touches the bound
        // views.
        ButterKnife.bind(this, view);

        setSchemeTip();
        setPhotoAlbum();
        setInterestTab();
        // setDefaultData runs last because it calls notifyDataSetChanged on the adapters and
        // indexes interestBeans and tagsBeans, which the previous calls create.
        setDefaultData();
        return view;
    }

    /**
     * 设置默认数据
     */
    private void setDefaultData(){
        // The album is rebuilt from conditionsVos, and clearing photoAlbumBeans drops the 8
        // placeholders that setPhotoAlbum added, so the count restarts from the real photos.
        currentImagePaths.clear();
        currentImagePaths.addAll(RecommendedSettingActivity.conditionsVos.getPhotoAlbum());
        photoAlbumBeans.clear();
        photoAlbumBeans.addAll(currentImagePaths);
        if (currentImagePaths.size() > 0) photoTipTV.setVisibility(View.GONE);
        else photoTipTV.setVisibility(View.VISIBLE);
        // The size does not change inside the loop, so it adds 8 minus the photo count; for
        // example, 3 photos give 3 real slots and 5 placeholders, and 8 or more photos add none.
        for (int i = 0; i < 8 - currentImagePaths.size(); i++) {
            PhotoAlbumBean photoAlbumBean = new PhotoAlbumBean();
            photoAlbumBean.setFileId(-1);
            photoAlbumBeans.add(photoAlbumBean);
        }
        editPhotoAlbumAdapter.notifyDataSetChanged();

        // An empty signature shows a prompt text in place of the signature and shows the tip,
        // while a non-empty one is displayed and hides the tip.
        if (!RecommendedSettingActivity.conditionsVos.getSignature().equals("")){
            signContentTV.setText(RecommendedSettingActivity.conditionsVos.getSignature());
            signTipTV.setVisibility(View.GONE);
            signVisi = -1;
        }else{
            signContentTV.setText("填写签名更容易获得好友哦，点击此处填写\uD83D\uDC48");
            signTipTV.setVisibility(View.VISIBLE);
            signVisi = 0;
        }

        // Indexes 0 to 6 follow the category order that setInterestAndTab used to build
        // interestBeans, and addAll appends to tag lists that were just created empty.
        interestBeans.get(0).getTagBeans().addAll(RecommendedSettingActivity.conditionsVos.getSports());
        interestBeans.get(1).getTagBeans().addAll(RecommendedSettingActivity.conditionsVos.getMusic());
        interestBeans.get(2).getTagBeans().addAll(RecommendedSettingActivity.conditionsVos.getFood());
        interestBeans.get(3).getTagBeans().addAll(RecommendedSettingActivity.conditionsVos.getMovie());
        interestBeans.get(4).getTagBeans().addAll(RecommendedSettingActivity.conditionsVos.getAcgn());
        interestBeans.get(5).getTagBeans().addAll(RecommendedSettingActivity.conditionsVos.getTrip());
        interestBeans.get(6).getTagBeans().addAll(RecommendedSettingActivity.conditionsVos.getAssociation());
        interestListAdatper.notifyDataSetChanged();

        // The interest tip is shown only when all seven categories are empty; a single tag in any
        // category hides it.
        if (RecommendedSettingActivity.conditionsVos.getSports().size() <= 0 && RecommendedSettingActivity.conditionsVos.getMusic().size() <= 0 &&
                RecommendedSettingActivity.conditionsVos.getFood().size() <= 0 && RecommendedSettingActivity.conditionsVos.getMovie().size() <= 0 &&
                RecommendedSettingActivity.conditionsVos.getAcgn().size() <= 0 &&
                RecommendedSettingActivity.conditionsVos.getTrip().size() <= 0 && RecommendedSettingActivity.conditionsVos.getAssociation().size() <= 0
        ){
            interestTipTV.setVisibility(View.VISIBLE);
            interestVisi = 0;
        }else{
            interestTipTV.setVisibility(View.GONE);
            interestVisi = -1;
        }

        // tagsBeans has exactly one entry, the PERSONAL category, so index 0 is its only slot.
        tagsBeans.get(0).getTagBeans().addAll(RecommendedSettingActivity.conditionsVos.getPersonal());
        tagsListAdatper.notifyDataSetChanged();

        if (RecommendedSettingActivity.conditionsVos.getPersonal().size() > 0){
            tagTipTV.setVisibility(View.GONE);
            tagVisi = -1;
        }else{
            tagTipTV.setVisibility(View.VISIBLE);
            tagVisi = 0;
        }
    }

    /**
     * 在提示文字前插入图标
     */
    private void setSchemeTip() {
        // Saves the text from the layout, clears the view, appends an inline image that
        // imageGetter resolves from the src value as a resource id, then appends the saved text
        // again so the icon comes before it.
        String content = schemeTipTV.getText().toString();
        schemeTipTV.setText("");
        schemeTipTV.append(Html.fromHtml("<img src=\"2131624017\"> ", imageGetter, null));
        schemeTipTV.append(content);
    }

    /**
     * 设置相册数据
     */
    private void setPhotoAlbum() {
        // Fills 8 placeholder slots so the grid has its full size before any data arrives;
        // setDefaultData later replaces them.
        for (int i = 0; i < 8; i++) {
            PhotoAlbumBean photoAlbumBean = new PhotoAlbumBean();
            photoAlbumBean.setFileId(-1);
            photoAlbumBeans.add(photoAlbumBean);
        }

        if (currentImagePaths.size() > 0) photoTipTV.setVisibility(View.GONE);
        else photoTipTV.setVisibility(View.VISIBLE);

        editPhotoAlbumAdapter = new EditPhotoAlbumAdapter(getActivity(), photoAlbumBeans);
        // Finds the real photo with the same URL in currentImagePaths and removes it, removes the
        // grid slot, then pads back to 8; for example, deleting one of 3 photos leaves 7 entries
        // and one placeholder is added.
        editPhotoAlbumAdapter.setOnItemPhotoDeleteClickListener((view, position) -> {
            int i = 0;
            while (true) {
                if (photoAlbumBeans.get(position).getUrl().equals(currentImagePaths.get(i).getUrl())) {
                    currentImagePaths.remove(i);
                    break;
                }
                i++;
            }
            photoAlbumBeans.remove(position);
            for (int j = photoAlbumBeans.size(); j < 8; j++) {
                PhotoAlbumBean photoAlbumBean1 = new PhotoAlbumBean();
                photoAlbumBean1.setFileId(-1);
                photoAlbumBeans.add(photoAlbumBean1);
            }
            editPhotoAlbumAdapter.notifyDataSetChanged();
        });
        // Tapping a slot opens the picker with camera access and a limit of one image, and nothing
        // is preselected; the result arrives as request code 10.
        editPhotoAlbumAdapter.setOnItemClickListener((view, position) -> {
            PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(getActivity());
            photoPickerIntent.setSelectModel(SelectModel.MULTI);
            photoPickerIntent.setShowCarema(true);
            photoPickerIntent.setMaxTotal(1);
            ArrayList<String> selectedPaths = new ArrayList<>();
            photoPickerIntent.setSelectedPaths(selectedPaths);
            startActivityForResult(photoPickerIntent, 10);
        });

        // Four columns lay the 8 slots out as two rows.
        GridLayoutManager photoAlbumLM = new GridLayoutManager(getActivity(), 4);
        photoAlbumRV.setLayoutManager(photoAlbumLM);
        photoAlbumRV.setAdapter(editPhotoAlbumAdapter);

        RecycleItemTouchHelper.ItemTouchHelperCallback itemTouchHelperCallback = new RecycleItemTouchHelper.ItemTouchHelperCallback() {
            @Override
            public void onMove(int startPosition, int endPosition) {
                // Moves the item with adjacent swaps so the others shift by one, matching what
                // notifyItemMoved expects; for example, moving from 0 to 2 turns [A,B,C] into
                // [B,C,A].
                if (startPosition < endPosition) {
                    for (int i = startPosition; i < endPosition; i++) {
                        Collections.swap(photoAlbumBeans, i, i + 1);
                    }
                } else {
                    for (int i = startPosition; i > endPosition; i--) {
                        Collections.swap(photoAlbumBeans, i, i - 1);
                    }
                }
                editPhotoAlbumAdapter.notifyItemMoved(startPosition, endPosition);
            }

            @Override
            public void onSelectedChaged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // notifyItemMoved only moves views during the drag, so all slots are rebound once
                // the drag ends.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    editPhotoAlbumAdapter.notifyDataSetChanged();
                }
            }
        };
        RecycleItemTouchHelper recycleItemTouchHelper = new RecycleItemTouchHelper(itemTouchHelperCallback);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(recycleItemTouchHelper);
        mItemTouchHelper.attachToRecyclerView(photoAlbumRV);
    }

    @OnClick(R.id.ll_personal_signature)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_personal_signature:
                Intent intent = new Intent(getActivity(), EditSignaActivity.class);
                Bundle bundle = new Bundle();
                // Sends the current text, which is the prompt text when no signature is set, in a
                // Bundle that is itself stored under the same key; the edit screen answers with
                // request code 60.
                bundle.putString("TextContext", signContentTV.getText().toString().trim());
                intent.putExtra("TextContext", bundle);
                startActivityForResult(intent, 60);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick or crop, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (data != null) {
                        // Only the first selected path is used below, which fits the picker limit
                        // of one image.
                        ArrayList<String> imageList = data.getStringArrayListExtra("select_result");

                        KLog.e(imageList.toString());

                        // The timestamp gives each crop its own file in the cache directory.
                        Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped_" +
                                System.currentTimeMillis() + ".jpg"));
                        UCrop.Options options = new UCrop.Options();
                        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                        options.setHideBottomControls(true);
                        options.setShowCropGrid(true);
                        WindowManager wm = getActivity().getWindowManager();
                        DisplayMetrics metric = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(metric);
                        // The aspect ratio is the screen width minus 12dp on each side, with
                        // height at 286/352 of that width; for example, a 1080px screen at 3x
                        // density gives 1080 - 72 = 1008 by 819.
                        float width = metric.widthPixels - ScreenUtil.dpToPx(getActivity(), 12f) * 2f;
                        float height = width * 286f / 352f;
                        // Passing this fragment makes UCrop deliver the crop back to this
                        // onActivityResult under UCrop.REQUEST_CROP.
                        UCrop.of(Uri.fromFile(new File(imageList.get(0))), destinationUri)
                                .withOptions(options)
                                .withAspectRatio(width, height)
                                .start(getActivity(), this);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        Uri cropImageUri = UCrop.getOutput(data);
                        if (cropImageUri != null) {
                            try {
                                // The cropped image is read back as a Bitmap, encoded as Base64
                                // and uploaded. Any failure is printed and shown to the user.
                                Bitmap cropImage = Base64Utils.getBitmapFormUri(getActivity(), cropImageUri);
                                String base64Str = Base64Utils.bitmapToBase64(cropImage);
                                uploadImage(base64Str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "图片处理失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case 60:
                    if (data != null) {
                        String newSignature = data.getStringExtra("signature");
                        // The new signature is stored in conditionsVos first, and the display
                        // follows the same rule as in setDefaultData.
                        RecommendedSettingActivity.conditionsVos.setSignature(newSignature);
                        if (!RecommendedSettingActivity.conditionsVos.getSignature().equals("")){
                            signContentTV.setText(RecommendedSettingActivity.conditionsVos.getSignature());
                            signTipTV.setVisibility(View.GONE);
                            signVisi = -1;
                        }else{
                            signContentTV.setText("填写签名更容易获得好友哦，点击此处填写\uD83D\uDC48");
                            signTipTV.setVisibility(View.VISIBLE);
                            signVisi = 0;
                        }
                    }
                    break;
                case 100:

                    if (data != null) {

                        // The tag screen returns the edited category bean, and its category tells
                        // whether it came from the interest list or the personal-tag list, since
                        // both lists use request code 100.
                        InterestBean interestBean = (InterestBean) data.getSerializableExtra("interestBean");

                        // These checks hide a tip when its data is filled and show it again when the data is empty.
                        if (interestBean.getCategory().equals("PERSONAL")){
                            if (interestBean.getTagBeans().size() > 0) {
                                tagTipTV.setVisibility(View.GONE);
                                tagVisi = -1;
                            } else {
                                tagTipTV.setVisibility(View.VISIBLE);
                                tagVisi = 0;
                            }
                        }
                        if (!interestBean.getCategory().equals("PERSONAL")){
                            // The tip stays hidden if the edited category has tags or any other
                            // interest category still has some; the edited category is excluded
                            // from that check because its old tags are about to be replaced.
                            if (interestBean.getTagBeans().size() > 0 || hasOtherInterestTags(interestBean.getCategory())) {
                                interestTipTV.setVisibility(View.GONE);
                                interestVisi = -1;
                            } else {
                                interestTipTV.setVisibility(View.VISIBLE);
                                interestVisi = 0;
                            }
                        }

                        // For an interest category, the matching index is replaced. For PERSONAL,
                        // no interest category matches, so the else branch is taken at i = 0 and
                        // replaces tagsBeans' only entry. clear and addAll keep the list objects
                        // that the adapters hold.
                        for (int i = 0; i < interestTagCategory.size(); i++) {
                            if (interestBean.getCategory().equals(interestTagCategory.get(i))){
                                interestBeans.get(i).getTagBeans().clear();
                                interestBeans.get(i).getTagBeans().addAll(interestBean.getTagBeans());
                                break;
                            }else if (interestBean.getCategory().equals("PERSONAL")){
                                tagsBeans.get(i).getTagBeans().clear();
                                tagsBeans.get(i).getTagBeans().addAll(interestBean.getTagBeans());
                                break;
                            }
                        }
                        // Both adapters are refreshed, whichever list changed.
                        interestListAdatper.notifyDataSetChanged();
                        tagsListAdatper.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Returns true when any interest category other than the given one has at least one tag, and
     * false when interestBeans is empty.
     */
    private boolean hasOtherInterestTags(String category) {
        for (InterestBean bean : interestBeans) {
            if (!bean.getCategory().equals(category) && bean.getTagBeans().size() > 0) return true;
        }
        return false;
    }

    private void uploadImage(String base64Str) {
        // The dialog stays up until the presenter calls either getUploadViewSuccess or
        // getUploadViewFailure, and both of them dismiss it.
        loadingAlertDialog = LoadingAlertDialog.getInstance(getActivity());
        loadingAlertDialog.show();
        uploadPresenter.attachView(this);
        uploadPresenter.Upload(getActivity(), base64Str, 1);
    }

    /**
     * 设置标签和兴趣数据
     */
    public void setInterestAndTab() {
        // Clearing first lets repeated calls rebuild the lists without duplicating entries. Seven
        // interest beans come from the parallel lists, and one PERSONAL bean goes into tagsBeans,
        // all with empty tag lists.
        interestBeans.clear();
        tagsBeans.clear();

        for (int i = 0; i < interestTitle.size(); i++) {
            InterestBean interestBean = new InterestBean();
            interestBean.setIcon(interestIcon.get(i));
            interestBean.setTitle(interestTitle.get(i));
            interestBean.setTagColor(interestTagColor.get(i));
            interestBean.setBackgroundColor(interestTagBackground.get(i));
            interestBean.setCategory(interestTagCategory.get(i));
            interestBeans.add(interestBean);
        }

        InterestBean interestBean = new InterestBean();
        interestBean.setIcon(R.mipmap.ic_tag);
        interestBean.setTitle("我的个性标签");
        interestBean.setTagColor(R.color.black_text_1);
        interestBean.setBackgroundColor(R.color.black_background_1);
        interestBean.setCategory("PERSONAL");
        tagsBeans.add(interestBean);
    }

    public void setInterestTab() {
        setInterestAndTab();

        // Both lists hide detail and open the same tag screen with the tapped bean and its title
        // under request code 100.
        interestListAdatper = new InterestListAdatper(getActivity(), interestBeans);
        interestListAdatper.setShowIntersetDetail(false);
        interestListAdatper.setOnItemClickListener((view, position) -> {
            //跳转详情
            Intent intent1 = new Intent(getActivity(), ShowInterestTagActivity.class);
            intent1.putExtra("interestBean", interestBeans.get(position));
            intent1.putExtra("title", interestBeans.get(position).getTitle());
            startActivityForResult(intent1, 100);
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        interestTagRV.setLayoutManager(layoutManager1);
        interestTagRV.setAdapter(interestListAdatper);

        tagsListAdatper = new InterestListAdatper(getActivity(), tagsBeans);
        tagsListAdatper.setShowIntersetDetail(false);
        tagsListAdatper.setOnItemClickListener((view, position) -> {
            //跳转详情
            Intent intent1 = new Intent(getActivity(), ShowInterestTagActivity.class);
            intent1.putExtra("interestBean", tagsBeans.get(position));
            intent1.putExtra("title", tagsBeans.get(position).getTitle());
            startActivityForResult(intent1, 100);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        tagRV.setLayoutManager(layoutManager);
        tagRV.setAdapter(tagsListAdatper);
    }

    @Override
    public void getUploadViewSuccess(BaseBean bean) {
        // Parsing comes before any list is changed, so a JSON failure leaves the grid as it was
        // and only shows a toast.
        loadingAlertDialog.dismiss();
        try {
            String data = bean.getData();
            KLog.e(data);
            PhotoAlbumBean photoAlbumBean = new Gson().fromJson(data, PhotoAlbumBean.class);
            // currentImagePaths is rebuilt from the non-placeholder slots in grid order, which
            // keeps any drag reordering, and the new photo is appended last. For example, 2 photos
            // plus 6 placeholders become 3 photos plus 5 placeholders.
            currentImagePaths.clear();
            for (int i = 0; i < photoAlbumBeans.size(); i++) {
                if (photoAlbumBeans.get(i).getFileId() != -1) {
                    currentImagePaths.add(photoAlbumBeans.get(i));
                }
            }
            photoAlbumBeans.clear();
            currentImagePaths.add(photoAlbumBean);
            photoAlbumBeans.addAll(currentImagePaths);
            for (int i = 0; i < 8 - currentImagePaths.size(); i++) {
                PhotoAlbumBean photoAlbumBean1 = new PhotoAlbumBean();
                photoAlbumBean1.setFileId(-1);
                photoAlbumBeans.add(photoAlbumBean1);
            }
            editPhotoAlbumAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getUploadViewFailure(String error) {
        loadingAlertDialog.dismiss();
        // The raw error string is turned into a user message by ErrorTipUtils.errorMsg before it
        // is shown.
        Toast.makeText(getActivity(), ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }
}
