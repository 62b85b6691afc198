/*
 * Reports a tapped picture together with its media entity and its position in the list.
 */
package com.zenbefen.android.factory.interfaces;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

/**
 * 点选了列表里的一张图片
 */
public interface OnPicContentSelectedListener {
    void onPicSelected(MediaEntity mediaEntity, int position);
}
