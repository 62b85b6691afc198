package com.zenbefen.android.factory.constants;

/**
 * 分享的全局设置 (由配置填入). 目前只有分享链接的前缀.
 */
public class ShareVariable {

    /**
     * 分享链接前缀; 设了时分享链接 = 前缀 + 内容类型 + id, 没设时用内容自己的地址
     */
    public static String share_url_prefix = "";
}
