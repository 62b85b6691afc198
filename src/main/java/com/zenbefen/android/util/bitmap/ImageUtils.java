/*
 * Turns byte arrays, files, streams, resources and drawables into Bitmaps, returning null where
 * the input is missing or cannot be decoded. Resource loading falls back to drawable2Bitmap for
 * resources that BitmapFactory cannot decode. File loading retries at half size after an
 * OutOfMemoryError.
 */
package com.zenbefen.android.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.InputStream;

/**
 * 图片读取与转换。读不到时返回 null。
 */
public class ImageUtils {

    public static Bitmap bytes2Bitmap(byte[] bytes) {
        // Null or empty arrays return null before decoding. Otherwise the whole array from offset
        // 0 is decoded, and BitmapFactory returns null for data it cannot read.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 把 Drawable 画成 Bitmap，没有固有尺寸的按 1x1 画
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable that holds a bitmap hands back that same bitmap object without drawing.
        // One whose bitmap is null falls through to rendering.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth and getIntrinsicHeight are -1 for drawables without a size, such as
        // colour drawables. Clamping to 1 keeps createBitmap, which rejects non-positive sizes,
        // from throwing.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the canvas size so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitMapFromFile(String path) {
        // Empty paths, missing files and directories return null up front, so decodeFile is only
        // tried on an existing regular file.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            // 大图按一半尺寸再读一次
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves width and height, which is about a quarter of the pixel
            // memory. A second OutOfMemoryError here is not caught and propagates.
            options.inSampleSize = 2;
            return BitmapFactory.decodeFile(path, options);
        }
    }

    public static Bitmap getBitMapFromInputStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        return BitmapFactory.decodeStream(inputStream);
    }

    public static Bitmap getBitMapFromResource(Context context, int resId) {
        // Resource id 0 is never valid on Android, so it returns null without a lookup.
        if (context == null || resId == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            // xml 形状等不能直接解码的资源
            try {
                // getDrawable throws Resources.NotFoundException for unknown ids; the catch turns
                // that into null.
                bitmap = drawable2Bitmap(ContextCompat.getDrawable(context, resId));
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }
}
