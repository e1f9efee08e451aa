/*
 * Blurs a bitmap in place or in a copy. doBlur reads all pixels into an array, runs a horizontal
 * then a vertical box blur twice, bouncing between two arrays, and writes the result back. boxBlur
 * keeps a sliding window sum along each row or column, and clamp repeats the edge pixels beyond
 * the border.
 */
package com.solvovik.util;

import android.graphics.Bitmap;

/**
 * Blur of a bitmap: two rounds of a horizontal and a vertical box blur of the given radius.
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // setPixels needs a mutable bitmap, so the caller's bitmap is used only when allowed and
        // mutable; otherwise a mutable ARGB_8888 copy is made.
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // A radius below 1 returns that bitmap unblurred.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass writes the other array, so after the vertical pass the result is back in
        // pixels.
        for (int round = 0; round < 2; round++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel of in with its radius neighbours along rows (horizontal) or columns
     * into out; the edge pixels repeat beyond the border.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        // Window width; radius 2 gives a window of 5 pixels.
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // Primes the sum for pixel 0; with radius 1 it adds in[0] twice (for indexes -1 and 0)
            // and in[1].
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, len) * step];
                // The unsigned shift keeps alpha in 0..255 instead of sign-extending it.
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slides the window one step: the pixel at i+radius+1 enters and the one at
                // i-radius leaves, so each output costs the same whatever the radius.
                int add = in[start + clamp(i + radius + 1, len) * step];
                int sub = in[start + clamp(i - radius, len) * step];
                sa += (add >>> 24) - (sub >>> 24);
                sr += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                sb += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
