/*
 * Builds one center-cropped ImageView per page in createView and, in UpdateUI, loads the page's
 * URL string into it through ImageLoadManager. UpdateUI uses the field that createView sets, so
 * createView must run first.
 */
package com.calmeria.qwsh.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.calmeria.qwsh.manager.ImageLoadManager;

/**
 * Home carousel page: one image loaded from the banner's image URL.
 */
public class BannerImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoadManager.getInstance().displayImage(data, imageView);
    }
}
