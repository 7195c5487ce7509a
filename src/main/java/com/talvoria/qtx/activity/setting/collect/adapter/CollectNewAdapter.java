/*
 * Binds saved news items to swipe-list rows that carry a share action and a delete button. getView
 * recycles row views through ViewHolder, sets new share and delete listeners for the current
 * position, and leaves text, colour and the delete button's id tag to switchModleShow. Sharing
 * sends the item's title and content as plain text through a chooser. Deleting removes the news
 * row whose id is in the button's tag, closes open rows and dismisses the position in the
 * SwipeListView, without editing objects here.
 */
package com.talvoria.qtx.activity.setting.collect.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.news.dao.NewsDao;
import com.talvoria.qtx.activity.dynamic.news.util.NewsJsonVo;

import java.util.List;

/**
 * 已收藏的新闻适配器
 *
 */
public class CollectNewAdapter extends ArrayAdapter<NewsJsonVo> {
	private static final String TAG = "AboutAccsAdapter";
	String id;
	private SwipeListView mSwipeListView;
	/**
	 * The list handed to the ArrayAdapter super constructor; getView indexes into it directly.
	 */
	private List<NewsJsonVo> objects;
	private LayoutInflater mInflater;
	private NewsJsonVo acc;
	Context ctx;

	public CollectNewAdapter(Context context, int textViewResourceId,
			List<NewsJsonVo> listNotice, SwipeListView mSwipeListView) {
		super(context, textViewResourceId, listNotice);
		this.ctx = context;
		this.objects = listNotice;
		this.mSwipeListView = mSwipeListView;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// New views are inflated and their children looked up once; on reuse the holder comes back
		// from the view's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.collect_new_item, parent,
					false);
			holder = new ViewHolder();
			holder.news_time = (TextView) convertView
					.findViewById(R.id.news_time);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.news_title);
			holder.mBackDelete = (Button) convertView
					.findViewById(R.id.example_row_b_action_2);
			holder.news_share = (RelativeLayout)convertView.findViewById(R.id.news_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取数据
		acc = objects.get(position);
		// 分享时使用本行的数据
		final NewsJsonVo shared = acc;
		// Listeners are reset on every bind because recycled views would otherwise act on an
		// earlier row; the share handler reads the captured shared copy because acc changes with
		// each getView call.
		holder.news_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(android.content.Intent.ACTION_SEND);      
		        intent.setType("text/plain");      
		        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"分享");      
		        // Html.fromHtml strips the stored markup to styled text, and concatenation turns
		        // it into the plain string sent as EXTRA_TEXT.
		        intent.putExtra(android.content.Intent.EXTRA_TEXT,"title:"+shared.getTitle()+"\n"+"content:"+Html.fromHtml(shared.getContent()));     
		        ctx.startActivity(Intent.createChooser(intent, "分享"));  
			}
		});
		holder.mBackDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "===========position=" + position);
				Log.i(TAG, "===========id=" + id);
				// This local id, read from the button's tag, shadows the field of the same name
				// that the log line above prints.
				Object id = v.getTag();
				NewsDao pdDao = new NewsDao(ctx);
				acc = getTestData(id);
				pdDao.delete("news",
						"id=?", new String[] { id.toString() });
				pdDao.close();
				mSwipeListView.closeOpenedItems();
				// Only the SwipeListView is told to dismiss this position; objects is left as it
				// is here.
				mSwipeListView.dismiss(position);

			}
		});
		// 获取数据
		NewsJsonVo item = getItem(position);

		// 展示
		switchModleShow(holder, item);
		return convertView;
	}

	// 展示新闻
	public void switchModleShow(ViewHolder holder, NewsJsonVo item) {
		// Using "1".equals means a null isClick falls into the black branch instead of throwing;
		// "1" marks an item as already opened and gives its title the other colour.
		if ("1".equals(item.getIsClick())) {
			// 已点击
			holder.tv_title.setTextColor(0xffcedadd);
		} else {
			holder.tv_title.setTextColor(0xFF000000);
		}
		// Titles over 12 characters become the first 12 plus "... "; a 20-character title shows 12
		// characters and the dots.
		if (item.getTitle().length() > 12) {
			holder.tv_title.setText(item.getTitle().subSequence(0, 12)
					+ "... ");
		} else {
			holder.tv_title.setText(item.getTitle());
		}
		holder.news_time.setText(item.getSendtime());
		// Ties the delete button to this item's id for the click handler.
		holder.mBackDelete.setTag(item.getId());

	}

	/**
	 * Fetches the single news row with the given id and closes the DAO before returning.
	 */
	private NewsJsonVo getTestData(Object id) {
		NewsDao pdDao = new NewsDao(ctx);
		NewsJsonVo pushDomainList = pdDao.queryObject(NewsJsonVo.class, "news",
				new String[] { "*" }, "id=?", new String[] { id.toString() });
		pdDao.close();
		return pushDomainList;
	}

	class ViewHolder {
		TextView news_time, tv_title;
		Button mBackDelete;
		RelativeLayout news_share;
	}

}
