/*
 * Wraps Glide for the app's image loads. Every ImageView overload ends in load, which moves to the
 * main thread, drops requests for finishing or destroyed screens, shows the placeholder for an
 * empty model or when the no-WiFi setting blocks a String address, and otherwise builds
 * RequestOptions for placeholder, size, crop, corner radius and fade. The (a, b, c) overloads
 * order their numbers through placeholderAndSize, and the map overload reads its keys through
 * parseSize. One overload only fetches a Bitmap or GifDrawable for a listener, and clearImageCache
 * splits memory and disk clearing across the threads Glide requires.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * 图片加载（Glide）
 * 地址为空、界面已销毁时不加载，只显示占位图；设置了“非wifi不加载图片”且不在wifi下时也只显示占位图。
 */
public class ImageLoaderUtil {

    private static final String TAG = "ImageLoaderUtil";

    /** 小图占位 */
    public static int loading_50 = R.drawable.imageloader_loading_50;
    /** 大图占位 */
    public static int loading_400 = R.drawable.imageloader_loading_400;
    /** 默认头像 */
    public static int default_avatar = R.drawable.imageloader_default_avatar;

    /** loadingImg(context, imageView, extra, listener) 的参数名 */
    public static final String IMAGE_URL = "image_url";
    /** 占位图资源id */
    public static final String PLEASE_HOLDER = "please_holder";
    /** 原图宽高 "width,height" */
    public static final String ORIGINAL_WIDTH_HEIGHT = "original_width_height";
    /** 显示宽高 "width,height" */
    public static final String WIDTH_HEIGHT = "width_height";

    /**
     * Created lazily in runOnMain, under the class lock.
     */
    private static Handler sMainHandler;

    // ------------------------------------------------------------------ 带渐显动画

