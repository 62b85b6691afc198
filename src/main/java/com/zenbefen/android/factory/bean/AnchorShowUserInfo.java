/*
 * Serializable bean for a live-room user, with id, name, portrait and token as plain strings and
 * no logic.
 */
package com.zenbefen.android.factory.bean;

/**
 * 直播间里的一个用户（观众或主播）
 */
public class AnchorShowUserInfo extends BaseBean {
    private String id;
    private String name;
    private String portrait;
    /**
     * Stored as given. No check or transformation is done here.
     */
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
