/*
 * Turns JSON array text into lists of VodBean or Vod2DetailBean objects, one bean per array
 * element. Each method reads plain fields through JsonUtil.parseJsonBykey. Image and media URLs
 * are built by joining the host, dir, filepath and filename parts of a nested object. The methods
 * share no state and can be called in any order. They differ on failure: some return the items
 * parsed before an error, others return an empty list, and getVodDetailList hands each element to
 * getVodDetailBean.
 */
package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.Vod2DetailBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Vod2JsonParse {

    /**
     * Expects the whole text to be a JSON array of objects. If parsing fails or an element is not
     * an object, the outer catch logs it and the beans already added are still returned, so a bad
     * third element yields a list of two.
     */
    public static ArrayList<VodBean> parseJsonData(String result) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {


            JSONArray items = new JSONArray(result);
            for (int i = 0, len = items.length(); i < len; i++) {
                JSONObject jObj = items.getJSONObject(i);
                VodBean bean = new VodBean();

                bean.setId(JsonUtil.parseJsonBykey(jObj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(jObj, "title"));
                // substring(0, 10) keeps only the first ten characters; a missing or shorter value
                // is kept as it is.
                String publishTime = JsonUtil.parseJsonBykey(jObj, "publish_time");
                bean.setPublish_time(publishTime != null && publishTime.length() > 10 ? publishTime.substring(0, 10) : publishTime);
                bean.setPublish_time_stamp(JsonUtil.parseJsonBykey(jObj, "publish_time_stamp"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(jObj, "column_name"));

                // Each nested block has its own try, so a missing or non-object indexpic or video
                // leaves only that field unset instead of dropping the whole item.
                try {
                    JSONObject indexpic = jObj.getJSONObject("indexpic");
                    if (indexpic != null) {
                        // The four parts are joined with no separator, so any slashes must already
                        // be inside the values.
                        bean.setIndexpic(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject video = jObj.getJSONObject("video");
                    if (video != null) {
                        // Unlike the picture URL, the video URL puts a slash between dir and
                        // filepath: host "h/", dir "d", filepath "f/" and filename "v.mp4" give
                        // "h/d/f/v.mp4".
                        bean.setVideo(JsonUtil.parseJsonBykey(video, "host") + JsonUtil.parseJsonBykey(video, "dir") + "/" + JsonUtil.parseJsonBykey(video, "filepath") + JsonUtil.parseJsonBykey(video, "filename"));
                        // Duration is read from inside the video object, so it stays unset
                        // whenever video is absent.
                        bean.setDuration(JsonUtil.parseJsonBykey(video, "duration"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Takes the same array-of-objects input as parseJsonData but is all-or-nothing: any failure in
     * the loop clears the list, so callers get either every item or none.
     */
    public static ArrayList<VodBean> getVodList(String result) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject json = array.getJSONObject(i);
                VodBean bean = new VodBean();
                bean.setId(JsonUtil.parseJsonBykey(json, "id"));
                bean.setName(JsonUtil.parseJsonBykey(json, "name"));
                bean.setOutlink(JsonUtil.parseJsonBykey(json, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(json, "publish_time"));
                bean.setUpdate_time(JsonUtil.parseJsonBykey(json, "update_time"));
                bean.setContent_update_time(JsonUtil.parseJsonBykey(json, "content_update_time"));
                bean.setKeywords(JsonUtil.parseJsonBykey(json, "keywords"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(json, "is_audio"));

                try {
                    // The icon sits three levels deep (icon, icon_1, default). If any level is
                    // missing, the exception is swallowed without logging and the item is kept
                    // without an icon.
                    JSONObject jb = json.getJSONObject("icon").getJSONObject("icon_1").getJSONObject("default");
                    bean.setIcon(JsonUtil.parseJsonBykey(jb, "host") + JsonUtil.parseJsonBykey(jb, "dir") + JsonUtil.parseJsonBykey(jb, "filepath") + JsonUtil.parseJsonBykey(jb, "filename"));
                } catch (Exception e) {
                }

                list.add(bean);
            }
        } catch (Exception e) {
            // Clearing drops the items that were parsed before the failure, not just the bad one.
            list.clear();
        }

        return list;

    }

    /**
     * Column items map their link from the "linkurl" key into outlink. A failure part way keeps
     * the items already added, as in parseJsonData.
     */
    public static List<VodBean> getVodColumnList(String result) {
        List<VodBean> list = new ArrayList<VodBean>();

        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                VodBean bean = new VodBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "linkurl"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(obj, "is_audio"));

                try {
                    // indexpic is read back as text and parsed again as a JSON object. When that
                    // text is not an object, the icon stays unset and the item is still added.
                    String indexpic = JsonUtil.parseJsonBykey(obj, "indexpic");
                    JSONObject indexpicObj = new JSONObject(indexpic);
                    bean.setIcon(JsonUtil.parseJsonBykey(indexpicObj, "host") + JsonUtil.parseJsonBykey(indexpicObj, "dir") + JsonUtil.parseJsonBykey(indexpicObj, "filepath") + JsonUtil.parseJsonBykey(indexpicObj, "filename"));
                } catch (Exception e) {
                }

                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return list;
    }

    /**
     * All-or-nothing like getVodList: an exception from getVodDetailBean or a non-object element
     * empties the result.
     */
    public static ArrayList<Vod2DetailBean> getVodDetailList(String result) {
        ArrayList<Vod2DetailBean> mList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0, len = array.length(); i < len; i++) {
                mList.add(getVodDetailBean(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            mList.clear();
        }
        return mList;
    }

    /**
     * Fills one detail bean from an element object. Top-level fields are copied from their keys.
     * Each optional nested part sits in its own try, so a missing part leaves only its own fields
     * unset.
     */
    public static Vod2DetailBean getVodDetailBean(JSONObject json){
        Vod2DetailBean bean = new Vod2DetailBean();
        bean.setId(JsonUtil.parseJsonBykey(json, "id"));
        bean.setTv_play_id(JsonUtil.parseJsonBykey(json, "tv_play_id"));
        bean.setVideo_id(JsonUtil.parseJsonBykey(json, "video_id"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(json, "column_id"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(json, "content_fromid"));
        bean.setTitle(JsonUtil.parseJsonBykey(json, "title"));
        try {
            bean.setName(JsonUtil.parseJsonBykey(json, "name"));
        } catch (Exception e) {
        }
        bean.setModule_id(JsonUtil.parseJsonBykey(json, "module_id"));
        try {
            // Both publish_time and update_time come from the "update_time" key.
            bean.setPublish_time(JsonUtil.parseJsonBykey(json, "update_time"));
            bean.setUpdate_time(JsonUtil.parseJsonBykey(json, "update_time"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setContent_url(JsonUtil.parseJsonBykey(json, "content_url"));
        bean.setOutlink(JsonUtil.parseJsonBykey(json, "outlink"));
        bean.setShare_num(JsonUtil.parseJsonBykey(json, "share_num"));
        bean.setClick_num(JsonUtil.parseJsonBykey(json, "click_num"));
        bean.setComment_num(JsonUtil.parseJsonBykey(json, "comment_num"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(json, "bundle_id"));
        bean.setSource(JsonUtil.parseJsonBykey(json, "source"));
        bean.setBrief(JsonUtil.parseJsonBykey(json, "brief"));
        bean.setTypesign(JsonUtil.parseJsonBykey(json, "typesign"));
        bean.setApp_uniqueid(JsonUtil.parseJsonBykey(json, "app_uniqueid"));
        bean.setMod_uniqueid(JsonUtil.parseJsonBykey(json, "mod_uniqueid"));
        bean.setContent_id(JsonUtil.parseJsonBykey(json, "content_id"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(json, "column_name"));

        // If video is missing, the URL, is_audio, duration and both ratio fields are all left
        // unset, because the 4:3 defaults below are reached only inside this block.
        try {
            JSONObject video = json.getJSONObject("video");
            bean.setVideo(JsonUtil.parseJsonBykey(video, "host") + JsonUtil.parseJsonBykey(video, "dir") + "/" + JsonUtil.parseJsonBykey(video, "filepath") + JsonUtil.parseJsonBykey(video, "filename"));
            bean.setIs_audio(JsonUtil.parseJsonBykey(video, "is_audio"));
            bean.setDuration(JsonUtil.parseJsonBykey(video, "duration"));
            try {
                // Aspect is read as "width:height". "16:9" gives 16 and 9, and "0:9" gives 4 and 9
                // because only the non-positive side falls back. "16" with no colon first sets
                // width 16, then ratio[1] throws and the catch resets both sides to 4 and 3. A
                // null or non-numeric value also ends at 4:3.
                String aspect = JsonUtil.parseJsonBykey(video, "aspect");
                String[] ratio = aspect.split(":");
                if (Integer.parseInt(ratio[0]) <= 0) {
                    bean.setRatioWidth(4);
                } else {
                    bean.setRatioWidth(Integer.parseInt(ratio[0]));
                }
                if (Integer.parseInt(ratio[1]) <= 0) {
                    bean.setRatioHeight(3);
                } else {
                    bean.setRatioHeight(Integer.parseInt(ratio[1]));
                }
            } catch (Exception e) {
                bean.setRatioWidth(4);
                bean.setRatioHeight(3);
            }
        } catch (Exception e) {
        }

        try {
            JSONObject logo = json.getJSONObject("logo");
            bean.setLogo(JsonUtil.parseJsonBykey(logo, "host") + JsonUtil.parseJsonBykey(logo, "dir") + JsonUtil.parseJsonBykey(logo, "filepath") + JsonUtil.parseJsonBykey(logo, "filename"));
        } catch (Exception e) {
        }

        try {
            JSONObject indexpic = json.getJSONObject("indexpic");
            bean.setIndexpic(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
        } catch (Exception e) {
        }

        // Share data is taken by JsonUtil from the whole element object, not from any nested part.
        bean.setShareMap(JsonUtil.getShareMap(json));

        return bean;
    }
}
