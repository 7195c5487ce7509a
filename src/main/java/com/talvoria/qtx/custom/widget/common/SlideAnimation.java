/*
 * Slides a view inside a LinearLayout in or out by animating its bottom margin. If the margin is 0
 * at construction, it moves the margin to minus the view's height and then marks the view GONE.
 * Otherwise it brings the margin back to 0, with the view made visible from the start.
 */
package com.talvoria.qtx.custom.widget.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 显示View下方滑出View的滑动动画
 * 
 */
public class SlideAnimation extends Animation {
	public interface OnTransformListener {
		void onTransform(float interpolatedTime, Transformation transformation);
	}

	private View target = null;
	private LinearLayout.LayoutParams targetParams = null;
	private int savedBottomMargin = 0;
	private int hiddenMargin = 0;

	public SlideAnimation(View view) {
		prepare(view, 500);
	}

	private void prepare(View view, int duration) {
		setDuration(duration);
		target = view;

		targetParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		savedBottomMargin = targetParams.bottomMargin;

		// The view must already be measured. Example: with height 120 and margin 0 the target is
		// -120, so the margin is -60 halfway through.
		hiddenMargin = (savedBottomMargin == 0) ? -view.getHeight() : 0;

		view.setVisibility(View.VISIBLE);
	}

	SlideAnimation.OnTransformListener listener;

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		if (listener != null) {
			listener.onTransform(interpolatedTime, transformation);
		}
		if (interpolatedTime < 1.0f) {
			targetParams.bottomMargin = savedBottomMargin + (int) ((hiddenMargin - savedBottomMargin) * interpolatedTime);
			target.requestLayout();
		} else {
			targetParams.bottomMargin = hiddenMargin;
			target.requestLayout();
			if (hiddenMargin != 0) {
				target.setVisibility(View.GONE);
			}
		}
	}
}
