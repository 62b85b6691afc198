/*
 * Fetches the on-demand danmaku list for one video from the given url, parses it with fastjson
 * into DanmuBean items, and adds each one to the player's danmaku layer through the static show
 * method. start issues a single request. cancel sets a flag that the response callback checks, so
 * a reply arriving after cancel is dropped. show is public and static and takes a live flag, which
 * start always passes as false.
 */
package com.zenbefen.android.factory.player.util;

import android.content.Context;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.DanmuBean;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;

import java.util.List;

/**
 * 点播的弹幕: 从服务器取这个视频的弹幕列表, 交给播放器的弹幕层按各自的播放位置显示
 */
public class DanmakuDataUtil {

    private final Context mContext;
    private final VideoPlayerBase player;
    private final String url;
    /**
     * Set by cancel and read only in the response callback; start does not clear it, so a
     * cancelled instance stays silent.
     */
    private boolean canceled;

    public DanmakuDataUtil(Context context, VideoPlayerBase player, String url) {
        this.mContext = context;
        this.player = player;
        this.url = url;
    }

    public void start() {
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The danmaku layer is fetched when the reply arrives, not when start is called,
                // so a player whose layer is null at that moment shows nothing.
                DanmakuUtil danmakuUtil = player.getDanmakuUtil();
                if (canceled || danmakuUtil == null) {
                    return;
                }
                List<DanmuBean> list;
                // Malformed JSON ends the callback quietly; nothing is shown and no retry is made.
                try {
                    list = JSON.parseArray(response, DanmuBean.class);
                } catch (Exception e) {
                    return;
                }
                if (list == null) {
                    return;
                }
                for (DanmuBean bean : list) {
                    show(danmakuUtil, bean, false);
                }
            }
        }, null);
    }

    /** 之后回来的数据不再显示 */
    public void cancel() {
        canceled = true;
    }

    /** 把一条弹幕加到弹幕层: 颜色 16 进制, 字号 2 为大字 (16sp) 否则 14sp, 位置 1 滚动 2 顶部 3 底部 */
    public static void show(DanmakuUtil danmakuUtil, DanmuBean bean, boolean live) {
        int color = Color.WHITE;
        try {
            // The colour is hex without the '#', e.g. "ff0000" becomes "#ff0000". A null colour
            // gives "#null", which parseColor rejects, so white is kept.
            color = Color.parseColor("#" + bean.getColor());
        } catch (Exception e) {
            // 没有或不认识的颜色用白色
        }
        int textSize = "2".equals(bean.getFontsize()) ? 16 : 14;
        // The model is converted with DanmakuUtil.TYPE_SCROLL as the fallback argument, and
        // playtime is converted to a long and passed as the item's time position.
        danmakuUtil.addDanmaku(bean.getContent(), ConvertUtils.toInt(bean.getModel(), DanmakuUtil.TYPE_SCROLL), Util.toDip(5),
                false, live, ConvertUtils.toLong(bean.getPlaytime()), textSize, color);
    }
}
