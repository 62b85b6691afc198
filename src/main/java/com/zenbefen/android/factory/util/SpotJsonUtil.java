/*
 * Turns JSON text from the server into the app's bean objects for topics, posts, gifts, members,
 * categories, television channels, announcements and permission checks. It also has one helper
 * that builds a rounded-corner GradientDrawable. Each public method parses its argument with
 * org.json, reads scalar values through JsonUtil.parseJsonBykey and copies them into new beans,
 * while parseImages flattens nested image objects into ImageData. getSpotDetail calls itself once
 * for ranking replies, getSpotList(String, int) delegates to getSpotList(String), getSpotMixList
 * to getLiveSpotList, and the television parsers to getSpotTelevisionChildList. No fields are
 * shared between calls, and catch blocks turn most failures into null, an empty list or a partly
 * filled result.
 */
package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotAnnounceBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotBriefMaterial;
import com.zenbefen.android.factory.bean.SpotCheckPayBean;
import com.zenbefen.android.factory.bean.SpotDataBean;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.bean.SpotHeaderBean;
import com.zenbefen.android.factory.bean.SpotHintBean;
import com.zenbefen.android.factory.bean.SpotLiveBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.bean.SpotLivePath;
import com.zenbefen.android.factory.bean.SpotMemberInfoBean;
import com.zenbefen.android.factory.bean.SpotMenuBean;
import com.zenbefen.android.factory.bean.SpotShakeBean;
import com.zenbefen.android.factory.bean.SpotShakePrize;
import com.zenbefen.android.factory.bean.SpotSubscribeBean;
import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.bean.SpotTypeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and there are no fields. Every public parsing method catches its own
 * failures except getSpotTelevisionChildList, which declares JSONException and leaves handling to
 * its callers.
 */
public class SpotJsonUtil {

