/*
 * Converts between Maps or typed objects and JSON text through fastjson. A null map gives "{}",
 * and empty or unparseable text gives null instead of an exception.
 */
package com.zenbefen.android.util.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.util.LogUtil;

import java.util.Map;

/**
 * JSON 与对象的转换（fastjson）。
 */
public class CoreJsonUtil {

    /**
     * Map 转 JSON 文字，null 返回 "{}"
     */
    public static String map2json(Map<?, ?> map) {
        if (map == null) {
            return "{}";
        }
        return JSON.toJSONString(map);
    }

    /**
     * 按 TypeReference 的类型解析 JSON，空文字或格式错误返回 null
     */
    public static <T> T getJsonByTypeReference(String json, TypeReference<T> type) {
        // An anonymous subclass such as new TypeReference<List<String>>(){} keeps the generic
        // type, so parseObject builds the right element types. Any parse exception is logged and
        // becomes null, so callers cannot tell bad JSON from empty input.
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            LogUtil.e("CoreJsonUtil", "bad json: " + e.getMessage());
            return null;
        }
    }
}
