/*
 * Turns news-feed JSON from the server into NewsBean lists and single beans, and turns display
 * beans into share statistics beans or click reports. The paging list parsers (getNewsList,
 * getNewsListWithThird and the four-argument getNewsBeanList) first set the static loadedId from
 * their argument. They then skip any entry whose id already appears in it, append each kept id,
 * and look up read state for the kept ids among the DBReadedBean rows in FinalDb. On the first
 * page (offset 0 or below) they also append ad beans from the "ad" array. A caller paging through
 * a feed should pass getLoadedId() from one call into the next, while getLoadedCount() reports the
 * raw entry count of the last list array parsed. Smaller mappers such as getNewsBean,
 * getRollWeatherBean and getSliderAdBean each handle one JSON shape, and the larger parsers reuse
 * them.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsRollBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members, so the two static fields are shared by every caller on every thread,
 * and the getters return whatever the last list parse left behind.
 */
public class NewsJsonUtil {

    /**
     * Returns the dash-delimited id string built by the last paging parse, for example "-12-34-"
     * after ids 12 and 34 were kept; passing it back as loadedId on the next page makes those
     * entries be skipped.
     */
    public static String getLoadedId() {
        return loadedId;
    }

    /**
     * Returns how many entries the last parsed "list" array held, counting entries later skipped
     * as duplicates, so it can differ from the size of the returned list.
     */
    public static int getLoadedCount() {
        return loadedCount;
    }

    /**
     * Starts as "-" so that every stored id sits between two dashes; the membership test looks for
     * "-" + id + "-", which keeps id 3 from matching inside "-13-34-".
     */
    private static String loadedId = "-";
    /**
     * Set from listArr.length() in parseNewsList and getNewsBeanList before any entry is filtered;
     * left unchanged when a call never reaches that point.
     */
    private static int loadedCount;

