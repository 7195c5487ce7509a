/*
 * Lays children out as a seven-column calendar grid. onMeasure sizes each child to a seventh of
 * the content width and fills rows left to right. It stores each cell's position in the child's
 * FrameLayout margins so the normal FrameLayout layout pass places it. The container height is the
 * tallest cell times the row count.
 */
package com.talvoria.qtx.custom.widget.common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * GridView大概
 * 
 */
class CalendarGridLayout extends FrameLayout {

	public CalendarGridLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
		int childCount = getChildCount();
		int dayHeight = 0;
		int left = 0;
		int top = 0;

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY);
			int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.AT_MOST);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			// The first child stays at row 0, column 0; after that every seventh child (index 7,
			// 14, ...) starts a new row one tallest-cell height lower.
			if (i != 0) {
				if (i % 7 == 0) {
					left = 0;
					top += dayHeight;
				} else {
					left++;
				}
			}
			// A running maximum over all children seen so far, not per row, so one tall cell
			// pushes every later row down.
			dayHeight = Math.max(dayHeight, child.getMeasuredHeight());
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
			layoutParams.topMargin = top;
			// Example: a content width of 700 gives 100-pixel cells, so the fourth column gets
			// leftMargin 300.
			layoutParams.leftMargin = child.getMeasuredWidth() * left;
		}

		// Padding is taken out of the spec width for the cells and added back here.
		int actualContainerWidth = width + getPaddingLeft() + getPaddingRight();

		// Example: 10 children need ceil(10/7) = 2 rows; with no children the height is just the
		// vertical padding.
		int requiredLines = (int) Math.ceil(getChildCount() / 7.0);

		int actualContainerHeight = (int) (dayHeight * requiredLines + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(actualContainerWidth, actualContainerHeight);
	}
}
