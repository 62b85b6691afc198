package com.zenbefen.android.factory.util.json;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.PrivacyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接口数据解析
 * <p>
 * 取值方法对缺少的键返回空串（数字为0）；对象、数组按 json 字符串返回。
 * 解析成 bean 时按键名找 bean 的 setXxx 方法（"module_id" -> setModule_id，也认去掉下划线、不分大小写的写法），
 * 字符串字段遇到图片对象（host/dir/filepath/filename）时取图片地址。
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";

    // ====================================================================== 取值

    public static String parseJsonBykey(JSONObject json, String key) {
        if (json == null || TextUtils.isEmpty(key) || !json.has(key) || json.isNull(key)) {
            return "";
        }
        Object value = json.opt(key);
        return value == null ? "" : value.toString();
    }

    public static String parseJsonBykey(String json, String key) {
        JSONObject obj = toJSONObject(json);
        return parseJsonBykey(obj, key);
    }

    public static int parseIntJsonBykey(JSONObject json, String key) {
        return toInt(parseJsonBykey(json, key), 0);
    }

    public static int parseIntJsonBykey(String json, String key) {
        return toInt(parseJsonBykey(json, key), 0);
    }

    /**
     * "1"、"true" 为 true
     */
    public static boolean parseJsonBykeyBool(JSONObject json, String key) {
        String value = parseJsonBykey(json, key).trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * 取扩展字段：先取本层，没有时到 extension/extend 对象里取；值是 {"value":...} 时取其 value
     */
    public static String parseExtensionValueJson(JSONObject json, String key) {
        if (json == null) {
            return "";
        }
        Object value = json.has(key) && !json.isNull(key) ? json.opt(key) : null;
        if (value == null) {
            for (String ext : new String[]{"extension", "extend", "extensions"}) {
                JSONObject extObj = json.optJSONObject(ext);
                if (extObj == null) {
                    extObj = toJSONObject(json.optString(ext));
                }
                if (extObj != null && extObj.has(key) && !extObj.isNull(key)) {
                    value = extObj.opt(key);
                    break;
                }
            }
        }
        if (value instanceof JSONObject && ((JSONObject) value).has("value")) {
            value = ((JSONObject) value).opt("value");
        }
        return value == null ? "" : value.toString();
    }

    // ====================================================================== 图片

    /**
     * 图片地址：{"url":...} 或 host + dir + filepath + filename；字符串原样返回
     */
    public static String getImageUrl(Object img) {
        if (img == null || img == JSONObject.NULL) {
            return "";
        }
        if (img instanceof JSONObject) {
            JSONObject obj = (JSONObject) img;
            String url = parseJsonBykey(obj, "url");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
            String host = parseJsonBykey(obj, "host");
            String filename = parseJsonBykey(obj, "filename");
            if (TextUtils.isEmpty(host) && TextUtils.isEmpty(filename)) {
                return "";
            }
            return host + parseJsonBykey(obj, "dir") + parseJsonBykey(obj, "filepath") + filename;
        }
        String text = img.toString().trim();
        if (text.startsWith("{")) {
            return getImageUrl(toJSONObject(text));
        }
        return text;
    }

    /**
     * 索引图地址
     */
    public static String getIndexPic(JSONObject json) {
        return getImageUrl(json);
    }

    private static boolean isImageObject(JSONObject obj) {
        return obj != null && (obj.has("filename") || (obj.has("host") && obj.has("filepath"))
                || (obj.has("url") && obj.length() <= 4 && (obj.has("width") || obj.has("height") || obj.length() == 1)));
    }

    // ====================================================================== 分享

    /**
     * 分享信息：取 share/share_info 对象里的 title、content(brief)、content_url(url)、pic，没有时为空 map
     */
    public static HashMap<String, String> getShareMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        JSONObject share = null;
        for (String key : new String[]{"share", "share_info", "shareInfo", "share_data"}) {
            share = json.optJSONObject(key);
            if (share == null) {
                share = toJSONObject(json.optString(key));
            }
            if (share != null) {
                break;
            }
        }
        if (share == null) {
            return map;
        }
        putNotEmpty(map, "title", firstNotEmpty(share, "title", "share_title"));
        putNotEmpty(map, "content", firstNotEmpty(share, "content", "brief", "share_brief"));
        putNotEmpty(map, "content_url", firstNotEmpty(share, "content_url", "url", "share_url", "link"));
        Object pic = share.opt("pic");
        if (pic == null) {
            pic = share.opt("indexpic");
        }
        putNotEmpty(map, "pic", getImageUrl(pic));
        return map;
    }

    // ====================================================================== 对象 <-> json

    public static String getJsonString(Object object) {
        return getJsonFromObject(object);
    }

    public static String getJsonFromObject(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            return (String) object;
        }
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            Log.w(TAG, "toJson error: " + e);
            return "";
        }
    }

    public static String map2json(Map<String, ?> map) {
        if (map == null) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }

    /**
     * json 数组转成 bean 列表；解析失败时为空列表
     */
    public static <T> ArrayList<T> getJsonList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json) || cls == null) {
            return list;
        }
        try {
            List<T> result = JSON.parseArray(json.trim(), cls);
            if (result != null) {
                list.addAll(result);
            }
        } catch (Exception e) {
            // 不是 fastjson 能直接映射的格式时按键名逐个填
            JSONArray array = toJSONArray(json);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.opt(i);
                    T bean = convert(item, cls);
                    if (bean != null) {
                        list.add(bean);
                    }
                }
            } else {
                Log.w(TAG, "getJsonList error: " + e);
            }
        }
        return list;
    }

    public static <T> T getJsonBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json) || cls == null) {
            return null;
        }
        try {
            return JSON.parseObject(json.trim(), cls);
        } catch (Exception e) {
            JSONObject obj = toJSONObject(json);
            return obj == null ? null : fillBean(obj, newInstance(cls));
        }
    }

    // ====================================================================== bean 列表

    /**
     * 模块列表（main.json 的 module_list 或接口返回）
     */
    public static ArrayList<ModuleBean> parseModuleList(JSONArray array) {
        return parseBeanList(array, ModuleBean.class);
    }

    public static ArrayList<ModuleBean> parseModule(String json) {
        return parseBeanList(unwrapArray(json, "module_list", "list", "modules", "data"), ModuleBean.class);
    }

    /**
     * 模块定制接口里固定模块（is_open 为 1）的图标，存到 Variable.mFixedAppIconList
     */
    public static void parseFixedModuleIcon(String json) {
        JSONArray array = unwrapArray(json, "fixed_icon", "list", "module_list", "data");
        Variable.mFixedAppIconList.clear();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item instanceof JSONObject) {
                JSONObject obj = (JSONObject) item;
                if (obj.has("is_open") && !"1".equals(parseJsonBykey(obj, "is_open"))) {
                    continue;
                }
                String icon = getImageUrl(obj.opt("icon"));
                if (TextUtils.isEmpty(icon)) {
                    icon = getImageUrl(obj.opt("icon1"));
                }
                if (!TextUtils.isEmpty(icon)) {
                    Variable.mFixedAppIconList.add(icon);
                }
            } else if (item != null) {
                String icon = getImageUrl(item);
                if (!TextUtils.isEmpty(icon)) {
                    Variable.mFixedAppIconList.add(icon);
                }
            }
        }
    }

    /**
     * 栏目（标签）列表
     */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        return parseBeanList(unwrapArray(json, "list", "column", "columns", "data", "nav_list"), TagBean.class);
    }

    /**
     * 导航缓存的数据转成栏目列表
     */
    public static ArrayList<TagBean> convertNavList2TagList(NavBean navBean) {
        if (navBean == null) {
            return new ArrayList<>();
        }
        return getTagBeanList(navBean.getData());
    }

    /**
     * 热搜词
     */
    public static ArrayList<NewsBean> getSearchTextList(String json) {
        JSONArray array = unwrapArray(json, "list", "hot_search", "data");
        ArrayList<NewsBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            NewsBean bean = new NewsBean();
            if (item instanceof JSONObject) {
                fillBean((JSONObject) item, bean);
                JSONObject obj = (JSONObject) item;
                if (TextUtils.isEmpty(bean.getTitle())) {
                    bean.setTitle(firstNotEmpty(obj, "name", "keyword", "keywords", "text"));
                }
            } else if (item != null) {
                bean.setTitle(item.toString());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 用户信息（会员接口返回的数组或对象）
     */
    public static ArrayList<UserBean> getSettingList(String json) {
        ArrayList<UserBean> list = new ArrayList<>();
        JSONArray array = unwrapArray(json, "data", "list", "result");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                list.add(fixUser(obj, fillBean(obj, new UserBean())));
            }
        }
        return list;
    }

    /**
     * 登录接口（data 包裹的用户信息）
     */
    public static UserBean getLoginDataOfTJ(String json) {
        return parseUser(json, "data", "member", "result");
    }

    /**
     * 新华系登录接口（result 包裹的用户信息）
     */
    public static UserBean getXinHuaUserData(String json) {
        return parseUser(json, "result", "data", "member");
    }

    public static ArrayList<PrivacyBean> getPrivacyList(String json) {
        return parseBeanList(unwrapArray(json, "data", "list", "result"), PrivacyBean.class);
    }

    public static CheckInBean getCheckInBean(String json) {
        JSONObject obj = unwrapObject(json, "data", "result");
        return obj == null ? null : fillBean(obj, new CheckInBean());
    }

    private static UserBean parseUser(String json, String... wrappers) {
        JSONObject obj = unwrapObject(json, wrappers);
        if (obj == null) {
            return null;
        }
        return fixUser(obj, fillBean(obj, new UserBean()));
    }

    /** id 与 member_id 互补，昵称取 member_name 等 */
    private static UserBean fixUser(JSONObject obj, UserBean bean) {
        if (TextUtils.isEmpty(bean.getMember_id()) && !TextUtils.isEmpty(bean.getId())) {
            bean.setMember_id(bean.getId());
        } else if (TextUtils.isEmpty(bean.getId()) && !TextUtils.isEmpty(bean.getMember_id())) {
            bean.setId(bean.getMember_id());
        }
        if (TextUtils.isEmpty(bean.getNick_name())) {
            bean.setNick_name(firstNotEmpty(obj, "member_name", "nickname", "name"));
        }
        return bean;
    }

    // ====================================================================== 通用

    public static JSONObject toJSONObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Object value = new JSONTokener(json.trim()).nextValue();
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray toJSONArray(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Object value = new JSONTokener(json.trim()).nextValue();
            return value instanceof JSONArray ? (JSONArray) value : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 取数组：数据本身是数组，或对象里 keys 中第一个是数组的值；单个对象当成一项
     */
    public static JSONArray unwrapArray(String json, String... keys) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Object value;
        try {
            value = new JSONTokener(json.trim()).nextValue();
        } catch (JSONException e) {
            return null;
        }
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject obj = (JSONObject) value;
        for (String key : keys) {
            Object inner = obj.opt(key);
            if (inner instanceof JSONArray) {
                return (JSONArray) inner;
            }
            if (inner instanceof String && ((String) inner).trim().startsWith("[")) {
                JSONArray array = toJSONArray((String) inner);
                if (array != null) {
                    return array;
                }
            }
            if (inner instanceof JSONObject) {
                JSONArray nested = unwrapArray(inner.toString(), keys);
                if (nested != null) {
                    return nested;
                }
            }
        }
        JSONArray single = new JSONArray();
        single.put(obj);
        return single;
    }

    /**
     * 取对象：keys 中第一个是对象的值（数组取第一项），都没有时为数据本身
     */
    public static JSONObject unwrapObject(String json, String... keys) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Object value;
        try {
            value = new JSONTokener(json.trim()).nextValue();
        } catch (JSONException e) {
            return null;
        }
        if (value instanceof JSONArray) {
            value = ((JSONArray) value).optJSONObject(0);
        }
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject obj = (JSONObject) value;
        for (String key : keys) {
            Object inner = obj.opt(key);
            if (inner instanceof JSONObject) {
                return (JSONObject) inner;
            }
            if (inner instanceof JSONArray && ((JSONArray) inner).optJSONObject(0) != null) {
                return ((JSONArray) inner).optJSONObject(0);
            }
        }
        return obj;
    }

    public static <T> ArrayList<T> parseBeanList(JSONArray array, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            T bean = newInstance(cls);
            if (bean != null) {
                list.add(fillBean(obj, bean));
            }
        }
        return list;
    }

    // ====================================================================== 按键名填 bean

    private static final Map<Class<?>, Map<String, Method>> SETTERS = new ConcurrentHashMap<>();

    /** 键名的别名：接口的键 -> bean 中常见的字段名 */
    private static final String[][] ALIASES = {
            {"name", "title"}, {"title", "name"}, {"brief", "content"}, {"indexpic", "img"}
    };

    /**
     * 按键名把 json 的值填到 bean 的 setXxx 方法
     */
    public static <T> T fillBean(JSONObject json, T bean) {
        if (json == null || bean == null) {
            return bean;
        }
        Map<String, Method> setters = getSetters(bean.getClass());
        java.util.Set<Method> done = new java.util.HashSet<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Method setter = findSetter(setters, key);
            if (setter == null || json.isNull(key)) {
                continue;
            }
            if (invoke(bean, setter, json.opt(key))) {
                done.add(setter);
            }
        }
        // 别名：bean 的字段没有被填过时用别名的值
        for (String[] alias : ALIASES) {
            if (!json.has(alias[0]) || json.isNull(alias[0]) || json.has(alias[1])) {
                continue;
            }
            Method setter = findSetter(setters, alias[1]);
            if (setter != null && !done.contains(setter)) {
                invoke(bean, setter, json.opt(alias[0]));
            }
        }
        return bean;
    }

    private static Method findSetter(Map<String, Method> setters, String key) {
        Method m = setters.get(key.toLowerCase(Locale.US));
        if (m == null) {
            m = setters.get(normalize(key));
        }
        return m;
    }

    private static String normalize(String name) {
        return name.replace("_", "").toLowerCase(Locale.US);
    }

    private static Map<String, Method> getSetters(Class<?> cls) {
        Map<String, Method> map = SETTERS.get(cls);
        if (map != null) {
            return map;
        }
        map = new HashMap<>();
        for (Method m : cls.getMethods()) {
            String name = m.getName();
            if (name.length() > 3 && name.startsWith("set") && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers())) {
                String prop = name.substring(3);
                map.put(prop.toLowerCase(Locale.US), m);
                String n = normalize(prop);
                if (!map.containsKey(n)) {
                    map.put(n, m);
                }
            }
        }
        SETTERS.put(cls, map);
        return map;
    }

    private static boolean invoke(Object bean, Method setter, Object value) {
        try {
            Object arg = convertValue(value, setter.getParameterTypes()[0], setter.getGenericParameterTypes()[0]);
            if (arg == null && setter.getParameterTypes()[0].isPrimitive()) {
                return false;
            }
            setter.invoke(bean, arg);
            return true;
        } catch (Exception e) {
            Log.d(TAG, "skip " + setter.getName() + ": " + e);
            return false;
        }
    }

    private static Object convertValue(Object value, Class<?> type, Type genericType) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            if (value instanceof JSONObject) {
                JSONObject obj = (JSONObject) value;
                return isImageObject(obj) ? getImageUrl(obj) : obj.toString();
            }
            return value.toString();
        }
        String text = value.toString().trim();
        if (type == int.class || type == Integer.class) {
            return toInt(text, 0);
        }
        if (type == long.class || type == Long.class) {
            try {
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        if (type == float.class || type == Float.class) {
            try {
                return Float.parseFloat(text);
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        if (type == double.class || type == Double.class) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return 0d;
            }
        }
        if (type == boolean.class || type == Boolean.class) {
            return "1".equals(text) || "true".equalsIgnoreCase(text);
        }
        if (List.class.isAssignableFrom(type) && value instanceof JSONArray) {
            Type itemType = Object.class;
            if (genericType instanceof ParameterizedType) {
                itemType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            }
            ArrayList<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                if (itemType == String.class) {
                    list.add(item instanceof JSONObject ? getImageUrl(item) : String.valueOf(item));
                } else if (itemType instanceof Class && item instanceof JSONObject && !((Class<?>) itemType).isInterface()) {
                    Object bean = convert(item, (Class<?>) itemType);
                    if (bean != null) {
                        list.add(bean);
                    }
                } else {
                    list.add(TypeUtils.cast(JSON.parse(String.valueOf(item)), itemType, ParserConfig.getGlobalInstance()));
                }
            }
            return list;
        }
        if (value instanceof JSONObject && !type.isInterface() && !type.getName().startsWith("java.")) {
            return convert(value, type);
        }
        return TypeUtils.cast(JSON.parse(text), genericType, ParserConfig.getGlobalInstance());
    }

    private static <T> T convert(Object item, Class<T> cls) {
        if (item instanceof JSONObject) {
            T bean = newInstance(cls);
            return bean == null ? null : fillBean((JSONObject) item, bean);
        }
        if (item != null && cls == String.class) {
            return cls.cast(item.toString());
        }
        return null;
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            Log.w(TAG, "can not create " + cls.getName() + ": " + e);
            return null;
        }
    }

    private static int toInt(String text, int def) {
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    private static String firstNotEmpty(JSONObject obj, String... keys) {
        for (String key : keys) {
            String value = parseJsonBykey(obj, key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private static void putNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * 点播详情接口的第一条, 读不出时为 null
     */
    public static VodBean getVodBean(String json) {
        try {
            return VodJsonParse.getVodBean(new JSONArray(json).getJSONObject(0));
        } catch (Exception e) {
            return null;
        }
    }
}
