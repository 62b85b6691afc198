package com.zenbefen.android.factory;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host side for the filter tests: Robolectric has no OpenGL ES (EGL is native), so GPUImage can't
 * render off screen here. The app's code runs up to GPUImage's call (the tone curve is read from
 * the raw resource and set on the filter); the "filtered" picture is a copy of the unfiltered one.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {
    /**
     * Robolectric injects the GPUImage this shadow stands in for.
     */
    @RealObject
    private GPUImage realImage;

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        // The bitmap set on GPUImage. It is copied, and not mutable, so the caller never gets the
        // source object itself.
        Bitmap image = ReflectionHelpers.getField(realImage, "mCurrentBitmap");
        return image.copy(Bitmap.Config.ARGB_8888, false);
    }
}
