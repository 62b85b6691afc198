/*
 * Describes one city in the region list with an id, a city name and a logo image address. All
 * three are plain strings that stay null until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 地区列表里的一个城市 (栏目): id 为 "-1" 表示"定位城市"; indexpic 是城市的 logo 图
 */
public class LocationCityBean implements Serializable {
    /**
     * This is a string, so the special "-1" entry must be matched with equals rather than compared
     * as a number.
     */
    private String id;
    private String city;
    private String indexpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
