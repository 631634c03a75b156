/*
 * Renders text as a black-and-white QR bitmap with zxing and optionally stamps a logo in its
 * center. The bit matrix is copied pixel by pixel into an ARGB bitmap, and addLogo then draws a
 * scaled logo onto that same bitmap.
 */
package com.calmeria.qwsh.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * 生成二维码，logo不为空时画在中间（占宽度的1/5）；内容为空或生成失败返回null
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The highest error correction lets the code still scan with its center covered by the
        // logo; the margin is one module of quiet zone.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // Negative sizes become 0. zxing never renders smaller than the code's own module
            // grid, so the matrix can be larger than asked, which is why the sizes below are read
            // from the matrix.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, Math.max(width, 0), Math.max(height, 0), hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            addLogo(bitmap, logo);
        }
        return bitmap;
    }

    private static void addLogo(Bitmap qr, Bitmap logo) {
        // The logo's longer side is scaled to a fifth of the code width. Example: a 500 px code
        // and a 300×200 logo give scale 1/3, so the logo is drawn 100×66 at (200, 217).
        int size = qr.getWidth() / 5;
        // Codes under 5 px wide, and empty logos, are left without a logo.
        if (size <= 0 || logo.getWidth() <= 0 || logo.getHeight() <= 0) {
            return;
        }
        float scale = size * 1f / Math.max(logo.getWidth(), logo.getHeight());
        // Each side is kept at least 1 px, since a 0 size is not a valid bitmap.
        Bitmap scaled = Bitmap.createScaledBitmap(logo, Math.max(1, (int) (logo.getWidth() * scale)),
                Math.max(1, (int) (logo.getHeight() * scale)), true);
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(scaled, (qr.getWidth() - scaled.getWidth()) / 2f, (qr.getHeight() - scaled.getHeight()) / 2f, null);
    }
}
