package com.ralberel.social.Activitys.Chat;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.Presenter.chat.InsertTagPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.ToastUtils;
import com.ralberel.social.View.chat.InsertTagView;
import com.ralberel.social.http.BaseBean;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

/**
 * 新增自定义兴趣
 */

public class AddCustomTagActivity extends BaseActivity implements InsertTagView {

    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.et_interest_content)
    EditText et_interest_content;// 手动输入的兴趣内容
    @BindView(R.id.iv_clearContent)
    ImageView iv_clearContent;

    /**
     * "title" is shown in the title bar and "category" is sent with the new tag; both come from
     * the launching intent and may be null if it lacks them.
     */
    String title;
    /**
     * Set just before the watcher rewrites the text itself, so the next onTextChanged skips the
     * emoji check once instead of treating the rollback as new input.
     */
    boolean resetText;
    int inputAfterIndex;
    String inputAfter;
    public InsertTagPresenter insertTagPresenter = new InsertTagPresenter();
    String category;
    LoadingAlertDialog loadingAlertDialog;
    /**
     * Maximum length in UTF-16 chars; longer text is cut to the first 8 chars.
     */
    static int  MAXSUM = 8;

    @Override
    protected int setXml() {
        return R.layout.activity_add_custom_tag;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        titleView.setTitle(title);
        category = getIntent().getStringExtra("category");
        limitEt();
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {
            }

            @Override
            public void selectRight() {//保存 按钮 事件
               send();
            }
        });

        // setText("") reaches onTextChanged with count 0, so the emoji check is skipped.
        iv_clearContent.setOnClickListener(v -> {
            et_interest_content.setText("");
        });
    }

    /**
     * 调用接口
     */
    private void send() {
        loadingAlertDialog = LoadingAlertDialog.getInstance(AddCustomTagActivity.this);
        loadingAlertDialog.show();
        // Attached before insertTag so the success or failure callback reaches this activity.
        insertTagPresenter.attachView(this);
        // The stored user id must parse as an int; otherwise parseInt throws here and the loading
        // dialog is left showing.
        insertTagPresenter.insertTag(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), category, et_interest_content.getText().toString());
    }

    /**
     * 创建新标签成功
     */
    @Override
    public void insertTagSuccess(BaseBean result) {
        loadingAlertDialog.dismiss();
        try {
            // The response data is decrypted and parsed as the new tag's integer id. If either
            // step throws, no result is set and the activity stays open, but the toast below still
            // shows.
            String decrypted = DataUtil.decryptByPrivateKey(result.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            TagBean tagBean = new TagBean();
            tagBean.setId(Integer.parseInt(decrypted));
            tagBean.setTitle(et_interest_content.getText().toString());
            tagBean.setIsSelect(0);
            tagBean.setIfPrivate(2);
            Intent intent = new Intent();
            intent.putExtra("tag", tagBean);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(AddCustomTagActivity.this, "创建新标签成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 创建新标签失败
     */
    @Override
    public void insertTagFailure(String msg) {
        loadingAlertDialog.dismiss();
        Toast.makeText(AddCustomTagActivity.this, ErrorTipUtils.errorMsg(msg), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in send().
        insertTagPresenter.detachView();
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Scans one UTF-16 char at a time and returns on the first char outside the accepted
        // ranges. Emoji outside the basic plane are stored as surrogate pairs (0xD800–0xDFFF), so
        // the first half already triggers it. An empty string gives false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    private void limitEt() {

        et_interest_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    // Snapshot of the text and cursor before the change, kept so an emoji insert
                    // can be rolled back.
                    inputAfterIndex = Selection.getSelectionEnd(s);
                    inputAfter = s.toString();
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // count is the number of chars just inserted. The check scans from start to
                    // the end of the whole text, not only the inserted part.
                    if (count >= 2) {//表情符号的字符长度最小为2
                        CharSequence input = s.subSequence(start, s.length());
                        if (containsEmoji(input.toString())) {
                            // Set before setText so the change it triggers lands in the else
                            // branch below.
                            resetText = true;
                            new ToastUtils.ToastBuilder(AddCustomTagActivity.this)
                                    .setDuration(0)
                                    .setMessage("不支持输出Emoji表情字符")
                                    .setGravity(17)
                                    .build().show();
                            int index = inputAfterIndex;
                            //重置成之前的表情前的输入文字
                            et_interest_content.setText(inputAfter);
                            Editable newable = et_interest_content.getText();
                            Selection.setSelection(newable, newable.length());
                            // The cursor goes back to where it was before the rejected insert;
                            // this overrides the end-of-text selection set just above.
                            et_interest_content.setSelection(index);
                        }

                    }
                } else {
                    // This is the change caused by the rollback; clear the flag so later input is
                    // checked again.
                    resetText = false;
                }

                // The length cap runs on every change, including the rollback pass. For example,
                // pasting "abcdefghij" (10 chars) leaves "abcdefgh", and a cursor at 10 is clamped
                // to 8.
                Editable editable = et_interest_content.getText();
                int len = editable.length();

                if (len > MAXSUM) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, MAXSUM);
                    // This re-enters the watcher, but that pass finds length ≤ MAXSUM and does not
                    // cut again.
                    et_interest_content.setText(newStr);
                    editable = et_interest_content.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    /**
     * Accepts NUL, tab, LF, CR and the listed ranges. The surrogate block 0xD800–0xDFFF and
     * 0xFFFE–0xFFFF are left out, so those chars count as emoji.
     */
    private static boolean isEmojiCharacter(char codePoint){

        return (codePoint == 0x0) ||

                (codePoint == 0x9) ||

                (codePoint == 0xA) ||

                (codePoint == 0xD) ||

                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||

                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||

                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

    }
}
