/*
 * Opens the ModVodStyle5Detail1 detail module for a video item. Any inline video that is playing
 * is stopped first, and the link parameters are chosen by a shared static flag.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.views.VideoViewLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频4.0通用方法
 *
 */
public class Vod2Util{

    /**
     * This is a global mutable flag shared by all callers; its current value decides how each
     * goDtail call builds its link.
     */
    public static boolean is_tvplay = false;

    public static void goDtail(Context mContext,String sign,Map<String, String> module_data,String vodID,String videoID,String tvTitle,
                               VideoViewLayout videoViewLayout){

        // Playback is stopped only when a layout is given and its video is currently playing.
        if(videoViewLayout != null){
            if(videoViewLayout.getVideoView().isPlaying()){
                videoViewLayout.onStop();
            }
        }

        Map<String,String> map = new HashMap<>();
        if(!TextUtils.isEmpty(vodID)){
            map.put("id",vodID);
        }

        // Only in this mode is video_id added and tvTitle passed as the page title. Otherwise the
        // link carries at most id, with an empty title.
        if(is_tvplay){//电视剧点播点击详情本页跳转单集的模块
            if(!TextUtils.isEmpty(videoID)){
                map.put("video_id",videoID);
            }
            Go2Util.goTo(mContext,Go2Util.join(sign,"ModVodStyle5Detail1",map),tvTitle,"",null);
        }else {//其他模块的模块跳转详情
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle5Detail1", map), "", "", null);
        }

    }

}