    public static void loadingImg(Context context, String url, ImageView imageView) {
        // Defaults: small placeholder, original size, fade on, center crop.
        load(context, url, imageView, loading_50, 0, 0, 0, true, true, null);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder, 0, 0, 0, true, true, null);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url, imageView, loading_50, width, height, 0, true, true, null);
    }

    /**
     * 占位图与宽高：(placeholder, width, height) 或 (width, height, placeholder)，按哪个是资源id区分
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int a, int b, int c) {
        int[] p = placeholderAndSize(a, b, c);
        // p always holds placeholder, width and height in that order, whatever order the caller
        // used.
        load(context, url, imageView, p[0], p[1], p[2], 0, true, true, null);
    }

    public static void loadingImg(Context context, int resId, ImageView imageView, int placeholder) {
        // Resource id 0 becomes null, which load treats as empty and answers with the placeholder.
        load(context, resId == 0 ? null : Integer.valueOf(resId), imageView, placeholder, 0, 0, 0, true, true, null);
    }

    public static void loadingImg(Context context, File file, ImageView imageView, int placeholder) {
        // A null or nonexistent file becomes null and shows the placeholder; files skip the
        // no-WiFi check, which applies to strings only.
        load(context, file != null && file.exists() ? file : null, imageView, placeholder, 0, 0, 0, true, true, null);
    }

    public static void loadingImg(Context context, File file, ImageView imageView, int placeholder, int width, int height) {
        load(context, file != null && file.exists() ? file : null, imageView, placeholder, width, height, 0, true, true, null);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  LoadingImageListener listener) {
        load(context, url, imageView, placeholder, 0, 0, 0, true, true, listener);
    }

    /**
     * @param centerCrop 是否居中裁剪
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  LoadingImageListener listener, boolean centerCrop, int width, int height) {
        load(context, url, imageView, placeholder, width, height, 0, true, centerCrop, listener);
    }

    /**
     * @param anim       是否渐显
     * @param centerCrop 是否居中裁剪
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  LoadingImageListener listener, boolean anim, boolean centerCrop, int width, int height) {
        load(context, url, imageView, placeholder, width, height, 0, anim, centerCrop, listener);
    }

    /**
     * 按参数表加载：IMAGE_URL、PLEASE_HOLDER、WIDTH_HEIGHT、ORIGINAL_WIDTH_HEIGHT。
     * 只给了显示宽度时，按原图宽高比算出显示高度并设给 imageView。
     */
    public static void loadingImg(Context context, ImageView imageView, Map<String, Serializable> extra,
                                  LoadingImageListener listener) {
        if (extra == null) {
            extra = new java.util.HashMap<>();
        }
        // A missing url becomes "", which load treats as empty.
        String url = extra.get(IMAGE_URL) == null ? "" : String.valueOf(extra.get(IMAGE_URL));
        int placeholder = loading_50;
        Serializable ph = extra.get(PLEASE_HOLDER);
        // A placeholder value that is not an Integer is ignored and loading_50 stays.
        if (ph instanceof Integer) {
            placeholder = (Integer) ph;
        }
        int[] size = parseSize(extra.get(WIDTH_HEIGHT));
        int[] original = parseSize(extra.get(ORIGINAL_WIDTH_HEIGHT));
        int width = size[0];
        int height = size[1];
        // Height is derived only when the width is known and the height is not: width 720 with
        // original "1080,1920" gives 720 * 1920 / 1080 = 1280.
        if (width > 0 && height <= 0 && original[0] > 0 && original[1] > 0) {
            height = (int) (width * 1.0f * original[1] / original[0]);
            if (imageView != null) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                // The view is resized only if it already has layout params.
                if (lp != null) {
                    lp.width = width;
                    lp.height = height;
                    imageView.setLayoutParams(lp);
                }
            }
        }
        load(context, url, imageView, placeholder, width, height, 0, true, true, listener);
    }

    /**
     * 只取图片，不显示：gif 地址回调 GifDrawable，其他回调 Bitmap
     */
    public static void loadingImg(final Context context, final String url, final LoadingImageListener listener) {
        if (listener == null) {
            return;
        }
        // The failure callback also goes through runOnMain, so callers hear back on the main
        // thread.
        if (TextUtils.isEmpty(url) || !isUsable(context)) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFailed();
                }
            });
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    // The application context ties the request to the app rather than to a screen,
                    // so leaving the screen doesn't cancel it.
                    RequestManager manager = Glide.with(context.getApplicationContext());
                    // GIF is chosen only by how the address ends, in any letter case, so an
                    // address with a query after ".gif" is fetched as a Bitmap.
                    if (url.toLowerCase().endsWith("gif")) {
                        manager.asGif().load(url).into(new ListenerTarget<GifDrawable>(listener));
                    } else {
                        manager.asBitmap().load(url).into(new ListenerTarget<Bitmap>(listener));
                    }
                } catch (Exception e) {
                    Log.w(TAG, "load failed: " + e);
                    listener.onLoadFailed();
                }
            }
        });
    }

    // ------------------------------------------------------------------ 不带动画

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView) {
        // Same as the matching loadingImg call, but without the fade.
        load(context, url, imageView, loading_50, 0, 0, 0, false, true, null);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder, 0, 0, 0, false, true, null);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url, imageView, loading_50, width, height, 0, false, true, null);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView, int a, int b, int c) {
        int[] p = placeholderAndSize(a, b, c);
        load(context, url, imageView, p[0], p[1], p[2], 0, false, true, null);
    }

    // ------------------------------------------------------------------ 圆角

    /**
     * 圆角图片
     *
     * @param radius 圆角半径(px)
     */
    public static void loadingCircleImage(Context context, String url, ImageView imageView, int width, int height,
                                          int radius, int placeholder) {
        // A radius above 0 replaces plain center crop with center crop plus rounded corners.
        load(context, url, imageView, placeholder, width, height, radius, true, true, null);
    }

    // ------------------------------------------------------------------ 缓存

    /**
     * 清除图片缓存：内存缓存在主线程清，磁盘缓存在后台线程清
     */
    public static void clearImageCache(final Context context) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Glide needs clearMemory on the main thread and clearDiskCache off it, so each branch
        // runs one inline and hands the other to the right thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    clearDisk(app);
                }
            }, "clear-image-cache").start();
        } else {
            clearDisk(app);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    Glide.get(app).clearMemory();
                }
            });
        }
    }

    private static void clearDisk(Context app) {
        try {
            // A disk clear failure is only logged; the memory clear still happens.
            Glide.get(app).clearDiskCache();
        } catch (Exception e) {
            Log.w(TAG, "clear disk cache failed: " + e);
        }
    }

    // ------------------------------------------------------------------ 内部

    private static void load(final Context context, final Object model, final ImageView imageView, final int placeholder,
                             final int width, final int height, final int radius, final boolean anim,
                             final boolean centerCrop, final LoadingImageListener listener) {
        // With no view to draw into, even the listener is not called.
        if (imageView == null) {
            return;
        }
        // Off the main thread the whole call is reposted unchanged and runs again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    load(context, model, imageView, placeholder, width, height, radius, anim, centerCrop, listener);
                }
            });
            return;
        }
        Context ctx = context != null ? context : imageView.getContext();
        if (!isUsable(ctx)) {
            // A finishing or destroyed screen returns without touching the view or calling the
            // listener.
            return;
        }
        boolean empty = model == null || (model instanceof String && TextUtils.isEmpty(((String) model).trim()));
        // The no-WiFi rule applies only to String models; resource ids and files still load.
        boolean noPic = model instanceof String && Variable.NO_WIFI_NO_PIC && !Util.isWifiActive(ctx);
        if (empty || noPic) {
            setPlaceholder(imageView, placeholder);
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        try {
            RequestOptions options = new RequestOptions();
            if (placeholder != 0) {
                // The placeholder also serves as the error image; 0 sets neither.
                options = options.placeholder(placeholder).error(placeholder);
            }
            if (width > 0 && height > 0) {
                // Override applies only when both sides are positive; otherwise Glide sizes to the
                // view.
                options = options.override(width, height);
            }
            if (radius > 0) {
                // CenterCrop comes first, so the corners are rounded on the already cropped image.
                options = options.transform(new CenterCrop(), new RoundedCorners(radius));
            } else if (centerCrop) {
                options = options.centerCrop();
            }
            if (!anim) {
                options = options.dontAnimate();
            }
            RequestBuilder<Drawable> builder = Glide.with(ctx).load(model).apply(options);
            if (anim) {
                builder = builder.transition(DrawableTransitionOptions.withCrossFade());
            }
            if (listener != null) {
                builder = builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed();
                        // Returning false lets Glide still put the error image or result into the
                        // view after the listener runs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onResourceReady(resource);
                        return false;
                    }
                });
            }
            builder.into(imageView);
        } catch (Exception e) {
            Log.w(TAG, "load failed: " + e);
            // Any exception while building or starting the request leaves the placeholder in the
            // view and reports a failure.
            setPlaceholder(imageView, placeholder);
            if (listener != null) {
                listener.onLoadFailed();
            }
        }
    }

    private static void setPlaceholder(ImageView imageView, int placeholder) {
        try {
            if (placeholder != 0) {
                // A resource that can't be set falls to the catch, which clears the image instead.
                imageView.setImageResource(placeholder);
            } else {
                imageView.setImageDrawable(null);
            }
        } catch (Exception e) {
            imageView.setImageDrawable(null);
        }
    }

    /** 资源id的高字节是包号（0x7f 等），宽高不会这么大 */
    private static boolean isResId(int value) {
        // 0x7f010001 >>> 24 is 0x7f, so it counts as a resource id, while a size like 720 >>> 24
        // is 0.
        return (value >>> 24) != 0;
    }

    private static int[] placeholderAndSize(int a, int b, int c) {
        if (!isResId(a) && isResId(c)) {
            // Only a size-first call is reordered: (720, 480, id) becomes (id, 720, 480); every
            // other case keeps the given order.
            return new int[]{c, a, b};
        }
        return new int[]{a, b, c};
    }

    private static int[] parseSize(Serializable value) {
        int[] size = {0, 0};
        if (value == null) {
            return size;
        }
        String[] parts = String.valueOf(value).split(",");
        try {
            if (parts.length > 0) {
                // Fractions are truncated, so "720.8,480" gives 720 and 480; a bad number leaves
                // the remaining values at 0, so "720,x" gives 720 and 0.
                size[0] = (int) Float.parseFloat(parts[0].trim());
            }
            if (parts.length > 1) {
                size[1] = (int) Float.parseFloat(parts[1].trim());
            }
        } catch (NumberFormatException e) {
            // 保持0
        }
        return size;
    }

    /** 已销毁或正在关闭的界面不再加载 */
    private static boolean isUsable(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                Activity activity = (Activity) c;
                // Contexts with no Activity in their chain, such as the application context, count
                // as usable.
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return true;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the task runs at once, so callers there get synchronous behavior.
            runnable.run();
            return;
        }
        synchronized (ImageLoaderUtil.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // Posted tasks run later, after the main thread's current work.
        sMainHandler.post(runnable);
    }

    private static class ListenerTarget<T> extends CustomTarget<T> {
        private final LoadingImageListener listener;

        ListenerTarget(LoadingImageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
            // T is Bitmap or GifDrawable depending on the request, and the resource is passed on
            // as is.
            listener.onResourceReady(resource);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            listener.onLoadFailed();
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }
}
