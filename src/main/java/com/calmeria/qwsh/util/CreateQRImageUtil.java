/*
 * Passes null as the logo, so QRCodeUtil draws a plain QR code bitmap.
 */
package com.calmeria.qwsh.util;

import android.graphics.Bitmap;

public class CreateQRImageUtil {

    /**
     * 生成不带logo的二维码
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        return QRCodeUtil.createQRImage(content, width, height, null);
    }
}
