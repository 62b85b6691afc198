/*
 * Turns JSON strings from the question-and-answer service into beans and bean lists: question
 * lists, expert, participant and category lists, tag lists, question details with a first reply,
 * and a help-account permission summary. Each public static method parses one response shape on
 * its own, and none calls another; the only shared state is TAG, which the log calls use. Each
 * media reference is rebuilt into one URL string by joining an image object's host, dir, filepath
 * and filename fields. Most optional parts sit in their own try, so a missing or malformed part
 * leaves only that field unset, while a failure in the top-level parse returns whatever was
 * collected up to that point. Within a method, later media blocks overwrite values that earlier
 * ones set, so the order of the blocks decides which source wins.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.HelpAccountBean;
import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.bean.HelpListDetailBean;
import com.zenbefen.android.factory.bean.HelpTagBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SeekHelpBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问吧 工具类
 */

public class HelpUtil {
    /**
     * Tag for the LogUtil warnings, which are written only by parseHelpList and parsePostId.
     */
    private static final String TAG = "HelpUtil";

    // 解析问吧list
    public static ArrayList<HelpListBean> getHelpListData(String dataStr) {
        // Returned on every path. If dataStr is not a JSON array, parsing fails before the loop
        // and the caller gets an empty list, not an exception.
        ArrayList<HelpListBean> data = new ArrayList<>();
        HelpListBean bean;
        try {
            // The whole string is parsed up front. Malformed text throws here, and the outer catch
            // returns the still-empty list.
            JSONArray jsonArray = new JSONArray(dataStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject gives null for an element that is not an object. The toString call
                // below then throws, the outer catch ends the loop, and only the beans added
                // before that element are returned.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Elements whose JSON text fails the Util.isEmpty check produce no bean at all.
                // Every other element yields exactly one bean, even if all its optional blocks
                // fail.
                if (!Util.isEmpty(jsonObject.toString())) {
                    bean = new HelpListBean();
                    // Scalar fields are copied key by key through JsonUtil.parseJsonBykey. The
                    // setters follow the server's snake_case names, except top_num, which goes
                    // into setTopNum.
                    bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                    bean.setAccount_name(JsonUtil.parseJsonBykey(jsonObject, "account_name"));
                    bean.setPass_time(JsonUtil.parseJsonBykey(jsonObject, "pass_time"));
                    bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                    bean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
                    bean.setAttention_num(JsonUtil.parseJsonBykey(jsonObject, "attention_num"));
                    bean.setJoint_num(JsonUtil.parseJsonBykey(jsonObject, "joint_num"));
                    bean.setMember_name(JsonUtil.parseJsonBykey(jsonObject, "member_name"));
                    bean.setAccount_id(JsonUtil.parseJsonBykey(jsonObject, "account_id"));
                    bean.setIs_reply(JsonUtil.parseJsonBykey(jsonObject, "is_reply"));
                    bean.setIs_recommend(JsonUtil.parseJsonBykey(jsonObject, "is_recommend"));
                    bean.setStatus_name(JsonUtil.parseJsonBykey(jsonObject, "status_name"));
                    bean.setState(JsonUtil.parseJsonBykey(jsonObject, "state"));
                    bean.setTopNum(JsonUtil.parseJsonBykey(jsonObject, "top_num"));
                    try {
                        // The avatar URL is the four path parts joined with no separator. For
                        // example, host "h/", dir "d/", filepath "p/" and filename "f.jpg" give
                        // "h/d/p/f.jpg", so each part must already carry its own slashes. Any
                        // throw while building it leaves the avatar unset.
                        JSONObject avatar = jsonObject.optJSONObject("member_avatar");
                        bean.setMember_avatar(JsonUtil.parseJsonBykey(avatar, "host") + JsonUtil.parseJsonBykey(avatar, "dir") + JsonUtil.parseJsonBykey(avatar, "filepath") + JsonUtil.parseJsonBykey(avatar, "filename"));
                    } catch (Exception e) {
                    }
                    try {
                        // optJSONArray returns null when pic is missing or is not an array. The
                        // length call then throws, the catch skips setPic, and the bean's picture
                        // list stays unset rather than empty.
                        JSONArray pictures = jsonObject.optJSONArray("pic");
                        ArrayList<String> pic = new ArrayList<>();
                        int length1 = pictures.length();
                        // One URL string is added per element, in array order. For example, three
                        // picture objects give a three-item list with the first picture at index
                        // 0.
                        for (int j = 0; j < length1; j++) {
                            JSONObject pictureObject = pictures.optJSONObject(j);
                            String pics = JsonUtil.parseJsonBykey(pictureObject, "host") + JsonUtil.parseJsonBykey(pictureObject, "dir") + JsonUtil.parseJsonBykey(pictureObject, "filepath")
                                    + JsonUtil.parseJsonBykey(pictureObject, "filename");
                            pic.add(pics);
                        }
                        bean.setPic(pic);
                    } catch (Exception e) {
                    }
                    try {
                        // Only the first entry of the video array is used. A missing video key
                        // makes optJSONArray return null, so the chained call throws and all three
                        // video fields are skipped together.
                        JSONObject videoObject = jsonObject.optJSONArray("video").optJSONObject(0);
                        // The cover image is wrapped in its own try, so a broken img object does
                        // not stop m3u8 and is_audio from being read just below.
                        try {
                            JSONObject img = videoObject.optJSONObject("img");
                            bean.setVideo_pic(JsonUtil.parseJsonBykey(img, "host") + JsonUtil.parseJsonBykey(img, "dir") + JsonUtil.parseJsonBykey(img, "filepath") + JsonUtil.parseJsonBykey(img, "filename"));
                        } catch (Exception e) {
                        }

                        // These values come from the video entry and stay in the bean only if the
                        // vodeo_audio block that follows fails.
                        bean.setM3u8(JsonUtil.parseJsonBykey(videoObject, "m3u8"));
                        bean.setIs_audio(JsonUtil.parseJsonBykey(videoObject, "is_audio"));
                    } catch (Exception e) {
                    }

                    try {
                        // When "vodeo_audio" holds an entry, its m3u8 and is_audio overwrite the
                        // values just taken from "video", so this block must stay after the video
                        // block or the precedence flips. A missing key or an empty array throws,
                        // which leaves the video values in place.
                        JSONObject audioObject = jsonObject.optJSONArray("vodeo_audio").getJSONObject(0);
                        bean.setM3u8(JsonUtil.parseJsonBykey(audioObject, "m3u8"));
                        bean.setIs_audio(JsonUtil.parseJsonBykey(audioObject, "is_audio"));
                    } catch (Exception e) {
                    }
                    // The bean is added whatever happened in the optional blocks, so each accepted
                    // element yields exactly one list item.
                    data.add(bean);
                }

            }
        } catch (Exception e) {
        }
        return data;
    }


    // 解析专家列表
    public static ArrayList<HelpAccountBean> getExpertListData(String dataStr) {
        // Builds one HelpAccountBean per array element, with no emptiness check on the element,
        // and takes the picture from the "avatar" key.
        ArrayList<HelpAccountBean> data = new ArrayList<>();
        HelpAccountBean accountBean;
        try {
            // Text that is not a JSON array throws here and returns an empty list.
            JSONArray jsonArray = new JSONArray(dataStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                accountBean = new HelpAccountBean();
                accountBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                accountBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                accountBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                accountBean.setAccount_id(JsonUtil.parseJsonBykey(jsonObject, "account_id"));
                accountBean.setSort_id(JsonUtil.parseJsonBykey(jsonObject, "sort_id"));
                try {
                    // The expert picture is taken from "avatar" and joined from its four path
                    // parts. Any failure leaves the avatar unset but still adds the bean below.
                    JSONObject avatar = jsonObject.optJSONObject("avatar");
                    accountBean.setAvatar(JsonUtil.parseJsonBykey(avatar, "host") + JsonUtil.parseJsonBykey(avatar, "dir") + JsonUtil.parseJsonBykey(avatar, "filepath") + JsonUtil.parseJsonBykey(avatar, "filename"));
                } catch (Exception e) {
                }
                // The bean is added even when its avatar failed, so the list length matches the
                // array length up to the first failure outside the avatar try.
                data.add(accountBean);
            }
        } catch (Exception e) {
        }
        return data;
    }

