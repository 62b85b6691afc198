/*
 * Holds one process-wide HGIMEngine for a live room's websocket. init creates and initializes the
 * engine. register stores the user and group, then connects to host plus group id with auth
 * headers. The send methods wrap a notice or a chat text with sender info and pass it to the
 * engine. setEventListener does nothing until init or register has created the engine. Every send
 * returns false while no group id is stored. unregister disconnects but keeps the group and user,
 * so later sends are still handed to the engine.
 */
package com.zenbefen.android.factory.engine;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.HGIMEngine;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import java.util.Map;

public class AnchorShowWSManager {
    /**
     * Prefix of the default address; the group id is appended to it when connecting.
     */
    private static final String WSS_SERVER_HOST = "wss://pushserver.example/server_all/cloud_live/cloud_live_";
    private static AnchorShowWSManager sInstance;
    private HGIMEngine mHGIMEngine;
    private Context mContext;
    private String groupId;
    private AnchorShowUserInfo mUserInfo;
    private String serverHost;

    private AnchorShowWSManager() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized AnchorShowWSManager get() {
        if (sInstance == null) {
            sInstance = new AnchorShowWSManager();
        }
        return sInstance;
    }

    /**
     * 进页面尽早调用，引擎相关初始化
     */
    public void init(Context context) {
        mContext = context;
        if (mHGIMEngine == null) {
            mHGIMEngine = new HGIMEngine();
        }
        // Runs the engine's init on every call, even when the engine already exists.
        mHGIMEngine.init(context);
    }

    public void setWssServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void register(Context context, AnchorShowUserInfo userInfo, String groupId) {
        mContext = context;
        mUserInfo = userInfo;
        this.groupId = groupId;
        registerIMEngine(userInfo, groupId);
    }

    public void unregister() {
        if (mHGIMEngine != null) {
            mHGIMEngine.disconnect();
        }
    }

    private void registerIMEngine(AnchorShowUserInfo userInfo, String groupId) {
        if (mHGIMEngine == null) {
            mHGIMEngine = new HGIMEngine();
        }
        // An already connected engine is left alone, so a new group id or host set by register
        // takes effect only after a disconnect.
        if (!mHGIMEngine.isConnect()) {
            // A null or empty custom host falls back to the default prefix.
            String serverHost = TextUtils.isEmpty(this.serverHost) ? WSS_SERVER_HOST : this.serverHost;
            Map<String, String> headers = Util.getSocketRequestHeaders(mContext);
            // Adds the device token, the global user token and the registered member id to the
            // common socket headers.
            headers.put("device_token", Util.getDeviceToken(mContext));
            headers.put("access_token", Variable.SETTING_USER_TOKEN);
            headers.put("member_id", userInfo.getId());
            // With the default host and group "123" the URL is the prefix followed by "123".
            mHGIMEngine.connect(serverHost + groupId, headers);
        }
    }

    /**
     * 设置事件监听
     */
    public void setEventListener(HGIMCallback listener) {
        if (mHGIMEngine != null) {
            mHGIMEngine.setStatusListener(listener);
        }
    }

    /**
     * 进入直播间（加入直播间）
     */
    public boolean sendEnterRoomNotify() {
        // groupId is set only by register, which also creates the engine, so past this check the
        // engine is not null.
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.ENTER_ROOM, "进入直播间"));
    }

    /**
     * 离开直播间
     */
    public boolean sendLeaveRoomNotify() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }

        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.LEAVE_ROOM, "离开直播间"));
    }

    /**
     * 礼物
     */
    public boolean sendGIftMsgNotify(String message, String goodIcon, String goodId,
                                     String host, String dir, String filepath,
                                     String filename, String imgwidth, String imgheight) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        // Carries the gift's icon, id and image location and size fields along with the text.
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.SEND_GIFT, message,
                goodIcon, goodId, host, dir, filepath, filename, imgwidth, imgheight));
    }

    /**
     * 公告
     */
    public boolean sendNoticeMsg(String message) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.PUBLISH_NOTICE, message));
    }

    /**
     * 直播过程中，普通文本信息
     */
    public boolean sendGroupMessage(String message) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        HGWsMessage hgWsMessage = new HGWsMessage();
        HGWsTextMessage content = new HGWsTextMessage();
        content.setContent(message);
        // Flags the text as chat, unlike the notices built by wrapNotifyMsg.
        content.setChat(true);
        content.setUserInfo(wrapUserInfo());
        hgWsMessage.setContent(content);
        return mHGIMEngine.sendMessage(hgWsMessage);
    }

    /**
     * 自己拼接的消息格式
     */
    public boolean sendGroupMessage(HGWsMessage hgWsMessage) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        // Sent exactly as built by the caller; no sender info is added here.
        return mHGIMEngine.sendMessage(hgWsMessage);
    }

    /**
     * 关闭直播，房间解散
     */
    public boolean sendLiveCloseNotify() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.LIVE_CLOSE, "当前直播已结束"));
    }

    /**
     * 开始直播
     */
    public boolean sendLiveOpenNotify(HGWsMessage message) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        // Like the prebuilt-message overload of sendGroupMessage, the caller's message is passed
        // through unchanged.
        return mHGIMEngine.sendMessage(message);
    }

    /**
     * Common envelope for notices: the type, the text and the current sender inside an
     * HGWsMessage.
     */
    private HGWsMessage wrapNotifyMsg(HGWsMessageNotifyType type, String message) {
        HGWsMessage hgWsMessage = new HGWsMessage();
        HGWsNotifyMessage content = new HGWsNotifyMessage();
        content.setNotifyType(type);
        content.setMessage(message);
        content.setUserInfo(wrapUserInfo());
        hgWsMessage.setContent(content);
        return hgWsMessage;
    }

    private HGWsMessage wrapNotifyMsg(HGWsMessageNotifyType type, String message,
                                      String g_icon, String g_id, String host,
                                      String dir, String filepath,
                                      String filename, String imgwidth, String imgheight) {
        HGWsMessage hgWsMessage = new HGWsMessage();
        HGWsNotifyMessage content = new HGWsNotifyMessage();
        content.setNotifyType(type);
        content.setMessage(message);
        content.setGoodIcon(g_icon);
        content.setGoodId(g_id);
        content.setHost(host);
        content.setDir(dir);
        content.setFilepath(filepath);
        content.setFilename(filename);
        content.setImgwidth(imgwidth);
        content.setImgheight(imgheight);

        content.setUserInfo(wrapUserInfo());
        hgWsMessage.setContent(content);
        return hgWsMessage;
    }

    /**
     * Chooses the sender in this order: the registered user, then a guest with id "-1" when there
     * is no user token, then the logged-in user's global settings.
     */
    private HGWsUserInfo wrapUserInfo() {
        HGWsUserInfo hgWsUserInfo = new HGWsUserInfo();
        if (mUserInfo != null) {
            hgWsUserInfo.setUserId(mUserInfo.getId());
            hgWsUserInfo.setName(mUserInfo.getName());
            hgWsUserInfo.setPortrait(mUserInfo.getPortrait());
        } else {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                hgWsUserInfo.setUserId("-1");
                hgWsUserInfo.setName("游客");
                hgWsUserInfo.setPortrait("");
            } else {
                hgWsUserInfo.setUserId(Variable.SETTING_USER_ID);
                hgWsUserInfo.setName(Variable.SETTING_USER_NAME);
                hgWsUserInfo.setPortrait(Variable.SETTING_USER_AVATAR);
            }
        }
        return hgWsUserInfo;
    }
}
