/*
 * One-method callback: implementers get true on entering that full-screen state and false on
 * leaving it.
 */
package com.zenbefen.android.factory.listeners;

/**
 * 竖屏视频进入/退出竖向全屏时通知宿主, 宿主据此隐藏或恢复列表等内容.
 */
public interface VideoOrientationPortraitFullListener {

    void verticalFull(boolean verticalFull);
}
