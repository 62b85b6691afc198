/*
 * Loads images with Glide. It hands network images to a LoadingImageListener as Bitmaps and shows
 * raw gif resources in an ImageView. Each public method first rejects missing input or a finishing
 * or destroyed Activity. It then starts the Glide request through runOnMain, so Glide is called on
 * the main thread whatever thread the caller is on.
 */
package com.zenbefen.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenbefen.android.inter.LoadingImageListener;

/**
 * 基于 Glide 的图片加载：把网络图片加载成 Bitmap 交给回调，或把 gif 资源显示到 ImageView。
 */
public class HGLImageLoader {

    private static Handler sHandler;

    /**
     * Runs inline when already on the main thread. Otherwise it posts to a Handler created once
     * under the class lock.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            synchronized (HGLImageLoader.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
            sHandler.post(runnable);
        }
    }

    /** 已经销毁的界面不能再用来加载 */
    private static boolean isDestroyed(Context context) {
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    public static void loadingImg(Context context, String url, LoadingImageListener listener) {
        loadingImg(context, url, listener, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    /**
     * 加载图片为 Bitmap（按 width/height 缩放），成功或失败都回调 listener
     */
    public static void loadingImg(final Context context, final String url, final LoadingImageListener listener,
                                  final int width, final int height) {
        // Rejected requests still report onLoadFailed on the main thread, so a caller with a
        // listener hears back even when nothing is loaded.
        if (context == null || TextUtils.isEmpty(url) || isDestroyed(context)) {
            if (listener != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadFailed();
                    }
                });
            }
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Zero or negative sizes mean no resizing, since Target.SIZE_ORIGINAL keeps the
                // image at its decoded size.
                int w = width > 0 ? width : Target.SIZE_ORIGINAL;
                int h = height > 0 ? height : Target.SIZE_ORIGINAL;
                // The application context ties the request to the app rather than to the caller's
                // Activity, so the callback is not cleared when that screen is destroyed.
                Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>(w, h) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LogUtil.w("HGLImageLoader", "load failed: " + url);
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }

                    // This target draws nothing, so there is nothing to release when Glide clears
                    // it.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        });
    }

    /**
     * 把 raw 目录下的 gif 显示到 imageView
     */
    public static void loadingGifImg(final Context context, final int rawId, final ImageView imageView) {
        if (context == null || imageView == null || rawId == 0 || isDestroyed(context)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Here the caller's own context is used, so when it is an Activity the gif request
                // follows that Activity's lifecycle.
                Glide.with(context).asGif().load(rawId).into(imageView);
            }
        });
    }
}
