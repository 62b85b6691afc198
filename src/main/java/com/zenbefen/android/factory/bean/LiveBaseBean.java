/*
 * Describes a live channel whose id and name have getters only. No code in this class assigns
 * them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 直播频道: 播放器的频道列表里的一项
 */
public class LiveBaseBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
