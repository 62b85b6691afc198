/*
 * Renders a view that may never have been shown into a bitmap, then saves it. generate measures
 * the view at a chosen width with unlimited height and lays it out at that size. It draws the view
 * onto an ARGB_8888 canvas and hands the bitmap to BitmapCompressUtil, which writes it to
 * savePath. Any throw while building the image reaches the listener with no bitmap. A failed save
 * still passes the bitmap, with an IOException. The single shared instance holds one savePath for
 * all callers, so set it before each generate.
 */
package com.zenbefen.android.factory.picshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.io.IOException;

/**
 * 海报生成: 把未显示的海报布局 (图片、标题、简介、二维码) 排版后画成图片, 存到 setSavePath 给的路径,
 * 在调用线程上回调结果.
 */
public class GeneratePictureManager {
    private static final GeneratePictureManager instance = new GeneratePictureManager();
    private String savePath;

    public interface OnGenerateListener {
        /**
         * @param throwable 失败原因, 成功时为 null
         * @param bitmap    生成的海报
         * @param path      保存的路径
         */
        void onGenerateFinished(Throwable throwable, Bitmap bitmap, String path);
    }

    public static GeneratePictureManager getInstance() {
        return instance;
    }

    /**
     * Returns the instance, so the path can be chained into generate.
     */
    public GeneratePictureManager setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * @param matchScreenWidth true 按屏幕宽排版, false 按布局自己的宽 (没写死宽度时按内容)
     */
    public void generate(View view, final OnGenerateListener listener, boolean matchScreenWidth) {
        final Bitmap bitmap;
        try {
            // Variable.WIDTH wins when positive; otherwise the display width in pixels is used.
            int screenWidth = Variable.WIDTH > 0 ? Variable.WIDTH : view.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int widthSpec;
            if (matchScreenWidth) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
            } else if (lp != null && lp.width > 0) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            // An UNSPECIFIED height lets the view take its full content height, so a tall poster
            // is not cut to the screen.
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // This costs four bytes per pixel; a 1080 by 3000 view needs about 13 MB. A zero width
            // or height makes createBitmap throw, and the catch below reports that throw.
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } catch (Throwable e) {
            listener.onGenerateFinished(e, null, null);
            return;
        }
        BitmapCompressUtil.saveBitmapToSD(savePath, bitmap, new BitmapCompressUtil.ISaveImageListener() {
            @Override
            public void success(String path) {
                listener.onGenerateFinished(null, bitmap, path);
            }

            @Override
            public void failed() {
                // The bitmap was drawn even though saving failed, so it is still passed along with
                // no path.
                listener.onGenerateFinished(new IOException("save failed: " + savePath), bitmap, null);
            }
        });
    }
}
