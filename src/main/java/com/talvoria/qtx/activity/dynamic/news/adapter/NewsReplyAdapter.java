/*
 * Feeds a ListView with the replies to a news item, one new_reply_item row per NewsreplyJsonVo,
 * showing the replier's icon, reply text, send time and name. Rows are recycled through a
 * ViewHolder stored as the view's tag. notifyDataSetChangedEx swaps in a new list, using an empty
 * one for null, and then asks the list to redraw.
 */
package com.talvoria.qtx.activity.dynamic.news.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.news.util.NewsreplyJsonVo;
import com.talvoria.qtx.util.AsynImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsReplyAdapter extends BaseAdapter {
	private static final String TAG = "NewsReplyAdapter";
	Context context;
	LayoutInflater inflater;

	List<NewsreplyJsonVo> new_list;

	public NewsReplyAdapter(Context context, List<NewsreplyJsonVo> new_list) {
		this.context = context;
		this.new_list = new_list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Null becomes an empty list. The field is assigned before notifyDataSetChanged so that the
	 * redraw sees the new replies.
	 */
	public void notifyDataSetChangedEx(List<NewsreplyJsonVo> list_news) {
		List<NewsreplyJsonVo> list;
		if (list_news == null) {
			list = new ArrayList<NewsreplyJsonVo>();
		} else {
			list = list_news;
		}
		this.new_list = list;
		notifyDataSetChanged();
	};

	@Override
	public int getCount() {
		// Returns zero while no list is set; getItem and getView expect positions below this
		// count.
		return new_list == null ? 0 : this.new_list.size();
	}

	@Override
	public Object getItem(int position) {
		return new_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once per inflated row and cached in its tag; recycled rows
		// reuse them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_reply_item, null);
			holder = new ViewHolder();
			holder.new_reply_img = (ImageView) convertView
					.findViewById(R.id.new_reply_Image);

			holder.new_reply_text = (TextView) convertView
					.findViewById(R.id.new_reply_content);
			holder.new_reply_time = (TextView) convertView
					.findViewById(R.id.new_reply_time);
			holder.new_reply_name = (TextView) convertView
					.findViewById(R.id.new_reply_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The reply's user icon name fills {icon}, and setting_img is the drawable passed with the
		// URL to the loader.
		String url = "http://203.0.113.10:8887/attach/file/{icon}_l.jpg"
				.replace("{icon}", new_list.get(position).getUsericon());
		Log.i(TAG, url);
		AsynImageLoader asynImageLoader = new AsynImageLoader();
		asynImageLoader.showImageAsyn(holder.new_reply_img, url,
				R.drawable.setting_img, true);
		System.out.println("new_list.get(arg0).getUsericon()"
				+ new_list.get(position).getUsericon());
		// All three text fields are set on every call, overwriting whatever a recycled row showed
		// before.
		holder.new_reply_text.setText(new_list.get(position).getContent());

		holder.new_reply_time.setText(new_list.get(position).getSendtime());

		holder.new_reply_name.setText(new_list.get(position).getUsername());
		return convertView;
	}

	class ViewHolder {
		ImageView new_reply_img;
		TextView new_reply_text;
		TextView new_reply_time;
		TextView new_reply_name;
	}
}
