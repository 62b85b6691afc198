package com.zenbefen.android.factory.interfaces;

/**
 * 被嵌入资讯容器 (ModInformationStyle1Fragment) 的模块页: 可以把"搜索"和"列表样式切换"按钮交给
 * 容器放到导航栏上. 容器 setObserver 后, 模块页通过 Observer 告诉容器要不要这两个按钮;
 * 点了切换按钮时容器调 switchLayout.
 */
public interface SearchSwitchCaller {

    /**
     * The container passes itself in here; the module page then reports through it which buttons
     * it wants.
     */
    void setObserver(Observer observer);

    /** 切换列表样式 */
    void switchLayout();

    interface Observer {
        /** 是否显示搜索按钮 */
        void showMenuSearch(boolean has);

        /** 是否显示列表切换按钮 */
        void showMenuSwitch(boolean has);

        /** 是否在右侧显示切换按钮, rightIcon 为它的图标 */
        void showRightMenuSwitch(boolean has, String rightIcon);
    }
}
