package com.talvoria.qtx.activity.dynamic.discuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.qtx.vo.contact.User;

import java.util.ArrayList;
import java.util.List;

/** Members who have read a discussion: name and position. */
public class DiscussReadAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<User> list;

	public DiscussReadAdapter(Context context, List<User> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void notifyDataSetChangedEx(List<User> list) {
		this.list = list == null ? new ArrayList<User>() : list;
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
		User user = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(user.getRealname());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(user.getOffer());
		return convertView;
	}
}
