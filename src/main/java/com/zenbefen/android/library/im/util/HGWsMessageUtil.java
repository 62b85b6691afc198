/*
 * Converts between raw socket JSON and HGWsMessage objects. parseMessage reads the outer frame,
 * treats an "onlinenum" event as an online-count notice, and otherwise decodes the nested
 * websocket_text string into text or notify content with user info and leftover extra JSON.
 * getMessageType and getNotifyType classify the inner event, and parseGoodsInfo adds product data.
 * The two getWsMessageJson methods go the other way, storing an inner JSON object as a string
 * under websocket_text, the same nesting parseMessage unwraps, while getEmptyMessage supplies an
 * UNKNOW placeholder.
 */
package com.zenbefen.android.library.im.util;

import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageContent;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HGWsMessageUtil {

    /**
     * Cache from wire event name to notify type, built lazily by getNotifyType on its first call
     * and never cleared here.
     */
    private static HashMap<String, HGWsMessageNotifyType> notifyTypeMap;

    /**
     * Key under which the inner payload sits as a JSON string, both when parsing and when building
     * outgoing frames.
     */
    private static final String MSG_KEY_TEXT = "websocket_text";

    private static final String EVENT_ONLINE_NUM = "onlinenum";
    private static final String EVENT_CHAT = "chat";

    /**
     * 解析消息
     *
     * @param wsMessage
     */
    public static HGWsMessage parseMessage(String wsMessage) {
        // On a JSONException this object is still returned, keeping whatever fields were set
        // before the failure and possibly no content at all.
        HGWsMessage message = new HGWsMessage();

        try {
            JSONObject root = new JSONObject(wsMessage);
            message.setCreateTime(root.optLong("_create_time"));  // 创建时间
            // Received time is the local clock, while create time is the server's _create_time (0
            // when absent); the online count read next comes from _websocket_con on every frame,
            // -1 when missing.
            message.setReceivedTime(System.currentTimeMillis());  // 接收时间

            // 获取在线人数
            message.setOnlineNum(root.optInt("_websocket_con", -1));

            // 特殊处理在线人数
            String event = root.optString("event");
            // An outer "onlinenum" event has no inner payload to decode, so the content is just an
            // ONLINE_NUM notice with no user info or extra; the count itself sits on the message.
            if (TextUtils.equals(event, EVENT_ONLINE_NUM)) { // 在线人数
                HGWsNotifyMessage notifyMessage = new HGWsNotifyMessage();
                notifyMessage.setNotifyType(HGWsMessageNotifyType.ONLINE_NUM);
                message.setContent(notifyMessage);

            } else {  // 非在线人数

                // The "text" field holds a JSON string, not an object, so it is parsed a second
                // time; an empty or missing text leaves the message without content.
                String text = root.optString("text");
                if (!TextUtils.isEmpty(text)) {
                    JSONObject jsonObject = new JSONObject(text);

                    if (jsonObject.has(MSG_KEY_TEXT)) {
                        // websocket_text is again a JSON string inside that object, a third level
                        // of parsing; a value that is not valid JSON throws and ends parsing.
                        JSONObject textContent = new JSONObject(jsonObject.optString(MSG_KEY_TEXT));
                        String eventType = textContent.optString("event");
                        // Keys are removed as they are consumed so that what remains can be stored
                        // as extra; event is removed first.
                        textContent.remove("event");

                        if (!TextUtils.isEmpty(eventType)) {
                            HGWsMessageType messageType = getMessageType(eventType);
                            // Any non-empty event other than "chat" is treated as a notification,
                            // even a name missing from the enum, which becomes NONE.
                            if (messageType == HGWsMessageType.NOTIFY) { // notify 消息

                                HGWsMessageNotifyType notifyType = getNotifyType(eventType);
                                // 通知消息
                                HGWsNotifyMessage notifyMessage = new HGWsNotifyMessage();
                                notifyMessage.setNotifyType(notifyType);

                                String message0 = textContent.optString("message");
                                JSONObject goods_icon = textContent.optJSONObject("goods_icon");

                                notifyMessage.setMessage(message0);
                                notifyMessage.setGoodId(textContent.optString("goods_id"));
                                notifyMessage.setGoods_image(textContent.optString("goods_image"));
                                notifyMessage.setGoods_name(textContent.optString("goods_name"));
                                notifyMessage.setGoods_value(textContent.optString("goods_value"));
                                notifyMessage.setIs_comb(textContent.optString("is_comb"));
                                notifyMessage.setComb_num(textContent.optString("comb_num"));
                                // Only this type reads is_open: "1", or "true" in any letter case,
                                // turns it on; a missing key defaults to "0", and any other value
                                // such as "yes" turns it off.
                                if (notifyType == HGWsMessageNotifyType.AUTO_CHECK_COMMENT) {
                                    String isOpen = textContent.optString("is_open", "0");
                                    if (TextUtils.equals("1", isOpen) || isOpen.equalsIgnoreCase("true")) {
                                        notifyMessage.setAutoAuditOpen(true);
                                    } else {
                                        notifyMessage.setAutoAuditOpen(false);
                                    }
                                }

                                // goods_icon must be a JSON object; if it is absent or a plain
                                // string, the icon parts stay null.
                                if (goods_icon != null) {
                                    notifyMessage.setHost(goods_icon.optString("host"));
                                    notifyMessage.setDir(goods_icon.optString("dir"));
                                    notifyMessage.setFilepath(goods_icon.optString("filepath"));
                                    notifyMessage.setFilename(goods_icon.optString("filename"));
                                    notifyMessage.setImgwidth(goods_icon.optString("imgwidth"));
                                    notifyMessage.setImgheight(goods_icon.optString("imgheight"));
                                }
                                //商品状态改变
                                if (notifyType == HGWsMessageNotifyType.LIVE_GOODS_STATE_CHANGE &&
                                        textContent.optJSONObject("goods_info") != null) {
                                    // goods_info must be an object to pass the check; its string
                                    // form is handed on, and its keys overwrite the goods_id,
                                    // goods_name and goods_image read above.
                                    parseGoodsInfo(notifyMessage, textContent.optString("goods_info"));
                                }

                                message.setContent(notifyMessage);

                            } else if (messageType == HGWsMessageType.TEXT) { // 公聊消息

                                HGWsTextMessage textMessage = new HGWsTextMessage();
                                textMessage.setType(HGWsMessageType.TEXT);
                                textMessage.setContent(textContent.optString("message"));
                                // a "chat" event is a member's chat (sent with chat set, which the json does not carry)
                                textMessage.setChat(true);
                                message.setContent(textMessage);
                            }

                            // message is removed only when the event was non-empty; with an empty
                            // event the content stays null, so no extra is stored anyway.
                            textContent.remove("message");
                        }

                        // 解析user_info
                        JSONObject userInfoJson = textContent.optJSONObject("user_info");
                        // A user info object is created whether or not user_info is present; a
                        // missing object or an empty user_id gives user id "-1", the same default
                        // getWsMessageJson writes.
                        HGWsUserInfo userInfo = new HGWsUserInfo();
                        if (userInfoJson != null) {
                            // 解析用户
                            String userId = userInfoJson.optString("user_id");
                            userInfo.setUserId(TextUtils.isEmpty(userId) ? "-1" : userId);
                            userInfo.setName(userInfoJson.optString("user_name"));
                            userInfo.setPortrait(userInfoJson.optString("user_avatar"));
                            textContent.remove("user_info");
                        } else {
                            userInfo.setUserId("-1");
                        }

                        // Content is null when the inner event was empty, so such frames come back
                        // without user info or extra.
                        if (message.getContent() != null) {
                            message.getContent().setUserInfo(userInfo);
                            // Extra is the JSON left after removing event, message and user_info,
                            // e.g.
                            // {"event":"like","message":"hi","goods_id":"7","user_info":{...}}
                            // leaves {"goods_id":"7"}; goods keys, goods_icon and goods_info are
                            // read but not removed, so they appear here too.
                            message.getContent().setExtra(textContent.toString());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("WsManager", "-----解析异常 " + e.getMessage());
            e.printStackTrace();
        }

        return message;
    }


    /**
     * Sets promote_url, status and price (stored as the goods price), and replaces id, name and
     * image; empty input does nothing, and any exception leaves the fields set so far.
     */
    private static void parseGoodsInfo(HGWsNotifyMessage notifyMessage,String goodsInfo) {

        if (!TextUtils.isEmpty(goodsInfo)) {
            try {

                JSONObject notifyJson = new JSONObject(goodsInfo);
                notifyMessage.setGoodId(notifyJson.optString("goods_id"));
                notifyMessage.setGoods_name(notifyJson.optString("goods_name"));
                notifyMessage.setGoods_image(notifyJson.optString("goods_image"));
                notifyMessage.setPromote_url(notifyJson.optString("promote_url"));
                notifyMessage.setGoods_price(notifyJson.optString("price"));
                notifyMessage.setStatus(notifyJson.optString("status"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * 获取空数据消息
     */
    public static HGWsMessage getEmptyMessage() {
        // Placeholder whose content is UNKNOW with no user info; only the received time is set on
        // the message.
        HGWsMessage message = new HGWsMessage();
        message.setReceivedTime(System.currentTimeMillis());
        HGWsMessageContent content = new HGWsMessageContent();
        content.setType(HGWsMessageType.UNKNOW);
        message.setContent(content);
        return message;
    }

    /**
     * 处理message数据
     *
     * @param msg
     */
    public static String getWsMessageJson(String msg, String event) {

        // Produces {"websocket_text":"{\"event\":...,\"message\":...}"}: the inner object is
        // serialized to a string before it is stored, matching the nested parse in parseMessage;
        // no user_info is written.
        JSONObject wsMessage = new JSONObject();
        try {
            JSONObject root = new JSONObject();
            root.put("event", event);
            root.put("message", msg);
            wsMessage.put(MSG_KEY_TEXT, root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wsMessage.toString();
    }

    /**
     * Returns "{}" when the message or its content is null; otherwise writes event, message and
     * user_info inside the websocket_text string.
     */
    public static String getWsMessageJson(HGWsMessage message) {
        JSONObject wsMessage = new JSONObject();
        if (message != null) {
            try {

                HGWsMessageContent content = message.getContent();
                if (content != null) {

                    JSONObject root = new JSONObject();

                    // Contents that are neither text nor notify still produce a frame, holding
                    // only user_info.
                    if (content instanceof HGWsTextMessage) { // 公聊

                        HGWsTextMessage textMessage = (HGWsTextMessage) content;
                        root.put("event", "chat");
                        root.put("message", textMessage.getContent());

                    } else if (content instanceof HGWsNotifyMessage) { // 通知

                        HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) content;
                        // Without a notify type, no event or goods keys are written, only message
                        // and user_info.
                        if (notifyMessage.getNotifyType() != null) {

                            // The event is the enum's wire name, which getNotifyType maps back to
                            // the same type when parsed; goods_info, is_open, promote_url, status
                            // and price are not written, so they do not survive a round trip.
                            root.put("event", notifyMessage.getNotifyType().getName());
                            root.put("goods_id", notifyMessage.getGoodId());
                            JSONObject goodsJSON = new JSONObject();
                            goodsJSON.put("host", notifyMessage.getHost());
                            goodsJSON.put("dir", notifyMessage.getDir());
                            goodsJSON.put("filepath", notifyMessage.getFilepath());
                            goodsJSON.put("filename", notifyMessage.getFilename());
                            goodsJSON.put("imgwidth", notifyMessage.getImgwidth());
                            goodsJSON.put("imgheight", notifyMessage.getImgheight());
                            root.put("goods_icon", goodsJSON);
                            root.put("goods_value", notifyMessage.getGoods_value());
                            root.put("goods_name", notifyMessage.getGoods_name());
                            root.put("is_comb", notifyMessage.getIs_comb());
                            root.put("comb_num", notifyMessage.getComb_num());
                            root.put("goods_image", notifyMessage.getGoods_image());
                        }

                        root.put("message", notifyMessage.getMessage());
                    }

                    JSONObject userInfo = new JSONObject();
                    if (content.getUserInfo() != null) {
                        HGWsUserInfo info = content.getUserInfo();
                        userInfo.put("user_id", info.getUserId());
                        userInfo.put("user_name", info.getName());
                        userInfo.put("user_avatar", info.getPortrait());
                    } else {
                        // Same "-1" default the parser applies when user_info is missing.
                        userInfo.put("user_id", "-1");
                    }

                    root.put("user_info", userInfo);
                    wsMessage.put(MSG_KEY_TEXT, root.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return wsMessage.toString();
    }

    /**
     * parseMessage only calls this with a non-empty name, so there the result is TEXT for "chat"
     * and NOTIFY for anything else.
     */
    private static HGWsMessageType getMessageType(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return HGWsMessageType.UNKNOW;

        } else if (eventName.equals(EVENT_CHAT)) {
            return HGWsMessageType.TEXT;

        } else {
            return HGWsMessageType.NOTIFY;
        }
    }

    private static HGWsMessageNotifyType getNotifyType(String eventName) {
        // Built once from each constant's name; "none" is a key too, so that event maps to NONE
        // directly.
        if (notifyTypeMap == null) {
            notifyTypeMap = new HashMap<>();
            HGWsMessageNotifyType[] types = HGWsMessageNotifyType.values();
            for (HGWsMessageNotifyType type :
                    types) {
                notifyTypeMap.put(type.getName(), type);
            }
        }

        HGWsMessageNotifyType type = null;
        if (!TextUtils.isEmpty(eventName) && notifyTypeMap != null && notifyTypeMap.size() > 0) {
            type = notifyTypeMap.get(eventName);
        }
        // Empty or unknown names yield NONE, never null, so callers can compare the result without
        // a null check.
        return (type == null) ? HGWsMessageNotifyType.NONE : type;
    }
}
