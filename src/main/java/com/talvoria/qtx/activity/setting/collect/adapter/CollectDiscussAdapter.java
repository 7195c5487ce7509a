/*
 * Binds saved discussions to swipe-list rows, each with a share action and a delete button behind
 * the row. getView reuses row views through ViewHolder, attaches fresh listeners for the row's
 * position and calls switchModleShow to fill in the title and time and to tag the delete button
 * with the item id. A delete removes the database row with that id, then asks the SwipeListView to
 * close open rows and dismiss the position. The backing list itself is not changed by this
 * adapter.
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
import com.talvoria.qtx.activity.dynamic.discuss.dao.DiscussDao;
import com.talvoria.qtx.activity.dynamic.discuss.util.Discuss;

import java.util.List;

/**
 * 已收藏的讨论适配器
 *
 */
public class CollectDiscussAdapter extends ArrayAdapter<Discuss> {
	private static final String TAG = "CollectDiscussAdapter";
	private SwipeListView mSwipeListView;
	/**
	 * The same list object passed to the ArrayAdapter super constructor; getView reads it directly
	 * by position.
	 */
	private List<Discuss> listDiscuss;
	private LayoutInflater inflater;
	private Context mContext;
	private Discuss discuss;

	public CollectDiscussAdapter(Context context, int textViewResourceId,
			List<Discuss> listDiscuss, SwipeListView mSwipeListView) {
		super(context, textViewResourceId, listDiscuss);
		mContext = context;
		this.listDiscuss = listDiscuss;
		this.mSwipeListView = mSwipeListView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Rows are recycled, so child lookups happen only when a new view is inflated; the holder
		// is stored as the view's tag and read back on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.collect_discuss_item,
					parent, false);
			holder = new ViewHolder();
			holder.discuss_time = (TextView) convertView.findViewById(
					R.id.discuss_time);
			holder.tv_title = (TextView) convertView.findViewById(
					R.id.discuss_title);
			holder.mBackDelete = (Button) convertView
					.findViewById(R.id.example_row_b_action_2);
			holder.discuss_share = (RelativeLayout)convertView.findViewById(R.id.discuss_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		discuss = listDiscuss.get(position);
		// 分享时使用本行的数据
		final Discuss shared = discuss;
		System.out.println("idididiididid  "+discuss.getId());
		// Listeners are replaced on every bind because a recycled view would otherwise keep the
		// previous row's handlers; sharing uses the captured shared copy, since the discuss field
		// is overwritten by each later getView call.
		holder.discuss_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(android.content.Intent.ACTION_SEND);      
		        intent.setType("text/plain");      
		        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"分享");      
		        // Html.fromHtml turns the stored content markup into styled text, which the
		        // concatenation flattens to plain text for EXTRA_TEXT.
		        intent.putExtra(android.content.Intent.EXTRA_TEXT,"title:"+shared.getSubject()+"\n"+"content:"+Html.fromHtml(shared.getContent()));     
		        mContext.startActivity(Intent.createChooser(intent, "分享"));  
			}
		});
		
		holder.mBackDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "===========position=" + position);
				// The tag was set in switchModleShow, so it is the id of whichever item is bound
				// to this view when the click happens.
				Object id = v.getTag();
				DiscussDao pdDao = new DiscussDao(mContext);
				discuss = getTestData(id);
				pdDao.delete("discuss",
						"id=?", new String[] { id.toString() });
				pdDao.close();
				mSwipeListView.closeOpenedItems();
				// The dismiss is by position; this handler removes nothing from listDiscuss.
				mSwipeListView.dismiss(position);

			}
		});
		// 获取数据
		Discuss item = getItem(position);

		// 展示
		switchModleShow(holder, item);
		return convertView;
	}

	// 展示讨论
	public void switchModleShow(ViewHolder holder, Discuss item) {
		// Subjects longer than 12 characters are cut to the first 12 plus "... ": a 15-character
		// subject shows 12 characters and the dots, while one of exactly 12 shows in full.
		if (item.getSubject().length() > 12) {
			holder.tv_title.setText(item.getSubject().subSequence(0, 12)
					+ "... ");
		} else {
			holder.tv_title.setText(item.getSubject());
		}
		holder.discuss_time.setText(item.getCreatetime());
		// The delete handler reads this tag to know which database row to remove.
		holder.mBackDelete.setTag(item.getId());

	}

	/**
	 * Reads the single discuss row whose id matches and closes its DAO before returning.
	 */
	private Discuss getTestData(Object id) {
		DiscussDao pdDao = new DiscussDao(mContext);
		Discuss pushDomainList = pdDao.queryObject(Discuss.class, "discuss",
				new String[] { "*" }, "id=?", new String[] { id.toString() });
		pdDao.close();
		return pushDomainList;
	}

	class ViewHolder {
		TextView discuss_time, tv_title;
		RelativeLayout discuss_share;
		Button mBackDelete;
	}

}
