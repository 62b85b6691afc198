/*
 * Builds two request urls for the detail page from the module API map and the global api_map. One
 * is the comment-count url, with a module override and a platform fallback. The other is the
 * reading-behaviour report url with its query parameters appended.
 */
package com.zenbefen.android.factory.simpleutil;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsDetailBean;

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
        // Any platformType other than 'plus', including null, uses the ordinary key. If that key
        // is unconfigured, the result is an empty string.
        String key = "plus".equals(platformType) ? "publish/comment_count_url_plus" : "publish/comment_count_url";
        String url = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, key, "");
        return TextUtils.isEmpty(url) ? "" : ConfigureUtils.getUrl(ConfigureUtils.api_map, key);
    }

    /**
     * 阅读行为上报地址: 全局接口 publish/behavior_create_url, 带稿件的第三方 id 和停留的秒数
     */
    public static String getBehaviorCreateUrl(Context context, NewsDetailBean bean, long seconds) {
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/behavior_create_url") + "&third_id=" + bean.getThird_id()
                + "&third_sec_id=" + bean.getThird_sec_id() + "&duration=" + seconds;
    }
}