    /**
     * Maps each object of the "slide" array into a slide-flagged NewsBean, reading flat fields
     * plus a cover image, an optional video URL and gallery image URLs; returns an empty list when
     * the key is missing or empty.
     */
    public static ArrayList<NewsBean> getNewsListOfSlide(JSONObject jsonObject) {
        ArrayList<NewsBean> slideList = new ArrayList<NewsBean>();
        try {
            // getJSONArray is reached only when JsonUtil reports a non-empty value; if that value
            // is not an array it throws JSONException, which the outer catch absorbs.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("slide");
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    NewsBean newsBean = new NewsBean();
                    JSONObject json = jsonArray.getJSONObject(i);
                    newsBean.setId(JsonUtil.parseJsonBykey(json, "id"));
                    newsBean.setTitle(JsonUtil.parseJsonBykey(json, "title"));
                    newsBean.setSite_id(JsonUtil.parseJsonBykey(json, "site_id"));
                    newsBean.setBrief(JsonUtil.parseJsonBykey(json, "brief"));
                    newsBean.setModule_id(JsonUtil.parseJsonBykey(json, "module_id"));
                    newsBean.setContent_id(JsonUtil.parseJsonBykey(json, "content_id"));
                    newsBean.setOutlink(JsonUtil.parseJsonBykey(json, "outlink"));
                    newsBean.setPublish_time(JsonUtil.parseJsonBykey(json, "publish_time"));
                    newsBean.setPublish_user(JsonUtil.parseJsonBykey(json, "publish_user"));
                    newsBean.setSource(JsonUtil.parseJsonBykey(json, "source"));
                    newsBean.setCssid(JsonUtil.parseJsonBykey(json, "cssid"));
                    newsBean.setContent_fromid(JsonUtil.parseJsonBykey(json, "content_fromid"));

                    newsBean.setSub_title(JsonUtil.parseJsonBykey(json, "subtitle"));
                    newsBean.setColumn_name(JsonUtil.parseJsonBykey(json, "column_name"));
                    newsBean.setColumn_id(JsonUtil.parseJsonBykey(json, "column_id"));
                    newsBean.setBundle_id(JsonUtil.parseJsonBykey(json, "bundle_id"));
                    newsBean.setIsComment(JsonUtil.parseJsonBykey(json, "iscomment"));
                    newsBean.setAuthor(JsonUtil.parseJsonBykey(json, "author"));
                    newsBean.setComment_num(JsonUtil.parseJsonBykey(json, "comment_num"));
                    newsBean.setClick_num(JsonUtil.parseJsonBykey(json, "click_num"));

                    // The cover image is optional: "indexpic" is parsed as its own JSON text, and
                    // any failure leaves imgUrl unset without stopping the rest of this item.
                    try {
                        JSONObject indexpicJson = new JSONObject(JsonUtil.parseJsonBykey(json, "indexpic"));
                        String imageUrl = JsonUtil.parseJsonBykey(indexpicJson, "host");
                        imageUrl = imageUrl + JsonUtil.parseJsonBykey(indexpicJson, "dir") + JsonUtil.parseJsonBykey(indexpicJson, "filepath") + JsonUtil.parseJsonBykey(indexpicJson, "filename");
                        newsBean.setImgUrl(imageUrl);
                    } catch (Exception e) {
                    }

                    try {
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "video"))){
                            JSONObject videoJson = new JSONObject(JsonUtil.parseJsonBykey(json, "video"));
                            // Unlike image URLs, a "/" is inserted after dir: host "h/" + dir "v"
                            // + "/" + filepath "p/" + filename "x.mp4" gives "h/v/p/x.mp4".
                            String videoUrl = JsonUtil.parseJsonBykey(videoJson, "host") + JsonUtil.parseJsonBykey(videoJson, "dir") + "/" + JsonUtil.parseJsonBykey(videoJson, "filepath") + JsonUtil.parseJsonBykey(videoJson, "filename");
                            newsBean.setVideo(videoUrl);
                        }
                    }catch (Exception e){
                    }

                    try {
                        List<String> list = new ArrayList<>();
                        // Each child with a non-empty "host" adds one gallery URL and children
                        // without a host are skipped; child_datas is set only when "childs_data"
                        // is non-empty, otherwise the bean keeps its default.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "childs_data"))) {
                            JSONArray jsonsArray = new JSONArray(JsonUtil.parseJsonBykey(json, "childs_data"));
                            int length = jsonsArray.length();
                            for (int j = 0; j < length; j++) {
                                JSONObject jo = jsonsArray.getJSONObject(j);
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jo, "host"))) {
                                    String url = JsonUtil.parseJsonBykey(jo, "host") + JsonUtil.parseJsonBykey(jo, "dir") + JsonUtil.parseJsonBykey(jo, "filepath") + JsonUtil.parseJsonBykey(jo, "filename");
                                    list.add(url);
                                }
                            }
                            newsBean.setChild_datas(list);
                        }
                    } catch (Exception e) {

                    }
                    // Every bean this method returns carries the slide flag.
                    newsBean.setSlide(true);
                    slideList.add(newsBean);
                }
            }
        } catch (Exception e) {
            // A failure here stops the loop, but beans already added stay in slideList, so the
            // caller can receive a partial list rather than an empty one.
            e.printStackTrace();
        }
        return slideList;
    }

    /**
     * Maps each object of "cycle" with getNewsBean; unlike the cycle block in getNewsBeanList it
     * sets no cycle flag. A JSONException part way returns the beans gathered so far.
     */
    public static ArrayList<NewsBean> getNewsBeanOfCycle(JSONObject jsonObject) {
        ArrayList<NewsBean> cycles = new ArrayList<NewsBean>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "cycle"))) {
                JSONArray arrays = jsonObject.getJSONArray("cycle");
                for (int i = 0, len = arrays.length(); i < len; i++) {
                    JSONObject object = arrays.getJSONObject(i);
                    NewsBean bean = getNewsBean(object);
                    cycles.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cycles;
    }

    /**
     * Only the first element of the "roll" array is used, mapped by getRollWeatherBean. Returns
     * null when "roll" is missing, and also when it is empty or not an array, because
     * getJSONObject(0) or getJSONArray then throws JSONException.
     */
    public static NewsBean getNewsBeanOfRoll(JSONObject jsonObject) {
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "roll"))) {
                JSONArray rollAttay = jsonObject.getJSONArray("roll");
                return getRollWeatherBean(rollAttay.getJSONObject(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as getNewsBeanOfCycle for the "turn" array; no turn flag is set here, whereas
     * getNewsBeanList sets it.
     */
    public static ArrayList<NewsBean> getNewsListOfTurn(JSONObject jsonObject) {
        ArrayList<NewsBean> turns = new ArrayList<NewsBean>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "turn"))) {
                JSONArray arrays = jsonObject.getJSONArray("turn");
                for (int i = 0, len = arrays.length(); i < len; i++) {
                    JSONObject object = arrays.getJSONObject(i);
                    NewsBean bean = getNewsBean(object);
                    turns.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return turns;
    }

    /**
     * Builds a bean for each "module" entry from outlink, module_id, title and an optional cover
     * image, and flags each as a module.
     */
    public static ArrayList<NewsBean> getNewsListOfModule(JSONObject result) {
        ArrayList<NewsBean> modules = new ArrayList<NewsBean>();
        try {
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(result, "module"))) {
                JSONArray moduleJson = result.getJSONArray("module");
                for (int i = 0, len = moduleJson.length(); i < len; i++) {
                    NewsBean bean = new NewsBean();
                    JSONObject son = moduleJson.getJSONObject(i);
                    bean.setOutlink(JsonUtil.parseJsonBykey(son, "outlink"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(son, "module_id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(son, "title"));

                    try {
                        JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(son, "indexpic"));
                        String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                        bean.setImgUrl(imgUrl);
                    } catch (Exception e) {
                    }
                    // The same module flag getNewsBeanList sets on its module beans.
                    bean.setModule(true);
                    modules.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modules;
    }

    /**
     * Reads the "horizon" array with the same fields as getNewsListOfModule but leaves the module
     * flag unset, which is the only difference between the beans the two methods produce.
     */
    public static ArrayList<NewsBean> getNewsHorizontalSliderData(JSONObject result) {
        ArrayList<NewsBean> sliderData = new ArrayList<NewsBean>();
        try {
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(result, "horizon"))) {
                JSONArray horizonJson = result.getJSONArray("horizon");
                for (int i = 0, len = horizonJson.length(); i < len; i++) {
                    NewsBean bean = new NewsBean();
                    JSONObject son = horizonJson.getJSONObject(i);
                    bean.setOutlink(JsonUtil.parseJsonBykey(son, "outlink"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(son, "module_id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(son, "title"));

                    try {
                        JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(son, "indexpic"));
                        String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                        bean.setImgUrl(imgUrl);
                    } catch (Exception e) {
                    }
                    sliderData.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sliderData;
    }

    /**
     * 获取第三方新闻接口的偏移量
     */
    public static int getThirdNewsOffset(String url) {
        int offset = 0;
        try {
            // The parameter holds JSON text; any parse failure leaves the result at 0.
            JSONObject jsonObject = new JSONObject(url);
            // third_offset is read only when "list" is a JSON object; with "list" absent or an
            // array, or third_offset missing or not numeric, the result stays 0. For example
            // {"list":{"third_offset":20}} gives 20.
            if (jsonObject.has("list") && jsonObject.optJSONObject("list") != null && jsonObject.optJSONObject("list").has("third_offset")) {
                offset = jsonObject.optJSONObject("list").optInt("third_offset",0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return offset;
    }

    //处理第三方新闻接口的list格式
    public static ArrayList<NewsBean> getNewsListWithThird(FinalDb fb, String url, int offset, String loadedId) {
        // A null or empty loadedId resets deduplication to "-", so nothing from earlier pages is
        // skipped, only repeats inside this response.
        loadedId = loadedId == null || "".equals(loadedId) ? "-" : loadedId;
        // The parameter shadows the field, so the class name is needed to store the normalized
        // value where parseNewsList reads and extends it.
        NewsJsonUtil.loadedId = loadedId;
        JSONArray listArr = null;
        ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();
        try {
            // Accepts three shapes: an object whose "list" is an object holding a "data" array, an
            // object whose "list" is itself an array, or a bare top-level array.
            if (url.trim().startsWith("{")) {
                JSONObject arrs = new JSONObject(url);
                if (arrs.has("list")) {
                    String list = arrs.optString("list");
                    if (!TextUtils.isEmpty(list)) {
                        // optString gives the text of "list", so a leading "{" marks an object and
                        // anything else is tried as an array; if optJSONArray finds no array,
                        // listArr stays null.
                        if (list.startsWith("{")) {
                            JSONObject listObj = arrs.optJSONObject("list");
                            if (listObj != null && listObj.has("data")) {
                                listArr = listObj.optJSONArray("data");
                            }
                        } else {
                            listArr = arrs.optJSONArray("list");
                        }
                    }
                }
            } else {
                // A bare array response yields list entries only: the ad step below parses the
                // text as an object, which fails for an array, so no ads are added.
                listArr = new JSONArray(url);
            }

            // A missing or empty array skips parseNewsList entirely, so loadedCount keeps its
            // earlier value and only ads, if any, are returned.
            if (listArr != null && listArr.length() > 0) {
                newsList = NewsJsonUtil.parseNewsList(fb, listArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Ads are added only on the first page. When "ad" is absent, optJSONArray gives null,
        // getSliderAdBean throws on it, and this catch leaves the list without ads.
        if (offset <= 0) {
            try {
                JSONObject jo = new JSONObject(url);
                JSONArray advArr = jo.optJSONArray("ad");
                // Ad beans are appended at the end of newsList; the position read from each ad is
                // stored in adPos and not applied to list order here.
                NewsJsonUtil.getSliderAdBean(newsList,advArr);
            } catch (Exception e) {
            }
        }
        return newsList;
    }

    /**
     * Stricter variant: an object response must hold "list" as an array, and any other shape,
     * including "list" as an object, makes getJSONArray throw, so only first-page ads, if any, are
     * returned.
     */
    public static ArrayList<NewsBean> getNewsList(FinalDb fb, String url, int offset, String loadedId) {
        loadedId = loadedId == null || "".equals(loadedId) ? "-" : loadedId;
        NewsJsonUtil.loadedId = loadedId;
        JSONArray listArr = null;
        ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();
        try {
            if (url.trim().startsWith("{")) {
                JSONObject arrs = new JSONObject(url);
                listArr = arrs.getJSONArray("list");
            } else {
                listArr = new JSONArray(url);
            }
            // Unlike getNewsListWithThird, parseNewsList runs even for an empty array, which sets
            // loadedCount to 0.
            newsList = NewsJsonUtil.parseNewsList(fb, listArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (offset <= 0) {
            try {
                JSONObject jo = new JSONObject(url);
                JSONArray advArr = jo.optJSONArray("ad");
                NewsJsonUtil.getSliderAdBean(newsList,advArr);
            } catch (Exception e) {
            }
        }
        return newsList;
    }

    /**
     * Core list mapper for getNewsList and getNewsListWithThird. For each entry it derives a data
     * id, skips it when that id is already in the static loadedId, appends the id, fills the bean
     * from flat keys and nested objects, and collects the id for one batched read-state query at
     * the end. The caller must set the static loadedId first, since this method reads and extends
     * the field directly.
     */
    private static ArrayList<NewsBean> parseNewsList(FinalDb fb, JSONArray listArr) {
        ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();
        try {
            // Collects ",'id'" pieces for the IN list of the read-state where clause; the leading
            // comma is dropped before the query.
            StringBuilder newsId = new StringBuilder();
            // Links each kept data id to its bean so rows returned by the read-state query can be
            // matched back; keyed by the same derived id used in the where clause.
            final HashMap<String, NewsBean> map = new HashMap<String, NewsBean>();

            try {
                // Counts raw entries, including those about to be skipped as duplicates.
                loadedCount = listArr.length();
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0, size = listArr.length(); i < size; i++) {
                NewsBean bean = new NewsBean();
                JSONObject obj = listArr.getJSONObject(i);
                String dataId = JsonUtil.parseJsonBykey(obj, "id");
                bean.setId(dataId);
                // An entry with no id but cssid "48" gets a derived id: the ids of the beans in
                // its "data" array are appended to dataId in order, so with an empty id, children
                // "7" and "9" give "79". The bean's own id stays as read; only dataId, used for
                // deduplication and read state, changes.
                if (TextUtils.isEmpty(dataId)) {
                    String cssId = JsonUtil.parseJsonBykey(obj, "cssid");
                    if (!TextUtils.isEmpty(cssId) && TextUtils.equals("48", cssId)) {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "data"))) {
                            JSONArray array = obj.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                for (int j = 0; j < array.length(); j++) {
                                    NewsBean newsBean = getNewsBean(array.optJSONObject(j));
                                    if (newsBean != null) {
                                        dataId = dataId + newsBean.getId();
                                    }
                                }
                            }
                        }
                    }
                }

                // With loadedId "-12-34-", an entry with id 34 is skipped because "-34-" is found.
                // Because of the emptiness check, entries whose id is still empty are never
                // skipped.
                if (loadedId.contains("-" + dataId + "-") && !Util.isEmpty(dataId)) {
                    continue;
                }
                // Appending right after the test also drops repeats within the same response,
                // since a second occurrence finds the id added by the first.
                loadedId += dataId + "-";

                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                // The column name from "column_info" is optional; any exception is swallowed and
                // the rest of the entry is still filled.
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "column_info"))) {
                        JSONObject column_info = obj.optJSONObject("column_info");
                        bean.setColumn_info_name(JsonUtil.parseJsonBykey(column_info, "name"));
                    }
                } catch (Exception e) {
                }

                try {
                    // Only the first label and the first label color are kept; if "catalog" is
                    // present but not an object, optJSONObject returns null and the exception that
                    // follows leaves tag and tagColor unset.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "catalog"))) {
                        JSONObject catalog = obj.optJSONObject("catalog");
                        JSONArray labels = catalog.optJSONArray("labels");
                        JSONArray labels_colors = catalog.optJSONArray("labels_colors");

                        if (labels != null && labels.length() > 0) {
                            bean.setTag(labels.optString(0));
                        }

                        if (labels_colors != null && labels_colors.length() > 0) {
                            bean.setTagColor(labels_colors.optString(0));
                        }
                    }
                } catch (Exception e) {
                }
                // "istop" and "is_top" are both read and stored in separate bean fields.
                bean.setIsTop(JsonUtil.parseJsonBykey(obj, "istop"));
                bean.setIs_top(JsonUtil.parseJsonBykey(obj, "is_top"));
                bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_count"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setPublish_time_stamp(JsonUtil.parseJsonBykey(obj, "publish_time_stamp"));
                bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
                bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
                bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
                bean.setCreate_user(JsonUtil.parseJsonBykey(obj, "create_user"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setMain_column_id(JsonUtil.parseJsonBykey(obj, "main_column_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setIsComment(JsonUtil.parseJsonBykey(obj, "iscomment"));
                bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "person_num"));
                bean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(obj, "per_is_praise"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));

                bean.setIsr(JsonUtil.parseJsonBykey(obj, "isr"));
                bean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(obj, "is_have_content_tuji"));
                bean.setIs_have_content_video(JsonUtil.parseJsonBykey(obj, "is_have_content_video"));
                bean.setIs_have_content_audio(JsonUtil.parseJsonBykey(obj, "is_have_content_audio"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setIs_top_color(JsonUtil.parseJsonBykey(obj, "is_top_color"));
                bean.setIs_bold(JsonUtil.parseJsonBykey(obj, "is_bold"));
                bean.setLocation_city(JsonUtil.parseJsonBykey(obj, "location_city"));

                // 接口返回child_num表示图集或者子项目总数。
                bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));

                bean.setLive_status(JsonUtil.parseJsonBykey(obj, "live_status"));
                bean.setFormat_duration(JsonUtil.parseJsonBykey(obj, "format_duration"));
                bean.setIp(JsonUtil.parseJsonBykey(obj, "ip"));
                bean.setShareNum(JsonUtil.parseJsonBykey(obj, "share_num"));
                bean.setEditor(JsonUtil.parseJsonBykey(obj, "editor"));
                bean.setAuthorInfo(JsonUtil.parseJsonBykey(obj, "author_info"));

                // Subscription name and logo come from column_info.harvest_info, with the logo URL
                // assembled like other images; any failure is logged, and the "subscribe" block
                // below can overwrite these values.
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "column_info"))) {
                        JSONObject column_info = obj.getJSONObject("column_info");
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(column_info, "harvest_info"))) {
                            JSONObject harvest_info = column_info.getJSONObject("harvest_info");
                            bean.setSubscribe_name(JsonUtil.parseJsonBykey(harvest_info, "name"));

                            JSONObject indexpic = harvest_info.getJSONObject("indexpic");
                            String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                            bean.setSubscribe_logo(imgUrl);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Cover image URL built the same way as for slides; a missing or malformed
                // "indexpic" leaves imgUrl, width and height unset.
                try {
                    JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                    bean.setImgUrl(imgUrl);
                    // 通过判断是否有宽高字段来决定是否要处理
                    if (indexpic.has("width")) {
                        bean.setImgWidth(JsonUtil.parseJsonBykey(indexpic, "width"));
                    }

                    if (indexpic.has("height")) {
                        bean.setImgHeight(JsonUtil.parseJsonBykey(indexpic, "height"));
                    }
                } catch (Exception e) {
                }

                try {
                    // Duration, aspect and is_svideo are read before the URL, which gets the extra
                    // "/" after dir as in the slide parser.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                        JSONObject videoJson = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                        bean.setDuration(JsonUtil.parseJsonBykey(videoJson, "duration"));
                        bean.setAspect(JsonUtil.parseJsonBykey(videoJson, "aspect"));
                        bean.setIs_svideo(JsonUtil.parseJsonBykey(videoJson, "is_svideo"));
                        String videoUrl = JsonUtil.parseJsonBykey(videoJson, "host") + JsonUtil.parseJsonBykey(videoJson, "dir") + "/" + JsonUtil.parseJsonBykey(videoJson, "filepath") + JsonUtil.parseJsonBykey(videoJson, "filename");
                        bean.setVideo(videoUrl);
                    }
                } catch (Exception e) {
                }


                // Read only when "subscribe" exists and is non-empty; its logo URL adds a "path"
                // part between dir and filepath, unlike the other image URLs here, and its values
                // replace those taken from harvest_info. is_subscribe goes through
                // ConvertUtils.toBoolean with false as the default argument.
                try {
                    if (obj.has("subscribe")){
                        String subscribe = JsonUtil.parseJsonBykey(obj, "subscribe");
                        if (!TextUtils.isEmpty(subscribe)){
                            JSONObject jsonObject = new JSONObject(subscribe);
                            JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                            String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "path") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                            bean.setSubscribe_logo(imgUrl);
                            bean.setSubscribe_name(JsonUtil.parseJsonBykey(jsonObject,"name"));
                            bean.setSubscribe_siteId(JsonUtil.parseJsonBykey(jsonObject,"site_id"));
                            bean.setIs_subscribe(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject,"is_subscribe"),false));
                        }
                    }
                }catch (Exception e){
                }

                // child_datas is always set here, to an empty list when "childs_data" is missing
                // or unparsable, whereas the slide parser leaves it unset in that case.
                List<String> list = new ArrayList<String>();
                try {
                    JSONArray jsonsArray = new JSONArray(JsonUtil.parseJsonBykey(obj, "childs_data"));
                    int length = jsonsArray.length();
                    for (int j = 0; j < length; j++) {
                        JSONObject jo = jsonsArray.getJSONObject(j);
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jo, "host"))) {
                            String url = JsonUtil.parseJsonBykey(jo, "host") + JsonUtil.parseJsonBykey(jo, "dir") + JsonUtil.parseJsonBykey(jo, "filepath") + JsonUtil.parseJsonBykey(jo, "filename");
                            list.add(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setChild_datas(list);
                //解析子新闻
                try {
                    // Child news beans come from "childs_data" for cssid 53, 48, 54, 90, 56, 57,
                    // 58 and 59, and from "data" for every other cssid. For these styles the same
                    // "childs_data" array thus feeds both the image URL list above and the child
                    // bean list.
                    if (TextUtils.equals("53", bean.getCssid()) || TextUtils.equals("48", bean.getCssid())
                            || TextUtils.equals("54", bean.getCssid()) || TextUtils.equals("90", bean.getCssid())
                            || TextUtils.equals("56", bean.getCssid()) || TextUtils.equals("57", bean.getCssid())
                            || TextUtils.equals("58", bean.getCssid()) || TextUtils.equals("59", bean.getCssid())) {
                        getChildNewsBeanList(obj, bean, "childs_data");
                    } else {
                        getChildNewsBeanList(obj, bean, "data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                /* 内容类型*/
                try {
                    // Reads the name of the content type object; any exception is logged and the
                    // field stays unset.
                    JSONObject content_type_info = obj.optJSONObject("content_type_info");
                    bean.setContent_type_info_name(JsonUtil.parseJsonBykey(content_type_info, "name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 单引号转义后再拼入查询条件
                newsId.append("," + "'" + String.valueOf(dataId).replace("'", "''") + "'");
                // Every kept bean starts unread; only beans matched by the query below are
                // switched to read.
                bean.setRead(false);
                newsList.add(bean);
                map.put(dataId, bean);
            }

            // With kept ids 12 and O'K the builder holds ",'12','O''K'"; substring(1) drops the
            // first comma, so the clause becomes dataId in ('12','O''K'). The step is skipped when
            // no entry was kept.
            if (newsId.length() > 0) {
                List<DBReadedBean> readList;
                String where = newsId.substring(1);
                try {
                    // One FinalDb query covers all kept ids; if it fails the exception is
                    // swallowed and every bean stays unread.
                    readList = fb.findAllByWhere(DBReadedBean.class, "dataId in (" + where + ")");
                    if (readList != null && readList.size() >= 0) {
                        int count = readList.size();
                        for (int m = 0; m < count; m++) {
                            // Each returned row's dataId is looked up in map to mark its bean; an
                            // exception here is swallowed, so rows after it are not marked.
                            map.get(readList.get(m).getDataId()).setRead(true);
                        }
                    }
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            // A failure outside the inner try blocks, such as an array element that is not an
            // object, ends the loop and returns the beans built so far, without read flags if the
            // query had not run yet.
            e.printStackTrace();
        }
        return newsList;
    }

    /**
     * 解析子新闻
     */
    public static List<NewsBean> getChildNewsBeanList(JSONObject vo, NewsBean bean, String key) {
        List<NewsBean> datas = new ArrayList<NewsBean>();
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(vo, key))) {
            JSONArray array = vo.optJSONArray(key);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    NewsBean data = NewsJsonUtil.getNewsBean(array.optJSONObject(i));
                    datas.add(data);
                }
                bean.setChild_list_datas(datas);
            }
        }
        return datas;
    }

    /**
     * Passing "" resets loadedId to "-", so this overload never skips entries seen on earlier
     * pages.
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb fb, String url, int offset) {
        return getNewsBeanList(fb, url, offset, "");
    }

    /**
     * Broadest list parser. For an object response on the first page it first adds module, turn,
     * roll, cycle and slide beans in that order, then maps each "list" entry with a smaller field
     * set than parseNewsList, marks read items from the database, and finally appends ads. A bare
     * array response yields list entries only, since both the header sections and the ads need an
     * object.
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb fb, String url, int offset, String loadedId) {
        ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();
        newsList.clear();
        try {
            loadedId = loadedId == null || "".equals(loadedId) ? "-" : loadedId;
            NewsJsonUtil.loadedId = loadedId;
            JSONArray listArr = null;
            if (url.trim().startsWith("{")) {
                JSONObject arrs = new JSONObject(url);

                // Header sections are built only when offset is 0 or less, so later pages hold
                // list entries only.
                if (offset <= 0) {
                    try {
                        // An exception anywhere in this block skips the remaining header sections
                        // but not the list below; for example a "turn" that is not an array drops
                        // roll, cycle and slide as well.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(arrs, "module"))) {
                            JSONArray moduleJson = arrs.getJSONArray("module");
                            for (int i = 0, len = moduleJson.length(); i < len; i++) {
                                NewsBean bean = new NewsBean();
                                JSONObject son = moduleJson.getJSONObject(i);
                                bean.setOutlink(JsonUtil.parseJsonBykey(son, "outlink"));
                                bean.setTitle(JsonUtil.parseJsonBykey(son, "title"));
                                bean.setModule_id(JsonUtil.parseJsonBykey(son, "module_id"));
                                try {
                                    JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(son, "indexpic"));
                                    String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                                    bean.setImgUrl(imgUrl);
                                } catch (Exception e) {
                                }
                                bean.setModule(true);
                                newsList.add(bean);
                            }
                        }


                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(arrs, "turn"))) {
                            JSONArray arrays = arrs.getJSONArray("turn");
                            for (int i = 0, len = arrays.length(); i < len; i++) {
                                JSONObject object = arrays.getJSONObject(i);
                                NewsBean bean = getNewsBean(object);
                                // Turn, roll and cycle beans are flagged here; the standalone
                                // turn, roll and cycle parsers do not set these flags.
                                bean.setTurn(true);
                                newsList.add(bean);
                            }
                        }

                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(arrs, "roll"))) {
                            JSONArray rollAttay = arrs.getJSONArray("roll");
                            // Only the first roll element is used; an empty "roll" array throws
                            // and ends the header block.
                            NewsBean bean = getRollWeatherBean(rollAttay.getJSONObject(0));
                            bean.setRoll(true);
                            newsList.add(bean);
                        }
                        //处理滚动新闻
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(arrs, "cycle"))) {
                            JSONArray arrays = arrs.getJSONArray("cycle");
                            for (int i = 0, len = arrays.length(); i < len; i++) {
                                JSONObject object = arrays.getJSONObject(i);
                                NewsBean bean = getNewsBean(object);
                                bean.setCycle(true);
                                newsList.add(bean);
                            }
                        }

                        // Same mapping as getNewsListOfSlide, inlined; the child image URLs use
                        // url2 because url already names the response text.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(arrs, "slide"))) {
                            JSONArray jsonArray = arrs.getJSONArray("slide");
                            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                NewsBean newsBean = new NewsBean();
                                JSONObject json = jsonArray.getJSONObject(i);
                                newsBean.setId(JsonUtil.parseJsonBykey(json, "id"));
                                newsBean.setTitle(JsonUtil.parseJsonBykey(json, "title"));
                                newsBean.setSite_id(JsonUtil.parseJsonBykey(json, "site_id"));
                                newsBean.setBrief(JsonUtil.parseJsonBykey(json, "brief"));
                                newsBean.setModule_id(JsonUtil.parseJsonBykey(json, "module_id"));

                                newsBean.setContent_id(JsonUtil.parseJsonBykey(json, "content_id"));
                                newsBean.setOutlink(JsonUtil.parseJsonBykey(json, "outlink"));
                                newsBean.setPublish_time(JsonUtil.parseJsonBykey(json, "publish_time"));
                                newsBean.setPublish_user(JsonUtil.parseJsonBykey(json, "publish_user"));
                                newsBean.setSource(JsonUtil.parseJsonBykey(json, "source"));
                                newsBean.setCssid(JsonUtil.parseJsonBykey(json, "cssid"));
                                newsBean.setContent_fromid(JsonUtil.parseJsonBykey(json, "content_fromid"));

                                newsBean.setSub_title(JsonUtil.parseJsonBykey(json, "subtitle"));
                                newsBean.setColumn_name(JsonUtil.parseJsonBykey(json, "column_name"));
                                newsBean.setColumn_id(JsonUtil.parseJsonBykey(json, "column_id"));
                                newsBean.setBundle_id(JsonUtil.parseJsonBykey(json, "bundle_id"));
                                newsBean.setIsComment(JsonUtil.parseJsonBykey(json, "iscomment"));
                                newsBean.setAuthor(JsonUtil.parseJsonBykey(json, "author"));


                                newsBean.setComment_num(JsonUtil.parseJsonBykey(json, "comment_num"));
                                newsBean.setClick_num(JsonUtil.parseJsonBykey(json, "click_num"));

                                try {
                                    JSONObject indexpicJson = new JSONObject(JsonUtil.parseJsonBykey(json, "indexpic"));
                                    String imageUrl = JsonUtil.parseJsonBykey(indexpicJson, "host");
                                    imageUrl = imageUrl + JsonUtil.parseJsonBykey(indexpicJson, "dir") + JsonUtil.parseJsonBykey(indexpicJson, "filepath") + JsonUtil.parseJsonBykey(indexpicJson, "filename");
                                    newsBean.setImgUrl(imageUrl);
                                } catch (Exception e) {
                                }

                                try {
                                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "video"))) {
                                        JSONObject videoJson = new JSONObject(JsonUtil.parseJsonBykey(json, "video"));
                                        String videoUrl = JsonUtil.parseJsonBykey(videoJson, "host") + JsonUtil.parseJsonBykey(videoJson, "dir") + "/" + JsonUtil.parseJsonBykey(videoJson, "filepath") + JsonUtil.parseJsonBykey(videoJson, "filename");
                                        newsBean.setVideo(videoUrl);
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    List<String> list = new ArrayList<String>();
                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "childs_data"))) {
                                        JSONArray jsonsArray = new JSONArray(JsonUtil.parseJsonBykey(json, "childs_data"));
                                        int length = jsonsArray.length();
                                        for (int j = 0; j < length; j++) {
                                            JSONObject jo = jsonsArray.getJSONObject(j);
                                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jo, "host"))) {
                                                String url2 = JsonUtil.parseJsonBykey(jo, "host") + JsonUtil.parseJsonBykey(jo, "dir") + JsonUtil.parseJsonBykey(jo, "filepath") + JsonUtil.parseJsonBykey(jo, "filename");
                                                list.add(url2);
                                            }
                                        }
                                        newsBean.setChild_datas(list);
                                    }
                                } catch (Exception e) {

                                }
                                newsBean.setSlide(true);
                                newsList.add(newsBean);
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An object response without a "list" array throws here; the outer catch keeps the
                // header beans already added, and the ad step after it still runs.
                listArr = arrs.getJSONArray("list");

            } else {
                listArr = new JSONArray(url);
            }
            final StringBuilder newsId = new StringBuilder();
            final HashMap<String, NewsBean> map = new HashMap<String, NewsBean>();

            try {
                loadedCount = listArr.length();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Lighter mapping than parseNewsList: no derived id for cssid 48, and no top flags,
            // image size, video aspect, subscription, child news or content type fields.
            for (int i = 0, size = listArr.length(); i < size; i++) {
                NewsBean bean = new NewsBean();
                JSONObject obj = listArr.getJSONObject(i);
                String dataId = JsonUtil.parseJsonBykey(obj, "id");
                bean.setId(dataId);
                // With no emptiness check, an empty id is stored too: after the first id-less
                // entry loadedId contains "--", so later id-less entries match it and are skipped.
                if (NewsJsonUtil.loadedId.contains("-" + dataId + "-")) {
                    continue;
                }
                // Written through the class name because the parameter loadedId shadows the field
                // in this method.
                NewsJsonUtil.loadedId += dataId + "-";
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                /** 栏目  */
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "column_info"))) {
                        JSONObject column_info = obj.optJSONObject("column_info");
                        bean.setColumn_info_name(JsonUtil.parseJsonBykey(column_info, "name"));
                    }

                } catch (Exception e) {
                }

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "catalog"))) {
                        JSONObject catalog = obj.optJSONObject("catalog");
                        JSONArray labels = catalog.optJSONArray("labels");
                        JSONArray labels_colors = catalog.optJSONArray("labels_colors");
                        if (labels != null && labels.length() > 0) {
                            bean.setTag(labels.optString(0));
                        }

                        if (labels_colors != null && labels_colors.length() > 0) {
                            bean.setTagColor(labels_colors.optString(0));
                        }

                    }
                } catch (Exception e) {
                }

                bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_count"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
                bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
                bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
                bean.setCreate_user(JsonUtil.parseJsonBykey(obj, "create_user"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setIsComment(JsonUtil.parseJsonBykey(obj, "iscomment"));
                bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "person_num"));
                bean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(obj, "per_is_praise"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));

                bean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(obj, "is_have_content_tuji"));
                bean.setIs_have_content_video(JsonUtil.parseJsonBykey(obj, "is_have_content_video"));
                bean.setIs_have_content_audio(JsonUtil.parseJsonBykey(obj, "is_have_content_audio"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));

                // 接口返回child_num表示图集或者子项目总数。
                bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));

                // Cover image without width and height, unlike parseNewsList and getNewsBean.
                try {
                    JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                    bean.setImgUrl(imgUrl);
                } catch (Exception e) {
                }

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                        JSONObject videoJson = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                        bean.setDuration(JsonUtil.parseJsonBykey(videoJson, "duration"));
                        String videoUrl = JsonUtil.parseJsonBykey(videoJson, "host") + JsonUtil.parseJsonBykey(videoJson, "dir") + "/" + JsonUtil.parseJsonBykey(videoJson, "filepath") +
                                JsonUtil.parseJsonBykey(videoJson, "filename");
                        bean.setVideo(videoUrl);
                    }

                } catch (Exception e) {
                }

                // As in parseNewsList, child_datas is always set, and is empty when "childs_data"
                // is missing or unparsable.
                List<String> list = new ArrayList<String>();
                try {

                    JSONArray jsonsArray = new JSONArray(JsonUtil.parseJsonBykey(obj, "childs_data"));
                    int length = jsonsArray.length();
                    for (int j = 0; j < length; j++) {
                        JSONObject jo = jsonsArray.getJSONObject(j);
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jo, "host"))) {
                            String url2 = JsonUtil.parseJsonBykey(jo, "host") + JsonUtil.parseJsonBykey(jo, "dir") + JsonUtil.parseJsonBykey(jo, "filepath") + JsonUtil.parseJsonBykey(jo, "filename");
                            list.add(url2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setChild_datas(list);

                // 单引号转义后再拼入查询条件
                newsId.append("," + "'" + String.valueOf(dataId).replace("'", "''") + "'");
                bean.setRead(false);
                newsList.add(bean);
                map.put(dataId, bean);
            }

            // Same batched read-state lookup as parseNewsList: one IN clause built from the quoted
            // ids, then each returned row marks its bean read, with failures swallowed.
            if (newsId.length() > 0) {
                List<DBReadedBean> readList;
                String where = newsId.substring(1);
                try {
                    readList = fb.findAllByWhere(DBReadedBean.class, "dataId in (" + where + ")");
                    if (readList != null && readList.size() >= 0) {
                        int count = readList.size();
                        for (int i = 0; i < count; i++) {
                            map.get(readList.get(i).getDataId()).setRead(true);
                        }
                    }
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the parse above failed, so a first page can end up with header beans and
        // ads but no list entries.
        if (offset <= 0) {
            try {
                JSONObject jo = new JSONObject(url);
                JSONArray advArr = jo.optJSONArray("ad");
                getSliderAdBean(newsList,advArr);
            } catch (Exception e) {
            }
        }
        return newsList;
    }

    /**
     * Returns the "message" string from a "list" object, or "" when data is not JSON, has no
     * "list", or "list" is not an object.
     */
    public static String getValidatebyTip(String data) {
        try {
            JSONObject result = new JSONObject(data);
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(result, "list"))) {
                JSONObject jsob = result.getJSONObject("list");
                return JsonUtil.parseJsonBykey(jsob, "message");
            }
        } catch (Exception e) {
        }
        return "";
    }
    /**
     * Appends one slide-flagged ad bean for each object in advArr and keeps the raw "position" as
     * adPos; unlike getNewsAdBean it does not shift that position down by one. A null advArr
     * throws from the loop condition, so each caller here wraps this call in a try block.
     */
    public static void getSliderAdBean(ArrayList<NewsBean> list,JSONArray advArr){
        for (int i = 0; i < advArr.length(); i++) {
            JSONObject json = null;
            try {
                json = advArr.getJSONObject(i);
            } catch (Exception e) {
            }
            // A non-object entry is skipped instead of ending the loop, so the remaining ads are
            // still added.
            if (json == null) {
                continue;
            }
            NewsBean bean = new NewsBean();
            bean.setAd(true);
            bean.setSlide(true);
            bean.setId(JsonUtil.parseJsonBykey(json, "id"));
            bean.setAd_id(JsonUtil.parseJsonBykey(json, "ad_id"));
            bean.setTitle(JsonUtil.parseJsonBykey(json, "title"));
            bean.setOutlink(JsonUtil.parseJsonBykey(json, "link"));
            // module_id is fixed to "ad" for every ad bean, and the ad's "link" key fills outlink.
            bean.setModule_id("ad");
            bean.setBrief(JsonUtil.parseJsonBykey(json, "brief"));
            bean.setAdv_duration(JsonUtil.parseJsonBykey(json, "adv_duration"));
            bean.setImptracker(JsonUtil.parseJsonBykey(json, "imptracker"));
            bean.setClktracker(JsonUtil.parseJsonBykey(json, "clktracker"));
            try {
                // cssid, position (through ConvertUtils.toInt) and card_mark come from param.pos;
                // an exception on the way leaves the remaining ones unset.
                JSONObject param = json.optJSONObject("param");
                JSONObject pos = param.optJSONObject("pos");
                bean.setCssid(JsonUtil.parseJsonBykey(pos, "cssid"));
                int position = ConvertUtils.toInt(JsonUtil.parseJsonBykey(pos, "position"));
                bean.setAdPos(position);
                bean.setCard_mark(JsonUtil.parseJsonBykey(pos, "card_mark"));
            } catch (Exception e) {
            }

            try {
                // The ad image comes from "material" and is assembled like a cover image.
                JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(json, "material"));
                String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                bean.setImgUrl(imgUrl);
            } catch (Exception e) {
            }
            list.add(bean);
        }
    }

    /**
     * Parses a bare JSON array of ads into ad-flagged beans (not slide-flagged) with optional
     * sunroof images and a zero-based position; text that is not an array yields an empty list.
     */
    public static List<NewsBean> getNewsAdBean(String url) {
        List<NewsBean> list = new ArrayList<NewsBean>();
        try {
            JSONArray adAttay = new JSONArray(url);
            for (int i = 0, len = adAttay.length(); i < len; i++) {
                NewsBean bean = new NewsBean();
                bean.setAd(true);
                JSONObject object = null;
                try {
                    object = adAttay.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
                bean.setOutlink(JsonUtil.parseJsonBykey(object, "link"));
                bean.setModule_id("ad");
                try {
                    // The sunroof image is parsed only when is_sunroof converts to true; any
                    // failure is logged and the remaining fields are still read.
                    bean.setIs_sunroof(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(object, "is_sunroof")));
                    if (bean.isIs_sunroof()) {
                        JSONObject sunroofObject = new JSONObject(JsonUtil.parseJsonBykey(object, "sunroof_image"));
                        String sunroofImage = JsonUtil.parseJsonBykey(sunroofObject, "host");
                        sunroofImage = sunroofImage + JsonUtil.parseJsonBykey(sunroofObject, "dir") + JsonUtil.parseJsonBykey(sunroofObject, "filepath") + JsonUtil.parseJsonBykey(sunroofObject, "filename");
                        bean.setSunroof_image(sunroofImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject param = object.optJSONObject("param");
                    // Position fields may sit directly in "param" or inside "param.pos"; the
                    // nested object is used when present.
                    if (param.has("pos")) {
                        param = param.optJSONObject("pos");
                    }
                    bean.setCssid(JsonUtil.parseJsonBykey(param, "cssid"));
                    // Shifted down by one: 3 becomes adPos 2, and 0 or a negative number becomes
                    // 0. A missing or non-numeric value makes parseInt throw, which leaves adPos,
                    // card_mark and card_mark_color unset while cssid is already set.
                    int position = Integer.parseInt(JsonUtil.parseJsonBykey(param, "position"));
                    if (position > 0) {
                        position--;
                    } else {
                        position = 0;
                    }
                    bean.setAdPos(position);
                    bean.setCard_mark(JsonUtil.parseJsonBykey(param, "card_mark"));
                    bean.setCard_mark_color(JsonUtil.parseJsonBykey(param, "card_mark_color"));
                } catch (Exception e) {
                }

                try {
                    JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(object, "material"));
                    String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                    bean.setImgUrl(imgUrl);
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds a bean whose rollList holds up to three entries, in the order temperature, air
     * quality, water level, one for each key whose non-empty value parses as JSON with "pic" and
     * "link". Each key has its own try block, so one bad value drops only its entry; no other bean
     * fields are set.
     */
    public static NewsBean getRollWeatherBean(JSONObject jsonObject) {
        NewsBean bean = new NewsBean();
        ArrayList<NewsRollBean> rollList = new ArrayList<NewsRollBean>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "temperature_pic"))) {
                NewsRollBean rollBean = new NewsRollBean();
                JSONObject rollJson = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "temperature_pic"));
                rollBean.setPic(JsonUtil.parseJsonBykey(rollJson, "pic"));
                rollBean.setOutLink(JsonUtil.parseJsonBykey(rollJson, "link"));
                rollList.add(rollBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "air_quality_pic"))) {
                NewsRollBean rollBean = new NewsRollBean();
                JSONObject rollJson = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "air_quality_pic"));
                rollBean.setPic(JsonUtil.parseJsonBykey(rollJson, "pic"));
                rollBean.setOutLink(JsonUtil.parseJsonBykey(rollJson, "link"));
                rollList.add(rollBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "water_level_pic"))) {
                NewsRollBean rollBean = new NewsRollBean();
                JSONObject rollJson = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "water_level_pic"));
                rollBean.setPic(JsonUtil.parseJsonBykey(rollJson, "pic"));
                rollBean.setOutLink(JsonUtil.parseJsonBykey(rollJson, "link"));
                rollList.add(rollBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // rollList is set even when empty, so callers get an empty list rather than none.
        bean.setRollList(rollList);

        return bean;
    }

    /**
     * General mapper for one news object, used for turn, cycle and child news and by the
     * bare-array parser. Besides flat fields it reads the cover image with its size, column info
     * with its picture, video duration and URL, and gallery image URLs, each nested part failing
     * on its own. It always returns a new bean.
     */
    public static NewsBean getNewsBean(JSONObject arrs) {
        NewsBean bean = new NewsBean();
        bean.setId(JsonUtil.parseJsonBykey(arrs, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(arrs, "title"));
        bean.setSite_id(JsonUtil.parseJsonBykey(arrs, "site_id"));
        bean.setBrief(JsonUtil.parseJsonBykey(arrs, "brief"));
        bean.setModule_id(JsonUtil.parseJsonBykey(arrs, "module_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(arrs, "outlink"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(arrs, "publish_time"));
        bean.setContent_id(JsonUtil.parseJsonBykey(arrs, "content_id"));
        bean.setCssid(JsonUtil.parseJsonBykey(arrs, "cssid"));
        bean.setSource(JsonUtil.parseJsonBykey(arrs, "source"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(arrs, "content_fromid"));
        bean.setAuthor(JsonUtil.parseJsonBykey(arrs, "author"));
        bean.setCreate_user(JsonUtil.parseJsonBykey(arrs, "create_user"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(arrs, "column_name"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(arrs, "column_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(arrs, "bundle_id"));
        bean.setIsComment(JsonUtil.parseJsonBykey(arrs, "iscomment"));
        bean.setKeywords(JsonUtil.parseJsonBykey(arrs, "keywords"));
        bean.setComment_num(JsonUtil.parseJsonBykey(arrs, "comment_num"));
        bean.setClick_num(JsonUtil.parseJsonBykey(arrs, "click_num"));
        bean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(arrs, "is_have_content_tuji"));
        bean.setIs_have_content_video(JsonUtil.parseJsonBykey(arrs, "is_have_content_video"));
        bean.setIs_have_content_audio(JsonUtil.parseJsonBykey(arrs, "is_have_content_audio"));
        bean.setContent_url(JsonUtil.parseJsonBykey(arrs, "content_url"));

        // 接口返回child_num表示图集或者子项目总数。
        bean.setTuji_num(JsonUtil.parseJsonBykey(arrs, "child_num"));

        try {
            JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(arrs, "indexpic"));
            String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
            bean.setImgUrl(imgUrl);
            if (indexpic.has("width")) {
                bean.setImgWidth(JsonUtil.parseJsonBykey(indexpic, "width"));
            }

            if (indexpic.has("height")) {
                bean.setImgHeight(JsonUtil.parseJsonBykey(indexpic, "height"));
            }
        } catch (Exception e) {
        }

        // column_info supplies the column name, is_output and the column picture URL; when
        // column_info is absent, optJSONObject gives null and the indexpic lookup throws, which is
        // only logged.
        try {
            JSONObject column_info = arrs.optJSONObject("column_info");
            bean.setColumn_info_name(JsonUtil.parseJsonBykey(column_info, "name"));
            bean.setIs_output(JsonUtil.parseJsonBykey(column_info, "is_output"));
            JSONObject indexpic = column_info.optJSONObject("indexpic");
            String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
            bean.setColumn_info_index_pic(imgUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(arrs, "video"))) {
                JSONObject videoJson = new JSONObject(JsonUtil.parseJsonBykey(arrs, "video"));
                bean.setDuration(JsonUtil.parseJsonBykey(videoJson, "duration"));
                String videoUrl = JsonUtil.parseJsonBykey(videoJson, "host") + JsonUtil.parseJsonBykey(videoJson, "dir") + "/" + JsonUtil.parseJsonBykey(videoJson, "filepath") + JsonUtil.parseJsonBykey(videoJson, "filename");
                bean.setVideo(videoUrl);
            }
        } catch (Exception e) {
        }

        // child_datas is always set, and is empty when "childs_data" is missing or unparsable.
        List<String> list = new ArrayList<String>();
        try {
            JSONArray jsonsArray = new JSONArray(JsonUtil.parseJsonBykey(arrs, "childs_data"));
            int length = jsonsArray.length();
            for (int j = 0; j < length; j++) {
                JSONObject jo = jsonsArray.getJSONObject(j);
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jo, "host"))) {
                    String url2 = JsonUtil.parseJsonBykey(jo, "host") + JsonUtil.parseJsonBykey(jo, "dir") + JsonUtil.parseJsonBykey(jo, "filepath") + JsonUtil.parseJsonBykey(jo, "filename");
                    list.add(url2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setChild_datas(list);
        return bean;

    }

    /**
     * Maps a bare JSON array with getNewsBean, without deduplication, read state or ads; a
     * non-object element reaches getNewsBean as null from optJSONObject, and a failure part way
     * returns the beans added so far.
     */
    public static ArrayList<NewsBean> getNewsBeanList(String url) {
        ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();
        try {
            JSONArray arrs = new JSONArray(url);
            if (arrs.length() > 0) {
                int length = arrs.length();
                for (int i = 0; i < length; i++) {
                    newsList.add(getNewsBean(arrs.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsList;
    }

    /**
     * Copies a display bean's identifying fields into a share statistics bean, using the item id
     * both as content_id and as rid, and tags the content type with StatsContentType.content;
     * returns null for a null input.
     */
    public static CloudStatisticsShareBean getCloudShareBean(ItemBaseBean bean) {
        CloudStatisticsShareBean statisticsShareBean = null;
        if (bean != null) {
            statisticsShareBean = new CloudStatisticsShareBean();
            statisticsShareBean.setSite_id(bean.getSite_id());
            statisticsShareBean.setBundle_id(bean.getBundle_id());
            statisticsShareBean.setColumn_id(bean.getColumn_id());
            statisticsShareBean.setColumn_name(bean.getColumn_name());
            statisticsShareBean.setContent_fromid(bean.getContent_fromid());
            statisticsShareBean.setContent_id(bean.getId());
            statisticsShareBean.setPublish_time(bean.getPublish_time());
            statisticsShareBean.setTitle(bean.getTitle());
            statisticsShareBean.setModule_id(bean.getModule_id());
            statisticsShareBean.setRid(bean.getId());
            statisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
        }
        return statisticsShareBean;
    }

    /**
     * Same copy as getCloudShareBean for a slider bean, except that rid is not set.
     */
    public static CloudStatisticsShareBean getCloudSlideBean(SliderDataBean bean) {
        CloudStatisticsShareBean statisticsShareBean = null;
        if (bean != null) {
            statisticsShareBean = new CloudStatisticsShareBean();
            statisticsShareBean.setSite_id(bean.getSite_id());
            statisticsShareBean.setBundle_id(bean.getBundle_id());
            statisticsShareBean.setColumn_id(bean.getColumn_id());
            statisticsShareBean.setColumn_name(bean.getColumn_name());
            statisticsShareBean.setContent_fromid(bean.getContent_fromid());
            statisticsShareBean.setContent_id(bean.getId());
            statisticsShareBean.setPublish_time(bean.getPublish_time());
            statisticsShareBean.setTitle(bean.getTitle());
            statisticsShareBean.setModule_id(bean.getModule_id());
            statisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
        }
        return statisticsShareBean;
    }

    /**
     * Builds the report parameters through NewsReportDataUtil with the click event type and passes
     * them to HGLNewsReport.sendNewsReportWithDict; a null item sends nothing.
     */
    public static void onNewsStatiticsAction(Context context, ItemBaseBean itemBaseBean) {
        if (itemBaseBean != null) {
            Map<String, String> dataParams = NewsReportDataUtil.getContentDataParams(context, itemBaseBean, String.valueOf(StatsEventType.click));
            HGLNewsReport.sendNewsReportWithDict(dataParams);
        }
    }

    /**
     * Slider counterpart: the map comes from NewsReportDataUtil.getSliderDataParams, which is
     * given no event type here; a null bean sends nothing.
     */
    public static void onNewsSlideStatiticsAction(Context context, SliderDataBean sliderDataBean) {
        if (sliderDataBean != null) {
            Map<String, String> dataParams = NewsReportDataUtil.getSliderDataParams(context, sliderDataBean);
            HGLNewsReport.sendNewsReportWithDict(dataParams);
        }
    }
}
