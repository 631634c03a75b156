/*
 * Loads network images into ImageViews through Picasso. Both loaders share one request builder
 * that resolves relative paths against ApiInterface.HOST and shows the same failure drawable while
 * loading and on error.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PicassoUtils {

    public static void loadImageView(Context context, String url, ImageView iv) {
        RequestCreator request = request(context, url, iv);
        if (request != null) {
            request.into(iv);
        }
    }

    /**
     * 头像，按控件大小居中裁剪
     */
    public static void loadHeadView(Context context, String url, ImageView iv) {
        RequestCreator request = request(context, url, iv);
        if (request != null) {
            // fit() waits until the view is measured and resizes the image to its bounds;
            // centerCrop then fills the view and cuts off the overflow.
            request.fit().centerCrop().into(iv);
        }
    }

    /**
     * An empty url shows the failure image at once and gives no request.
     */
    private static RequestCreator request(Context context, String url, ImageView iv) {
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(R.drawable.p_load_failed);
            return null;
        }
        return Picasso.with(context)
                .load(fullUrl(url))
                .placeholder(R.drawable.p_load_failed)
                .error(R.drawable.p_load_failed);
    }

    /**
     * 相对地址拼在当前域名后，与ImageLoadManager一致
     */
    private static String fullUrl(String url) {
        // Any url containing "http" anywhere is used as is; otherwise, e.g., "img/a.png" becomes
        // HOST followed by "img/a.png".
        return url.contains("http") ? url : ApiInterface.HOST + url;
    }
}
