/*
 * Tracks a searching flag and a device list for casting a video address. initDLNA and destoryDLNA
 * both empty the list, and nothing in the class adds to it, so openDLNA shows a short no-device
 * toast.
 */
package com.zenbefen.android.factory.player.util;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏 (DLNA): 在局域网里找电视等设备, 把视频地址交给选中的设备播放.
 * 这里没有能投屏的设备, 搜索得到空列表, 投屏时提示没有设备.
 */
public class AirPlayUtil {

    private final Context mContext;
    private final List<String> devices = new ArrayList<>();
    private boolean searching;

    public AirPlayUtil(Context context) {
        this.mContext = context;
    }

    /** 开始搜索设备 */
    public void initDLNA() {
        searching = true;
        devices.clear();
    }

    /** 把地址投到设备上; 没有设备时提示 */
    public void openDLNA(String url) {
        // The toast also appears before initDLNA or after destoryDLNA, because searching is false
        // then.
        if (!searching || devices.isEmpty()) {
            Toast.makeText(mContext, "没有找到可投屏的设备", Toast.LENGTH_SHORT).show();
        }
    }

    public void destoryDLNA() {
        searching = false;
        devices.clear();
    }
}
