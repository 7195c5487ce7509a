package com.talvoria.qtx.activity.dynamic.discuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.qtx.activity.dynamic.discuss.util.DiscussComment;

import java.util.ArrayList;
import java.util.List;

/** Replies of a discussion: content, then author and time. */
public class DiscussReplyAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<DiscussComment> list;

	public DiscussReplyAdapter(Context context, List<DiscussComment> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void notifyDataSetChangedEx(List<DiscussComment> list) {
		this.list = list == null ? new ArrayList<DiscussComment>() : list;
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
		DiscussComment d = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(d.getContent());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(d.getUsername() + "  " + d.getCreatetime());
		return convertView;
	}
}
