/*
 * Decodes an image file in two steps: first only its bounds, to choose a power-of-two sample size,
 * then the pixels at that reduced size. The result is written as JPEG at the given quality into
 * the cache directory.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * 按最长边不超过1280缩小并以quality压缩成jpg，存到缓存目录，返回新文件路径
     */
    public static String compressImage(Context context, String filePath, String fileName, int quality) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles until the longer side divided by sample fits. For 4000×3000 the longer side goes
        // 4000, then 2000, then 1000, ending with sample 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Unreadable files report -1 bounds, so sample stays 1 and this decode returns null.
        if (bitmap == null) {
            throw new IOException("无法读取图片：" + filePath);
        }
        // A later call with the same fileName overwrites the earlier output.
        File out = new File(context.getCacheDir(), "compress_" + fileName);
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out.getPath();
    }
}
