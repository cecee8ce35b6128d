/*
 * OkHttp interceptor that signs outgoing requests. For GET it gathers the query parameters and for
 * POST the form fields, and it adds an appKey entry in both cases. parseSignature turns the sorted
 * map plus a salt into an MD5 sign, and the request is rebuilt with sign and appKey appended. All
 * callers share the instance returned by getInstance.
 */
package com.ralberel.social.NetWork;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import brasaro.example.com.simplify.Utils.JSONUtils;
import brasaro.example.com.simplify.Utils.MD5Util;

public class SignatureInterceptor implements Interceptor {

    // 单例
    private static volatile SignatureInterceptor instance = null;

    private SignatureInterceptor() {

    }

    private String GET = "GET";
    private String POST = "POST";


    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check under the lock stops two threads from each creating one.
     */
    public static SignatureInterceptor getInstance() {
        if (instance == null)
            synchronized (SignatureInterceptor.class) {
                if (instance == null) instance = new SignatureInterceptor();
            }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String requestType = request.method();
        if (GET.equals(requestType)) {
            HttpUrl.Builder b = request.url().newBuilder();
            HttpUrl url = request.url();
            Map<String, String> paramMap = new HashMap<>();
            // appKey is put first, so a query parameter of the same name overwrites it in the
            // signed map.
            paramMap.put("appKey", "YOUR_APP_KEY");
            for (String key : url.queryParameterNames()) {
                paramMap.put(key, url.queryParameter(key));
            }
            String sign = parseSignature(paramMap);
            b.addQueryParameter("sign", sign);
            b.addQueryParameter("appKey","YOUR_APP_KEY");
            builder.url(b.build()).get();
        } else if (POST.equals(requestType)) {
            FormBody.Builder formRequest = new FormBody.Builder();
            RequestBody requestBody = request.body();
            // Only form bodies are re-signed; a POST with any other body, and requests of other
            // methods, pass through unchanged.
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("appKey", "YOUR_APP_KEY");
                // Each field is also copied into the new form, so the rebuilt body keeps the
                // original fields ahead of sign and appKey.
                for (int i = 0; i < formBody.size(); i++) {
                    String key = formBody.name(i);
                    String value = formBody.value(i);
                    paramMap.put(key, value);
                    formRequest.add(key, value);
                }
                String sign = parseSignature(paramMap);
                formRequest.add("sign", sign);
                formRequest.add("appKey","YOUR_APP_KEY");
                builder.post(formRequest.build());
            }
        }
        return chain.proceed(builder.build());
    }


    public String parseSignature(Map<String, String> paramMap) {
        // The TreeMap orders keys ascending, so the same parameters give the same signing input
        // whatever order they arrived in; a sign key is dropped so an existing signature never
        // feeds into the new one.
        Map<String, String> sortValues = new TreeMap<>();
        for (String key : paramMap.keySet()) {
            sortValues.put(key, paramMap.get(key));
            if (key.equals("sign")) {
                sortValues.remove("sign");
            }
        }
        String toJson = JSONUtils.toJsonString(sortValues);
        return MD5Util.parseMD5(new StringBuffer().append(toJson).append("YOUR_SIGN_SALT").toString());
    }
}
