/*
 * Writes bitmaps to files: JPEG into the app cache named by the current millisecond time, or PNG
 * to a given path followed by a media-scanner broadcast. Both go through write, which creates
 * missing parent directories, reports success as a boolean and closes the stream in every case.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapTool {

    /**
     * 把图片写到缓存目录，返回该文件（用于上传）
     */
    public static File Bitmap2File(Context context, Bitmap bitmap) {
        // The name is the current time in ms plus .jpg; the file is returned whatever write
        // reports.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        write(bitmap, file, Bitmap.CompressFormat.JPEG);
        return file;
    }

    /**
     * 把图片保存为savePath（png），并通知图库
     */
    public static boolean saveBitmap2Local(Context context, Bitmap bitmap, String savePath) {
        File file = new File(savePath);
        // When writing fails, no scan broadcast is sent.
        if (!write(bitmap, file, Bitmap.CompressFormat.PNG)) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // If creating the directories fails, FileOutputStream throws FileNotFoundException,
            // which is an IOException, and write returns false.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100; the PNG format ignores the quality value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
