/*
 * Moves a header view with a scrolling view's content and then slides it in or out as the user
 * scrolls. The constructor attaches a scroll listener by view type, and every listener reports a
 * delta and an absolute offset to onScrollChanged. While the content is within the header's
 * height, the header translation follows the scroll directly. Past that height, the direction of
 * each delta starts an animation that hides or shows the header. The header height and animation
 * duration are measured on the first scroll and again after reset.
 */
package com.talvoria.qtx.custom.widget.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.MultiScrollListView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

/**
 * ListView,RecyclerView,CusScollView随手指滚动自动隐藏View
 * 
 */
public class ScrollHider {
	View header;

	int lastScroll;
	int currentScroll;
	private int animDuration;
	int maxOffset;

	boolean enabled = true;

	View scrollable;
	private com.nineoldandroids.animation.ObjectAnimator animator;

	/**
	 * 0 means the header tracks the scroll directly, 2 means it has just passed the header height,
	 * 1 means it has slid in, and -1 means it has slid out; 2 lets either slide run next.
	 */
	int state = 0;

	public ScrollHider(View header, View scrollable) {
		this.header = header;
		this.scrollable = scrollable;
		if (scrollable instanceof CusRecyclerViewData) {
			attachRecyclerView(((CusRecyclerViewData) scrollable).getmRecyclerView());
		} else if (scrollable instanceof RecyclerView) {
			attachRecyclerView((RecyclerView) scrollable);
		} else if (scrollable instanceof CusScrollView) {
			attachScrollView((CusScrollView) scrollable);
		} else if (scrollable instanceof MultiScrollListView) {
			attachListView((MultiScrollListView) scrollable);
		}
	}

	private void handleScrollDelta(int delta) {
		// Deltas of 0 or 1 pixel are ignored so small jitter does not flip the header.
		if (Math.abs(delta) < 2) {
			return;
		}
		if (delta > 0) {
			slideOut();
		} else if (delta < 0) {
			slideIn();
		}
	}

	private void onScrollChanged(int delta, int scroll) {
		if (!enabled) {
			lastScroll = 0;
			currentScroll = 0;
			return;
		}
		currentScroll = scroll;
		if (maxOffset == 0) {
			maxOffset = AppUtils.measureHeight(header);
			// Duration is 150 ms per 48 dp of header height; for example, a 96 dp header animates
			// in 300 ms.
			animDuration = (int) (((float) maxOffset / AppUtils.dpToPx(48.0F)) * 150);
		}
		if (maxOffset == 0) {
			return;
		}
		// At the top the header goes back to tracking the scroll. Once the offset passes the
		// header height, the same call already hands over to the delta-driven slides.
		if (scroll == 0) {
			cancelAnimation();
			state = 0;
		} else if (scroll > maxOffset) {
			if (state == 0) {
				state = 2;
			}
		}
		if (state == 0) {
			header.setTranslationY(-scroll);
		} else {
			handleScrollDelta(delta);
		}
	}

	private void slideIn() {
		if (state == 1) {
			return;
		}
		state = 1;

		cancelAnimation();
		if (header.getTranslationY() >= 0) {
			return;
		}
		animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(header, "translationY", new float[] { header.getTranslationY(), 0 }).setDuration(animDuration);
		animator.start();
	}

	private void slideOut() {
		if (state == -1) {
			return;
		}
		// The header is only hidden once the content has scrolled at least its own height.
		if (currentScroll < maxOffset) {
			return;
		}
		state = -1;
		cancelAnimation();
		if (header.getTranslationY() <= -maxOffset) {
			return;
		}
		animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(header, "translationY", new float[] { header.getTranslationY(), -maxOffset }).setDuration(animDuration);
		animator.start();
	}

	private void cancelAnimation() {
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
	}

	/**
	 * Estimates the offset by assuming every row is as tall as the first visible row: position 3,
	 * height 100 and top -40 give 340.
	 */
	public int computeScrollOffset(AbsListView listView) {
		View c = listView.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight();
	}

	/**
	 * Makes the next scroll measure the header height and duration again.
	 */
	public void reset() {
		maxOffset = 0;
	}

	public void attachRecyclerView(RecyclerView recyclerView) {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int scrollY = recyclerView.computeVerticalScrollOffset();
				onScrollChanged(dy, scrollY);
			}
		});
	}

	public void attachScrollView(CusScrollView scrollView) {
		scrollView.addScrollListener((x, y, oldX, oldY) -> {
			onScrollChanged(y - oldY, y);
		});
	}

	public void attachListView(MultiScrollListView listView) {
		listView.addOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int scrollY = computeScrollOffset(view);
				onScrollChanged(scrollY - lastScroll, scrollY);
				if (enabled) {
					lastScroll = scrollY;
				}
			}
		});
	}

	/**
	 * Toggling either way slides the header back into view.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		slideIn();
	}
}
