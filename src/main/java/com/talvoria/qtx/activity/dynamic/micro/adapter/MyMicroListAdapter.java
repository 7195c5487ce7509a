package com.talvoria.qtx.activity.dynamic.micro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.qtx.activity.dynamic.micro.image.MyBean;

import java.util.List;

/** Posts of the micro blog: author, then text. */
public class MyMicroListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<MyBean> list;

	public MyMicroListAdapter(Context context, List<MyBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
		MyBean b = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(b.name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(b.content);
		return convertView;
	}
}
