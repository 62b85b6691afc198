/*
 * Supplies the local news column: its display name, taken from location variables or
 * configuration, and its TagBean, fetched from a configured API. loadLocateTab requests the column
 * list, takes the first tag, renames it through getLocalColumnName(module_data) and marks its link
 * with localColumn=1 before passing it to the listener. The no-argument getLocalColumnName writes
 * its result into Variable.LOCAL_COLUMN_NAME, which later lookups read first, so a name derived
 * once is reused until that variable is overwritten.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.List;
import java.util.Map;

/**
 * 新闻栏目里的本地栏目 (栏目链接带 localColumn=1): 栏目名用定位到的城市.
 */
public class NewsLocationTabUtil {

    /** 模块 api 中本地栏目的接口, 没有配置时不加本地栏目 */
    private static final String API_LOCAL_COLUMN = "local_column";
    /** 模块或全局 attrs 中没有定位结果时显示的本地栏目名 */
    private static final String ATTR_LOCAL_COLUMN_NAME = "attrs/localColumnName";
    /**
     * Final fallback when neither location nor module or global config gives a name.
     */
    private static final String DEFAULT_NAME = "本地";

    public interface IDoNextListener {
        /**
         * @param localTag 本地栏目, 没有时为 null
         */
        void doNext(TagBean localTag);
    }

    /**
     * 定位成功后调用: 由定位到的城市得出本地栏目名, 存到 Variable.LOCAL_COLUMN_NAME.
     * "杭州市" 显示为 "杭州"; 没有定位城市时用 Variable.CITY_NAME.
     */
    public static String getLocalColumnName() {
        // LOCATION_CITY_NAME has priority, and CITY_NAME is used only when it is empty.
        String city = Variable.LOCATION_CITY_NAME;
        if (TextUtils.isEmpty(city)) {
            city = Variable.CITY_NAME;
        }
        if (TextUtils.isEmpty(city)) {
            // With no city at all, the stored name is returned untouched and may itself be empty.
            return Variable.LOCAL_COLUMN_NAME;
        }
        city = city.trim();
        // Only names longer than two characters lose a trailing 市: "杭州市" becomes "杭州", but a
        // two-character name ending in 市 keeps it.
        if (city.length() > 2 && city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        // The derived name is stored so later lookups reuse it.
        Variable.LOCAL_COLUMN_NAME = city;
        return city;
    }

    /**
     * 本地栏目显示的名字: 定位得出的名字, 没有时用模块 (再是全局) 配置的 localColumnName, 都没有为 "本地".
     */
    public static String getLocalColumnName(Map<String, String> module_data) {
        // A name stored earlier wins over both a fresh derivation and the config values.
        String name = Variable.LOCAL_COLUMN_NAME;
        if (TextUtils.isEmpty(name)) {
            name = getLocalColumnName();
        }
        if (TextUtils.isEmpty(name)) {
            // Module attrs are read first, then the global config_map, and "" when neither has the
            // entry.
            name = ConfigureUtils.getMultiValue(module_data, ATTR_LOCAL_COLUMN_NAME,
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, ATTR_LOCAL_COLUMN_NAME, ""));
        }
        return TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
    }

    /**
     * 取本地栏目: 模块 api 配置了 local_column 时请求它 (公共参数里带定位城市), 取返回的第一个栏目,
     * 名字换成本地栏目名、链接标上 localColumn=1. 没有配置、请求失败或没有数据时回调 null.
     */
    public static void loadLocateTab(Context context, final Map<String, String> module_data,
                                     Map<String, String> api_data, final IDoNextListener listener) {
        // Without a listener there is nothing to report to, so no request is made.
        if (listener == null) {
            return;
        }
        // A null context, or no local_column entry in api_data, reports null immediately and
        // synchronously.
        if (context == null || TextUtils.isEmpty(ConfigureUtils.getMultiValue(api_data, API_LOCAL_COLUMN, ""))) {
            listener.doNext(null);
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, API_LOCAL_COLUMN);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                TagBean tag = null;
                try {
                    // Any exception during parsing is caught, not only JSON errors, so the
                    // listener is still called.
                    List<TagBean> list = JsonUtil.getTagBeanList(response);
                    if (list != null && !list.isEmpty()) {
                        tag = list.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tag != null) {
                    tag.setName(getLocalColumnName(module_data));
                    String link = tag.getLinkUrl();
                    // Example: "news?id=3" becomes "news?id=3&localColumn=1", "news" becomes
                    // "news?localColumn=1", and an empty link becomes just "localColumn=1". A link
                    // that already contains the marker is left unchanged.
                    if (TextUtils.isEmpty(link)) {
                        tag.setLinkUrl("localColumn=1");
                    } else if (!link.contains("localColumn=1")) {
                        tag.setLinkUrl(link + (link.contains("?") ? "&" : "?") + "localColumn=1");
                    }
                }
                // On success the listener is called whether or not a tag was found, so
                // doNext(null) also covers an empty or unparsable response.
                listener.doNext(tag);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.doNext(null);
            }
        });
    }
}
