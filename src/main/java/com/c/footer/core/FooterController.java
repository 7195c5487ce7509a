/*
 * Holds the state behind the load-more footer of one ListView: the attached list, its loading,
 * finished and empty views, the load listener and the no-more-data flag. attach must be called
 * first, because it stores the list, takes the Activity from the list's context and installs a
 * ScrollListener that reads this state back through the getters on every scroll. setLoadingLayout,
 * setLoadingView, setEmptyView and setNoMoreData all use the list, and inflation uses the
 * Activity. Visibility changes go through setLoadingVisible, which acts on the footer view, and
 * setEmptyVisible, which hands the empty view to FooterHelper to be swapped.
 */
package com.c.footer.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.c.footer.LoadMoreRes;
import com.c.footer.exception.EmptyViewMissingException;
import com.c.footer.exception.ListViewMissingException;
import com.c.footer.listener.OnLoadListener;
import com.c.footer.scroll.ScrollListener;
import com.c.footer.view.FooterHelper;
import com.c.footer.view.ViewInflater;

/**
 * Controls footer settings for {@link com.c.footer.LoadMore} .
 */
public class FooterController {

	/**
	 * Parent captured in setEmptyView; FooterHelper removes and re-adds the empty view inside this
	 * group.
	 */
	private ViewGroup emptyParent;

	private ListView listView;
	private Activity activity;
	
	private View loadingView;
	private View finishedView;
	private View emptyView;
	
	private OnLoadListener listener;
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * -1 means no threshold, since isThresholdSet counts only values above -1.
	 */
	private int threshold = -1;
	
	/**
	 * Last value passed to setEmptyVisible; while it is true, ScrollListener skips its load logic.
	 */
	private boolean hidden;
	private boolean noMoreData;
	
	private void init() throws ListViewMissingException {
		
		if (listView == null) {
			
			throw new ListViewMissingException();
		}
		
		// The list's context must be an Activity or this cast throws; the Activity is later used
		// for inflating and for display metrics.
		activity = (Activity) listView.getContext();

		// This local listener is not stored in the scrollListener field, which holds a separate
		// listener that ScrollListener forwards events to.
		ScrollListener scrollListener = new ScrollListener(this);
		listView.setOnScrollListener(scrollListener);
	}
	
	public void hideAll() {
		
		setLoadingVisible(false);
		setEmptyVisible(false);
	}
	
	public void setLoadingLayout(int loadingLayout) {
		
		// Inflated without a parent, because setLoadingView then adds it to the list as a footer.
		loadingView = ViewInflater.inflate2(activity, loadingLayout, null, false);
		setLoadingView(loadingView);
	}

	public void setLoadingView(View loadingView) {
		
		this.loadingView = loadingView;
		// A null view falls back to the library's default loading layout.
		if (this.loadingView == null) {
			
			this.loadingView = ViewInflater.inflate2(activity, LoadMoreRes.Layout2.loading, null, false);
		}

		listView.addFooterView(this.loadingView);
	}
	
	public void attach(final ListView listView) throws ListViewMissingException {
		
		this.listView = listView;
		init();
	}
	
	public void setOnLoadListener(OnLoadListener listener) {
		
		this.listener = listener;
	}
	
	public void setLoadingVisible(boolean state) {
		
		if (loadingView != null) {
			
			loadingView.setVisibility(state ?   View.VISIBLE : View.GONE);
		}
	}

	public int getFooterCount() {
		
		if (listView == null) {

			return 0;
		}
		
		return listView.getFooterViewsCount();
	}
	
	public void setEmptyView(View emptyView) {
		
		this.emptyView = emptyView;
		listView.setEmptyView(emptyView);

		// The empty view must already sit in a layout here, since its current parent is what
		// FooterHelper later removes it from and adds it back to.
		emptyParent = (ViewGroup) this.emptyView.getParent();
	}
	
	public void setEmptyVisible(boolean state) {
		
		hidden = state;
		FooterHelper.updateEmptyView(activity, listView, hidden, emptyParent, emptyView);
	}

	public void setFinishedView() {
		// Only inflated here, not added as a footer; setNoMoreData(false) removes it from the list
		// if it was set.
		finishedView = ViewInflater.inflate2(activity, LoadMoreRes.Layout2.loading_finish, null, false);
	}

	public void setNoMoreData(boolean state){
		this.noMoreData = state;
		// true drops the loading footer so no loading row shows at the end; false drops the
		// finished view and re-adds the loading view. Removing before adding keeps one copy as the
		// last footer, so with the loading view already attached the footer count stays the same.
		if(state){
			listView.removeFooterView(loadingView);
		}else{
			if(null != finishedView) {
				listView.removeFooterView(finishedView);
			}
			if(null != loadingView) {
				listView.removeFooterView(loadingView);
				listView.addFooterView(loadingView);
			}
		}
	}

	public boolean isHidden() {
		
		return hidden;
	}

	public void showEmpty() throws EmptyViewMissingException {
		
		if (emptyView == null) {
			
			throw new EmptyViewMissingException();
		}
		
		setEmptyVisible(true);
	}
	
	public int getThreshold() {
		
		return threshold;
	}
	
	public boolean isThresholdSet() {
		
		return threshold > -1;
	}
	
	public OnLoadListener getListener() {
		
		return listener;
	}
	
	public AbsListView.OnScrollListener getScrollListener() {
		
		return scrollListener;
	}

	public boolean isNoMoreData() {
		return noMoreData;
	}
}
