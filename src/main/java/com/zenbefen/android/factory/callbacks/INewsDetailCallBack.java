/*
 * Declares four setters a detail view implements for font size, favorite, support and style state.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * 详情页字号、收藏、点赞、夜间模式的回调
 */
public interface INewsDetailCallBack {
    void setFontSize(int s);

    void setFavor(boolean favor);

    void setSupport(boolean suppored);

    void changeStyle(boolean needChange, boolean forReadMode);
}
