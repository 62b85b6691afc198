/*
 * Abstract LinearLayout base for a subscription bar inside a list: config and request parameters
 * come through setters, then subclasses fetch data in refreshData and place their holder entry
 * into the list in setDataList.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.NewsBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 列表中"订阅号"组件的基类. 具体样式 CompSubscribeStyleN 由 CompUtil 按配置反射创建.
 */
public abstract class CompSubscirbeBase extends LinearLayout {
    protected Map<String, String> module_data;
    protected String params;

    /**
     * With only a (Context) constructor, CompUtil's reflection falls back to this one, so
     * module_data stays null until setModule_data is called.
     */
    public CompSubscirbeBase(Context context) {
        super(context);
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /**
     * 请求订阅数据用的参数
     */
    public void setParams(String params) {
        this.params = params;
    }

    /** 重新取订阅数据 */
    public abstract void refreshData();

    /**
     * 把组件放进列表: 在 list 里它该在的位置插入 holder 条目
     */
    public abstract void setDataList(ArrayList list, NewsBean holder);
}
