/*
 * Holds settings for a payment gateway: a sandbox endpoint and a live endpoint, matching app ids,
 * merchant signing keys, the gateway's public key, and values for the request format.
 */
package com.ralberel.social.http;

/**
 * The last four fields (sign_type, version, format, charset) are non-final statics, so they can
 * change at runtime. The endpoints and keys are compile-time constants, so changing them means
 * recompiling the classes that use them.
 */
public class PayConstant {
    //测试服务器
    public static final String gatewayUrlBeta = "https://openapi.alipaydev.com/gateway.do";
    //真实支付
    public static final String gatewayUrl = "https://openapi.alipay.com/gateway.do";
    public static final String ali_app_id = "YOUR_ALI_APP_ID";
    public static final String ali_app_idBeta = "YOUR_ALI_APP_ID_BETA";
    // 商户私钥，pkcs8格式
    public static final String MERCHANT_RSA2_PRIVATE_KEY = "YOUR_MERCHANT_RSA2_PRIVATE_KEY";
    public static final String MERCHANT_RAS_PRIVATE_KEY = "";
    // 支付宝公钥
    public static final String alipay_public_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAty0nbxRcDuRq0yuypGYbT1uCruzyoPEdXKRKoh0ic1BvykijrqHxDqgaT+XVrfAOPmqfVnLeDPoCJBg16o/kWKy4aXRde8qF1V1dnExWC5jZJQ9i5fCpeyIKmyq20fMEB4ATvYtxd57UU7EHgT+W1wq2f1k+UP4WPr4fzZ9fpkO6Q/pTqsAL6ffL2bT95QFvKDey6XYm1NId07wZodxXmEOu4OpnLA+GfkYnDAIUlfUr+rar5XWNT0qdtZZPx5K08cM547ehkBiROK6HykZSbpxHwwWLZV1omv9EmpKuyZgqP7ofu7Pb2TOd8NvKzNP/YGwqaY+Vv6QmRJ1SiO/iXQIDAQAB";

    // 签名算法
    public static String sign_type = "RSA2";
    // 接口版本
    public static String version = "1.0";
    // 参数返回格式
    public static String format = "json";
    // 参数编码字符集
    public static String charset = "utf-8";
}
