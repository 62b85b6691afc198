/*
 * Builds the extra field maps that go along with statistics reports. getTRSExtraParams always
 * holds its four keys, even with null values. The other builders go through putNotEmpty, which
 * leaves out any pair whose key or value is null or empty. In those maps the receiver sees a
 * missing key rather than an empty string.
 */
package com.zenbefen.android.factory.util.statistics;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 统计的附加数据（HGLNewsReport.setExtraDatas 或随统计一起发送）：
 * TRS 统计的页面/事件标识，宜春统计的用户、内容附加字段。
 */
public class NewsReportExtraUtil {

    /**
     * TRS 统计的附加字段。四个键总在 map 里，值可以为 null（调用方按 null 值再从别处补上）。
     *
     * @param pageType   页面，如 "视频详情页"
     * @param name       事件，如 "点赞成功"
     * @param objectType 操作对象，如 "稿件"
     * @param classCode  事件分类代码，如 "C01"
     */
    public static HashMap<String, Object> getTRSExtraParams(String pageType, String name, String objectType, String classCode) {
        HashMap<String, Object> params = new HashMap<>();
        // Values are stored as given, null included, so callers can check each key's value and
        // fill it from elsewhere.
        params.put("se_pageType", pageType);
        params.put("se_name", name);
        params.put("se_objectType", objectType);
        params.put("se_classCode", classCode);
        return params;
    }

    /**
     * 宜春统计的内容操作附加字段：站点、操作（actionKey = action，如 yichun_news_action = sw_forward），可带备注
     */
    public static HashMap<String, Object> getYiChunNewsExtras(String siteId, String actionKey, String action, String remark) {
        HashMap<String, Object> params = new HashMap<>();
        putNotEmpty(params, "site_id", siteId);
        // The action is stored under the caller's key. For example, key "yichun_news_action" with
        // action "sw_forward" gives one entry with that key, and an empty key drops the pair.
        putNotEmpty(params, actionKey, action);
        putNotEmpty(params, "remark", remark);
        return params;
    }

    /**
     * 宜春统计的用户行为（登录、访问页面等），空值不放入
     */
    public static HashMap<String, Object> getNewYiChunUserInfoParams(String event, String time, String userId, String deviceToken,
                                                                     String appVersion, String eventType, String pageName,
                                                                     String contentId, String contentTitle, String columnId,
                                                                     String columnName) {
        HashMap<String, Object> params = new HashMap<>();
        // Every argument is optional. For example, setting only event and userId gives a map with
        // just event and user_id.
        putNotEmpty(params, "event", event);
        putNotEmpty(params, "time", time);
        putNotEmpty(params, "user_id", userId);
        putNotEmpty(params, "device_token", deviceToken);
        putNotEmpty(params, "app_version", appVersion);
        putNotEmpty(params, "event_type", eventType);
        putNotEmpty(params, "page_name", pageName);
        putNotEmpty(params, "content_id", contentId);
        putNotEmpty(params, "content_title", contentTitle);
        putNotEmpty(params, "column_id", columnId);
        putNotEmpty(params, "column_name", columnName);
        return params;
    }

    /**
     * 宜春统计的用户资料（登录后随登录统计发送），空值不放入
     */
    public static HashMap<String, Object> getYiChunUserInfoParams(String siteId, String userId, String deviceToken, String sex,
                                                                  String birthday, String registerIp, String loginIp,
                                                                  String mobile, String platform, String email, String address,
                                                                  String lastLoginTime, String realName, String remark) {
        HashMap<String, Object> params = new HashMap<>();
        // The same rule applies, and when no value is non-empty an empty map is returned rather
        // than null.
        putNotEmpty(params, "site_id", siteId);
        putNotEmpty(params, "user_id", userId);
        putNotEmpty(params, "device_token", deviceToken);
        putNotEmpty(params, "sex", sex);
        putNotEmpty(params, "birthday", birthday);
        putNotEmpty(params, "register_ip", registerIp);
        putNotEmpty(params, "login_ip", loginIp);
        putNotEmpty(params, "mobile", mobile);
        putNotEmpty(params, "platform", platform);
        putNotEmpty(params, "email", email);
        putNotEmpty(params, "address", address);
        putNotEmpty(params, "last_login_time", lastLoginTime);
        putNotEmpty(params, "real_name", realName);
        putNotEmpty(params, "remark", remark);
        return params;
    }

    private static void putNotEmpty(HashMap<String, Object> params, String key, String value) {
        // Both key and value must be non-empty, so an existing entry for the key is only replaced
        // by a non-empty value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
