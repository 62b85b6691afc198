package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;

import java.io.File;

/**
 * 文件路径
 */
public class FilePathUtil {

    /**
     * SD卡根目录（不可用时为应用私有目录）
     */
    public static String getBaseSDPath() {
        File dir = null;
        try {
            // Only mounted external storage is used. Any error while reading its state falls back
            // to the app path.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = Environment.getExternalStorageDirectory();
            }
        } catch (Exception e) {
            dir = null;
        }
        if (dir == null) {
            return getBaseAppPath();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 应用自己的文件目录，末尾不带 "/"
     */
    public static String getBaseAppPath() {
        // Variable.FILE_PATH wins when set. Otherwise the external files dir is used, then the
        // internal files dir, then the JVM temp dir when there is no application instance.
        String path = Variable.FILE_PATH;
        if (TextUtils.isEmpty(path)) {
            Context context = BaseApplication.getInstance();
            if (context != null) {
                File dir = context.getExternalFilesDir(null);
                if (dir == null) {
                    dir = context.getFilesDir();
                }
                path = dir.getAbsolutePath();
            } else {
                path = System.getProperty("java.io.tmpdir");
            }
        }
        // Strips every trailing slash but keeps a lone "/". For example, "/data/files//" becomes
        // "/data/files".
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }
}
