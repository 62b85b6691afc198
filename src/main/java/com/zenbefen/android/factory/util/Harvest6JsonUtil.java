/*
 * Turns style6 subscription responses into beans: a flat array of subscription accounts,
 * optionally narrowed to one category, an array of categories, and an already parsed array of
 * content items. getSubscribeBean is the single mapping for an account, and it serves both the
 * account list and the site object inside each content item, so both carry the same fields. The
 * two string entry points parse the whole text as a JSON array, while getItemBeanList takes a
 * JSONArray and accepts null.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.bean.Harvest6SubscribeSortBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 订阅号 style6 接口数据解析: 全部订阅号、订阅号分类、热门内容 (每项带所属订阅号)
 */
public class Harvest6JsonUtil {

    /**
     * 订阅号列表; sortId 不为空时只要该分类的订阅号. 解析失败时返回 null
     */
    public static ArrayList<SubscribeBean> getSubscribeList(String json, String sortId) {
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<SubscribeBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Entries that are not objects are skipped. With sortId "3", only objects whose
                // sort_id reads "3" are kept; an empty or null sortId keeps every object.
                if (obj == null || (!TextUtils.isEmpty(sortId) && !sortId.equals(JsonUtil.parseJsonBykey(obj, "sort_id")))) {
                    continue;
                }
                list.add(getSubscribeBean(obj));
            }
            // "[]" gives an empty list, not null, so callers can tell an empty answer from a parse
            // failure.
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the account fields; indexpic is read with opt as any JSON value and goes through
     * JsonUtil.getImageUrl rather than being read as a string.
     */
    private static SubscribeBean getSubscribeBean(JSONObject obj) {
        SubscribeBean bean = new SubscribeBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setIndexpic(JsonUtil.getImageUrl(obj.opt("indexpic")));
        bean.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
        return bean;
    }

    /**
     * 订阅号分类, 解析失败时返回 null
     */
    public static ArrayList<Harvest6SubscribeSortBean> getSubscribeSortList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<Harvest6SubscribeSortBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // A non-object entry is skipped rather than failing the whole list.
                if (obj == null) {
                    continue;
                }
                Harvest6SubscribeSortBean bean = new Harvest6SubscribeSortBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setIndexpic(JsonUtil.getImageUrl(obj.opt("indexpic")));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 内容列表 (也用于幻灯片); 每项的 site 对象是它所属的订阅号
     */
    public static ArrayList<Harvest6ItemBean> getItemBeanList(JSONArray array) {
        ArrayList<Harvest6ItemBean> list = new ArrayList<>();
        // The null check sits in the loop condition, so a null array yields an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            Harvest6ItemBean bean = new Harvest6ItemBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
            bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
            bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
            bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
            bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
            bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
            bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
            bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
            bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
            bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
            bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
            bean.setExtend_tag_lt(JsonUtil.parseJsonBykey(obj, "extend_tag_lt"));
            bean.setImgUrl(JsonUtil.getImageUrl(obj.opt("indexpic")));
            JSONObject site = obj.optJSONObject("site");
            // A missing site object gets an empty SubscribeBean, so getSubscribeBean() on this
            // bean is not null and the next line can read it.
            bean.setSubscribeBean(site == null ? new SubscribeBean() : getSubscribeBean(site));
            // The item's site_id comes from its site object, not from a site_id key on the item;
            // with no site it is whatever a new SubscribeBean holds.
            bean.setSite_id(bean.getSubscribeBean().getSite_id());
            list.add(bean);
        }
        return list;
    }
}
