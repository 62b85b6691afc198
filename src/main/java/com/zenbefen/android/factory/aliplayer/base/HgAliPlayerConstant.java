package com.zenbefen.android.factory.aliplayer.base;

/**
 * 播放器常量: 播放地址的类型 ("localSource" 直接播放地址, "vidsts" 点播凭证).
 */
public class HgAliPlayerConstant {

    public static final String PLAY_PARAM_TYPE = "localSource";
}
