/*
 * Parses hotline responses into beans. Each list method hands the raw text and the candidate key
 * names to items, which uses JsonUtil.unwrapArray to find the array and keeps only objects whose
 * required key is non-empty; the method then copies fields, renaming some to the shared bean's
 * names. getIndexModuleData also writes three switches into static fields of HotLineConstants as a
 * side effect, and getUnreadCount reads a single number.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.HotLineDepartmentBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.constants.HotLineConstants;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 问政热线 (ModHotLineStyle1) 接口数据的解析.
 */
public class HotLineJsonParse {

    /**
     * 首页模块接口 (ghl_index_module): 发帖入口列表 (title、outlink), 可以是数组,
     * 也可以是带 "module" 数组和开关 (can_delete_post、can_delete_comment、share_notice) 的对象.
     * 开关写到 HotLineConstants.
     */
    public static ArrayList<HotLineDepartmentBean> getIndexModuleData(String json) {
        ArrayList<HotLineDepartmentBean> list = new ArrayList<>();
        JSONObject obj = JsonUtil.unwrapObject(json);
        // The switches are read only when the body is an object; a body that starts with "[" is a
        // bare list and leaves the HotLineConstants values as they were.
        if (obj != null && !json.trim().startsWith("[")) {
            HotLineConstants.CAN_DELETE_MY_POST = JsonUtil.parseJsonBykey(obj, "can_delete_post");
            HotLineConstants.CAN_DELETE_MY_COMMENT = JsonUtil.parseJsonBykey(obj, "can_delete_comment");
            HotLineConstants.SHARE_NOTICE = JsonUtil.parseJsonBykey(obj, "share_notice");
        }
        // 开关对象本身 (没有 module 数组时被当成一项) 没有 title, 不是入口
        for (JSONObject item : items(json, "title", "module", "list")) {
            // id is copied but not required; entries are filtered on title instead.
            HotLineDepartmentBean bean = new HotLineDepartmentBean();
            bean.setId(JsonUtil.parseJsonBykey(item, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(item, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(item, "brief"));
            bean.setIcon(JsonUtil.getImageUrl(item.opt("icon")));
            bean.setOutLink(JsonUtil.parseJsonBykey(item, "outlink"));
            list.add(bean);
        }
        return list;
    }

    /**
     * 部门列表 (ghl_department): 每项 id、name、brief、tel、icon、count
     */
    public static ArrayList<HotLineDepartmentBean> getDepartmentList(String json) {
        ArrayList<HotLineDepartmentBean> list = new ArrayList<>();
        // Departments are filtered on id, and name is stored as the bean's title.
        for (JSONObject item : items(json, "id", "list", "data")) {
            HotLineDepartmentBean bean = new HotLineDepartmentBean();
            bean.setId(JsonUtil.parseJsonBykey(item, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(item, "name"));
            bean.setBrief(JsonUtil.parseJsonBykey(item, "brief"));
            bean.setTel(JsonUtil.parseJsonBykey(item, "tel"));
            bean.setIcon(JsonUtil.getImageUrl(item.opt("icon")));
            bean.setCount(JsonUtil.parseJsonBykey(item, "count"));
            // 部门的点击链接是拨它的热线电话
            if (!TextUtils.isEmpty(bean.getTel())) {
                // E.g. tel "12345" gives outlink "tel:12345"; with no tel the outlink stays unset.
                bean.setOutLink("tel:" + bean.getTel());
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * 提问列表 (ghl_list / ghl_my_list) 和消息列表 (bbs_notice_list).
     * 提问: title、content、department_name、user_name、create_time、status_text、reply_num
     */
    public static ArrayList<ItemBaseBean> getPostList(String json) {
        ArrayList<ItemBaseBean> list = new ArrayList<>();
        for (JSONObject item : items(json, "id", "list", "data")) {
            // The hotline fields map onto ItemBaseBean as: content to brief, department to column,
            // user_name to author, create_time to publish_time, status_text to tag and reply_num
            // to comment_num.
            ItemBaseBean bean = new ItemBaseBean();
            bean.setId(JsonUtil.parseJsonBykey(item, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(item, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(item, "content"));
            bean.setColumn_id(JsonUtil.parseJsonBykey(item, "department_id"));
            bean.setColumn_name(JsonUtil.parseJsonBykey(item, "department_name"));
            bean.setAuthor(JsonUtil.parseJsonBykey(item, "user_name"));
            bean.setPublish_time(JsonUtil.parseJsonBykey(item, "create_time"));
            bean.setTag(JsonUtil.parseJsonBykey(item, "status_text"));
            bean.setComment_num(JsonUtil.parseJsonBykey(item, "reply_num"));
            bean.setOutlink(JsonUtil.parseJsonBykey(item, "outlink"));
            list.add(bean);
        }
        return list;
    }

    /**
     * json 里按 keys 找到的数组中, requiredKey 不为空的各项
     */
    private static ArrayList<JSONObject> items(String json, String requiredKey, String... keys) {
        ArrayList<JSONObject> items = new ArrayList<>();
        JSONArray array = JsonUtil.unwrapArray(json, keys);
        // A null array from unwrapArray yields an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Non-object entries and objects whose requiredKey is empty are dropped.
            if (item != null && !TextUtils.isEmpty(JsonUtil.parseJsonBykey(item, requiredKey))) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 未读消息数 (bbs_notice_allcount 的 total), 不是数字时为 0
     */
    public static int getUnreadCount(String json) {
        JSONObject obj = JsonUtil.unwrapObject(json);
        if (obj == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first, so " 7 " gives 7; "abc" or a decimal such as
            // "2.0" throws NumberFormatException and gives 0.
            return Integer.parseInt(JsonUtil.parseJsonBykey(obj, "total").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
