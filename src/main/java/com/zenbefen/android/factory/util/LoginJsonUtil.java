/*
 * Collects config entries (mark, name, value) from the cooperation-login platform response.
 * getSettingConfigList decides the shape from the first JSON value, addPlatConfigs visits each
 * platform object, and addConfigs turns one config array into beans appended to the same list.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserConfigBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;

/**
 * 登录相关接口的解析
 */
public class LoginJsonUtil {

    /**
     * 合作登录平台接口（userInfo/m_plant）里的配置项：
     * {"list":[...平台...],"config":[{"mark":"weixin_appid","name":"微信AppID","value":"..."}]}，
     * 也可以在某个平台下带自己的 "config"。没有配置项时返回空列表；json 不合法时抛出异常。
     */
    public static ArrayList<UserConfigBean> getSettingConfigList(String json) throws Exception {
        ArrayList<UserConfigBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        // nextValue parses the first value and lets object and array be told apart; malformed text
        // throws JSONException out of this method.
        Object value = new JSONTokener(json.trim()).nextValue();
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            // Top-level config entries come first in the result, then those of each platform in
            // array order.
            addConfigs(obj.optJSONArray("config"), list);
            JSONArray plats = obj.optJSONArray("list");
            if (plats == null) {
                // "data" is read only when there is no "list" array.
                plats = obj.optJSONArray("data");
            }
            addPlatConfigs(plats, list);
        } else if (value instanceof JSONArray) {
            // A bare array is taken as the platform list itself, with no top-level config.
            addPlatConfigs((JSONArray) value, list);
        } else {
            // A lone string, number or other non-container value is rejected.
            throw new IllegalArgumentException("not a json object or array");
        }
        return list;
    }

    private static void addPlatConfigs(JSONArray plats, ArrayList<UserConfigBean> list) {
        if (plats == null) {
            return;
        }
        for (int i = 0; i < plats.length(); i++) {
            JSONObject plat = plats.optJSONObject(i);
            if (plat != null) {
                addConfigs(plat.optJSONArray("config"), list);
            }
        }
    }

    private static void addConfigs(JSONArray configs, ArrayList<UserConfigBean> list) {
        if (configs == null) {
            return;
        }
        for (int i = 0; i < configs.length(); i++) {
            JSONObject item = configs.optJSONObject(i);
            // Entries without a mark are dropped; name and value may be empty, since optString
            // gives "" for a missing key.
            if (item == null || TextUtils.isEmpty(item.optString("mark"))) {
                continue;
            }
            UserConfigBean bean = new UserConfigBean();
            bean.setMark(item.optString("mark"));
            bean.setName(item.optString("name"));
            bean.setValue(item.optString("value"));
            list.add(bean);
        }
    }
}
