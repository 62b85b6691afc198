/*
 * Converts one page of the mixed-list API into Mix12Bean items for each list section. getMix12Bean
 * is the single field mapper that every section parser reuses. String inputs go through parse,
 * which accepts a top-level object or array, while the slide and subscribe parsers take an
 * already-parsed JSONObject. getMix12List is the only method that writes the two static cursors,
 * loadedId and loadOffset. So the id chain and the third-party offset read after a call describe
 * the most recent list parsed, and that state is shared process-wide by every caller.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;

/**
 * 混排列表 (ModMixListStyle12) 接口数据的解析. 一页数据是一个对象:
 * list (列表条目), slide (轮播), top (全局置顶), toutiao (滚动头条), front (栏目置顶),
 * subscribe_list (推荐订阅号), message (刷新提示), offset (下一页从哪条开始); 也可以直接是条目数组.
 * <p>
 * 已经显示过的条目不再返回: 解析时带入已加载 id 串 ("-12-15-"), 解析后由 getLoadedId 取回新的串.
 * 第三方信息流的 list 是对象 {"data": [...], "third_offset": N}: loadOffset 记下 N, 加载下一页时带回;
 * 普通列表没有它 (为 0), 下一页从已显示的条数开始. 刷新时清零.
 */
public class ModMixListStyle12JsonUtil {

    /**
     * The chain starts and ends with '-' so that an id is matched as "-id-" without partial hits:
     * "-12-15-" contains "-15-" but not "-5-".
     */
    private static String loadedId = "-";
    /**
     * Set from third_offset when list is an object, and reset to 0 when the page object's list is
     * not an object. It is left unchanged when the response is a bare array or does not parse to
     * an object.
     */
    private static int loadOffset = 0;

    /**
     * Returns the chain written by the latest getMix12List call. Each call rebuilds the chain from
     * its own loadedIds argument, so this value is replaced rather than merged.
     */
    public static String getLoadedId() {
        return loadedId;
    }

    public static int getLoadOffset() {
        return loadOffset;
    }

    /**
     * Only the offset is cleared; loadedId starts over when getMix12List is given empty loadedIds.
     */
    public static void resetLoadOffset() {
        loadOffset = 0;
    }

