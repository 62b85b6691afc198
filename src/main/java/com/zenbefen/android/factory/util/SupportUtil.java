/*
 * Both methods record a like through VodUtil.saveSupportDate; the not-logged-in variant passes an
 * empty user id.
 */
package com.zenbefen.android.factory.util;

import net.tsz.afinal.db.FinalDb;

/**
 * 本地“支持”(点赞) 记录, 记在 VodUtil 的支持表里; 未登录的点赞不带用户 id
 */
public class SupportUtil {

    public static void saveSupportDate(FinalDb fd, String table, String contentId, String userId) {
        VodUtil.saveSupportDate(fd, table, contentId, userId);
    }

    public static void saveUnLoginSupportDate(FinalDb fd, String table, String contentId) {
        VodUtil.saveSupportDate(fd, table, contentId, "");
    }
}
