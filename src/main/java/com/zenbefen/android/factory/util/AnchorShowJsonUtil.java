/*
 * Turns server replies for the live module into beans and lists. Most list parsers unwrap an array
 * with JsonUtil.unwrapArray and return an empty list when there is none; detail parsers unwrap an
 * object and return null. parseTagList also records each tag's recommend flag in a static map that
 * getTagRecommentState reads later, so tags must be parsed before their state is asked for. Search
 * results are flattened into one list of typed items for a list adapter.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorShowAdBean;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowCommunityBean;
import com.zenbefen.android.factory.bean.AnchorShowGiftContentBean;
import com.zenbefen.android.factory.bean.AnchorShowHomeBean;
import com.zenbefen.android.factory.bean.AnchorShowNotice;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>文件描述：视频活动模块的数据解析</p>
 */
public class AnchorShowJsonUtil {

    /**
     * 栏目 id 对应的是否推荐（"1" 推荐），parseTagList 时记下
     */
    private static final HashMap<String, String> tagRecommendStates = new HashMap<>();

    /**
     * 数据有效：登录失效时提示并返回 false，其余按 ValidateHelper.isValidData
     */
    public static boolean dataTokenValid(Context context, String response, boolean showTip) {
        // Checked before the general data check, so an expired login always shows its own toast,
        // whatever showTip is.
        if (!ValidateHelper.tokenValidate(response)) {
            if (context != null) {
                CustomToast.showToast(context, context.getString(R.string.anchor_token_invalid), 100);
            }
            return false;
        }
        return ValidateHelper.isValidData(context, response, showTip);
    }

    /**
     * 首页栏目列表
     */
    public static ArrayList<TagBean> parseTagList(String response) {
        // The result is never null: an empty list when no array is found.
        ArrayList<TagBean> tags = new ArrayList<>();
        JSONArray array = JsonUtil.unwrapArray(response, "list", "data");
        if (array == null) {
            return tags;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Entries that are not objects are skipped, not turned into blank tags.
            if (obj == null) {
                continue;
            }
            TagBean tag = new TagBean(obj.optString("id"), obj.optString("name"));
            // Kept in a static map shared by all callers; a repeated id keeps the last value, and
            // a missing flag is stored as "0".
            tagRecommendStates.put(tag.getId(), obj.optString("is_recommend", "0"));
            tags.add(tag);
        }
        return tags;
    }

    /**
     * 栏目是否显示推荐内容，未知栏目为 "0"
     */
    public static String getTagRecommentState(String nodeId) {
        String state = nodeId == null ? null : tagRecommendStates.get(nodeId);
        // An unknown id, a null id or an empty stored flag all give "0", e.g. after tag "5" is
        // parsed with "1" it returns "1".
        return TextUtils.isEmpty(state) ? "0" : state;
    }

    /**
     * 首页一页：对象里有 activity/slide/popularAnchor/anchor，或者只是直播数组
     */
    public static AnchorShowHomeBean getAnchorShowHomeData(String response) {
        AnchorShowHomeBean home = new AnchorShowHomeBean();
        if (TextUtils.isEmpty(response)) {
            return home;
        }
        String data = response.trim();
        // A bare array holds only live shows, so only the activity list is set and the other home
        // lists stay unset.
        if (data.startsWith("[")) {
            home.setActivity(getActivityList(data));
            return home;
        }
        JSONObject obj = JsonUtil.toJSONObject(data);
        if (obj == null) {
            return home;
        }
        // Each section is read by key from the object; sections missing from the reply are parsed
        // from an empty string.
        home.setActivity(getActivityList(obj.optString("activity")));
        home.setSlide(JsonUtil.getJsonList(obj.optString("slide"), SliderDataBean.class));
        home.setPopularAnchor(getActivityList(obj.optString("popularAnchor")));
        home.setAnchor(getActivityList(obj.optString("anchor")));
        return home;
    }

    public static ArrayList<AnchorShowBean> getActivityList(String json) {
        return JsonUtil.getJsonList(json, AnchorShowBean.class);
    }

    /**
     * 直播类型列表
     */
    public static ArrayList<AnchorShowBean> getTypeList(String response) {
        JSONArray array = JsonUtil.unwrapArray(response, "list", "data");
        // A reply without a list array gives an empty list, not null.
        return array == null ? new ArrayList<AnchorShowBean>() : getActivityList(array.toString());
    }

    /**
     * 列表里直播条目的个数（不算标题和主播条目）
     */
    public static int getActivityItemCount(List<AnchorShowBean> items) {
        int count = 0;
        // Only untyped items count, e.g. [title, anchor, title, show, show] gives 2.
        for (AnchorShowBean item : items) {
            if (AnchorShowItemType.getItemType(item) == AnchorShowItemType.TYPE_ACTIVITY) {
                count++;
            }
        }
        return count;
    }

