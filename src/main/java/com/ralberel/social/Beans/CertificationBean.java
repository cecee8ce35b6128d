/*
 * Plain holder for the values returned when a faceId is requested. Each of the five strings has a
 * getter and setter with no checks, so any of them is null if it is missing from the response.
 * license is kept as text and is not parsed.
 */
package com.ralberel.social.Beans;

/**
 * 获取 faceId 的返回：腾讯云人脸核身所需的 faceId、签名、随机串、订单号；license 为 "1" 时用正式环境。
 */
public class CertificationBean {
    private String faceId;
    private String sign;
    private String nonceStr;
    private String orderNo;
    private String license;

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
