/*
 * Binds approval status records to approval_list_item rows through MyBaseAdapter: getViewHolder
 * supplies an empty holder and initViewHolder fills it for a position. Each row shows the state,
 * the proposer's name and date, and a status badge. The avatar comes from each record's own icon,
 * not from shared preferences.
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

public class ApprovalAdapter extends MyBaseAdapter{

	private static final String TAG = "ApprovalAdapter";
	
	/**
	 * getCount reads the size of this list, so setLists must never be given null.
	 */
	List<ShenPiDatastatusJsonVodata> lists = new ArrayList<ShenPiDatastatusJsonVodata>();
	
	public ApprovalAdapter(Context context) {

		super.init(context, R.layout.approval_list_item);
	}

	public List<ShenPiDatastatusJsonVodata> getLists() {
		return lists;
	}

	public void setLists(List<ShenPiDatastatusJsonVodata> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public void initViewHolder(Object vObject,final int pos) {
		viewHolder v = (viewHolder) vObject; // 得到某项
		final ShenPiDatastatusJsonVodata  aVoListdata = lists.get(pos); // 控件操作
		// The title view shows the state and the content view shows the proposer's name, not a
		// note or content text.
		v.bitaoti.setText(aVoListdata.getState());
		v.neirong.setText(aVoListdata.getProposerName());
		v.shijian.setText(aVoListdata.getProposerDate());
		// "0" means approved, "1" rejected, and any other value pending; getApprovaType must not
		// return null.
		if (aVoListdata.getApprovaType().equals("0")) {
			v.shenpi.setText("通过");
			v.shenpi.setBackgroundResource(R.drawable.approval_agree);
		} else if(aVoListdata.getApprovaType().equals("1")){
			v.shenpi.setText("驳回");
			v.shenpi.setBackgroundResource(R.drawable.approval_disagree);
		} else {
			v.shenpi.setText("待审批");
			v.shenpi.setBackgroundResource(R.drawable.approval_waitting);
		}
		//头像
		String strIcon = aVoListdata.getIcon();
		if(strIcon !=null && !"".equals(strIcon)){
			// An icon "abc" yields ".../attach/fileabc_l.jpg".
			String url = "http://203.0.113.10:8887/attach/file"
					+"{icon}_l.jpg";
			url = url.replace("{icon}", strIcon);
			Log.i(TAG, url);
			AsynImageLoader asynImageLoader = new AsynImageLoader();
			asynImageLoader.showImageAsyn(v.ivIcon, url,
					R.drawable.setting_img, true);
		}
	}
	
	class viewHolder { // 内部类 封装了当一个Item中所有控件
		/**头像*/
		@MyViewAnnotation
		ImageView ivIcon;
		@MyViewAnnotation
		TextView bitaoti;
		@MyViewAnnotation
		TextView neirong;
		@MyViewAnnotation
		TextView shijian;
		@MyViewAnnotation
		TextView shenpi;
	}

	@Override
	public Object getViewHolder() {
		return new viewHolder();
	}
	
}
