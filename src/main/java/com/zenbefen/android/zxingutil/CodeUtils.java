/*
 * Renders text as a black-and-white QR code bitmap with zxing, optionally drawing a logo over its
 * centre. The matrix is encoded at the requested size and copied pixel by pixel into an int array.
 * That array is set into an ARGB bitmap in one call, before any logo is drawn.
 */
package com.zenbefen.android.zxingutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成 (zxing core)
 */
public class CodeUtils {

    /**
     * 把文字编成 width x height 的黑白二维码图片; logo 不为空时画在中间 (占五分之一宽).
     * 文字为空或编码失败时返回 null.
     */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 有 logo 时用高纠错, 盖住的部分仍可识别
            hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
            // A margin of one module keeps the quiet zone narrow, so the code fills more of the
            // image.
            hints.put(EncodeHintType.MARGIN, 1);
            // zxing failures, such as text too long for the chosen error correction level, throw
            // WriterException; the catch turns it into null.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // pixels is row-major with a stride of width, so point (x, y) sits at y *
                    // width + x. Set modules become black and all others white.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo square is one fifth of the width and centred on both axes. For example,
                // 500x500 gives size 100 at left 200, top 200. A null source Rect scales the whole
                // logo into that square.
                int size = width / 5;
                int left = (width - size) / 2;
                int top = (height - size) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
