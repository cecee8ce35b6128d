/*
 * Two empty nested holder classes group a request type and a response type under one outer class;
 * neither declares any fields.
 */
package com.ralberel.social.Utils.TencentCertificationUtils;

/**
 * 人脸识别 faceId 接口（BaseRequestApi.getFaceId）的请求体与返回体；
 * 目前没有调用方读写其中的字段。
 */
public class GetFaceId {

    public static class GetFaceIdParam {
    }

    public static class GetFaceIdResponse {
    }
}
