package com.zenbefen.android.factory.constants;

/**
 * 支付宝参数, 由 ConfigureUtils 从配置 thirdparty/CompPayUnion 读入
 */
public class AlipayKeys {
    // 合作身份者 id (pid)
    public static String DEFAULT_PARTNER = "";
    // 收款账号
    public static String DEFAULT_SELLER = "";
    // 商户私钥
    public static String PRIVATE = "";
    // 支付宝公钥
    public static String PUBLIC = "";
}
