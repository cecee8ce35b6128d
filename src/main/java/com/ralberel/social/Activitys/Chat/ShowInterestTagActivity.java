/*
 * Lets the user pick up to six interest tags in one category, add custom tags and delete them,
 * then saves the choice to the server. initView binds views, sets styles and builds both lists
 * from the passed InterestBean, then requests the category's tags. The server reply fills
 * allSystemTagBeans, and selectedTagBeans is derived from each tag's isSelect flag. Clicks in
 * either list flip isSelect, move the tag between the two adapters and set isUpdate. Back or the
 * title back button calls saveTagLists, which either finishes when nothing changed or sends the
 * selection and returns the updated InterestBean as the result.
 */
package com.ralberel.social.Activitys.Chat;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberel.social.Adapter.InterestTagListAdapter;
import com.ralberel.social.Beans.Chat.InterestBean;
import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.Presenter.chat.DeleteTagSubByIdPresenter;
import com.ralberel.social.Presenter.chat.GetTagListByIdPresenter;
import com.ralberel.social.Presenter.chat.UpdateUITagsCategoryPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.chat.DeleteTagSubByIdView;
import com.ralberel.social.View.chat.GetTagListByIdView;
import com.ralberel.social.View.chat.UpdateUITagsView;
import com.ralberel.social.http.BaseBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Utils.ScreenUtil;
import brasaro.example.com.simplify.View.TitleView;

/**
 * Acts as the view for three presenters; each request shows the loading dialog and each success or
 * failure callback dismisses it.
 */
