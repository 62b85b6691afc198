package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取一条内容的评论数: 请求评论接口 (a=count), 把数目放在 what 为 2000 的消息的 arg1 里;
 * 失败或读不出数目时 arg1 为 -1
 */
public class CommentCountProcessor {
    public static final int COMMENT_COUNT = 2000;

    public void getCommentCount(Context context, String url, final Handler handler) {
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // arg1 carries the count, or -1 when the body has no readable total. arg2 is
                // always 0.
                handler.sendMessage(Message.obtain(handler, COMMENT_COUNT, parseCount(response), 0));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error also reports -1, so receivers see failure and an unreadable
                // reply the same way.
                handler.sendMessage(Message.obtain(handler, COMMENT_COUNT, -1, 0));
            }
        });
    }

    /**
     * 接口回 {"total":N} 或 [{"total":N}]
     */
    private static int parseCount(String response) {
        try {
            String text = response.trim();
            // Only the first element of an array reply is read.
            JSONObject json = text.startsWith("[") ? new JSONArray(text).getJSONObject(0) : new JSONObject(text);
            return json.getInt("total");
        } catch (Exception e) {
            return -1;
        }
    }
}
