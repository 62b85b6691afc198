/*
 * Carries one user's profile and social statistics for the live show feature: counts of fans,
 * follows, activities and gifts given or received, total earnings, and current and previous ranks
 * for fans and for received gifts. It only stores and returns values, with no logic; counts and
 * totals are strings while flags and ranks are ints. The id field is reached only through getAmiId
 * and setAmiId and is separate from user_id and anchor_id.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the default one computed from
 * the class applies.
 */
public class AnchorShowUserDetail implements Serializable {
    /**
     * 用户拥有的粉丝数
     */
    private String fans_num;
    /**
     * 用户拥有的关注数
     */
    private String care_num;
    /**
     * 是否是主播
     */
    private int is_anchor;//1:是 0:否
    /**
     * 当前登陆用户是否关注
     */
    private int is_care;
    /**
     * Numeric status with no constants or label defined here; its meaning comes from whatever
     * fills it.
     */
    private int status;
    /**
     * 赠送礼物数量
     */
    private String reward_num;
    /**
     * 获赠数量
     */
    private String receive_reward;
    /**
     * 总收益
     */
    private String rewardTotal;
    /**
     * 第三方id
     */
    private String thirdUserId;
    /**
     * 上一次的粉丝排名
     */
    private int previousFansRank;
    /**
     * 本次的粉丝排名
     */
    private int fansRank;
    /**
     * 上次获赠排名
     */
    private int previousReceiveRewardRank;
    /**
     * 本次获赠排名
     */
    private int receiveRewardRank;
    /**
     * 活动数量
     */
    private String activity_num;
    /**
     * Both user_name and nickname are kept; nothing here picks one over the other.
     */
    private String user_id;
    private String user_name;
    private String nickname;
    private String mobile;
    private String authentication;

    private String anchor_brief;
    /**
     * anchor_id is a separate field from user_id, and this class does not require the two to
     * match.
     */
    private String anchor_id;
    private String avatar;
    private String id;
    /**
     * Unlike is_anchor and is_care, this flag is a real boolean, and its getter keeps the field
     * name, giving isIs_admin.
     */
    private boolean is_admin;

    /**
     * Exposes the id field under the name AmiId; there is no getId, so this pair is the only way
     * to read or write it.
     */
    public String getAmiId() {
        return id;
    }

    public void setAmiId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public String getActivity_num() {
        return activity_num;
    }

    public void setActivity_num(String activity_num) {
        this.activity_num = activity_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getAnchor_brief() {
        return anchor_brief;
    }

    public void setAnchor_brief(String anchor_brief) {
        this.anchor_brief = anchor_brief;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getCare_num() {
        return care_num;
    }

    public void setCare_num(String care_num) {
        this.care_num = care_num;
    }

    public int getIs_care() {
        return is_care;
    }

    public void setIs_care(int is_care) {
        this.is_care = is_care;
    }

    public String getReward_num() {
        return reward_num;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public String getReceive_reward() {
        return receive_reward;
    }

    public void setReceive_reward(String receive_reward) {
        this.receive_reward = receive_reward;
    }

    /**
     * Total earnings stay a string, so no rounding or currency handling happens here.
     */
    public String getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(String rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    /**
     * Previous and current ranks are stored side by side and are both 0 until set; no method here
     * compares them, so any rank change must be worked out by the caller.
     */
    public int getPreviousFansRank() {
        return previousFansRank;
    }

    public void setPreviousFansRank(int previousFansRank) {
        this.previousFansRank = previousFansRank;
    }

    public int getFansRank() {
        return fansRank;
    }

    public void setFansRank(int fansRank) {
        this.fansRank = fansRank;
    }

    public int getPreviousReceiveRewardRank() {
        return previousReceiveRewardRank;
    }

    public void setPreviousReceiveRewardRank(int previousReceiveRewardRank) {
        this.previousReceiveRewardRank = previousReceiveRewardRank;
    }

    public int getReceiveRewardRank() {
        return receiveRewardRank;
    }

    public void setReceiveRewardRank(int receiveRewardRank) {
        this.receiveRewardRank = receiveRewardRank;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
