/*
 * Serializable bean for one section of the video-activity home page. It holds three lists of
 * AnchorShowBean and one list of SliderDataBean. All four start null, and the setters store
 * whatever they receive, so an absent list stays null and readers must handle that before
 * iterating.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 视频活动首页一个栏目的数据：直播列表、幻灯片、本期热门主播、推荐主播
 */
public class AnchorShowHomeBean extends BaseBean {
    private ArrayList<AnchorShowBean> activity;
    private ArrayList<SliderDataBean> slide;
    private ArrayList<AnchorShowBean> popularAnchor;
    private ArrayList<AnchorShowBean> anchor;

    public ArrayList<AnchorShowBean> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<AnchorShowBean> activity) {
        this.activity = activity;
    }

    public ArrayList<SliderDataBean> getSlide() {
        return slide;
    }

    public void setSlide(ArrayList<SliderDataBean> slide) {
        this.slide = slide;
    }

    public ArrayList<AnchorShowBean> getPopularAnchor() {
        return popularAnchor;
    }

    public void setPopularAnchor(ArrayList<AnchorShowBean> popularAnchor) {
        this.popularAnchor = popularAnchor;
    }

    public ArrayList<AnchorShowBean> getAnchor() {
        return anchor;
    }

    public void setAnchor(ArrayList<AnchorShowBean> anchor) {
        this.anchor = anchor;
    }
}
