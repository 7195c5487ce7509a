package com.talvoria.qtx.activity.dynamic.sign.adapterl;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that is called when changes happen to the data
	 * used by this adapter
	 * 
	 * @param observer
	 *            the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Creates a view for an item
	 * 
	 * @param index
	 *            item index
	 * @param cachedView
	 *            the automatically cached view
	 * @param parent
	 *            the parent <code>ViewGroup</code>
	 * @return the view for a specified item
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Creates an empty view. This could be when not exists data at all or after
	 * the last entry, etc.
	 * 
	 * @param cachedView
	 *            the inautotmatically cached view
	 * @param parent
	 *            the parent <code>ViewGroup</code>
	 * @return the empty view
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * @return the items count the adapter can return
	 */
	public int getItemsCount();
}
