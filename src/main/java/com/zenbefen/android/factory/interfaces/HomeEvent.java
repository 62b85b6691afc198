package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/**
 * 主界面 (及能承载模块的界面) 提供的导航动作
 */
public interface HomeEvent {

    /** 回到首页 */
    void toHome();

    /** 打开左侧面板 */
    void left2Right();

    /** 打开右侧面板 */
    void right2Left();

    /** 导航栏右侧按钮 */
    void rightClick();

    /** 侧滑菜单是否已打开 */
    boolean isMenuOpen();

    /** 在当前界面内打开一个模块 */
    void gotoChild(Bundle bundle);
}
