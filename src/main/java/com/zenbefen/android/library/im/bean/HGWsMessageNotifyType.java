/*
 * Maps each live-room notification event to a numeric code and to the event string used on the
 * socket, with lookups in both directions that fall back to NONE. HGWsMessageUtil matches incoming
 * event names against these strings and writes getName() back out when it builds outgoing notify
 * frames.
 */
package com.zenbefen.android.library.im.bean;

import android.text.TextUtils;

import java.io.Serializable;

public enum HGWsMessageNotifyType implements Serializable {

    NONE(-1, "none"),
    ENTER_ROOM(0, "enter_room"), // 用户进入直播间
    LEAVE_ROOM(1, "leave_room"),  // 用户离开直播间
    CLOSE_ROOM(2, "close_room"),  // 已结束
    ROOM_PRESENT(3, "room_present"),  // 赠送礼物
    SET_ROOM_ADMIN(4, "set_room_admin"),  // 设置或撤销管理员
    ROOM_FOLLOW(5, "room_follow"),  // 关注
    SHARE(6, "share"),  // 分享
    LIKE(7, "like"),  // 点赞
    HOST_PAUSE(8, "host_pause"),  // 断流
    HOST_RESUME(9, "host_resume"),  // 恢复直播
    FORCE_CLOSE(10, "force_close"),  // 直播异常
    SCENE_EFFECT(11, "scene_effect"),  // 缩放，暂停直播
    LIVE_CLOSE(12, "live_close"),  // 主播提前结束
    PUBLISH_NOTICE(13, "publish_notice"),    // 公告
    ONLINE_NUM(14, "onlinenum"),  // 在线人数
    SEND_GIFT(15, "send_gift"),  // 赠送礼物（涟屏用）
    CLOSE_COMMENT(16, "close_comment"),  // 关闭评论功能
    AUTO_CHECK_COMMENT(17, "auto_check_comment"),  // 评论自动审核开关
    MANAGER_STOP_LIVE(18,"stop_live"),// 主播重启,管理员停止直播
    LIVE_OPEN(19,"live_open"), //片源开屏
    LIVE_GOODS_STATE_CHANGE(20,"goods_state_change"),// 商品状态更新
    ;

    /**
     * Field initializers run before this body, so every constant ends up with the pair given here
     * rather than -1 and "".
     */
    private HGWsMessageNotifyType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    private int value = -1;
    private String name = "";

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear scan of values() by code; any code not listed, such as 21 or -5, returns NONE, as
     * does -1 itself.
     */
    public static HGWsMessageNotifyType setValue(int value) {
        HGWsMessageNotifyType[] types = HGWsMessageNotifyType.values();
        for (HGWsMessageNotifyType type : types) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return NONE;
    }

    /**
     * Matches the exact, case-sensitive wire string through TextUtils.equals, so null or "Like"
     * falls through to NONE.
     */
    public static HGWsMessageNotifyType setValue(String name) {
        HGWsMessageNotifyType[] types = HGWsMessageNotifyType.values();
        for (HGWsMessageNotifyType type : types) {
            if (TextUtils.equals(name, type.getName())) {
                return type;
            }
        }
        return NONE;
    }
}
