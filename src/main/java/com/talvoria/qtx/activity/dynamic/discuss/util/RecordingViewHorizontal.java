/*
 * View that shows the discuss_bar01 image as its background and tints it as a volume meter. Each
 * setVolume call decodes the image, scales it to 300 by 300, and sets it as the background. It
 * then recolors the non-transparent pixels in columns from 0 up to the volume's position, choosing
 * the color by volume level.
 */
package com.talvoria.qtx.activity.dynamic.discuss.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.talvoria.qtx.activity.R;

public class RecordingViewHorizontal  extends View {

	Bitmap bitmap;
	Paint paint;
	int mBitmapWidth = 0;
	int mBitmapHeight = 0;
	int[] mArrayColor = null;
	int mArrayColorLengh = 0;
	long startTime = 0;
	int mBackVolume = 0;
	
	public RecordingViewHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public RecordingViewHorizontal(Context context) {
		super(context);
	}
	
	void init(Context context){
	}

	/**
	 * volume is treated as a percentage: getValue maps 0–100 onto columns 0 to mBitmapWidth.
	 */
	public void setVolume(int volume,Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.discuss_bar01),300,300, false);
		setBackgroundDrawable(new BitmapDrawable(bitmap));
		mBitmapWidth = bitmap.getWidth();
		mBitmapHeight = bitmap.getHeight();
		mArrayColorLengh = mBitmapWidth * mBitmapHeight;
		mArrayColor = new int[mArrayColorLengh];

		boolean isAdd = true;
		int startX = 0;
		int endX = 0;
		// When the stored mBackVolume is above volume, isAdd is false, and the loop below leaves
		// every pixel as decoded.
		if (mBackVolume > volume) {
			isAdd = false;
			startX = getValue(mBackVolume);
			endX = getValue(volume);
		}else {
			isAdd = true;
			startX = 0;
			endX = getValue(volume);
		}
		
		// 按音量给背景图中不透明的像素着色
		for (int i = startX; i < endX; i++) {
			for (int j = 0; j < mBitmapHeight; j++) {
				if (isAdd){
					int color = bitmap.getPixel(i, j);
					// A pixel value of 0 is fully transparent, so empty areas of the image keep
					// their look.
					if (color==0){
						continue;
					}
					// The bands are 60 and up red, 40 to 59 green, and below 40 blue, all with
					// alpha 0x55.
					if (volume>=60){//红色
						bitmap.setPixel(i, j, 0x55ff0000);
					}else if (volume>=40){//绿色
						bitmap.setPixel(i, j, 0x5500ff00);
					}else{//蓝色
						bitmap.setPixel(i, j, 0x550000ff);
					}
				}
			}
		}
	}

	/**
	 * Uses integer arithmetic, so a width of 300 and a volume of 45 give 300*45/100 = 135.
	 */
	public int getValue(int volume) {
		return mBitmapWidth * volume / 100;
	}

}
