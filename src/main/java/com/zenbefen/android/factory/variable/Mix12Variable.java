package com.zenbefen.android.factory.variable;

/**
 * <b>功能描述：</b>MIX12部分变量<br/>
 */
public class Mix12Variable {
    /**
     * 当前听列表Id
     */
    public static String currentListenId = "";

    /**
     * 首页头条列表数目
     */
    public static String headlineCount = "";


}
