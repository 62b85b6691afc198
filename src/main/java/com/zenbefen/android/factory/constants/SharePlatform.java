/*
 * Defines identifiers as string constants. The first several name share targets, and the rest name
 * panel actions such as copy link, font, brightness and night mode. Code comparing them against
 * configured names must match these exact lowercase strings.
 */
package com.zenbefen.android.factory.constants;

/**
 * 分享平台和分享面板功能项的标识 (配置 attrs/share_plant 里的名字, 也是图标表的键)
 */
public class SharePlatform {
    /**
     * WeChat friends maps to plain weixin, while timeline carries a suffix.
     */
    public static final String SHARE_WEIXINFRIEND = "weixin";
    public static final String SHARE_WEIXINTIMELINE = "weixin_timeline";
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_QQZONE = "qzone";
    public static final String SHARE_SINA = "sina";
    public static final String SHARE_DINGTALK = "dingtalk";
    public static final String SHARE_FACEBOOK = "facebook";
    public static final String SHARE_MESSAGE = "message";
    public static final String SHARE_EMAIL = "email";
    public static final String SHARE_PICTURE = "picture";
    public static final String SHARE_POSTER = "poster";
    public static final String SHARE_SCREENSHOT = "screenshot";
    public static final String SHARE_COPYLINK = "copylink";
    public static final String SHARE_COLLECTION = "collection";
    public static final String SHARE_FONT = "font";
    public static final String SHARE_BRIGHTNESS = "brightness";
    public static final String SHARE_NIGNTMODE = "nightmode";
    public static final String SHARE_NEW_REPORT = "new_report";
    public static final String SHARE_ID_CARD = "id_card";
    public static final String SHARE_VOICE = "voice";
}
