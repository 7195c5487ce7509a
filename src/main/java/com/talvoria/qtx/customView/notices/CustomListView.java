package com.talvoria.qtx.customView.notices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List of the older screens: pull down at the top to refresh, scroll to the end to load more
 * (a footer shows the state; onLoadMoreComplete(true) means everything is loaded).
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadListener;
	private final TextView footer;
	private boolean loading, refreshing, allLoaded;
	private float downY = -1;

	public CustomListView(Context context) {
		this(context, null);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		refreshListener = l;
	}

	public void setOnLoadListener(OnLoadMoreListener l) {
		loadListener = l;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public void onLoadMoreComplete() {
		onLoadMoreComplete(false);
	}

	public void onLoadMoreComplete(boolean allLoaded) {
		loading = false;
		this.allLoaded = allLoaded;
		footer.setText(allLoaded ? "\u5df2\u52a0\u8f7d\u5168\u90e8" : "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				if (downY >= 0 && ev.getY() - downY > 120 && !refreshing && refreshListener != null) {
					refreshing = true;
					allLoaded = false;
					refreshListener.onRefresh();
				}
				downY = -1;
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (loadListener != null && !loading && !allLoaded && total > 1 && first + visible >= total) {
			loading = true;
			footer.setText("\u52a0\u8f7d\u4e2d...");
			loadListener.onLoadMore();
		}
	}
}
