/*
 * Holds a single constant: a JSON object literal describing one live session as seen from the
 * viewer's side.
 */
package com.zenbefen.android.factory.bean;

/**
 * 直播详情页 (ModAnchorShowDetailActivity) 的样例数据: 观众观看直播中的土楼文化节 (直播流和聊天室在本机的替身服务上).
 */
public class AnchorShowBeanTest {

    /**
     * is_anchor and time_status are JSON numbers, watch_num is a string, and isCommentAutoAudit is
     * a boolean. The target fields must match those types.
     */
    public static final String 观众直播端观看 = "{\"id\":\"l1\",\"title\":\"土楼文化节现场直播\",\"anchorId\":\"a2\",\"anchorName\":\"客家阿妹\","
            + "\"user_id\":\"201\",\"chatroom_id\":\"l1\",\"is_anchor\":0,\"time_status\":1,\"time_status_text\":\"直播中\","
            + "\"watch_num\":\"12345\",\"allow_comment\":\"1\",\"isCommentAutoAudit\":true,"
            + "\"play_stream_url\":\"http://127.0.0.1:18765/anchorlive/stream?id=l1\"}";
}
