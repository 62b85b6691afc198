/*
 * Abstract base for the statistics platform adapters. Each subclass supplies init, its platform
 * tag and the event, app-start and reset callbacks. The base keeps the shared context, init flag
 * and extra data, and its page hooks do nothing unless overridden.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计平台接入 基类
 */

public abstract class StatisticsAccess {
    protected Context mContext;
    protected Bundle params;
    protected String platTag = "";
    /**
     * Read by isInitSucc and checked by subclasses before they send any event.
     */
    protected boolean isInit = false;
    protected HashMap<String, Object> extraDatas;


    protected abstract boolean init (Context mContext, Bundle bundle);

    public abstract String getPlatTag();

    public boolean isInitSucc() {
        return isInit;
    }

    public abstract void onEvent(HashMap<String, Object> params);

    public abstract void onAppStart(HashMap<String, Object> params);

    public abstract void onModuleReset();

    public void onPageStart(String pageName) {

    }

    public void onPageEnd(String pageName, Map<String, Object> params) {

    }

    public void setExtraDatas(HashMap<String, Object> extraDatas) {
        this.extraDatas = extraDatas;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StatisticsAccess) {
            // Two adapters are equal when this object's getPlatTag() result matches the other
            // object's platTag field string.
            return TextUtils.equals(getPlatTag(), ((StatisticsAccess) obj).platTag);
        }
        return false;
    }
}