    // 解析参与用户列表
    public static List<HelpAccountBean> getJointCountListData(String dataStr) {
        // Same mapping as getExpertListData, except that the picture is read from member_avatar
        // instead of avatar, and the declared return type is List.
        List<HelpAccountBean> data = new ArrayList<HelpAccountBean>();
        HelpAccountBean accountBean;
        try {
            JSONArray jsonArray = new JSONArray(dataStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                accountBean = new HelpAccountBean();
                accountBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                accountBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                accountBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                accountBean.setAccount_id(JsonUtil.parseJsonBykey(jsonObject, "account_id"));
                accountBean.setSort_id(JsonUtil.parseJsonBykey(jsonObject, "sort_id"));
                try {
                    // Participants carry their picture under member_avatar, while the expert and
                    // category lists use avatar. Changing this key makes participant avatars stay
                    // unset.
                    JSONObject avatar = jsonObject.optJSONObject("member_avatar");
                    accountBean.setAvatar(JsonUtil.parseJsonBykey(avatar, "host") + JsonUtil.parseJsonBykey(avatar, "dir") + JsonUtil.parseJsonBykey(avatar, "filepath") + JsonUtil.parseJsonBykey(avatar, "filename"));
                } catch (Exception e) {
                }
                data.add(accountBean);
            }
        } catch (Exception e) {
        }
        return data;
    }

    // 解析问题分类
    public static List<HelpAccountBean> getSortsListData(String dataStr) {
        // Same field mapping and avatar key as getExpertListData; only the declared return type
        // differs.
        List<HelpAccountBean> data = new ArrayList<HelpAccountBean>();
        HelpAccountBean accountBean;
        try {
            JSONArray jsonArray = new JSONArray(dataStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                accountBean = new HelpAccountBean();
                accountBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                accountBean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                accountBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                accountBean.setAccount_id(JsonUtil.parseJsonBykey(jsonObject, "account_id"));
                accountBean.setSort_id(JsonUtil.parseJsonBykey(jsonObject, "sort_id"));
                try {
                    // The category picture is read from "avatar", like the expert list.
                    JSONObject avatar = jsonObject.optJSONObject("avatar");
                    accountBean.setAvatar(JsonUtil.parseJsonBykey(avatar, "host") + JsonUtil.parseJsonBykey(avatar, "dir") + JsonUtil.parseJsonBykey(avatar, "filepath") + JsonUtil.parseJsonBykey(avatar, "filename"));
                } catch (Exception e) {
                }
                data.add(accountBean);
            }
        } catch (Exception e) {
        }
        return data;
    }


    // 获取刷新时间文字
    public static CharSequence getRefrshTime(long time) {
        // The formatting is done entirely by DataConvertUtil.getRefrshTime. Any exception it
        // throws is swallowed here, and the empty string below is returned instead.
        try {
            return DataConvertUtil.getRefrshTime(time);
        } catch (Exception e) {
        }

        return "";
    }

