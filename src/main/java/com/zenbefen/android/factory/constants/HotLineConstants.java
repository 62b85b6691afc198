package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 问政热线 (ModHotLineStyle1) 的共享状态和配置.
 * 三个开关来自首页模块接口 (HotLineJsonParse.getIndexModuleData), 离开热线模块时清空.
 */
public class HotLineConstants {
    /** "1": 可以删除自己的提问 */
    public static String CAN_DELETE_MY_POST = "";
    /** "1": 可以删除自己的评论 */
    public static String CAN_DELETE_MY_COMMENT = "";
    /** 分享时附带的提示语 */
    public static String SHARE_NOTICE = "";

    /**
     * 按钮 (选中的底部标签文字等) 的颜色: 模块的 attrs/buttonBg, 没有时用全局主色 attrs/colorScheme
     */
    public static int getButtonBg(Map<String, String> module_data) {
        // A module's own buttonBg wins. Otherwise the global colorScheme is used, and failing that
        // #C62828.
        String def = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#C62828");
        return ConfigureUtils.getMultiColor(module_data, "attrs/buttonBg", def);
    }
}
