/*
 * Turns JSON text from the hot-news module into beans: lists of posts, boards, comments, replies,
 * a user's own posts and videos, plus two kinds of single detail bean. Each list or detail parser
 * creates its result first, fills it inside a try block and returns it even if parsing throws, so
 * callers get an empty list or a partly filled bean instead of an exception. Every nested image
 * object goes through parseImages, which joins four path parts into a URL, while setImages
 * supplies the empty placeholder used when an avatar or picture is absent or malformed.
 * getHotshotDetailList passes the raw videofile text to getVideoList, which parses it a second
 * time.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.HotShotBBSBean;
import com.zenbefen.android.factory.bean.HotShotCommentBean;
import com.zenbefen.android.factory.bean.HotShotDataBean;
import com.zenbefen.android.factory.bean.HotShotDetailBean;
import com.zenbefen.android.factory.bean.HotShotReplyBean;
import com.zenbefen.android.factory.bean.HotShotVideoBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于 热点资讯模块Json解析
 */
public class HotShotJsonUtil {

    /**
     * 热点资讯主页列表
     */
    public static ArrayList<HotShotDataBean> getModuleListData(String result) {

        // Created before any parsing, so input that is not valid JSON, or not an array, still
        // returns an empty list rather than null.
        ArrayList<HotShotDataBean> hotData = new ArrayList<>();

        try {
            // A parse failure here sends control to the outer catch with the list still empty. If
            // an exception escapes the loop body later, for example getJSONObject(i) on an element
            // that is not an object, the loop stops and only the items added before it are
            // returned.
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                HotShotDataBean bean = new HotShotDataBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                bean.setForum_id(JsonUtil.parseJsonBykey(jsonObject, "forum_id"));
                bean.setForum_title(JsonUtil.parseJsonBykey(jsonObject, "forum_title"));
                bean.setClick_num(JsonUtil.parseJsonBykey(jsonObject, "click_num"));
                bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                bean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(jsonObject, "praise_num"));
                bean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                bean.setCreate_time_format(JsonUtil.parseJsonBykey(jsonObject, "create_time_format"));
                bean.setAddress(JsonUtil.parseJsonBykey(jsonObject, "address"));
                bean.setCss_id(JsonUtil.parseJsonBykey(jsonObject, "css_id"));
                try {
                    // getJSONObject throws when indexpic is missing or is not an object, and the
                    // catch then stores null. So unlike the avatar below, a list item here can
                    // carry a null index picture, and adapters reading it must allow for that.
                    JSONObject indexObject = jsonObject.getJSONObject("indexpic");
                    if (indexObject != null) {
                        bean.setIndex_pic(parseImages(indexObject));
                    } else
                        bean.setIndex_pic(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setIndex_pic(null);
                }

                // An item with no user_info, or a non-object value, is read as an empty object, so
                // the item is still parsed and added.
                JSONObject infoObject = jsonObject.optJSONObject("user_info");
                if (infoObject == null) infoObject = new JSONObject();

                try {
                    // Every branch stores a non-null ImageData. A missing or non-object avatar
                    // lands in the catch and gets the setImages placeholder, with an empty URL and
                    // zero size.
                    JSONObject avatarObject = infoObject.getJSONObject("avatar");
                    if (avatarObject != null) {
                        bean.setAvatar(parseImages(avatarObject));
                    } else bean.setAvatar(setImages());
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAvatar(setImages());
                }
                // These read from infoObject, which may be the empty substitute made above; in
                // that case they get whatever JsonUtil returns for a missing key.
                bean.setUsername(JsonUtil.parseJsonBykey(infoObject, "user_name"));
                bean.setUser_info_id(JsonUtil.parseJsonBykey(infoObject, "id"));
                bean.setUser_info_user_id(JsonUtil.parseJsonBykey(infoObject, "user_id"));

                try {
                    // The string form of videofile serves as a presence test. hasVideo is set to
                    // "1" before the object is fetched, so if videofile is present but is not an
                    // object, the catch leaves hasVideo at "1" with no video image.
                    String str = JsonUtil.parseJsonBykey(jsonObject, "videofile");
                    if (!Util.isEmpty(str)) {
                        bean.setHasVideo("1");
                        JSONObject json = jsonObject.getJSONObject("videofile");
                        // This uses this class's parseJsonBykey, which returns "" for a missing
                        // img. So videoImg is set only when img has content and is otherwise left
                        // untouched, not given the placeholder.
                        String str1 = parseJsonBykey(json, "img");
                        if (!Util.isEmpty(str1)) {
                            JSONObject jsonImg = json.getJSONObject("img");
                            bean.setVideoImg(parseImages(jsonImg));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The item is added even if the picture, avatar or video steps failed, because
                // each of those has its own catch.
                hotData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hotData;
    }

    /**
     * 详情页面
     */
    public static HotShotDetailBean getHotshotDetailList(String result) {
        // This bean is returned in whatever state it reached. If parsing throws partway, fields
        // set before the failure stay filled and later ones keep the bean's defaults; invalid JSON
        // gives a bean with nothing set.
        HotShotDetailBean hotshotDetailBean = new HotShotDetailBean();
        try {
            JSONObject jsonObject = new JSONObject(result);

            hotshotDetailBean.setId(parseJsonBykey(jsonObject, "id"));
            hotshotDetailBean.setPost_fid(JsonUtil.parseJsonBykey(jsonObject, "post_fid"));
            hotshotDetailBean.setForum_id(JsonUtil.parseJsonBykey(jsonObject, "forum_id"));
            hotshotDetailBean.setForum_title(JsonUtil.parseJsonBykey(jsonObject, "forum_title"));
            hotshotDetailBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
            hotshotDetailBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
            hotshotDetailBean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
            hotshotDetailBean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
            hotshotDetailBean.setPraise_num(JsonUtil.parseJsonBykey(jsonObject, "praise_num"));
            hotshotDetailBean.setAddress(JsonUtil.parseJsonBykey(jsonObject, "address"));
            hotshotDetailBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
            hotshotDetailBean.setShare(JsonUtil.parseJsonBykey(jsonObject, "share"));
            hotshotDetailBean.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "content_url"));
            hotshotDetailBean.setPicsnum(JsonUtil.parseJsonBykey(jsonObject, "pics_num"));
            hotshotDetailBean.setIs_have_title(parseJsonBykey(jsonObject, "is_have_title"));
            hotshotDetailBean.setOuser_id(parseJsonBykey(jsonObject, "ouser_id"));
            hotshotDetailBean.setStatus(parseJsonBykey(jsonObject, "status"));
            hotshotDetailBean.setIs_have_indexpic(JsonUtil.parseJsonBykey(jsonObject, "is_have_indexpic"));
            hotshotDetailBean.setIs_have_video(JsonUtil.parseJsonBykey(jsonObject, "is_have_video"));
            hotshotDetailBean.setIs_hot(JsonUtil.parseJsonBykey(jsonObject, "is_hot"));
            hotshotDetailBean.setIs_top(JsonUtil.parseJsonBykey(jsonObject, "is_top"));
            hotshotDetailBean.setIs_essence(JsonUtil.parseJsonBykey(jsonObject, "is_essence"));
            hotshotDetailBean.setClick_num(JsonUtil.parseJsonBykey(jsonObject, "click_num"));

            // The raw-text contains test skips the key lookup when the word never appears, and
            // both tests must pass. getVideoList then parses the returned videofile text as a JSON
            // array, so a videofile that is an object gives an empty video list while hasVideo is
            // still "1".
            if (result.contains("videofile") && !Util.isEmpty(parseJsonBykey(jsonObject, "videofile"))) {
                hotshotDetailBean.setHasVideo("1");
                hotshotDetailBean.setVideoList(getVideoList(parseJsonBykey(jsonObject, "videofile")));
            }

            // 关注头像
            try {
                // The three lists are filled in step, one entry per praising user, so index i in
                // pictures, ids and names refers to the same user. A bad avatar adds the
                // placeholder instead of skipping the entry, which keeps the lists the same
                // length. If getJSONArray or getJSONObject(j) throws, none of the three lists is
                // stored.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "praise_user_info"))) {
                    JSONArray praise_user_infoArr = jsonObject.getJSONArray("praise_user_info");
                    ArrayList<ImageData> focusImageList = new ArrayList<>();
                    ArrayList<String> focusUseridList = new ArrayList<>();
                    ArrayList<String> focusUsernameList = new ArrayList<>();
                    for (int j = 0; j < praise_user_infoArr.length(); j++) {
                        JSONObject theObj = praise_user_infoArr.getJSONObject(j);
                        String userid = JsonUtil.parseJsonBykey(theObj, "user_id");
                        String username = JsonUtil.parseJsonBykey(theObj, "user_name");
                        try {
                            JSONObject avatarObject = theObj.getJSONObject("avatar");
                            focusImageList.add(parseImages(avatarObject));
                        } catch (Exception e) {
                            focusImageList.add(setImages());
                        }
                        focusUseridList.add(userid);
                        focusUsernameList.add(username);
                    }
                    hotshotDetailBean.setFocusPics(focusImageList);
                    hotshotDetailBean.setFocusUserid(focusUseridList);
                    hotshotDetailBean.setFocusname(focusUsernameList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // indexpic
            try {
                // Here a missing or non-object indexpic falls back to the placeholder, not to null
                // as in getModuleListData, so the detail bean always has an index picture.
                JSONObject indexpicArr = jsonObject.getJSONObject("indexpic");
                if (indexpicArr != null) {
                    hotshotDetailBean.setIndexpic(parseImages(indexpicArr));
                } else
                    hotshotDetailBean.setIndexpic(setImages());
            } catch (Exception e) {
                e.printStackTrace();
                hotshotDetailBean.setIndexpic(setImages());
            }
            // Pics
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "pics"))) {
                    JSONArray pics = jsonObject.getJSONArray("pics");
                    ArrayList<ImageData> picList = new ArrayList<>();
                    for (int k = 0; k < pics.length(); k++) {
                        JSONObject theObj = pics.getJSONObject(k);
                        if (theObj != null) {
                            ImageData pictures = new ImageData();
                            // The URL is the plain concatenation host + dir + filepath + filename,
                            // with no separators added. For example, parts "h/", "d/", "p/" and
                            // "f.jpg" give "h/d/p/f.jpg". Width and height pass 0 as the default
                            // to ConvertUtils.toInt.
                            pictures.url = JsonUtil.parseJsonBykey(theObj, "host") + JsonUtil.parseJsonBykey(theObj, "dir")
                                    + JsonUtil.parseJsonBykey(theObj, "filepath") + JsonUtil.parseJsonBykey(theObj, "filename");
                            pictures.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(theObj, "imgwidth"), 0);
                            pictures.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(theObj, "imgheight"), 0);
                            picList.add(pictures);
                        }
                    }
                    // The list is stored only when pics is non-empty. If any element throws, the
                    // catch discards the whole list and picList stays unset, not partly filled.
                    hotshotDetailBean.setPicList(picList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            //avatar
            if (!Util.isEmpty(parseJsonBykey(jsonObject, "user_info"))) {
                // This getJSONObject sits outside the inner try. A user_info that is present but
                // not an object therefore throws to the outer catch, which leaves avatar, user_id
                // and username unset. Because this is the last step, the fields set earlier
                // survive.
                JSONObject userinfoArr = jsonObject.getJSONObject("user_info");
                try {
                    // Only a non-empty avatar is fetched as an object. An empty or absent one, or
                    // one whose fetch throws, ends with the placeholder, so once user_info is an
                    // object the avatar is never null.
                    if (!Util.isEmpty(parseJsonBykey(userinfoArr, "avatar"))) {
                        JSONObject avatarObject = userinfoArr.getJSONObject("avatar");
                        hotshotDetailBean.setAvatar(parseImages(avatarObject));
                    } else hotshotDetailBean.setAvatar(setImages());
                } catch (Exception e) {
                    e.printStackTrace();
                    hotshotDetailBean.setAvatar(setImages());
                }

                hotshotDetailBean.setUser_id(parseJsonBykey(userinfoArr, "user_id"));
                hotshotDetailBean.setUsername(parseJsonBykey(userinfoArr, "user_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hotshotDetailBean;
    }

    /**
     * 详情页面
     */
    public static HotShotDataBean getHotShotDetailList(String result) {
        // This fills a HotShotDataBean with a smaller subset of the detail fields. The outer
        // catch, pics and user_info steps behave as in getHotshotDetailList: a failure partway
        // returns the bean with only the earlier fields set.
        HotShotDataBean hotshotDetailBean = new HotShotDataBean();
        try {
            JSONObject jsonObject = new JSONObject(result);

            hotshotDetailBean.setId(parseJsonBykey(jsonObject, "id"));
            hotshotDetailBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
            hotshotDetailBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
            hotshotDetailBean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
            hotshotDetailBean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
            hotshotDetailBean.setPraise_num(JsonUtil.parseJsonBykey(jsonObject, "praise_num"));
            hotshotDetailBean.setAddress(JsonUtil.parseJsonBykey(jsonObject, "address"));
            hotshotDetailBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));

            // 关注头像
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "praise_user_info"))) {
                    JSONArray praise_user_infoArr = jsonObject.getJSONArray("praise_user_info");
                    ArrayList<ImageData> focusImageList = new ArrayList<>();
                    ArrayList<String> focusUseridList = new ArrayList<>();
                    ArrayList<String> focusUsernameList = new ArrayList<>();
                    for (int j = 0; j < praise_user_infoArr.length(); j++) {
                        JSONObject theObj = praise_user_infoArr.getJSONObject(j);
                        String userid = JsonUtil.parseJsonBykey(theObj, "user_id");
                        String username = JsonUtil.parseJsonBykey(theObj, "user_name");
                        try {
                            JSONObject avatarObject = theObj.getJSONObject("avatar");
                            focusImageList.add(parseImages(avatarObject));
                        } catch (Exception e) {
                            focusImageList.add(setImages());
                        }
                        focusUseridList.add(userid);
                        focusUsernameList.add(username);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pics
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "pics"))) {
                    JSONArray pics = jsonObject.getJSONArray("pics");
                    ArrayList<ImageData> picList = new ArrayList<>();
                    for (int k = 0; k < pics.length(); k++) {
                        JSONObject theObj = pics.getJSONObject(k);
                        if (theObj != null) {
                            ImageData pictures = new ImageData();
                            pictures.url = JsonUtil.parseJsonBykey(theObj, "host") + JsonUtil.parseJsonBykey(theObj, "dir")
                                    + JsonUtil.parseJsonBykey(theObj, "filepath") + JsonUtil.parseJsonBykey(theObj, "filename");
                            pictures.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(theObj, "imgwidth"), 0);
                            pictures.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(theObj, "imgheight"), 0);
                            picList.add(pictures);
                        }
                    }
                    // This is the bean's own setter for the picture list, not this class's
                    // setImages placeholder factory. The list is stored only if every element
                    // parsed.
                    hotshotDetailBean.setImages(picList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //avatar
            if (!Util.isEmpty(parseJsonBykey(jsonObject, "user_info"))) {
                // As in getHotshotDetailList, a non-object user_info throws past the inner try to
                // the outer catch, leaving avatar, user id and username unset.
                JSONObject userinfoArr = jsonObject.getJSONObject("user_info");
                try {
                    if (!Util.isEmpty(parseJsonBykey(userinfoArr, "avatar"))) {
                        JSONObject avatarObject = userinfoArr.getJSONObject("avatar");
                        hotshotDetailBean.setAvatar(parseImages(avatarObject));
                    } else hotshotDetailBean.setAvatar(setImages());
                } catch (Exception e) {
                    e.printStackTrace();
                    hotshotDetailBean.setAvatar(setImages());
                }

                hotshotDetailBean.setUser_id(parseJsonBykey(userinfoArr, "user_id"));
                hotshotDetailBean.setUsername(parseJsonBykey(userinfoArr, "user_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hotshotDetailBean;
    }

    /**
     * bbs板块列表
     */
    public static ArrayList<HotShotBBSBean> getBBSBeanList(String result) {
        // Returns an empty list on unparsable input. If a non-object element makes the loop throw,
        // the boards before it are kept and the rest are dropped.
        ArrayList<HotShotBBSBean> BBSList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                HotShotBBSBean bean = new HotShotBBSBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                bean.setFid(JsonUtil.parseJsonBykey(jsonObject, "fid"));
                bean.setAll_post_num(JsonUtil.parseJsonBykey(jsonObject, "all_post_num"));
                bean.setCares_num(JsonUtil.parseJsonBykey(jsonObject, "cares_num"));
                try {
                    // A missing or non-object indexpic gets the placeholder, so each board bean
                    // added to the list has a non-null picture.
                    JSONObject indexpicObj = jsonObject.getJSONObject("indexpic");
                    if (indexpicObj != null) {
                        bean.setPicUrl(parseImages(indexpicObj));
                    } else bean.setPicUrl(setImages());
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setPicUrl(setImages());
                }

                BBSList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return BBSList;
    }

    /**
     * 评论
     */
    public static ArrayList<HotShotCommentBean> getCommentList(String result) {
        // Same pattern as the other list parsers: the list is built first, so bad input gives an
        // empty list, and a failure partway keeps the comments added so far.
        ArrayList<HotShotCommentBean> commentList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                HotShotCommentBean bean = new HotShotCommentBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // These use this class's parseJsonBykey, so an absent key or a value getString
                // rejects becomes "" rather than throwing.
                bean.setId(parseJsonBykey(jsonObject, "id"));
                bean.setPost_id(parseJsonBykey(jsonObject, "post_id"));
                bean.setContent(parseJsonBykey(jsonObject, "content"));
                bean.setUser_id(parseJsonBykey(jsonObject, "user_id"));
                bean.setUsername(parseJsonBykey(jsonObject, "user_name"));
                bean.setCreate_time(parseJsonBykey(jsonObject, "create_time"));
                bean.setReply_uid(parseJsonBykey(jsonObject, "reply_uid"));
                bean.setReply_uname(parseJsonBykey(jsonObject, "reply_uname"));

                try {
                    // Only a non-empty avatar is fetched as an object. An avatar given as a plain
                    // string makes getJSONObject throw; that case and an absent avatar both end
                    // with the placeholder, so every comment has an avatar object.
                    if (!Util.isEmpty(parseJsonBykey(jsonObject, "avatar"))) {
                        JSONObject avatarObject = jsonObject.getJSONObject("avatar");
                        bean.setAvatar(parseImages(avatarObject));
                    } else bean.setAvatar(setImages());
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAvatar(setImages());
                }

                commentList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return commentList;
    }

    /**
     * 回复
     */
    public static ArrayList<HotShotReplyBean> getReplyList(String result) {
        ArrayList<HotShotReplyBean> replyList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                HotShotReplyBean bean = new HotShotReplyBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Each field is read with this class's parseJsonBykey, so a missing key yields ""
                // and never stops the loop. Only the element fetch can end parsing early.
                bean.setId(parseJsonBykey(jsonObject, "id"));
                bean.setAddress(parseJsonBykey(jsonObject, "address"));
                bean.setContent(parseJsonBykey(jsonObject, "content"));
                bean.setUserid(parseJsonBykey(jsonObject, "user_id"));
                bean.setUsername(parseJsonBykey(jsonObject, "user_name"));
                bean.setReply_uid(parseJsonBykey(jsonObject, "reply_uid"));
                bean.setReply_uname(parseJsonBykey(jsonObject, "reply_uname"));

                try {
                    // Same handling as in getCommentList: an absent, empty or non-object avatar
                    // becomes the setImages placeholder.
                    if (!Util.isEmpty(parseJsonBykey(jsonObject, "avatar"))) {
                        JSONObject avatarObject = jsonObject.getJSONObject("avatar");
                        bean.setAvatar(parseImages(avatarObject));
                    } else bean.setAvatar(setImages());
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAvatar(setImages());
                }

                replyList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return replyList;
    }

    /**
     * 个人中心的 帖子、转帖
     */
    public static ArrayList<HotShotDataBean> getMyPostListData(String result) {
        // Only identifiers, titles, time and review status are read for these items; no images or
        // user info are parsed, so those bean fields keep their defaults.
        ArrayList<HotShotDataBean> hotData = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                HotShotDataBean bean = new HotShotDataBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                bean.setPost_id(JsonUtil.parseJsonBykey(jsonObject, "post_id"));
                bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                bean.setForum_title(JsonUtil.parseJsonBykey(jsonObject, "forum_title"));
                bean.setPost_fid(JsonUtil.parseJsonBykey(jsonObject, "post_fid"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                bean.setReport_status(JsonUtil.parseJsonBykey(jsonObject, "status"));     //审核状态
                // status_show is stored next to the raw status; no mapping between the two is done
                // here.
                bean.setReport_status_show(JsonUtil.parseJsonBykey(jsonObject, "status_show"));

                hotData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return hotData;
    }

    /**
     * 视频列表
     */
    public static ArrayList<HotShotVideoBean> getVideoList(String result) {
        ArrayList<HotShotVideoBean> videoList = new ArrayList<>();

        try {
            // getHotshotDetailList calls this with the videofile text. Input that is not a JSON
            // array, such as a single object's text, throws here and yields an empty list.
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                HotShotVideoBean bean = new HotShotVideoBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                bean.setMtype(parseJsonBykey(jsonObject, "mtype"));
                // The value under the m3u8 key is stored as the bean's source string unchanged.
                bean.setSource(parseJsonBykey(jsonObject, "m3u8"));
                bean.setIs_audio(parseJsonBykey(jsonObject, "is_audio"));
                bean.setTime(parseJsonBykey(jsonObject, "time"));
                try {
                    // A non-empty img is parsed into an ImageData. An absent one, or one that is
                    // not an object, gets the placeholder, so every video bean has a non-null
                    // video image.
                    if (!Util.isEmpty(parseJsonBykey(jsonObject, "img"))) {
                        JSONObject imgObj = jsonObject.getJSONObject("img");
                        bean.setVideoImg(parseImages(imgObj));
                    } else bean.setVideoImg(setImages());
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setVideoImg(setImages());
                }

                videoList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoList;
    }

    /**
     * 判断某一个键是否存在，把parse方法再次封装下；
     */
    public static String parseJsonBykey(JSONObject jsonObject, String key) {
        // Returns "" for a null object, an absent key, or a value getString rejects, so callers
        // can test results with Util.isEmpty instead of catching. On Android, getString turns a
        // nested object or array into its JSON text, which is why callers can test whether an
        // avatar, pics or videofile is present and getHotshotDetailList can re-parse videofile.
        if (jsonObject != null) {
            if (jsonObject.has(key)) {
                try {
                    return jsonObject.getString(key);
                } catch (JSONException e) {
                    return "";
                }
            } else return "";
        } else return "";
    }

    /**
     * Builds the URL by joining host, dir, filepath and filename exactly as given, so any slashes
     * must already be in the parts. Callers pass objects fetched with getJSONObject, and each call
     * returns a new ImageData.
     */
    public static ImageData parseImages(JSONObject jsonObject) {
        ImageData image = new ImageData();
        image.setUrl(JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename"));
        try {
            // Height and width are set only when their keys exist; otherwise they keep ImageData's
            // own initial values. If the conversion throws, the catch sets 0, so a bad number
            // never escapes this method.
            if (jsonObject.has("imgheight")) {
                image.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "imgheight")));
            }
        } catch (Exception e) {
            image.setHeight(0);
        }
        try {
            if (jsonObject.has("imgwidth")) {
                image.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "imgwidth")));
            }
        } catch (Exception e) {
            image.setWidth(0);
        }
        return image;
    }

    /**
     * Returns a new placeholder with an empty URL and zero width and height. Callers use it
     * wherever an avatar or picture is missing or malformed, so views receive an object instead of
     * null.
     */
    public static ImageData setImages() {
        ImageData image = new ImageData();
        image.setUrl("");
        image.setHeight(0);
        image.setWidth(0);
        return image;
    }

}
