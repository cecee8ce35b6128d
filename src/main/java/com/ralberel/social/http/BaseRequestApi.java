/*
 * Declares HTTP endpoints that Retrofit turns into an implementation, and each call returns an
 * RxJava Observable that emits the converted response. login, entrance and path share one request
 * shape: six query parameters (appType, method, nonce, timeStamp, sign, content) go in the URL,
 * with no body, even though the verb is POST. getFaceId is the only endpoint here that sends a
 * body, and it has its own response type.
 */
package com.ralberel.social.http;

import com.ralberel.social.Utils.TencentCertificationUtils.GetFaceId;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BaseRequestApi {


    @POST("api/login")
    Observable<BaseBean> login(
            @Query("appType") String appType,
            @Query("method") String method,
            @Query("nonce") String nonce,
            @Query("timeStamp") String timeStamp,
            @Query("sign") String sign,
            @Query("content") String content
    );



    @POST("api/entrance")
    Observable<BaseBean> entrance(
            @Query("appType") String appType,
            @Query("method") String method,
            @Query("nonce") String nonce,
            @Query("timeStamp") String timeStamp,
            @Query("sign") String sign,
            @Query("content") String content
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not under the base
     * URL's path as the other relative paths here are.
     */
    @POST("/client/file_service/upload")
    Observable<BaseBean> path(
            @Query("appType") String appType,
            @Query("method") String method,
            @Query("nonce") String nonce,
            @Query("timeStamp") String timeStamp,
            @Query("sign") String sign,
            @Query("content") String content
    );


    /**
     * Takes no parameters, so the request is just the base URL plus this path.
     */
    @GET("api/getSubmitToken")
    Observable<BaseBean> getSubmitToken(

    );

    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("server/getfaceid")
    Observable<GetFaceId.GetFaceIdResponse> getFaceId(@Body GetFaceId.GetFaceIdParam getFaceIdParam);
}
