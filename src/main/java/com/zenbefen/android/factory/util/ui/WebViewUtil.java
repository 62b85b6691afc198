/*
 * Rewrites HTML so a WebView lays it out at device width and keeps images and videos within the
 * screen. Full pages go through autoAdaptWithViewport, which swaps or inserts the viewport meta
 * tag. Fragments go through autoAdaptWithoutViewport, which wraps them in a full page, or hands
 * them to the first method when they already contain an html tag.
 */
package com.zenbefen.android.factory.util.ui;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView 内容按屏幕宽度适配
 */
public class WebViewUtil {

    public static final String VIEWPORT = "width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no";
    private static final String VIEWPORT_META = "<meta name=\"viewport\" content=\"" + VIEWPORT + "\">";
    private static final String IMG_STYLE = "<style>img{max-width:100%;height:auto;}video{max-width:100%;}</style>";

    private static final Pattern VIEWPORT_PATTERN = Pattern.compile("<meta[^>]*name\\s*=\\s*[\"']viewport[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HEAD_PATTERN = Pattern.compile("<head[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_PATTERN = Pattern.compile("<html[^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * 完整页面：已有 viewport 的换成按设备宽度，没有的加到 head 里；图片不超过屏幕宽
     */
    public static String autoAdaptWithViewport(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        Matcher viewport = VIEWPORT_PATTERN.matcher(html);
        String insert = IMG_STYLE;
        String result;
        // When a viewport tag exists, only the first one is replaced and only the style is
        // inserted; otherwise both the meta tag and the style are inserted.
        if (viewport.find()) {
            // quoteReplacement makes any $ or backslash in the tag literal text rather than a
            // group reference.
            result = viewport.replaceFirst(Matcher.quoteReplacement(VIEWPORT_META));
        } else {
            result = html;
            insert = VIEWPORT_META + IMG_STYLE;
        }
        Matcher head = HEAD_PATTERN.matcher(result);
        if (head.find()) {
            return result.substring(0, head.end()) + insert + result.substring(head.end());
        }
        // With no head tag, a head is created right after the html tag, so
        // "<html><body>x</body></html>" becomes "<html><head>meta
        // style</head><body>x</body></html>". With neither tag, the head is put in front of
        // everything.
        Matcher htmlTag = HTML_PATTERN.matcher(result);
        if (htmlTag.find()) {
            return result.substring(0, htmlTag.end()) + "<head>" + insert + "</head>" + result.substring(htmlTag.end());
        }
        return "<head>" + insert + "</head>" + result;
    }

    /**
     * 页面片段（不带 viewport）：包成完整页面，加上 viewport 和图片宽度限制
     */
    public static String autoAdaptWithoutViewport(String content) {
        // Null is treated as an empty fragment, which gives a page with an empty body.
        if (content == null) {
            content = "";
        }
        if (HTML_PATTERN.matcher(content).find()) {
            return autoAdaptWithViewport(content);
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" + VIEWPORT_META + IMG_STYLE
                + "</head><body>" + content + "</body></html>";
    }
}
