package com.talvoria.qtx.util;

import android.content.Context;

/** Picture loader of the older settings tab; same loading as AsynImageLoader. */
public class AsyncImageLoader extends AsynImageLoader {
	public AsyncImageLoader(Context context) {
	}
}