    /**
     * 列表条目. 已在 loadedIds 里的 id 跳过; 同一页里重复的 id 也只留第一条.
     *
     * @param loadedIds 已加载的 id 串, 为空时从头开始
     */
    public static ArrayList<Mix12Bean> getMix12List(String json, String loadedIds) {
        ArrayList<Mix12Bean> list = new ArrayList<>();
        // Normalises the chain so it both starts and ends with '-': "12-15" becomes "-12-15-", and
        // null or "" becomes "-".
        String chain = TextUtils.isEmpty(loadedIds) ? "-" : loadedIds;
        if (!chain.endsWith("-")) {
            chain = chain + "-";
        }
        if (!chain.startsWith("-")) {
            chain = "-" + chain;
        }
        JSONArray array = null;
        // parse may give a JSONArray, a JSONObject, a plain value or null. Anything other than the
        // first two leaves array null, and the result empty.
        Object value = parse(json);
        if (value instanceof JSONArray) {
            array = (JSONArray) value;
        } else if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            JSONObject listObj = obj.optJSONObject("list");
            // optJSONObject returns null when list is an array, which sends that case to the
            // plain-list branch below.
            if (listObj != null) {
                // 第三方信息流: list 是 {"data": [...], "third_offset": N}, 下一页带回 third_offset
                array = listObj.optJSONArray("data");
                // A list object without third_offset gives 0.
                loadOffset = listObj.optInt("third_offset", 0);
            } else {
                array = obj.optJSONArray("list");
                loadOffset = 0;
            }
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are dropped before any id check.
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                Mix12Bean bean = getMix12Bean(item);
                String id = bean.getId();
                // An item with an empty id skips the dedupe, is always added, and never enters the
                // chain.
                if (!TextUtils.isEmpty(id)) {
                    // Example: with chain "-12-" and item ids 12, 15, 15, one bean (15) is
                    // returned and the chain becomes "-12-15-". The 12 is skipped as already
                    // loaded, and the second 15 as a duplicate within this page.
                    if (chain.contains("-" + id + "-")) {
                        continue;
                    }
                    chain = chain + id + "-";
                }
                list.add(bean);
            }
        }
        // The chain is stored even when nothing parsed, so loadedId then equals the normalised
        // input.
        loadedId = chain;
        return list;
    }

    /**
     * 全局置顶推荐 (top)
     */
    public static ArrayList<Mix12Bean> getTopList(String json) {
        // top and front go through getBeans, so they need a top-level object; a bare array gives
        // an empty list.
        return getBeans(json, "top");
    }

    /**
     * 栏目置顶 (front)
     */
    public static ArrayList<Mix12Bean> getFrontList(String json) {
        return getBeans(json, "front");
    }

    /**
     * 滚动头条 (toutiao): 整体是一条滚动新闻 (样式 11), 每页 Mix12Variable.headlineCount 条标题
     * (1 或 2, 默认 2). 没有头条时为空列表.
     */
    public static ArrayList<Mix12Bean> getTouTList(String json) {
        ArrayList<Mix12Bean> result = new ArrayList<>();
        ArrayList<Mix12Bean> heads = getBeans(json, "toutiao");
        if (heads.isEmpty()) {
            return result;
        }
        // Any value other than "1", including null, gives two titles per page.
        int perPage = TextUtils.equals("1", Mix12Variable.headlineCount) ? 1 : 2;
        ArrayList<Mix12Bean[]> pages = new ArrayList<>();
        // Steps by perPage. Five headlines at two per page give pages [0,1], [2,3] and [4,null];
        // at one per page they give five single-entry pages.
        for (int i = 0; i < heads.size(); i += perPage) {
            // Each page array has two slots whatever perPage is. The second slot stays null in
            // one-per-page mode and for the last page of an odd count.
            Mix12Bean[] page = new Mix12Bean[2];
            page[0] = heads.get(i);
            if (perPage == 2 && i + 1 < heads.size()) {
                page[1] = heads.get(i + 1);
            }
            pages.add(page);
        }
        // The whole headline set becomes one bean with cssid 11. Its title and module_id are
        // copied from the first headline, and its id is that headline's id prefixed with toutiao-,
        // so the two ids differ.
        Mix12Bean marquee = new Mix12Bean();
        marquee.setCssid("11");
        marquee.setId("toutiao-" + heads.get(0).getId());
        marquee.setTitle(heads.get(0).getTitle());
        marquee.setModule_id(heads.get(0).getModule_id());
        marquee.setMarqueeList(pages);
        result.add(marquee);
        return result;
    }

    /**
     * 轮播 (slide)
     */
    public static ArrayList<Mix12Bean> getSlideList(JSONObject json) {
        // Takes an already-parsed object, unlike the string-based section parsers; a null object
        // or a missing slide key gives an empty list.
        ArrayList<Mix12Bean> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        JSONArray array = json.optJSONArray("slide");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(getMix12Bean(item));
            }
        }
        return list;
    }

    /**
     * 信息流广告: 数组 (或对象的 list) 里每条带 ad_pos (插在列表第几条)
     */
    public static ArrayList<Mix12Bean> getAdBeans(String json) {
        ArrayList<Mix12Bean> list = new ArrayList<>();
        // The array is located by JsonUtil.unwrapArray using the keys list, ad and data.
        JSONArray array = JsonUtil.unwrapArray(json, "list", "ad", "data");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Mix12Bean bean = getMix12Bean(item);
            bean.setAd(true);
            // ad_pos is converted with a default of 0.
            bean.setAdPos(ConvertUtils.toInt(JsonUtil.parseJsonBykey(item, "ad_pos"), 0));
            bean.setAd_id(JsonUtil.parseJsonBykey(item, "ad_id"));
            bean.setCard_mark(JsonUtil.parseJsonBykey(item, "card_mark"));
            bean.setImptracker(JsonUtil.parseJsonBykey(item, "imptracker"));
            bean.setClktracker(JsonUtil.parseJsonBykey(item, "clktracker"));
            list.add(bean);
        }
        return list;
    }

    /**
     * 推荐订阅号 (subscribe_list)
     */
    public static ArrayList<Mix12SubscribeListBean> getSubscribeList(JSONObject json) {
        ArrayList<Mix12SubscribeListBean> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        JSONArray array = json.optJSONArray("subscribe_list");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Mix12SubscribeListBean bean = new Mix12SubscribeListBean();
            bean.setSite_id(JsonUtil.parseJsonBykey(item, "site_id"));
            String title = JsonUtil.parseJsonBykey(item, "title");
            // title falls back to name when empty, so an account that sends only name still gets a
            // title.
            bean.setTitle(TextUtils.isEmpty(title) ? JsonUtil.parseJsonBykey(item, "name") : title);
            bean.setBrief(JsonUtil.parseJsonBykey(item, "brief"));
            bean.setLogo(JsonUtil.getImageUrl(item.opt("indexpic")));
            // is_follow is normalised to the string "1" or "0", with false as the default.
            bean.setIs_follow(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(item, "is_follow"), false) ? "1" : "0");
            list.add(bean);
        }
        return list;
    }

    /**
     * 一条列表条目
     */
    public static Mix12Bean getMix12Bean(JSONObject obj) {
        // Every flat key is read with JsonUtil.parseJsonBykey. The nested video, childs_data,
        // subscribe and feedbacks blocks are mapped only when present; otherwise their setters are
        // not called.
        Mix12Bean bean = new Mix12Bean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        String cssid = JsonUtil.parseJsonBykey(obj, "cssid");
        // cssid wins, and css_id is read only when cssid is empty.
        bean.setCssid(TextUtils.isEmpty(cssid) ? JsonUtil.parseJsonBykey(obj, "css_id") : cssid);
        bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
        bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
        bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
        bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "praise_num"));
        bean.setShare_num(JsonUtil.parseJsonBykey(obj, "share_num"));
        bean.setChild_num(JsonUtil.parseJsonBykey(obj, "child_num"));
        bean.setIs_top(JsonUtil.parseJsonBykey(obj, "is_top"));
        bean.setIsTop(JsonUtil.parseJsonBykey(obj, "istop"));
        bean.setIsr(JsonUtil.parseJsonBykey(obj, "isr"));
        bean.setIs_original(JsonUtil.parseJsonBykey(obj, "is_original"));
        bean.setIs_news_flash(JsonUtil.parseJsonBykey(obj, "is_news_flash"));
        bean.set_ext_tag(JsonUtil.parseJsonBykey(obj, "ext_tag"));
        bean.setLive_status(JsonUtil.parseJsonBykey(obj, "live_status"));
        bean.setInfoId(JsonUtil.parseJsonBykey(obj, "infoId"));
        bean.setOffset(JsonUtil.parseJsonBykey(obj, "offset"));
        bean.setChannelTag(JsonUtil.parseJsonBykey(obj, "channelTag"));
        bean.setInfoType(JsonUtil.parseJsonBykey(obj, "infoType"));
        bean.setFrom(JsonUtil.parseJsonBykey(obj, "from"));
        bean.setThird_id(JsonUtil.parseJsonBykey(obj, "third_id"));
        bean.setThird_sec_id(JsonUtil.parseJsonBykey(obj, "third_sec_id"));
        bean.setRecId(JsonUtil.parseJsonBykey(obj, "recId"));
        bean.setImgUrl(JsonUtil.getImageUrl(obj.opt("indexpic")));

        JSONObject video = obj.optJSONObject("video");
        if (video != null) {
            bean.setDuration(JsonUtil.parseJsonBykey(video, "duration"));
            bean.setAspect(JsonUtil.parseJsonBykey(video, "aspect"));
            bean.setIs_svideo(JsonUtil.parseJsonBykey(video, "is_svideo"));
            // is_svideo "1" marks a short video as "svideo"; any other value, including a missing
            // one, gives "video".
            bean.setVideoInfoType(TextUtils.equals("1", bean.getIs_svideo()) ? "svideo" : "video");
            String url = JsonUtil.parseJsonBykey(video, "url");
            // With no url but a host, the address is joined from host, dir, filepath and filename
            // in that order, with no separators added: "h/" + "d/" + "p/" + "f.mp4" gives
            // "h/d/p/f.mp4". With neither url nor host, the empty url is stored.
            if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(JsonUtil.parseJsonBykey(video, "host"))) {
                url = JsonUtil.parseJsonBykey(video, "host") + JsonUtil.parseJsonBykey(video, "dir")
                        + JsonUtil.parseJsonBykey(video, "filepath") + JsonUtil.parseJsonBykey(video, "filename");
            }
            bean.setVideo(url);
        }

        JSONArray childs = obj.optJSONArray("childs_data");
        if (childs != null) {
            ArrayList<String> pics = new ArrayList<>();
            for (int i = 0; i < childs.length(); i++) {
                // Each child is resolved through getImageUrl, and empty results are dropped, so
                // the picture list can be shorter than childs_data.
                String pic = JsonUtil.getImageUrl(childs.opt(i));
                if (!TextUtils.isEmpty(pic)) {
                    pics.add(pic);
                }
            }
            bean.setChild_datas(pics);
        }

        JSONObject subscribe = obj.optJSONObject("subscribe");
        if (subscribe != null) {
            bean.setSubscribe_id(JsonUtil.parseJsonBykey(subscribe, "site_id"));
            // The subscribe site_id is copied into both subscribe-id fields.
            bean.setSubscribe_siteId(bean.getSubscribe_id());
            bean.setSubscribe_name(JsonUtil.parseJsonBykey(subscribe, "name"));
            bean.setSubscribe_logo(JsonUtil.getImageUrl(subscribe.opt("indexpic")));
            bean.setSubscribeBrief(JsonUtil.parseJsonBykey(subscribe, "brief"));
            bean.setSubscribeTime(JsonUtil.parseJsonBykey(subscribe, "publish_time"));
            // The follow flag is stored twice: once as a boolean and once as "1" or "0".
            boolean followed = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(subscribe, "is_subscribe"), false);
            bean.setIs_subscribe(followed);
            bean.setIsSubscribe(followed ? "1" : "0");
        }

        JSONArray feedbacks = obj.optJSONArray("feedbacks");
        if (feedbacks != null) {
            ArrayList<ReasonBean> reasons = new ArrayList<>();
            for (int i = 0; i < feedbacks.length(); i++) {
                JSONObject f = feedbacks.optJSONObject(i);
                if (f == null) {
                    continue;
                }
                ReasonBean reason = new ReasonBean();
                reason.setReason_id(JsonUtil.parseJsonBykey(f, "reason_id"));
                reason.setReason(JsonUtil.parseJsonBykey(f, "reason"));
                reasons.add(reason);
            }
            bean.setFeedbacks(reasons);
        }
        return bean;
    }

    /**
     * Shared by top, front and toutiao. The response must be a JSON object holding an array under
     * key; anything else gives an empty list.
     */
    private static ArrayList<Mix12Bean> getBeans(String json, String key) {
        ArrayList<Mix12Bean> list = new ArrayList<>();
        Object value = parse(json);
        if (!(value instanceof JSONObject)) {
            return list;
        }
        JSONArray array = ((JSONObject) value).optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(getMix12Bean(item));
            }
        }
        return list;
    }

    /**
     * Returns what JSONTokener.nextValue yields for the trimmed text: a JSONObject, a JSONArray or
     * a plain value, which callers treat as unusable. Empty text and syntax errors give null.
     */
    private static Object parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONTokener(json.trim()).nextValue();
        } catch (JSONException e) {
            return null;
        }
    }
}
