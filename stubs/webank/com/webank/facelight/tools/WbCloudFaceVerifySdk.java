// Stand-in for the WeBank face verification SDK (com.webank.facelight): only what the app calls.
// The real SDK logs in to WeBank and films the user's face; here there is no camera, so a verification
// that was set up with complete data passes.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class WbCloudFaceVerifySdk {

    /** What one verification needs, passed in the Bundle under "inputData". */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String licence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private static final String DOMAIN_PARAMS = "WBFaceErrorDomainParams";

    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Takes the verification data; every field must be there. */
    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        inputData = null;
        InputData input = data == null ? null : (InputData) data.getSerializable("inputData");
        String missing = input == null ? "inputData" : missingField(input);
        if (missing != null) {
            listener.onLoginFailed(new WbFaceError(DOMAIN_PARAMS, "11000", "传入参数为空", missing + "为空"));
            return;
        }
        inputData = input;
        listener.onLoginSuccess();
    }

    /** Verifies the face of the user set up by initSdk; the result is signed over the order's values. */
    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        InputData input = inputData;
        inputData = null;
        if (input == null) {
            listener.onFinish(new WbFaceVerifyResult(false, null, null, null, null,
                    new WbFaceError(DOMAIN_PARAMS, "11001", "未初始化", "initSdk 未成功")));
            return;
        }
        String sign = sha1(input.faceId, input.orderNo, input.nonce, input.userId, input.sign);
        listener.onFinish(new WbFaceVerifyResult(true, sign, "100", "100", "", null));
    }

    private static String missingField(InputData d) {
        String[][] fields = {{"faceId", d.faceId}, {"orderNo", d.orderNo}, {"appId", d.appId},
                {"version", d.version}, {"nonce", d.nonce}, {"userId", d.userId}, {"sign", d.sign},
                {"licence", d.licence}};
        for (String[] field : fields) {
            if (field[1] == null || field[1].isEmpty()) {
                return field[0];
            }
        }
        return d.mode == null ? "mode" : null;
    }

    /** SHA-1 hex of the values sorted and joined. */
    private static String sha1(String... values) {
        Arrays.sort(values);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.join("", values).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
