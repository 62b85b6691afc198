package com.zenbefen.android.factory.views.comp.slider;

/**
 * 轮播图每一页建好后回调, 由使用方往页面里装图片、标题和点击事件.
 */
public interface LoadImageCallback {

    /**
     * @param position 页序号 (含首尾补位页)
     * @param viewItem 这一页的视图
     */
    void loadImage(int position, SliderImageViewItem viewItem);
}
