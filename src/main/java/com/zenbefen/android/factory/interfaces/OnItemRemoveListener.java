/*
 * Callback through which an item asks its adapter to remove the entry at position.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * 列表条目被用户移除(不感兴趣等)时, 由条目通知适配器删掉对应位置.
 */
public interface OnItemRemoveListener {

    void removeItem(int position);
}
