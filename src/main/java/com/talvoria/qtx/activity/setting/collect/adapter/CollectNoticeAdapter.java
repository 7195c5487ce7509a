/*
 * Binds saved notices to swipe-list rows for CollectNoticeActivity, which passes in its own
 * listNotice, so both sides work on one list. getView recycles rows through ViewHolder, attaches
 * share and delete listeners for the current position and calls switchModleShow, which colours the
 * title by the isClick flag the fragment sets when a row is tapped. Delete removes the notice row
 * named by the button's id tag, then closes open rows and dismisses the position. Removing the
 * entry from the list is left to the fragment's onDismiss.
 */
package com.talvoria.qtx.activity.setting.collect.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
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
import com.talvoria.qtx.activity.dynamic.notice.dao.NoticesDao;
import com.talvoria.qtx.vo.contact.Notices;

import java.util.List;

/**
 * 已收藏的通知适配器
 *
 */
public class CollectNoticeAdapter extends ArrayAdapter<Notices> {
	private static final String TAG = "AboutAccsAdapter";
	String id;
	private SwipeListView mSwipeListView;
	/**
	 * The fragment's listNotice itself, so entries the fragment removes or marks clicked are what
	 * the next getView sees.
	 */
	private List<Notices> objects;
	private LayoutInflater mInflater;
	private Notices acc;
	Context ctx;

	public CollectNoticeAdapter(Context context, int textViewResourceId,
			List<Notices> listNotice, SwipeListView mSwipeListView) {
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

		// Child views are found only when a row is first inflated; reused rows get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.collect_notices_item,
					parent, false);
			holder = new ViewHolder();
			holder.notices_time = (TextView) convertView
					.findViewById(R.id.notices_time);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.notices_title);
			holder.mBackDelete = (Button) convertView
					.findViewById(R.id.example_row_b_action_2);
			holder.notices_share = (RelativeLayout)convertView.findViewById(R.id.collect_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取数据
		acc = objects.get(position);
		// 分享时使用本行的数据
		final Notices shared = acc;
		// Listeners are re-set each bind because rows are recycled; the share handler uses shared
		// rather than acc, which later getView calls overwrite.
		holder.notices_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(android.content.Intent.ACTION_SEND);      
		        intent.setType("text/plain");      
		        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"分享");      
		        // Html.fromHtml turns the content markup into styled text, and concatenation
		        // reduces it to the plain string sent as EXTRA_TEXT.
		        intent.putExtra(android.content.Intent.EXTRA_TEXT,"title:"+shared.getTitle()+"\n"+"content:"+Html.fromHtml(shared.getContent()));      
		        ctx.startActivity(Intent.createChooser(intent, "分享"));  
			}
		});
		holder.mBackDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/toc";
				Log.i(TAG, "===========position=" + position);
				Log.i(TAG, "===========id=" + id);
				// Shadows the field id that the log line above prints; the deletion uses this tag
				// value set in switchModleShow.
				Object id = v.getTag();
				NoticesDao pdDao = new NoticesDao(ctx);
				acc = getTestData(id);
				pdDao.delete("notice",
						"id=?", new String[] { id.toString() });
				pdDao.close();
				mSwipeListView.closeOpenedItems();
				// The fragment's onDismiss removes listNotice entries by position and refreshes
				// the adapter; this handler only deletes the stored row and starts the dismissal.
				mSwipeListView.dismiss(position);

			}
		});
		// 获取数据
		Notices item = getItem(position);

		// 展示
		switchModleShow(holder, item);
		return convertView;
	}

	// 展示通知
	public void switchModleShow(ViewHolder holder, Notices item) {
		// The null-tolerant "1".equals check shows notices the fragment marked as opened in the
		// lighter colour and everything else in black.
		if ("1".equals(item.getIsClick())) {
			// 已点击
			holder.tv_title.setTextColor(0xffcedadd);
		} else {
			holder.tv_title.setTextColor(0xFF000000);
		}
		// More than 12 characters are trimmed to 12 plus "... ": an 18-character title shows 12
		// characters and the dots, while 12 or fewer show unchanged.
		if (item.getTitle().length() > 12) {
			holder.tv_title.setText(item.getTitle().subSequence(0, 12)
					+ "... ");
		} else {
			holder.tv_title.setText(item.getTitle());
		}
		holder.notices_time.setText(item.getSendtime());
		// The delete handler reads this tag to pick the row to remove.
		holder.mBackDelete.setTag(item.getId());

	}

	/**
	 * Loads the one notice row with the given id and closes the DAO before returning it.
	 */
	private Notices getTestData(Object id) {
		NoticesDao pdDao = new NoticesDao(ctx);
		Notices pushDomainList = pdDao.queryObject(Notices.class, "notice",
				new String[] { "*" }, "id=?", new String[] { id.toString() });
		pdDao.close();
		return pushDomainList;
	}

	class ViewHolder {
		TextView notices_time, tv_title;
		Button mBackDelete;
		RelativeLayout notices_share;
	}

}
