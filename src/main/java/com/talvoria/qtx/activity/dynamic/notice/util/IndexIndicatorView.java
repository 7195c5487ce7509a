/*
 * Builds a vertical strip of bold 9sp labels, one per string, each with the same weight, and maps
 * a y position to the label under it, marking that label selected. Call setAdapter first. Until
 * then the size getters return 0 and getViewIndex returns 0 without selecting anything.
 * clearChildViewTextColor removes the selection again.
 */
package com.talvoria.qtx.activity.dynamic.notice.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;

import java.util.List;

public class IndexIndicatorView extends LinearLayout {

	private Context mContext;

	public IndexIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IndexIndicatorView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setScrollbarFadingEnabled(true);
		this.setClickable(true);
		this.setFocusable(true);
	}

	public void setAdapter(List<String> strings) {
		for (int i = 0; i < strings.size(); i++) {
			TextView textView = new TextView(mContext);
			textView.setClickable(false);
			// Ids are the list positions, 0 to size-1, so a child's id matches the index
			// getViewIndex returns.
			textView.setId(i);
			textView.setText(strings.get(i));
			textView.setTextSize(9);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(mContext.getResources().getColorStateList(
					R.color.textcolor_post));
			textView.getPaint().setFakeBoldText(true);// 设置字体加粗
			textView.setPadding(0, 0, 0, 0); // 上下左右
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.weight = 1;
			params.setMargins(0, 0, 0, 0);
			textView.setLayoutParams(params);
			this.addView(textView, i);
		}
	}

	/**
	 * The first child's size stands for every label, since all labels carry weight 1; returns 0
	 * before any labels exist.
	 */
	public int getChildViewHeight() {
		return getChildAt(0) != null ? getChildAt(0).getHeight() : 0;
	}

	public int getChildViewWidth() {
		return getChildAt(0) != null ? getChildAt(0).getWidth() : 0;
	}

	/**
	 * When y lies on a shared edge, the later child wins because the loop keeps going. For
	 * example, with 20px labels, y=20 is child 0's bottom and child 1's top, so 1 is returned.
	 * When y hits no child, item stays 0 and the first label is selected.
	 */
	public int getViewIndex(int tY) {
		int item = 0;
		if (getChildCount() != 0) {
			for (int i = 0; i < this.getChildCount(); i++) {
				this.getChildAt(i).setSelected(false);
				if (tY >= this.getChildAt(i).getTop()
						&& tY <= this.getChildAt(i).getBottom()) {
					this.getChildAt(i).setSelected(false);
					item = i;
				}
			}
			this.getChildAt(item).setSelected(true);
			return item;
		} else {
			return item;
		}
	}

	public void clearChildViewTextColor() {
		for (int i = 0; i < this.getChildCount(); i++)
			this.getChildAt(i).setSelected(false);
	}

}
