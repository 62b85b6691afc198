/*
 * Abstract RelativeLayout base for action bars that only passes the two standard view constructors
 * through and adds no behaviour.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 导航栏基类: 组件 (栏目条等) 只持有这个类型, 具体导航栏是 HogeActionBar
 */
public abstract class BaseActionBar extends RelativeLayout {

    public BaseActionBar(Context context) {
        super(context);
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
