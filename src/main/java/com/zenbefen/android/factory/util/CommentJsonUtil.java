package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论接口的解析
 */
public class CommentJsonUtil {

    /**
     * 发表评论的返回: 每项的积分文案 (copywriting_credit) 和审核状态 (state)
     */
    public static List<ScoreBean> getScore(String json) {
        // Never returns null. An unreadable body gives an empty list, and elements that are not
        // objects are skipped.
        List<ScoreBean> list = new ArrayList<>();
        JSONArray array = JsonUtil.unwrapArray(json);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            ScoreBean bean = new ScoreBean();
            // optString gives an empty string for a missing field.
            bean.setCopywriting_credit(obj.optString("copywriting_credit"));
            bean.setState(obj.optString("state"));
            list.add(bean);
        }
        return list;
    }
}
