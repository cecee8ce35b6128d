/*
 * Rating page with three star-rated criteria, a comment box capped at MAXSUM characters with a
 * live counter, and a three-column grid of up to nine photos. The grid's adapter list mirrors the
 * selected photo paths, followed by a trailing "addPhoto" placeholder tile. Tapping the
 * placeholder opens the picker, tapping a photo opens a preview, and onActivityResult rebuilds
 * both lists from the picker's result. Neither the title buttons nor the star callbacks submit
 * anything; a star change only shows a toast.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralberel.social.Adapter.EvaluateStarAdatper;
import com.ralberel.social.Adapter.ShopCommentPhotoAdapter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.ToastUtils;

import java.util.ArrayList;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.SelectModel;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;
import brasaro.example.com.simplify.intent.PhotoPickerIntent;
import brasaro.example.com.simplify.intent.PhotoPreviewIntent;

/**
 *类说明：评价页面
 *
 */
public class EvaluateActivity extends BaseActivity{

    @BindView(R.id.rl_photo_list)
    RecyclerView rl_photo_list;
    /**
     * Maximum comment length in characters, used both to truncate input and in the counter text.
     */
    private static final int MAXSUM = 100;
    @BindView(R.id.et_textContent)
    EditText et_textContent;
    @BindView(R.id.tv_contentLimit)
    TextView tv_contentLimit;
    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Adapter data: the picked paths followed by the "addPhoto" sentinel, so a photo's position
     * here matches its position in imageUrlShowList.
     */
    ArrayList<String> imageUrlList=new ArrayList<>();
    ShopCommentPhotoAdapter shopCommentPhotoAdapter;
    /**
     * Real photo paths only; given to the picker as the preselected set and to the preview as its
     * pages.
     */
    ArrayList<String> imageUrlShowList=new ArrayList<>();
    @BindView(R.id.rl_evaluateStarView)
    RecyclerView rl_evaluateStarView;
    EvaluateStarAdatper evaluateStarAdatper;
    ArrayList<String> evaluationItems=new ArrayList<>();
    @Override
    protected int setXml() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        initEditView();
        initPhoto();
        initEvaluateStar();

        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {

            }
        });
    }

    /**初始化评价项*/
    private void initEvaluateStar() {
        // Each label becomes one row in the vertical star list, and a click's position indexes
        // back into this list.
        evaluationItems.add("味道");
        evaluationItems.add("包装");
        evaluationItems.add("配送");
        evaluateStarAdatper=new EvaluateStarAdatper(this,evaluationItems);
        evaluateStarAdatper.setOnEvaluationStarClickListener(new EvaluateStarAdatper.OnEvaluationStarClickListener() {
            @Override
            public void onStarClick(View v, int position, float ratingCount) {
                // For example, giving row 0 four stars shows 味道评分为：4.0.
                new ToastUtils.ToastBuilder(EvaluateActivity.this).setDuration(Toast.LENGTH_SHORT).setMessage(evaluationItems.get(position)+"评分为："+String.valueOf(ratingCount)).setGravity(Gravity.CENTER).build().show();
            }
        });
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_evaluateStarView.setLayoutManager(manager);
        rl_evaluateStarView.setAdapter(evaluateStarAdatper);
    }

    /**初始化评价内容*/
    private void initEditView() {
        et_textContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable text=et_textContent.getText();
                // Truncation example: pasting 105 characters cuts the text to its first 100 and
                // restores the cursor, clamped to 100. The setText call re-enters this watcher,
                // but by then the text is no longer over the limit.
                if(text.length()>MAXSUM){
                    String substring = text.toString().substring(0, MAXSUM);
                    // The cursor is read before setText replaces the content.
                    int selectionStart=Selection.getSelectionEnd(text);
                    et_textContent.setText(substring);
                    text=et_textContent.getText();
                    Selection.setSelection(text, selectionStart>text.length()?text.length():selectionStart);
                }
                // Fills the content_limit format with the current length and MAXSUM, e.g. 37 and
                // 100.
                tv_contentLimit.setText(String.format(getResources().getString(R.string.content_limit), et_textContent.getText().length(), MAXSUM));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**初始化图片*/
    private void initPhoto() {
        // Start with the placeholder alone, so the grid shows just the add tile.
        imageUrlList.add("addPhoto");
        shopCommentPhotoAdapter =new ShopCommentPhotoAdapter(this,imageUrlList);
        shopCommentPhotoAdapter.setOnPhotoDeleteClickListener(new ShopCommentPhotoAdapter.OnPhotoDeleteClickListener() {
            @Override
            public void onDeleteClick(View v, int position) {
                shopCommentPhotoAdapter.deletePhoto(position);
                // Removes the same position from the path list so that the picker and preview see
                // only the photos still shown.
                imageUrlShowList.remove(position);
            }

            @Override
            public void onAddOrShowClick(View v, int position) {
                // The sentinel string, not the position, decides between adding and previewing.
                if("addPhoto".equals(imageUrlList.get(position))){
                    PhotoPickerIntent intent = new PhotoPickerIntent(EvaluateActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true);
                    // Request code 10 is the only one onActivityResult handles; the preview's code
                    // 20 result is ignored.
                    intent.setMaxTotal(9);
                    intent.setSelectedPaths(imageUrlShowList);
                    startActivityForResult(intent, 10);
                }else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(EvaluateActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imageUrlShowList);
                    intent.putExtra("showDeleted",false);
                    startActivityForResult(intent, 20);
                }
            }
        });
        GridLayoutManager manager=new GridLayoutManager(this,3);
        rl_photo_list.setLayoutManager(manager);
        rl_photo_list.setAdapter(shopCommentPhotoAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==-1&&requestCode==10){
            ArrayList<String> photos=data.getStringArrayListExtra("select_result");//获取选中的图片
            // Both lists are replaced with the returned selection rather than appended to, and the
            // placeholder goes back at the end. For example, picking p1 and p2 gives imageUrlList
            // [p1, p2, addPhoto].
            imageUrlShowList.clear();
            imageUrlShowList.addAll(photos);
            imageUrlList.clear();
            imageUrlList.addAll(imageUrlShowList);
            imageUrlList.add("addPhoto");//添加用于多张添加的图片填充
            shopCommentPhotoAdapter.notifyDataSetChanged();
        }
    }
}
