/*
 * Converts a Map into JSON text for statistics and reads values back out of a JSONObject with
 * lookups that accept null. map2json passes the map to toJSONObject, which sends each non-null
 * value through wrap. wrap calls toJSONObject again for nested maps and calls itself for
 * collection items, so nesting of any depth is converted.
 */
package com.zenbefen.android.statistics.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * 统计模块用的 json 工具
 */
public class StatsJsonUtil {

    /**
     * map 转 json 字符串，null 值不写入；嵌套的 Map / Collection 转成对象和数组
     */
    public static String map2json(Map<String, ?> map) {
        return toJSONObject(map).toString();
    }

    /**
     * A null map yields an empty object. An entry whose put throws, for example a NaN double, is
     * printed and left out, and the rest of the map is still written.
     */
    private static JSONObject toJSONObject(Map<String, ?> map) {
        JSONObject obj = new JSONObject();
        if (map == null) {
            return obj;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            try {
                obj.put(entry.getKey(), wrap(entry.getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    @SuppressWarnings("unchecked")
    private static Object wrap(Object value) {
        if (value instanceof Map) {
            return toJSONObject((Map<String, ?>) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                // Unlike map values, null items are kept as JSON null so list positions stay in
                // place.
                array.put(item == null ? JSONObject.NULL : wrap(item));
            }
            return array;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        // Any other type is written as its String.valueOf text.
        return String.valueOf(value);
    }

    /**
     * 取子对象，不存在或不是对象时为 null
     */
    public static JSONObject getObjByKey(JSONObject obj, String key) {
        if (obj == null || key == null) {
            return null;
        }
        return obj.optJSONObject(key);
    }

    /**
     * 取字符串值，不存在或为 null 时为 ""
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        // JSON null is tested first because optString would turn it into the text null. Numbers
        // and booleans come back as their text, e.g. 5 gives "5".
        if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }
}
