/*
 * One static helper builds the path on each call; mkdirs runs every time, so callers can write
 * into the returned directory at once.
 */
package com.zenbefen.android.factory.videocache.util;

import android.content.Context;

import java.io.File;

/**
 * 离线缓存的目录: 应用缓存目录下的 video/ (外部缓存目录可用时用它), 以 / 结尾
 */
public class VideoCacheUtil {

    public static String getPath(Context context, String packageName) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "video");
        dir.mkdirs();
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }
}
