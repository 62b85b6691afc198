/*
 * Turns one JSON object describing a user's gift total for an anchor's activity into a
 * serializable holder of string fields. The string overload parses raw text and hands the result
 * to the JSONObject overload, which copies each key through JsonUtil and reduces the nested avatar
 * value to a single picture URL.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.util.json.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Anchor1GiftTrendBean implements Serializable {

    /**
     * All fields stay as the strings JsonUtil returns; reward_total is not converted to a number
     * here.
     */
    private String user_id;
    private String anchor_id;
    private String user_name;
    private String avatar;
    private String activity_id;
    private String reward_total;
    private String third_user_id;

    /**
     * Returns null only for a null object; any other object yields a new bean, even when some keys
     * are absent.
     */
    public static Anchor1GiftTrendBean parse(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        Anchor1GiftTrendBean detail = new Anchor1GiftTrendBean();
        detail.setAnchor_id(JsonUtil.parseJsonBykey(jsonObject, "anchor_id"));
        detail.setUser_id(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
        detail.setUser_name(JsonUtil.parseJsonBykey(jsonObject, "user_name"));
        // The avatar entry is a picture description rather than a URL: IndexPicBean parses it and
        // only its URL is stored, so avatar stays null whenever that parse yields null.
        IndexPicBean indexPicBean = IndexPicBean.parse(JsonUtil.parseJsonBykey(jsonObject, "avatar"));
        if (indexPicBean != null) {
            detail.setAvatar(indexPicBean.getUrl());
        }
        detail.setActivity_id(JsonUtil.parseJsonBykey(jsonObject, "activity_id"));
        detail.setReward_total(JsonUtil.parseJsonBykey(jsonObject, "reward_total"));
        return detail;
    }

    public static Anchor1GiftTrendBean parse(String jsonstr) {
        try {
            // Malformed text does not throw: the JSONException is printed and null is returned, so
            // callers must check the result for null.
            return Anchor1GiftTrendBean.parse(new JSONObject(jsonstr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getReward_total() {
        return reward_total;
    }

    public void setReward_total(String reward_total) {
        this.reward_total = reward_total;
    }
}
