package com.zenbefen.android.factory.adapter;

import android.content.Context;

/**
 * 混排列表头部里的小列表 (全局置顶、滚动头条) 用的适配器: 画法和列表本身一样, 只是放在头部的
 * 普通 RecyclerView 里, 没有列表头和加载更多.
 */
public class ModMixListStyle12AdapterForHeader extends ModMixListStyle12Adapter {

    public ModMixListStyle12AdapterForHeader(Context context) {
        // Behaves exactly like the parent; only the type differs.
        super(context);
    }
}
