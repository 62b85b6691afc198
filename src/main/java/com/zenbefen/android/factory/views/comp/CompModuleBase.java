/*
 * Abstract LinearLayout base for a list-header grid component: it keeps the module config map, and
 * subclasses fill themselves from a NewsBean list in initData, then report through
 * INavigatorListener.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.NewsBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 列表头部的宫格模块组件的基类 (接口 module 数据). 具体样式 CompModuleStyleN 由 CompUtil 按配置反射创建.
 */
public abstract class CompModuleBase extends LinearLayout {

    /**
     * 数据装好后回调; canLoad 为 false 时宿主移除这个组件
     */
    public interface INavigatorListener {
        void handleCompModuleView(boolean canLoad);
    }

    protected Map<String, String> module_data;

    public CompModuleBase(Context context) {
        super(context);
    }

    /**
     * CompUtil's reflection tries this (Context, Map) constructor first; the one-argument form
     * leaves module_data null.
     */
    public CompModuleBase(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
    }

    public abstract void initData(ArrayList<NewsBean> list, INavigatorListener listener);
}
