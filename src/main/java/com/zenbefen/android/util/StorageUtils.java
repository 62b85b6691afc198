package com.zenbefen.android.util;

import android.content.Context;

import java.io.File;

/**
 * 拍照、视频缩略图等临时文件的目录
 */
public class StorageUtils {

    /**
     * 应用缓存目录下的 image 目录, 末尾带 "/"
     */
    public static String getPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + "/image/";
    }
}
