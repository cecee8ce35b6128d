/*
 * Edits the current user's signature, with a 100-character cap. The text watcher cuts anything
 * over MAXSUM and keeps a remaining-count label current. initData fills the field from the
 * launching intent, and the right title action sends the text through a presenter. On a reported
 * success the signature is stored in UserInfoBean and returned under the "signature" extra. On
 * failure only the loading dialog is closed.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Presenter.Me.UpdateSignaturePresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.UpdateSignatureView;
import com.ralberel.social.http.BaseBean;
import com.socks.library.KLog;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public class EditSignaActivity extends BaseActivity implements UpdateSignatureView {

    EditText et_context;
    private TitleView titleView;
    private UpdateSignaturePresenter updateSignaturePresenter ;
    public static boolean isEdit;//判断是否修改成功
    public String signData;
    TextView tv_sum;
    /**
     * Length is measured in UTF-16 chars by Editable.length and String.length, so a character
     * outside the basic plane counts as two toward this limit.
     */
    private static int MAXSUM=100;
    public LoadingAlertDialog loadingAlertDialog;

    @Override
    protected int setXml() {
        return R.layout.activity_edit_signa;
    }

    @Override
    protected void initView() {
        et_context=findViewById(R.id.et_context);
        titleView=findViewById(R.id.title);
        tv_sum= findViewById(R.id.tv_sum);
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                SavaDate();
            }
        });

        et_context.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable =et_context.getText();
                int len = editable.length();

                // Truncation keeps the first MAXSUM chars, wherever the new text was inserted. The
                // setText call re-enters this watcher, but the text is then exactly MAXSUM long,
                // so the nested call only refreshes the counter. Example: 98 chars plus a 5-char
                // paste at the end gives 103, which is cut to 100. The old cursor end of 103 is
                // clamped to 100, and the label shows 0.
                if(len > MAXSUM)
                {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0,MAXSUM);
                    et_context.setText(newStr);
                    editable = et_context.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if(selEndIndex > newLen)
                    {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
                // The counter is updated only here, on text changes. This includes the setText in
                // initData, because the watcher is registered before initData runs.
                tv_sum.setText(String.valueOf(MAXSUM-et_context.getText().toString().length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initData();
    }

    public void SavaDate(){
        // There is no emptiness check, so an empty field is sent as an empty signature.
        loadingAlertDialog = LoadingAlertDialog.getInstance(EditSignaActivity.this);
        loadingAlertDialog.show();

            updateSignaturePresenter=new UpdateSignaturePresenter();
            updateSignaturePresenter.attachView(EditSignaActivity.this);
            updateSignaturePresenter.UpdateSignature(EditSignaActivity.this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),et_context.getText().toString());
    }

    public void initData(){
            // The caller must put a Bundle under the "TextContext" extra that holds a String under
            // the same key. Otherwise the getString or equals call throws NullPointerException.
            if (this.getIntent() != null) {
                Bundle bundle = this.getIntent().getBundleExtra("TextContext");
                signData = bundle.getString("TextContext");
                // When the passed text equals this fixed prompt string, it becomes the hint rather
                // than field content, so saving without typing does not send the prompt.
                if ( signData.equals("填写签名更容易获得好友哦，点击此处填写\uD83D\uDC48")){
                    et_context.setHint(signData);
                }else {
                    et_context.setText(signData);
                }
            }
    }

    @Override
    public void getUpdateSignatureSuccess(BaseBean baseBean) {
        try {
            String decrypt;
            // The dialog closes before decryption. If decryption throws, the catch only logs, so
            // nothing is stored, no result is set and the screen stays open.
            loadingAlertDialog.dismiss();
            decrypt = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("getUpdateSignatureSuccess",decrypt);
            UserInfoBean.getInstance().setSignature(et_context.getText().toString());
            Intent intent=new Intent();
            intent.putExtra("signature",et_context.getText().toString());
            EditSignaActivity.this.setResult(RESULT_OK,intent);
            finish();
            isEdit=true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUpdateSignatureFailure(String error) {
        loadingAlertDialog.dismiss();

    }
}
