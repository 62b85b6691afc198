package com.zenbefen.android.factory.player.util;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

/**
 * 解析接口里的广告数据
 */
public class ADJsonUtil {

    public static AdBaseBean getAdBean(JSONObject json) {
        return json == null ? null : JsonUtil.getJsonBean(json.toString(), AdBaseBean.class);
    }
}