    // 解析专家最近回复列表
    public static ArrayList<HelpListBean> getExpertReplyList(String dataStr) {
        // Parses recent expert replies into HelpListBean, the same bean used for the question
        // list, but with different source keys.
        ArrayList<HelpListBean> dataList = new ArrayList<HelpListBean>();
        HelpListBean bean;
        try {
            JSONArray array = new JSONArray(dataStr);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                bean = new HelpListBean();
                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                // The server's "name" field is stored as the account name.
                bean.setAccount_name(JsonUtil.parseJsonBykey(jsonObject, "name"));
                bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                // reply_content is stored through setCreate_time, so in beans from this method the
                // reply text travels in the create-time field, not a time value.
                bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "reply_content"));
                try {
                    // The picture comes from "avatar" here, not member_avatar as in
                    // getHelpListData, and is stored as the member avatar.
                    JSONObject imgObj = jsonObject.optJSONObject("avatar");
                    bean.setMember_avatar(JsonUtil.parseJsonBykey(imgObj, "host")
                            + JsonUtil.parseJsonBykey(imgObj, "dir")
                            + JsonUtil.parseJsonBykey(imgObj, "filepath")
                            + JsonUtil.parseJsonBykey(imgObj, "filename"));
                } catch (Exception e) {
                }
                // Added even when the avatar block failed.
                dataList.add(bean);
            }
        } catch (Exception e) {
        }
        return dataList;
    }


    // 解析问吧详情
    public static ArrayList<HelpListDetailBean> getDetail(String dataStr) {
        // Builds one detail bean per array element. Each holds the question's own fields, the
        // first reply's text and media, and both plain URL lists and size-aware ImageData lists
        // for the question's pictures and video cover.
        ArrayList<HelpListDetailBean> listDetailBeans = new ArrayList<>();
        HelpListDetailBean detailBean;
        try {
            JSONArray jsonArray = new JSONArray(dataStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                detailBean = new HelpListDetailBean();
                // member_id is read only by this method and parseDetailContent, which takes it
                // from user_id instead.
                detailBean.setMemberId(JsonUtil.parseJsonBykey(jsonObject, "member_id"));
                detailBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                detailBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                detailBean.setAccount_name(JsonUtil.parseJsonBykey(jsonObject, "account_name"));
                detailBean.setPass_time(JsonUtil.parseJsonBykey(jsonObject, "pass_time"));
                detailBean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                detailBean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
                detailBean.setAttention_num(JsonUtil.parseJsonBykey(jsonObject, "attention_num"));
                detailBean.setJoint_num(JsonUtil.parseJsonBykey(jsonObject, "joint_num"));
                detailBean.setMember_name(JsonUtil.parseJsonBykey(jsonObject, "member_name"));
                detailBean.setAccount_id(JsonUtil.parseJsonBykey(jsonObject, "account_id"));
                detailBean.setIs_reply(JsonUtil.parseJsonBykey(jsonObject, "is_reply"));
                detailBean.setIs_recommend(JsonUtil.parseJsonBykey(jsonObject, "is_recommend"));
                detailBean.setStatus_name(JsonUtil.parseJsonBykey(jsonObject, "status_name"));
                detailBean.setState(JsonUtil.parseJsonBykey(jsonObject, "state"));
                detailBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                // stamp_num and is_proficient are read here and in parseDetailContent, but not in
                // the list parsers.
                detailBean.setStampNum(JsonUtil.parseJsonBykey(jsonObject, "stamp_num"));
                detailBean.setTopNum(JsonUtil.parseJsonBykey(jsonObject, "top_num"));
                detailBean.setIsProficient(JsonUtil.parseJsonBykey(jsonObject, "is_proficient"));
                detailBean.setReplyUserName(JsonUtil.parseJsonBykey(jsonObject, "reply_user_name"));
                detailBean.setReplyTime(JsonUtil.parseJsonBykey(jsonObject, "reply_time"));
                // The reply text is read directly, with no check on whether it is empty or an
                // object; getHelpListWithAnswer makes that distinction.
                detailBean.setReply(JsonUtil.parseJsonBykey(jsonObject, "reply"));
                try {
                    // Reply pictures come from reply_pic as URL strings. A missing key leaves
                    // ReplyPic unset.
                    JSONArray replyPicArray = jsonObject.optJSONArray("reply_pic");
                    ArrayList<String> replyPic = new ArrayList<>();
                    int length1 = replyPicArray.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject replyObject = replyPicArray.optJSONObject(j);
                        String pics = JsonUtil.parseJsonBykey(replyObject, "host") + JsonUtil.parseJsonBykey(replyObject, "dir") + JsonUtil.parseJsonBykey(replyObject, "filepath")
                                + JsonUtil.parseJsonBykey(replyObject, "filename");
                        replyPic.add(pics);
                    }
                    detailBean.setReplyPic(replyPic);
                } catch (Exception e) {
                }

                try {
                    // The first reply_video entry supplies the reply cover, m3u8, is_audio and
                    // duration. A missing key skips all of them.
                    JSONObject replyVideoObj = jsonObject.optJSONArray("reply_video").optJSONObject(0);
                    try {
                        JSONObject replyImg = replyVideoObj.optJSONObject("img");
                        detailBean.setReplyVideoPic(JsonUtil.parseJsonBykey(replyImg, "host") + JsonUtil.parseJsonBykey(replyImg, "dir") + JsonUtil.parseJsonBykey(replyImg, "filepath") + JsonUtil.parseJsonBykey(replyImg, "filename"));
                    } catch (Exception e) {
                    }

                    // These reply media values are provisional: a present reply_video_audio entry
                    // below replaces all three.
                    detailBean.setReplyM3u8(JsonUtil.parseJsonBykey(replyVideoObj, "m3u8"));
                    detailBean.setReplyIsAudio(JsonUtil.parseJsonBykey(replyVideoObj, "is_audio"));
                    detailBean.setReplyDuration(JsonUtil.parseJsonBykey(replyVideoObj, "duration"));
                } catch (Exception e) {
                }

                try {
                    // When reply_video_audio exists, its first entry overwrites the reply m3u8,
                    // is_audio and duration just set from reply_video. A missing key throws at the
                    // chained call and keeps the reply_video values, so this block must stay after
                    // that one.
                    JSONObject replyVideoAudioObj = jsonObject.optJSONArray("reply_video_audio").optJSONObject(0);
                    detailBean.setReplyM3u8(JsonUtil.parseJsonBykey(replyVideoAudioObj, "m3u8"));
                    detailBean.setReplyIsAudio(JsonUtil.parseJsonBykey(replyVideoAudioObj, "is_audio"));
                    detailBean.setReplyDuration(JsonUtil.parseJsonBykey(replyVideoAudioObj, "duration"));
                } catch (Exception e) {
                }

                try {
                    // The replier's avatar is built from reply_avatar's four path parts.
                    JSONObject replyAvatarObj = jsonObject.optJSONObject("reply_avatar");
                    detailBean.setReplyAvatar(JsonUtil.parseJsonBykey(replyAvatarObj, "host")
                            + JsonUtil.parseJsonBykey(replyAvatarObj, "dir")
                            + JsonUtil.parseJsonBykey(replyAvatarObj, "filepath")
                            + JsonUtil.parseJsonBykey(replyAvatarObj, "filename"));
                } catch (Exception e) {
                }

                try {
                    // The asker's avatar is built from member_avatar and kept apart from the reply
                    // avatar.
                    JSONObject memberAvatarObj = jsonObject.optJSONObject("member_avatar");
                    detailBean.setMember_avatar(JsonUtil.parseJsonBykey(memberAvatarObj, "host")
                            + JsonUtil.parseJsonBykey(memberAvatarObj, "dir")
                            + JsonUtil.parseJsonBykey(memberAvatarObj, "filepath")
                            + JsonUtil.parseJsonBykey(memberAvatarObj, "filename"));
                } catch (Exception e) {
                }

                try {
                    // The question's pictures become plain URL strings here; the same pic array is
                    // read again below into ImageData.
                    JSONArray pictures = jsonObject.optJSONArray("pic");
                    ArrayList<String> pic = new ArrayList<>();
                    int length1 = pictures.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject pictureObject = pictures.optJSONObject(j);
                        String pics = JsonUtil.parseJsonBykey(pictureObject, "host") + JsonUtil.parseJsonBykey(pictureObject, "dir") + JsonUtil.parseJsonBykey(pictureObject, "filepath")
                                + JsonUtil.parseJsonBykey(pictureObject, "filename");
                        pic.add(pics);
                    }
                    detailBean.setPic(pic);
                } catch (Exception e) {
                }
                try {
                    // The first video entry sets the question's cover URL, m3u8, is_audio and
                    // duration. The later video and vodeo_audio blocks may rewrite the last three.
                    JSONObject videoObject = jsonObject.optJSONArray("video").optJSONObject(0);
                    try {
                        JSONObject img = videoObject.optJSONObject("img");
                        detailBean.setVideo_pic(JsonUtil.parseJsonBykey(img, "host") + JsonUtil.parseJsonBykey(img, "dir") + JsonUtil.parseJsonBykey(img, "filepath") + JsonUtil.parseJsonBykey(img, "filename"));
                    } catch (Exception e) {
                    }
                    detailBean.setM3u8(JsonUtil.parseJsonBykey(videoObject, "m3u8"));
                    detailBean.setIs_audio(JsonUtil.parseJsonBykey(videoObject, "is_audio"));
                    detailBean.setDuration(JsonUtil.parseJsonBykey(videoObject, "duration"));
                } catch (Exception e) {
                }

                try {
                    // The pic array is read a second time to build ImageData entries that also
                    // carry pixel size. The URL list above and this list stay separate, so both
                    // setters run when pic is valid.
                    JSONArray picsArray = jsonObject.optJSONArray("pic");
                    ArrayList<ImageData> picData = new ArrayList<>();
                    int length1 = picsArray.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject picsObj = picsArray.optJSONObject(j);
                        ImageData bean = new ImageData();
                        bean.setUrl(JsonUtil.parseJsonBykey(picsObj, "host") + JsonUtil.parseJsonBykey(picsObj, "dir") + JsonUtil.parseJsonBykey(picsObj, "filepath")
                                + JsonUtil.parseJsonBykey(picsObj, "filename"));

                        // Height is set only when imgheight is present. If the key is absent, the
                        // setter is never called; if the conversion throws, the height becomes 0.
                        // Width follows the same rule below.
                        try {
                            if (picsObj.has("imgheight")) {
                                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picsObj, "imgheight")));
                            }
                        } catch (Exception e) {
                            bean.setHeight(0);
                        }

                        // Same rule for width: skipped when imgwidth is absent, 0 when conversion
                        // throws.
                        try {
                            if (picsObj.has("imgwidth")) {
                                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picsObj, "imgwidth")));
                            }
                        } catch (Exception e) {
                            bean.setWidth(0);
                        }
                        // Each picture is added even if its size fields failed, so the list
                        // matches the pic array one to one.
                        picData.add(bean);
                    }
                    detailBean.setPicImageData(picData);
                } catch (Exception e) {
                }
                try {
                    // Reads the first video entry again to build its cover as a one-item ImageData
                    // list with size. It then sets m3u8, is_audio and duration again from the same
                    // entry, so the values match the earlier video block.
                    JSONObject videoData = jsonObject.optJSONArray("video").optJSONObject(0);
                    ArrayList<ImageData> videoData_ = new ArrayList<>();
                    try {
                        JSONObject imgData = videoData.optJSONObject("img");
                        ImageData bean = new ImageData();
                        bean.setUrl(JsonUtil.parseJsonBykey(imgData, "host") + JsonUtil.parseJsonBykey(imgData, "dir") + JsonUtil.parseJsonBykey(imgData, "filepath")
                                + JsonUtil.parseJsonBykey(imgData, "filename"));
                        try {
                            if (imgData.has("imgheight")) {
                                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgData, "imgheight")));
                            }
                        } catch (Exception e) {
                            bean.setHeight(0);
                        }

                        try {
                            if (imgData.has("imgwidth")) {
                                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgData, "imgwidth")));
                            }
                        } catch (Exception e) {
                            bean.setWidth(0);
                        }
                        // The list is stored only after the cover URL is built. A throw before
                        // this point leaves VideoImageData unset but still lets the media fields
                        // below be read.
                        videoData_.add(bean);
                        detailBean.setVideoImageData(videoData_);
                    } catch (Exception e) {
                    }
                    detailBean.setM3u8(JsonUtil.parseJsonBykey(videoData, "m3u8"));
                    detailBean.setIs_audio(JsonUtil.parseJsonBykey(videoData, "is_audio"));
                    detailBean.setDuration(JsonUtil.parseJsonBykey(videoData, "duration"));
                } catch (Exception e) {
                }

                try {
                    // A present vodeo_audio entry overwrites m3u8, is_audio and duration from
                    // video. A missing key throws and keeps the video values, so this block must
                    // remain last among the media blocks.
                    JSONObject videoAudioData = jsonObject.optJSONArray("vodeo_audio").optJSONObject(0);
                    detailBean.setM3u8(JsonUtil.parseJsonBykey(videoAudioData, "m3u8"));
                    detailBean.setIs_audio(JsonUtil.parseJsonBykey(videoAudioData, "is_audio"));
                    detailBean.setDuration(JsonUtil.parseJsonBykey(videoAudioData, "duration"));
                } catch (Exception e) {
                }

                // One bean is added per element. A throw outside the guarded blocks, such as a
                // null element, ends the loop through the outer catch.
                listDetailBeans.add(detailBean);
            }
        } catch (Exception e) {
        }

        return listDetailBeans;
    }


    /**
     * 问题详情解析 首次回复不为空
     *
     * @param dataStr
     * @return
     */
    public static ArrayList<HelpListDetailBean> getHelpListWithAnswer(String dataStr) {
        // Like getDetail, but the first reply is read from one of two places: the top-level reply
        // fields or a nested comment_data object.
        ArrayList<HelpListDetailBean> listDetailBeans = new ArrayList<>();
        HelpListDetailBean detailBean;
        try {
            JSONArray jsonArray = new JSONArray(dataStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                detailBean = new HelpListDetailBean();
                detailBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                detailBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                detailBean.setAccount_name(JsonUtil.parseJsonBykey(jsonObject, "account_name"));
                // is_push is read only in this method.
                detailBean.setIsPush(JsonUtil.parseJsonBykey(jsonObject, "is_push"));
                detailBean.setPass_time(JsonUtil.parseJsonBykey(jsonObject, "pass_time"));
                detailBean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                detailBean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
                detailBean.setAttention_num(JsonUtil.parseJsonBykey(jsonObject, "attention_num"));
                detailBean.setJoint_num(JsonUtil.parseJsonBykey(jsonObject, "joint_num"));
                detailBean.setMember_name(JsonUtil.parseJsonBykey(jsonObject, "member_name"));
                detailBean.setAccount_id(JsonUtil.parseJsonBykey(jsonObject, "account_id"));
                detailBean.setIs_reply(JsonUtil.parseJsonBykey(jsonObject, "is_reply"));
                detailBean.setIs_recommend(JsonUtil.parseJsonBykey(jsonObject, "is_recommend"));
                detailBean.setStatus_name(JsonUtil.parseJsonBykey(jsonObject, "status_name"));
                detailBean.setState(JsonUtil.parseJsonBykey(jsonObject, "state"));
                detailBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                // reply_id identifies the first reply. It is read on both branches below, since it
                // sits outside the branch.
                detailBean.setReplyId(JsonUtil.parseJsonBykey(jsonObject, "reply_id"));
                detailBean.setTopNum(JsonUtil.parseJsonBykey(jsonObject, "top_num"));


                // 回复为文本时直接读取回复字段，否则从 comment_data 读取
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "reply")) && jsonObject.optJSONObject("reply") == null) {
                    detailBean.setReplyUserName(JsonUtil.parseJsonBykey(jsonObject, "reply_user_name"));
                    detailBean.setReplyTime(JsonUtil.parseJsonBykey(jsonObject, "reply_time"));
                    detailBean.setReply(JsonUtil.parseJsonBykey(jsonObject, "reply"));
                    try {
                        // In the text-reply branch, the reply's pictures come from reply_pic at
                        // the top level.
                        JSONArray replyPicArray = jsonObject.optJSONArray("reply_pic");
                        ArrayList<String> replyPic = new ArrayList<>();
                        int length1 = replyPicArray.length();
                        for (int j = 0; j < length1; j++) {
                            JSONObject replyObject = replyPicArray.optJSONObject(j);
                            String pics = JsonUtil.parseJsonBykey(replyObject, "host") + JsonUtil.parseJsonBykey(replyObject, "dir") + JsonUtil.parseJsonBykey(replyObject, "filepath")
                                    + JsonUtil.parseJsonBykey(replyObject, "filename");
                            replyPic.add(pics);
                        }
                        detailBean.setReplyPic(replyPic);
                    } catch (Exception e) {
                    }

                    try {
                        // The first reply_video entry fills the reply cover and the provisional
                        // reply media fields.
                        JSONObject replyVideoObj = jsonObject.optJSONArray("reply_video").optJSONObject(0);
                        try {
                            JSONObject replyImg = replyVideoObj.optJSONObject("img");
                            detailBean.setReplyVideoPic(JsonUtil.parseJsonBykey(replyImg, "host") + JsonUtil.parseJsonBykey(replyImg, "dir") + JsonUtil.parseJsonBykey(replyImg, "filepath") + JsonUtil.parseJsonBykey(replyImg, "filename"));
                        } catch (Exception e) {
                        }

                        detailBean.setReplyM3u8(JsonUtil.parseJsonBykey(replyVideoObj, "m3u8"));
                        detailBean.setReplyIsAudio(JsonUtil.parseJsonBykey(replyVideoObj, "is_audio"));
                        detailBean.setReplyDuration(JsonUtil.parseJsonBykey(replyVideoObj, "duration"));
                    } catch (Exception e) {
                    }

                    try {
                        // A present reply_video_audio entry replaces the three reply media fields
                        // just set; a missing key leaves the reply_video values.
                        JSONObject replyVideoAudioObj = jsonObject.optJSONArray("reply_video_audio").optJSONObject(0);
                        detailBean.setReplyM3u8(JsonUtil.parseJsonBykey(replyVideoAudioObj, "m3u8"));
                        detailBean.setReplyIsAudio(JsonUtil.parseJsonBykey(replyVideoAudioObj, "is_audio"));
                        detailBean.setReplyDuration(JsonUtil.parseJsonBykey(replyVideoAudioObj, "duration"));
                    } catch (Exception e) {
                    }

                    try {
                        // The replier's avatar is taken from reply_avatar on this branch, and from
                        // comment_data.member_avatar on the other.
                        JSONObject replyAvatarObj = jsonObject.optJSONObject("reply_avatar");
                        detailBean.setReplyAvatar(JsonUtil.parseJsonBykey(replyAvatarObj, "host")
                                + JsonUtil.parseJsonBykey(replyAvatarObj, "dir")
                                + JsonUtil.parseJsonBykey(replyAvatarObj, "filepath")
                                + JsonUtil.parseJsonBykey(replyAvatarObj, "filename"));
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        // If comment_data is missing, it is null and the setter chain below
                        // throws. The enclosing catch then leaves every reply field unset, but
                        // parsing of the question's own fields continues after the branch.
                        JSONObject comment_data = jsonObject.optJSONObject("comment_data");
                        // The comment's fields are renamed into the reply fields: member_id into
                        // ReplyMemberId, content into Reply, member_name into ReplyUserName, and
                        // create_time into ReplyTime.
                        detailBean.setReplyMemberId(JsonUtil.parseJsonBykey(comment_data, "member_id"));
                        detailBean.setReply(JsonUtil.parseJsonBykey(comment_data, "content"));
                        detailBean.setReplyUserName(JsonUtil.parseJsonBykey(comment_data, "member_name"));
                        detailBean.setReplyTime(JsonUtil.parseJsonBykey(comment_data, "create_time"));

                        try {
                            // The commenter's picture becomes the reply avatar. It has its own
                            // try, so a bad avatar keeps the text fields already set.
                            JSONObject memberAvatarObj = comment_data.optJSONObject("member_avatar");
                            detailBean.setReplyAvatar(JsonUtil.parseJsonBykey(memberAvatarObj, "host")
                                    + JsonUtil.parseJsonBykey(memberAvatarObj, "dir")
                                    + JsonUtil.parseJsonBykey(memberAvatarObj, "filepath")
                                    + JsonUtil.parseJsonBykey(memberAvatarObj, "filename"));
                        } catch (Exception e) {
                        }

                        try {
                            // Comment pictures go into ReplyPic, not Pic, so they stay apart from
                            // the question's own pictures below.
                            JSONArray pictures = comment_data.optJSONArray("pic");
                            ArrayList<String> pic = new ArrayList<>();
                            int length1 = pictures.length();
                            for (int j = 0; j < length1; j++) {
                                JSONObject pictureObject = pictures.optJSONObject(j);
                                String pics = JsonUtil.parseJsonBykey(pictureObject, "host") + JsonUtil.parseJsonBykey(pictureObject, "dir") + JsonUtil.parseJsonBykey(pictureObject, "filepath")
                                        + JsonUtil.parseJsonBykey(pictureObject, "filename");
                                pic.add(pics);
                            }
                            detailBean.setReplyPic(pic);
                        } catch (Exception e) {
                        }

                        try {
                            // The comment's first video entry fills the reply cover, m3u8,
                            // is_audio and duration.
                            JSONObject replyVideoObj = comment_data.optJSONArray("video").optJSONObject(0);
                            try {
                                JSONObject replyImg = replyVideoObj.optJSONObject("img");
                                detailBean.setReplyVideoPic(JsonUtil.parseJsonBykey(replyImg, "host") + JsonUtil.parseJsonBykey(replyImg, "dir") + JsonUtil.parseJsonBykey(replyImg, "filepath") + JsonUtil.parseJsonBykey(replyImg, "filename"));
                            } catch (Exception e) {
                            }

                            detailBean.setReplyM3u8(JsonUtil.parseJsonBykey(replyVideoObj, "m3u8"));
                            detailBean.setReplyIsAudio(JsonUtil.parseJsonBykey(replyVideoObj, "is_audio"));
                            detailBean.setReplyDuration(JsonUtil.parseJsonBykey(replyVideoObj, "duration"));
                        } catch (Exception e) {
                        }

                        try {
                            // A present vodeo_audio entry inside comment_data overwrites the reply
                            // media from the comment's video; it runs after that block for the
                            // same reason.
                            JSONObject replyVideoAudioObj = comment_data.optJSONArray("vodeo_audio").optJSONObject(0);
                            detailBean.setReplyM3u8(JsonUtil.parseJsonBykey(replyVideoAudioObj, "m3u8"));
                            detailBean.setReplyIsAudio(JsonUtil.parseJsonBykey(replyVideoAudioObj, "is_audio"));
                            detailBean.setReplyDuration(JsonUtil.parseJsonBykey(replyVideoAudioObj, "duration"));
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                }

                try {
                    // The asker's avatar is read after the branch, so it is filled whichever way
                    // the reply was parsed.
                    JSONObject memberAvatarObj = jsonObject.optJSONObject("member_avatar");
                    detailBean.setMember_avatar(JsonUtil.parseJsonBykey(memberAvatarObj, "host")
                            + JsonUtil.parseJsonBykey(memberAvatarObj, "dir")
                            + JsonUtil.parseJsonBykey(memberAvatarObj, "filepath")
                            + JsonUtil.parseJsonBykey(memberAvatarObj, "filename"));
                } catch (Exception e) {
                }

                try {
                    // The question's own pictures, as URL strings.
                    JSONArray pictures = jsonObject.optJSONArray("pic");
                    ArrayList<String> pic = new ArrayList<>();
                    int length1 = pictures.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject pictureObject = pictures.optJSONObject(j);
                        String pics = JsonUtil.parseJsonBykey(pictureObject, "host") + JsonUtil.parseJsonBykey(pictureObject, "dir") + JsonUtil.parseJsonBykey(pictureObject, "filepath")
                                + JsonUtil.parseJsonBykey(pictureObject, "filename");
                        pic.add(pics);
                    }
                    detailBean.setPic(pic);
                } catch (Exception e) {
                }
                try {
                    // The question video here sets m3u8 and is_audio but no duration, unlike
                    // getDetail.
                    JSONObject videoObject = jsonObject.optJSONArray("video").optJSONObject(0);
                    try {
                        JSONObject img = videoObject.optJSONObject("img");
                        detailBean.setVideo_pic(JsonUtil.parseJsonBykey(img, "host") + JsonUtil.parseJsonBykey(img, "dir") + JsonUtil.parseJsonBykey(img, "filepath") + JsonUtil.parseJsonBykey(img, "filename"));
                    } catch (Exception e) {
                    }
                    detailBean.setM3u8(JsonUtil.parseJsonBykey(videoObject, "m3u8"));
                    detailBean.setIs_audio(JsonUtil.parseJsonBykey(videoObject, "is_audio"));

                } catch (Exception e) {
                }

                try {
                    // The same pic array is read again into ImageData entries with pixel size,
                    // under the same height and width rules as getDetail.
                    JSONArray pictures = jsonObject.optJSONArray("pic");
                    ArrayList<ImageData> pic = new ArrayList<>();
                    int length1 = pictures.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject pictureObject = pictures.optJSONObject(j);
                        ImageData imageData = new ImageData();
                        imageData.setUrl(JsonUtil.parseJsonBykey(pictureObject, "host") + JsonUtil.parseJsonBykey(pictureObject, "dir") + JsonUtil.parseJsonBykey(pictureObject, "filepath")
                                + JsonUtil.parseJsonBykey(pictureObject, "filename"));

                        try {
                            if (pictureObject.has("imgheight")) {
                                imageData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(pictureObject, "imgheight")));
                            }
                        } catch (Exception e) {
                            imageData.setHeight(0);
                        }

                        try {
                            if (pictureObject.has("imgwidth")) {
                                imageData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(pictureObject, "imgwidth")));
                            }
                        } catch (Exception e) {
                            imageData.setWidth(0);
                        }
                        pic.add(imageData);
                    }
                    detailBean.setPicImageData(pic);
                } catch (Exception e) {
                }

                try {
                    // Builds the video cover as a one-item ImageData list and sets m3u8 and
                    // is_audio again from the same first entry.
                    JSONObject videoData = jsonObject.optJSONArray("video").optJSONObject(0);
                    ArrayList<ImageData> videoData_ = new ArrayList<>();
                    try {
                        JSONObject imgData = videoData.optJSONObject("img");
                        ImageData bean = new ImageData();
                        bean.setUrl(JsonUtil.parseJsonBykey(imgData, "host") + JsonUtil.parseJsonBykey(imgData, "dir") + JsonUtil.parseJsonBykey(imgData, "filepath")
                                + JsonUtil.parseJsonBykey(imgData, "filename"));
                        try {
                            if (imgData.has("imgheight")) {
                                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgData, "imgheight")));
                            }
                        } catch (Exception e) {
                            bean.setHeight(0);
                        }

                        try {
                            if (imgData.has("imgwidth")) {
                                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgData, "imgwidth")));
                            }
                        } catch (Exception e) {
                            bean.setWidth(0);
                        }
                        videoData_.add(bean);
                        detailBean.setVideoImageData(videoData_);
                    } catch (Exception e) {
                    }
                    detailBean.setM3u8(JsonUtil.parseJsonBykey(videoData, "m3u8"));
                    detailBean.setIs_audio(JsonUtil.parseJsonBykey(videoData, "is_audio"));
                } catch (Exception e) {
                }


                try {
                    // A present vodeo_audio entry overwrites m3u8 and is_audio last. Duration is
                    // never set for the question in this method.
                    JSONObject videoAudioData = jsonObject.optJSONArray("vodeo_audio").optJSONObject(0);
                    detailBean.setM3u8(JsonUtil.parseJsonBykey(videoAudioData, "m3u8"));
                    detailBean.setIs_audio(JsonUtil.parseJsonBykey(videoAudioData, "is_audio"));
                } catch (Exception e) {
                }


                // One bean is added per element that reached this point.
                listDetailBeans.add(detailBean);
            }
        } catch (Exception e) {
        }
        return listDetailBeans;
    }


    /**
     * 解析求助账号及权限配置
     *
     * @param dataStr
     * @return
     */
    public static SeekHelpBean getSeekHelpData(String dataStr) {
        // A fresh bean is returned on every exit: empty input, a parse failure, or success. Only
        // the fields reached before any failure are set.
        SeekHelpBean seekHelpBean = new SeekHelpBean();
        if (TextUtils.isEmpty(dataStr)) {
            return seekHelpBean;
        }

        JSONArray plat = null;
        try {
            // Two shapes are accepted. For example, {"config":{},"plat":[{"prms":{}}]} starts with
            // { and contains "config", so the plat array is taken from the object; [{"prms":{}}]
            // is parsed directly as the plat array.
            if (dataStr.contains("config") && dataStr.startsWith("{")) {
                JSONObject object = new JSONObject(dataStr);
                // When plat is empty or absent, plat stays null, and the optJSONObject call below
                // throws. The catch then returns the bean with nothing set.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "plat"))) {
                    plat = object.getJSONArray("plat");
                }
            } else {
                plat = new JSONArray(dataStr);
            }

            // Only the first platform entry is read; any later entries are ignored.
            JSONObject jsonObject = plat.optJSONObject(0);
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "prms"))) {
                JSONObject prmsObj = jsonObject.optJSONObject("prms");
                // The account id is set as soon as prms is present, before and independent of the
                // permission checks.
                seekHelpBean.setSeekhelp_account_id(JsonUtil.parseJsonBykey(prmsObj, "seekhelp_account_id"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(prmsObj, "authority_prms"))) {
                    // Each permission string is copied in array order and stored in full, even
                    // when "seekhelp" is absent.
                    List<String> authority_prms = new ArrayList<>();
                    JSONArray authority_prms_Array = prmsObj.optJSONArray("authority_prms");
                    for (int j = 0; j < authority_prms_Array.length(); j++) {
                        authority_prms.add(authority_prms_Array.optString(j));
                    }
                    seekHelpBean.setAuthority_prms(authority_prms);

                    // The "seekhelp" permission does two things: it sets the show flag and it
                    // allows seekhelp_account to be read. Without it, the name, counts and avatar
                    // stay unset.
                    if (authority_prms.contains("seekhelp")) {
                        seekHelpBean.setIs_seekhelp_show(true);

                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(prmsObj, "seekhelp_account"))) {
                            JSONObject seekhelp_account = prmsObj.optJSONObject("seekhelp_account");
                            seekHelpBean.setSeekhelp_name(JsonUtil.parseJsonBykey(seekhelp_account, "name"));
                            // un_comment_num goes into the reply-count field and un_reply_num into
                            // the unreply-count field.
                            seekHelpBean.setSeekhelp_reply_num(JsonUtil.parseJsonBykey(seekhelp_account, "un_comment_num"));
                            seekHelpBean.setSeekhelp_unreply_num(JsonUtil.parseJsonBykey(seekhelp_account, "un_reply_num"));
                            // This avatar read has no try of its own. A throw here drops into the
                            // method-wide catch after the name and counts have been set, and the
                            // bean is still returned.
                            JSONObject avatar = seekhelp_account.optJSONObject("avatar");
                            seekHelpBean.setSeekhelp_avatar(JsonUtil.parseJsonBykey(avatar, "host") + JsonUtil.parseJsonBykey(avatar, "dir") + JsonUtil.parseJsonBykey(avatar, "filepath") + JsonUtil.parseJsonBykey(avatar, "filename"));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return seekHelpBean;
    }

    // 解析标签
    public static ArrayList<HelpTagBean> getTagBeanList(String dataStr) {
        // Expects an object with a module array; only the first module's modules list is turned
        // into tags.
        ArrayList<HelpTagBean> resultBean = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            JSONArray jsonArray = jsonObject.optJSONArray("module");
            // The null and length checks let a missing or empty module return an empty list
            // without reaching the catch.
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject object = jsonArray.optJSONObject(0);
                JSONArray modulesArray = object.optJSONArray("modules");
                if (modulesArray != null && modulesArray.length() > 0) {
                    // Each entry yields one tag with its name and url, in array order, even if
                    // either field is blank.
                    for (int i = 0; i < modulesArray.length(); i++) {
                        HelpTagBean bean = new HelpTagBean();
                        JSONObject modulesObj = modulesArray.optJSONObject(i);
                        bean.setName(JsonUtil.parseJsonBykey(modulesObj, "name"));
                        bean.setUrl(JsonUtil.parseJsonBykey(modulesObj, "url"));
                        resultBean.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            // This is the only method here that prints the stack trace on failure; the list is
            // still returned.
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * 解析问吧列表
     */
    public static ArrayList<HelpListDetailBean> parseHelpList(String dataStr) {
        // Fills the same detail bean as getDetail, but from a response with different key names.
        ArrayList<HelpListDetailBean> listDetailBeans = new ArrayList<>();
        HelpListDetailBean detailBean;
        try {
            JSONArray jsonArray = new JSONArray(dataStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                detailBean = new HelpListDetailBean();
                detailBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                detailBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                // The renamed keys are: forum_title into Account_name, post_num into Comment_num,
                // click_num into Joint_num, user_name into Member_name and user_id into
                // Account_id. Further down, status goes into State, peak_num into TopNum and
                // pics_num into PicNum.
                detailBean.setAccount_name(JsonUtil.parseJsonBykey(jsonObject, "forum_title"));
                detailBean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
                detailBean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "post_num"));
                detailBean.setJoint_num(JsonUtil.parseJsonBykey(jsonObject, "click_num"));
                detailBean.setMember_name(JsonUtil.parseJsonBykey(jsonObject, "user_name"));
                detailBean.setAccount_id(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
                detailBean.setIs_reply(JsonUtil.parseJsonBykey(jsonObject, "is_reply"));
                detailBean.setState(JsonUtil.parseJsonBykey(jsonObject, "status"));
                detailBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                detailBean.setTopNum(JsonUtil.parseJsonBykey(jsonObject, "peak_num"));
                detailBean.setPicNum(JsonUtil.parseJsonBykey(jsonObject, "pics_num"));
                // answer_info must be both non-empty text and a JSON object. A plain string value
                // fails the optJSONObject check, and no reply fields are read.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "answer_info")) && jsonObject.optJSONObject("answer_info") != null) {
                    // answerObj is parsed from the string that parseJsonBykey returns for
                    // answer_info, not taken from the optJSONObject result.
                    JSONObject answerObj = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "answer_info"));

                    detailBean.setReplyUserName(JsonUtil.parseJsonBykey(answerObj, "user_name"));
                    // The answer's title, not a content field, becomes the reply text.
                    detailBean.setReply(JsonUtil.parseJsonBykey(answerObj, "title"));

                    try {
                        // The answer's pictures come from "pics". Failures here and in the
                        // following answer blocks log a warning that names the failing part
                        // instead of passing silently.
                        JSONArray replyPicArray = answerObj.optJSONArray("pics");
                        ArrayList<String> replyPic = new ArrayList<>();
                        int length1 = replyPicArray.length();
                        for (int j = 0; j < length1; j++) {
                            JSONObject replyObject = replyPicArray.optJSONObject(j);
                            String pics = JsonUtil.parseJsonBykey(replyObject, "host") + JsonUtil.parseJsonBykey(replyObject, "dir") + JsonUtil.parseJsonBykey(replyObject, "filepath")
                                    + JsonUtil.parseJsonBykey(replyObject, "filename");
                            replyPic.add(pics);
                        }
                        detailBean.setReplyPic(replyPic);
                    } catch (Exception e) {
                        LogUtil.w(TAG, "exception occurred when parsing pics in answer_info");
                    }

                    try {
                        // The answer's first video entry fills the reply cover, m3u8, is_audio and
                        // duration.
                        JSONObject replyVideoObj = answerObj.optJSONArray("video").optJSONObject(0);
                        try {
                            JSONObject replyImg = replyVideoObj.optJSONObject("img");
                            detailBean.setReplyVideoPic(JsonUtil.parseJsonBykey(replyImg, "host") + JsonUtil.parseJsonBykey(replyImg, "dir") + JsonUtil.parseJsonBykey(replyImg, "filepath") + JsonUtil.parseJsonBykey(replyImg, "filename"));
                        } catch (Exception e) {
                        }

                        detailBean.setReplyM3u8(JsonUtil.parseJsonBykey(replyVideoObj, "m3u8"));
                        detailBean.setReplyIsAudio(JsonUtil.parseJsonBykey(replyVideoObj, "is_audio"));
                        detailBean.setReplyDuration(JsonUtil.parseJsonBykey(replyVideoObj, "duration"));
                    } catch (Exception e) {
                        LogUtil.w(TAG, "exception occurred when parsing video in answer_info");
                    }

                    try {
                        // A present reply_video_audio entry inside the answer overrides the reply
                        // media just read from its video.
                        JSONObject replyVideoAudioObj = answerObj.optJSONArray("reply_video_audio").optJSONObject(0);
                        detailBean.setReplyM3u8(JsonUtil.parseJsonBykey(replyVideoAudioObj, "m3u8"));
                        detailBean.setReplyIsAudio(JsonUtil.parseJsonBykey(replyVideoAudioObj, "is_audio"));
                        detailBean.setReplyDuration(JsonUtil.parseJsonBykey(replyVideoAudioObj, "duration"));
                    } catch (Exception e) {
                        LogUtil.w(TAG, "exception occurred when parsing reply_video_audio in answer_info");
                    }

                    try {
                        JSONObject replyAvatarObj = answerObj.optJSONObject("reply_avatar");
                        detailBean.setReplyAvatar(JsonUtil.parseJsonBykey(replyAvatarObj, "host")
                                + JsonUtil.parseJsonBykey(replyAvatarObj, "dir")
                                + JsonUtil.parseJsonBykey(replyAvatarObj, "filepath")
                                + JsonUtil.parseJsonBykey(replyAvatarObj, "filename"));
                    } catch (Exception e) {
                        LogUtil.w(TAG, "exception occurred when parsing reply_avatar in answer_info");
                    }
                }

                try {
                    // The asker's avatar sits inside user_info. The null check skips a missing
                    // user_info quietly, so the warning below is logged only for other failures.
                    JSONObject user_info = jsonObject.optJSONObject("user_info");
                    if (user_info != null) {
                        JSONObject memberAvatarObj = user_info.optJSONObject("avatar");
                        detailBean.setMember_avatar(JsonUtil.parseJsonBykey(memberAvatarObj, "host")
                                + JsonUtil.parseJsonBykey(memberAvatarObj, "dir")
                                + JsonUtil.parseJsonBykey(memberAvatarObj, "filepath")
                                + JsonUtil.parseJsonBykey(memberAvatarObj, "filename"));
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "exception occurred when parsing user_info");
                }


                try {
                    // This response uses "pics" for the question's pictures, where getDetail uses
                    // "pic".
                    JSONArray pictures = jsonObject.optJSONArray("pics");
                    ArrayList<String> pic = new ArrayList<>();
                    int length1 = pictures.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject pictureObject = pictures.optJSONObject(j);
                        String pics = JsonUtil.parseJsonBykey(pictureObject, "host") + JsonUtil.parseJsonBykey(pictureObject, "dir") + JsonUtil.parseJsonBykey(pictureObject, "filepath")
                                + JsonUtil.parseJsonBykey(pictureObject, "filename");
                        pic.add(pics);
                    }
                    detailBean.setPic(pic);
                } catch (Exception e) {
                    LogUtil.w(TAG, "exception occurred when parsing indexpic");
                }

                try {
                    // The question's first video entry sets the cover, m3u8 and is_audio; duration
                    // is not read in this method.
                    JSONObject videoObject = jsonObject.optJSONArray("video").optJSONObject(0);
                    try {
                        JSONObject img = videoObject.optJSONObject("img");
                        detailBean.setVideo_pic(JsonUtil.parseJsonBykey(img, "host") + JsonUtil.parseJsonBykey(img, "dir") + JsonUtil.parseJsonBykey(img, "filepath") + JsonUtil.parseJsonBykey(img, "filename"));
                    } catch (Exception e) {
                    }

                    detailBean.setM3u8(JsonUtil.parseJsonBykey(videoObject, "m3u8"));
                    detailBean.setIs_audio(JsonUtil.parseJsonBykey(videoObject, "is_audio"));
                } catch (Exception e) {
                    LogUtil.w(TAG, "exception occurred when parsing video");
                }

                try {
                    // The pics array is read again into size-aware ImageData entries, using the
                    // same height and width rules as getDetail.
                    JSONArray picsArray = jsonObject.optJSONArray("pics");
                    ArrayList<ImageData> picData = new ArrayList<>();
                    int length1 = picsArray.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject picsObj = picsArray.optJSONObject(j);
                        ImageData bean = new ImageData();
                        bean.setUrl(JsonUtil.parseJsonBykey(picsObj, "host") + JsonUtil.parseJsonBykey(picsObj, "dir") + JsonUtil.parseJsonBykey(picsObj, "filepath")
                                + JsonUtil.parseJsonBykey(picsObj, "filename"));

                        try {
                            if (picsObj.has("imgheight")) {
                                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picsObj, "imgheight")));
                            }
                        } catch (Exception e) {
                            bean.setHeight(0);
                        }

                        try {
                            if (picsObj.has("imgwidth")) {
                                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picsObj, "imgwidth")));
                            }
                        } catch (Exception e) {
                            bean.setWidth(0);
                        }
                        picData.add(bean);
                    }
                    detailBean.setPicImageData(picData);
                } catch (Exception e) {
                }

                try {
                    // Builds the video cover as ImageData and sets m3u8 and is_audio again from
                    // the same entry.
                    JSONObject videoData = jsonObject.optJSONArray("video").optJSONObject(0);
                    ArrayList<ImageData> videoData_ = new ArrayList<>();
                    try {
                        JSONObject imgData = videoData.optJSONObject("img");
                        ImageData bean = new ImageData();
                        bean.setUrl(JsonUtil.parseJsonBykey(imgData, "host") + JsonUtil.parseJsonBykey(imgData, "dir") + JsonUtil.parseJsonBykey(imgData, "filepath")
                                + JsonUtil.parseJsonBykey(imgData, "filename"));
                        try {
                            if (imgData.has("imgheight")) {
                                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgData, "imgheight")));
                            }
                        } catch (Exception e) {
                            bean.setHeight(0);
                        }

                        try {
                            if (imgData.has("imgwidth")) {
                                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgData, "imgwidth")));
                            }
                        } catch (Exception e) {
                            bean.setWidth(0);
                        }
                        videoData_.add(bean);
                        detailBean.setVideoImageData(videoData_);
                    } catch (Exception e) {
                    }
                    detailBean.setM3u8(JsonUtil.parseJsonBykey(videoData, "m3u8"));
                    detailBean.setIs_audio(JsonUtil.parseJsonBykey(videoData, "is_audio"));
                } catch (Exception e) {
                }

                try {
                    // A present vodeo_audio entry overwrites m3u8 and is_audio last; a missing key
                    // keeps the video values.
                    JSONObject videoAudioData = jsonObject.optJSONArray("vodeo_audio").optJSONObject(0);
                    detailBean.setM3u8(JsonUtil.parseJsonBykey(videoAudioData, "m3u8"));
                    detailBean.setIs_audio(JsonUtil.parseJsonBykey(videoAudioData, "is_audio"));
                } catch (Exception e) {
                }


                // One bean is added per element. Any throw outside the guarded blocks stops the
                // loop, and the beans collected so far are returned.
                listDetailBeans.add(detailBean);
            }
        } catch (Exception ignored) {
        }
        return listDetailBeans;
    }

    /**
     * 解析问答专家列表
     */
    public static ArrayList<HelpAccountBean> parseExpertList(String dataStr) {
        // Reads experts from a response where the name is under "title" and the picture under
        // "indexpic". account_id and sort_id are not read, so they stay unset.
        ArrayList<HelpAccountBean> data = new ArrayList<>();
        HelpAccountBean accountBean;
        try {
            JSONArray jsonArray = new JSONArray(dataStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                accountBean = new HelpAccountBean();
                accountBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                accountBean.setName(JsonUtil.parseJsonBykey(jsonObject, "title"));
                accountBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                try {
                    // The picture comes from indexpic and is joined from its four path parts. A
                    // failure leaves the avatar unset but keeps the bean.
                    JSONObject avatar = jsonObject.optJSONObject("indexpic");
                    accountBean.setAvatar(JsonUtil.parseJsonBykey(avatar, "host") + JsonUtil.parseJsonBykey(avatar, "dir") + JsonUtil.parseJsonBykey(avatar, "filepath") + JsonUtil.parseJsonBykey(avatar, "filename"));
                } catch (Exception e) {
                }
                data.add(accountBean);
            }
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * 解析详情中的问吧id
     *
     * @param dataStr
     * @return
     */
    public static String parsePostId(String dataStr) {
        // Empty input skips parsing, and text that is not a JSON object is logged. Both return the
        // empty string below, so callers never receive null from these two paths.
        if (!TextUtils.isEmpty(dataStr)) {
            try {
                JSONObject jsonObject = new JSONObject(dataStr);
                return JsonUtil.parseJsonBykey(jsonObject, "id");
            } catch (JSONException e) {
                LogUtil.w(TAG, "exception occurred when call parseForumId");
            }
        }
        return "";
    }

    /**
     * 解析问答详情
     *
     * @param dataStr
     * @return
     */
    public static HelpListDetailBean parseDetailContent(String dataStr) {
        // Parses a single JSON object rather than an array. The bean is returned even when the
        // parse fails, in which case no field is set.
        HelpListDetailBean listDetailBean = new HelpListDetailBean();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            // The asker's id comes from user_id here, where getDetail reads member_id.
            listDetailBean.setMemberId(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
            listDetailBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
            listDetailBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
            listDetailBean.setAccount_name(JsonUtil.parseJsonBykey(jsonObject, "forum_title"));
            listDetailBean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
            listDetailBean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "post_num"));
            listDetailBean.setJoint_num(JsonUtil.parseJsonBykey(jsonObject, "click_num"));
            listDetailBean.setMember_name(JsonUtil.parseJsonBykey(jsonObject, "user_name"));
            listDetailBean.setIs_reply(JsonUtil.parseJsonBykey(jsonObject, "is_reply"));
            listDetailBean.setIs_recommend(JsonUtil.parseJsonBykey(jsonObject, "is_recommend"));
            listDetailBean.setState(JsonUtil.parseJsonBykey(jsonObject, "status"));
            listDetailBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
            listDetailBean.setStampNum(JsonUtil.parseJsonBykey(jsonObject, "stamp_num"));
            listDetailBean.setTopNum(JsonUtil.parseJsonBykey(jsonObject, "peak_num"));
            listDetailBean.setIsProficient(JsonUtil.parseJsonBykey(jsonObject, "is_proficient"));
            try {
                // The chained call throws when user_info is missing, because optJSONObject returns
                // null; the catch leaves the avatar unset.
                JSONObject memberAvatarObj = jsonObject.optJSONObject("user_info").optJSONObject("avatar");
                listDetailBean.setMember_avatar(JsonUtil.parseJsonBykey(memberAvatarObj, "host")
                        + JsonUtil.parseJsonBykey(memberAvatarObj, "dir")
                        + JsonUtil.parseJsonBykey(memberAvatarObj, "filepath")
                        + JsonUtil.parseJsonBykey(memberAvatarObj, "filename"));
            } catch (Exception e) {
            }

            try {
                // The question's pictures are read from "pics", as plain URL strings.
                JSONArray pictures = jsonObject.optJSONArray("pics");
                ArrayList<String> pic = new ArrayList<>();
                int length1 = pictures.length();
                for (int j = 0; j < length1; j++) {
                    JSONObject pictureObject = pictures.optJSONObject(j);
                    String pics = JsonUtil.parseJsonBykey(pictureObject, "host") + JsonUtil.parseJsonBykey(pictureObject, "dir") + JsonUtil.parseJsonBykey(pictureObject, "filepath")
                            + JsonUtil.parseJsonBykey(pictureObject, "filename");
                    pic.add(pics);
                }
                listDetailBean.setPic(pic);
            } catch (Exception e) {
            }
            try {
                // This response names the video array "videos"; the same array is read again below
                // for the sized cover.
                JSONObject videoObject = jsonObject.optJSONArray("videos").optJSONObject(0);
                try {
                    JSONObject img = videoObject.optJSONObject("img");
                    listDetailBean.setVideo_pic(JsonUtil.parseJsonBykey(img, "host") + JsonUtil.parseJsonBykey(img, "dir") + JsonUtil.parseJsonBykey(img, "filepath") + JsonUtil.parseJsonBykey(img, "filename"));
                } catch (Exception e) {
                }

                listDetailBean.setM3u8(JsonUtil.parseJsonBykey(videoObject, "m3u8"));
                listDetailBean.setIs_audio(JsonUtil.parseJsonBykey(videoObject, "is_audio"));
                listDetailBean.setDuration(JsonUtil.parseJsonBykey(videoObject, "duration"));
            } catch (Exception e) {
            }


            try {
                // The same pics array is read again into size-aware ImageData entries under the
                // same height and width rules as the other detail parsers.
                JSONArray picsArray = jsonObject.optJSONArray("pics");
                ArrayList<ImageData> picData = new ArrayList<>();
                int length1 = picsArray.length();
                for (int j = 0; j < length1; j++) {
                    JSONObject picsObj = picsArray.optJSONObject(j);
                    ImageData bean = new ImageData();
                    bean.setUrl(JsonUtil.parseJsonBykey(picsObj, "host") + JsonUtil.parseJsonBykey(picsObj, "dir") + JsonUtil.parseJsonBykey(picsObj, "filepath")
                            + JsonUtil.parseJsonBykey(picsObj, "filename"));

                    try {
                        if (picsObj.has("imgheight")) {
                            bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picsObj, "imgheight")));
                        }
                    } catch (Exception e) {
                        bean.setHeight(0);
                    }

                    try {
                        if (picsObj.has("imgwidth")) {
                            bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picsObj, "imgwidth")));
                        }
                    } catch (Exception e) {
                        bean.setWidth(0);
                    }
                    picData.add(bean);
                }
                listDetailBean.setPicImageData(picData);
            } catch (Exception e) {
            }

            try {
                // Builds the cover as a one-item ImageData list and sets m3u8, is_audio and
                // duration again from the first videos entry.
                JSONObject videoData = jsonObject.optJSONArray("videos").optJSONObject(0);
                ArrayList<ImageData> videoData_ = new ArrayList<>();
                try {
                    JSONObject imgData = videoData.optJSONObject("img");
                    ImageData bean = new ImageData();
                    bean.setUrl(JsonUtil.parseJsonBykey(imgData, "host") + JsonUtil.parseJsonBykey(imgData, "dir") + JsonUtil.parseJsonBykey(imgData, "filepath")
                            + JsonUtil.parseJsonBykey(imgData, "filename"));
                    try {
                        if (imgData.has("imgheight")) {
                            bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgData, "imgheight")));
                        }
                    } catch (Exception e) {
                        bean.setHeight(0);
                    }

                    try {
                        if (imgData.has("imgwidth")) {
                            bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(imgData, "imgwidth")));
                        }
                    } catch (Exception e) {
                        bean.setWidth(0);
                    }
                    videoData_.add(bean);
                    listDetailBean.setVideoImageData(videoData_);
                } catch (Exception e) {
                }
                listDetailBean.setM3u8(JsonUtil.parseJsonBykey(videoData, "m3u8"));
                listDetailBean.setIs_audio(JsonUtil.parseJsonBykey(videoData, "is_audio"));
                listDetailBean.setDuration(JsonUtil.parseJsonBykey(videoData, "duration"));
            } catch (Exception e) {
            }


            try {
                // A present vodeo_audio entry overwrites m3u8, is_audio and duration from videos.
                // A missing key throws and keeps the videos values.
                JSONObject videoAudioData = jsonObject.optJSONArray("vodeo_audio").optJSONObject(0);
                listDetailBean.setM3u8(JsonUtil.parseJsonBykey(videoAudioData, "m3u8"));
                listDetailBean.setIs_audio(JsonUtil.parseJsonBykey(videoAudioData, "is_audio"));
                listDetailBean.setDuration(JsonUtil.parseJsonBykey(videoAudioData, "duration"));
            } catch (Exception e) {
            }
        } catch (Exception ignored) {
        }
        // Returns the bean with whatever fields were set before any failure.
        return listDetailBean;
    }

}
