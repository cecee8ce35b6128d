/*
 * Runs real-name identity verification. The user enters a name and an ID number, the input is
 * checked locally, a face id is requested from the server, and the face-verification SDK is then
 * logged in and started with it. Control passes through checkOnId, getFaceId,
 * getFaceIdViewSuccess, openCloudFaceService and the SDK listeners. After a successful face check
 * it reaches updateCertification, whose success callback stores the certified status and finishes
 * with RESULT_OK. One loading dialog field is shown before each network step and dismissed by the
 * callbacks that end that step, so it must be assigned before any request starts. Sign, nonce and
 * order number pass through static fields of GetFaceIdModel.
 */
package com.ralberel.social.Activitys.Me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberel.social.Beans.CertificationBean;
import com.ralberel.social.Presenter.Me.UpdateCertigicationPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.StatusBarUtils;
import com.ralberel.social.Utils.TencentCertificationUtils.GetFaceIdModel;
import com.ralberel.social.Utils.TencentCertificationUtils.GetFaceIdPresenter;
import com.ralberel.social.Utils.TencentCertificationUtils.GetFaceIdView;
import com.ralberel.social.View.Me.UpdateCertigicationView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.Constant;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.IdentifyCardValidate;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import brasaro.example.com.simplify.Base.BaseActivity;

