/*
 * Edits the current user's nickname. The field is prefilled from the "Mark" intent extra, and the
 * right title action sends the trimmed text through a presenter. The presenter's outcome arrives
 * in the success or failure callback. Success stores the name in the UserInfoBean singleton, sets
 * RESULT_OK without data and closes the screen. Failure shows the error text and keeps the screen
 * open.
 */
package com.ralberel.social.Activitys.Me;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Presenter.Me.UpdateNamePresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.UpdateNameView;
import com.ralberel.social.http.BaseBean;
import com.socks.library.KLog;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public class EditNameActivity extends BaseActivity implements UpdateNameView {

    private TitleView titleView;
    private EditText et_context;
    private UpdateNamePresenter updateNamePresenter ;
    /**
     * Static, so a true value set on success remains after this activity is gone; nothing in this
     * class resets it.
     */
    public static boolean isEditname;//判断是否修改昵称成功
    public LoadingAlertDialog loadingAlertDialog;


    @Override
    protected int setXml() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void initView() {
        et_context=findViewById(R.id.et_context);
        titleView=findViewById(R.id.title);

        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                SavaDate();
            }
        });

        // A missing extra yields null, which TextView.setText shows as an empty field.
        String name=getIntent().getStringExtra("Mark");
        et_context.setText(name);

    }

    public void SavaDate(){
        // The trimmed text is what gets sent. On success, UserInfoBean receives the same trimmed
        // field text.
        String s = et_context.getText().toString().trim();
        // Input that is blank or only whitespace returns silently, with no request and no message
        // to the user.
        if (TextUtils.isEmpty(s)){
            return;
        }else if(et_context.getText().toString().equals("")) {
            return;
        }else {
            loadingAlertDialog = LoadingAlertDialog.getInstance(EditNameActivity.this);
            loadingAlertDialog.show();

            updateNamePresenter=new UpdateNamePresenter();
            updateNamePresenter.attachView(EditNameActivity.this);
            updateNamePresenter.UpdateName(EditNameActivity.this,Integer.parseInt(SharedPreferencesUtils.getUseId(EditNameActivity.this)),s);
        }
    }



    @Override
    public void getUpdateNameSuccess(BaseBean baseBean) {

        try {
            String decrypt;
            // The dialog is dismissed before decryption. If decryption throws, the catch only
            // logs: no name is stored, no result is set and the screen stays open.
            loadingAlertDialog.dismiss();
            decrypt = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            Toast.makeText(this,decrypt,Toast.LENGTH_SHORT).show();
            UserInfoBean.getInstance().setName(et_context.getText().toString().trim());

            setResult(RESULT_OK);
            KLog.e(decrypt);
            finish();
            isEditname=true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUpdateNameFailure(String error) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
    }
}
