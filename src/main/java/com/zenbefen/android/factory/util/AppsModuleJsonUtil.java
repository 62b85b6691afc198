package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.MXUDataBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 服务（应用）模块接口的解析：模块分组列表、模块列表、轮播图
 */
public class AppsModuleJsonUtil {

    /**
     * 模块分组列表（app_list / ronghe_module）：数组，每项是一组 {id, name, module: [模块...]}。
     * 数据不是数组或对象时为空列表；没有 module 的组模块列表为空。
     */
    public static ArrayList<LifeModuleBean> getLifeModuleList(String json, Context context) {
        ArrayList<LifeModuleBean> list = new ArrayList<>();
        JSONArray array = JsonUtil.unwrapArray(json, "list", "data");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            LifeModuleBean bean = new LifeModuleBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
            bean.setModules(getModuleData(JsonUtil.parseJsonBykey(obj, "module"), context));
            list.add(bean);
        }
        return list;
    }

    /**
     * 模块列表：数组，每项 module_id、name、icon/icon1/icon2（图片对象或地址）、outlink、is_open ...
     */
    public static ArrayList<ModuleBean> getModuleData(String json, Context context) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return JsonUtil.parseModuleList(JsonUtil.toJSONArray(json));
    }

    /**
     * 轮播图：数组，每项 id、title、module_id、outlink、indexpic（图片对象：host+dir+filepath+filename、
     * imgwidth、imgheight，或直接是地址）
     */
    public static ArrayList<MXUDataBean> getIndexList(String json) {
        ArrayList<MXUDataBean> list = new ArrayList<>();
        JSONArray array = JsonUtil.toJSONArray(json);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            MXUDataBean bean = new MXUDataBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
            bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
            bean.setIndexpic(getImageData(obj.opt("indexpic")));
            list.add(bean);
        }
        return list;
    }

    private static ImageData getImageData(Object pic) {
        String url = JsonUtil.getImageUrl(pic);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImageData data = new ImageData();
        data.setUrl(url);
        if (pic instanceof JSONObject) {
            JSONObject obj = (JSONObject) pic;
            data.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "imgwidth"), 0));
            data.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "imgheight"), 0));
        }
        return data;
    }
}
