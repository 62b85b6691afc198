/*
 * Builds anchor profile data and sends profile and follow requests, turning each reply into one of
 * three callbacks: onResponse with the parsed object, onFail with type 0 and a message, or
 * onEmpty. A local profile can be made from a show bean at once, and the full one is loaded from a
 * URL afterwards.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.util.HGLNet;

/**
 * <p>文件描述：视频活动数据工具类（主播信息、关注）</p>
 */
public class AnchorShowDataUtil {

    /**
     * 数据请求的回调
     */
    public interface OnDataResponse {
        void onResponse(Object obj);

        void onFail(int errorType, String errorInfo);

        void onEmpty();
    }

    /**
     * 主播 id 有效：非空且不是 "0"
     */
    public static boolean isAnchorIdValid(String anchorId) {
        // e.g. null, "" and "0" are invalid and "12" is valid.
        return !TextUtils.isEmpty(anchorId) && !TextUtils.equals(anchorId, "0");
    }

    /**
     * 直播的主播资料 (主播卡片先显示这些, 再从服务器读取完整资料)
     */
    public static AnchorShowUserDetail loadUserDetail(AnchorShowBean bean) {
        // Only the fields the show bean carries are copied; is_anchor is always 1 because this
        // bean describes the show's anchor.
        AnchorShowUserDetail detail = new AnchorShowUserDetail();
        detail.setAnchor_id(bean.getAnchorId());
        detail.setUser_id(bean.getUser_id());
        detail.setUser_name(bean.getAnchorName());
        detail.setAvatar(bean.getAnchorAvatar());
        detail.setFans_num(bean.getFansNum());
        detail.setIs_care(bean.getIs_care());
        detail.setIs_anchor(1);
        return detail;
    }

    /**
     * 读取主播或用户的资料，成功时回调 AnchorShowUserDetail
     */
    public static void loadUserDetail(final Context context, String url, final OnDataResponse response) {
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Invalid data with an error text becomes onFail; invalid data without one becomes
                // onEmpty.
                if (!ValidateHelper.isValidData(context, json, false)) {
                    String error = ValidateHelper.getErrorText(json);
                    if (error == null) {
                        response.onEmpty();
                    } else {
                        response.onFail(0, error);
                    }
                    return;
                }
                // Valid data that still gives no profile object also ends in onEmpty.
                AnchorShowUserDetail detail = AnchorShowJsonUtil.parseUserDetail(json);
                if (detail == null) {
                    response.onEmpty();
                } else {
                    response.onResponse(detail);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // Network failures arrive as onFail with type 0, as server errors do.
                response.onFail(0, errorInfo);
            }
        });
    }

    /**
     * 关注或取消关注（url 已带主播 id），成功时回调服务器的应答
     */
    public static void userFollowAction(final Context context, String url, final OnDataResponse response) {
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Any error text in the reply counts as failure; otherwise the raw reply string is
                // passed to onResponse.
                String error = ValidateHelper.getErrorText(json);
                if (error != null) {
                    response.onFail(0, error);
                } else {
                    response.onResponse(json);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                response.onFail(0, errorInfo);
            }
        });
    }
}
