package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ShareVariable;

/**
 * 分享用的文字和链接. (分享面板本身在分享模块里.)
 */
public class ShareUtils {

    /** 分享摘要的最大字数 */
    private static final int MAX_CONTENT_LENGTH = 60;

    /**
     * 分享链接: ShareVariable.share_url_prefix 加内容的类型和 id; 没设前缀或缺 id 时为空串,
     * 调用方再用内容自己的地址.
     */
    public static String getShareLink(String moduleId, String id, String infoId, String infoType) {
        String prefix = ShareVariable.share_url_prefix;
        String contentId = !TextUtils.isEmpty(infoId) ? infoId : id;
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(contentId)) {
            return "";
        }
        StringBuilder link = new StringBuilder(prefix);
        link.append(prefix.contains("?") ? "&" : "?");
        if (!TextUtils.isEmpty(moduleId)) {
            link.append("module_id=").append(moduleId).append("&");
        }
        if (!TextUtils.isEmpty(infoType)) {
            link.append("info_type=").append(infoType).append("&");
        }
        link.append("id=").append(contentId);
        return link.toString();
    }

    /**
     * 分享摘要: 去掉 html 标签和多余空白, 过长时截断加省略号
     */
    public static String getShareContent(String brief) {
        if (TextUtils.isEmpty(brief)) {
            return "";
        }
        String text = brief.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replaceAll("\\s+", " ").trim();
        if (text.length() > MAX_CONTENT_LENGTH) {
            text = text.substring(0, MAX_CONTENT_LENGTH) + "...";
        }
        return text;
    }
}
