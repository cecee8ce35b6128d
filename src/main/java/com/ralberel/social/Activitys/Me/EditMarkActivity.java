/*
 * Sets the remark shown for another user. The target's id comes from the launching intent, and the
 * right title action sends the typed text for the current user and that target through a
 * presenter. The outcome comes back through the two RequestMarkView callbacks. On a reported
 * success the typed text is copied into static fields and returned to the caller under the "mark"
 * extra before the screen closes.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.ralberel.social.Presenter.main.RequestMarkPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.main.RequestMarkView;
import com.ralberel.social.http.BaseBean;
import com.socks.library.KLog;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public class EditMarkActivity extends BaseActivity implements RequestMarkView {

    private EditText et_context;
    private TitleView titleView;
    public int fid;
    private RequestMarkPresenter requestMarkPresenter ;
    /**
     * Both statics are written on success and never cleared in this class, so they keep their
     * values after the activity finishes.
     */
    public static String Markname;//设置备注name
    public static boolean is_mark;//判断是否修改成功
    public LoadingAlertDialog loadingAlertDialog;

    @Override
    protected int setXml() {
        return R.layout.activity_edit_mark;
    }

    @Override
    protected void initView() {
        et_context=findViewById(R.id.et_context);
        titleView=findViewById(R.id.title);
        // A missing extra leaves fid at -1, and that value is then sent unchanged as the target
        // id.
        fid=getIntent().getIntExtra("targetId",-1);//拿到好友的ID
        KLog.e(String.valueOf(fid));
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                SavaDate();
            }
        });
    }

    public void SavaDate(){

        // Only an exactly empty field is rejected; text made only of whitespace is sent as typed.
        if (et_context.getText().toString().isEmpty()){

            Toast.makeText(this,"不为空",Toast.LENGTH_SHORT).show();
        }else{
            // The loading dialog is shown before the request and dismissed at the start of both
            // callbacks.
            loadingAlertDialog = LoadingAlertDialog.getInstance(this);
            loadingAlertDialog.show();

            requestMarkPresenter=new RequestMarkPresenter();
            requestMarkPresenter.attachView(this);
            requestMarkPresenter.RequestMark(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),fid,et_context.getText().toString());
        }

    }

    @Override
    public void getRequestMarkSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        try {
            String decrypt;
            // If decryption throws, the catch still records the new remark, sets the result
            // and closes the screen.
            decrypt = DataUtil.decryptByPrivateKey(baseBean.getData(),com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            is_mark=true;
            Markname=et_context.getText().toString();

            // The decrypted server reply itself becomes the toast text.
            Toast.makeText(this,decrypt,Toast.LENGTH_SHORT).show();

            KLog.e(decrypt);

            String name=Markname;
            Intent intent=new Intent();
            intent.putExtra("mark",name);
            EditMarkActivity.this.setResult(RESULT_OK,intent);
            finish();


        } catch (Exception e) {
            e.printStackTrace();
            is_mark=true;
            Markname=et_context.getText().toString();
            Intent intent=new Intent();
            intent.putExtra("mark",Markname);
            EditMarkActivity.this.setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void getRequestMarkFailure(String error) {
        // On failure no result is set, and the screen stays open with the typed text kept.
        loadingAlertDialog.dismiss();
        KLog.e(error);
        Toast.makeText(this,"修改失败",Toast.LENGTH_SHORT).show();
    }
}
