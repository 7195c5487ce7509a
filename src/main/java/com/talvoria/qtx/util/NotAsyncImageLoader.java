package com.talvoria.qtx.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Picture loader of the news screens; same loading as AsynImageLoader. */
public class NotAsyncImageLoader {
	public void showImageAsyn(ImageView view, String url, int resId, boolean round) {
		ImageLoader.getInstance().displayImage(url, view, AsynImageLoader.options(resId, round));
	}
}
