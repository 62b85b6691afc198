/*
 * Section title row that inflates its own layout and fills the title text from the bean, showing
 * empty text for a null bean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;

/**
 * 列表里的分组标题
 */
public class AnchorShowTitleHolder extends AnchorShowBaseViewHolder {

    public AnchorShowTitleHolder(Context context, String sign, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the row is attached
        // later by the list.
        super(context, sign, LayoutInflater.from(context).inflate(R.layout.anchorshow_item_title, parent, false));
    }

    @Override
    public void setData(AnchorShowBean item) {
        setTextView(R.id.anchorshow_item_title, item == null ? "" : item.getTitle());
    }
}
