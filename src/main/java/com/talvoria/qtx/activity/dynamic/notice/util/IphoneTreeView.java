package com.talvoria.qtx.activity.dynamic.notice.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.List;

/** Expandable list whose current group's header stays pinned at the top. */
public class IphoneTreeView extends ExpandableListView {

	public interface PinnedHeaderAdapter {
		int getPinnedHeaderState(int groupPosition, int childPosition);

		void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);

		boolean getChildLastView(int groupPosition);

		List<String> getIndexList();
	}

	private View headerView;
	private int headerHeight;

	public IphoneTreeView(Context context) {
		super(context);
	}

	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderView(View view, int height) {
		headerView = view;
		headerHeight = height;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
			headerView.layout(0, 0, getWidth(), headerHeight);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (headerView == null || !(adapter instanceof PinnedHeaderAdapter) || getChildCount() == 0) return;
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(pos);
		if (group < 0 || !isGroupExpanded(group)) return;
		((PinnedHeaderAdapter) adapter).configurePinnedHeader(headerView, group, getPackedPositionChild(pos), 255);
		drawChild(canvas, headerView, getDrawingTime());
	}
}