    /**
     * Returns one fully parsed detail bean per object in the JSON array, with ranking replies
     * enabled for each. Text that is not a JSON array returns null, not an empty list, so callers
     * must null-check. If any element is not an object, getJSONObject throws inside the loop and
     * the whole result becomes null, discarding beans already built; a null bean from
     * getSpotDetail is only skipped.
     */
    public static ArrayList<SpotBean> getSpotDetailList(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            // An empty array gives null, the same value a parse failure gives, so a caller cannot
            // tell "no items" from "bad text".
            if (jsonArray.length() <= 0) {
                return null;
            }
            ArrayList<SpotBean> spotBeans = new ArrayList<>();
            SpotBean slideBean;
            JSONObject slideJson;
            // The size is read once before looping; the array is not modified during the loop.
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideJson = jsonArray.getJSONObject(index);
                if (slideJson != null) {
                    // Passing true makes each top-level item also parse its ranking_reply array.
                    // The nested replies are parsed with false, so recursion stops after one
                    // level.
                    slideBean = getSpotDetail(slideJson, true);
                    if (slideBean != null) {
                        spotBeans.add(slideBean);
                    }
                }
            }
            // Can be an empty list only if every element was skipped, which happens just for null
            // beans returned by getSpotDetail.
            return spotBeans;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 直播详情
     *
     * @param slideJson
     * @return
     */
    public static SpotBean getSpotDetail(JSONObject slideJson, boolean isRankingReply) {
        // Builds one SpotBean from a detail object. Scalar fields are copied first, then each
        // nested block (share, reply goods image, extend menu, indexpic, avatar, privilege,
        // materail, live_info, ranking replies, subscribe, brief_material) sits in its own try, so
        // a malformed block leaves just that part unset. The bean is created at the start of the
        // outer try, so any non-null input returns a bean, possibly partly filled; only a null
        // argument returns null. isRankingReply decides whether ranking_reply is parsed.
        if (slideJson == null) {
            return null;
        }

        SpotBean slideBean = null;
        JSONObject jsonObject;
        try {
            // Creating the bean first means the outer catch can only ever return a partly filled
            // bean, never null.
            slideBean = new SpotBean();
            String tmp = JsonUtil.parseJsonBykey(slideJson, "status");
            slideBean.setStatus(tmp);
            slideBean.setStatus_colour(JsonUtil.parseJsonBykey(slideJson, "status_colour"));
            slideBean.setIs_reporter(JsonUtil.parseJsonBykey(slideJson, "is_reporter"));
            slideBean.setOutlink(JsonUtil.parseJsonBykey(slideJson, "outlink"));
            slideBean.setThread_outlink(JsonUtil.parseJsonBykey(slideJson, "thread_outlink"));
            slideBean.setClickCount(JsonUtil.parseJsonBykey(slideJson, "click_num"));
            slideBean.setStatus_text(JsonUtil.parseJsonBykey(slideJson, "status_text"));
            slideBean.setContent(JsonUtil.parseJsonBykey(slideJson, "content"));
            slideBean.setTitle(JsonUtil.parseJsonBykey(slideJson, "title"));
            slideBean.setSite_id(JsonUtil.parseJsonBykey(slideJson, "site_id"));
            slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
            slideBean.setSid(JsonUtil.parseJsonBykey(slideJson, "sid"));
            slideBean.setBrief(JsonUtil.parseJsonBykey(slideJson, "brief"));
            slideBean.setTop(JsonUtil.parseJsonBykey(slideJson, "top"));
            slideBean.setTopic_prefix(JsonUtil.parseJsonBykey(slideJson, "topic_prefix"));
            slideBean.setDingCount(JsonUtil.parseJsonBykey(slideJson, "ding"));
            slideBean.setTotal(JsonUtil.parseJsonBykey(slideJson, "total"));
            slideBean.setForwardCount(JsonUtil.parseJsonBykey(slideJson, "forward"));
            slideBean.setCommentCount(JsonUtil.parseJsonBykey(slideJson, "comment"));
            slideBean.setUsername(JsonUtil.parseJsonBykey(slideJson, "user_name"));
            slideBean.setUser_id(JsonUtil.parseJsonBykey(slideJson, "user_id"));
            slideBean.setClickCount(JsonUtil.parseJsonBykey(slideJson, "click_num"));
            slideBean.setFormat_create_time(JsonUtil.parseJsonBykey(slideJson, "format_create_time"));
            slideBean.setCreate_time_format(JsonUtil.parseJsonBykey(slideJson, "create_time_format"));
            slideBean.setShare_url(JsonUtil.parseJsonBykey(slideJson, "share_url"));
            slideBean.setContent_url(JsonUtil.parseJsonBykey(slideJson, "content_url"));
            // time_status is read as an int here because the start_time branch further down
            // compares it with 0; it has to be set before that branch runs.
            slideBean.setTime_status(JsonUtil.parseIntJsonBykey(slideJson, "time_status"));
            slideBean.setCreate_time(JsonUtil.parseJsonBykey(slideJson, "create_time"));
            slideBean.setIsAudio(JsonUtil.parseJsonBykey(slideJson, "is_audio"));

            try {
                // The share block runs only when the value read for "share" is non-empty. If that
                // value is not an object, getJSONObject throws and this catch leaves the share
                // bean unset while the rest of the bean keeps parsing.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "share"))) {
                    jsonObject = slideJson.getJSONObject("share");
                    if (jsonObject != null) {
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                        //小程序封面图
                        shareBean.setSmallprogram_pic(JsonUtil.parseJsonBykey(jsonObject, "smallprogram_pic"));
                        shareBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                        shareBean.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "link"));
                        // The share picture is kept as one string made by concatenating host, dir,
                        // filepath and filename with nothing between them, e.g. "h/" + "d/" + "p/"
                        // + "f.jpg" gives "h/d/p/f.jpg". Unlike parseImages, no width, height or
                        // medium image is kept.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))) {
                            JSONObject indexPicOj = jsonObject.getJSONObject("indexpic");
                            shareBean.setIndexpic(JsonUtil.parseJsonBykey(indexPicOj, "host") + JsonUtil.parseJsonBykey(indexPicOj, "dir") +
                                    JsonUtil.parseJsonBykey(indexPicOj, "filepath") + JsonUtil.parseJsonBykey(indexPicOj, "filename"));
                        }
                        //小程序跳转的数据
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "smallProgram"))) {
                            // A failure reading smallProgram also drops the whole share bean,
                            // because setShareBean comes after this read inside the same try.
                            JSONObject smallJsonObject = jsonObject.getJSONObject("smallProgram");
                            shareBean.setMiniprogram_username(JsonUtil.parseJsonBykey(smallJsonObject, "userName"));
                            shareBean.setMiniprogram_path(JsonUtil.parseJsonBykey(smallJsonObject, "path"));
                        }
                        slideBean.setShareBean(shareBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //未开始时开始时间加5
            String start_time = JsonUtil.parseJsonBykey(slideJson, "start_time");
            // The start time is parsed as an int and 5 is added only when time_status is 0, so
            // "1000" is stored as "1005". The result is turned back into text with string
            // concatenation, and the other statuses keep the raw string unchanged.
            if (slideBean.getTime_status() == 0) {
                String addTime = start_time;
                slideBean.setStart_time("" + (ConvertUtils.toInt(addTime, 0) + 5));
            } else {
                slideBean.setStart_time(start_time);
            }
            slideBean.setStart_time_show(JsonUtil.parseJsonBykey(slideJson, "start_time_show"));
            slideBean.setEnd_time(JsonUtil.parseJsonBykey(slideJson, "end_time"));
            slideBean.setDistance(JsonUtil.parseJsonBykey(slideJson, "distanc"));
            slideBean.setIs_comment(JsonUtil.parseJsonBykey(slideJson, "is_comment"));
            slideBean.setIs_reward(JsonUtil.parseJsonBykey(slideJson, "is_reward"));
            slideBean.setStyle(JsonUtil.parseJsonBykey(slideJson, "style"));
            slideBean.setTopic_title(JsonUtil.parseJsonBykey(slideJson, "topic_title"));
            // is_open_remind is read as an int through parseIntJsonBykey, unlike most flags here,
            // which stay as strings.
            slideBean.setIs_open_remind(JsonUtil.parseIntJsonBykey(slideJson, "is_open_remind"));
            slideBean.setUpdate_time(JsonUtil.parseJsonBykey(slideJson, "update_time"));
            slideBean.setCreate_user(JsonUtil.parseJsonBykey(slideJson, "create_user"));
            slideBean.setConfiglink(JsonUtil.parseJsonBykey(slideJson, "configlink"));
            // optJSONObject returns null instead of throwing when configlinkpic is missing or not
            // an object, so this block needs no try. The picture is built by JsonUtil.getIndexPic
            // rather than parseImages.
            jsonObject = slideJson.optJSONObject("configlinkpic");
            if (jsonObject != null) {
                slideBean.setConfiglinkpic(JsonUtil.getIndexPic(jsonObject));
            }

            // Each reply_* setter runs only when the value read is non-empty, so an empty value
            // leaves that setter uncalled instead of storing an empty string.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_id"))) {
                slideBean.setReply_id(JsonUtil.parseJsonBykey(slideJson, "reply_id"));
            }
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_user_id"))) {
                slideBean.setReply_user_id(JsonUtil.parseJsonBykey(slideJson, "reply_user_id"));
            }
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_user_name"))) {
                slideBean.setReply_user_name(JsonUtil.parseJsonBykey(slideJson, "reply_user_name"));
            }
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_create_time"))) {
                slideBean.setReply_create_time(JsonUtil.parseJsonBykey(slideJson, "reply_create_time"));
            }
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_content"))) {
                slideBean.setReply_content(JsonUtil.parseJsonBykey(slideJson, "reply_content"));
            }
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_goods_id"))) {
                slideBean.setReply_goods_id(JsonUtil.parseJsonBykey(slideJson, "reply_goods_id"));
            }
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_goods_num"))) {
                slideBean.setReply_goods_num(JsonUtil.parseJsonBykey(slideJson, "reply_goods_num"));
            }

            // 解析魔彩模板
            try {
                // reply_goods_img is read as an image object and flattened by parseImages. A value
                // that is not an object makes getJSONObject throw, and the catch leaves the image
                // unset.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_goods_img"))) {
                    jsonObject = slideJson.getJSONObject("reply_goods_img");
                    if (jsonObject != null) {
                        slideBean.setReply_goods_img(parseImages(jsonObject));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 解析小直播和图文的切换
            try {
                // The extend object fills the menu bean: thread_settings supplies the live menu
                // name and flag, and chat_settings supplies the chat menu. A flag is true only
                // when is_on is exactly "1", so "0", "true" or a missing key all give false.
                // setMenuBean still runs when both sub-objects are absent, storing a menu bean
                // with nothing set.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "extend"))) {
                    jsonObject = slideJson.getJSONObject("extend");
                    SpotMenuBean spotMenuBean = new SpotMenuBean();
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "thread_settings"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("thread_settings");
                        spotMenuBean.setLive_menu(JsonUtil.parseJsonBykey(jsonObject1, "name"));
                        // TextUtils.equals accepts null on either side, so a missing is_on cannot
                        // throw here.
                        spotMenuBean.setLive_open(TextUtils.equals("1", JsonUtil.parseJsonBykey(jsonObject1, "is_on")));
                    }
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "chat_settings"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("chat_settings");
                        spotMenuBean.setChat_menu(JsonUtil.parseJsonBykey(jsonObject1, "name"));
                        spotMenuBean.setChat_open(TextUtils.equals("1", JsonUtil.parseJsonBykey(jsonObject1, "is_on")));
                    }
                    // If either sub-object fails to parse, the exception skips this line and no
                    // menu bean is stored at all.
                    slideBean.setMenuBean(spotMenuBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 主题首页图
            try {
                // Same guard pattern as the blocks around it: a non-empty value is fetched as an
                // object and flattened by parseImages into URL, size and medium image.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "indexpic"))) {
                    jsonObject = slideJson.getJSONObject("indexpic");
                    if (jsonObject != null) {
                        slideBean.setIndexPic(parseImages(jsonObject));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 用户信息
            try {
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "avatar"))) {
                    // A failure here touches only the avatar, because the avatar read has its own
                    // try separate from the index picture above.
                    jsonObject = slideJson.getJSONObject("avatar");
                    if (jsonObject != null) {
                        slideBean.setAvatar(parseImages(jsonObject));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 权限
            try {
                // Only tuwenol_manage is taken from the privilege object; any other keys in it are
                // ignored by this parser.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "privilege"))) {
                    jsonObject = slideJson.getJSONObject("privilege");
                    if (jsonObject != null) {
                        slideBean.setTuwenol_manage(JsonUtil.parseJsonBykey(jsonObject, "tuwenol_manage"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 图片视频集
            try {
                // Each materail entry becomes one ImageData. Its URL comes from a nested uri
                // object when uri is non-empty, otherwise from the entry's own host, dir, filepath
                // and filename when host is non-empty, and otherwise stays unset. Entries whose
                // type is exactly "image" also add a URL to picUrlList, which is always built from
                // the entry's own host fields even when uri supplied the ImageData URL.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "materail"))) {
                    JSONArray materail = slideJson.getJSONArray("materail");
                    // An array with no elements leaves material, picture list and URL list
                    // untouched instead of storing empty lists.
                    if (materail != null && materail.length() > 0) {
                        ArrayList<ImageData> imglist = new ArrayList<>();
                        ArrayList<String> picUrlList = new ArrayList<>();
                        for (int index = 0, size = materail.length(); index < size; index++) {
                            jsonObject = materail.getJSONObject(index);
                            // getJSONObject throws rather than returning null for a non-object
                            // element, so such an element ends the whole materail block through
                            // the catch below instead of being skipped.
                            if (jsonObject == null) {
                                continue;
                            }
                            ImageData imageData = new ImageData();
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "uri"))) {
                                JSONObject uri = jsonObject.getJSONObject("uri");
                                if (uri != null) {
                                    imageData.setUrl(JsonUtil.parseJsonBykey(uri, "host") + JsonUtil.parseJsonBykey(uri, "dir") +
                                            JsonUtil.parseJsonBykey(uri, "filepath") + JsonUtil.parseJsonBykey(uri, "filename"));
                                }
                            } else if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "host"))) {
                                imageData.setUrl(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                        JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                            }
                            // The m3u8 value is stored as content and the type as title. The image
                            // check just below compares that title with "image".
                            imageData.setContent(JsonUtil.parseJsonBykey(jsonObject, "m3u8"));
                            String title = JsonUtil.parseJsonBykey(jsonObject, "type");
                            imageData.setTitle(title);
                            imageData.setAid(JsonUtil.parseJsonBykey(jsonObject, "aid"));
                            imageData.setAid_link(JsonUtil.parseJsonBykey(jsonObject, "aid_link"));
                            if (!TextUtils.isEmpty(title) && TextUtils.equals(title, "image")) {
                                picUrlList.add(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                        JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                            }
                            // Height and width are set only when their key exists. If
                            // ConvertUtils.toInt throws, the catch stores 0 instead, so one bad
                            // size does not abort the entry.
                            try {
                                if (jsonObject.has("imgheight")) {
                                    imageData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "imgheight")));
                                }
                            } catch (Exception e) {
                                imageData.setHeight(0);
                            }
                            try {
                                if (jsonObject.has("imgwidth")) {
                                    imageData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "imgwidth")));
                                }
                            } catch (Exception e) {
                                imageData.setWidth(0);
                            }

                            // getJSONObject throws when extend is missing or not an object. The
                            // empty catch then leaves duration, bundle id, module id and out link
                            // unset and keeps the entry.
                            try {
                                if (jsonObject.getJSONObject("extend") != null) {
                                    JSONObject extend = jsonObject.getJSONObject("extend");
                                    imageData.setDuration(JsonUtil.parseJsonBykey(extend, "duration"));
                                    imageData.setBundle_id(JsonUtil.parseJsonBykey(extend, "bundle_id"));
                                    imageData.setModule_id(JsonUtil.parseJsonBykey(extend, "module_id"));
                                    imageData.setOutLink(JsonUtil.parseJsonBykey(extend, "href"));
                                }
                            } catch (Exception e) {

                            }
                            // Every entry is added, including ones with no URL, so imglist keeps
                            // the same order and count as the array.
                            imglist.add(imageData);
                        }
                        // The same imglist object is handed to both setMaterial and setPicList,
                        // while picUrlList holds the image URLs only.
                        slideBean.setPicsUrlList(picUrlList);
                        slideBean.setMaterial(imglist);
                        slideBean.setPicList(imglist);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 直播流信息
            try {
                // Each live_info element yields a SpotLiveInfo with id, name, URL, stream and flag
                // fields, an optional play path, an anchor avatar, an aspect ratio and a snapshot
                // picture. An element that is not an object throws and abandons the whole
                // live_info list, because setSpot_live_infos runs only after the loop finishes.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "live_info"))) {
                    JSONArray liveJsonArr = slideJson.getJSONArray("live_info");
                    if (liveJsonArr != null && liveJsonArr.length() > 0) {
                        ArrayList<SpotLiveInfo> mSpotLiveInfos = new ArrayList<>();
                        for (int index = 0, size = liveJsonArr.length(); index < size; index++) {
                            SpotLiveInfo spotLiveInfo = new SpotLiveInfo();
                            JSONObject liveInfoJson = liveJsonArr.getJSONObject(index);
                            spotLiveInfo.setId(JsonUtil.parseJsonBykey(liveInfoJson, "id"));
                            spotLiveInfo.setName(JsonUtil.parseJsonBykey(liveInfoJson, "name"));
                            spotLiveInfo.setUrl(JsonUtil.parseJsonBykey(liveInfoJson, "url"));
                            spotLiveInfo.setVideoId(JsonUtil.parseJsonBykey(liveInfoJson, "video_id"));
                            spotLiveInfo.setPush_stream(JsonUtil.parseJsonBykey(liveInfoJson, "push_stream"));
                            spotLiveInfo.setType(JsonUtil.parseJsonBykey(liveInfoJson, "type"));
                            spotLiveInfo.setShare_url(JsonUtil.parseJsonBykey(liveInfoJson, "share_url"));
                            spotLiveInfo.setIsAudio(JsonUtil.parseJsonBykey(liveInfoJson, "is_audio"));
                            spotLiveInfo.setAnchor_id(JsonUtil.parseJsonBykey(liveInfoJson, "anchor_id"));
                            spotLiveInfo.setIs_svideo(JsonUtil.parseJsonBykey(liveInfoJson, "is_svideo"));

                            // play_stream may be plain text or a nested object. Text not starting
                            // with "{" becomes the play URL directly, while text starting with "{"
                            // is reread as an object and split into rtmp, hls and flv addresses in
                            // a SpotLivePath. At most one of playUrl and play_stream is set per
                            // entry.
                            String playStream = JsonUtil.parseJsonBykey(liveInfoJson, "play_stream");
                            if (!Util.isEmpty(playStream)) {
                                if (!playStream.startsWith("{")) {
                                    spotLiveInfo.setPlayUrl(playStream);
                                } else {
                                    try {
                                        // A failure here is caught locally, so the entry keeps its
                                        // other fields and still reaches the avatar, aspect and
                                        // snapshot steps.
                                        JSONObject playStreamObject = liveInfoJson.getJSONObject("play_stream");
                                        if (playStreamObject != null) {
                                            SpotLivePath spotLivePath = new SpotLivePath();
                                            spotLivePath.setRtmp(JsonUtil.parseJsonBykey(playStreamObject, "rtmp"));
                                            spotLivePath.setHls(JsonUtil.parseJsonBykey(playStreamObject, "hls"));
                                            spotLivePath.setFlv(JsonUtil.parseJsonBykey(playStreamObject, "flv"));
                                            spotLiveInfo.setPlay_stream(spotLivePath);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            try {
                                // The anchor avatar has its own try, so a bad avatar does not stop
                                // the aspect ratio or snapshot parsing that follow.
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(liveInfoJson, "anchor_avatar"))) {
                                    jsonObject = liveInfoJson.getJSONObject("anchor_avatar");
                                    if (jsonObject != null) {
                                        spotLiveInfo.setAnchor_avatar(parseImages(jsonObject));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 解析尺寸
                            int ratioWidth = 4;
                            int ratioHeight = 3;
                            try {
                                String aspect = JsonUtil.parseJsonBykey(liveInfoJson, "aspect");
                                String[] wAndH = aspect.split(":");
                                int w = Integer.parseInt(wAndH[0]);
                                int h = Integer.parseInt(wAndH[1]);
                                // Both parts must be above zero, so a zero or negative side can
                                // never reach the bean.
                                if (w > 0 && h > 0) {
                                    ratioWidth = w;
                                    ratioHeight = h;
                                }
                            } catch (Exception e) {

                            }
                            spotLiveInfo.setRatioWidth(ratioWidth);
                            spotLiveInfo.setRatioHeight(ratioHeight);

                            // Only the first element of the snap array is used, and its uri object
                            // becomes the entry's index picture. A missing snap, an empty array or
                            // a missing uri throws, and the empty catch leaves the picture unset.
                            try {
                                if (liveInfoJson.getJSONArray("snap") != null) {
                                    JSONArray array = liveInfoJson.getJSONArray("snap");
                                    JSONObject snapObject = array.getJSONObject(0);
                                    if (snapObject.getJSONObject("uri") != null) {
                                        JSONObject snapUri = snapObject.getJSONObject("uri");
                                        spotLiveInfo.setIndexPic(parseImages(snapUri));
                                    }
                                }
                            } catch (Exception e) {

                            }

                            mSpotLiveInfos.add(spotLiveInfo);
                        }
                        // Runs only when every element parsed without an uncaught failure inside
                        // the loop; otherwise the live info list stays unset.
                        slideBean.setSpot_live_infos(mSpotLiveInfos);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            slideBean.setShareMap(JsonUtil.getShareMap(slideJson));
            // ranking_reply is read only for top-level calls. Each reply object is parsed by this
            // same method with false, so a reply gets every field above except its own ranking
            // replies.
            if (isRankingReply) {
                // 解析评论榜单
                try {
                    // 赋值给评论
                    JSONArray ranking_reply = slideJson.optJSONArray("ranking_reply");
                    // optJSONArray returns null when the key is missing or not an array, so those
                    // cases skip the block without an exception.
                    if (ranking_reply != null) {
                        ArrayList<SpotBean> ranking_replys = new ArrayList<>();
                        for (int index = 0, size = ranking_reply.length(); index < size; index++) {
                            jsonObject = ranking_reply.getJSONObject(index);
                            if (jsonObject != null) {
                                SpotBean replySpotBean = getSpotDetail(jsonObject, false);
                                // 如果是非法数据，则过滤
                                if (replySpotBean != null) {
                                    ranking_replys.add(replySpotBean);
                                }
                            }
                        }
                        // Set only after the loop, so a non-object element that throws drops the
                        // whole reply list, not just that element.
                        slideBean.setRanking_reply(ranking_replys);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // subscribe becomes a SpotSubscribeBean with site id, name and flag, and its
                // indexpic is stored as one concatenated URL string. jsonObject is reassigned to
                // the nested indexpic object here; setSubscribe uses subscribeBean, so that
                // reassignment does not affect what is stored.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "subscribe"))) {
                    jsonObject = slideJson.getJSONObject("subscribe");
                    if (jsonObject != null) {
                        SpotSubscribeBean subscribeBean = new SpotSubscribeBean();
                        subscribeBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                        subscribeBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                        String is_subscribe = JsonUtil.parseJsonBykey(jsonObject, "is_subscribe");
                        subscribeBean.setIs_subscribe(is_subscribe);
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))) {
                            jsonObject = jsonObject.getJSONObject("indexpic");
                            if (jsonObject != null) {
                                subscribeBean.setIndexpic(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                        JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                            }
                        }
                        slideBean.setSubscribe(subscribeBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 直播摘要多媒体
            try {
                // Each brief_material entry becomes a SpotBriefMaterial. A failure reading its uri
                // drops only that entry's picture, thanks to the inner try, while a non-object
                // element aborts the whole list. jsonObject is reassigned to the uri object inside
                // the loop, which is harmless because each iteration first reassigns it from the
                // array.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "brief_material"))) {
                    JSONArray materail = slideJson.getJSONArray("brief_material");
                    if (materail != null && materail.length() > 0) {
                        ArrayList<SpotBriefMaterial> imgList = new ArrayList<>();
                        for (int index = 0, size = materail.length(); index < size; index++) {
                            SpotBriefMaterial bean = new SpotBriefMaterial();
                            jsonObject = materail.getJSONObject(index);
                            bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                            bean.setType(JsonUtil.parseJsonBykey(jsonObject, "type"));
                            bean.setAid_link(JsonUtil.parseJsonBykey(jsonObject, "aid_link"));
                            bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                            bean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "uri"))) {
                                    jsonObject = jsonObject.getJSONObject("uri");
                                    if (jsonObject != null) {
                                        bean.setUri(parseImages(jsonObject));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            imgList.add(bean);
                        }
                        slideBean.setSport_brief_material(imgList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same bean is returned whether every block succeeded or the outer catch fired part
        // way through.
        return slideBean;
    }

    /*
     * 直播室列表数据
     */
    public static ArrayList<Spot4LiveMessageBean> getSpot4DetailList(String json) {
        // The list is created before parsing, so it is never null: malformed text gives an empty
        // list, and an element that is not an object ends the loop, returning the beans already
        // added. Each element becomes one Spot4LiveMessageBean; plain fields are copied directly
        // and optional ones only when non-empty.
        ArrayList<Spot4LiveMessageBean> spotBeanList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Spot4LiveMessageBean slideBean;
            JSONObject slideJson;
            JSONObject jsonObject;
            // Elements are not null-checked, unlike in getSpotDetailList, so the first non-object
            // element ends parsing through the outer catch.
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideBean = new Spot4LiveMessageBean();
                slideJson = jsonArray.getJSONObject(index);
                slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                slideBean.setTid(JsonUtil.parseJsonBykey(slideJson, "tid"));
                slideBean.setThid(JsonUtil.parseJsonBykey(slideJson, "thid"));
                slideBean.setType(JsonUtil.parseJsonBykey(slideJson, "type"));
                slideBean.setContent(JsonUtil.parseJsonBykey(slideJson, "content"));
                slideBean.setStatus(JsonUtil.parseJsonBykey(slideJson, "status"));
                slideBean.setUser_id(JsonUtil.parseJsonBykey(slideJson, "user_id"));
                slideBean.setUser_name(JsonUtil.parseJsonBykey(slideJson, "user_name"));

                slideBean.setIs_top(JsonUtil.parseJsonBykey(slideJson, "is_top"));
                slideBean.setTag_id(JsonUtil.parseJsonBykey(slideJson, "tag_id"));
                slideBean.setIs_flag(JsonUtil.parseJsonBykey(slideJson, "is_flag"));
                slideBean.setIs_rank(JsonUtil.parseJsonBykey(slideJson, "is_rank"));

                //打赏内容
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_id"))) {
                    slideBean.setReply_id(JsonUtil.parseJsonBykey(slideJson, "reply_id"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_user_id"))) {
                    slideBean.setReply_user_id(JsonUtil.parseJsonBykey(slideJson, "reply_user_id"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_user_name"))) {
                    slideBean.setReply_user_name(JsonUtil.parseJsonBykey(slideJson, "reply_user_name"));
                }

                // These location and identity fields are copied unconditionally, so each setter
                // receives whatever parseJsonBykey yields for an absent key.
                slideBean.setBelong_to(JsonUtil.parseJsonBykey(slideJson, "belong_to"));
                slideBean.setIp(JsonUtil.parseJsonBykey(slideJson, "ip"));
                slideBean.setBaidu_longitude(JsonUtil.parseJsonBykey(slideJson, "baidu_longitude"));
                slideBean.setBaidu_latitude(JsonUtil.parseJsonBykey(slideJson, "baidu_latitude"));
                slideBean.setAddress(JsonUtil.parseJsonBykey(slideJson, "address"));
                slideBean.setCreate_time(JsonUtil.parseJsonBykey(slideJson, "create_time"));
                slideBean.setIs_admin(JsonUtil.parseJsonBykey(slideJson, "is_admin"));
                slideBean.setZan(JsonUtil.parseJsonBykey(slideJson, "zan"));
                slideBean.setSite_id(JsonUtil.parseJsonBykey(slideJson, "site_id"));

                //魔彩模板内容
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "goods_id"))) {
                    slideBean.setGoods_id(JsonUtil.parseJsonBykey(slideJson, "goods_id"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "goods_num"))) {
                    slideBean.setGoods_num(JsonUtil.parseJsonBykey(slideJson, "goods_num"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "goods_value"))) {
                    slideBean.setGoods_value(JsonUtil.parseJsonBykey(slideJson, "goods_value"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "maryane_total"))) {
                    slideBean.setMaryane_total(JsonUtil.parseJsonBykey(slideJson, "maryane_total"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "goods_title"))) {
                    slideBean.setGoods_title(JsonUtil.parseJsonBykey(slideJson, "goods_title"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "topic_title"))) {
                    slideBean.setTopic_title(JsonUtil.parseJsonBykey(slideJson, "topic_title"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_create_time"))) {
                    slideBean.setReply_create_time(JsonUtil.parseJsonBykey(slideJson, "reply_create_time"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_content"))) {
                    slideBean.setReply_content(JsonUtil.parseJsonBykey(slideJson, "reply_content"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_goods_id"))) {
                    slideBean.setReply_goods_id(JsonUtil.parseJsonBykey(slideJson, "reply_goods_id"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_goods_num"))) {
                    slideBean.setReply_goods_num(JsonUtil.parseJsonBykey(slideJson, "reply_goods_num"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "topic_prefix"))) {
                    slideBean.setTopic_prefix(JsonUtil.parseJsonBykey(slideJson, "topic_prefix"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "status_text"))) {
                    slideBean.setStatus_text(JsonUtil.parseJsonBykey(slideJson, "status_text"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "create_time_format"))) {
                    slideBean.setCreate_time_format(JsonUtil.parseJsonBykey(slideJson, "create_time_format"));
                }
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "is_reporter"))) {
                    // Integer.parseInt throws on non-numeric is_reporter. The local catch leaves
                    // the field unset in that case.
                    try {
                        slideBean.setIs_reporter(Integer.parseInt(JsonUtil.parseJsonBykey(slideJson, "is_reporter")));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // 魔彩背景图
                try {
                    // Each picture block below has its own try, so a goods image failure does not
                    // stop the topic picture, reply image or avatar from being parsed.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "goods_img"))) {
                        jsonObject = slideJson.getJSONObject("goods_img");
                        if (jsonObject != null) {
                            slideBean.setGoods_img(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 主题首页图
                try {
                    // The topic picture comes from topic_indexpic here, not from indexpic as in
                    // the detail parser.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "topic_indexpic"))) {
                        jsonObject = slideJson.getJSONObject("topic_indexpic");
                        if (jsonObject != null) {
                            slideBean.setTopic_indexpic(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 解析魔彩模板
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "reply_goods_img"))) {
                        jsonObject = slideJson.getJSONObject("reply_goods_img");
                        if (jsonObject != null) {
                            slideBean.setReply_goods_img(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 用户信息
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "avatar"))) {
                        jsonObject = slideJson.getJSONObject("avatar");
                        if (jsonObject != null) {
                            slideBean.setAvatar(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spotBeanList.add(slideBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return spotBeanList;
    }

    /**
     * 解析送礼数据
     *
     * @param json
     * @return
     */
    public static SpotGiftContentBean getPlusSpotLiveSendGiftData(String json) {
        // Parses one gift event object. Returns null for empty input and for text that is not a
        // JSON object; once the object parses, a bean is returned even if later reads fail. The
        // sender avatar here is taken as plain text and wrapped in an ImageData with only its URL
        // set, unlike getSpotLiveGiftLists, which flattens an avatar object.
        if (Util.isEmpty(json)) {
            return null;
        }
        SpotGiftContentBean spotGiftContentBean = null;
        try {
            // If this constructor throws, the bean is still null and null is returned; every later
            // failure happens after the bean exists.
            JSONObject jsonObj = new JSONObject(json);
            spotGiftContentBean = new SpotGiftContentBean();
            spotGiftContentBean.setId(JsonUtil.parseJsonBykey(jsonObj, "id"));
            spotGiftContentBean.setCreate_time(JsonUtil.parseJsonBykey(jsonObj, "create_time"));
            spotGiftContentBean.setGoods_id(JsonUtil.parseJsonBykey(jsonObj, "goods_id"));
            spotGiftContentBean.setGoods_title(JsonUtil.parseJsonBykey(jsonObj, "goods_title"));
            spotGiftContentBean.setGoods_value(JsonUtil.parseJsonBykey(jsonObj, "goods_value"));
            spotGiftContentBean.setSend_user_name(JsonUtil.parseJsonBykey(jsonObj, "user_name"));

            ImageData sendUserImgData = new ImageData();
            sendUserImgData.setUrl(JsonUtil.parseJsonBykey(jsonObj, "avatar"));
            spotGiftContentBean.setSend_user_img(sendUserImgData);

            spotGiftContentBean.setSend_goods_num(JsonUtil.parseJsonBykey(jsonObj, "goods_num"));
            // goods_img is stored as the raw value read for the key, with no object flattening as
            // in the list parser.
            spotGiftContentBean.setGoods_img(JsonUtil.parseJsonBykey(jsonObj, "goods_img"));
            try {
                //解析打赏人id
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObj, "memberinfo"))) {
                    // The sender id comes from memberinfo.member_id. If memberinfo is present but
                    // not an object, getJSONObject throws and the inner catch leaves the id unset
                    // while keeping the rest of the bean.
                    JSONObject userObj = jsonObj.getJSONObject("memberinfo");
                    spotGiftContentBean.setSend_user_id(JsonUtil.parseJsonBykey(userObj, "member_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return spotGiftContentBean;
    }

    /*
     * 直播室打赏数据
     */
    public static ArrayList<SpotGiftContentBean> getSpotLiveGiftLists(String json) {

        // Parses a gift list into beans in array order. The list is never null, and malformed text
        // or a non-object element returns what was added so far. The sender id here is the
        // element's own user_id, not a memberinfo object.
        ArrayList<SpotGiftContentBean> spotGiftContentBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            JSONObject jsonObject;
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                SpotGiftContentBean spotGiftContentBean = new SpotGiftContentBean();
                jsonObject = jsonArray.getJSONObject(index);
                spotGiftContentBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                spotGiftContentBean.setTid(JsonUtil.parseJsonBykey(jsonObject, "tid"));
                spotGiftContentBean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                spotGiftContentBean.setGoods_id(JsonUtil.parseJsonBykey(jsonObject, "goods_id"));
                spotGiftContentBean.setGoods_title(JsonUtil.parseJsonBykey(jsonObject, "goods_title"));
                spotGiftContentBean.setGoods_value(JsonUtil.parseJsonBykey(jsonObject, "goods_value"));
                spotGiftContentBean.setSend_user_id(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
                spotGiftContentBean.setSend_user_name(JsonUtil.parseJsonBykey(jsonObject, "user_name"));

                spotGiftContentBean.setSend_goods_num(JsonUtil.parseJsonBykey(jsonObject, "goods_num"));
                try {
                    // goods_img is expected as an object whose medium_image becomes the goods
                    // image. If the value cannot be read as an object, getJSONObject throws and
                    // the catch leaves the goods image unset.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "goods_img"))) {
                        JSONObject goodsImg = jsonObject.getJSONObject("goods_img");
                        if (goodsImg == null) {
                            spotGiftContentBean.setGoods_img(JsonUtil.parseJsonBykey(jsonObject, "goods_img"));
                        } else {
                            spotGiftContentBean.setGoods_img(JsonUtil.parseJsonBykey(goodsImg, "medium_image"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 用户信息
                try {
                    // The avatar object is flattened through parseImages, so the sender image
                    // carries the concatenated URL plus width and height when present.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "avatar"))) {
                        JSONObject avatar = jsonObject.getJSONObject("avatar");
                        if (avatar != null) {
                            spotGiftContentBean.setSend_user_img(parseImages(avatar));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each gift is added even when its image blocks failed, so the list length matches
                // the number of object elements read.
                spotGiftContentBeans.add(spotGiftContentBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return spotGiftContentBeans;
    }

    /**
     * 记者详情
     *
     * @param json
     * @return
     */
    public static ArrayList<SpotBean> getReportDetailList(String json) {
        // Parses reporter posts into SpotBeans and never returns null. It copies fewer fields than
        // getSpotDetail and reads media from "material". Each entry can land in up to three lists:
        // every entry in material, image entries in picList with their size, and image URLs in
        // picsUrlList.
        ArrayList<SpotBean> spotBeanList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            SpotBean slideBean;
            JSONObject slideJson;
            JSONObject jsonObject;
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideBean = new SpotBean();
                slideJson = jsonArray.getJSONObject(index);
                slideBean.setContent(JsonUtil.parseJsonBykey(slideJson, "content"));
                slideBean.setStatus(JsonUtil.parseJsonBykey(slideJson, "status"));
                slideBean.setIs_reporter(JsonUtil.parseJsonBykey(slideJson, "is_reporter"));
                slideBean.setStatus_colour(JsonUtil.parseJsonBykey(slideJson, "status_colour"));
                slideBean.setStatus_text(JsonUtil.parseJsonBykey(slideJson, "status_text"));
                slideBean.setTitle(JsonUtil.parseJsonBykey(slideJson, "title"));
                slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                slideBean.setBrief(JsonUtil.parseJsonBykey(slideJson, "brief"));
                slideBean.setTopic_prefix(JsonUtil.parseJsonBykey(slideJson, "topic_prefix"));
                slideBean.setDingCount(JsonUtil.parseJsonBykey(slideJson, "ding"));
                slideBean.setForwardCount(JsonUtil.parseJsonBykey(slideJson, "forward"));
                slideBean.setCommentCount(JsonUtil.parseJsonBykey(slideJson, "comment"));
                slideBean.setUsername(JsonUtil.parseJsonBykey(slideJson, "user_name"));
                slideBean.setUser_id(JsonUtil.parseJsonBykey(slideJson, "user_id"));

                slideBean.setFormat_create_time(JsonUtil.parseJsonBykey(slideJson, "format_create_time"));
                slideBean.setCreate_time_format(JsonUtil.parseJsonBykey(slideJson, "create_time_format"));
                slideBean.setShare_url(JsonUtil.parseJsonBykey(slideJson, "share_url"));
                slideBean.setContent_url(JsonUtil.parseJsonBykey(slideJson, "content_url"));
                slideBean.setCreate_time(JsonUtil.parseJsonBykey(slideJson, "create_time"));
                // 主题首页图
                try {
                    // The index picture and avatar have separate tries, so a failure in one does
                    // not block the other or the material list.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "indexpic"))) {
                        jsonObject = slideJson.getJSONObject("indexpic");
                        if (jsonObject != null) {
                            slideBean.setIndexPic(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 用户信息
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "avatar"))) {
                        jsonObject = slideJson.getJSONObject("avatar");
                        if (jsonObject != null) {
                            slideBean.setAvatar(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 图片视频集
                try {
                    // The three lists differ. imgList holds every entry with URL, m3u8 content,
                    // type, aid link and extend data. pictures holds a fresh ImageData per image
                    // entry with URL, size and aid link only. picUrls holds just the image URLs.
                    // Unlike the detail parser, all three are set even when the array has no
                    // elements.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "material"))) {
                        JSONArray material = slideJson.getJSONArray("material");
                        if (material != null) {
                            ArrayList<ImageData> imgList = new ArrayList<>();
                            ArrayList<ImageData> pictures = new ArrayList<>();
                            ArrayList<String> picUrls = new ArrayList<>();
                            for (int i = 0, size1 = material.length(); i < size1; i++) {
                                jsonObject = material.getJSONObject(i);
                                ImageData imageData = new ImageData();
                                // A nested uri object takes precedence over the entry's own host
                                // fields for the material URL; the image-only lists below always
                                // use the entry's own host fields.
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "uri"))) {
                                    JSONObject uri = jsonObject.getJSONObject("uri");
                                    if (uri != null) {
                                        imageData.setUrl(JsonUtil.parseJsonBykey(uri, "host") + JsonUtil.parseJsonBykey(uri, "dir") +
                                                JsonUtil.parseJsonBykey(uri, "filepath") + JsonUtil.parseJsonBykey(uri, "filename"));
                                    }
                                } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "host"))) {
                                    imageData.setUrl(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                            JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                                }
                                imageData.setContent(JsonUtil.parseJsonBykey(jsonObject, "m3u8"));
                                String title = JsonUtil.parseJsonBykey(jsonObject, "type");
                                imageData.setAid_link(JsonUtil.parseJsonBykey(jsonObject, "aid_link"));
                                imageData.setTitle(title);
                                // The title must equal "image" exactly, so "Image" or "img"
                                // entries stay out of pictures and picUrls but still appear in
                                // imgList.
                                if (!TextUtils.isEmpty(title) && TextUtils.equals(title, "image")) {
                                    picUrls.add(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                            JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));

                                    //图片数据
                                    ImageData mImageData = new ImageData();
                                    mImageData.setUrl(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                            JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));

                                    // Width and height go through ConvertUtils.toInt with 0 as the
                                    // second argument, with no has() check, unlike parseImages.
                                    mImageData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "imgwidth"), 0));
                                    mImageData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "imgheight"), 0));
                                    mImageData.setAid_link(JsonUtil.parseJsonBykey(jsonObject, "aid_link"));
                                    pictures.add(mImageData);
                                }

                                try {
                                    // A missing or non-object extend makes getJSONObject throw,
                                    // and the empty catch keeps the entry without duration, bundle
                                    // id, module id or out link.
                                    if (jsonObject.getJSONObject("extend") != null) {
                                        JSONObject extend = jsonObject.getJSONObject("extend");
                                        imageData.setDuration(JsonUtil.parseJsonBykey(extend, "duration"));
                                        imageData.setBundle_id(JsonUtil.parseJsonBykey(extend, "bundle_id"));
                                        imageData.setModule_id(JsonUtil.parseJsonBykey(extend, "module_id"));
                                        imageData.setOutLink(JsonUtil.parseJsonBykey(extend, "href"));
                                    }
                                } catch (Exception e) {
                                }
                                imgList.add(imageData);
                            }
                            slideBean.setPicList(pictures);
                            slideBean.setPicsUrlList(picUrls);
                            slideBean.setMaterial(imgList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                //提炼shareBean字段
                slideBean.setShareMap(JsonUtil.getShareMap(slideJson));

                spotBeanList.add(slideBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Beans are added even when their media blocks failed, so the list matches the object
        // elements read up to any failure.
        return spotBeanList;
    }

    /**
     * 直播互动数据
     *
     * @param json
     * @return
     */
    public static SpotBean getSpotInteractBean(String json) {
        // Always returns a bean, because it is created before the try: an empty array or malformed
        // text yields a bean with no counts set. Only the first element's ding, forward and
        // comment values are read, and the text is parsed twice, once for the length check and
        // once to read that element.
        SpotBean spotBean = new SpotBean();
        try {
            if (new JSONArray(json).length() > 0) {
                JSONObject jsonObject = new JSONArray(json).getJSONObject(0);
                spotBean.setDingCount(JsonUtil.parseJsonBykey(jsonObject, "ding"));
                spotBean.setForwardCount(JsonUtil.parseJsonBykey(jsonObject, "forward"));
                spotBean.setCommentCount(JsonUtil.parseJsonBykey(jsonObject, "comment"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return spotBean;
    }

    /**
     * Selects one of three arrays from an object by type: 0 reads "starting", 1 "playing" and 2
     * "ending", and any other type reads nothing. The chosen array is parsed by
     * getSpotList(String), and each bean's time_status is then overwritten with type, so type 2
     * marks every item 2 whatever its own time_status said. The result is never null: empty input,
     * an unknown type and malformed JSON all leave the initial empty list.
     */
    public static ArrayList<SpotBean> getSpotList(String json, int type) {
        ArrayList<SpotBean> spotBeans = null;
        try {
            spotBeans = new ArrayList<SpotBean>();
            if (!Util.isEmpty(json)) {
                JSONObject jsonObj = new JSONObject(json);
                if (type == 0) {
                    //未开始
                    String starting = JsonUtil.parseJsonBykey(jsonObj, "starting");
                    if (!Util.isEmpty(starting)) {
                        // The value under the chosen key is passed on as text and parsed again as
                        // an array by the single-argument overload.
                        spotBeans = getSpotList(starting);
                    }
                } else if (type == 1) {
                    //直播中
                    String starting = JsonUtil.parseJsonBykey(jsonObj, "playing");
                    if (!Util.isEmpty(starting)) {
                        spotBeans = getSpotList(starting);
                    }

                } else if (type == 2) {
                    //已结束
                    String starting = JsonUtil.parseJsonBykey(jsonObj, "ending");
                    if (!Util.isEmpty(starting)) {
                        spotBeans = getSpotList(starting);
                    }

                }
                // Runs after parsing, so the tab the list came from takes precedence over the
                // time_status read from each item.
                if (spotBeans != null && spotBeans.size() > 0) {
                    for (SpotBean detail : spotBeans) {
                        detail.setTime_status(type);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return spotBeans;
    }

    /**
     * 直播列表
     *
     * @param json
     * @return
     */
    public static ArrayList<SpotBean> getSpotList(String json) {
        // Parses list-page items into SpotBeans and never returns null; the outer catch takes any
        // Exception, keeping the beans added before a failure. Picture handling depends on
        // "latest". When a first latest entry exists, it supplies content, report time, latest
        // user name and avatar, and its material decides picList and videoPic. Otherwise picList
        // falls back to the parsed index picture.
        ArrayList<SpotBean> spotBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);

            SpotBean slideBean;
            JSONObject slideJson;
            JSONObject jsonObject;
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideBean = new SpotBean();
                slideJson = jsonArray.getJSONObject(index);
                slideBean.setTitle(JsonUtil.parseJsonBykey(slideJson, "title"));
                slideBean.setIs_reporter(JsonUtil.parseJsonBykey(slideJson, "is_reporter"));
                slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                slideBean.setModule_id(JsonUtil.parseJsonBykey(slideJson, "module_id"));
                slideBean.setClickCount(JsonUtil.parseJsonBykey(slideJson, "click_num"));
                slideBean.setOutlink(JsonUtil.parseJsonBykey(slideJson, "outlink"));
                slideBean.setBrief(JsonUtil.parseJsonBykey(slideJson, "brief"));
                slideBean.setLatitude(JsonUtil.parseJsonBykey(slideJson, "lat"));
                slideBean.setLongitude(JsonUtil.parseJsonBykey(slideJson, "lon"));
                slideBean.setStatus(JsonUtil.parseJsonBykey(slideJson, "status"));
                slideBean.setStatus_colour(JsonUtil.parseJsonBykey(slideJson, "status_colour"));
                slideBean.setStatus_text(JsonUtil.parseJsonBykey(slideJson, "status_text"));
                slideBean.setCommentCount(JsonUtil.parseJsonBykey(slideJson, "comment"));
                slideBean.setUpdateCount(JsonUtil.parseJsonBykey(slideJson, "total"));
                slideBean.setDistance(JsonUtil.parseJsonBykey(slideJson, "distanc"));
                slideBean.setDingCount(JsonUtil.parseJsonBykey(slideJson, "ding"));
                slideBean.setCreate_time(JsonUtil.parseJsonBykey(slideJson, "create_time"));
                slideBean.setUsername(JsonUtil.parseJsonBykey(slideJson, "user_name"));
                // Content starts as the brief and is replaced by the first latest entry's content
                // further down when one exists.
                slideBean.setContent(JsonUtil.parseJsonBykey(slideJson, "brief"));
                slideBean.setLive_type_zh(JsonUtil.parseJsonBykey(slideJson, "live_type_zh"));
                slideBean.setStart_time(JsonUtil.parseJsonBykey(slideJson, "start_time"));
                slideBean.setStart_time_show(JsonUtil.parseJsonBykey(slideJson, "start_time_show"));
                slideBean.setEnd_time(JsonUtil.parseJsonBykey(slideJson, "end_time"));
                slideBean.setIs_comment(JsonUtil.parseJsonBykey(slideJson, "is_comment"));
                slideBean.setIs_reward(JsonUtil.parseJsonBykey(slideJson, "is_reward"));
                // Unlike getSpotListWithType, time_status comes from the item itself;
                // getSpotList(String, int) later overwrites it with its type.
                int time_status = JsonUtil.parseIntJsonBykey(slideJson, "time_status");
                slideBean.setTime_status(time_status);
                slideBean.setStyle(JsonUtil.parseJsonBykey(slideJson, "style"));
                slideBean.setLive_type(JsonUtil.parseJsonBykey(slideJson, "live_type"));
                slideBean.setIs_device(JsonUtil.parseJsonBykey(slideJson, "is_device"));
                slideBean.setIs_open_remind(JsonUtil.parseIntJsonBykey(slideJson, "is_open_remind"));
                slideBean.setType(JsonUtil.parseIntJsonBykey(slideJson, "type"));
                slideBean.setFormat_create_time(JsonUtil.parseJsonBykey(slideJson, "format_create_time"));
                slideBean.setContent_fromid(JsonUtil.parseJsonBykey(slideJson, "content_fromid"));
                slideBean.setShare_url(JsonUtil.parseJsonBykey(slideJson, "share_url"));
                slideBean.setContent_url(JsonUtil.parseJsonBykey(slideJson, "content_url"));

                // Runs before indexpic is parsed below, so getIndexPic sees only what the new bean
                // held from construction. The fallback in the latest else-branch is the one that
                // sees the parsed index picture.
                ArrayList<ImageData> pictures = new ArrayList<>();
                ImageData indexPic = slideBean.getIndexPic();
                if (indexPic != null) {
                    indexPic.setTitle("image");
                    pictures.add(indexPic);
                    slideBean.setPicList(pictures);
                }

                // report_create_time starts as the item's create_time and is replaced by the
                // latest entry's create_time when a latest entry exists.
                slideBean.setReport_create_time(JsonUtil.parseJsonBykey(slideJson, "create_time"));
                // 用户信息
                try {
                    String avatar = JsonUtil.parseJsonBykey(slideJson, "avatar");
                    // The avatar is parsed only when its text starts with "{", so an avatar sent
                    // as a plain string is ignored instead of making getJSONObject throw.
                    if (!TextUtils.isEmpty(avatar) && avatar.startsWith("{")) {
                        jsonObject = slideJson.getJSONObject("avatar");
                        if (jsonObject != null) {
                            slideBean.setAvatar(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 主题首页图
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "indexpic"))) {
                        jsonObject = slideJson.getJSONObject("indexpic");
                        if (jsonObject != null) {
                            slideBean.setIndexPic(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 权限
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "privilege"))) {
                        jsonObject = slideJson.getJSONObject("privilege");
                        if (jsonObject != null) {
                            slideBean.setTuwenol_manage(JsonUtil.parseJsonBykey(jsonObject, "tuwenol_manage"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 图片视频集

                try {
                    // has() plus the non-empty check choose the branch: an absent or empty latest
                    // goes to the else branch. A latest value that is present but not an array
                    // makes getJSONArray throw, and the catch skips both branches, leaving picList
                    // as set earlier.
                    if (slideJson.has("latest") && !Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "latest"))) {
                        JSONArray latestArr = slideJson.getJSONArray("latest");
                        // A latest array with no elements passes the outer check but sets nothing
                        // here, so content stays the brief and picList is left as before.
                        if (latestArr != null && latestArr.length() > 0) {
                            jsonObject = latestArr.getJSONObject(0);
                            slideBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                            slideBean.setReport_create_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                            slideBean.setLatest_user_name(JsonUtil.parseJsonBykey(jsonObject, "user_name"));
                            // 用户信息
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "avatar"))) {
                                    JSONObject latest_avatar = jsonObject.getJSONObject("avatar");
                                    if (latest_avatar != null) {
                                        slideBean.setLatest_avatar(parseImages(latest_avatar));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 图片视频集
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "material"))) {
                                    JSONArray material = jsonObject.getJSONArray("material");
                                    if (material != null) {
                                        ArrayList<ImageData> imgList = new ArrayList<>();
                                        // Video and audio entries go to videoPic, so with several
                                        // the last one wins. Every other entry, including ones
                                        // without a type, goes into imgList, which then replaces
                                        // picList even if it ends up empty. jsonObject is
                                        // reassigned per material entry; the latest entry's own
                                        // fields were all read before this loop.
                                        for (int i = 0, size1 = material.length(); i < size1; i++) {
                                            jsonObject = material.getJSONObject(i);
                                            ImageData imageData = new ImageData();
                                            // Only the entry's own host fields are used here; a
                                            // nested uri object is not consulted in the latest
                                            // material.
                                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "host"))) {
                                                imageData.setUrl(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                                        JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                                            }
                                            imageData.setTitle(JsonUtil.parseJsonBykey(jsonObject, "type"));
                                            if (TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "type"), "video") ||
                                                    TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "type"), "audio")) {
                                                imageData.setContent(JsonUtil.parseJsonBykey(jsonObject, "m3u8"));
                                                slideBean.setVideoPic(imageData);
                                            } else {
                                                imgList.add(imageData);
                                            }

                                        }
                                        slideBean.setPicList(imgList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        // Fallback picture list: the index picture parsed above gets the title
                        // "image" and becomes the only picList entry.
                        ArrayList<ImageData> pics = new ArrayList<>();
                        ImageData indexPics = slideBean.getIndexPic();
                        if (indexPics != null) {
                            indexPics.setTitle("image");
                            pics.add(indexPics);
                            slideBean.setPicList(pics);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // is_live_detail receives the same live_type value already stored with
                // setLive_type above.
                slideBean.setIs_live_detail(JsonUtil.parseJsonBykey(slideJson, "live_type"));
                // 帮助中心
                slideBean.setHarvest_name(JsonUtil.parseJsonBykey(slideJson, "harvest_name"));
                slideBean.setHarvest_brief(JsonUtil.parseJsonBykey(slideJson, "harvest_brief"));
                try {
                    // harvest_indexpic is flattened by parseImages. Subscribe's indexpic below is
                    // kept as one concatenated URL string rather than an ImageData.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "harvest_indexpic"))) {
                        jsonObject = slideJson.getJSONObject("harvest_indexpic");
                        if (jsonObject != null) {
                            slideBean.setHarvest_indexpic(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "subscribe"))) {
                        jsonObject = slideJson.getJSONObject("subscribe");
                        if (jsonObject != null) {
                            SpotSubscribeBean subscribeBean = new SpotSubscribeBean();
                            subscribeBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                            subscribeBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                            subscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(jsonObject, "is_subscribe"));
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))) {
                                jsonObject = jsonObject.getJSONObject("indexpic");
                                if (jsonObject != null) {
                                    subscribeBean.setIndexpic(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                            JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                                }
                            }
                            slideBean.setSubscribe(subscribeBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every item reaching this point is added, whatever its optional blocks did, so
                // list order follows the array.
                spotBeans.add(slideBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spotBeans;
    }

    /**
     * Same parsing as getSpotList(String) with two differences: time_status comes from the type
     * argument instead of the payload, and share_url and content_url are not read. The two methods
     * share no code, so a change to a common step has to be repeated in both.
     */
    public static ArrayList<SpotBean> getSpotListWithType(String json, int type) {
        ArrayList<SpotBean> spotBeans = new ArrayList<SpotBean>();
        try {

            JSONArray jsonArray = new JSONArray(json);

            SpotBean slideBean;
            JSONObject slideJson;
            JSONObject jsonObject;
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideBean = new SpotBean();

                slideJson = jsonArray.getJSONObject(index);
                slideBean.setTitle(JsonUtil.parseJsonBykey(slideJson, "title"));
                slideBean.setIs_reporter(JsonUtil.parseJsonBykey(slideJson, "is_reporter"));
                slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                slideBean.setModule_id(JsonUtil.parseJsonBykey(slideJson, "module_id"));
                slideBean.setClickCount(JsonUtil.parseJsonBykey(slideJson, "click_num"));
                slideBean.setOutlink(JsonUtil.parseJsonBykey(slideJson, "outlink"));
                slideBean.setBrief(JsonUtil.parseJsonBykey(slideJson, "brief"));
                slideBean.setLatitude(JsonUtil.parseJsonBykey(slideJson, "lat"));
                slideBean.setLongitude(JsonUtil.parseJsonBykey(slideJson, "lon"));
                slideBean.setStatus(JsonUtil.parseJsonBykey(slideJson, "status"));
                slideBean.setStatus_colour(JsonUtil.parseJsonBykey(slideJson, "status_colour"));
                slideBean.setStatus_text(JsonUtil.parseJsonBykey(slideJson, "status_text"));
                slideBean.setCommentCount(JsonUtil.parseJsonBykey(slideJson, "comment"));
                slideBean.setUpdateCount(JsonUtil.parseJsonBykey(slideJson, "total"));
                slideBean.setDistance(JsonUtil.parseJsonBykey(slideJson, "distanc"));
                slideBean.setDingCount(JsonUtil.parseJsonBykey(slideJson, "ding"));
                slideBean.setCreate_time(JsonUtil.parseJsonBykey(slideJson, "create_time"));
                slideBean.setUsername(JsonUtil.parseJsonBykey(slideJson, "user_name"));
                slideBean.setContent(JsonUtil.parseJsonBykey(slideJson, "brief"));
                slideBean.setLive_type_zh(JsonUtil.parseJsonBykey(slideJson, "live_type_zh"));
                slideBean.setStart_time(JsonUtil.parseJsonBykey(slideJson, "start_time"));
                slideBean.setStart_time_show(JsonUtil.parseJsonBykey(slideJson, "start_time_show"));
                slideBean.setEnd_time(JsonUtil.parseJsonBykey(slideJson, "end_time"));
                slideBean.setIs_comment(JsonUtil.parseJsonBykey(slideJson, "is_comment"));
                slideBean.setIs_reward(JsonUtil.parseJsonBykey(slideJson, "is_reward"));
                // type takes precedence over the payload: calling with 1 marks every item 1 even
                // if an item's own time_status is 0.
                slideBean.setTime_status(type);
                slideBean.setStyle(JsonUtil.parseJsonBykey(slideJson, "style"));
                slideBean.setLive_type(JsonUtil.parseJsonBykey(slideJson, "live_type"));
                slideBean.setIs_device(JsonUtil.parseJsonBykey(slideJson, "is_device"));
                slideBean.setIs_open_remind(JsonUtil.parseIntJsonBykey(slideJson, "is_open_remind"));
                slideBean.setType(JsonUtil.parseIntJsonBykey(slideJson, "type"));
                slideBean.setFormat_create_time(JsonUtil.parseJsonBykey(slideJson, "format_create_time"));
                slideBean.setContent_fromid(JsonUtil.parseJsonBykey(slideJson, "content_fromid"));

                // As in getSpotList, this reads the index picture before it is parsed below, so
                // only the else-branch fallback sees the parsed picture.
                ArrayList<ImageData> pictures = new ArrayList<>();
                ImageData indexPic = slideBean.getIndexPic();
                if (indexPic != null) {
                    indexPic.setTitle("image");
                    pictures.add(indexPic);
                    slideBean.setPicList(pictures);
                }
                slideBean.setReport_create_time(JsonUtil.parseJsonBykey(slideJson, "create_time"));
                // 用户信息
                try {
                    String avatar = JsonUtil.parseJsonBykey(slideJson, "avatar");
                    if (!TextUtils.isEmpty(avatar) && avatar.startsWith("{")) {
                        jsonObject = slideJson.getJSONObject("avatar");
                        if (jsonObject != null) {
                            slideBean.setAvatar(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 主题首页图
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "indexpic"))) {
                        jsonObject = slideJson.getJSONObject("indexpic");
                        if (jsonObject != null) {
                            slideBean.setIndexPic(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 权限
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "privilege"))) {
                        jsonObject = slideJson.getJSONObject("privilege");
                        if (jsonObject != null) {
                            slideBean.setTuwenol_manage(JsonUtil.parseJsonBykey(jsonObject, "tuwenol_manage"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 图片视频集

                try {
                    // Same branching as getSpotList: a present first latest entry drives content
                    // and media, an absent or empty value falls back to the index picture, and a
                    // non-array value skips both.
                    if (slideJson.has("latest") && !Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "latest"))) {
                        JSONArray latestArr = slideJson.getJSONArray("latest");
                        if (latestArr != null && latestArr.length() > 0) {
                            jsonObject = latestArr.getJSONObject(0);
                            slideBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                            slideBean.setReport_create_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                            slideBean.setLatest_user_name(JsonUtil.parseJsonBykey(jsonObject, "user_name"));
                            // 用户信息
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "avatar"))) {
                                    JSONObject latest_avatar = jsonObject.getJSONObject("avatar");
                                    if (latest_avatar != null) {
                                        slideBean.setLatest_avatar(parseImages(latest_avatar));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 图片视频集
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "material"))) {
                                    JSONArray material = jsonObject.getJSONArray("material");
                                    if (material != null) {
                                        ArrayList<ImageData> imgList = new ArrayList<>();
                                        // Video and audio entries set videoPic (last one wins);
                                        // all others fill imgList, which then replaces picList.
                                        for (int i = 0, size1 = material.length(); i < size1; i++) {
                                            jsonObject = material.getJSONObject(i);
                                            ImageData imageData = new ImageData();
                                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "host"))) {
                                                imageData.setUrl(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                                        JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                                            }
                                            imageData.setTitle(JsonUtil.parseJsonBykey(jsonObject, "type"));
                                            if (TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "type"), "video") ||
                                                    TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "type"), "audio")) {
                                                imageData.setContent(JsonUtil.parseJsonBykey(jsonObject, "m3u8"));
                                                slideBean.setVideoPic(imageData);
                                            } else {
                                                imgList.add(imageData);
                                            }

                                        }
                                        slideBean.setPicList(imgList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        ArrayList<ImageData> pics = new ArrayList<>();
                        ImageData indexPics = slideBean.getIndexPic();
                        if (indexPics != null) {
                            indexPics.setTitle("image");
                            pics.add(indexPics);
                            slideBean.setPicList(pics);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                slideBean.setIs_live_detail(JsonUtil.parseJsonBykey(slideJson, "live_type"));
                // 帮助中心
                slideBean.setHarvest_name(JsonUtil.parseJsonBykey(slideJson, "harvest_name"));
                slideBean.setHarvest_brief(JsonUtil.parseJsonBykey(slideJson, "harvest_brief"));
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "harvest_indexpic"))) {
                        jsonObject = slideJson.getJSONObject("harvest_indexpic");
                        if (jsonObject != null) {
                            slideBean.setHarvest_indexpic(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "subscribe"))) {
                        jsonObject = slideJson.getJSONObject("subscribe");
                        if (jsonObject != null) {
                            SpotSubscribeBean subscribeBean = new SpotSubscribeBean();
                            subscribeBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                            subscribeBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                            subscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(jsonObject, "is_subscribe"));
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))) {
                                jsonObject = jsonObject.getJSONObject("indexpic");
                                if (jsonObject != null) {
                                    subscribeBean.setIndexpic(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                            JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                                }
                            }
                            slideBean.setSubscribe(subscribeBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                spotBeans.add(slideBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spotBeans;
    }

    /**
     * Parses followed items and never returns null; any exception ends the loop and keeps the
     * beans already added. Without a non-empty latest, the user name, avatar and report time come
     * from the item itself, the title is used as content, and the parsed index picture is the only
     * picture. With latest, its first entry supplies content, report time, avatar and media, and
     * the user name is replaced only when the entry has one.
     */
    public static ArrayList<SpotBean> getSpotFollowingList(String json) {
        ArrayList<SpotBean> spotBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            SpotBean slideBean;
            JSONObject slideJson;
            JSONObject jsonObject;
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideBean = new SpotBean();
                slideJson = jsonArray.getJSONObject(index);

                slideBean.setTitle(JsonUtil.parseJsonBykey(slideJson, "title"));
                slideBean.setIs_reporter(JsonUtil.parseJsonBykey(slideJson, "is_reporter"));
                slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                slideBean.setBrief(JsonUtil.parseJsonBykey(slideJson, "brief"));
                slideBean.setLatitude(JsonUtil.parseJsonBykey(slideJson, "lat"));
                slideBean.setLongitude(JsonUtil.parseJsonBykey(slideJson, "lon"));
                slideBean.setStatus(JsonUtil.parseJsonBykey(slideJson, "status"));
                slideBean.setStatus_colour(JsonUtil.parseJsonBykey(slideJson, "status_colour"));
                slideBean.setStatus_text(JsonUtil.parseJsonBykey(slideJson, "status_text"));
                slideBean.setCommentCount(JsonUtil.parseJsonBykey(slideJson, "comment"));
                slideBean.setUpdateCount(JsonUtil.parseJsonBykey(slideJson, "total"));
                // The same total value is stored both as updateCount and as total.
                slideBean.setTotal(JsonUtil.parseJsonBykey(slideJson, "total"));

                slideBean.setDistance(JsonUtil.parseJsonBykey(slideJson, "distanc"));
                slideBean.setDingCount(JsonUtil.parseJsonBykey(slideJson, "ding"));
                slideBean.setCreate_time(JsonUtil.parseJsonBykey(slideJson, "create_time"));


                // 主题首页图
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "indexpic"))) {
                        jsonObject = slideJson.getJSONObject("indexpic");
                        if (jsonObject != null) {
                            slideBean.setIndexPic(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 权限
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "privilege"))) {
                        jsonObject = slideJson.getJSONObject("privilege");
                        if (jsonObject != null) {
                            slideBean.setTuwenol_manage(JsonUtil.parseJsonBykey(jsonObject, "tuwenol_manage"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 最新图
                try {
                    // This check has no has() call, and it runs after indexpic was parsed above,
                    // so the fallback picture list here does contain the parsed index picture. A
                    // latest array with no elements takes the else branch and sets neither
                    // content, user name nor pictures.
                    if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "latest"))) {
                        slideBean.setUsername(JsonUtil.parseJsonBykey(slideJson, "user_name"));
                        // The title doubles as content when there is no latest entry.
                        slideBean.setContent(JsonUtil.parseJsonBykey(slideJson, "title"));
                        slideBean.setReport_create_time(JsonUtil.parseJsonBykey(slideJson, "create_time"));

                        // 用户信息
                        try {
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "avatar"))) {
                                jsonObject = slideJson.getJSONObject("avatar");
                                if (jsonObject != null) {
                                    slideBean.setAvatar(parseImages(jsonObject));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ArrayList<ImageData> pics = new ArrayList<>();
                        ImageData indexPic = slideBean.getIndexPic();
                        if (indexPic != null) {
                            indexPic.setTitle("image");
                            pics.add(indexPic);
                            slideBean.setPicList(pics);
                        }

                    } else {
                        JSONArray latestArr = slideJson.getJSONArray("latest");
                        if (latestArr != null && latestArr.length() > 0) {
                            jsonObject = latestArr.getJSONObject(0);
                            slideBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                            // The item-level user name is not read in this branch, so the username
                            // stays unset unless the latest entry supplies one.
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "user_name"))) {
                                slideBean.setUsername(JsonUtil.parseJsonBykey(jsonObject, "user_name"));
                            }
                            slideBean.setReport_create_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));

                            // 用户信息
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "avatar"))) {
                                    JSONObject latest_avatar = jsonObject.getJSONObject("avatar");
                                    if (latest_avatar != null) {
                                        // The latest entry's avatar is written to the avatar field
                                        // itself, unlike getSpotList, which stores it separately
                                        // as latest_avatar.
                                        slideBean.setAvatar(parseImages(latest_avatar));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 图片视频集
                            try {
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "material"))) {
                                    JSONArray material = jsonObject.getJSONArray("material");
                                    if (material != null) {
                                        ArrayList<ImageData> imgList = new ArrayList<>();
                                        for (int i = 0, size1 = material.length(); i < size1; i++) {
                                            jsonObject = material.getJSONObject(i);
                                            ImageData imageData = new ImageData();
                                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "host"))) {
                                                imageData.setUrl(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                                        JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                                            }
                                            imageData.setTitle(JsonUtil.parseJsonBykey(jsonObject, "type"));
                                            if (TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "type"), "video") ||
                                                    TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "type"), "audio")) {
                                                imageData.setContent(JsonUtil.parseJsonBykey(jsonObject, "m3u8"));
                                                // With several video or audio entries, the last one
                                                // processed becomes videoPic.
                                                slideBean.setVideoPic(imageData);
                                            } else {
                                                imgList.add(imageData);
                                            }

                                        }
                                        slideBean.setPicList(imgList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // live_type is copied only when the key exists; the empty catch keeps a
                    // failure here from dropping the bean.
                    if (slideJson.has("live_type"))
                        slideBean.setIs_live_detail(JsonUtil.parseJsonBykey(slideJson, "live_type"));
                } catch (Exception e) {

                }
                spotBeans.add(slideBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spotBeans;
    }

    /**
     * 分类头部信息
     *
     * @param json
     * @return
     */
    public static ArrayList<SpotHeaderBean> getSpotHeaderList(String json) {
        // Category header list, never null; a failure keeps the headers already added. childs,
        // parents, depath and is_last are copied as raw strings, so any list structure they hold
        // is left for the caller to split.
        ArrayList<SpotHeaderBean> slideBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);

            SpotHeaderBean slideBean;
            JSONObject slideJson;
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideBean = new SpotHeaderBean();
                slideJson = jsonArray.getJSONObject(index);

                slideBean.setName(JsonUtil.parseJsonBykey(slideJson, "name"));
                slideBean.setFid(JsonUtil.parseJsonBykey(slideJson, "fid"));
                slideBean.setChilds(JsonUtil.parseJsonBykey(slideJson, "childs"));
                slideBean.setParents(JsonUtil.parseJsonBykey(slideJson, "parents"));
                slideBean.setDepath(JsonUtil.parseJsonBykey(slideJson, "depath"));
                slideBean.setIs_last(JsonUtil.parseJsonBykey(slideJson, "is_last"));
                slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                slideBeans.add(slideBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return slideBeans;
    }

    /**
     * 解析图片
     *
     * @param jsonObject
     */
    private static ImageData parseImages(JSONObject jsonObject) {
        // Flattens an image object into ImageData. The URL is host, dir, filepath and filename
        // concatenated with nothing inserted, e.g. "h/", "d/", "p/" and "f.jpg" give
        // "h/d/p/f.jpg", so separators must already be in the parts. Height, width and
        // medium_image are set only when their keys exist, each in its own try, so one failure
        // does not stop the others.
        ImageData imageData = new ImageData();
        imageData.setUrl(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
        try {
            if (jsonObject.has("imgheight")) {
                imageData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "imgheight")));
            }
        } catch (Exception e) {
            imageData.setHeight(0);
        }
        try {
            if (jsonObject.has("imgwidth")) {
                imageData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "imgwidth")));
            }
        } catch (Exception e) {
            imageData.setWidth(0);
        }
        try {
            // medium_image is kept as the raw string alongside the concatenated URL; callers
            // choose which one to load.
            if (jsonObject.has("medium_image")) {
                imageData.setMedium_image(JsonUtil.parseJsonBykey(jsonObject, "medium_image"));
            }
        } catch (Exception e) {
            imageData.setHeight(0);
        }
        return imageData;
    }

    /**
     * 热门专题
     *
     * @param json
     * @return
     */
    public static ArrayList<SpotBean> getHotSpotData(String json) {
        // Parses hot topic posts, never returning null. The picture comes from topic_indexpic.
        // materail entries are split: video and audio go to videoPic and every other type goes
        // into material. create_time_format is filled from the format_create_time key.
        ArrayList<SpotBean> slideBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);

            SpotBean slideBean;
            JSONObject slideJson;
            JSONObject jsonObject;
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideBean = new SpotBean();
                slideJson = jsonArray.getJSONObject(index);

                slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                slideBean.setContent(JsonUtil.parseJsonBykey(slideJson, "content"));
                slideBean.setStatus(JsonUtil.parseJsonBykey(slideJson, "status"));
                slideBean.setStatus_text(JsonUtil.parseJsonBykey(slideJson, "status_text"));
                slideBean.setCreate_time(JsonUtil.parseJsonBykey(slideJson, "create_time"));
                slideBean.setTopic_title(JsonUtil.parseJsonBykey(slideJson, "topic_title"));
                slideBean.setTopic_prefix(JsonUtil.parseJsonBykey(slideJson, "topic_prefix"));
                slideBean.setTid(JsonUtil.parseJsonBykey(slideJson, "tid"));
                slideBean.setBrief(JsonUtil.parseJsonBykey(slideJson, "brief"));
                slideBean.setAid(JsonUtil.parseJsonBykey(slideJson, "aid"));
                slideBean.setSid(JsonUtil.parseJsonBykey(slideJson, "sid"));
                slideBean.setComment(JsonUtil.parseJsonBykey(slideJson, "comment"));
                slideBean.setTotal(JsonUtil.parseJsonBykey(slideJson, "total"));
                slideBean.setFavorite(JsonUtil.parseJsonBykey(slideJson, "favorite"));
                slideBean.setDingCount(JsonUtil.parseJsonBykey(slideJson, "ding"));
                slideBean.setForwardCount(JsonUtil.parseJsonBykey(slideJson, "forward"));
                slideBean.setUser_id(JsonUtil.parseJsonBykey(slideJson, "user_id"));
                slideBean.setUsername(JsonUtil.parseJsonBykey(slideJson, "user_name"));
                slideBean.setCreate_time_format(JsonUtil.parseJsonBykey(slideJson, "format_create_time"));

                // 主题首页图
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "topic_indexpic"))) {
                        jsonObject = slideJson.getJSONObject("topic_indexpic");
                        if (jsonObject != null) {
                            slideBean.setIndexPic(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 素材
                try {
                    // The key spelled "materail" is read here, as in getSpotDetail, while the
                    // reporter parser reads "material".
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "materail"))) {
                        JSONArray material = slideJson.getJSONArray("materail");
                        if (material != null) {
                            ArrayList<ImageData> imgList = new ArrayList<>();
                            for (int i = 0, size1 = material.length(); i < size1; i++) {
                                jsonObject = material.getJSONObject(i);
                                ImageData imageData = new ImageData();
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "host"))) {
                                    imageData.setUrl(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                            JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                                }
                                // Width is the presence test, but both width and height are parsed
                                // with Integer.parseInt. A non-numeric or missing height throws
                                // NumberFormatException, which the enclosing catch takes, ending
                                // the materail loop for this item before setMaterial is called.
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "imgwidth"))) {
                                    imageData.setWidth(Integer.parseInt(JsonUtil.parseJsonBykey(jsonObject, "imgwidth")));
                                    imageData.setHeight(Integer.parseInt(JsonUtil.parseJsonBykey(jsonObject, "imgheight")));
                                }
                                imageData.setTitle(JsonUtil.parseJsonBykey(jsonObject, "type"));
                                if (TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "type"), "video") ||
                                        TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "type"), "audio")) {
                                    imageData.setContent(JsonUtil.parseJsonBykey(jsonObject, "m3u8"));
                                    // Only audio entries also take a duration; video entries keep
                                    // just content and title.
                                    if (TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "type"), "audio")) {
                                        imageData.setDuration(JsonUtil.parseJsonBykey(jsonObject, "duration"));
                                    }
                                    slideBean.setVideoPic(imageData);
                                } else {
                                    imageData.setTitle(JsonUtil.parseJsonBykey(jsonObject, "type"));
                                    imgList.add(imageData);
                                }

                            }
                            // Set only when the loop completes, so the material list holds
                            // non-media entries only.
                            slideBean.setMaterial(imgList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                slideBeans.add(slideBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return slideBeans;
    }

    /**
     * Parses items into SpotDataBean: id, title, order, counters and user fields as strings, plus
     * an avatar. Never returns null; a failure keeps the entries already added.
     */
    public static ArrayList<SpotDataBean> getSpotListData(String json) {
        ArrayList<SpotDataBean> slideBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);

            SpotDataBean slideBean;
            JSONObject slideJson;
            JSONObject jsonObject;
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideBean = new SpotDataBean();
                slideJson = jsonArray.getJSONObject(index);

                slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                slideBean.setTitle(JsonUtil.parseJsonBykey(slideJson, "title"));
                slideBean.setOrder_id(JsonUtil.parseJsonBykey(slideJson, "order_id"));
                slideBean.setBrief(JsonUtil.parseJsonBykey(slideJson, "brief"));
                slideBean.setAid(JsonUtil.parseJsonBykey(slideJson, "aid"));
                slideBean.setSid(JsonUtil.parseJsonBykey(slideJson, "sid"));
                slideBean.setStatus(JsonUtil.parseJsonBykey(slideJson, "status"));
                slideBean.setComment(JsonUtil.parseJsonBykey(slideJson, "comment"));
                slideBean.setTotal(JsonUtil.parseJsonBykey(slideJson, "total"));
                slideBean.setFavorite(JsonUtil.parseJsonBykey(slideJson, "favorite"));
                slideBean.setDing(JsonUtil.parseJsonBykey(slideJson, "ding"));
                slideBean.setForward(JsonUtil.parseJsonBykey(slideJson, "forward"));
                slideBean.setUser_id(JsonUtil.parseJsonBykey(slideJson, "user_id"));
                slideBean.setUser_name(JsonUtil.parseJsonBykey(slideJson, "user_name"));
                slideBean.setDistanc(JsonUtil.parseJsonBykey(slideJson, "distanc"));

                // 用户信息
                try {
                    // A non-object avatar makes getJSONObject throw, and the catch keeps the entry
                    // without an avatar.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "avatar"))) {
                        jsonObject = slideJson.getJSONObject("avatar");
                        if (jsonObject != null) {
                            slideBean.setAvatar(parseImages(jsonObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "latest"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                slideBeans.add(slideBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return slideBeans;
    }

    /**
     * 获取直播详情读取头像地址
     *
     * @param json
     * @return
     */
    public static List<SpotMemberInfoBean> getMemberInfo(String json) {
        // Parses a member statistics list. Counters are always copied, and member_info supplies
        // the avatar, digital, group name and nick name. The avatar is parsed first inside the
        // same try, so an avatar that cannot be read as an object also leaves digital, group name
        // and nick name unset for that member.
        List<SpotMemberInfoBean> spotMemberInfoBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            SpotMemberInfoBean spotMemberInfoBean;
            JSONObject jsonObject;
            JSONObject memberInfoObject;

            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                spotMemberInfoBean = new SpotMemberInfoBean();
                jsonObject = jsonArray.getJSONObject(index);
                spotMemberInfoBean.setTopic_num(JsonUtil.parseJsonBykey(jsonObject, "topic_num"));
                spotMemberInfoBean.setThread_num(JsonUtil.parseJsonBykey(jsonObject, "thread_num"));
                spotMemberInfoBean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
                spotMemberInfoBean.setIs_reporter(JsonUtil.parseJsonBykey(jsonObject, "is_reporter"));
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "member_info"))) {
                    try {
                        memberInfoObject = jsonObject.getJSONObject("member_info");
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(memberInfoObject, "avatar"))) {
                            // jsonObject is reused for the avatar object. The next iteration
                            // reassigns it from the array before reading, so the outer counters
                            // are unaffected.
                            jsonObject = memberInfoObject.getJSONObject("avatar");
                            if (jsonObject != null) {
                                spotMemberInfoBean.setAvatar(parseImages(jsonObject));
                            }
                        }
                        spotMemberInfoBean.setDigital(JsonUtil.parseJsonBykey(memberInfoObject, "digital"));
                        spotMemberInfoBean.setGroupname(JsonUtil.parseJsonBykey(memberInfoObject, "groupname"));
                        spotMemberInfoBean.setNick_name(JsonUtil.parseJsonBykey(memberInfoObject, "nick_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Each member is added even when member_info failed, keeping list order aligned
                // with the array.
                spotMemberInfoBeans.add(spotMemberInfoBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return spotMemberInfoBeans;
    }

    /**
     * 获取通知红点状态
     *
     * @param jsonResult
     * @return
     */
    public static Map<String, String> getNoticeStateData(String jsonResult) {
        // Builds a topic_id to num map. Later entries with the same topic_id replace earlier ones:
        // [{topic_id:"7",num:"2"},{topic_id:"7",num:"5"}] leaves 7 mapped to "5". Malformed input
        // gives an empty map, or the entries read before the failure.
        Map<String, String> mapData = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonResult);
            int length = jsonArray.length();
            JSONObject jsonObject;
            for (int i = 0; i < length; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                // HashMap accepts a null key and null value, so whatever parseJsonBykey yields for
                // a missing topic_id or num is stored as is.
                mapData.put(JsonUtil.parseJsonBykey(jsonObject, "topic_id"), JsonUtil.parseJsonBykey(jsonObject, "num"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapData;
    }

    /**
     * 举报原因
     *
     * @param json
     * @return
     */
    public static List<SpotDataBean> getReportReason(String json) {
        // The reason value is read as text and parsed again as an array; reason_id goes to id and
        // the reason text to content. Never returns null; malformed input gives an empty list or
        // the reasons read before the failure.
        List<SpotDataBean> slideBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (JsonUtil.parseJsonBykey(jsonObject, "reason") != null) {
                JSONArray jsonArray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "reason"));

                SpotDataBean slideBean;
                JSONObject slideJson;
                for (int index = 0, size = jsonArray.length(); index < size; index++) {
                    slideBean = new SpotDataBean();
                    slideJson = jsonArray.getJSONObject(index);

                    slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "reason_id"));
                    slideBean.setContent(JsonUtil.parseJsonBykey(slideJson, "reason"));
                    slideBeans.add(slideBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return slideBeans;
    }

    /*
     * 直播列表数据
     */
    public static ArrayList<SpotLiveBean> getLiveSpotList(String json) {
        // Parses list items into SpotLiveBean: start_time is stored as create_time, click_num as
        // total, and indexpic as one concatenated URL string. Never returns null; a failure keeps
        // the items added before it.
        ArrayList<SpotLiveBean> spotLiveBeanList = new ArrayList<SpotLiveBean>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            SpotLiveBean slideBean;
            JSONObject slideJson;
            JSONObject jsonObject;
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideBean = new SpotLiveBean();
                slideJson = jsonArray.getJSONObject(index);

                slideBean.setTitle(JsonUtil.parseJsonBykey(slideJson, "title"));
                slideBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                slideBean.setBrief(JsonUtil.parseJsonBykey(slideJson, "brief"));
                slideBean.setStatus(JsonUtil.parseJsonBykey(slideJson, "status"));
                slideBean.setTotal(JsonUtil.parseJsonBykey(slideJson, "click_num"));
                slideBean.setLive_type_zh(JsonUtil.parseJsonBykey(slideJson, "live_type_zh"));
                slideBean.setCreate_time(JsonUtil.parseJsonBykey(slideJson, "start_time")); //start_time
                slideBean.setSort_name(JsonUtil.parseJsonBykey(slideJson, "sort_name"));
                slideBean.setModule_id(JsonUtil.parseJsonBykey(slideJson, "module_id"));
                slideBean.setOutlink(JsonUtil.parseJsonBykey(slideJson, "outlink"));
                slideBean.setLive_type(JsonUtil.parseJsonBykey(slideJson, "live_type"));
                slideBean.setColumn_name(JsonUtil.parseJsonBykey(slideJson, "column_name"));

                // 主题首页图
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "indexpic"))) {
                        jsonObject = slideJson.getJSONObject("indexpic");
                        if (jsonObject != null) {
                            slideBean.setIndexPic(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                    JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spotLiveBeanList.add(slideBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spotLiveBeanList;
    }

    /**
     * 解析混排数据
     *
     * @param json
     * @return
     */
    public static ArrayList getSpotMixList(String json) {
        // Reads arrays stored under "list0", "list1" and so on, using as many indices as the
        // object has keys. An object with keys list0, list1 and other has length 3 and reads
        // list0, list1 and list2. Each non-empty parsed list is added as one element, so the
        // result is a raw list of ArrayList<SpotLiveBean> groups; empty groups are dropped, moving
        // later groups down one position.
        ArrayList wholeList = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int size = jsonObject.length();
            for (int index = 0; index < size; index++) {
                // getLiveSpotList returns an empty list for a missing or unparseable value, so a
                // missing index is dropped by the size check instead of failing the loop.
                ArrayList<SpotLiveBean> mixList = getLiveSpotList(JsonUtil.parseJsonBykey(jsonObject, "list" + index));
                if (mixList != null && mixList.size() > 0) {
                    wholeList.add(mixList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wholeList;
    }

    /**
     * 赋予控件背景色
     *
     * @param color
     */
    public static GradientDrawable getGradientDrawable(int color, int roundCorner) {
        // Fills a GradientDrawable with the colour and the same radius for every corner.
        // setCornerRadii takes eight values, an x and a y radius for each of top-left, top-right,
        // bottom-right and bottom-left, so roundCorner 8 gives eight 8s. The radius is used in
        // pixels as passed; no density conversion happens here.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float[] rids = new float[8];
        rids[0] = roundCorner;
        rids[1] = roundCorner;
        rids[2] = roundCorner;
        rids[3] = roundCorner;
        rids[4] = roundCorner;
        rids[5] = roundCorner;
        rids[6] = roundCorner;
        rids[7] = roundCorner;
        drawable.setCornerRadii(rids);
        return drawable;
    }


    /**
     * 解析摇一摇奖品
     *
     * @param result
     * @return
     */
    public static ArrayList<SpotShakePrize> getSpotPrizeList(String result) {
        // Prize list: tip is read through JsonUtil.parseExtensionValueJson, sense_tip goes to
        // start tip, win text and URL are copied, and sense_icon becomes one concatenated URL. An
        // outer failure returns the prizes parsed so far without logging.
        ArrayList<SpotShakePrize> slideBeans = new ArrayList<SpotShakePrize>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            SpotShakePrize slideBean;
            JSONObject slideJson;
            JSONObject jsonObject;
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                slideJson = jsonArray.getJSONObject(index);
                slideBean = new SpotShakePrize();
                slideBean.setTip(JsonUtil.parseExtensionValueJson(slideJson, "tip"));
                slideBean.setStart_tip(JsonUtil.parseJsonBykey(slideJson, "sense_tip"));
                slideBean.setWin_text(JsonUtil.parseJsonBykey(slideJson, "win_text"));
                slideBean.setWin_url(JsonUtil.parseJsonBykey(slideJson, "win_url"));
                try {
                    // The icon has its own try, so a non-object sense_icon drops only the icon and
                    // the prize is still added.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideJson, "sense_icon"))) {
                        jsonObject = slideJson.getJSONObject("sense_icon");
                        if (jsonObject != null) {
                            slideBean.setIcon(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                    JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                slideBeans.add(slideBean);
            }
        } catch (Exception e) {
        }
        return slideBeans;
    }

    /**
     * Returns null when the text is not a JSON object or its tw_config value is empty; otherwise
     * returns the tw_config fields as strings. A tw_config that is present but not an object
     * throws after the bean was created, so a bean with no fields set is returned.
     */
    public static SpotShakeBean getSpotShakeBean(String json) {
        SpotShakeBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "tw_config"))) {
                return null;
            }
            bean = new SpotShakeBean();
            JSONObject twconfig = jsonObject.getJSONObject("tw_config");
            bean.setName(JsonUtil.parseJsonBykey(twconfig, "name"));
            bean.setImage(JsonUtil.parseJsonBykey(twconfig, "image"));
            bean.setLink(JsonUtil.parseJsonBykey(twconfig, "link"));
            bean.setTime_out(JsonUtil.parseJsonBykey(twconfig, "time_out"));
            bean.setAction(JsonUtil.parseJsonBykey(twconfig, "action"));
            bean.setActivity_id(JsonUtil.parseJsonBykey(twconfig, "activity_id"));
            bean.setSort_id(JsonUtil.parseJsonBykey(twconfig, "sort_id"));
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * 解析分类信息
     *
     * @param result
     * @return
     */
    public static ArrayList<SpotTypeBean> getSpotSortList(String result) {
        // Category list with a try per element, so a bad element is skipped and the rest still
        // parse; text that is not an array gives an empty list.
        ArrayList<SpotTypeBean> spotTypeBeans = new ArrayList<SpotTypeBean>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SpotTypeBean spotTypeBean = new SpotTypeBean();
                    spotTypeBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                    spotTypeBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                    spotTypeBean.setFid(JsonUtil.parseJsonBykey(jsonObject, "fid"));
                    spotTypeBean.setChilds(JsonUtil.parseJsonBykey(jsonObject, "childs"));
                    spotTypeBean.setParents(JsonUtil.parseJsonBykey(jsonObject, "parents"));
                    spotTypeBean.setDepath(JsonUtil.parseJsonBykey(jsonObject, "depath"));
                    spotTypeBean.setIs_last(JsonUtil.parseJsonBykey(jsonObject, "is_last"));
                    spotTypeBeans.add(spotTypeBean);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return spotTypeBeans;
    }

    /**
     * 解析直播分类信息
     *
     * @param result
     * @return
     */
    public static ArrayList<SpotTypeBean> getSpot8SortList(String result) {
        // Only name and style are read, and the type value is parsed with Integer.parseInt. An
        // element with a non-numeric type is dropped completely because the exception happens
        // before add: type "3" gives style 3, while "x" skips the element.
        ArrayList<SpotTypeBean> spotTypeBeans = new ArrayList<SpotTypeBean>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SpotTypeBean spotTypeBean = new SpotTypeBean();
                    spotTypeBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                    spotTypeBean.setStyle(Integer.parseInt(JsonUtil.parseJsonBykey(jsonObject, "type")));
                    spotTypeBeans.add(spotTypeBean);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return spotTypeBeans;
    }

    /**
     * 记者分类
     *
     * @param result
     * @return
     */
    public static ArrayList<SpotTypeBean> getPusherTypeList(String result) {
        // Expects an object whose data value holds an array of id and name pairs. Missing data,
        // empty data or a malformed body return an empty list, and bad elements are skipped one by
        // one.
        ArrayList<SpotTypeBean> spotTypeBeans = new ArrayList<SpotTypeBean>();
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.has("data")) {
                String res = JsonUtil.parseJsonBykey(obj, "data");
                if (!Util.isEmpty(res)) {
                    // data is read as text and parsed again, so it must be a JSON array; an object
                    // there throws and gives an empty list.
                    JSONArray jsonArray = new JSONArray(res);
                    for (int i = 0, size = jsonArray.length(); i < size; i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SpotTypeBean spotTypeBean = new SpotTypeBean();
                            spotTypeBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                            spotTypeBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                            spotTypeBeans.add(spotTypeBean);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return spotTypeBeans;
    }

    /**
     * 解析直播提示
     *
     * @param res
     * @return
     */
    public static ArrayList<SpotHintBean> getLiveHintList(String res) {
        // Hint list with a try per element, so one bad element is skipped. Every field, including
        // expire time and duration, is kept as a string.
        ArrayList<SpotHintBean> hintArr = new ArrayList<SpotHintBean>();
        try {
            JSONArray jsonArray = new JSONArray(res);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SpotHintBean hintBean = new SpotHintBean();
                    hintBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                    hintBean.setTopic_id(JsonUtil.parseJsonBykey(jsonObject, "topic_id"));
                    hintBean.setUser_id(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
                    hintBean.setUser_name(JsonUtil.parseJsonBykey(jsonObject, "user_name"));
                    hintBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                    hintBean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                    hintBean.setExpire_time(JsonUtil.parseJsonBykey(jsonObject, "expire_time"));
                    hintBean.setDuration(JsonUtil.parseJsonBykey(jsonObject, "duration"));
                    hintBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                    hintArr.add(hintBean);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return hintArr;
    }

    /**
     * 解析是否具有举报权限
     *
     * @param json
     * @return
     */
    public static boolean isHasReportAuthority(String json) {
        // True only along the path first array element, pid, tuwenol_thread, allow equal to "1";
        // e.g. [{"pid":{"tuwenol_thread":{"allow":"1"}}}] gives true. "0", a missing key at any
        // level or a non-object at any level gives false. The opt* calls return null or "" instead
        // of throwing, so only the initial array parse can reach the catch.
        if (Util.isEmpty(json)) {
            return false;
        }
        try {
            JSONArray jsonArr = new JSONArray(json);
            if (jsonArr.length() <= 0) {
                return false;
            }
            JSONObject jsonObj = jsonArr.optJSONObject(0);
            if (jsonObj != null && jsonObj.has("pid")) {
                jsonObj = jsonObj.optJSONObject("pid");
                if (jsonObj != null && jsonObj.has("tuwenol_thread")) {
                    jsonObj = jsonObj.optJSONObject("tuwenol_thread");
                    return jsonObj != null && TextUtils.equals("1", jsonObj.optString("allow"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取点赞数量
     *
     * @param json
     * @return
     */
    public static int getHeartNum(String json) {

        // Returns 0 for empty input. Otherwise it reads result.data.xin_number only when ErrorText
        // is exactly "SUCCESS", so xin_number "12" gives 12. Malformed JSON and a non-numeric
        // count are caught and also give 0.
        if (Util.isEmpty(json)) {
            return 0;
        } else {
            int heartnum = 0;
            try {
                JSONObject obj = new JSONObject(json);
                if (JsonUtil.parseJsonBykey(obj, "ErrorText").equals("SUCCESS")) {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "result"))) {
                        JSONObject result = obj.getJSONObject("result");
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(result, "data"))) {
                            JSONObject data = result.getJSONObject("data");
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data, "xin_number")))
                                heartnum = Integer.parseInt(JsonUtil.parseJsonBykey(data, "xin_number"));
                        }
                    }
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            return heartnum;
        }
    }

    /**
     * Parses rotation items with id, module id, outlink, title and the index picture as a URL
     * string. Returns null for an empty array or unparseable text; a failure midway returns the
     * items added before it.
     */
    public static ArrayList<SpotBean> getNewsTurnList(String res) {
        ArrayList<SpotBean> slideBeans = null;
        try {
            JSONArray jsonArray = new JSONArray(res);
            if (jsonArray.length() <= 0) {
                return null;
            }
            slideBeans = new ArrayList<>();
            SpotBean turnBean;
            JSONObject turnJson;
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                turnJson = jsonArray.getJSONObject(i);
                // getJSONObject throws rather than returning null, so a non-object element ends
                // the loop through the outer catch.
                if (turnJson != null) {
                    turnBean = new SpotBean();
                    turnBean.setId(JsonUtil.parseJsonBykey(turnJson, "id"));
                    turnBean.setModule_id(JsonUtil.parseJsonBykey(turnJson, "module_id"));
                    turnBean.setOutlink(JsonUtil.parseJsonBykey(turnJson, "outlink"));
                    turnBean.setTitle(JsonUtil.parseJsonBykey(turnJson, "title"));
                    try {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(turnJson, "indexpic"))) {
                            JSONObject jsonObject1 = turnJson.getJSONObject("indexpic");
                            if (jsonObject1 != null) {
                                turnBean.setImgUrl(JsonUtil.parseJsonBykey(jsonObject1, "host") + JsonUtil.parseJsonBykey(jsonObject1, "dir") +
                                        JsonUtil.parseJsonBykey(jsonObject1, "filepath") + JsonUtil.parseJsonBykey(jsonObject1, "filename"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    slideBeans.add(turnBean);
                }
            }
        } catch (Exception e) {
        }
        return slideBeans;
    }

    /**
     * 解析直播大厅公告
     *
     * @param response
     * @return
     */
    public static ArrayList<SpotAnnounceBean> getAnnounceList(String response) {
        // Works in two phases. The first try returns null when the text is not an object, list is
        // missing or not an array, or the array is empty. The second parses the elements and, on
        // failure, returns the announcements already added.
        JSONArray jsonArray;
        ArrayList<SpotAnnounceBean> announces;
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");

            if (jsonArray == null || jsonArray.length() <= 0) {
                return null;
            }

            announces = new ArrayList<>();
        } catch (Exception e) {
            return null;
        }
        try {
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                if (jsonObject == null) {
                    continue;
                }
                SpotAnnounceBean service = new SpotAnnounceBean();
                service.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                service.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                // start_time_format is stored through setFormatStartTime, next to the raw
                // start_time.
                service.setFormatStartTime(JsonUtil.parseJsonBykey(jsonObject, "start_time_format"));
                service.setStart_time(JsonUtil.parseJsonBykey(jsonObject, "start_time"));

                announces.add(service);
            }
        } catch (Exception e) {
        }
        return announces;
    }

    /**
     * Date buckets with total, date and date name, all as strings. Same null-on-empty and
     * partial-on-failure behaviour as getNewsTurnList.
     */
    public static ArrayList<SpotAnnounceBean> getAnnounceTimeList(String res) {
        ArrayList<SpotAnnounceBean> slideBeans = null;
        try {
            JSONArray jsonArray = new JSONArray(res);
            if (jsonArray.length() <= 0) {
                return null;
            }
            slideBeans = new ArrayList<>();
            SpotAnnounceBean turnBean;
            JSONObject turnJson;
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                turnJson = jsonArray.getJSONObject(i);
                if (turnJson != null) {
                    turnBean = new SpotAnnounceBean();
                    turnBean.setTotal(JsonUtil.parseJsonBykey(turnJson, "total"));
                    turnBean.setDate(JsonUtil.parseJsonBykey(turnJson, "date"));
                    turnBean.setDate_name(JsonUtil.parseJsonBykey(turnJson, "date_name"));
                    slideBeans.add(turnBean);
                }
            }
        } catch (Exception e) {
        }
        return slideBeans;
    }

    /**
     * Subscription list with site id, name, subscribe flag and index picture flattened to one URL
     * string. Null for an empty or unparseable array; partial on a failure midway.
     */
    public static ArrayList<SpotSubscribeBean> getSubscribeList(String res) {
        ArrayList<SpotSubscribeBean> slideBeans = null;
        try {
            JSONArray jsonArray = new JSONArray(res);
            if (jsonArray.length() <= 0) {
                return null;
            }
            slideBeans = new ArrayList<>();
            SpotSubscribeBean turnBean;
            JSONObject turnJson;
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                turnJson = jsonArray.getJSONObject(i);
                if (turnJson != null) {
                    turnBean = new SpotSubscribeBean();
                    turnBean.setSite_id(JsonUtil.parseJsonBykey(turnJson, "site_id"));
                    turnBean.setName(JsonUtil.parseJsonBykey(turnJson, "name"));
                    turnBean.setIs_subscribe(JsonUtil.parseJsonBykey(turnJson, "is_subscribe"));
                    try {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(turnJson, "indexpic"))) {
                            JSONObject jsonObject1 = turnJson.getJSONObject("indexpic");
                            if (jsonObject1 != null) {
                                turnBean.setIndexpic(JsonUtil.parseJsonBykey(jsonObject1, "host") + JsonUtil.parseJsonBykey(jsonObject1, "dir") +
                                        JsonUtil.parseJsonBykey(jsonObject1, "filepath") + JsonUtil.parseJsonBykey(jsonObject1, "filename"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    slideBeans.add(turnBean);
                }
            }
        } catch (Exception e) {
        }
        return slideBeans;
    }

    /**
     * 解析电视台轮播
     *
     * @param res
     * @return 折叠类型只有一级
     */
    public static ArrayList<SpotTelevisionBean> getTelevisionSlideList(String res) {
        // One-level television slides with id, title, outlink, module id and index picture URL.
        // Null when the array is empty or unparseable; partial on a failure midway.
        ArrayList<SpotTelevisionBean> slideTelevisionBeans = null;
        try {
            JSONArray jsonArray = new JSONArray(res);
            if (jsonArray.length() <= 0) {
                return null;
            }

            slideTelevisionBeans = new ArrayList<SpotTelevisionBean>();
            SpotTelevisionBean slideTelevisionBean;
            JSONObject slideJson;
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                slideJson = jsonArray.getJSONObject(i);
                if (slideJson != null) {
                    slideTelevisionBean = new SpotTelevisionBean();
                    slideTelevisionBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                    slideTelevisionBean.setTitle(JsonUtil.parseJsonBykey(slideJson, "title"));
                    slideTelevisionBean.setOutlink(JsonUtil.parseJsonBykey(slideJson, "outlink"));
                    slideTelevisionBean.setModule_id(JsonUtil.parseJsonBykey(slideJson, "module_id"));
                    try {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "indexpic"))) {
                            JSONObject jsonObject1 = slideJson.getJSONObject("indexpic");
                            if (jsonObject1 != null) {
                                slideTelevisionBean.setIndexpic(JsonUtil.parseJsonBykey(jsonObject1, "host") + JsonUtil.parseJsonBykey(jsonObject1, "dir") +
                                        JsonUtil.parseJsonBykey(jsonObject1, "filepath") + JsonUtil.parseJsonBykey(jsonObject1, "filename"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    slideTelevisionBeans.add(slideTelevisionBean);
                }
            }
        } catch (Exception e) {
        }
        return slideTelevisionBeans;
    }

    /**
     * Hot channels: snap is read here as an object, unlike live_info, where snap is an array, and
     * it is flattened into the index picture URL. Null for an empty or unparseable array.
     */
    public static ArrayList<SpotTelevisionBean> getHotChannelsList(String res) {
        ArrayList<SpotTelevisionBean> slideTelevisionBeans = null;
        try {
            JSONArray jsonArray = new JSONArray(res);
            if (jsonArray.length() <= 0) {
                return null;
            }

            slideTelevisionBeans = new ArrayList<SpotTelevisionBean>();
            SpotTelevisionBean slideTelevisionBean;
            JSONObject slideJson;
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                slideJson = jsonArray.getJSONObject(i);
                if (slideJson != null) {
                    slideTelevisionBean = new SpotTelevisionBean();
                    slideTelevisionBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                    slideTelevisionBean.setName(JsonUtil.parseJsonBykey(slideJson, "name"));
                    try {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideJson, "snap"))) {
                            JSONObject jsonObject1 = slideJson.getJSONObject("snap");
                            if (jsonObject1 != null) {
                                slideTelevisionBean.setIndexpic(JsonUtil.parseJsonBykey(jsonObject1, "host") + JsonUtil.parseJsonBykey(jsonObject1, "dir") +
                                        JsonUtil.parseJsonBykey(jsonObject1, "filepath") + JsonUtil.parseJsonBykey(jsonObject1, "filename"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    slideTelevisionBeans.add(slideTelevisionBean);
                }
            }
        } catch (Exception e) {
        }
        return slideTelevisionBeans;
    }

    /**
     * 解析电视台数据
     *
     * @param res
     * @return 折叠类型只有两级
     */
    public static ArrayList<SpotTelevisionBean> getTelevisionList(String res) {
        // Builds two-level groups. Each element needs a non-empty data array, otherwise it is
        // skipped entirely, and children come from getSpotTelevisionChildList. Because that method
        // throws on a bad child, one broken group ends the loop and the groups collected so far
        // are returned.
        ArrayList<SpotTelevisionBean> slideTelevisionBeans = null;
        try {
            JSONArray jsonArray = new JSONArray(res);
            if (jsonArray.length() <= 0) {
                return null;
            }

            slideTelevisionBeans = new ArrayList<SpotTelevisionBean>();
            SpotTelevisionBean slideTelevisionBean;
            JSONArray childJsonArray;
            JSONObject slideJson;
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                slideJson = jsonArray.getJSONObject(i);
                if (slideJson == null) {
                    continue;
                }
                //解析二级
                childJsonArray = slideJson.optJSONArray("data");
                if (childJsonArray == null || childJsonArray.length() <= 0) {
                    continue;
                }
                slideTelevisionBean = new SpotTelevisionBean();
                slideTelevisionBean.setId(JsonUtil.parseJsonBykey(slideJson, "id"));
                slideTelevisionBean.setName(JsonUtil.parseJsonBykey(slideJson, "name"));
                slideTelevisionBean.setChildList(getSpotTelevisionChildList(childJsonArray));
                slideTelevisionBeans.add(slideTelevisionBean);
            }
        } catch (Exception e) {
        }
        return slideTelevisionBeans;
    }

    /**
     * Child parser shared by the television groups and the related list. It never returns null but
     * throws JSONException when an element is not an object or _extend is present but not an
     * object, because those reads sit outside any try; only the indexpic read is protected.
     * is_live and live_status are read as ints via parseIntJsonBykey.
     */
    @NonNull
    public static ArrayList<SpotTelevisionBean> getSpotTelevisionChildList(JSONArray childMemberJsonArray) throws JSONException {
        ArrayList<SpotTelevisionBean> childList = new ArrayList<>();
        SpotTelevisionBean turnBean;
        JSONObject turnJson;
        for (int i = 0; i < childMemberJsonArray.length(); i++) {
            turnJson = childMemberJsonArray.getJSONObject(i);
            if (turnJson != null) {
                turnBean = new SpotTelevisionBean();
                turnBean.setId(JsonUtil.parseJsonBykey(turnJson, "id"));
                turnBean.setTitle(JsonUtil.parseJsonBykey(turnJson, "title"));
                turnBean.setBrief(JsonUtil.parseJsonBykey(turnJson, "brief"));
                turnBean.setModule_id(JsonUtil.parseJsonBykey(turnJson, "module_id"));
                turnBean.setPublish_time(JsonUtil.parseJsonBykey(turnJson, "publish_time"));
                turnBean.setOutlink(JsonUtil.parseJsonBykey(turnJson, "outlink"));
                turnBean.setIs_live(JsonUtil.parseIntJsonBykey(turnJson, "is_live"));
                turnBean.setLive_status(JsonUtil.parseIntJsonBykey(turnJson, "live_status"));

                // _extend supplies only _ext_tag_lt; other keys inside it are not read.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(turnJson, "_extend"))) {
                    JSONObject _extendObj = turnJson.getJSONObject("_extend");
                    turnBean.set_ext_tag_lt(JsonUtil.parseJsonBykey(_extendObj, "_ext_tag_lt"));
                }

                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(turnJson, "indexpic"))) {
                        JSONObject jsonObject1 = turnJson.getJSONObject("indexpic");
                        if (jsonObject1 != null) {
                            turnBean.setIndexpic(JsonUtil.parseJsonBykey(jsonObject1, "host") + JsonUtil.parseJsonBykey(jsonObject1, "dir") +
                                    JsonUtil.parseJsonBykey(jsonObject1, "filepath") + JsonUtil.parseJsonBykey(jsonObject1, "filename"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                childList.add(turnBean);
            }
        }
        return childList;
    }


    /**
     * 解析相关列表
     *
     * @param res
     * @return
     */
    public static ArrayList<SpotTelevisionBean> getSpotRelatedList(String res) {
        // Returns null for an empty array, unparseable text or any child failure thrown by
        // getSpotTelevisionChildList; otherwise it returns the flat child list.
        ArrayList<SpotTelevisionBean> newSlideTelevisionBeans = null;
        try {
            JSONArray jsonArray = new JSONArray(res);
            if (jsonArray.length() <= 0) {
                return null;
            }
            newSlideTelevisionBeans = getSpotTelevisionChildList(jsonArray);
        } catch (Exception e) {
        }
        return newSlideTelevisionBeans;
    }

    /**
     * 判断是否有直播操作权限
     *
     * @param response
     * @return
     */
    public static boolean isHasOperatePermission(String response) {
        // True when all_prms is exactly "1". Otherwise it is true only if prms contains the
        // substring "hotlive-live-operate", and because this is a plain contains test, a longer
        // permission name that includes it also passes. Empty input, empty prms and malformed JSON
        // give false.
        try {
            if (Util.isEmpty(response)) {
                return false;
            }
            JSONObject json = new JSONObject(response);
            if (TextUtils.equals(JsonUtil.parseJsonBykey(json, "all_prms"), "1")) {
                return true;
            }
            String prms = JsonUtil.parseJsonBykey(json, "prms");
            if (Util.isEmpty(prms)) {
                return false;
            }
            boolean isHasOperatePermission = prms.contains("hotlive-live-operate");
            return isHasOperatePermission;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否有直播针对帖子，评论的操作权限
     *
     * @param response
     * @return
     */
    public static boolean isHasReportPermission(String response) {
        // Same rule as isHasOperatePermission but checks for the substring "hotlive-live-report":
        // all_prms "1" wins, otherwise prms must contain it, and empty or malformed input gives
        // false.
        try {
            if (Util.isEmpty(response)) {
                return false;
            }
            JSONObject json = new JSONObject(response);
            if (TextUtils.equals(JsonUtil.parseJsonBykey(json, "all_prms"), "1")) {
                return true;
            }
            String prms = JsonUtil.parseJsonBykey(json, "prms");
            if (Util.isEmpty(prms)) {
                return false;
            }
            boolean isHasOperatePermission = prms.contains("hotlive-live-report");
            return isHasOperatePermission;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Always returns a bean, because it is created before parsing; malformed text leaves it with
     * no fields set. Every value, including ispay, stream and bgcolor, is kept as a string for the
     * caller to interpret.
     */
    public static SpotCheckPayBean getSpotCheckPayBean(String result) {
        SpotCheckPayBean bean = new SpotCheckPayBean();
        try {
            JSONObject object = new JSONObject(result);
            bean.setIspay(JsonUtil.parseJsonBykey(object, "ispay"));
            bean.setStream(JsonUtil.parseJsonBykey(object, "stream"));
            bean.setImage(JsonUtil.parseJsonBykey(object, "image"));
            bean.setButtntext(JsonUtil.parseJsonBykey(object, "buttntext"));
            bean.setBgcolor(JsonUtil.parseJsonBykey(object, "bgcolor"));

            bean.setMessage_title(JsonUtil.parseJsonBykey(object, "message_title"));
            bean.setMessage(JsonUtil.parseJsonBykey(object, "message"));
            bean.setPayapi(JsonUtil.parseJsonBykey(object, "payapi"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
