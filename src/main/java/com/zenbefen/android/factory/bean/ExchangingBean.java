/*
 * Holds one entry of the recent-exchange feed and turns its stored timestamp into display text
 * through MXUTimeFormatUtil.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.util.MXUTimeFormatUtil;

import java.io.Serializable;

/**
 * 积分商城首页"正在兑换"的一条：谁在什么时候兑换了哪件商品（id 是商品 id）
 */
public class ExchangingBean implements Serializable {
    private String id;
    private String title;
    private String userName;
    private String exchangeTime; // 兑换时间（秒）
    /**
     * A GoldMallPicBean, whose getPicData also supplies width and height for layout.
     */
    private GoldMallPicBean indexpic;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    /**
     * 兑换时间的显示文字（刚刚、x分钟前、MM-dd ...）
     */
    public String getExchangeTimeText() {
        // Recomputed on every call from the raw string rather than cached, so re-binding a row
        // gives fresh relative text; exchangeTime is passed through as is, null included.
        return MXUTimeFormatUtil.getChangeChengTime(exchangeTime);
    }

    public GoldMallPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(GoldMallPicBean indexpic) {
        this.indexpic = indexpic;
    }
}
