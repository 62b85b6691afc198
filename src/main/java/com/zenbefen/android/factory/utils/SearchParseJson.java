/*
 * Turns search API JSON into beans: filter options grouped into type and time lists, and a list of
 * result items. Array elements that are not JSON objects are skipped, and every field is read by
 * key through JsonUtil. Two helpers prepare titles for display. One strips a highlight tag set by
 * the server; the other wraps a keyword in a coloured font tag and escapes the rest as HTML.
 */
package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 站内搜索接口数据解析: 筛选项 (类型、时间)、搜索结果; 标题里关键词标签的处理
 */
public class SearchParseJson {

    /**
     * {"type":[{"title","bundle_id"}],"time":[{"title","day"}]}, 不是对象时返回 null
     */
    public static SearchFliterBaseBean getFliterList(String json) {
        JSONObject obj = JsonUtil.toJSONObject(json);
        if (obj == null) {
            return null;
        }
        SearchFliterBaseBean bean = new SearchFliterBaseBean();
        // A missing or non-array "type" or "time" gives an empty list, because getFliters treats
        // null as having no elements.
        bean.setType(getFliters(obj.optJSONArray("type")));
        bean.setTime(getFliters(obj.optJSONArray("time")));
        return bean;
    }

    /**
     * All three keys are read for every entry, whichever list it belongs to, so one bean type
     * serves both the type and the time filters.
     */
    private static ArrayList<SearchFliterBean> getFliters(JSONArray array) {
        ArrayList<SearchFliterBean> list = new ArrayList<>();
        // The null check in the loop condition lets a null array produce an empty list instead of
        // throwing.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            SearchFliterBean bean = new SearchFliterBean();
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
            bean.setDay(JsonUtil.parseJsonBykey(obj, "day"));
            list.add(bean);
        }
        return list;
    }

    /**
     * 搜索结果数组, 不是数组时返回空列表
     */
    public static ArrayList<SearchResultBean> getNewsResultBeanList(String json) {
        ArrayList<SearchResultBean> list = new ArrayList<>();
        // A string that is not a JSON array gives null here, and an empty list is returned.
        JSONArray array = JsonUtil.toJSONArray(json);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            SearchResultBean bean = new SearchResultBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
            bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
            bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
            bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
            bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
            bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
            bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
            bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
            // The index picture is passed as a raw value to JsonUtil.getImageUrl. The result is
            // copied into both image fields, so either getter returns it.
            bean.setImg_url(JsonUtil.getImageUrl(obj.opt("indexpic")));
            bean.setImgUrl(bean.getImg_url());
            bean.setFrom(JsonUtil.parseJsonBykey(obj, "from"));
            list.add(bean);
        }
        return list;
    }

    /**
     * 去掉标题里服务端标出关键词的标签, 如 label 为 em 时 "a<em>b</em>" 成为 "ab"
     */
    public static String setWordColorByLabel(String text, String label) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // The tags are removed by plain text replacement, not by regex, so only the exact spelling
        // given in label matches, and tags with attributes are left in place.
        return text.replace("<" + label + ">", "").replace("</" + label + ">", "");
    }

    /**
     * 把 text 中的关键词 (不分大小写) 标成 color 色的 html; 其余文字按 html 转义
     */
    public static String setWordColorByLabel2(String text, String color, String keyword) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return TextUtils.htmlEncode(text);
        }
        StringBuilder sb = new StringBuilder();
        // Pattern.quote makes characters such as . or * in the keyword match literally, and
        // CASE_INSENSITIVE lets "news" match "News".
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(text);
        int last = 0;
        while (m.find()) {
            sb.append(TextUtils.htmlEncode(text.substring(last, m.start())));
            // m.group() keeps the casing of the text itself. For example, text "A<b", keyword "a"
            // and color "#f00" give "<font color='#f00'>A</font>&lt;b".
            sb.append("<font color='").append(color).append("'>").append(TextUtils.htmlEncode(m.group())).append("</font>");
            last = m.end();
        }
        // The tail after the last match, or the whole text when nothing matched, is escaped as
        // well.
        sb.append(TextUtils.htmlEncode(text.substring(last)));
        return sb.toString();
    }
}
