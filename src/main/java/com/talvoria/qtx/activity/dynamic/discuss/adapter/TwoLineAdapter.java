package com.talvoria.qtx.activity.dynamic.discuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The discussion and micro blog lists: one two-line row per item; subclasses say what each line shows. */
public abstract class TwoLineAdapter<T> extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<T> list;

	protected TwoLineAdapter(Context context, List<T> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	protected abstract String firstLine(T item);

	protected abstract String secondLine(T item);

	public void notifyDataSetChangedEx(List<T> list) {
		this.list = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		T item = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(firstLine(item));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(secondLine(item));
		return convertView;
	}
}
