package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.DanmuBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 弹幕的请求参数
 */
public class DanmuUtil {

    /** 发弹幕的参数, 以 & 开头, 接在地址后面 */
    public static String getDanmuParams(DanmuBean bean) {
        // Every pair is prefixed with &, so the result starts with & and is empty when every value
        // is null.
        StringBuilder sb = new StringBuilder();
        append(sb, "content", bean.getContent());
        append(sb, "color", bean.getColor());
        append(sb, "fontsize", bean.getFontsize());
        append(sb, "model", bean.getModel());
        append(sb, "playtime", bean.getPlaytime());
        append(sb, "createtime", bean.getCreatetime());
        append(sb, "bundle_id", bean.getBundle_id());
        append(sb, "original_content_id", bean.getOriginal_content_id());
        append(sb, "original_content_title", bean.getOriginal_content_title());
        append(sb, "program_start_time", bean.getProgram_start_time());
        append(sb, "program_end_time", bean.getProgram_end_time());
        append(sb, "source_bundle", bean.getSource_bundle());
        append(sb, "source_id", bean.getSource_id());
        append(sb, "source_title", bean.getSource_title());
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        // A null value leaves the key out entirely. An empty string still yields "key=".
        if (value == null) {
            return;
        }
        try {
            // Values are URL-encoded as UTF-8, so a space becomes + and & becomes %26.
            sb.append('&').append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            sb.append('&').append(key).append('=').append(value);
        }
    }
}
