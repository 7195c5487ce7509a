/*
 * Fills approval_list_item rows from a list of ShenPiDatastatusJsonVodata records. State, proposer
 * name and date go to three text views, and the approval type picks one of three labels and
 * backgrounds. When the record has an icon value, it is put into an image URL that is loaded
 * asynchronously into ivIcon.
 */
package com.talvoria.qtx.activity.dynamic.approval.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.domain.approval.ShenPiDatastatusJsonVodata;
import com.talvoria.qtx.util.AsynImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends MyBaseAdapter {
	private static final String TAG = "RecordAdapter";
	/**
	 * Starts empty, so getCount is 0 until setLists runs; setLists keeps the list it is given
	 * rather than a copy.
	 */
	List<ShenPiDatastatusJsonVodata> lists = new ArrayList<ShenPiDatastatusJsonVodata>();

	public List<ShenPiDatastatusJsonVodata> getLists() {
		return lists;
	}

	public RecordAdapter(Context context) {
		init(context, R.layout.approval_list_item);
	}

	public void setLists(List<ShenPiDatastatusJsonVodata> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public void initViewHolder(Object vObject, int pos) {
		viewHolder v = (viewHolder) vObject;
		ShenPiDatastatusJsonVodata s = lists.get(pos);// 0表示通过，1表示驳回
		v.bitaoti.setText(s.getState());
		v.neirong.setText(s.getProposerName());
		v.shijian.setText(s.getProposerDate());
		// getApprovaType must not be null, since equals is called on it; any value other than "0"
		// or "1" shows the waiting label.
		if (s.getApprovaType().equals("0")) {
			v.shenpi.setText("通过");
			v.shenpi.setBackgroundResource(R.drawable.approval_agree);
		} else if (s.getApprovaType().equals("1")) {
			v.shenpi.setText("驳回");
			v.shenpi.setBackgroundResource(R.drawable.approval_disagree);
		} else {
			v.shenpi.setText("待审批");
			v.shenpi.setBackgroundResource(R.drawable.approval_waitting);
		}

		String strIcon = s.getIcon();
		// A null or empty icon skips loading and shows the default setting_img.
		if (strIcon != null && !"".equals(strIcon)) {
			// The icon value replaces {icon}; an icon of "123" gives a path ending in
			// file123_l.jpg.
			String strURl = "http://203.0.113.67:8887/attach/file{icon}_l.jpg";
			strURl = strURl.replace("{icon}", strIcon);
			Log.i(TAG, strURl);

			// A new loader is made on each bind, with setting_img passed in as its default image.
			AsynImageLoader asynImageLoader = new AsynImageLoader();
			asynImageLoader.showImageAsyn(v.ivIcon, strURl,
					R.drawable.setting_img, true);

		} else {
			v.ivIcon.setImageResource(R.drawable.setting_img);
		};
	}

	@Override
	public Object getViewHolder() {
		return new viewHolder();
	}

	class viewHolder {
		@MyViewAnnotation
		TextView shijian;
		@MyViewAnnotation
		TextView bitaoti;
		@MyViewAnnotation
		TextView neirong;
		@MyViewAnnotation
		TextView shenpi;
		@MyViewAnnotation
		ImageView ivIcon;

	}
}
