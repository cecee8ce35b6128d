/*
 * Each call builds a new Retrofit through the private create method. The four public entry points
 * differ only in whether a submitToken header is added and in the read/write timeout. create reads
 * the saved token, attaches it to every request through an OkHttp interceptor, and installs a Gson
 * with custom number and Object adapters. It also adds the RxJava call adapter, so service methods
 * can return Observables.
 */
package com.ralberel.social.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：地址取自 settings.xml 的 api_base_url，每个请求带上登录后保存的 token。
 */
public class RetrofitUtils {

    //普通接口
    public static Retrofit getInstanceHeader(Context context) {
        return create(context, null, 15);
    }

    //需要防重复提交的接口，额外带上 submitToken
    public static Retrofit getInstanceHeaderandSubmitToken(Context context, String submitToken) {
        return create(context, submitToken, 15);
    }

    //上传图片，内容较大，超时放宽
    public static Retrofit getUploadHeader(Context context) {
        return create(context, null, 60);
    }

    //获取 submitToken
    public static Retrofit getSubmitToken(Context context) {
        // Yields exactly the same configuration as getInstanceHeader.
        return create(context, null, 15);
    }

    private static Retrofit create(Context context, final String submitToken, int timeoutSeconds) {
        // The token is read once per build, so a Retrofit made before login keeps sending the old
        // value; callers fetch a new instance for each request.
        final String token = SharedPreferencesUtils.getConnectToken(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // header() replaces any token header the service method itself set.
                    Request.Builder builder = chain.request().newBuilder().header("token", token);
                    // Non-null only for getInstanceHeaderandSubmitToken, so every other instance
                    // omits this header.
                    if (submitToken != null) {
                        builder.header("submitToken", submitToken);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // Each adapter is registered for both the boxed and the primitive type, so fields of
        // either kind go through it.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(Object.class, new ObjectTypeAdapter())
                .create();
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
