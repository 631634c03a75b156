/*
 * Box-blurs a bitmap with two passes of one routine. blurRows averages each row and writes the
 * result transposed, so a second call with width and height swapped blurs the original columns and
 * transposes them back into the original layout.
 */
package com.calmeria.qwsh.util;

import android.graphics.Bitmap;

public class FastBlurUtil {

    /**
     * 盒式模糊（横向、纵向各一遍），返回新图，不修改source
     */
    public static Bitmap toBlur(Bitmap source, int radius) {
        // Copying first leaves source untouched; a radius below 1 returns the unblurred mutable
        // copy.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        blurRows(pix, tmp, w, h, radius);
        blurRows(tmp, pix, h, w, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对src（w*h）每一行做滑动平均，结果转置写入dst（h*w）
     */
    private static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        // Each output pixel averages 2r+1 samples, and indices past either edge clamp to the edge
        // pixel. Example with r=1 and row 30,60,90: the first sum is 30+30+60=120, giving 40;
        // adding 90 and dropping 30 gives 180, so 60; adding the clamped 90 and dropping 30 gives
        // 240, so 80.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Sliding window per channel, with alpha read unsigned: write the current average,
                // then add the pixel entering on the right and remove the one leaving on the left.
                dst[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int in = src[row + Math.min(x + r + 1, w - 1)];
                int out = src[row + Math.max(x - r, 0)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
