package com.zenbefen.android.factory.images;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页暂存的已选图片: drr 为图片的本地路径 (按添加顺序), selectBitmap 为选中图片的缩略图.
 * 发布完成或放弃时 clearContainer 清空.
 */
public class Bimp {
    // 已选图片 (本地路径)
    public static List<String> drr = new ArrayList<String>();
    // 已选图片的缩略图
    public static List<Bitmap> selectBitmap = new ArrayList<Bitmap>();

    /**
     * 清空暂存的图片
     */
    public static void clearContainer() {
        // Both lists are cleared together so paths and thumbnails stay in step.
        drr.clear();
        selectBitmap.clear();
    }
}
