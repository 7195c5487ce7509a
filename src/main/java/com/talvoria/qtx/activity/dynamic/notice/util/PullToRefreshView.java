package com.talvoria.qtx.activity.dynamic.notice.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** A container that asks for a refresh when pulled down, and for more when pulled up. */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean refreshing;
	private float downY;
	private String lastUpdated;

	public PullToRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		headerListener = l;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
		footerListener = l;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
	}

	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		this.lastUpdated = String.valueOf(lastUpdated);
		refreshing = false;
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
	}

	public void onFooterRefreshComplete(boolean done) {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing) {
			float dy = ev.getY() - downY;
			if (dy > 150 && headerListener != null) {
				refreshing = true;
				headerListener.onHeaderRefresh(this);
			} else if (dy < -150 && footerListener != null) {
				refreshing = true;
				footerListener.onFooterRefresh(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
