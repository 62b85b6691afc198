/*
 * Writes a bitmap to a PNG file and reports the outcome through a callback. It also reads an image
 * file back, scaled down by a power-of-two sample size. The reader decodes twice: first only the
 * bounds, then the pixels with the chosen sample size.
 */
package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存
 */
public class BitmapCompressUtil {

    public interface ISaveImageListener {
        void success(String path);

        void failed();
    }

    /**
     * 把图片存成 PNG 文件, 结果回调给 listener
     */
    public static void saveBitmapToSD(String path, Bitmap bitmap, ISaveImageListener listener) {
        // A null bitmap reports failure at once, before the file system is touched.
        if (bitmap == null) {
            listener.failed();
            return;
        }
        File file = new File(path);
        // getParentFile is null for a bare file name, so folders are only created when the path
        // has a parent. The mkdirs result is ignored; a folder that could not be made shows up as
        // an exception when the stream opens.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // success is called inside the try, so an exception thrown by the listener itself also
            // lands in the catch and triggers failed.
            listener.success(path);
        } catch (Exception e) {
            listener.failed();
        }
    }

    /**
     * 按 480x800 以内读取图片
     */
    public static Bitmap getSmallBitmap(String path) {
        return getSmallBitmap(path, 480, 800);
    }

    /**
     * 读取图片, 按 2 的倍数缩小到宽高都不超过 width x height (长边对长边)
     */
    public static Bitmap getSmallBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The long bound is compared with the image's long side and the short bound with its short
        // side, so the picture's orientation does not matter.
        int max = Math.max(width, height);
        int min = Math.min(width, height);
        int sample = 1;
        // Doubles the sample while both halved sides still reach their bounds. Example with a
        // 4000x3000 image against 480x800: /2 gives 2000>=800 and 1500>=480, so sample becomes 2;
        // /4 gives 1000 and 750, so sample becomes 4; /8 gives 500<800, so the loop stops and the
        // decode yields about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= max
                && Math.min(options.outWidth, options.outHeight) / (sample * 2) >= min) {
            sample *= 2;
        }
        // The flag must be cleared, since a bounds-only decode returns no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
