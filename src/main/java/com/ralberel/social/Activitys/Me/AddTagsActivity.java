/*
 * Lets the user choose tags for their profile. It loads the user's tag list from the server and
 * shows every tag in an upper unselected row. Tags the user picks are copied as chips into a
 * selected row, and the chosen ids are saved. The load starts from initView, and its success
 * callback decrypts and parses the list before initData builds both rows. Each chip remembers the
 * index of its source tag in unTagViewsList, so removing a chip re-enables the right source tag.
 * tagViewsList holds the chips in display order and feeds both the saved id string and the tag
 * list written back to the shared UserInfoBean.
 */
package com.ralberel.social.Activitys.Me;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Presenter.Me.GetTagSubListPresenter;
import com.ralberel.social.Presenter.Me.UpdateUITagsPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.GetTagSubListView;
import com.ralberel.social.View.Me.TagView;
import com.ralberel.social.View.Me.UpdateUITagsView;
import com.ralberel.social.http.BaseBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public class AddTagsActivity extends BaseActivity implements GetTagSubListView, UpdateUITagsView {


    /**
     * Shared by the tag load and the save; each callback dismisses it.
     */
    private LoadingAlertDialog loadingAlertDialog;
    private TitleView titleView;
    private FlexboxLayout unFlexboxLayout;
    private FlexboxLayout flexboxLayout;
    private GetTagSubListPresenter getTagSubListPresenter;
    private UpdateUITagsPresenter updateUITagsPresenter;
    /**
     * Null until the tag list arrives; initData and every counter label read its size.
     */
    private List<TagBean> mTagList;
    private TextView tv_selectedTags;
    /**
     * Filled only after a successful save, to replace the tags held by UserInfoBean.
     */
    private List<TagBean> mShowTagList = new ArrayList<>();
    /**
     * One view per entry of mTagList at the same index, so a chip's stored position finds its
     * source view.
     */
    private ArrayList<TagView> unTagViewsList = new ArrayList<>();
    /**
     * Chips currently in the selected row, in the order they were added.
     */
    private ArrayList<TagView> tagViewsList = new ArrayList<>();
    /**
     * Count shown in the counter label; the click handlers keep it in step with tagViewsList.
     */
    private int addNum = 0;

    @Override
    protected int setXml() {
        return R.layout.activity_add_tags;
    }


    @Override
    protected void initView() {
        unFlexboxLayout = (FlexboxLayout) findViewById(R.id.fl_unselectedTags);
        flexboxLayout = (FlexboxLayout) findViewById(R.id.fl_selectedTags);
        titleView = (TitleView) findViewById(R.id.title);
        tv_selectedTags = (TextView) findViewById(R.id.tv_selectedTags);
        // Only the right title button acts; it saves the current selection.
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                SaveTags();
            }
        });
        // The tag rows are built later, in getTagSubListSuccess, once the server answers.
        getTagsSublist();
    }

    /**
     * 保存标签
     */
    private void SaveTags() {
        // An empty string means no chip is selected, so nothing is sent to the server.
        String tagIdLlst = mergeTags();
        if (tagIdLlst.equals("")) {
            Toast.makeText(AddTagsActivity.this, "不能为空", Toast.LENGTH_SHORT).show();
        } else {
            loadingAlertDialog = LoadingAlertDialog.getInstance(this);
            loadingAlertDialog.show();
            updateUITagsPresenter = new UpdateUITagsPresenter();
            updateUITagsPresenter.attachView(this);
            // The stored user id is a string parsed to int here; the selected ids travel as one
            // '&'-joined string.
            updateUITagsPresenter.updateUITags(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), tagIdLlst);
        }
    }

    /**
     * Joins the ids of the selected chips in display order with '&' between them. For example,
     * chips with ids 3, 7 and 12 give "3&7&12". With no chips it returns an empty string.
     */
    private String mergeTags() {
        StringBuilder builderTagsId = new StringBuilder();
        if (tagViewsList.size() > 0) {
            String first = String.valueOf(tagViewsList.get(0).getTagId());
            builderTagsId.append(first);
            for (int i = 1; i < tagViewsList.size(); i++) {
                builderTagsId.append("&").append(String.valueOf(tagViewsList.get(i).getTagId()));
            }
            return builderTagsId.toString();
        } else {
            return "";
        }
    }


    /**
     * 初始化UI列表
     */
    private void initData() {

        // Both rows wrap horizontally so tags flow onto new lines.
        unFlexboxLayout.setFlexWrap(FlexWrap.WRAP);
        unFlexboxLayout.setFlexDirection(FlexDirection.ROW);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        flexboxLayout.setFlexDirection(FlexDirection.ROW);

        for (int i = 0; i < mTagList.size(); i++) {
            final TagView fview = new TagView(this);
            unTagViewsList.add(fview);
            // isSelect 0 marks a tag not yet chosen, which is drawn unselected and can be pressed.
            // Any other value draws it as chosen and unpressable. Only the value 1 also puts a
            // chip for it in the selected row below.
            if (mTagList.get(i).getIsSelect() == 0) {
                fview.setIsPress(true);
                fview.changedTagsStyle(false);
            } else {
                fview.setIsPress(false);
                fview.changedTagsStyle(true);
            }
            fview.setTag(mTagList.get(i).getTitle());
            fview.setTagId(mTagList.get(i).getId());
            // The index i is how a chip finds this view again in unTagViewsList.
            fview.setPosition(i);
            fview.onChangedClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isPress stops a second chip from being added for the same tag. It is cleared
                    // here and set again only when that tag's chip is removed.
                    if (fview.isPress()) {
                        fview.setIsPress(false);
                        fview.setDelectedTags(false);
                        fview.changedTagsStyle(true);
                        addTags(fview.getTag(), fview.getTagId(), fview.getPosition());
                        addNum++;
                        tv_selectedTags.setText("已选关键字(" + addNum + "/" + mTagList.size() + ")");
                    }
                }
            });
            unFlexboxLayout.addView(fview);
            // Tags already chosen on the server get their chips here without changing addNum,
            // which is why the count is taken from tagViewsList after the loop.
            if (mTagList.get(i).getIsSelect() == 1) {
                addTags(fview.getTag(), fview.getTagId(), fview.getPosition());
            }
        }
        // For example, 10 tags with 2 preselected give the label count 2/10.
        addNum = tagViewsList.size();
        tv_selectedTags.setText("已选关键字(" + addNum + "/" + mTagList.size() + ")");
    }


    /**
     * 添加选中的标签
     *
     * @param addTag
     * @param addTagId
     * @param position
     */
    public void addTags(String addTag, int addTagId, int position) {
        // Builds a removable chip for the selected row. Clicking the chip takes it out of the row
        // and out of tagViewsList, restores the source tag to its pressable, unselected style and
        // lowers the counter.
        final TagView bView = new TagView(this);
        bView.setTag(addTag);
        bView.setPosition(position);//记录选中的位置
        bView.setTagId(addTagId);//保存选中标签的ID
        bView.changedTagsStyle(true);
        bView.setDelectedTags(true);
        bView.onChangedClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flexboxLayout.removeView(bView);
                tagViewsList.remove(bView);
                // position must be the tag's index in mTagList, because unTagViewsList shares that
                // indexing.
                TagView unSelectedTagView = unTagViewsList.get(bView.getPosition());
                unSelectedTagView.changedTagsStyle(false);
                unSelectedTagView.setIsPress(true);
                addNum--;
                tv_selectedTags.setText("已选关键字(" + addNum + "/" + mTagList.size() + ")");
            }
        });
        tagViewsList.add(bView);
        flexboxLayout.addView(bView);
    }


    /**
     * 请求标签下拉筛选列表
     */
    public void getTagsSublist() {
        // The dialog is shown before the request; the success and failure callbacks dismiss it.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        getTagSubListPresenter = new GetTagSubListPresenter();
        getTagSubListPresenter.attachView(this);
        getTagSubListPresenter.getTagSubList(this, Integer.parseInt(SharedPreferencesUtils.getUseId(AddTagsActivity.this)));
    }

    @Override
    public void getTagSubListSuccess(BaseBean baseBean) {
        // Any exception while decrypting, parsing or building the rows lands in the catch block,
        // which prints it and shows a failure toast.
        try {
            if (loadingAlertDialog != null) {
                loadingAlertDialog.dismiss();
            }
            // The payload is decrypted with the client private key before being parsed as a JSON
            // array of TagBean.
            String data = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("TagSubList",data);
            mTagList = new Gson().fromJson(data, new TypeToken<List<TagBean>>() {
            }.getType());
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AddTagsActivity.this, "获取标签失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getTagSubListFailure(String string) {
        loadingAlertDialog.dismiss();
    }

    @Override
    public void getUpdateUITagsSuccess(BaseBean t) {
        Toast.makeText(AddTagsActivity.this, "更新标签成功", Toast.LENGTH_SHORT).show();
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        // RESULT_OK tells the calling screen that the tags changed.
        setResult(RESULT_OK);
        // Each chip becomes a TagBean with only its id and title, in chip order. These replace the
        // tags of the shared UserInfoBean instance before the screen closes.
        for (int i = 0; i < tagViewsList.size(); i++) {
            TagBean tagBean = new TagBean();
            tagBean.setId(tagViewsList.get(i).getTagId());
            tagBean.setTitle(tagViewsList.get(i).getTag());
            mShowTagList.add(tagBean);
        }
        UserInfoBean.getInstance().getTags().clear();
        UserInfoBean.getInstance().getTags().addAll(mShowTagList);
        finish();
    }

    @Override
    public void getUpdateUITagsFailure(String error) {
        loadingAlertDialog.dismiss();
    }
}
