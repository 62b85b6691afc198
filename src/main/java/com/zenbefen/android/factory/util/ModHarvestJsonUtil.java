/*
 * Parses harvest API responses into beans: a category list, an account list and a single identity
 * card. The account-list parser hands each array element to parseDetailData, which rejects
 * elements without an id, so one bad element is skipped instead of failing the page. Failure
 * handling differs by method: the category list returns null on empty or malformed input, whereas
 * the account list always returns a list, possibly empty.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.IDCardShareBean;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 订阅号 (harvest) 接口数据解析: 分类 (城市) 栏目、订阅号列表、订阅号身份卡片
 */
public class ModHarvestJsonUtil {

    /**
     * 分类栏目 [{"id","title"}], 解析失败时返回 null
     */
    public static ArrayList<ModHarvestSortBean> getStyle3SortList(String json) {
        // Empty input returns null rather than an empty list, so callers must null-check this
        // result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<ModHarvestSortBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Elements that are not objects, such as a bare string or number inside the array,
                // are skipped.
                if (obj == null) {
                    continue;
                }
                ModHarvestSortBean bean = new ModHarvestSortBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            // Only a top-level value that is not a valid array reaches here; for example "{}"
            // throws and returns null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 订阅号列表, 解析失败或不是数组时返回空列表 (调用处直接取 size)
     */
    public static ArrayList<ModHarvestDetailBean> getStyle3AllDataList(String json) {
        // The list is created up front so that every exit path, including a parse failure, returns
        // it.
        ArrayList<ModHarvestDetailBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                ModHarvestDetailBean bean = parseDetailData(array.optJSONObject(i));
                if (bean != null) {
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            // After a parse failure the empty list is kept, so the caller sees zero items rather
            // than an error.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 一个订阅号; 没有 id 的项不要
     */
    public static ModHarvestDetailBean parseDetailData(JSONObject obj) {
        // The id is read twice, once for this check and once for the setter; an element like
        // {"name":"x"} yields null.
        if (obj == null || TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "id"))) {
            return null;
        }
        ModHarvestDetailBean bean = new ModHarvestDetailBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setAccount_name(JsonUtil.parseJsonBykey(obj, "account_name"));
        // The raw indexpic value, whatever its JSON type, is passed to JsonUtil.getImageUrl, which
        // produces the stored URL.
        bean.setIndexpic(JsonUtil.getImageUrl(obj.opt("indexpic")));
        bean.setLinkurl(JsonUtil.parseJsonBykey(obj, "linkurl"));
        bean.setIs_outlink(JsonUtil.parseJsonBykey(obj, "is_outlink"));
        bean.setMcrosite_url(JsonUtil.parseJsonBykey(obj, "mcrosite_url"));
        bean.setApp_uuid(JsonUtil.parseJsonBykey(obj, "app_uuid"));
        bean.setCurrent_num(JsonUtil.parseJsonBykey(obj, "current_num"));
        bean.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
        return bean;
    }

    /**
     * 订阅号身份卡片 (接口的 data 对象), 没有时返回 null
     */
    public static IDCardShareBean getIDCardShare(JSONObject obj) {
        // Unlike the list parsers, this takes an already-parsed object and makes no id check. A
        // card with missing keys is still returned, and what those fields hold is left to
        // JsonUtil.parseJsonBykey.
        if (obj == null) {
            return null;
        }
        IDCardShareBean bean = new IDCardShareBean();
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setIndexpic(JsonUtil.getImageUrl(obj.opt("indexpic")));
        bean.setQrcode(JsonUtil.getImageUrl(obj.opt("qrcode")));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        return bean;
    }
}
