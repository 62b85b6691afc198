/*
 * Converts server data into the beans used by the live activity screens. A JSON array string
 * becomes gift-trend beans, chat messages or loose fields become gift-content beans, and a
 * post-time string is split into month, day or time parts. The six-string gift overload wraps its
 * user fields in an AnchorShowUserInfo and delegates to the user-info overload. All date parts
 * come from getPostDate, which formats via DataConvertUtil and splits on "-".
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.Anchor1GiftTrendBean;
import com.zenbefen.android.factory.bean.AnchorShowChatBean;
import com.zenbefen.android.factory.bean.AnchorShowGiftContentBean;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p>文件描述：视频活动相关数据工具类</p>
 */
public class AnchorShow1DataUtil extends AnchorShowDataUtil {

    /**
     * Never returns null. Empty input gives an empty list, and entries that parse to null are
     * skipped. If the string is not a JSON array, the exception is printed and the still-empty
     * list is returned.
     */
    public static ArrayList<Anchor1GiftTrendBean> getGiftTrendData(String data) {
        ArrayList<Anchor1GiftTrendBean> giftTrends = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return giftTrends;
        }
        try {
            JSONArray arr = new JSONArray(data);
            for (int i = 0; i < arr.length(); i++) {
                Anchor1GiftTrendBean giftTrend = Anchor1GiftTrendBean.parse(arr.optJSONObject(i));
                if (giftTrend != null) {
                    giftTrends.add(giftTrend);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftTrends;
    }

    /**
     * 从聊天内容对象里面构建出赠送礼物的类型
     *
     * @param chatBean 聊天消息
     * @return 用于显示消息的礼物类型
     */
    public static AnchorShowGiftContentBean getAnchorShowGiftContentBean(AnchorShowChatBean chatBean) {
        AnchorShowGiftContentBean bean = new AnchorShowGiftContentBean();
        bean.setSend_user_id(chatBean.getUser_id());
        bean.setSend_user_name(chatBean.getUsername());
        ImageData imgData = new ImageData();
        // The sender image is an ImageData, while the goods image below is a plain URL string.
        imgData.setUrl(chatBean.getAvatar());
        bean.setSend_user_img(imgData);

        bean.setGoods_id(chatBean.getGoods_id());
        bean.setGoods_title(chatBean.getGoods_title());
        // A message without a goods icon gets an empty image URL rather than null.
        bean.setGoods_img(chatBean.getGoods_icon() != null ? chatBean.getGoods_icon().getUrl() : "");
        return bean;
    }

    /**
     * Sender fields come from the user info, and goods fields are stored exactly as passed.
     */
    public static AnchorShowGiftContentBean getAnchorShowGiftContentBean(AnchorShowUserInfo chatBean, String goodsId, String goodsTitle, String goodsIcon) {
        AnchorShowGiftContentBean bean = new AnchorShowGiftContentBean();
        bean.setSend_user_id(chatBean.getId());
        bean.setSend_user_name(chatBean.getName());
        ImageData imgData = new ImageData();
        imgData.setUrl(chatBean.getPortrait());
        bean.setSend_user_img(imgData);

        bean.setGoods_id(goodsId);
        bean.setGoods_title(goodsTitle);
        bean.setGoods_img(goodsIcon);
        return bean;
    }

    /**
     * 从直播间送礼消息构建礼物类型: 送礼人头像、礼物名、礼物图、礼物 id、送礼人 id 和昵称
     */
    public static AnchorShowGiftContentBean getAnchorShowGiftContentBean(String userPortrait, String goodsTitle, String goodsIcon, String goodsId, String userId, String userName) {
        // The parameter order differs from the overload it delegates to: portrait comes first and
        // goodsId follows goodsIcon, so callers must match this order.
        AnchorShowUserInfo userInfo = new AnchorShowUserInfo();
        userInfo.setId(userId);
        userInfo.setName(userName);
        userInfo.setPortrait(userPortrait);
        return getAnchorShowGiftContentBean(userInfo, goodsId, goodsTitle, goodsIcon);
    }

    public static String getPostMonth(String postData) {
        // Takes the first part of the "MM-dd" result, for example "03" from "03-15".
        return getPostDate(postData, "MM-dd", 0);
    }

    public static String getPostDay(String postData) {
        // Takes the second part, for example "15" from "03-15".
        return getPostDate(postData, "MM-dd", 1);
    }

    public static String getPostTime(String postData) {
        // A negative index returns the whole "HH:mm" string, for example "09:30".
        return getPostDate(postData, "HH:mm", -1);
    }

    /**
     * 返回发布时间
     * @param postData 数据
     * @param dataFormat 时间格式"MM-dd、MM-dd、HH:mm"
     * @param index 个日期格式的顺序
     */
    private static String getPostDate(String postData, String dataFormat, int index) {
        if (TextUtils.isEmpty(postData)) {
            return "";
        }

        String timeStr = DataConvertUtil.setFormatData(postData, dataFormat);
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }

        // A negative index means no splitting.
        if (index < 0) {
            return timeStr;
        }

        String[] sp = timeStr.split("-");
        // When the formatted text has too few "-" parts for the index, the whole text is returned
        // instead.
        return sp != null && sp.length > index ? sp[index] : timeStr;
    }

}
