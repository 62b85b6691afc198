/*
 * Records likes in a local FinalDb table without a login and reports each like to content
 * statistics. onPraiseAction writes or updates the DBPraiseBean for the content and then always
 * calls CloudStatisticsUtil.sendContent with the like event. isPraise and checkPraise answer
 * whether a record exists, matching on content id and loosely on module id.
 */
package com.zenbefen.android.factory.util.praise;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * 点赞不需要登录, 点过的内容记在本地 (DBPraiseBean), 同一条内容只能点一次; 点赞同时上报内容统计.
 */
public class CommomLocalPraiseUtil {

    /**
     * 点赞: 记下本地记录 (数目取 bean 的 praise_num) 并上报
     */
    public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean bean) {
        if (bean == null) {
            return;
        }
        // The bean's id is preferred; content_id is used only when id is empty.
        String id = !TextUtils.isEmpty(bean.getId()) ? bean.getId() : bean.getContent_id();
        if (fdb != null && !TextUtils.isEmpty(id)) {
            try {
                // An existing record is updated with the new count instead of a second row being
                // added.
                DBPraiseBean praise = checkPraise(fdb, id, bean.getModule_id());
                if (praise == null) {
                    praise = new DBPraiseBean();
                    praise.setContentId(id);
                    praise.setModuleId(bean.getModule_id());
                    praise.setPraiseNum(bean.getPraise_num());
                    praise.setSave_time(String.valueOf(System.currentTimeMillis()));
                    fdb.save(praise);
                } else {
                    praise.setPraiseNum(bean.getPraise_num());
                    fdb.update(praise);
                }
            } catch (Exception e) {
                // A database failure is only printed and does not stop the report below.
                e.printStackTrace();
            }
        }
        // The report is sent even when fdb is null, the id is empty or a record already existed.
        CloudStatisticsUtil.sendContent(context, bean, String.valueOf(CloudEvent.like));
    }

    public static boolean isPraise(FinalDb fdb, String id, String moduleId) {
        return checkPraise(fdb, id, moduleId) != null;
    }

    /**
     * @return 这条内容的本地点赞记录, 没点过时为 null
     */
    public static DBPraiseBean checkPraise(FinalDb fdb, String id, String moduleId) {
        if (fdb == null || TextUtils.isEmpty(id)) {
            return null;
        }
        try {
            // Loads every row and scans it in memory, so the cost grows with the number of liked
            // items.
            List<DBPraiseBean> list = fdb.findAll(DBPraiseBean.class);
            if (list != null) {
                for (DBPraiseBean bean : list) {
                    // Module ids match when they are equal or when either side is empty; for
                    // example, a record saved with no module id matches a query for module "m2".
                    // The first match in list order wins.
                    if (TextUtils.equals(id, bean.getContentId())
                            && (TextUtils.isEmpty(moduleId) || TextUtils.isEmpty(bean.getModuleId()) || TextUtils.equals(moduleId, bean.getModuleId()))) {
                        return bean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
