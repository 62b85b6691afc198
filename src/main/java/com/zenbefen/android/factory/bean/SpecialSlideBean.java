/*
 * Bundles one topic response: the topic entries and the carousel items, each carousel item being a
 * Summary. Both lists start empty, so a response that lacks either still gives a non-null list,
 * unless a setter is passed null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题接口的一次结果: 专题条目 list 和轮播图 slideImgs.
 */
public class SpecialSlideBean implements Serializable {
    private ArrayList<SpecialBean> list = new ArrayList<>();
    private List<Summary> slideImgs = new ArrayList<>();

    public ArrayList<SpecialBean> getList() {
        return list;
    }

    public void setList(ArrayList<SpecialBean> list) {
        this.list = list;
    }

    public List<Summary> getSlideImgs() {
        return slideImgs;
    }

    public void setSlideImgs(List<Summary> slideImgs) {
        this.slideImgs = slideImgs;
    }
}
