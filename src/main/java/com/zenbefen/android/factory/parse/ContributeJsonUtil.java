/*
 * Turns contribution API responses into beans and offers helpers shared by the list and publish
 * screens. Each parser builds a fresh list and fills it field by field through
 * JsonUtil.parseJsonBykey. It skips array entries that are not objects and returns an empty list
 * when JsonUtil.unwrapArray finds no array. The other helpers format the contributor name, size
 * files against a category's limit, build rounded backgrounds and report views to cloud
 * statistics.
 */
package com.zenbefen.android.factory.parse;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.statistics.bean.StatsContentType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 投稿接口的解析：分类、投稿列表/详情、投稿协议，以及列表和发布页共用的小工具
 */
public class ContributeJsonUtil {

    /**
     * 投稿分类（数组，或包在 {"data":[...]} 里）；解析不了时为空列表
     */
    public static ArrayList<ContributeTagBean> getSubmitTag(String json) {
        ArrayList<ContributeTagBean> list = new ArrayList<>();
        JSONArray array = JsonUtil.unwrapArray(json, "data");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for entries that are not objects; they are skipped rather
            // than aborting the parse.
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            ContributeTagBean bean = new ContributeTagBean();
            bean.setDataId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
            bean.setIs_file(JsonUtil.parseJsonBykey(obj, "is_file"));
            bean.setWord_num(JsonUtil.parseJsonBykey(obj, "word_num"));
            bean.setClew_title(JsonUtil.parseJsonBykey(obj, "clew_title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setLimit_size(JsonUtil.parseJsonBykey(obj, "limit_size"));
            bean.setLimit_size_clew(JsonUtil.parseJsonBykey(obj, "limit_size_clew"));
            list.add(bean);
        }
        return list;
    }

    /**
     * 投稿列表，详情也是只有一项的列表；解析不了时为空列表
     */
    public static ArrayList<ContributeBean> getSubmitList(String json) {
        ArrayList<ContributeBean> list = new ArrayList<>();
        JSONArray array = JsonUtil.unwrapArray(json, "data");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            ContributeBean bean = new ContributeBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
            // Several server keys differ from the bean setters: sort_name goes to name, appname to
            // client, and comment_num to comm_num below.
            bean.setName(JsonUtil.parseJsonBykey(obj, "sort_name"));
            bean.setNickName(JsonUtil.parseJsonBykey(obj, "nick_name"));
            bean.setUserName(JsonUtil.parseJsonBykey(obj, "user_name"));
            bean.setTel(JsonUtil.parseJsonBykey(obj, "tel"));
            bean.setClient(JsonUtil.parseJsonBykey(obj, "appname"));
            bean.setUpdate_time(JsonUtil.parseJsonBykey(obj, "update_time"));
            bean.setAddr(JsonUtil.parseJsonBykey(obj, "addr"));
            bean.setDeviceName(JsonUtil.parseJsonBykey(obj, "device_name"));
            bean.setOpinion(JsonUtil.parseJsonBykey(obj, "opinion"));
            bean.setIs_accept(JsonUtil.parseJsonBykey(obj, "is_accept"));
            bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
            bean.setComm_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
            bean.setSupport_num(JsonUtil.parseJsonBykey(obj, "support_num"));
            bean.setIs_support(JsonUtil.parseJsonBykey(obj, "is_support"));
            bean.setVideolog(JsonUtil.parseJsonBykey(obj, "videolog"));
            bean.setIndexPic(JsonUtil.getImageUrl(obj.opt("indexpic")));
            String avatar = JsonUtil.getImageUrl(obj.opt("avatar"));
            // The avatar is set only when a URL was found; otherwise the bean keeps its default.
            if (!TextUtils.isEmpty(avatar)) {
                ImageData avatarData = new ImageData();
                avatarData.setUrl(avatar);
                bean.setAvatarUrl(avatarData);
            }
            ArrayList<ImageData> pics = new ArrayList<>();
            ArrayList<String> picUrls = new ArrayList<>();
            JSONArray picArray = obj.optJSONArray("pics");
            // A missing pics array gives two empty lists. Entries without a URL are dropped from
            // both, so pics and picUrls keep the same length and order.
            for (int j = 0; picArray != null && j < picArray.length(); j++) {
                String url = JsonUtil.getImageUrl(picArray.opt(j));
                if (!TextUtils.isEmpty(url)) {
                    ImageData data = new ImageData();
                    data.setUrl(url);
                    pics.add(data);
                    picUrls.add(url);
                }
            }
            bean.setPicList(pics);
            bean.setPicsList(picUrls);
            list.add(bean);
        }
        return list;
    }

    /**
     * 列表里显示的投稿人：昵称、用户名、打码的手机号，都没有时用客户端名
     */
    public static String getUNameText(String nickName, String userName, String tel, String client) {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        // Seven digits is the minimum so the first three and last four do not overlap: 12345678901
        // becomes 123****8901 and 1234567 becomes 123****4567. Shorter numbers fall through to the
        // client name.
        if (!TextUtils.isEmpty(tel) && tel.length() >= 7) {
            return tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
        }
        // Never returns null, so the result can be set on a TextView directly.
        return client == null ? "" : client;
    }

    /**
     * 投稿协议的正文（数组取第一项的 content）
     */
    public static String getProtocolContent(String json) {
        JSONObject obj = JsonUtil.unwrapObject(json, "data");
        // An unparsable response gives an empty string.
        return obj == null ? "" : JsonUtil.parseJsonBykey(obj, "content");
    }

    /**
     * A solid rounded background; GradientDrawable reads the radius as pixels, so callers convert
     * dp first.
     */
    public static GradientDrawable getGradientDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 文件（或目录下所有文件）的大小，单位 MB，与分类的 limit_size 比较
     */
    public static double getFileOrFilesSize(String path) {
        // Converts bytes to MB: 3,145,728 bytes / 1024 / 1024 = 3.0. An empty path gives 0.
        return TextUtils.isEmpty(path) ? 0 : getSize(new File(path)) / 1024.0 / 1024.0;
    }

    private static long getSize(File file) {
        // Plain files, and paths that do not exist, report File.length(), which is 0 for a missing
        // file.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory; it counts as 0 and the sum
        // continues.
        for (int i = 0; children != null && i < children.length; i++) {
            size += getSize(children[i]);
        }
        return size;
    }

    /**
     * 云统计用的内容信息；没有投稿时为 null
     */
    public static CloudStatisticsShareBean getCloudBean(ContributeBean bean) {
        if (bean == null) {
            return null;
        }
        CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
        // The contribution id serves as both content id and rid; the module id is fixed to
        // contribute.
        shareBean.setContent_id(bean.getId());
        shareBean.setRid(bean.getId());
        shareBean.setTitle(bean.getTitle());
        shareBean.setColumn_name(bean.getName());
        shareBean.setModule_id("contribute");
        shareBean.setContent_type(String.valueOf(StatsContentType.content));
        return shareBean;
    }

    /**
     * 打开投稿详情时报一次点击
     */
    public static void onContributeStatic(Context context, CloudStatisticsShareBean bean) {
        // A null bean is skipped, so the null from getCloudBean can be passed straight in.
        if (bean != null) {
            CloudStatisticsUtil.sendContent(context, bean, String.valueOf(CloudEvent.click));
        }
    }
}
