/*
 * Collects the string keys used to pass camera and picker options, plus static holders for the
 * chosen picture paths and the recorded video path, which cleanContainer resets. The static list
 * and string are shared by every caller in the process, so one screen's results stay visible until
 * they are reset.
 */
package com.zenbefen.android.factory.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄 / 选图页的参数名, 以及拍摄结果的暂存 (选中的图片、录制的视频)
 */
public class CameraConfig {
    /**
     * Each constant's value equals its own name.
     */
    public static final String camera_image_max_num = "camera_image_max_num";
    public static final String camera_video_max_time = "camera_video_max_time";
    public static final String camera_audio_max_time = "camera_audio_max_time";
    public static final String camera_show_picture = "camera_show_picture";
    public static final String camera_show_video = "camera_show_video";
    public static final String camera_show_audio = "camera_show_audio";
    public static final String camera_default_selected = "camera_default_selected";
    public static final String camera_with_filter = "camera_with_filter";
    public static final String camera_next_className = "camera_next_className";
    public static final String camera_only_attachment = "camera_only_attachment";
    public static final String camera_only_streamingMedia = "camera_only_streamingMedia";
    public static final String camera_broadcast_action = "camera_broadcast_action";

    // 已选中的图片 (本地路径)
    public static List<String> allPictures = new ArrayList<String>();
    // 录制好的视频 (本地路径)
    public static String video_url = "";

    /**
     * 清空暂存的图片和视频
     */
    public static void cleanContainer() {
        // Recreates the list if it was set to null; otherwise it is emptied in place, so existing
        // references to it see the cleared list.
        if (allPictures == null) {
            allPictures = new ArrayList<String>();
        } else {
            allPictures.clear();
        }
        video_url = "";
    }
}
