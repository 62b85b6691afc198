package com.zenbefen.android.factory.simpleutil;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 详情页接口地址
 */
public class NewsDetailApiUtil {

    /**
     * 评论数地址: 模块接口里的 comment_count_url, 没有时用全局的 (plus 平台另有一个)
     */
    public static String getCommentCountUrl(Map<String, String> detail_api_data, String platformType) {
        if (detail_api_data != null && !TextUtils.isEmpty(detail_api_data.get("comment_count_url"))) {
            return ConfigureUtils.getUrl(detail_api_data, "comment_count_url");
        }
        String key = "plus".equals(platformType) ? "publish/comment_count_url_plus" : "publish/comment_count_url";
        String url = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, key, "");
        return TextUtils.isEmpty(url) ? "" : ConfigureUtils.getUrl(ConfigureUtils.api_map, key);
    }
}
