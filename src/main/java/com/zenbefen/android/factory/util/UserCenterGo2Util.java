package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 用户中心菜单的跳转
 */
public class UserCenterGo2Util {

    /**
     * 打开菜单项：有链接（内链 sign/Name、网页地址）时打开链接；没有链接时菜单项的 module_id
     * 就是内置链接（如积分 jifen、收藏 collect、消息 message），交给 Go2Util 的内置链接处理。
     *
     * @param defaultLink 菜单项的 module_id 拼成的默认内链
     * @param outLink     菜单项配置的链接，可为空
     * @param extras      带 sign（用户中心模块）
     */
    public static void goBuiltInLink(Context context, String defaultLink, String outLink, Bundle extras) {
        // Only the configured link is trimmed; defaultLink is used as given.
        String link = TextUtils.isEmpty(outLink) ? defaultLink : outLink.trim();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // defaultLink is passed even when the configured link is the one opened.
        Go2Util.goTo(context, defaultLink, link, "", extras);
    }
}
