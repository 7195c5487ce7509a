package com.talvoria.qtx.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/** Loads a picture into a view in the background (the app's image loader), resId while loading or on failure. */
public class AsynImageLoader {

	public void showImageAsyn(ImageView view, String url, int resId, boolean round) {
		ImageLoader.getInstance().displayImage(url, view, options(resId, round));
	}

	public void showImageAsyn(ImageView view, String url, int resId, boolean round, int width, int height) {
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), options(resId, round), new ImageSize(width, height), null, null);
	}

	static DisplayImageOptions options(int resId, boolean round) {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
		if ((resId >>> 24) != 0) b.showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId);
		if (round) b.displayer(new RoundedBitmapDisplayer(1000));
		return b.build();
	}
}
