package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

/**
 * 云收藏: 以列表项 (ItemBaseBean 的 json) 收藏或取消收藏
 */
public class FavoriteJsonUtil {

    /**
     * 已收藏时取消, 否则收藏; 结果交给对应的 listener
     */
    public static void handlerNetFavor(boolean isFavor, Context context, String sign, String id, String app_uniqueid,
                                       String mod_uniqueid, String itemJson, FavoriteUtil.FavorListener addFavorListener,
                                       FavoriteUtil.FavorListener removeFavorListener) {
        FavorBean favor = new FavorBean();
        favor.setContent_id(id);
        favor.setApp_uniqueid(app_uniqueid);
        favor.setMod_uniqueid(mod_uniqueid);
        // Ids always come from the arguments. Title, brief, module_id and outlink come from
        // itemJson.
        JSONObject item = JsonUtil.toJSONObject(itemJson);
        // If itemJson does not parse, the favor is still sent with only the ids set. Absent fields
        // become empty strings.
        if (item != null) {
            favor.setTitle(item.optString("title"));
            favor.setBrief(item.optString("brief"));
            favor.setModule_id(item.optString("module_id"));
            favor.setOutlink(item.optString("outlink"));
        }
        FavoriteUtil.handlerNetFavor(isFavor, context, sign, favor, addFavorListener, removeFavorListener);
    }
}
