/*
 * Builds javascript: URLs that call page functions, with each argument JSON-quoted.
 */
package com.zenbefen.android.factory.presenter;

import org.json.JSONObject;

/**
 * 详情页调用网页脚本的语句
 */
public class NewsDetailH5MarkUtil {

    /** 让网页回报视频位置 (回调 getPosition) */
    public static String getJSOfVideoPosition(String imgUrl, String videoUrl, String column) {
        // JSONObject.quote escapes quotes and backslashes, so a value containing a double quote
        // stays a single string argument.
        return "javascript:getVideoPosition(" + JSONObject.quote(imgUrl) + "," + JSONObject.quote(videoUrl) + "," + JSONObject.quote(column) + ")";
    }

    /** 让网页回报音频位置 (回调 getAudioPosition) */
    public static String getJSOfAudioPosition(String imgUrl, String audioUrl) {
        return "javascript:getAudioPosition(" + JSONObject.quote(imgUrl) + "," + JSONObject.quote(audioUrl) + ")";
    }

    /** 重新加载一张图片 */
    public static String getJSOfReloadImg(String imgUrl) {
        return "javascript:reloadPic(" + JSONObject.quote(imgUrl) + ")";
    }
}
