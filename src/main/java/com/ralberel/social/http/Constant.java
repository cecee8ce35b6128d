package com.ralberel.social.http;

public class Constant {
  /**
   * Service path prefixes with no leading slash and a trailing slash, so a further path segment
   * can follow.
   */
  public static final String URL = "im_service/";

  public static final String URL_community= "community_service/";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    //友盟
    public static final String UM_APP_KEY = "YOUR_UM_APP_KEY";
    /**
     * Umeng channel name used with UM_APP_KEY.
     */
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
     * Not final, so these can be reassigned at runtime, unlike the keys above.
     */
    public static String WBappid = "YOUR_WB_APP_ID";
    public static String WbSecret = "YOUR_WB_SECRET";
    public static String WBappIdLicence = "YOUR_WB_APP_ID_LICENCE";

    /**
     * Test counterparts of the three values above.
     */
    public static String TestWBappid = "YOUR_TEST_WB_APP_ID";
    public static String TestWbSecret = "YOUR_TEST_WB_SECRET";
    public static String TestWbappIdLicence = "YOUR_TEST_WB_APP_ID_LICENCE";

    /**
     * Ends in a slash so relative Retrofit paths are appended after api/.
     */
    public static String TENCENT_BASE_URL = "https://idasc.webank.com/api/";
    public static final String TENCENT_VERTIFY_URL = "https://idasc.webank.com/api/oauth2/";

    public static String GRANT_TYPE = "client_credential";
    public static String VERSION = "1.0.0";
}
