/*
 * Parses a service-list response into App10Bean objects, one for each JSON object in the unwrapped
 * array, with fallbacks for the name and link fields.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 融合服务（应用样式10）详情列表的解析
 */
public class App10JsonParse {

    /**
     * 应用列表：数组（或 list/data 里的数组），每项 id、title（或 name）、indexpic（图片对象或地址）、
     * linkurl（没有时用 outlink）。解析不了时为空列表。
     */
    public static ArrayList<App10Bean> getAppList(String json) {
        ArrayList<App10Bean> list = new ArrayList<>();
        JSONArray array = JsonUtil.unwrapArray(json, "list", "data");
        // A response that neither is an array nor wraps one under list or data gives an empty
        // list, never null.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Entries that are not objects are skipped, so the result can be shorter than the
            // array.
            if (obj == null) {
                continue;
            }
            App10Bean bean = new App10Bean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            String name = JsonUtil.parseJsonBykey(obj, "title");
            if (TextUtils.isEmpty(name)) {
                name = JsonUtil.parseJsonBykey(obj, "name");
            }
            bean.setName(name);
            // opt keeps the raw value so getImageUrl can accept either form.
            bean.setIndexpic(JsonUtil.getImageUrl(obj.opt("indexpic")));
            String link = JsonUtil.parseJsonBykey(obj, "linkurl");
            if (TextUtils.isEmpty(link)) {
                link = JsonUtil.parseJsonBykey(obj, "outlink");
            }
            bean.setLinkurl(link);
            list.add(bean);
        }
        return list;
    }
}
