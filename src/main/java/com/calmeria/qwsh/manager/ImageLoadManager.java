/*
 * Loads images into an ImageView through Glide, using one lazily created instance that holds the
 * application context. URLs containing "http" are loaded as given, and any other value is appended
 * to ApiInterface.HOST first. Both paths show the same drawable while loading, on a null model and
 * on error, cache on disk with DiskCacheStrategy.ALL and center-crop.
 */
package com.calmeria.qwsh.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeria.qwsh.R;
import com.calmeria.qwsh.app.PcddApp;
import com.calmeria.qwsh.network.ApiInterface;

public class ImageLoadManager {
	private static ImageLoadManager instance;
	private Context mContext;

	private ImageLoadManager() {
		initImageLoader();
	}

	/**
	 * Synchronized so that two threads calling this first at the same time still create only one
	 * instance.
	 */
	public static synchronized ImageLoadManager getInstance() {
		if (instance == null) {
			instance = new ImageLoadManager();
		}
		return instance;
	}

	private void initImageLoader() {
		// The context is read once, when the instance is built, and reused for every later load.
		mContext = PcddApp.applicationContext;
	}


	public void displayImage(String url, ImageView imageView) {
		if(!TextUtils.isEmpty(url) && url.contains("http")){
			displayImageByNet(url, imageView);
		} else {
			Glide.with(mContext)
					.load(ApiInterface.HOST + url)
					.placeholder(R.drawable.p_load_failed)
					.fallback(R.drawable.p_load_failed)
					.error(R.drawable.p_load_failed)
					.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
					.into(imageView);
		}
	}

	public void displayImageByNet(String url, ImageView imageView) {
		Glide.with(mContext)
				.load(url)
				.placeholder(R.drawable.p_load_failed)
				.fallback(R.drawable.p_load_failed)
				.error(R.drawable.p_load_failed)
				.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
				.into(imageView);
	}
}
