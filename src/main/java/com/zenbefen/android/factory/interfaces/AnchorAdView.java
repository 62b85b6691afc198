/*
 * Ad view for a video activity: it is filled from an ad bean and shown inside a given parent view.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.bean.AnchorShowAdBean;

/**
 * 视频活动广告的展示视图
 */
public interface AnchorAdView {
    void setDataToView(AnchorShowAdBean bean);

    void show(View parent);
}
