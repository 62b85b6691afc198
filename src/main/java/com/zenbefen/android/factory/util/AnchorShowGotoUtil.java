/*
 * Opens the module's search page through Go2Util with the given sign and the page name
 * ModAnchorShowSearch.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * <p>文件描述：视频活动跳转工具类</p>
 */
public class AnchorShowGotoUtil {

    public static void goToSearch(Context context, String sign) {
        Go2Util.startDetailActivity(context, sign, "ModAnchorShowSearch", null, null);
    }
}
