/*
 * Sizes an ImageView's height from the screen width and an image aspect ratio, leaving its width
 * as it is.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageUtil {

    /**
     * 按屏幕宽度和宽高比设置ImageView的高度；isMatchScreen为false时两张图并排，中间间距24dp
     */
    public static void setImageParams(Context context, ImageView imageView, float ivWidth, float ivHeight, boolean isMatchScreen) {
        int screenWidth = CommonUtil.getScreenSize(context).widthPixels;
        int imageviewWidth;
        if (isMatchScreen) {
            imageviewWidth = screenWidth;
        } else {
            imageviewWidth = (screenWidth - ViewUtil.Dip2Px(context, 24)) / 2;
        }
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        // Height is width × ivHeight / ivWidth. For a 1080 px screen at density 3 shown side by
        // side: (1080 − 72) / 2 = 504, and a 4:3 ratio gives 378.
        para.height = (int) (imageviewWidth / (ivWidth / ivHeight));
        imageView.setLayoutParams(para);
    }
}