public class ShowInterestTagActivity extends BaseActivity implements View.OnClickListener, GetTagListByIdView, DeleteTagSubByIdView, UpdateUITagsView {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.tv_selectedTags)
    TextView tv_selectedTags;
    @BindView(R.id.ll_add_customTags)
    LinearLayout ll_add_customTags;
    @BindView(R.id.rl_all_interestTag)
    RecyclerView rl_all_interestTag;
    @BindView(R.id.rl_selected_interestTag)
    RecyclerView rl_selected_interestTag;

    /**
     * Both adapters are built over the activity's own lists in initShow, which runs before
     * getTagList, so they exist when the list callback notifies them.
     */
    InterestTagListAdapter allTagListAdapter;
    InterestTagListAdapter selectedTagListAdapter;

    InterestBean interestBean;
    /**
     * Full tag list for the category; after loading, tags with ifPrivate 2 are kept in front of
     * the rest.
     */
    ArrayList<TagBean> allSystemTagBeans = new ArrayList<>();
    /**
     * Tags whose isSelect is 1; the click and add handlers refuse to grow it past six.
     */
    ArrayList<TagBean> selectedTagBeans = new ArrayList<>();

    LoadingAlertDialog loadingAlertDialog;
    GetTagListByIdPresenter getTagListByIdPresenter = new GetTagListByIdPresenter();
    DeleteTagSubByIdPresenter deleteTagSubByIdPresenter = new DeleteTagSubByIdPresenter();
    UpdateUITagsCategoryPresenter updateUITagsCategoryPresenter = new UpdateUITagsCategoryPresenter();

    /**
     * Close icon resource handed to both adapters; stays -1 when the category matches none of the
     * cases in updateTagsListBackgroundColor.
     */
    int closeRes = -1;

    /**
     * Request code for AddCustomTagActivity, checked in onActivityResult.
     */
    public static final int FLAG_ADD_CUSTOM_TAG = 100;

    /**
     * Set by each selection change, addition or deletion; while it is false, saveTagLists finishes
     * without a request.
     */
    boolean isUpdate = false;

    @Override
    protected int setXml() {
        return R.layout.activity_show_interest_tag;
    }

    @Override
    protected void initView() {
        // Binding must come first because initShow writes to title and the RecyclerViews; initShow
        // must precede getTagList, which reads interestBean and whose callback notifies the
        // adapters.
        ButterKnife.bind(this);
        initShow();
        getTagList();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back leaves the screen only through saveTagLists: at once when
        // nothing changed, after a successful save otherwise, and not at all while the selection
        // is empty.
        saveTagLists();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @OnClick({R.id.title_back, R.id.ll_add_customTags})
    void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_back:
                saveTagLists();
                break;
            case R.id.ll_add_customTags:
                intent = new Intent(this, AddCustomTagActivity.class);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                // Passes the category so the new tag is created for it; the result comes back
                // under FLAG_ADD_CUSTOM_TAG.
                intent.putExtra("category", interestBean.getCategory());
                startActivityForResult(intent, FLAG_ADD_CUSTOM_TAG);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == FLAG_ADD_CUSTOM_TAG) {
            if (data == null) return;
            // The new tag goes to the front of the full list, matching the custom-first order set
            // by updateListData. It is marked selected only while fewer than six are selected;
            // with six already chosen it is added with isSelect 0.
            TagBean tagBean = (TagBean) data.getSerializableExtra("tag");
            allSystemTagBeans.add(0, tagBean);
            if (selectedTagBeans.size() < 6) {
                allSystemTagBeans.get(0).setIsSelect(1);
                selectedTagListAdapter.addItem(allSystemTagBeans.get(0));
            } else {
                allSystemTagBeans.get(0).setIsSelect(0);
            }
            allTagListAdapter.notifyDataSetChanged();
            // Header shows selected count over total count, e.g. 3 selected of 20 tags gives
            // (3/20).
            tv_selectedTags.setText("已选关键字(" + selectedTagBeans.size() + "/" + allSystemTagBeans.size() + ")");
            isUpdate = true;
        }
    }

    public void initShow() {
        // interestBean must be present, since every later step reads its category.
        interestBean = (InterestBean) getIntent().getSerializableExtra("interestBean");
        String takgName = getIntent().getStringExtra("title");
        title.setTitle(takgName);
        for (int i = 0; i < allSystemTagBeans.size(); i++) {
            if (allSystemTagBeans.get(i).getIsSelect() == 1) {
                selectedTagBeans.add(allSystemTagBeans.get(i));
            }
        }
        // Must run before initAllTags and initSelectedTags, which copy interestBean's colors and
        // closeRes into the adapters.
        updateTagsListBackgroundColor();
        initAllTags();
        initSelectedTags();


    }

    /**
     * Maps the category string to a background color and close icon by exact, case-sensitive
     * equals; only ACGN also sets the tag text color, the others keep whatever interestBean
     * already holds.
     */
    private void updateTagsListBackgroundColor() {
        if (interestBean.getCategory().equals("SPORTS")) {//运动
            interestBean.setBackgroundColor(R.color.green_background);
            closeRes = R.mipmap.bg_interset_green_close;
        } else if (interestBean.getCategory().equals("MUSIC")) {//音乐
            interestBean.setBackgroundColor(R.color.blue_background_11);
            closeRes = R.mipmap.bg_blue_close;
        } else if (interestBean.getCategory().equals("FOOD")) {//美食
            interestBean.setBackgroundColor(R.color.red_background_11);
            closeRes = R.mipmap.bg_red_close;
        } else if (interestBean.getCategory().equals("MOVIE")) {//电影
            interestBean.setBackgroundColor(R.color.blue_background_11);
            closeRes = R.mipmap.bg_blue_close;
        } else if (interestBean.getCategory().equals("ACGN")) {//二次元
            interestBean.setBackgroundColor(R.color.green_background);
            closeRes = R.mipmap.bg_interset_green_close;
            interestBean.setTagColor(R.color.green_text);
        } else if (interestBean.getCategory().equals("TRIP")) {//旅游
            interestBean.setBackgroundColor(R.color.blue_background_12);
            closeRes = R.mipmap.bg_blue1_close;
        } else if (interestBean.getCategory().equals("ASSOCIATION")) {
            interestBean.setBackgroundColor(R.color.green_background);
            closeRes = R.mipmap.bg_interset_green_close;
        } else if (interestBean.getCategory().equals("PERSONAL")) {//个人标签
            interestBean.setBackgroundColor(R.color.black_background_11);
            closeRes = R.mipmap.bg_black_close;
        }
    }

    public void initAllTags() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);//设置item水平自动填充
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // Flexbox rows with wrapping lay tags out from the start edge and continue on a new line
        // when a row is full.
        rl_all_interestTag.setLayoutManager(flexboxLayoutManager);
        allTagListAdapter = new InterestTagListAdapter(this, allSystemTagBeans);
        allTagListAdapter.setTagColor(interestBean.getTagColor(), interestBean.getBackgroundColor());
        allTagListAdapter.setCloseRes(closeRes);
        allTagListAdapter.setOnItemClickListener(new InterestTagListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Clicking an already selected tag here does nothing; deselection happens only
                // from the selected list. A seventh selection is ignored without any message.
                if (allSystemTagBeans.get(position).getIsSelect() != 1) {
                    if (selectedTagBeans.size() >= 6)
                        return;
                    allSystemTagBeans.get(position).setIsSelect(1);
                    allTagListAdapter.notifyItemChanged(position);
                    selectedTagListAdapter.addItem(allSystemTagBeans.get(position));
                    tv_selectedTags.setText("已选关键字(" + selectedTagBeans.size() + "/" + allSystemTagBeans.size() + ")");
                    isUpdate = true;
                }
            }

            @Override
            public void onItemDeleteClick(View view, int position) {
                // Only starts the server delete; the tag is removed from the lists in
                // deleteTagSubByIdSuccess using this same position.
                TagBean tagBean = allSystemTagBeans.get(position);

                deleteCustomTag(tagBean.getId(), position);
                isUpdate = true;
            }
        });

        rl_all_interestTag.addItemDecoration(new SpaceItemDecoration());
        rl_all_interestTag.setAdapter(allTagListAdapter);
    }

    /**
     * Gives each tag a 5dp gap on its right and below with no left offset, so wrapped rows line up
     * at the start edge.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int space = (int) ScreenUtil.dpToPx(ShowInterestTagActivity.this, 5);
            outRect.left = 0;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    public void initSelectedTags() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);//设置item水平自动填充
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rl_selected_interestTag.setLayoutManager(flexboxLayoutManager);
        selectedTagListAdapter = new InterestTagListAdapter(this, selectedTagBeans);
        selectedTagListAdapter.setTagColor(interestBean.getTagColor(), interestBean.getBackgroundColor());
        selectedTagListAdapter.setCloseRes(closeRes);
        selectedTagListAdapter.setOnItemClickListener(new InterestTagListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Finds the same bean in the full list with indexOf so its isSelect flag can be
                // cleared and its row redrawn before it is removed from the selected list.
                if (selectedTagBeans.get(postion).getIsSelect() == 1) {
                    TagBean tagBean = selectedTagBeans.get(postion);
                    int temp = allSystemTagBeans.indexOf(tagBean);
                    allSystemTagBeans.get(temp).setIsSelect(0);
                    allTagListAdapter.notifyItemChanged(temp);

                    selectedTagListAdapter.deleteItem(postion);
                    tv_selectedTags.setText("已选关键字(" + selectedTagBeans.size() + "/" + allSystemTagBeans.size() + ")");
                    isUpdate = true;
                }
            }

            @Override
            public void onItemDeleteClick(View view, int position) {
                // Does the same as a plain click on a selected tag, but without the isSelect
                // check.
                TagBean tagBean = selectedTagBeans.get(position);
                int temp = allSystemTagBeans.indexOf(tagBean);
                allSystemTagBeans.get(temp).setIsSelect(0);
                allTagListAdapter.notifyItemChanged(temp);

                selectedTagListAdapter.deleteItem(position);
                tv_selectedTags.setText("已选关键字(" + selectedTagBeans.size() + "/" + allSystemTagBeans.size() + ")");
                isUpdate = true;
            }
        });

        rl_selected_interestTag.addItemDecoration(new SpaceItemDecoration());
        rl_selected_interestTag.setAdapter(selectedTagListAdapter);
    }

    public void getTagList() {
        // Stored in the field so whichever callback arrives can dismiss it.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        getTagListByIdPresenter.attachView(this);
        // The stored user id must be numeric text, or Integer.parseInt throws
        // NumberFormatException.
        getTagListByIdPresenter.getTagListById(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), interestBean.getCategory());
    }

    public void deleteCustomTag(int customizeTagId, int position) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        deleteTagSubByIdPresenter.attachView(this);
        // position travels through the presenter and comes back in deleteTagSubByIdSuccess to
        // locate the tag.
        deleteTagSubByIdPresenter.deleteTagSubById(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), customizeTagId, position);
    }

    /**
     * 保存标签集合
     */
    public void saveTagLists() {
        // An empty selection blocks both saving and leaving; the user sees a toast and stays on
        // the screen.
        if (selectedTagBeans.size() == 0) {
            Toast.makeText(this, "至少应选择一个", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isUpdate) {
            loadingAlertDialog = LoadingAlertDialog.getInstance(this);
            loadingAlertDialog.show();
            StringBuilder builder = new StringBuilder();
            // Builds id/ifPrivate pairs joined by commas with no trailing comma; ids 12 and 34
            // with ifPrivate 0 and 2 give "12/0,34/2".
            for (int i = 0; i < selectedTagBeans.size(); i++) {
                if (i == selectedTagBeans.size() - 1) {
                    builder.append(selectedTagBeans.get(i).getId()).append("/").append(selectedTagBeans.get(i).getIfPrivate());
                } else {
                    builder.append(selectedTagBeans.get(i).getId()).append("/").append(selectedTagBeans.get(i).getIfPrivate()).append(",");
                }
            }
            updateUITagsCategoryPresenter.attachView(this);
            updateUITagsCategoryPresenter.updateUITags(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), builder.toString(), interestBean.getCategory());
        } else {
            finish();
        }
    }

    @Override
    public void getTagListByIdSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        //处理返回数据
        try {
            // The data field is decrypted with the client private key into a JSON array of tags;
            // any decrypt or parse error is only printed, leaving the lists as they were.
            String result = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(result);
            ArrayList<TagBean> tagBeans = new Gson().fromJson(result, new TypeToken<ArrayList<TagBean>>() {
            }.getType());
            updateListData(tagBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateListData(ArrayList<TagBean> tagBeans) {
        // Server tags are appended to whatever the list already holds, such as a custom tag added
        // before the reply arrived.
        allSystemTagBeans.addAll(tagBeans);
        allTagListAdapter.notifyDataSetChanged();
        //按ifPrivate=2，将自定标签提前
        ArrayList<TagBean> customTagBeans = new ArrayList<>();
        ArrayList<TagBean> systemTagBeans = new ArrayList<>();
        // Stable split: tags with ifPrivate 2 move ahead and each group keeps its order, so [A0,
        // B2, C0, D2] becomes [B2, D2, A0, C0].
        for (int i = 0; i < allSystemTagBeans.size(); i++) {
            if (allSystemTagBeans.get(i).getIfPrivate() == 2) {
                customTagBeans.add(allSystemTagBeans.get(i));
            } else {
                systemTagBeans.add(allSystemTagBeans.get(i));
            }
        }
        allSystemTagBeans.clear();
        allSystemTagBeans.addAll(customTagBeans);
        allSystemTagBeans.addAll(systemTagBeans);
        // The selection is rebuilt from the isSelect flags in the reordered list, replacing any
        // earlier picks.
        selectedTagBeans.clear();
        for (int i = 0; i < allSystemTagBeans.size(); i++) {
            if (allSystemTagBeans.get(i).getIsSelect() == 1) {
                selectedTagBeans.add(allSystemTagBeans.get(i));
            }
        }
        selectedTagListAdapter.notifyDataSetChanged();
        tv_selectedTags.setText("已选关键字(" + selectedTagBeans.size() + "/" + allSystemTagBeans.size() + ")");
    }

    @Override
    public void getTagListByIdFailure(String errorCode) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(errorCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteTagSubByIdSuccess(BaseBean baseBean, int position) {
        loadingAlertDialog.dismiss();
        // Reads the bean before it leaves the full list, since the selected-list lookup needs it;
        // an unselected tag gives -1 and is removed only from the full list.
        TagBean tagBean = allSystemTagBeans.get(position);
        int temp = selectedTagBeans.indexOf(tagBean);
        if (temp != -1)
            selectedTagListAdapter.deleteItem(temp);
        allTagListAdapter.deleteItem(position);
        tv_selectedTags.setText("已选关键字(" + selectedTagBeans.size() + "/" + allSystemTagBeans.size() + ")");

    }

    @Override
    public void deleteTagSubByIdFailure(String errorCode) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(errorCode), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void updateUITagsSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        // Replaces the bean's tags in place with the saved selection and hands the bean back to
        // the caller with RESULT_OK.
        interestBean.getTagBeans().clear();
        interestBean.getTagBeans().addAll(selectedTagBeans);
        Intent intent = new Intent();
        intent.putExtra("interestBean", interestBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateUITagsFailure(String error) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
        KLog.e(ErrorTipUtils.errorMsg(error));
    }

}
