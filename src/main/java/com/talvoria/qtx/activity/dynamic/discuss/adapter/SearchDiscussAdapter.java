/*
 * Binds a list of Discuss records to rows of the discuss_search_item layout for a list widget. The
 * list is set in the constructor and replaced by notifyDataSetChangedEx, which then asks the
 * widget to redraw. getCount treats a null list as empty. For each row, getView reuses a recycled
 * view through its ViewHolder tag. It then fills in the importance icon, the subject, the content
 * (shortened when long), the attachment's file extension, and an approval-rate icon with colored
 * percentage text.
 */
package com.talvoria.qtx.activity.dynamic.discuss.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.discuss.util.Discuss;
import com.talvoria.qtx.activity.lockpattern.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论搜索结果的适配器
 *
 */
public class SearchDiscussAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Backing rows. This can be null only if the constructor received null, because
	 * notifyDataSetChangedEx replaces null with an empty list.
	 */
	private List<Discuss> list_discuss;
	/**
	 * These two fields, and attach below, are scratch values overwritten on every getView call, so
	 * they hold only the row bound last.
	 */
	private Discuss discuss;
	private String attach;

	public SearchDiscussAdapter(Context cxt, List<Discuss> list) {
		context = cxt;
		list_discuss = list;
		inflater = LayoutInflater.from(cxt);
	}

	/**
	 * Replaces the backing list and triggers a redraw. A null argument becomes a new empty list,
	 * so the list is non-null after this call.
	 */
	public void notifyDataSetChangedEx(List<Discuss> list) {
		if (list == null) {
			list = new ArrayList<Discuss>();
		}

		this.list_discuss = list;
		System.out.println("开始");
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list_discuss == null ? 0 : list_discuss.size();
	}
	@Override
	public Object getItem(int position) {
		return list_discuss.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are inflated and looked up only for a fresh row. A recycled convertView
		// already carries its ViewHolder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.discuss_search_item, null);
			holder = new ViewHolder();
			holder.iv_discuss_home_img01 = (ImageView) convertView
					.findViewById(R.id.important_or_not01);
			holder.discuss_hand01 = (ImageView) convertView
					.findViewById(R.id.discuss_hand);
			holder.iv_discuss_home_title01 = (TextView) convertView
					.findViewById(R.id.discuss_Item_title01);
			holder.iv_discuss_home_text01 = (TextView) convertView
					.findViewById(R.id.discuss_concise01);
			holder.discuss_scale01 = (TextView) convertView
					.findViewById(R.id.discuss_scale01);
			holder.discuss_attach_name01 = (TextView) convertView
					.findViewById(R.id.discuss_attach_name01);
			holder.discuss_attach01 = (RelativeLayout) convertView
					.findViewById(R.id.discuss_attach01);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		System.out.println("list  " + list_discuss.size());
		discuss = list_discuss.get(position);

		if (discuss.getIsimport().equals("1"))// 判断isimport 的值，为"1"则为重要讨论，反之，一般讨论
		{
			holder.iv_discuss_home_img01
					.setBackgroundResource(R.drawable.discuss_important);
		} else {
			holder.iv_discuss_home_img01
					.setBackgroundResource(R.drawable.discuss_general);
		}
		holder.iv_discuss_home_title01.setText("" + discuss.getSubject());
		// Content over 28 characters is shown as characters 3 through 15 plus "..." and is not
		// parsed as HTML; for example, a 40-character text shows 13 characters and the ellipsis.
		// Shorter content is rendered as HTML.
		if (discuss.getContent().length() > 28) {
			holder.iv_discuss_home_text01.setText(discuss.getContent().substring(
					3, 16)
					+ "...");
		} else {
			holder.iv_discuss_home_text01.setText(Html
					.fromHtml(discuss.getContent()));
		}
		// A null file URL hides the attachment block. Otherwise the text after the last dot is
		// shown, so "files/plan.doc" gives "附件.doc". A URL with no dot shows in full, because
		// lastIndexOf returns -1 and substring(0) keeps the whole string.
		attach = discuss.getFileurl();
		// 判断用户是否上传附件
		if (attach == null) {
			holder.discuss_attach01.setVisibility(View.GONE);
		} else {
			holder.discuss_attach01.setVisibility(View.VISIBLE);
			int filestart = attach.lastIndexOf(".");
			String attachname = attach.substring(filestart + 1);
			holder.discuss_attach_name01.setText("附件." + attachname);
		}

		// 设置好评率
		float votePercent = -5f;
		// 根据百分比设置图标和文字颜色
		if (StringUtil.isNotEmpty(discuss.getVotepercent())) {
			// If StringUtil.isNotEmpty rejects the value, the -5 sentinel stays. Any other text
			// must parse as a float, or Float.parseFloat throws.
			votePercent = Float.parseFloat(discuss.getVotepercent());
		}

		// Both -5 (missing) and -1 leave the icon and color unchanged and display 0.0%. Other
		// values fall into buckets: exactly 100, 80 and up, 60 and up, 30 and up, above 0, and 0
		// or below. For example, "75" picks the 60–80 icon with color 0xaaffd500 and shows
		// "75.0%".
		if (votePercent != -1 && votePercent != -5) {
			if (votePercent == 100) {
				holder.discuss_hand01
						.setBackgroundResource(R.drawable.discus_goodrate100);
				holder.discuss_scale01.setTextColor(0xaa0eff00);
			} else if (votePercent >= 80) {
				holder.discuss_hand01
						.setBackgroundResource(R.drawable.discus_goodrate80_100);
				holder.discuss_scale01.setTextColor(0xaa0eff00);
			} else if (votePercent >= 60) {
				holder.discuss_hand01
						.setBackgroundResource(R.drawable.discus_goodrate60_80);
				holder.discuss_scale01.setTextColor(0xaaffd500);
			} else if (votePercent >= 30) {
				holder.discuss_hand01
						.setBackgroundResource(R.drawable.discus_goodrate30_60);
				holder.discuss_scale01.setTextColor(0xaaf87709);
			} else if (votePercent > 0) {
				holder.discuss_hand01
						.setBackgroundResource(R.drawable.discus_goodrate0_30);
				holder.discuss_scale01.setTextColor(0x88f87709);
			} else {
				holder.discuss_hand01
						.setBackgroundResource(R.drawable.discus_goodrate);
				holder.discuss_scale01.setTextColor(0x88f87709);
			}
		} else {
			votePercent = 0;
		}

		holder.discuss_scale01.setText(votePercent + "%");

		return convertView;
	}
	/**
	 * Caches a row's child views so that recycled rows skip findViewById. There is one instance
	 * per inflated row, stored on it with setTag.
	 */
	class ViewHolder {
		ImageView iv_discuss_home_img01;
		ImageView discuss_hand01;
		TextView iv_discuss_home_title01;
		TextView iv_discuss_home_text01;
		TextView discuss_scale01;
		TextView discuss_attach_name01;
		RelativeLayout discuss_attach01;
	}
}
