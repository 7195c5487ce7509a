package com.c.footer;

import android.view.View;
import android.widget.ListView;

import com.c.footer.core.FooterController;
import com.c.footer.exception.EmptyViewMissingException;
import com.c.footer.exception.ListViewMissingException;
import com.c.footer.listener.OnLoadListener;

/**
 * Manages Footer view for when there's more data being loaded.
 */
public class LoadMore {

	private FooterController controller;

	/**
	 * The controller starts with no ListView, so attach must come before any layout, view or
	 * empty-view setter, since those reach the list or its Activity.
	 */
	public LoadMore() {

		controller = new FooterController();
	}

	/**
	 * Hide all footers (loading view and empty view).
	 */
	public void hide() {

		controller.hideAll();
	}

	/**
	 * Set custom layout for the loading view.
	 * @param loadingLayout loading view to be used
	 */
	public void setLoadingLayout(int loadingLayout) {
		
		controller.setLoadingLayout(loadingLayout);
	}

	/**
	 * Set the view shown while the list is empty.
	 * @param loadingView view to be used as the empty view
	 */
	public void setLoadingView(View loadingView) {
		
		// Despite its name, this sets the list's empty view, not the loading footer. The view must
		// already have a parent, because the controller keeps that parent to swap views later.
		controller.setEmptyView(loadingView);
	}

	/**
	 * Attach {@link ListView} to receive scroll events.
	 * @param listView {@link ListView} to be set.
	 * @throws ListViewMissingException if anyone attempts to initialize this class without supplying a {@link ListView}.
	 */
	public void attach(ListView listView) throws ListViewMissingException {
		
		// Replaces any scroll listener already set on the list. A null list throws instead of
		// being stored quietly.
		controller.attach(listView);
	}
	
	/**
	 * Set listener in order to make a request when more data is needed.
	 * @param listener call {@link OnLoadListener#onLoad} when more data is requested.
	 */
	public void setOnLoadListener(OnLoadListener listener) {
		
		controller.setOnLoadListener(listener);
	}

	/**
	 * Mark whether there is no more data to load; when true the loading footer is removed.
	 * @param state true if there is no more data
	 */
	public void setLoadingVisible(boolean state) {

		// True removes the loading footer and stops scroll-driven loads. False puts the loading
		// footer back at the end.
		controller.setNoMoreData(state);
	}

	public void setFinishedView(){
		// Only inflates the finished view and never adds it to the list.
		controller.setFinishedView();
	}

	/**
	 * Display empty view.
	 * @throws EmptyViewMissingException if no empty view has been set.
	 */
	public void showEmpty() throws EmptyViewMissingException {
		
		controller.showEmpty();
	}

	/**
	 * Get instance of controller. You may want to call controller functions.
	 * @return instance of controller.
	 */
	public FooterController getController() {
		
		return controller;
	}
}