    /**
     * 搜索结果按主播、直播分组，每组前面加标题
     */
    public static ArrayList<AnchorShowBean> getSearchResult(String response) {
        ArrayList<AnchorShowBean> result = new ArrayList<>();
        JSONObject obj = JsonUtil.toJSONObject(response);
        if (obj == null) {
            return result;
        }
        ArrayList<AnchorShowBean> anchors = getActivityList(obj.optString("anchor"));
        // A group and its title are added only when the group has entries, e.g. 2 anchors and no
        // shows give [title "主播", anchor, anchor].
        if (anchors.size() > 0) {
            result.add(AnchorShowItemType.wrapTitleData("主播"));
            for (AnchorShowBean anchor : anchors) {
                // Each anchor is wrapped so the adapter sees TYPE_ANCHOR; shows are added
                // unwrapped and count as TYPE_ACTIVITY.
                result.add(AnchorShowItemType.wrapAnchor(anchor));
            }
        }
        ArrayList<AnchorShowBean> activities = getActivityList(obj.optString("activity"));
        if (activities.size() > 0) {
            result.add(AnchorShowItemType.wrapTitleData("直播"));
            result.addAll(activities);
        }
        return result;
    }

    /**
     * 粉丝或关注列表
     */
    public static ArrayList<AnchorShowUserDetail> parseFansOrIdolList(String response) {
        JSONArray array = JsonUtil.unwrapArray(response, "list", "data");
        return array == null ? new ArrayList<AnchorShowUserDetail>()
                : JsonUtil.getJsonList(array.toString(), AnchorShowUserDetail.class);
    }

    public static AnchorShowUserDetail parseUserDetail(String response) {
        JSONObject obj = JsonUtil.unwrapObject(response, "data");
        // null when no object is found, so callers treat that as empty data.
        return obj == null ? null : JsonUtil.getJsonBean(obj.toString(), AnchorShowUserDetail.class);
    }

    /**
     * 社区动态列表
     */
    public static ArrayList<AnchorShowCommunityBean> parseCommunityList(String response) {
        JSONArray array = JsonUtil.unwrapArray(response, "list", "data");
        return array == null ? new ArrayList<AnchorShowCommunityBean>()
                : JsonUtil.getJsonList(array.toString(), AnchorShowCommunityBean.class);
    }

    /**
     * 广告列表里取 page 为 pageName 的一条，没有时为 null
     */
    public static AnchorShowAdBean parseAdInfo(String response, String pageName) {
        // The reply is parsed as a plain array; the first ad whose page matches is returned, and a
        // null pageName matches only an ad whose page is null.
        ArrayList<AnchorShowAdBean> ads = JsonUtil.getJsonList(response, AnchorShowAdBean.class);
        for (AnchorShowAdBean ad : ads) {
            if (TextUtils.equals(pageName, ad.getPage())) {
                return ad;
            }
        }
        return null;
    }

    /**
     * 直播详情 (对象本身或 data 里的对象)，无法解析时为 null
     */
    public static AnchorShowBean getAnchorShowDetail(String response) {
        JSONObject obj = JsonUtil.unwrapObject(response, "data");
        // null when no object can be unwrapped.
        return obj == null ? null : JsonUtil.getJsonBean(obj.toString(), AnchorShowBean.class);
    }

    /**
     * 公告列表，新的在前
     */
    public static ArrayList<AnchorShowNotice> getNoticeList(String response) {
        JSONArray array = JsonUtil.unwrapArray(response, "list", "data");
        // Kept in the order the server sends; a reply without an array gives an empty list.
        return array == null ? new ArrayList<AnchorShowNotice>() : JsonUtil.getJsonList(array.toString(), AnchorShowNotice.class);
    }

    /**
     * 礼物记录列表
     */
    public static ArrayList<AnchorShowGiftContentBean> getGiftList(String response) {
        JSONArray array = JsonUtil.unwrapArray(response, "list", "data");
        // A reply without an array gives an empty list.
        return array == null ? new ArrayList<AnchorShowGiftContentBean>() : JsonUtil.getJsonList(array.toString(), AnchorShowGiftContentBean.class);
    }

    /**
     * 直播间里的观众
     */
    public static ArrayList<AnchorShowUserInfo> getRoomAudienceList(String response) {
        JSONArray array = JsonUtil.unwrapArray(response, "list", "data");
        // A reply without an array gives an empty list.
        return array == null ? new ArrayList<AnchorShowUserInfo>() : JsonUtil.getJsonList(array.toString(), AnchorShowUserInfo.class);
    }
}
