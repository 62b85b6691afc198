/*
 * Loads service-module images through ImageLoaderUtil's map-based call, falling back to a
 * placeholder when there is no URL or the hosting activity is going away. isFinished is the only
 * check on the context, and it only looks at Activity contexts.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务（应用）模块的公用方法
 */
public class MXUAppUtils {

    /**
     * 按 imgWidth x imgHeight 加载图片；没有图片或界面已关闭时显示占位图（0 时用默认的加载图）
     */
    public static void loadImage(Context context, ImageData imageData, ImageView imageView,
                                 int imgWidth, int imgHeight, int placeholderResId) {
        if (placeholderResId == 0) {
            // The default is applied before the null view check, so every later use sees a real
            // resource.
            placeholderResId = ImageLoaderUtil.loading_50;
        }
        if (imageView == null) {
            return;
        }
        if (imageData == null || TextUtils.isEmpty(imageData.getUrl()) || isFinished(context)) {
            // The placeholder is set through ThemeUtil instead of starting a load.
            ThemeUtil.setImageResource(context, imageView, placeholderResId);
            return;
        }
        Map<String, Serializable> extra = new HashMap<>();
        extra.put(ImageLoaderUtil.IMAGE_URL, imageData.getUrl());
        extra.put(ImageLoaderUtil.PLEASE_HOLDER, placeholderResId);
        // Both sizes travel as "width,height" strings, e.g. a 750x420 original gives "750,420".
        extra.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, imageData.getWidth() + "," + imageData.getHeight());
        extra.put(ImageLoaderUtil.WIDTH_HEIGHT, imgWidth + "," + imgHeight);
        ImageLoaderUtil.loadingImg(context, imageView, extra, null);
    }

    private static boolean isFinished(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Any other context, such as the application, counts as not finished.
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
