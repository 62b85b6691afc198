/*
 * Serializable bean for one row of a gift ranking, with four string fields and no logic.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 粉丝打赏榜的一行: 打赏用户、头像、所送礼物名和打赏总额.
 */
public class AnchorShowReceivedGiftBean implements Serializable {

    private String user_name;
    private String avatar;
    private String rewardGiftName;
    /**
     * The total is a string, so any sum or ordering means parsing it first.
     */
    private String reward_total;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRewardGiftName() {
        return rewardGiftName;
    }

    public void setRewardGiftName(String rewardGiftName) {
        this.rewardGiftName = rewardGiftName;
    }

    public String getReward_total() {
        return reward_total;
    }

    public void setReward_total(String reward_total) {
        this.reward_total = reward_total;
    }
}
