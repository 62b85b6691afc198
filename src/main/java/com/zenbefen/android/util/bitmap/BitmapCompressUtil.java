package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把图片存成文件（PNG），结果通过 ISaveImageListener 告诉调用方
 */
public class BitmapCompressUtil {

    public interface ISaveImageListener {
        void success(String path);

        void failed();
    }

    /**
     * 存到 path（目录不存在时先建）；图片为空或写失败时回调 failed
     */
    public static void saveBitmapToSD(String path, Bitmap bitmap, ISaveImageListener listener) {
        boolean saved = false;
        if (bitmap != null) {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            if (saved) {
                listener.success(path);
            } else {
                listener.failed();
            }
        }
    }
}
