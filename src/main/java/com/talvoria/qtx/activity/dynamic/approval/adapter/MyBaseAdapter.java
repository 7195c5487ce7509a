/*
 * Inflates one layout for each new row, reuses rows through their view tag and leaves the data
 * binding to subclasses. init must run first, as the subclass constructors do, because getView
 * uses the inflater and layout id that init stores.
 */
package com.talvoria.qtx.activity.dynamic.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qiguolong.myanotation.MyAnnotationUtil;

public abstract class MyBaseAdapter extends BaseAdapter
{
	LayoutInflater layoutInflater;

	int resId;

	public void init(Context con, int layouID) {
		layoutInflater = LayoutInflater.from(con);
		this.resId = layouID;
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A new holder is made on every call, but it is kept only when a row is inflated; a reused
		// row takes the holder stored in its tag.
		Object v = getViewHolder();

		if (convertView == null) {
			convertView = layoutInflater.inflate(resId, null);
			initView(v, convertView);
			convertView.setTag(v);
		} else {
			v = convertView.getTag();
		}
		// Binding runs before initConvertview, so any size change a subclass makes is applied
		// after the content is set.
		initViewHolder(v, position);
		initConvertview(convertView, position);

		return convertView;

	}

	/**
	 * 需要自定义Host的属性，使用convertView。可以使用dp单位
	 * 
	 * @param position
	 */
	protected void initConvertview(View convertView, int position) {

	}

	public void initView(Object vObject, View convertView) {
		MyAnnotationUtil.initView(vObject, convertView);
	}

	abstract public int getCount();

	abstract public void initViewHolder(Object vObject, int position);

	abstract public Object getViewHolder();
}
