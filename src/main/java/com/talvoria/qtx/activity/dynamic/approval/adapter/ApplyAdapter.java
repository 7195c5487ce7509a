/*
 * Binds applicant records to approval_shenqing_item rows through MyBaseAdapter's holder pattern:
 * getViewHolder supplies an empty holder and initViewHolder fills it for a position. Each row
 * shows the note, the content, a "start~end" range and a status badge. The avatar comes from the
 * "icon" value in the "users" preferences, so it is the same for every row.
 */
package com.talvoria.qtx.activity.dynamic.approval.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.domain.approval.ApplicantsapplicantJsonVoListdata;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.util.UtilTool;

import java.util.ArrayList;
import java.util.List;

public class ApplyAdapter extends MyBaseAdapter{

	private static final String TAG = "ApplyAdapter";
	/**
	 * Overwritten on every bind with the stored icon value; it is only read within that same bind.
	 */
	private String strIcon = "";
	
	List<ApplicantsapplicantJsonVoListdata> lists = new ArrayList<ApplicantsapplicantJsonVoListdata>();

	Context aContext;

	public ApplyAdapter(Context context) {
		aContext = context;
		// aContext is assigned before init so that the preference lookups in initViewHolder have a
		// context.
		super.init(context, R.layout.approval_shenqing_item);
	}

	public List<ApplicantsapplicantJsonVoListdata> getLists() {
		return lists;
	}

	public void setLists(List<ApplicantsapplicantJsonVoListdata> lists) {
	
		// The caller's list is kept as given, so later changes to it appear once the adapter is
		// notified.
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public void initViewHolder(Object vObject,final int pos) {
		viewHolder v = (viewHolder) vObject; // 得到某项
		final ApplicantsapplicantJsonVoListdata  aVoListdata = lists.get(pos); // 控件操作
		v.bitaoti.setText(aVoListdata.getNote());
		v.neirong.setText(aVoListdata.getContent());
		
		v.shijian.setText(aVoListdata.getStartdate()+"~"+aVoListdata.getEnddate());
		
		// "0" maps to approved, "1" to rejected, and any other value to pending. equals is called
		// on the value, so the approval type must not be null.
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
		strIcon = UtilTool.getSharedPre(aContext, "users",
				"icon", "");
		Log.i(TAG, strIcon);
		if(strIcon !=null && !"".equals(strIcon)){
			// The icon value goes right after "file", followed by "_l.jpg": icon "abc" gives
			// ".../attach/fileabc_l.jpg".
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
