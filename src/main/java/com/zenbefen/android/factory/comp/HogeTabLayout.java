/*
 * A MagicIndicator whose two constructors just forward to the parent; setModuleData only changes
 * its background.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;

import java.util.Map;

/**
 * 栏目条里放标题导航器的 MagicIndicator, 背景取模块配置的栏目条背景色
 */
public class HogeTabLayout extends MagicIndicator {
    public HogeTabLayout(Context context) {
        super(context);
    }

    public HogeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The color is read from module_data under the column bar background key, with #ffffff passed
     * to getMultiColor as the fallback.
     */
    public void setModuleData(Map<String, String> module_data) {
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
    }
}
