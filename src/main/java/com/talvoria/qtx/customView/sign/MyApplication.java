package com.talvoria.qtx.customView.sign;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.BMapManager;

/** Application of the older sign-in screens: holds the map engine they share. */
public class MyApplication extends Application {
	public Context mContext;
	public BMapManager mBMapManager;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		initEngineManager();
	}

	public void initEngineManager() {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(this);
		}
	}
}
