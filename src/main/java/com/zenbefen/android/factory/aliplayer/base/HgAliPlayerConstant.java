package com.zenbefen.android.factory.aliplayer.base;

/**
 * 播放器的常量
 */
public class HgAliPlayerConstant {
    /** 播放源的类型: "url" 网络地址, "localSource" 本地文件, "vidsts" 点播 id */
    public static String PLAY_PARAM_TYPE = "url";
}
