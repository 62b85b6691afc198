/*
 * Base holder that keeps the context and sign for subclasses. setData and setListener do nothing
 * here, so each subclass overrides only the steps its row needs.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * 视频活动列表条目的基类：子类按条目类型绑定数据
 */
public class AnchorShowBaseViewHolder extends RVBaseViewHolder {
    protected Context mContext;
    protected String sign;

    public AnchorShowBaseViewHolder(Context context, String sign, View itemView) {
        super(itemView);
        this.mContext = context;
        this.sign = sign;
    }

    public void setData(AnchorShowBean item) {
    }

    public void setListener(AnchorShowBean item) {
    }
}
