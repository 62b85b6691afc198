/*
 * Keeps a local read history in FinalDb. saveReaded inserts a DBReadedBean with the item id and
 * the current time, but only after isReaded finds no row with that id. isReaded loads all rows and
 * compares each dataId with the id; a database error is printed and treated as not read.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBReadedBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * 已读记录: 点开过的列表条目按 id 记入 DBReadedBean 表, 列表据此把标题画成已读的颜色.
 * (列表解析时 NewsJsonUtil 也按 dataId 查这张表.)
 */
public class ReadedUtil {

    /**
     * 记一条已读; 已经记过的不重复记
     */
    public static void saveReaded(FinalDb fdb, String moduleId, String id) {
        // Checking first keeps one row per id; an empty id is never stored.
        if (fdb == null || TextUtils.isEmpty(id) || isReaded(fdb, moduleId, id)) {
            return;
        }
        try {
            DBReadedBean bean = new DBReadedBean();
            bean.setDataId(id);
            bean.setSave_time(String.valueOf(System.currentTimeMillis()));
            fdb.save(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isReaded(FinalDb fdb, String moduleId, String id) {
        if (fdb == null || TextUtils.isEmpty(id)) {
            return false;
        }
        try {
            // Linear scan over every stored row, comparing dataId with id.
            List<DBReadedBean> list = fdb.findAll(DBReadedBean.class);
            if (list != null) {
                for (DBReadedBean bean : list) {
                    if (TextUtils.equals(id, bean.getDataId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
