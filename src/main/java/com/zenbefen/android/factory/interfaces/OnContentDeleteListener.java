package com.zenbefen.android.factory.interfaces;

/**
 * 删除列表里第 position 项内容
 */
public interface OnContentDeleteListener {
    /**
     * position is the item's index in the list that shows it.
     */
    void onDelete(int position);
}
