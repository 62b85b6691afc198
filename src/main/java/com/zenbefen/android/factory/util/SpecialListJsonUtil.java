/*
 * Turns server JSON for special-topic pages into beans: getSpecialList and getSpecialDetail each
 * return a SpecialSlideBean holding a slide list of Summary objects and a list of SpecialBean
 * items, while getSpecialContent returns a flat list of SpecialContent. The first two accept
 * either a top-level array of items, or an object carrying a "slide" array plus an item array
 * under "list" or "detail". Every image URL is built the same way, by joining an image object's
 * host, dir, filepath and filename values. The private static defaultColumn flag, set through
 * setShowColumn, is shared by all callers and is read only by getSpecialContent.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialListJsonUtil {
    /**
     * Process-wide switch read by getSpecialContent. While it is false, an item whose column
     * equals the default column name gets the text "null" as its column instead. It starts false,
     * so that name stays hidden until setShowColumn(true) is called, and the last call applies to
     * every later parse.
     */
    private static boolean defaultColumn = false;

    public static void setShowColumn(boolean showColumn) {
        defaultColumn = showColumn;
    }

    /**
     * Parses a list response into one new SpecialBean per item. Titles come from "name" and the
     * publish time from "create_time". Both returned lists may be empty but are never null, and
     * errors in the outer structure propagate to the caller.
     */
    public static SpecialSlideBean getSpecialList(String result) throws Exception {
        ArrayList<SpecialBean> mNewsContent = new ArrayList<>();
        List<Summary> summaryList = new ArrayList<>();
        JSONArray array = new JSONArray();
        // The object form is chosen only when the text starts with "{" and contains the substring
        // slide anywhere. An object without that substring goes to the array branch, where the
        // JSONArray constructor throws.
        if (result.contains("slide") && result.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(result);
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {
                // The slide value is fetched as a string and parsed again, so it must be the text
                // of a JSON array.
                JSONArray slidearray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "slide"));
                JSONObject slidejson = null;
                for (int i = 0, length = slidearray.length(); i < length; i++) {
                    slidejson = slidearray.getJSONObject(i);
                    if (slidejson == null) {
                        continue;
                    }
                    Summary summary = new Summary();
                    JSONObject imageObj = null;
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(slidejson, "indexpic"))) {
                        // Unlike the item images below, this getJSONObject is not wrapped in a
                        // try. A non-empty indexpic that is not an object therefore aborts the
                        // whole parse.
                        imageObj = slidejson.getJSONObject("indexpic");
                        // Example: host "h/", dir "d/", filepath "p/" and filename "a.jpg" give
                        // "h/d/p/a.jpg". No separators are inserted, so each part must carry its
                        // own slashes.
                        String url = JsonUtil.parseJsonBykey(imageObj, "host") + JsonUtil.parseJsonBykey(imageObj, "dir") + JsonUtil.parseJsonBykey(imageObj, "filepath") + JsonUtil.parseJsonBykey(imageObj, "filename");
                        // Content stays unset when the joined URL is empty, but the slide is still
                        // added with its title and id.
                        if (!Util.isEmpty(url)) {
                            summary.setContent(url);
                        }
                    }
                    summary.setTitle(JsonUtil.parseJsonBykey(slidejson, "title"));
                    summary.setId(JsonUtil.parseJsonBykey(slidejson, "id"));
                    summaryList.add(summary);

                }
            }
            // If "list" is empty, array stays empty and only the slides are returned.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "list"))) {
                array = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "list"));
            }
        } else {
            array = new JSONArray(result);
        }

        JSONObject obj = null;
        for (int i = 0, len = array.length(); i < len; i++) {
            SpecialBean item = new SpecialBean();
            // Each element must be a JSON object; otherwise getJSONObject throws and the whole
            // call fails.
            obj = array.getJSONObject(i);
            item.setId(JsonUtil.parseJsonBykey(obj, "id"));
            item.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
            item.setOutlink(JsonUtil.parseJsonBykey(obj, "linkurl"));
            item.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));

            item.setPublish_time(JsonUtil.parseJsonBykey(obj, "create_time"));
            item.setUpdate_time(JsonUtil.parseJsonBykey(obj, "update_time"));
            item.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));


            String imgStr = JsonUtil.parseJsonBykey(obj, "indexpic");

            JSONObject obj2 = null;

            // A missing or malformed indexpic only prints a stack trace, and the item is still
            // added with imgUrl left unset.
            try {
                obj2 = new JSONObject(imgStr);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            if (obj2 != null) {
                String imgUrl = JsonUtil.parseJsonBykey(obj2, "host") + JsonUtil.parseJsonBykey(obj2, "dir") + JsonUtil.parseJsonBykey(obj2, "filepath") + JsonUtil.parseJsonBykey(obj2, "filename");
                item.setImgUrl(imgUrl);
            }
            mNewsContent.add(item);
        }

        SpecialSlideBean bean = new SpecialSlideBean();
        bean.setList(mNewsContent);
        bean.setSlideImgs(summaryList);
        return bean;
    }

    /**
     * Parses a detail response in the same two shapes as getSpecialList, but the item array sits
     * under "detail". Slides also carry "link" and "module_id". Items take the publish time from
     * "pub_time" and also carry site, column, content URL and third_id values.
     */
    public static SpecialSlideBean getSpecialDetail(String result) throws Exception {
        List<Summary> summaryList = new ArrayList<>();
        ArrayList<SpecialBean> mNewsContent = new ArrayList<>();
        JSONArray array = new JSONArray();
        if (result.contains("slide") && result.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(result);
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {
                JSONArray slidearray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "slide"));
                JSONObject slidejson = null;
                for (int i = 0, length = slidearray.length(); i < length; i++) {
                    slidejson = slidearray.getJSONObject(i);
                    if (slidejson == null) {
                        continue;
                    }
                    Summary summary = new Summary();
                    JSONObject imageObj = null;
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(slidejson, "indexpic"))) {
                        imageObj = slidejson.getJSONObject("indexpic");
                        String url = JsonUtil.parseJsonBykey(imageObj, "host") + JsonUtil.parseJsonBykey(imageObj, "dir") + JsonUtil.parseJsonBykey(imageObj, "filepath") + JsonUtil.parseJsonBykey(imageObj, "filename");
                        if (!Util.isEmpty(url)) {
                            summary.setContent(url);
                        }
                    }
                    summary.setTitle(JsonUtil.parseJsonBykey(slidejson, "title"));
                    summary.setId(JsonUtil.parseJsonBykey(slidejson, "id"));
                    summary.setOutLink(JsonUtil.parseJsonBykey(slidejson, "link"));
                    summary.setModuleId(JsonUtil.parseJsonBykey(slidejson, "module_id"));
                    summaryList.add(summary);

                }
            }
            // As in getSpecialList, a missing "detail" leaves array empty.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "detail"))) {
                array = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "detail"));
            }
        } else {
            array = new JSONArray(result);
        }
        JSONObject obj = null;
        for (int i = 0, len = array.length(); i < len; i++) {

            SpecialBean item = new SpecialBean();
            obj = array.getJSONObject(i);
            item.setId(JsonUtil.parseJsonBykey(obj, "id"));
            item.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
            item.setOutlink(JsonUtil.parseJsonBykey(obj, "linkurl"));
            item.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            item.setPublish_time(JsonUtil.parseJsonBykey(obj, "pub_time"));
            item.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
            item.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
            item.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
            item.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
            item.setTrsThirdId(JsonUtil.parseJsonBykey(obj, "third_id"));

            String summary = JsonUtil.parseJsonBykey(obj, "summary");
            if (!TextUtils.isEmpty(summary)) {
                try {
                    // The array is sized to the JSON length. If any element fails, the exception
                    // is caught before setSummary, so the item gets no summary at all rather than
                    // a partial one.
                    JSONArray jsonArray = new JSONArray(summary);
                    Summary[] summarys = new Summary[jsonArray.length()];
                    for (int j = 0, len1 = jsonArray.length(); j < len1; j++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(j);

                        summarys[j] = new Summary();
                        summarys[j].setId(JsonUtil.parseJsonBykey(jsonObject2, "id"));
                        summarys[j].setTitle(JsonUtil.parseJsonBykey(jsonObject2, "title"));
                        summarys[j].setContent(JsonUtil.parseJsonBykey(jsonObject2, "content"));
                    }
                    item.setSummary(summarys);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The display image prefers top_pic; only when that does not parse as an object does
            // the else branch fall back to indexpic.
            String imgStr = JsonUtil.parseJsonBykey(obj, "top_pic");

            JSONObject obj2 = null;
            try {
                obj2 = new JSONObject(imgStr);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            if (obj2 != null) {
                String imgUrl = JsonUtil.parseJsonBykey(obj2, "host") + JsonUtil.parseJsonBykey(obj2, "dir") + JsonUtil.parseJsonBykey(obj2, "filepath") + JsonUtil.parseJsonBykey(obj2, "filename");
                item.setImgUrl(imgUrl);
            } else {
                try {
                    obj2 = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (obj2 != null) {
                    String imgUrl = JsonUtil.parseJsonBykey(obj2, "host") + JsonUtil.parseJsonBykey(obj2, "dir") + JsonUtil.parseJsonBykey(obj2, "filepath") + JsonUtil.parseJsonBykey(obj2, "filename");
                    item.setImgUrl(imgUrl);
                }

            }
            // Independently of the choice above, indexpic is parsed again and stored in its own
            // field. With both present, imgUrl holds the top_pic URL and indexpic holds the
            // indexpic URL.
            try {
                obj2 = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                String indexpic = JsonUtil.parseJsonBykey(obj2, "host") + JsonUtil.parseJsonBykey(obj2, "dir") + JsonUtil.parseJsonBykey(obj2, "filepath") + JsonUtil.parseJsonBykey(obj2, "filename");
                item.setIndexpic(indexpic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNewsContent.add(item);

        }

        SpecialSlideBean bean = new SpecialSlideBean();
        bean.setList(mNewsContent);
        bean.setSlideImgs(summaryList);
        return bean;
    }

    /**
     * Parses a plain JSON array of content entries. Unlike the other two methods there is no
     * object form, so input that is not an array throws. Several keys differ from their setters:
     * "child_num" fills tuji_num and "format_duration" fills duration.
     */
    public static ArrayList<SpecialContent> getSpecialContent(String result) throws Exception {
        ArrayList<SpecialContent> specialContents = new ArrayList<SpecialContent>();
        JSONArray array = new JSONArray(result);
        for (int i = 0, length = array.length(); i < length; i++) {
            SpecialContent content = new SpecialContent();
            JSONObject jsonObject = array.getJSONObject(i);
            content.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
            content.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
            content.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));


            content.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
            content.setColumnId(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
            content.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
            content.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
            content.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
            content.setCssid(JsonUtil.parseJsonBykey(jsonObject, "cssid"));


            content.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
            content.setClick_num(JsonUtil.parseJsonBykey(jsonObject, "click_num"));
            content.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));


            content.setColumn_num(JsonUtil.parseJsonBykey(jsonObject, "column_num"));
            content.setTuji_num(JsonUtil.parseJsonBykey(jsonObject, "child_num"));
            content.setDuration(JsonUtil.parseJsonBykey(jsonObject, "format_duration"));

            content.setTopic_column_id(JsonUtil.parseJsonBykey(jsonObject, "topic_column_id"));
            content.setSpecial_column_url(JsonUtil.parseJsonBykey(jsonObject, "special_column_url"));
            content.setSource(JsonUtil.parseJsonBykey(jsonObject, "source"));
            content.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "content_url"));
            content.setTrsThirdId(JsonUtil.parseJsonBykey(jsonObject, "third_id"));

            String specialColumn = JsonUtil.parseJsonBykey(jsonObject, "special_content_column");
            // The column becomes the literal text "null" when it is empty, only whitespace (for
            // example "  " trims to empty), or the default column name while defaultColumn is
            // false. Any other value passes through unchanged, including the default name after
            // setShowColumn(true).
            if (TextUtils.isEmpty(specialColumn)
                    || TextUtils.isEmpty(specialColumn.trim())
                    || (TextUtils.equals("默认栏目", specialColumn) && !defaultColumn)) { //默认栏目不展示
                specialColumn = "null";
            }

            content.setSpecialContentColumn(specialColumn);


            try {
                // Each childs_data entry is cast to JSONObject and turned into one joined URL,
                // keeping order. Any failure, including a bad cast, is caught before
                // setChild_datas, so the partial list is dropped.
                JSONArray jsonArray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "childs_data"));
                ArrayList<String> strings = new ArrayList<String>();
                for (int j = 0, length1 = jsonArray.length(); j < length1; j++) {
                    JSONObject jsonObjectData = (JSONObject) jsonArray.get(j);
                    String url = JsonUtil.parseJsonBykey(jsonObjectData, "host") + JsonUtil.parseJsonBykey(jsonObjectData, "dir") + JsonUtil.parseJsonBykey(jsonObjectData, "filepath") + JsonUtil.parseJsonBykey(jsonObjectData, "filename");
                    strings.add(url);
                }

                content.setChild_datas(strings);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject obj2 = null;

            // As with childs_data, an indexpic that fails to parse leaves imgUrl unset without
            // stopping the loop.
            try {
                obj2 = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                if (obj2 != null) {
                    String imgUrl = JsonUtil.parseJsonBykey(obj2, "host") + JsonUtil.parseJsonBykey(obj2, "dir") + JsonUtil.parseJsonBykey(obj2, "filepath") + JsonUtil.parseJsonBykey(obj2, "filename");
                    content.setImgUrl(imgUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            specialContents.add(content);
        }

        return specialContents;
    }
}
