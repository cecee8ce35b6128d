/*
 * Holds the app's static settings: service path prefixes, the RSA key strings described below, SDK
 * identifiers, push keys and identity-verification credentials. Fields that are static final with
 * literal values are compile-time constants, which javac copies into each class that uses them, so
 * changing one means recompiling those classes. The non-final fields are read at runtime instead,
 * and any code can reassign them.
 */
package com.ralberel.social.http;

public class Constant {
  /**
   * Both prefixes end in a slash, so a path segment can follow them directly.
   */
  public static final String URL = "im_service/";

  public static final String URL_community= "community_service/";

  /**
   * The one client RSA private key (PKCS#8, Base64) that signs requests and decrypts replies, and
   * the server's RSA public key (X.509, Base64) that encrypts request content. The stand-in server
   * holds the other halves.
   */
  public static final String CLIENT_PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgANFeUJHCP92CXsuXHgHNLihvzKVJ5rJdVeUU+hBVwhxAom/NdwkCofJLJIh0+ZNUS5XRZcqPnH9ze6g7f5VCQqQuwbt4C6tBn8jKlQC70B8CpxGJhkvllCWrk9UOasJDBXk/Bj2IoBgWn+BDg+erAXx3/foVrnzJD1JqBfJiKG1MmZM/F2BzUJGVCRaVSKWk5rF2QBokH4vb+dGHat7bEKR/nwv20ZmpfhNwcvfNVjum4eg3P+s4rmmLZmtGF/2JsbTqJdngnnl721orYY7W8a7tUvD4ZoeMWTTD3wlmdsPJoAZAMruqXHgcT8x+Mfh5alaUCSuJqRURZcfoA2f34kWUcETCS0TWMof/cBtfLNYUjJXp429tTZqlq0A1OQhs3pSb0rLB+9Aqrb9Hg6P/vk9VmXb9Q2P5qd4kdOUGD1c6aIMUjUfi5jm/lsAowh2cjKUHNqHEFtmvCzR1MRGLpIGQ2bOc5zC2iWe5quGkfZkrUy9Hp9wKH7++KYPJni2WkkvTYZQBWwNRbwZD01w5YsRUqOVmSRgtKyw6wig/0X0cMmxN53HlA+vCOmR1acXY9doKTEMqP+JvIHgJ/VbbFDbrcxvZj9PM1VWkVEfthrKjeVjkot6XRRIXJVFkT+3+agSF9hr7aKXBs9jKZeE7d3gU2omfOuqalkGqHvQ/Me3PBVMxfwyQguBFHFQfTAL2VIJyBFLvuV4AKBNYTQUxuqvn/zvVS9iK57fKskoiQiNwARLMsiHY8EQQj75pAKj9jiLjvN5PNVYOU1Nmh5DyrSpxk27XZS0Dc2vl==";
  public static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3Acrk7xup2fXNXTfECcpAfLa98UDKaqbQpaRTIMwzkdjNBVrJbFkGKnnw9xWw0t7kCc5rSHjV9Ycwq/UXnWA6GsgM6s2yIA3T7AlmQx7I8u22PlHhgS6cFTmUGjREGmwzn5aL3t1joK6UE5wVpRC2ZCEx9P+M1xK9FL/gZ4AinwIDAQAB";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    //友盟
    public static final String UM_APP_KEY = "YOUR_UM_APP_KEY";
    public static final String UM_CHANNEL_YYB = "yingyongbao";

    //小米
    public static final String PUSH_ID_IM = "YOUR_PUSH_ID_IM";
    public static final String PUSH_KEY_IM = "YOUR_PUSH_KEY_IM";
    //OPPO
    public static final String PUSH_KEY_OPPO = "YOUR_PUSH_KEY_OPPO";
    public static final String PUSH_KEY_SECRET = "YOUR_PUSH_KEY_SECRET";


    public static final String RONG_KEY = "YOUR_RONG_KEY";
    //第一代使用的key
    public static final String OLD_RONG_KEY = "YOUR_OLD_RONG_KEY";

    public static final String APP_TYPE_ANDROID = "Android";
    /**
     * Unlike the final fields above, these are not final, so both this trio and the Test-prefixed
     * trio below can be swapped at runtime, and readers see the last assigned value.
     */
    public static String WBappid = "YOUR_WB_APP_ID";
    public static String WbSecret = "YOUR_WB_SECRET";
    public static String WBappIdLicence = "YOUR_WB_APP_ID_LICENCE";

    public static String TestWBappid = "YOUR_TEST_WB_APP_ID";
    public static String TestWbSecret = "YOUR_TEST_WB_SECRET";
    public static String TestWbappIdLicence = "YOUR_TEST_WB_APP_ID_LICENCE";

    /**
     * The base address is mutable, while the verify address beside it is a final constant, so only
     * the base can be changed at runtime.
     */
    public static String TENCENT_BASE_URL = "https://idasc.webank.com/api/";
    public static final String TENCENT_VERTIFY_URL = "https://idasc.webank.com/api/oauth2/";

    /**
     * These are also non-final shared values, so an assignment anywhere changes them for every
     * reader.
     */
    public static String GRANT_TYPE = "client_credential";
    public static String VERSION = "1.0.0";
}
