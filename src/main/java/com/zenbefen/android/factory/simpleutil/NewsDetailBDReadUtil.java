/*
 * Extends the list read-aloud helper to manage the detail toolbar icon. It asks a speech class,
 * reached by name through reflection, whether the given article id is being read, and picks the
 * listening or idle drawable. Events re-run that check when reading starts or refreshes, and reset
 * the icon when reading finishes.
 */
package com.zenbefen.android.factory.simpleutil;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ModMix12NewsListBDReadUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ReflectUtil;

/**
 * 详情页朗读: 与列表朗读同一套服务, 另管标题栏上朗读按钮的图标
 */
public class NewsDetailBDReadUtil extends ModMix12NewsListBDReadUtil {
    private static final String REFLECT_SERVICES = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";
    private Context mContext;

    public NewsDetailBDReadUtil(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * 按当前是否正在读这篇设置按钮图标
     */
    public void setReadFlag(ImageView img, String id) {
        // Anything other than Boolean.TRUE, including null, counts as not reading, so the idle
        // icon is shown.
        Object reading = ReflectUtil.invoke(REFLECT_SERVICES, "mCidEqualId", new Class[]{String.class}, id);
        ThemeUtil.setImageResource(mContext, img, Boolean.TRUE.equals(reading) ? R.drawable.news_detail_listening : R.drawable.reading_read);
    }

    /**
     * 朗读开始或结束时刷新按钮图标
     */
    public void onEventMainThreadAction(EventBean message, ImageView img, String id) {
        // Without an image there is nothing to update; events other than the three checked below
        // are ignored.
        if (img == null) {
            return;
        }
        if (EventUtil.isEvent(message, "ReadNewsService", "finsh_state")) {
            ThemeUtil.setImageResource(mContext, img, R.drawable.reading_read);
        } else if (EventUtil.isEvent(message, "ReadNewsService", "state_start")
                || EventUtil.isEvent(message, "ReadNewsService", "refrash_icon")) {
            setReadFlag(img, id);
        }
    }
}
