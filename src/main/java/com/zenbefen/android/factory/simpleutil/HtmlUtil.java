package com.zenbefen.android.factory.simpleutil;

import android.text.Html;
import android.text.TextUtils;

/**
 * 文稿里的 html 转成纯文本 (去标签, 还原实体)
 */
public class HtmlUtil {

    public static String htmlDecode(String html) {
        // Null or empty input gives an empty string, never null.
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // This two-argument fromHtml needs API level 24. Trim drops the line breaks left by block
        // tags at either end.
        String text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        // 图片等对象在 fromHtml 里变成占位符, 去掉
        return text.replace("\uFFFC", "").trim();
    }
}
