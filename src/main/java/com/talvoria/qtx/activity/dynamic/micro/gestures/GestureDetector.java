/*
 * Contract for a touch-gesture detector that consumes MotionEvents, reports to one listener, and
 * tells whether scaling is under way.
 */
package com.talvoria.qtx.activity.dynamic.micro.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public boolean onTouchEvent(MotionEvent event);

	public void setOnGestureListener(OnGestureListener listener);

	public boolean isScaling();
}
