/*
 * Adds a picture list, a child count and author text to the detail fields. A gallery detail
 * therefore carries everything NewsDetailBean has plus these three.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 图集详情: 文稿详情加图片列表
 */
public class PhotosBean extends NewsDetailBean {
    private ArrayList<ImageData> imgs;
    /**
     * child_num is a string stored apart from imgs. It is not computed from the list size, so the
     * two can disagree.
     */
    private String child_num;
    private String author_info;

    public ArrayList<ImageData> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImageData> imgs) {
        this.imgs = imgs;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(String author_info) {
        this.author_info = author_info;
    }
}
