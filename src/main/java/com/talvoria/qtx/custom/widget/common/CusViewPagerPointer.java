/*
 * Draws one filled circle per ViewPager page in a horizontal row and keeps their colors in step
 * with the pager. setViewPager rebuilds the dots from the adapter's count and registers the page
 * listener. While the pager scrolls, the two dots on either side of the offset get colors blended
 * by ColorBlender between defaultColor and currentColor. When a page is selected, every dot snaps
 * to its final color. Changing the size or spacing rebuilds the dots through setViewPager.
 */
package com.talvoria.qtx.custom.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talvoria.qtx.custom.tools.AppUtils;

/**
 * ViewPager 的圆点指示器，滑动时圆点颜色渐变.
 *
 */
public class CusViewPagerPointer extends LinearLayout {
	ColorBlender colorBlender;
	
	/**
	 * These are ARGB values: currentColor marks the selected page and defaultColor marks the rest.
	 * dotSize and dotSpacing are pixel values derived in init().
	 */
	int currentColor = 0x77000000, defaultColor = 0x26000000, dotSize, dotSpacing;

	ViewPager viewPager;
	Context context;
	
	
	public CusViewPagerPointer(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CusViewPagerPointer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init();
	}

	public CusViewPagerPointer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		
		dotSize = AppUtils.dpToPx(8);
		dotSpacing = AppUtils.dpToPx(20);
		
		colorBlender = new ColorBlender(defaultColor, currentColor);

	}

	/**
	 * Interpolates each ARGB channel linearly, from startColor at 0 to endColor at 1, rounding by
	 * adding 0.5 before truncating. With 0x26000000 and 0x77000000, blend(0.5) gives alpha 38 +
	 * (81*0.5 + 0.5) = 79 and zero RGB.
	 */
	public class ColorBlender {
		private final int startAlpha, startRed, startGreen, startBlue;
		private final int endAlpha, endRed, endGreen, endBlue;
		private int startColor;
		private int endColor;

		public ColorBlender(int startColor, int endColor) {
			this.startColor = startColor;
			this.endColor = endColor;
			startAlpha = Color.alpha(startColor);
			startRed = Color.red(startColor);
			startBlue = Color.blue(startColor);
			startGreen = Color.green(startColor);
			endAlpha = Color.alpha(endColor);
			endRed = Color.red(endColor);
			endBlue = Color.blue(endColor);
			endGreen = Color.green(endColor);
		}

		public int blend(float position) {
			return Color.argb((int) (startAlpha + ((endAlpha - startAlpha) * position + 0.5)), (int) (startRed + ((endRed - startRed) * position + 0.5)),
					(int) (startGreen + ((endGreen - startGreen) * position + 0.5)), (int) (startBlue + ((endBlue - startBlue) * position + 0.5)));
		}
	}
	
	private void setDotColor(Dot dot, int color) {
		dot.setPaintColor(color);

	}
	
	/**
	 * Treats each child index as a page index and gives the dot its final color.
	 */
	private void refreshDotColors() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (i == viewPager.getCurrentItem()) {
				setDotColor((Dot) child, currentColor);
			} else {
				setDotColor((Dot) child, defaultColor);
			}
		}
	}
	
	public void setCurrentColor(int color){
		currentColor = color;
		// The blender caches both endpoints, so it is rebuilt whenever either color changes.
		colorBlender = new ColorBlender(defaultColor, currentColor);

		refreshDotColors();

	}
	
	public void setDefaultColor(int color){
		defaultColor = color;
		colorBlender = new ColorBlender(defaultColor, currentColor);

		refreshDotColors();

	}
	
	public void setPointSpan(int span){
		// Dot size and margins are fixed when the dots are built, so the change takes effect by
		// rebuilding through setViewPager. With no pager set, the row is simply cleared.
		dotSpacing = span;
		
		setViewPager(viewPager);
	}
	
	public void setSize(int size){
		dotSize = size;
		
		setViewPager(viewPager);
	}
	
	public void setViewPager(ViewPager mViewPage) {
		this.viewPager = mViewPage;
		removeAllViews();

		if (mViewPage == null) {
			return;
		}
		PagerAdapter adapter = mViewPage.getAdapter();
		if (adapter != null) {
			// The dot count is the adapter's count at this call. Later adapter changes need
			// another setViewPager call.
			for (int i = 0; i < adapter.getCount(); i++) {
				Dot dot = new Dot(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);

				if (i != 0) {
					params.leftMargin = dotSpacing;
				}
				setDotColor(dot, i == mViewPage.getCurrentItem() ? currentColor : defaultColor);
				addView(dot, params);
			}

		}
		// Removing first keeps the same listener from being registered twice when this is called
		// again for the same pager.
		mViewPage.removeOnPageChangeListener(pageListener);
		mViewPage.addOnPageChangeListener(pageListener);
	}

	class Dot extends View {
		Paint paint = new Paint();

		public Dot(Context context) {
			super(context);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
		}

		public void setPaintColor(int color) {
			paint.setColor(color);
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int height = getHeight();
			int width = getWidth();
			// The diameter is the shorter side and the circle is centered, so a non-square dot
			// view still draws a round dot.
			int shortSide = Math.min(width, height);

			canvas.drawCircle(width / 2, height / 2, shortSide / 2, paint);
		}
	}
	
	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (position >= 0 && position < getChildCount()) {
				setDotColor((Dot) getChildAt(position), colorBlender.blend(1 - positionOffset));
			}

			// This bound keeps position + 1 inside the row when the left page is the last one.
			if (position < getChildCount() - 1) {
				setDotColor((Dot) getChildAt(position + 1), colorBlender.blend(positionOffset));
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			refreshDotColors();
		}
	};
}
