/*
 * Feeds a flat list of Notices into a ListView, one row per notice, and recycles row views through
 * a ViewHolder stored in each view's tag. notifyDataSetChangedEx swaps in a new list, using an
 * empty list in place of null, and then asks the list to redraw. getView reads the level, color,
 * scale, title, info and attach values of the notice at a position to fill its row. The notice and
 * levelType fields only hold values from the most recent getView call.
 */
package com.talvoria.qtx.activity.dynamic.notice;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.vo.contact.Notices;

import java.util.ArrayList;

/**
 * 通知界面adapter
 */
public class SearchNoticesAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Notices> list_notices;
	private String isRead;
	private String noticeId;
	private Notices notice;
	private String listnotices;
	private String sendtime;
	private String levelType;
	private String error = "0";

	/**
	 * Stores the list as given, which may be null; getCount reports zero rows for a null list.
	 */
	public SearchNoticesAdapter(Context context,
			ArrayList<Notices> list_notices) {
		this.context = context;
		this.list_notices = list_notices;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * After this call the backing list is never null, so later getItem and getView calls work on
	 * an empty list rather than a missing one.
	 */
	public void notifyDataSetChangedEx(ArrayList<Notices> list_notices01) {
		this.list_notices = list_notices01;
		if (this.list_notices == null)
			this.list_notices = new ArrayList<Notices>();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list_notices == null ? 0 : list_notices.size();
	}

	@Override
	public Object getItem(int position) {
		return list_notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a new row: it is inflated once, its child views are looked up
		// once into a ViewHolder, and the holder is kept with setTag. A recycled row reuses that
		// holder, so every view below must be set on each call, or the row shows stale values from
		// another notice.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notices_home_list_item,
					null);
			holder = new ViewHolder();
			holder.notices_attach_name=(TextView)convertView.findViewById(R.id.notices_attach_name);
			holder.iv_notices_home_title = (TextView) convertView
					.findViewById(R.id.notices_Item_tongzhi);
			holder.iv_notices_home_text = (TextView) convertView
					.findViewById(R.id.notices_jianyao);

			holder.notices_scale = (TextView) convertView
					.findViewById(R.id.notices_scale);
			holder.notices_xianshi = (RelativeLayout) convertView
					.findViewById(R.id.notices_xianshi01);
			holder.iv_notices_home_img = (ImageView) convertView
					.findViewById(R.id.important_or_not);
			holder.notices_attach=(RelativeLayout)convertView.findViewById(R.id.notices_attach);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		notice = list_notices.get(position);
		levelType = notice.getLevel(); // 重要or不重要
		// Level "1" gets the yiban background; any other level, null included, gets the important
		// one.
		if ("1".equals(levelType)) {
			holder.iv_notices_home_img
					.setBackgroundResource(R.drawable.yiban);
		} else {
			holder.iv_notices_home_img
					.setBackgroundResource(R.drawable.important);
		}

		System.out.println("notice.getColor()" + notice.getColor());
		// The color text picks the scale color: green, yellow, or red for anything else, including
		// null. The text is always the scale plus "%", so a scale of "80" shows "80%".
		if ("绿色".equals(notice.getColor())) {
			holder.notices_scale.setText(notice.getScale() + "%");
			holder.notices_scale.setTextColor(Color.GREEN);
		} else if ("黄色".equals(notice.getColor())) {
			holder.notices_scale.setText(notice.getScale() + "%");
			holder.notices_scale.setTextColor(Color.YELLOW);
		} else {
			holder.notices_scale.setText(notice.getScale() + "%");
			holder.notices_scale.setTextColor(Color.RED);
		}

		holder.iv_notices_home_title.setText(notice.getTitle());

		// Info longer than 11 characters is cut to its first 10 plus "...". A 12-character text
		// shows 10 characters and "...", while an 11-character text is shown whole.
		if (notice.getInfo() != null && notice.getInfo().length() > 11) {
			holder.iv_notices_home_text.setText(notice.getInfo().subSequence(0,
					10) + "...");
		} else {
			holder.iv_notices_home_text.setText(notice.getInfo());
		}
		String attach = notice.getAttach();
		// Visibility is set in both branches because recycled rows would otherwise keep the
		// attachment area from an earlier notice.
		if (attach != null && !attach.equals("")) {
			// Only the part after the last dot is shown, so "plan.pdf" shows "附件.pdf". Without a
			// dot, lastIndexOf gives -1 and substring(0) keeps the whole name.
			int filestart = attach.lastIndexOf(".");
			String attachname = attach.substring(filestart + 1);
			holder.notices_attach_name.setText("附件." + attachname);
			holder.notices_attach.setVisibility(View.VISIBLE);
		} else {
			holder.notices_attach.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the child views found in getView so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView iv_notices_home_img;

		TextView iv_notices_home_title;
		TextView iv_notices_home_text;

		// 紧急程度
		TextView notices_scale;

		RelativeLayout notices_xianshi;
		// 附件，附件名
		TextView notices_attach_name,iv_notices_home_time;
		RelativeLayout notices_attach;
	}

}
