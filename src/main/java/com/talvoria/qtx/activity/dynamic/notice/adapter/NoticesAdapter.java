/*
 * Backs an expandable list of notices grouped by NoticesGroupInfo entries. Each group row shows
 * the entry's date and the size of its phoneInfos list, and each child row shows one Notices from
 * that list. As the pinned-header adapter for IphoneTreeView, configurePinnedHeader fills a header
 * view the same way getGroupView fills a group row. notifyDataSetChangedEx swaps the group list
 * and triggers the redraw. Group and child rows are inflated fresh on every call instead of being
 * recycled.
 */
package com.talvoria.qtx.activity.dynamic.notice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.notice.util.IphoneTreeView;
import com.talvoria.qtx.activity.dynamic.notice.util.NoticesGroupInfo;
import com.talvoria.qtx.vo.contact.Notices;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通知界面
 */
@SuppressLint("ResourceAsColor")
public class NoticesAdapter extends BaseExpandableListAdapter implements
		IphoneTreeView.PinnedHeaderAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<NoticesGroupInfo> list_notices;
	private String isRead;
	private String noticeId;
	private Notices notice;
	private String listnotices;
	private String sendtime;
	private String levelType;
	private String error = "0";
	private Date date;
	private String attach = "";
	int i = 0;

	/**
	 * Stores the group list as given; the count and lookup methods treat a null list as having no
	 * groups.
	 */
	public NoticesAdapter(Context context,ArrayList<NoticesGroupInfo> list_notices) {
		this.context = context;
		this.list_notices = list_notices;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Null is replaced by an empty list, so the view methods that index the list without a null
	 * check still find a list.
	 */
	public void notifyDataSetChangedEx(ArrayList<NoticesGroupInfo> list_notices01) {
		this.list_notices = list_notices01;
		if (this.list_notices == null)
			this.list_notices = new ArrayList<NoticesGroupInfo>();
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		// A null list yields zero groups, so the list never asks for group or child views.
		return this.list_notices != null ? this.list_notices.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null list counts as zero children. Otherwise groupPosition must be a valid group index.
		return this.list_notices != null ? this.list_notices.get(groupPosition)
				.phoneInfos.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null instead of throwing when no list is set.
		return this.list_notices != null ? this.list_notices.get(groupPosition)
				: null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.list_notices != null ? this.list_notices.get(groupPosition)
				.phoneInfos.get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions. A child id is only its index within its group, so children of
		// different groups share ids.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// False tells the list view not to rely on the position-based ids across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean paramBoolean,
			View paramView, ViewGroup paramViewGroup) {
		// The recycled paramView is ignored and a new header row is inflated each time. The count
		// is the group's size turned into text, so three notices show "3".
		View view = LayoutInflater.from(context).inflate(
				R.layout.notices_hand, null);
		TextView groupTextView = (TextView) view
				.findViewById(R.id.textView01);
		TextView groupTextView_num = (TextView) view
				.findViewById(R.id.tv_notices_number);
		groupTextView.setText(this.list_notices.get(groupPosition).date);
		groupTextView_num.setText(this.list_notices.get(groupPosition)
				.getPhoneInfos().size() + "");
		return view;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused. No visibility or text
		// state carries over from other rows, so the else branches only need to hide things.
		View view = inflater.inflate(R.layout.notices_home_list_item, null);

		ViewHolder holder = new ViewHolder();
		holder.notices_attach_name = (TextView) view
				.findViewById(R.id.notices_attach_name);
		holder.tv_notices_number = (TextView) view
				.findViewById(R.id.tv_notices_number);
		holder.iv_notices_home_title = (TextView) view
				.findViewById(R.id.notices_Item_tongzhi);
		holder.iv_notices_home_text = (TextView) view
				.findViewById(R.id.notices_jianyao);
		holder.notices_scale = (TextView) view.findViewById(R.id.notices_scale);
		holder.notices_attach = (RelativeLayout) view
				.findViewById(R.id.notices_attach);
		holder.notices_xianshi = (RelativeLayout) view
				.findViewById(R.id.notices_xianshi01);
		holder.iv_notices_home_img = (ImageView) view
				.findViewById(R.id.important_or_not);
		// The child is looked up by group, then by index within that group's phoneInfos.
		notice = list_notices.get(groupPosition).getPhoneInfos()
				.get(childPosition);
		System.out.println("notice" + notice);
		levelType = notice.getLevel(); // 重要or不重要
		attach = notice.getAttach();
		// A non-empty name shows its extension after the last dot, so "a.b.docx" shows "附件.docx".
		// An empty or null name hides the attachment area.
		if (attach != null && !attach.equals("")) {
			int filestart = attach.lastIndexOf(".");
			String attachname = attach.substring(filestart + 1);
			holder.notices_attach_name.setText("附件." + attachname);
		} else {
			holder.notices_attach.setVisibility(View.GONE);
		}
		// Level "1" gets the notices_important07 background; every other value, null included,
		// gets notices_unimportant.
		if ("1".equals(levelType)) {
			holder.iv_notices_home_img
					.setBackgroundResource(R.drawable.notices_important07);
		} else {
			holder.iv_notices_home_img
					.setBackgroundResource(R.drawable.notices_unimportant);
		}
		// Green and red use the Color constants; yellow uses a literal color int. Any value that
		// is not green or yellow, null included, falls through to red.
		if ("绿色".equals(notice.getColor())) {
			holder.notices_scale.setText(notice.getScale() + "%");
			holder.notices_scale.setTextColor(Color.GREEN);
		} else if ("黄色".equals(notice.getColor())) {
			holder.notices_scale.setText(notice.getScale() + "%");
			holder.notices_scale.setTextColor(0xaaffd700);
		} else {
			holder.notices_scale.setText(notice.getScale() + "%");
			holder.notices_scale.setTextColor(Color.RED);
		}
		// An isRead of "1" dims the title with small_text_color; any other value leaves it black,
		// marking the notice unread.
		if ("1".equals(notice.getIsRead())) {
			holder.iv_notices_home_title.setTextColor(context.getResources().getColor(R.color.small_text_color));
		} else {
			holder.iv_notices_home_title.setTextColor(context.getResources().getColor(R.color.black));
		}
		holder.iv_notices_home_title.setText(notice.getTitle());
		System.out.println("notice.getInfo()  "+notice.getInfo());
		// Info longer than 18 characters shows its first 18 plus "...", so a 20-character text
		// loses its last two. Null info leaves the summary view's layout text in place.
		if(notice.getInfo()!=null){
			if (notice.getInfo().length() > 18) {
				holder.iv_notices_home_text.setText(notice.getInfo().subSequence(0,
						18) + "...");
			} else {
				holder.iv_notices_home_text.setText(notice.getInfo());
			}
		}
		
		return view;
	}

	@Override
	public boolean isChildSelectable(int paramInt1, int paramInt2) {
		return true;
	}

	@Override
	public void configurePinnedHeader(View header, int groupPosition,
			int paramInt2, int paramInt3) {
		// The header view is reused for each pinned group, so only its text is replaced.
		TextView groupTextView = (TextView) header
				.findViewById(R.id.textView01);
		TextView groupTextView_num = (TextView) header
				.findViewById(R.id.tv_notices_number);
		// A negative group position leaves the header text unchanged rather than indexing the
		// list.
		if (groupPosition >= 0) {
			groupTextView.setText(list_notices.get(groupPosition).date);
			groupTextView_num.setText(list_notices.get(groupPosition)
					.getPhoneInfos().size() + "");
		}
	}

	@Override
	public boolean getChildLastView(int paramInt) {
		return false;
	}

	static class GroupViewHolder {
		TextView groupTextView;
		TextView groupTextView_num;
	}

	@Override
	public List<String> getIndexList() {
		return null;
	}

	@Override
	public int getPinnedHeaderState(int paramInt1, int paramInt2) {
		// The same state value is returned whatever group and child positions are passed in.
		return 2;
	}

	/**
	 * Built anew in every getChildView call and never stored in a tag, so it only groups the
	 * lookups for one row.
	 */
	class ViewHolder {
		ImageView iv_notices_home_img;
		
		TextView iv_notices_day;

		TextView iv_notices_home_title;
		TextView iv_notices_home_text,tv_notices_number,iv_notices_home_time;

		// 紧急程度
		TextView notices_scale;

		RelativeLayout notices_xianshi;
		// 附件，附件名
		TextView notices_attach_name;
		RelativeLayout notices_attach;
	}

}
