package com.calmeria.qwsh.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.squareup.picasso.Picasso;

public class PicassoUtils {

    public static void loadImageView(Context context, String url, ImageView iv) {
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(R.drawable.p_load_failed);
            return;
        }
        Picasso.with(context)
                .load(fullUrl(url))
                .placeholder(R.drawable.p_load_failed)
                .error(R.drawable.p_load_failed)
                .into(iv);
    }

    /**
     * 头像，按控件大小居中裁剪
     */
    public static void loadHeadView(Context context, String url, ImageView iv) {
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(R.drawable.p_load_failed);
            return;
        }
        Picasso.with(context)
                .load(fullUrl(url))
                .placeholder(R.drawable.p_load_failed)
                .error(R.drawable.p_load_failed)
                .fit()
                .centerCrop()
                .into(iv);
    }

    /**
     * 相对地址拼在当前域名后，与ImageLoadManager一致
     */
    private static String fullUrl(String url) {
        return url.contains("http") ? url : ApiInterface.HOST + url;
    }
}
