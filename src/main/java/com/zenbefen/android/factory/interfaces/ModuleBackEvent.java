/*
 * Lets a module page handle the back action itself instead of leaving it to its host.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * 模块页自己处理返回 (如左右分页的模块只在最左一页时才退出).
 */
public interface ModuleBackEvent {

    void goBack();
}
