/*
 * Turns JSON array text into VodBean, VodDetailInfoBean and PlayBean objects. Each list parser
 * builds a JSONArray from the text and maps each element's keys onto bean setters through
 * JsonUtil.parseJsonBykey. Both forms of getVodDetailList hand each element to getVodBean, which
 * reads the widest set of fields. Image and video addresses are built by joining host, dir,
 * filepath and filename from nested objects, each in its own try, so a missing block leaves only
 * that field unset. getVodPlaybeanList then maps parsed beans to player entries; all methods are
 * static and share no state.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDetailInfoBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VodJsonParse {

    /**
     * Reads only the first element of the array. Any failure returns the bean with whatever fields
     * were set before the exception, so callers always get a non-null bean. Empty or non-array
     * text gives a bean with no fields set, because getJSONObject(0) throws first.
     */
    public static VodDetailInfoBean getVodDetailInfo(String result) {
        VodDetailInfoBean vodBean = new VodDetailInfoBean();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(result);
            JSONObject object = jsonArray.getJSONObject(0);
            vodBean.setId(JsonUtil.parseJsonBykey(object, "id"));
            vodBean.setName(JsonUtil.parseJsonBykey(object, "name"));
            vodBean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
            vodBean.setGrade(JsonUtil.parseJsonBykey(object, "grade"));
            // getJSONObject throws if "indexpic" is absent or not an object; the id, name, brief
            // and grade set above are kept in that case.
            JSONObject indexpic = object.getJSONObject("indexpic");
            String indexpic_url = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
            vodBean.setIndexpic(indexpic_url);
        } catch (Exception e) {
        }
        return vodBean;
    }

    /**
     * Builds summary beans with fewer fields than getVodBean: no title, video, timestamps or ad.
     */
    public static ArrayList<VodBean> getVodList(String result) {
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(result);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                VodBean vodBean = new VodBean();
                vodBean.setId(JsonUtil.parseJsonBykey(object, "id"));
                vodBean.setPublish_id(JsonUtil.parseJsonBykey(object, "publish_id"));
                vodBean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
                vodBean.setName(JsonUtil.parseJsonBykey(object, "name"));
                vodBean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
                vodBean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
                vodBean.setUpdate_time(JsonUtil.parseJsonBykey(object, "update_time"));
                vodBean.setContent_update_time(JsonUtil.parseJsonBykey(object, "content_update_time"));
                vodBean.setKeywords(JsonUtil.parseJsonBykey(object, "keywords"));
                vodBean.setIs_audio(JsonUtil.parseJsonBykey(object, "is_audio"));
                vodBean.setFid(JsonUtil.parseJsonBykey(object, "fid"));
                // Icon lives three levels down, at icon.icon_1.default; a break at any level skips
                // the icon but keeps the bean.
                try {
                    JSONObject images = object.getJSONObject("icon");
                    images = images.getJSONObject("icon_1");
                    images = images.getJSONObject("default");
                    // The four parts are joined with no separator, so any slashes must already be
                    // in the JSON values.
                    String icon_url = JsonUtil.parseJsonBykey(images, "host") + JsonUtil.parseJsonBykey(images, "dir") + JsonUtil.parseJsonBykey(images, "filepath") + JsonUtil.parseJsonBykey(images, "filename");
                    vodBean.setIcon(icon_url);
                } catch (Exception e) {
                }

                try {
                    JSONObject indexpic = object.getJSONObject("indexpic");
                    String indexpic_url = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                    vodBean.setIndexpic(indexpic_url);
                } catch (Exception e) {
                }
                list.add(vodBean);
            }
        } catch (Exception e) {
            // Any failure outside the per-image tries, such as a non-object element or unparsable
            // text, clears the list. The caller then gets an empty list rather than the items read
            // before the failure.
            list.clear();
        }
        return list;
    }

    /**
     * All-or-nothing: one element that is not a JSON object empties the whole result.
     */
    public static ArrayList<VodBean> getVodDetailList(String result) {
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(result);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                list.add(getVodBean(object));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * Null or empty input returns an empty list. Each bean maps to one PlayBean in the same order;
     * title comes from getTitle, not getName, and the stream address comes from the video URL
     * built in getVodBean or parseJsonData.
     */
    public static ArrayList<PlayBean> getVodPlaybeanList(ArrayList<VodBean> vodList) {
        ArrayList<PlayBean> playList = new ArrayList<>();
        if (vodList == null || vodList.size() <= 0) return playList;
        PlayBean bean;
        VodBean vod;
        for (int i = 0; i < vodList.size(); i++) {
            bean = new PlayBean();
            vod = vodList.get(i);
            bean.setId(vod.getId());
            bean.setImg(vod.getIndexpic());
            bean.setTitle(vod.getTitle());
            // Every entry is marked playable without checking that a video address was found.
            bean.setCanplay(true);
            bean.setM3u8(vod.getVideo());
            bean.setPublishtime(vod.getPublish_time());
            playList.add(bean);
        }
        return playList;
    }

    /**
     * Fills one bean from a single array element and is shared by both getVodDetailList methods.
     * Optional blocks sit in their own try so a missing or malformed part leaves only those fields
     * unset. The order of the image steps matters: indexpic must be set before the icon fallback
     * reads it.
     */
    public static VodBean getVodBean(JSONObject object) {
        VodBean vodBean = new VodBean();
        vodBean.setId(JsonUtil.parseJsonBykey(object, "id"));
        vodBean.setRid(JsonUtil.parseJsonBykey(object, "rid"));
        vodBean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
        vodBean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
        vodBean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
        vodBean.setPublish_id(JsonUtil.parseJsonBykey(object, "publish_id"));
        try {
            vodBean.setName(JsonUtil.parseJsonBykey(object, "name"));
        } catch (Exception e) {
        }
        vodBean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
        try {
            // Keeps the first ten characters of publish_time for both publish and update time. If
            // the value is shorter than ten characters, substring throws, both fields stay unset,
            // and parsing goes on.
            vodBean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time").substring(0, 10));
            vodBean.setUpdate_time(JsonUtil.parseJsonBykey(object, "publish_time").substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        vodBean.setPublish_time_stamp(JsonUtil.parseJsonBykey(object, "publish_time_stamp"));
        vodBean.setCreate_time(JsonUtil.parseJsonBykey(object, "create_time"));
        try {
            // create_time_stamp is read as seconds and multiplied by 1000 for milliseconds before
            // formatting as yyyy-MM-dd. If it is missing or not a number, today's date from the
            // device clock is stored instead.
            vodBean.setCreate_time_stamp(DataConvertUtil.timestampToString(Long.parseLong(JsonUtil.parseJsonBykey(object, "create_time_stamp")) * 1000, "yyyy-MM-dd"));
        } catch (Exception e) {
            vodBean.setCreate_time_stamp(DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd"));

        }
        vodBean.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
        vodBean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
        vodBean.setShare_num(JsonUtil.parseJsonBykey(object, "share_num"));
        vodBean.setClick_num(JsonUtil.parseJsonBykey(object, "click_num"));
        vodBean.setComment_num(JsonUtil.parseJsonBykey(object, "comment_num"));
        vodBean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
        vodBean.setSource(JsonUtil.parseJsonBykey(object, "source"));
        vodBean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
        try {
            // This sets logo from the plain "logo" value. If "logo" is an object, the block
            // further down overwrites it with the joined URL.
            vodBean.setLogo(JsonUtil.parseJsonBykey(object, "logo"));
            vodBean.setContent_update_time(JsonUtil.parseJsonBykey(object, "content_update_time"));
        } catch (Exception e) {
        }
        vodBean.setKeywords(JsonUtil.parseJsonBykey(object, "keywords"));
        vodBean.setSite_id(JsonUtil.parseJsonBykey(object, "site_id"));
        vodBean.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
        vodBean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));// 栏目名
        vodBean.setTrsThirdId(JsonUtil.parseJsonBykey(object, "third_id"));
        try {
            // If "video" is absent, everything in this block is skipped, including the ratio, so
            // neither ratio setter is called at all.
            JSONObject videos = object.getJSONObject("video");
            // join host, dir and filepath with a single "/" between them
            String video_url = "" + JsonUtil.parseJsonBykey(videos, "host");
            // With host "h", dir "d" and filepath "p/", this gives "h/" then "h/d/" then "h/d/p/".
            // filename is then appended with no separator.
            video_url = (video_url.endsWith("/") ? video_url : video_url + "/") + JsonUtil.parseJsonBykey(videos, "dir");
            video_url = (video_url.endsWith("/") ? video_url : video_url + "/") + JsonUtil.parseJsonBykey(videos, "filepath");
            video_url = video_url + JsonUtil.parseJsonBykey(videos, "filename");
            vodBean.setVideo(video_url);
            vodBean.setIs_audio(JsonUtil.parseJsonBykey(videos, "is_audio"));
            vodBean.setDuration(JsonUtil.parseJsonBykey(videos, "duration"));
            try {
                // A value like "16:9" gives 16 and 9. With no colon, aspect[1] throws and the
                // catch sets 4:3, as does any non-numeric part.
                String aspect[] = JsonUtil.parseJsonBykey(videos, "aspect").split(":");
                int width = Integer.parseInt(aspect[0]);
                int height = Integer.parseInt(aspect[1]);
                // Zero or negative parts are replaced separately, so "0:9" becomes width 4 and
                // height 9.
                if (width <= 0) {
                    vodBean.setRatioWidth(4);
                } else {
                    vodBean.setRatioWidth(width);
                }
                if (height <= 0) {
                    vodBean.setRatioHeight(3);
                } else {
                    vodBean.setRatioHeight(height);
                }
            } catch (Exception e) {
                vodBean.setRatioWidth(4);
                vodBean.setRatioHeight(3);
            }

        } catch (Exception e) {
        }

        try {
            JSONObject logo = object.getJSONObject("logo");
            String logo_url = JsonUtil.parseJsonBykey(logo, "host") + JsonUtil.parseJsonBykey(logo, "dir") + JsonUtil.parseJsonBykey(logo, "filepath") + JsonUtil.parseJsonBykey(logo, "filename");
            vodBean.setLogo(logo_url);
        } catch (Exception e) {
        }

        try {
            JSONObject indexpic = object.getJSONObject("indexpic");
            String indexpic_url = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
            vodBean.setIndexpic(indexpic_url);
            // The same joined URL also goes into an ImageData with its pixel size.
            // ConvertUtils.toInt is given a default of 0 for a missing or unparsable width or
            // height.
            ImageData data = new ImageData();
            String imgwidth = JsonUtil.parseJsonBykey(indexpic, "imgwidth");
            String imgheight = JsonUtil.parseJsonBykey(indexpic, "imgheight");
            data.setUrl(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
            data.width = ConvertUtils.toInt(imgwidth, 0);
            data.height = ConvertUtils.toInt(imgheight, 0);
            vodBean.setPic(data);
        } catch (Exception e) {
        }
        try {
            JSONObject images = object.getJSONObject("icon");
            images = images.getJSONObject("icon_1");
            images = images.getJSONObject("default");
            String icon_url = JsonUtil.parseJsonBykey(images, "host") + JsonUtil.parseJsonBykey(images, "dir") + JsonUtil.parseJsonBykey(images, "filepath") + JsonUtil.parseJsonBykey(images, "filename");
            vodBean.setIcon(icon_url);
        } catch (Exception e) {
            // When icon.icon_1.default cannot be reached, the index picture set just above is used
            // as the icon if it is non-empty.
            if (!Util.isEmpty(vodBean.getIndexpic())) {
                vodBean.setIcon(vodBean.getIndexpic());
            }
        }
        vodBean.setShareMap(JsonUtil.getShareMap(object));

        // optJSONObject returns null when "ad" is absent or not an object, so no exception is
        // raised. An ad bean is stored only when ADJsonUtil produces one.
        JSONObject ad = object.optJSONObject("ad");
        if (ad != null) {
            AdBaseBean baseBean = ADJsonUtil.getAdBean(ad);
            if (baseBean != null) {
                vodBean.setAd_basebean(baseBean);
            }
        }

        return vodBean;
    }

    /**
     * Column entries take their outlink from "linkurl", not "outlink". Unlike getVodList, a
     * failure part way keeps the beans already added rather than clearing the list.
     */
    public static List<VodBean> getVodColumnList(String result) {
        List<VodBean> vodBeans = new ArrayList<>();
        try {
            JSONArray column_list = new JSONArray(result);
            for (int i = 0; i < column_list.length(); i++) {
                VodBean bean = new VodBean();
                JSONObject object = column_list.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setName(JsonUtil.parseJsonBykey(object, "name"));
                bean.setPublish_id(JsonUtil.parseJsonBykey(object, "publish_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(object, "linkurl"));
                bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(object, "is_audio"));

                try {
                    // The indexpic value is taken as text and parsed again as a JSON object. If
                    // that fails, the icon is left unset and the bean is still added.
                    JSONObject obj = new JSONObject(JsonUtil.parseJsonBykey(object, "indexpic"));
                    String icon_url = JsonUtil.parseJsonBykey(obj, "host") + JsonUtil.parseJsonBykey(obj, "dir") + JsonUtil.parseJsonBykey(obj, "filepath") + JsonUtil.parseJsonBykey(obj, "filename");
                    bean.setIcon(icon_url);
                } catch (Exception e) {
                }
                vodBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vodBeans;
    }

    //点播
    public static ArrayList<VodBean> parseJsonData(String result) {
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(result);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject cjson = jsonArray.getJSONObject(i);
                VodBean vodbean = new VodBean();
                vodbean.setId(JsonUtil.parseJsonBykey(cjson, "id"));
                vodbean.setPublish_id(JsonUtil.parseJsonBykey(cjson, "publish_id"));
                vodbean.setTitle(JsonUtil.parseJsonBykey(cjson, "title"));
                // The first ten characters of "publish_time" are kept; a shorter value is kept as
                // it is.
                String publishTime = JsonUtil.parseJsonBykey(cjson, "publish_time");
                // For example, a 19-character time string keeps its first ten characters, while an
                // 8-character one is stored whole. Because of this check, a short value cannot
                // throw the way the substring in getVodBean can.
                vodbean.setPublish_time(publishTime.length() > 10 ? publishTime.substring(0, 10) : publishTime);
                vodbean.setPublish_time_stamp(JsonUtil.parseJsonBykey(cjson, "publish_time_stamp"));
                vodbean.setColumn_name(JsonUtil.parseJsonBykey(cjson, "column_name"));
                try {
                    JSONObject picjson = cjson.getJSONObject("indexpic");
                    if (picjson != null) {
                        vodbean.setIndexpic(JsonUtil.parseJsonBykey(picjson, "host") + JsonUtil.parseJsonBykey(picjson, "dir") + JsonUtil.parseJsonBykey(picjson, "filepath") + JsonUtil.parseJsonBykey(picjson, "filename"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject videojson = cjson.getJSONObject("video");
                    if (videojson != null) {
                        // Unlike getVodBean, a "/" is always inserted between dir and filepath
                        // whatever they end with. filepath and filename are joined directly.
                        vodbean.setVideo(JsonUtil.parseJsonBykey(videojson, "host") + JsonUtil.parseJsonBykey(videojson, "dir") + "/" + JsonUtil.parseJsonBykey(videojson, "filepath") + JsonUtil.parseJsonBykey(videojson, "filename"));
                        vodbean.setDuration(JsonUtil.parseJsonBykey(videojson, "duration"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(vodbean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Same parsing as the one-argument form, but it also records where the item with id content_id
     * sits in the array. An unparsable element clears the whole list.
     */
    public static ArrayList<VodBean> getVodDetailList(String result, String content_id) {
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(result);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                list.add(getVodBean(object));
                // TextUtils.equals treats two nulls as equal, but optString gives "" for a missing
                // id, so a null content_id never matches. If several ids match, the last index
                // wins.
                if (TextUtils.equals(content_id, object.optString("id"))) {
                    // The matching index is stored on the first bean in the list, not on the
                    // matching one. For example, a match at index 3 calls setWatchedPosition(3) on
                    // list.get(0).
                    list.get(0).setWatchedPosition(i);
                }
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

}
