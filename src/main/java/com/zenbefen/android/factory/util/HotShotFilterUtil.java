/*
 * Decodes a local image file near the requested width in two passes, first reading only its
 * bounds, then decoding with a subsample and scaling to the exact size.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 随手拍滤镜页: 按宽度解码本地图片 (缩略图、整图内存不够时的缩小图)
 */
public class HotShotFilterUtil {

    /**
     * 解码 path 并缩放到 width 宽; height 为 0 时按原图比例算高度. 读不出图片时返回 null
     */
    public static Bitmap getBitmapByWidth(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels; an unreadable
        // file leaves them non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0 || width <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        // Integer ratio of source width to target width, e.g. 4000 wide to 1000 gives 4, with a
        // floor of 1 so small images are not subsampled; the decoder may round this down.
        options.inSampleSize = Math.max(1, options.outWidth / width);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Height follows the source ratio, e.g. 4000x3000 to width 1000 gives 3000*1000/4000 =
        // 750; the subsampled size does not matter because createScaledBitmap sets the final size.
        int h = height > 0 ? height : Math.max(1, options.outHeight * width / options.outWidth);
        return Bitmap.createScaledBitmap(bitmap, width, h, true);
    }
}