public class CertificationActivity extends BaseActivity implements GetFaceIdView, UpdateCertigicationView {
    private static final String TAG = "CertificationActivity";

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idNo)
    EditText et_idNo;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.tv_btn_certificate)
    TextView tv_btn_certificate;

    /**
     * Both presenters are created with the activity but attached to this view only just before
     * each request is made.
     */
    private GetFaceIdPresenter getFaceIdPresenter = new GetFaceIdPresenter();
    private UpdateCertigicationPresenter updateCertigicationPresenter = new UpdateCertigicationPresenter();
    /**
     * Assigned in checkOnId and again in updateCertification; the callbacks dismiss it without a
     * null check, so it must be set before any request callback can arrive.
     */
    LoadingAlertDialog loadingAlertDialog;

    @Override
    protected int setXml() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtils.setStatusViewAttrWithColor(statusBar, this);
    }

    @OnClick({R.id.tv_btn_certificate})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_certificate://下一步 提交表单信息
                checkOnId();
                break;
        }
    }

    /**
     * 获取faceId
     *
     * @param name
     * @param idNo
     */
    public void getFaceId(String name, String idNo) {
        // Attaching right before the call gives the presenter this view to report
        // getFaceIdViewSuccess or getFaceIdViewFailure to; the current user id is read from shared
        // preferences.
        getFaceIdPresenter.attachView(this);
        getFaceIdPresenter.getFaceId(this, SharedPreferencesUtils.getUseId(this), name, idNo);
    }

    /**
     * 获取faceId请求成功
     *
     * @param baseBean
     */
    @Override
    public void getFaceIdViewSuccess(BaseBean baseBean) {
        try {
            // The response data is decrypted with the client private key and parsed as a
            // CertificationBean. Any exception from decryption, parsing or a missing field lands
            // in the catch below, which dismisses the dialog and shows a failure toast.
            String string = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(string);
            CertificationBean certificationBean = new Gson().fromJson(string, CertificationBean.class);
            String faceId = certificationBean.getFaceId();

            // These static fields hold the signing values for the SDK call made below, and that
            // call reads them back from the same fields rather than from the bean.
            GetFaceIdModel.sign = certificationBean.getSign();
            GetFaceIdModel.nonce = certificationBean.getNonceStr();
            GetFaceIdModel.order = certificationBean.getOrderNo();

            String WBappId;
            String WbappIdLicence;

            // Only a license value of exactly "1" selects the production app id and licence; "0"
            // or any other string selects the test pair. A null license throws here and is handled
            // by the catch.
            if (!certificationBean.getLicense().equals("1")) {
                //测试环境
                WBappId = Constant.TestWBappid;
                WbappIdLicence = Constant.TestWbappIdLicence;
            } else {
                //正式环境
                WBappId = Constant.WBappid;
                WbappIdLicence = Constant.WBappIdLicence;
            }
            // The loading dialog is left open here; the SDK login callbacks in
            // openCloudFaceService dismiss it.
            KLog.d(TAG, "faceId请求成功:" + certificationBean.getFaceId());
            //如果已获取到以上参数，开始腾讯云认证
            openCloudFaceService(FaceVerifyStatus.Mode.GRADE, WBappId, WbappIdLicence,
                    GetFaceIdModel.order, GetFaceIdModel.sign, GetFaceIdModel.nonce, faceId);
        } catch (Exception e) {
            e.printStackTrace();
            loadingAlertDialog.dismiss();
            Toast.makeText(this, "获取认证信息失败", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 获取faceId请求失败
     *
     * @param string
     */
    @Override
    public void getFaceIdViewFailure(String string) {
        // Ends the face-id step: the dialog shown in checkOnId is closed and the server's message
        // is shown as is.
        loadingAlertDialog.dismiss();
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }


    /***
     * 腾讯云认证
     * @param mode
     * @param wbappId
     * @param wbappIdLicence
     * @param orderNo
     * @param sign
     * @param nonce
     * @param faceId
     */
    public void openCloudFaceService(final FaceVerifyStatus.Mode mode, final String wbappId,
                                     final String wbappIdLicence, String orderNo, String sign, String nonce, String faceId) {
        Log.d(TAG, "openCloudFaceService");
        // All SDK settings travel in one Bundle: the InputData built from the face-id response
        // plus a set of boolean and string options.
        Bundle data = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,
                orderNo,
                wbappId,
                "1.0.0",
                nonce,
                SharedPreferencesUtils.getUseId(this),
                sign,
                mode,
                wbappIdLicence);
        KLog.e(new Gson().toJson(inputData));
        data.putSerializable("inputData", inputData);
        data.putBoolean("showSuccessPage", true);
        data.putBoolean("showFailPage",true);
        data.putBoolean("videoUpload",true);  //是否上传视频
        data.putBoolean("enableCloseEyes",true);
        data.putBoolean("playVoice",true);  //播放提示音
        data.putString("compareType","idCard");   //对比类型：用户姓名+身份证号
        data.putBoolean("isEnableLog",true);   // 是否开启日志上传

        KLog.d(TAG, "WbCloudFaceVerifySdk initSdk");
        // initSdk reports through a listener, and verification is started only after login
        // succeeds, from inside onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                KLog.i(TAG,"onLoginSuccess");
                // Login success ends the face-id step, so the dialog is closed before
                // startWbFaceVeirifySdk is called.
                loadingAlertDialog.dismiss();
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(CertificationActivity.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {

                        // A null result, or a failed result with a null error, is only logged,
                        // leaving the user on this screen with no toast.
                        if (result != null) {
                            if (result.isSuccess()) {
                                KLog.d(TAG, "刷脸成功! liveRate=" + result.getLiveRate() +
                                        "; similarity=" + result.getSimilarity()
                                );
                                Toast.makeText(CertificationActivity.this, "刷脸成功", Toast.LENGTH_SHORT).show();
                                // Only a successful face check records the certification on the
                                // server. updateCertification re-reads the form fields, so they
                                // must still hold the values that were validated.
                                updateCertification();

                            } else {
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    KLog.d(TAG, "刷脸失败！domain=" + error.getDomain()
                                            + " ;code= " + error.getCode()
                                            + " ;desc=" + error.getDesc()
                                            + ";reason=" + error.getReason());
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        KLog.d(TAG, "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                    }

                                    Toast.makeText(CertificationActivity.this, "刷脸失败!"+error.getDesc(), Toast.LENGTH_LONG).show();
                                } else {
                                    KLog.e(TAG, "sdk返回error为空！");

                                }
                            }
                        } else {
                            KLog.e(TAG, "sdk返回结果为空！");
                        }

                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                KLog.i(TAG, "onLoginFailed!");
                // Login failure also ends the face-id step, so the dialog is closed before any
                // message is shown.
                loadingAlertDialog.dismiss();
                if (error != null) {
                    KLog.d(TAG, "登录失败！domain=" + error.getDomain()
                            + " ;code= " + error.getCode()
                            + " ;desc=" + error.getDesc()
                            + ";reason=" + error.getReason());
                    // error域为WBFaceErrorDomainParams时为传入参数错误
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(CertificationActivity.this, "传入参数有误！"+error.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CertificationActivity.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    KLog.e(TAG, "sdk返回error为空！");
                }

            }
        });
    }

    /**
     * 校验 用户名 和 身份证号 是否为空
     */
    private void checkOnId() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String name = et_name.getText().toString().trim();
        String idNo = et_idNo.getText().toString().trim();
        if (name == null || name.length() == 0) {
            Toast.makeText(this, "用户姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (idNo == null || idNo.length() == 0) {
            Toast.makeText(this, "用户证件号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Lower-case x is upper-cased before validation, so an ID ending in "x" is compared in its
        // "X" form against the validator's output; updateCertification applies the same
        // replacement.
        if (idNo.contains("x")) {
            idNo = idNo.replace('x', 'X');
        }
        IdentifyCardValidate identifyCardValidate = new IdentifyCardValidate();
        //判断证件号是否合法
        String id18 = identifyCardValidate.validate_effective(idNo);
        if (!id18.equals(idNo)) {   //证件号和 转换成18位的证件号码不同，则是不合法的
            Toast.makeText(this, "用户证件号错误", Toast.LENGTH_SHORT).show();
            return;
        }
        KLog.i(TAG, "Param right!");
        // The dialog is shown only after all local checks pass, so a rejected form never leaves it
        // open.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        getFaceId(name, idNo);

    }

    /**
     * Sends the certification update after a successful face check. The user id from shared
     * preferences must be a numeric string for Integer.parseInt. The ID number gets the same
     * x-to-X replacement as in checkOnId, so the server receives the validated form.
     */
    private void updateCertification(){

        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();

        updateCertigicationPresenter.attachView(this);
        updateCertigicationPresenter.UpdateCertigication(this,
                Integer.parseInt(SharedPreferencesUtils.getUseId(this)),
                et_idNo.getText().toString().trim().replace('x', 'X'), et_name.getText().toString().trim());


    }

    /**
     * A response that is not successful only closes the dialog and keeps the user here. On success
     * the status "1" is saved under certify_status, and RESULT_OK goes to whichever activity
     * started this one for a result.
     */
    @Override
    public void getUpdateCertigicationSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        if (baseBean.isSuccess()){
            SharedPreferencesUtils.save(this,"certify_status","1");
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void getUpdateCertigicationFailure(String msg) {
        // Failures close the dialog and show the message; the form stays filled.
        loadingAlertDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        KLog.e(msg);
    }



}
