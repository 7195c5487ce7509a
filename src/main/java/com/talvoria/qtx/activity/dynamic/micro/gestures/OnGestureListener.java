/*
 * Callbacks a gesture detector fires for drags by offset, flings with start point and velocity,
 * and scales around a focus point.
 */
package com.talvoria.qtx.activity.dynamic.micro.gestures;

public interface OnGestureListener {
	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
			float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}
