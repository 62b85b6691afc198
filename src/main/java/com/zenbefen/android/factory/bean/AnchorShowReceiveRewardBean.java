/*
 * Serializable bean for one row of an income ranking, with four string fields and no logic.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 我的收入榜的一行: 直播 id、标题、打赏人数和收入.
 */
public class AnchorShowReceiveRewardBean implements Serializable {

    private String id;
    private String title;
    /**
     * The count is kept as text, so sorting or adding requires parsing outside this class.
     */
    private String rewardUserNum;
    private String rewardNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRewardUserNum() {
        return rewardUserNum;
    }

    public void setRewardUserNum(String rewardUserNum) {
        this.rewardUserNum = rewardUserNum;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }
}
