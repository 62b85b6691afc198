/*
 * Holds mutable static share settings, including platform keys, app identity and screen metrics,
 * shared across the whole process.
 */
package com.zenbefen.android.factory.constants;

/**
 * 分享的全局设置 (由配置填入, 见 ShareCommonUtil.init).
 */
public class ShareVariable {

    /**
     * 分享链接前缀; 设了时分享链接 = 前缀 + 内容类型 + id, 没设时用内容自己的地址
     */
    public static String share_url_prefix = "";

    public static String SHARE_URL_DEFAULT = "";
    /** 配置的分享平台, 逗号分隔 (SharePlatform 的标识) */
    public static String SHARE_PLATS = "";
    public static String APP_NAME = "";
    public static int APP_LOGO;
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_REDIRECT_URL = "";
    public static String SINA_APP_SECRET = "";
    public static String WEIXIN_APP_ID = "";
    public static String WEIXIN_SECRET = "";
    public static String TENCENT_ZONE_APP_ID = "";
    public static String TENCENT_ZONE_APP_KEY = "";
    public static boolean SHARE_PREIX_CONMENT = true;
    /**
     * DENSITY defaults to 1, while WIDTH, HEIGHT and APP_LOGO default to 0 until they are
     * assigned.
     */
    public static float DENSITY = 1;
    public static int WIDTH;
    public static int HEIGHT;
}
