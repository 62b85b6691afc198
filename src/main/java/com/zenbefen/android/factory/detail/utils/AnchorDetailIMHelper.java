/*
 * Decides whether an incoming live-show IM message should reach the UI, and converts a message
 * sender into an audience entry. canNext rejects the message when the activity is gone or the
 * message has no content, and otherwise lets filterMessage drop some messages. While filtering, a
 * publish-notice notification is stored as a notice record before the drop decision is made.
 */
package com.zenbefen.android.factory.detail.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowNotice;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorDetailIMHelper {

    public static boolean canNext(Activity activity, HGWsMessage message, AnchorShowBean anchorShowBean) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (message == null || message.getContent() == null) {
            return false;
        }
        // filterMessage returns true to drop a message, so its result is negated.
        return !filterMessage(message,anchorShowBean);
    }

    /**
     * Messages without user info always pass; text messages are dropped whenever the show's
     * comment auto-audit flag is off.
     */
    private static boolean filterMessage(HGWsMessage message,AnchorShowBean bean){
        HGWsMessageType type = message.getContent().getType();
        HGWsUserInfo userInfo = message.getContent().getUserInfo();
        if(userInfo!=null){
            if (type == HGWsMessageType.TEXT){
                return !bean.isCommentAutoAudit();
            }else if(type == HGWsMessageType.NOTIFY){
                HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) message.getContent();
                HGWsMessageNotifyType notifyType = notifyMessage.getNotifyType();
                // Only publish-notice notifications with a non-empty extra JSON are examined
                // further.
                if (notifyType == HGWsMessageNotifyType.PUBLISH_NOTICE) {
                    String extra = notifyMessage.getExtra();
                    if(!Util.isEmpty(extra)){
                        try {
                            JSONObject object = new JSONObject(extra);
                            String noticeId = JsonUtil.parseJsonBykey(object, "notice_id");
                            // A notice_id in the extra is saved through Util.getFinalDb() as a
                            // record tied to the show id and the sender id.
                            if (!Util.isEmpty(noticeId)) {
                                AnchorShowNotice anchorShowNotice = new AnchorShowNotice();
                                anchorShowNotice.setId(noticeId);
                                anchorShowNotice.setActivity_id(bean.getId());
                                anchorShowNotice.setUser_id(userInfo.getUserId());
                                // The record's extra holds the device token when there is no user
                                // token, otherwise the user id.
                                if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                                    anchorShowNotice.setExtra(Variable.DEVICE_TOKEN);
                                }else {
                                    anchorShowNotice.setExtra(Variable.SETTING_USER_ID);
                                }
                                Util.getFinalDb().save(anchorShowNotice);
                            }
                            // A notice marked is_client_edit is dropped only when the show bean
                            // has is_anchor equal to 1; false is passed as the default for this
                            // flag.
                            boolean is_client_edit = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(object, "is_client_edit"), false);
                            if(is_client_edit&&bean.getIs_anchor() == 1){
                                return true;
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is logged, and the message passes.
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds an audience entry from the sender, using id "0" and an empty name and portrait when
     * those fields are empty; without user info, the entry is returned with nothing set.
     */
    public static AnchorShowUserInfo getUser(HGWsMessage message){
        AnchorShowUserInfo user = new AnchorShowUserInfo();
        HGWsUserInfo userInfo = message.getContent().getUserInfo();
        if(userInfo!=null){
            user.setId(Util.isEmpty(userInfo.getUserId()) ? "0" : userInfo.getUserId());
            user.setName(Util.isEmpty(userInfo.getName()) ? "" : userInfo.getName());
            user.setPortrait(Util.isEmpty(userInfo.getPortrait()) ? "" : userInfo.getPortrait());
        }
        return user;
    }



}
