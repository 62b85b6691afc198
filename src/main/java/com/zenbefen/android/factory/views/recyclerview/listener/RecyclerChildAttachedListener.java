/*
 * Callback for list rows entering and leaving the screen, reported by adapter position.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * 列表行进入/离开屏幕, 参数为适配器位置 (含列表头)
 */
public interface RecyclerChildAttachedListener {

    void onChildAttachedToWindow(int position);

    void onChildDetachedFromWindow(int position);
}
