// Stand-in for the WeBank face verification SDK (com.webank.facelight): only what the app calls.
// The real SDK logs in to WeBank and films the user's face; here there is no camera: the verification asks the
// face service of the app's stand-in backend (GET <api_base_url>webank/faceVerify) whether the order it was set up
// with is one the backend made (faceId, orderNo, nonce, userId and sign all the order's), and passes when it is.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
    private static final String DOMAIN_SERVER = "WBFaceErrorDomainCompareServer";
    private static final OkHttpClient HTTP = new OkHttpClient();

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

    /** Verifies the face of the user set up by initSdk with the backend; reports on the main thread, signed over the order's values. */
    public void startWbFaceVeirifySdk(Context context, final WbCloudFaceVeirfyResultListener listener) {
        InputData input = inputData;
        inputData = null;
        if (input == null) {
            listener.onFinish(new WbFaceVerifyResult(false, null, null, null, null,
                    new WbFaceError(DOMAIN_PARAMS, "11001", "未初始化", "initSdk 未成功")));
            return;
        }
        final String sign = sha1(input.faceId, input.orderNo, input.nonce, input.userId, input.sign);
        final Handler main = new Handler(Looper.getMainLooper());
        int id = context.getResources().getIdentifier("api_base_url", "string", context.getPackageName());
        HttpUrl url = HttpUrl.get(context.getString(id)).newBuilder().addPathSegments("webank/faceVerify")
                .addQueryParameter("faceId", input.faceId).addQueryParameter("orderNo", input.orderNo)
                .addQueryParameter("nonce", input.nonce).addQueryParameter("userId", input.userId)
                .addQueryParameter("sign", input.sign).build();
        HTTP.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onFinish(new WbFaceVerifyResult(false, null, null, null, null,
                        new WbFaceError(DOMAIN_SERVER, "41000", "网络异常", String.valueOf(e.getMessage())))));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean passed;
                try {
                    passed = response.code() == 200 && new JSONObject(response.body().string()).getBoolean("success");
                } catch (JSONException e) {
                    passed = false;
                } finally {
                    response.close();
                }
                final WbFaceVerifyResult result = passed
                        ? new WbFaceVerifyResult(true, sign, "100", "100", "", null)
                        : new WbFaceVerifyResult(false, null, "0", "0", null,
                        new WbFaceError(DOMAIN_SERVER, "66660004", "比对失败", "订单与核身信息不符"));
                main.post(() -> listener.onFinish(result));
            }
        });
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
