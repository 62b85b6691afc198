package com.zenbefen.android.factory.constants;

/**
 * 主界面样式, 名字即配置中 ui_uniqueid 的取值
 */
public enum MainUI {
    /**
     * The constant names are the ui_uniqueid values, so renaming one changes which config value it
     * matches.
     */
    tabbed,      // 底部标签
    drawer,      // 左右侧滑
    drawerList,  // 侧滑列表
    drawerRight  // 只有右侧滑
}
