/*
 * Turns a region list response into ListLocationCityBean groups, each holding its LocationCityBean
 * cities. JsonUtil.unwrapArray locates the array using the keys data and list. A group or city
 * that is not a JSON object is skipped while the rest still parse.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 列表容器的数据解析
 */
public class ModListContainerDataUtil {

    /**
     * 地区列表: [{name, childs_column_data: [{id, name(city), indexpic}]}];
     * 城市名取 city, 没有时取 name; indexpic 可以是图片对象或地址. 格式不对的项跳过.
     */
    public static ArrayList<ListLocationCityBean> getNewCityDatas(String json) {
        ArrayList<ListLocationCityBean> list = new ArrayList<>();
        // When no array can be found the empty list is returned; the method never returns null.
        JSONArray array = JsonUtil.unwrapArray(json, "data", "list");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject group = array.optJSONObject(i);
            if (group == null) {
                continue;
            }
            ListLocationCityBean bean = new ListLocationCityBean();
            bean.setName(JsonUtil.parseJsonBykey(group, "name"));
            ArrayList<LocationCityBean> cities = new ArrayList<>();
            JSONArray childs = group.optJSONArray("childs_column_data");
            // A group without childs_column_data is still added, with an empty city list.
            if (childs != null) {
                for (int j = 0; j < childs.length(); j++) {
                    JSONObject child = childs.optJSONObject(j);
                    if (child == null) {
                        continue;
                    }
                    LocationCityBean city = new LocationCityBean();
                    city.setId(JsonUtil.parseJsonBykey(child, "id"));
                    String name = JsonUtil.parseJsonBykey(child, "city");
                    // The fallback is chosen by Util.isEmpty. For example, a child
                    // {"id":"3","name":"Hangzhou"} with no city key takes its name.
                    city.setCity(Util.isEmpty(name) ? JsonUtil.parseJsonBykey(child, "name") : name);
                    city.setIndexpic(JsonUtil.getImageUrl(child.opt("indexpic")));
                    cities.add(city);
                }
            }
            // The city list is always set, even when empty, so the bean never keeps a null list
            // from this path.
            bean.setChilds_column_data(cities);
            list.add(bean);
        }
        return list;
    }
}
