/*
 * Feeds a ListView with news rows built from a list of NewsJsonVo items, and greys the title of
 * any item whose id is in the clicks list. getView inflates new_list_item only when no recycled
 * row is offered and caches the row's child views in a ViewHolder tag. It then fills the title,
 * shortened content, click count and reply count, and starts an image load from a URL built from
 * the item's pic. notifyDataSetChangedEx swaps both lists and then triggers a redraw.
 */
package com.talvoria.qtx.activity.dynamic.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.news.util.NewsJsonVo;
import com.talvoria.qtx.util.NotAsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 新闻列表适配器
 */
public class NewsAdapter extends BaseAdapter {
	private static final String TAG = "NewsAdapter";
	private String Tag = "NewsAdapter";
	// 新闻源
	private ArrayList<NewsJsonVo> list_news;
	/**
	 * Ids of items already opened; getView checks each item's getId() against this list. The
	 * constructor and notifyDataSetChangedEx store the list they are given as it is.
	 */
	public List<String> clicks = new ArrayList<String>();
	private LayoutInflater inflater;
	private Context context;
	private NewsJsonVo newsJsonVo;
	private ViewHolder mViewHolder = null;

	private int i = 0;

	public NewsAdapter(Context context, ArrayList<NewsJsonVo> list_news,
			List<String> clicks) {
		super();
		this.context = context;
		this.list_news = list_news;
		this.inflater = LayoutInflater.from(context);
		this.clicks = clicks;
	}

	/**
	 * A null news list becomes an empty one, so getCount reports 0. Both fields are assigned
	 * before notifyDataSetChanged so that the refresh reads the new data.
	 */
	public void notifyDataSetChangedEx(ArrayList<NewsJsonVo> list_news,
			List<String> click) {
		ArrayList<NewsJsonVo> list;
		if (list_news == null) {
			list = new ArrayList<NewsJsonVo>();
		} else {
			list = list_news;
		}
		this.clicks = new ArrayList<String>();
		this.clicks = click;
		this.list_news = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list_news == null ? 0 : list_news.size();
	}

	@Override
	public Object getItem(int position) {
		return list_news.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when the list is replaced or reordered.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// The layout is inflated and findViewById run only for a fresh row; a recycled row gets
		// its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_list_item, null);

			mViewHolder = new ViewHolder();

			mViewHolder.new_home_img = (ImageView) convertView
					.findViewById(R.id.new_item_image);
			mViewHolder.new_home_title = (TextView) convertView
					.findViewById(R.id.new_item_title);
			mViewHolder.new_home_text = (TextView) convertView
					.findViewById(R.id.new_item_content);
			mViewHolder.new_people_time = (Button) convertView
					.findViewById(R.id.new_item_people);
			mViewHolder.new_comment_time = (Button) convertView
					.findViewById(R.id.new_item_comment);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();

		}
		newsJsonVo = list_news.get(position);

		// The item's pic value fills the {icon} slot of a fixed address template.
		String url = "http://203.0.113.10:8887/attach/file/{icon}_l.jpg"
				.replace("{icon}", newsJsonVo.getPic());
		Log.i(TAG, "--------------------------");
		Log.i(TAG, url);
		// The clicks list must not be null. Read items get grey 0xff999999 titles and others get
		// black. Both branches set a colour because a recycled row may still have the other one.
		if (clicks.contains(newsJsonVo.getId())) {
			mViewHolder.new_home_title.setTextColor(0xff999999);
		} else {
			mViewHolder.new_home_title.setTextColor(0xff000000);
		}
		mViewHolder.new_home_title.setText(newsJsonVo.getTitle());
		Log.i(TAG, newsJsonVo.getTitle());
		// Content must not be null. Text longer than 16 characters is cut to its first 16 plus
		// "...", so a 20-character text shows 16 characters and an ellipsis, while a text of
		// exactly 16 shows in full.
		if (newsJsonVo.getContent().length() > 16) {
			mViewHolder.new_home_text.setText(newsJsonVo.getContent()
					.substring(0, 16) + "...");
		} else {
			mViewHolder.new_home_text.setText(newsJsonVo.getContent());
		}
		mViewHolder.new_people_time.setText(newsJsonVo.getClicknum());
		mViewHolder.new_comment_time.setText(newsJsonVo.getReplynum());
		// A new loader is created on each call; ic_launcher is the drawable passed along with the
		// URL.
		NotAsyncImageLoader asynImageLoader = new NotAsyncImageLoader();
		asynImageLoader.showImageAsyn(mViewHolder.new_home_img, url,
				R.drawable.ic_launcher, true);
		return convertView;
	}

	/**
	 * Holds the row's child views so that recycled rows skip repeated lookups.
	 */
	class ViewHolder {
		ImageView new_home_img;
		TextView new_home_title;
		TextView new_home_text;
		Button new_people_time;
		Button new_comment_time;

	}
}
