package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * 浏览历史: 从列表点开的内容记入 BrowseHistoryBean 表 (用户中心的"浏览历史"读它).
 * 同一条内容只留最新的一条记录.
 */
public class BrowseHistoryDBUtil {

    public static void save(FinalDb fdb, String content_id, String data_id, String content_fromid, String indexpic,
                            String outlink, String module_id, String title, String publish_time, String brief) {
        save(fdb, content_id, data_id, content_fromid, indexpic, outlink, module_id, title, publish_time, brief, null, null, null);
    }

    /**
     * 同上, 另记内容里有没有图集、视频、音频 ("1" 为有)
     */
    public static void save(FinalDb fdb, String content_id, String data_id, String content_fromid, String indexpic,
                            String outlink, String module_id, String title, String publish_time, String brief,
                            String is_have_content_tuji, String is_have_content_video, String is_have_content_audio) {
        if (fdb == null || (TextUtils.isEmpty(data_id) && TextUtils.isEmpty(content_id))) {
            return;
        }
        try {
            List<BrowseHistoryBean> old = fdb.findAll(BrowseHistoryBean.class);
            if (old != null) {
                for (BrowseHistoryBean bean : old) {
                    if (TextUtils.equals(data_id, bean.getData_id()) && TextUtils.equals(module_id, bean.getModule_id())) {
                        fdb.delete(bean);
                    }
                }
            }
            BrowseHistoryBean bean = new BrowseHistoryBean();
            bean.setContent_id(content_id);
            bean.setData_id(data_id);
            bean.setContent_fromid(content_fromid);
            bean.setIndexpic(indexpic);
            bean.setOutlink(outlink);
            bean.setModule_id(module_id);
            bean.setTitle(title);
            bean.setPublish_time(publish_time);
            bean.setBrief(brief);
            bean.setIs_have_content_tuji(is_have_content_tuji);
            bean.setIs_have_content_video(is_have_content_video);
            bean.setIs_have_content_audio(is_have_content_audio);
            bean.setSave_time(String.valueOf(System.currentTimeMillis()));
            fdb.save(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
