/*
 * Abstract LinearLayout base for a horizontally scrolling list-header component: it holds the
 * module config map, set only by the two-argument constructor, and subclasses render a NewsBean
 * list in load.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.NewsBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 列表头部横向滑动组件的基类 (接口 horizon 数据). 具体样式由 CompUtil 按配置反射创建.
 */
public abstract class HorizontallySliderViewBase extends LinearLayout {
    protected Map<String, String> module_data;

    public HorizontallySliderViewBase(Context context) {
        super(context);
    }

    public HorizontallySliderViewBase(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
    }

    public abstract void load(ArrayList<NewsBean> list);
}
