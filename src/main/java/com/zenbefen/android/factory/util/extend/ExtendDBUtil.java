/*
 * Stores one JSON string per item id in the FinalDb table of DBExtendBean. update either inserts a
 * new row or overwrites the data and save time of the row that find locates.
 */
package com.zenbefen.android.factory.util.extend;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * 扩展记录: 按条目 id 存条目的 json, 已有的记录被新的替换.
 */
public class ExtendDBUtil {

    public static void update(String json, String id) {
        // An empty id or empty JSON is ignored; any database exception is printed and swallowed,
        // so callers get no sign of failure.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            FinalDb fdb = Util.getFinalDb();
            DBExtendBean bean = find(fdb, id);
            if (bean == null) {
                bean = new DBExtendBean();
                bean.setDataId(id);
                bean.setData(json);
                bean.setSave_time(String.valueOf(System.currentTimeMillis()));
                fdb.save(bean);
            } else {
                bean.setData(json);
                bean.setSave_time(String.valueOf(System.currentTimeMillis()));
                fdb.update(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 条目 id 对应的记录, 没有时为 null
     */
    public static DBExtendBean find(FinalDb fdb, String id) {
        // Loads every row and compares dataId in turn; if several rows share an id, the first one
        // in findAll order is returned.
        List<DBExtendBean> list = fdb.findAll(DBExtendBean.class);
        if (list != null) {
            for (DBExtendBean bean : list) {
                if (TextUtils.equals(id, bean.getDataId())) {
                    return bean;
                }
            }
        }
        return null;
    }
}
