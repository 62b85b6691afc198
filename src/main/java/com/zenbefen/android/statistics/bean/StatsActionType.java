package com.zenbefen.android.statistics.bean;

/**
 * 统计的行为类型, 以名字 (toString) 上报
 */
public enum StatsActionType {
    /**
     * Constant names are reported as is; renaming one changes the reported value.
     */
    menu_click      // 菜单点击
}
