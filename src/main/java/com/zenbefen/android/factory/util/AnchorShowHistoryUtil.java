/*
 * Saves a watched live show into the browse history database, keyed by its id.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.AnchorShowBean;

/**
 * <p>文件描述：视频活动观看记录：看过的直播记入浏览历史</p>
 */
public class AnchorShowHistoryUtil {

    public static void addNetHistory(AnchorShowBean bean, String moduleId) {
        if (bean == null) {
            return;
        }
        // The show id fills both id fields; a null module id falls back to "anchorshow".
        BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getId(), bean.getId(), "", bean.getIndexpic(), "",
                moduleId == null ? "anchorshow" : moduleId, bean.getTitle(), bean.getStart_time(), bean.getBrief());
    }
}
