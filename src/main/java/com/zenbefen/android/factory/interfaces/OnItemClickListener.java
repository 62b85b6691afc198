package com.zenbefen.android.factory.interfaces;

/**
 * 条目点击回调; 使用方只重写需要的那个方法, 默认什么也不做.
 */
public class OnItemClickListener {

    /**
     * @param data 被点击条目的数据
     */
    public void setOnItemClickListener(Object data) {
    }

    /**
     * @param position 被点击条目的位置
     * @param data     被点击条目的数据
     */
    public void setOnItemClickListener(int position, Object data) {
    }
}
